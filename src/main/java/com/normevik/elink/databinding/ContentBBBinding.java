/*
 * Wraps the content_b_b layout, whose root ConstraintLayout is the only view it holds; bind looks
 * up no children. inflate creates the view tree and bind checks the root and wraps it.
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
 * A view Binding object class for the layout file content_b_b.xml
 */
public final class ContentBBBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ContentBBBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentBBBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and with no parent; the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentBBBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only; the root is added to it by addView when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.content_b_b, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentBBBinding bind(@NonNull View rootView) {
        // A null root is reported here by name, since there are no child lookups to fail instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new ContentBBBinding((ConstraintLayout) rootView);
    }
}
