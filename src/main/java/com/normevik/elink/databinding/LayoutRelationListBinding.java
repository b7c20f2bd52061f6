/*
 * Holds typed references to the views of the layout_relation_list layout: a RecyclerView and a
 * title TextView under a ConstraintLayout root. Either inflate overload builds the tree and hands
 * it to bind. bind finds both children by id and builds the instance, or throws naming the first
 * one missing. Filling the RecyclerView is left entirely to callers.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class LayoutRelationListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The reference is only stored here; no adapter or layout manager is set in this class.
     */
    @NonNull
    public final RecyclerView rvRelationData;

    @NonNull
    public final TextView tvRelationTitle;

    private LayoutRelationListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvRelationData, @NonNull TextView tvRelationTitle) {
        this.rootView = rootView;
        this.rvRelationData = rvRelationData;
        this.tvRelationTitle = tvRelationTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRelationListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same result as passing a null parent and false to the other overload.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRelationListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach, so it returns the layout's own root, which bind needs.
        // Attaching through addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_relation_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRelationListBinding bind(@NonNull View rootView) {
        int id;
        // The RecyclerView is looked up first, so if both children are missing the message names
        // rv_relation_data.
        missingId: {
            id = R.id.rv_relation_data;
            RecyclerView rvRelationData = ViewBindings.findChildViewById(rootView, id);
            if (rvRelationData == null) {
                break missingId;
            }

            id = R.id.tv_relation_title;
            TextView tvRelationTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRelationTitle == null) {
                break missingId;
            }

            // A non-ConstraintLayout root throws ClassCastException here, only after both lookups
            // succeed.
            return new LayoutRelationListBinding((ConstraintLayout) rootView, rvRelationData,
                    tvRelationTitle);
        }
        // The message carries the resource name of the id that failed, not the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
