/*
 * Binds the rv_device_item_grid_new layout, whose root is a CardView: inflate builds the tree,
 * bind finds the hint, name and share text views plus two image views by id, and the private
 * constructor stores them. Its fields match RvDeviceItemGridBinding, except that an ImageView
 * named ivType replaces the time text view. bind throws on the first missing id, so every instance
 * holds all five views.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class RvDeviceItemGridNewBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView deviceHint;

    @NonNull
    public final AppCompatImageView deviceImg;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final TextView shareTv;

    private RvDeviceItemGridNewBinding(@NonNull CardView rootView,
            @NonNull TextView deviceHint, @NonNull AppCompatImageView deviceImg,
            @NonNull TextView deviceName, @NonNull ImageView ivType, @NonNull TextView shareTv) {
        this.rootView = rootView;
        this.deviceHint = deviceHint;
        this.deviceImg = deviceImg;
        this.deviceName = deviceName;
        this.ivType = ivType;
        this.shareTv = shareTv;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RvDeviceItemGridNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to LayoutInflater only to build LayoutParams. When attachToParent is true,
     * parent must be non-null for addView.
     */
    @NonNull
    public static RvDeviceItemGridNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_device_item_grid_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvDeviceItemGridNewBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so after a break it names the first missing view, checked
        // in the order device_hint, device_img, device_name, iv_type, share_tv.
        missingId: {
            id = R.id.device_hint;
            TextView deviceHint = ViewBindings.findChildViewById(rootView, id);
            if (deviceHint == null) {
                break missingId;
            }

            id = R.id.device_img;
            AppCompatImageView deviceImg = ViewBindings.findChildViewById(rootView, id);
            if (deviceImg == null) {
                break missingId;
            }

            id = R.id.device_name;
            TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.iv_type;
            ImageView ivType = ViewBindings.findChildViewById(rootView, id);
            if (ivType == null) {
                break missingId;
            }

            id = R.id.share_tv;
            TextView shareTv = ViewBindings.findChildViewById(rootView, id);
            if (shareTv == null) {
                break missingId;
            }

            // The root must be a CardView; any other type throws ClassCastException here rather
            // than the missing-id error.
            return new RvDeviceItemGridNewBinding((CardView) rootView, deviceHint, deviceImg,
                    deviceName, ivType, shareTv);
        }
        // Builds the message from the resource name, for example package:id/iv_type when only the
        // type icon is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
