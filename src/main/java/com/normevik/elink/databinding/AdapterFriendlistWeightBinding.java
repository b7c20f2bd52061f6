/*
 * Wraps the adapter_friendlist_weight layout, binding only its root ConstraintLayout. inflate
 * produces the view tree and bind wraps the root without looking up children. getRoot() and
 * clAdapter give back the same view, since both come from the single cast root.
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
 * A view Binding object class for the layout file adapter_friendlist_weight.xml
 */
public final class AdapterFriendlistWeightBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clAdapter;

    private AdapterFriendlistWeightBinding(@NonNull ConstraintLayout rootView,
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
    public static AdapterFriendlistWeightBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterFriendlistWeightBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params; attachment happens below through addView when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_friendlist_weight, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterFriendlistWeightBinding bind(@NonNull View rootView) {
        // bind looks up no children, so this is the only place a null root is caught and named.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        ConstraintLayout clAdapter = (ConstraintLayout) rootView;

        return new AdapterFriendlistWeightBinding((ConstraintLayout) rootView, clAdapter);
    }
}
