/*
 * Wraps the adapter_friendlist_nodata layout, whose root ConstraintLayout is the only view it
 * binds. inflate creates the view tree and bind wraps its root without any child lookups.
 * clAdapter and getRoot() return the same view, because bind casts that one root for both.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normevik.elink.R;

/**
 * A view Binding object class for the layout file adapter_friendlist_nodata.xml
 */
public final class AdapterFriendlistNodataBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clAdapter;

    private AdapterFriendlistNodataBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull ConstraintLayout clAdapter) {
        this.rootView = rootView;
        this.clAdapter = clAdapter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterFriendlistNodataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterFriendlistNodataBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params but not attached to it; addView runs only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_friendlist_nodata, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterFriendlistNodataBinding bind(@NonNull View rootView) {
        // With no child lookups, this is the only check that reports a null root, naming it
        // rootView in the exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout fails here with a ClassCastException.
        ConstraintLayout clAdapter = (ConstraintLayout) rootView;

        return new AdapterFriendlistNodataBinding((ConstraintLayout) rootView, clAdapter);
    }
}
