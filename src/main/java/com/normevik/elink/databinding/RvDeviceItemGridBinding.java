/*
 * Binds one row of the rv_device_item_grid layout. The inflate overloads build the tree and pass
 * its root to bind, which finds five children by id (hint, name, time and share text views and an
 * image) and hands them to the private constructor. Holding the binding lets code reach the row's
 * views without searching the tree again. bind throws if any child is missing, so every instance
 * holds five non-null views.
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

public final class RvDeviceItemGridBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView deviceHint;

    @NonNull
    public final AppCompatImageView deviceImg;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final TextView deviceTime;

    @NonNull
    public final TextView shareTv;

    private RvDeviceItemGridBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView deviceHint, @NonNull AppCompatImageView deviceImg,
            @NonNull TextView deviceName, @NonNull TextView deviceTime, @NonNull TextView shareTv) {
        this.rootView = rootView;
        this.deviceHint = deviceHint;
        this.deviceImg = deviceImg;
        this.deviceName = deviceName;
        this.deviceTime = deviceTime;
        this.shareTv = shareTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root's layout_ attributes from XML are not turned into LayoutParams.
     */
    @NonNull
    public static RvDeviceItemGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. Passing parent with false keeps the
     * XML LayoutParams, while addView does the attaching.
     */
    @NonNull
    public static RvDeviceItemGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_device_item_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvDeviceItemGridBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null, and id keeps that view's id for the message, so if
        // device_img and share_tv are both absent, the message names device_img.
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

            id = R.id.device_time;
            TextView deviceTime = ViewBindings.findChildViewById(rootView, id);
            if (deviceTime == null) {
                break missingId;
            }

            id = R.id.share_tv;
            TextView shareTv = ViewBindings.findChildViewById(rootView, id);
            if (shareTv == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root; any other root type fails here with
            // ClassCastException after all lookups succeed.
            return new RvDeviceItemGridBinding((ConstraintLayout) rootView, deviceHint, deviceImg,
                    deviceName, deviceTime, shareTv);
        }
        // Resources.getResourceName gives package:id/entry, so the message reads like
        // ...:id/device_hint.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
