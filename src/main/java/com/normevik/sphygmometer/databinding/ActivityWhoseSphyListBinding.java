/*
 * Binds the three views of the history-list screen to typed fields. inflate loads the layout and
 * passes its root to bind, which finds the back icon, the delete icon and the list by ID in that
 * order. Only then does bind build the binding through the private constructor; a missing view
 * stops it with a NullPointerException naming the first absent ID.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import com.normevik.modulebase.widget.DeleteRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.sphygmometer.R;

/**
 * View binding of activity_whose_sphy_list: the history list: back, delete mode and the readings (slide a reading left to delete it).
 */
public final class ActivityWhoseSphyListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivDelete;

    /**
     * Declared as DeleteRecyclerView, so the layout element with this ID must be that class or a
     * subclass, or the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final DeleteRecyclerView recyclerView;

    private ActivityWhoseSphyListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivDelete, @NonNull DeleteRecyclerView recyclerView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWhoseSphyListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, because attaching is done here with
     * addView and not by the inflater.
     */
    @NonNull
    public static ActivityWhoseSphyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_whose_sphy_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWhoseSphyListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            DeleteRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new ActivityWhoseSphyListBinding((LinearLayout) rootView, ivBack, ivDelete, recyclerView);
        }
        // id holds the ID whose lookup broke out of the block. For example, it is R.id.iv_delete
        // when the back icon was found but the delete icon was not, and the list is then never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
