/*
 * Wraps the activity_bind_device_result layout, whose root is a ConstraintLayout, and exposes the
 * one FrameLayout under id fragment. bind checks that view directly and throws if it is absent.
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

public final class ActivityBindDeviceResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragment;

    private ActivityBindDeviceResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindDeviceResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindDeviceResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root, which bind casts. A
        // non-null parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_bind_device_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindDeviceResultBinding bind(@NonNull View rootView) {
        // fragment is the only id checked. If it is absent, the message below ends in id/fragment.
        int id = R.id.fragment;
        FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
        if (fragment == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the given root is not a ConstraintLayout.
        return new ActivityBindDeviceResultBinding((ConstraintLayout) rootView, fragment);
    }
}
