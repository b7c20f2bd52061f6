/*
 * Holds typed references to the views of the layout_bind_devices_status layout, so callers reach
 * its icon, its root container and three text views without repeated lookups. Both inflate
 * overloads build the view tree and pass it to bind, which looks up each child by id and creates
 * the instance. bind can also be called directly on a tree inflated elsewhere. Every field is
 * final and set once in the private constructor, so an instance stays tied to the one tree it was
 * built from.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class LayoutBindDevicesStatusBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imgScanDeviceIco;

    /**
     * This is the same object as rootView, cast in bind, and not a separate child view.
     */
    @NonNull
    public final ConstraintLayout layoutBindDevices;

    @NonNull
    public final TextView tvMacAddress;

    @NonNull
    public final TextView tvScanTip;

    @NonNull
    public final TextView tvScanTitle;

    private LayoutBindDevicesStatusBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imgScanDeviceIco,
            @NonNull ConstraintLayout layoutBindDevices, @NonNull TextView tvMacAddress,
            @NonNull TextView tvScanTip, @NonNull TextView tvScanTitle) {
        this.rootView = rootView;
        this.imgScanDeviceIco = imgScanDeviceIco;
        this.layoutBindDevices = layoutBindDevices;
        this.tvMacAddress = tvMacAddress;
        this.tvScanTip = tvScanTip;
        this.tvScanTitle = tvScanTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBindDevicesStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBindDevicesStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to resolve layout params; attachToRoot is false so inflate
        // returns the layout's own root for bind. If attachToParent is true with a null parent,
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.layout_bind_devices_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBindDevicesStatusBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the current lookup, so a break leaves it naming the first
        // missing view; the later lookups never run.
        missingId: {
            id = R.id.img_scan_device_ico;
            AppCompatImageView imgScanDeviceIco = ViewBindings.findChildViewById(rootView, id);
            if (imgScanDeviceIco == null) {
                break missingId;
            }

            // The root is cast here, after the icon check, so a non-ConstraintLayout root throws
            // ClassCastException only once the icon has been found.
            ConstraintLayout layoutBindDevices = (ConstraintLayout) rootView;

            id = R.id.tv_mac_address;
            TextView tvMacAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvMacAddress == null) {
                break missingId;
            }

            id = R.id.tv_scan_tip;
            TextView tvScanTip = ViewBindings.findChildViewById(rootView, id);
            if (tvScanTip == null) {
                break missingId;
            }

            id = R.id.tv_scan_title;
            TextView tvScanTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvScanTitle == null) {
                break missingId;
            }

            return new LayoutBindDevicesStatusBinding((ConstraintLayout) rootView,
                    imgScanDeviceIco, layoutBindDevices, tvMacAddress, tvScanTip, tvScanTitle);
        }
        // getResourceName gives the id's name in package:type/entry form; for example, a missing
        // tv_scan_tip produces a message ending in id/tv_scan_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
