/*
 * Wraps the activity_bind_device layout, whose root is a ConstraintLayout, and exposes one
 * FrameLayout found by id. Because only one view is needed, bind checks it directly and throws if
 * it is absent.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ActivityBindDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bindDeviceFl;

    private ActivityBindDeviceBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bindDeviceFl) {
        this.rootView = rootView;
        this.bindDeviceFl = bindDeviceFl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root, which bind casts. A non-null parent
        // still supplies layout parameters, and attaching is done separately.
        View root = inflater.inflate(R.layout.activity_bind_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindDeviceBinding bind(@NonNull View rootView) {
        // bind_device_fl is the only view looked up. If it is absent, the message below ends in
        // id/bind_device_fl.
        int id = R.id.bind_device_fl;
        FrameLayout bindDeviceFl = ViewBindings.findChildViewById(rootView, id);
        if (bindDeviceFl == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the passed root to be a ConstraintLayout, or it throws
        // ClassCastException.
        return new ActivityBindDeviceBinding((ConstraintLayout) rootView, bindDeviceFl);
    }
}
