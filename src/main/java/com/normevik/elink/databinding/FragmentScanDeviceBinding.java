/*
 * Holds typed references to the views of the fragment_scan_device layout. inflate builds the tree
 * and passes its root to bind. bind looks up seven required children by id in a fixed order,
 * throws naming the first one missing, and otherwise hands them with the root to the private
 * constructor. The root is stored twice, as rootView and as wifiConnect, and both fields refer to
 * the same object.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class FragmentScanDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btOk;

    @NonNull
    public final AppCompatImageView imgLoading;

    @NonNull
    public final AppCompatImageView imgScanDeviceIco;

    @NonNull
    public final RecyclerView imgScanDeviceList;

    @NonNull
    public final TextView tvBindDeviceHelp;

    @NonNull
    public final TextView tvScanTip;

    @NonNull
    public final TextView tvScanTitle;

    /**
     * Same object as rootView, because bind takes it from the root itself instead of from a
     * lookup.
     */
    @NonNull
    public final ConstraintLayout wifiConnect;

    private FragmentScanDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btOk,
            @NonNull AppCompatImageView imgLoading, @NonNull AppCompatImageView imgScanDeviceIco,
            @NonNull RecyclerView imgScanDeviceList, @NonNull TextView tvBindDeviceHelp,
            @NonNull TextView tvScanTip, @NonNull TextView tvScanTitle,
            @NonNull ConstraintLayout wifiConnect) {
        this.rootView = rootView;
        this.btOk = btOk;
        this.imgLoading = imgLoading;
        this.imgScanDeviceIco = imgScanDeviceIco;
        this.imgScanDeviceList = imgScanDeviceList;
        this.tvBindDeviceHelp = tvBindDeviceHelp;
        this.tvScanTip = tvScanTip;
        this.tvScanTitle = tvScanTitle;
        this.wifiConnect = wifiConnect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The inflater is told never to attach,
     * so the root passed to bind is always the layout's own top view and never parent.
     */
    @NonNull
    public static FragmentScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_scan_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScanDeviceBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // If bt_ok is found but img_loading is not, the second check breaks with id left at
        // R.id.img_loading. The exception then names that entry, and none of the views after it
        // are searched.
        missingId: {
            id = R.id.bt_ok;
            Button btOk = ViewBindings.findChildViewById(rootView, id);
            if (btOk == null) {
                break missingId;
            }

            id = R.id.img_loading;
            AppCompatImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
            if (imgLoading == null) {
                break missingId;
            }

            id = R.id.img_scan_device_ico;
            AppCompatImageView imgScanDeviceIco = ViewBindings.findChildViewById(rootView, id);
            if (imgScanDeviceIco == null) {
                break missingId;
            }

            id = R.id.img_scan_device_list;
            // A view with this id whose class is not RecyclerView fails here with
            // ClassCastException, not through the missing-id path.
            RecyclerView imgScanDeviceList = ViewBindings.findChildViewById(rootView, id);
            if (imgScanDeviceList == null) {
                break missingId;
            }

            id = R.id.tv_bind_device_help;
            TextView tvBindDeviceHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvBindDeviceHelp == null) {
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

            // The root is used directly because findChildViewById searches only beneath the root.
            // A lookup by the root's own id would return null and wrongly take the missing-view
            // path.
            ConstraintLayout wifiConnect = (ConstraintLayout) rootView;

            // The cast to ConstraintLayout runs only after all seven lookups pass, so a missing
            // child is always reported before a wrong root type could fail.
            return new FragmentScanDeviceBinding((ConstraintLayout) rootView, btOk, imgLoading,
                    imgScanDeviceIco, imgScanDeviceList, tvBindDeviceHelp, tvScanTip, tvScanTitle,
                    wifiConnect);
        }
        // Reached only through a break; getResourceName turns the stored id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
