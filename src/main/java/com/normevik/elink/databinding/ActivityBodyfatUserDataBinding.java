/*
 * Wraps the activity_bodyfat_user_data layout, whose root is itself the only exposed FrameLayout.
 * bind does no lookup by id: it stores the root under both the rootView and bodyfatUserFl fields,
 * so both fields refer to the same view.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normevik.elink.R;

public final class ActivityBodyfatUserDataBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout bodyfatUserFl;

    private ActivityBodyfatUserDataBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout bodyfatUserFl) {
        this.rootView = rootView;
        this.bodyfatUserFl = bodyfatUserFl;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBodyfatUserDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBodyfatUserDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root, which bind treats as bodyfatUserFl.
        View root = inflater.inflate(R.layout.activity_bodyfat_user_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBodyfatUserDataBinding bind(@NonNull View rootView) {
        // Fails fast with the message rootView instead of letting the cast below accept null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the FrameLayout field, so any root that is not a FrameLayout throws
        // ClassCastException here.
        FrameLayout bodyfatUserFl = (FrameLayout) rootView;

        // Both constructor arguments are the same object.
        return new ActivityBodyfatUserDataBinding((FrameLayout) rootView, bodyfatUserFl);
    }
}
