/*
 * Ties the toolbar layout to typed fields. Here the layout root is itself the Toolbar, so bind
 * only has to find the title TextView by id, and it throws a NullPointerException naming that id
 * if the title is absent. inflate always inflates detached and adds the view to the parent itself
 * when asked.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.sphygmometer.R;

/**
 * View binding of sphy_layout_toolbar: the title bar of the older blood-pressure screens (toolbar and its centred title).
 */
public final class SphyLayoutToolbarBinding implements ViewBinding {
    /**
     * Same object as toolbar; kept separately so that getRoot can return it.
     */
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    private SphyLayoutToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        // The toolbar field is the root itself, not a child that was looked up, because the
        // Toolbar is the layout's root element.
        this.toolbar = rootView;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static SphyLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SphyLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation; a non-null parent is required only when attachToParent is true.
        View root = inflater.inflate(R.layout.sphy_layout_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SphyLayoutToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The title is the only lookup, so it is the only id that can be reported missing.
            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }
            // The cast requires the layout root to be a Toolbar, otherwise ClassCastException.
            return new SphyLayoutToolbarBinding((Toolbar) rootView, toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing title by its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
