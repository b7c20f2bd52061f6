/*
 * Binds the five child views of the fragment_smart layout to typed final fields. inflate creates
 * the tree and passes its root to bind. bind looks the children up by id in declaration order,
 * stops at the first absent one and throws with its resource name, and otherwise builds the
 * binding around the root cast to ConstraintLayout. No field changes after construction, so a
 * binding always points at the views found when it was built.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class FragmentSmartBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout consNoData;

    @NonNull
    public final ImageView ivNoData;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView tvNoData;

    private FragmentSmartBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout consNoData, @NonNull ImageView ivNoData,
            @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvNoData) {
        this.rootView = rootView;
        this.consNoData = consNoData;
        this.ivNoData = ivNoData;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvNoData = tvNoData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSmartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. The
     * inflater itself never attaches, so bind receives the layout root rather than parent.
     */
    @NonNull
    public static FragmentSmartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_smart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmartBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // For a tree that has cons_no_data and iv_no_data but no recyclerView, the third check
        // breaks with id equal to R.id.recyclerView. swipeRefreshLayout and tv_no_data are then
        // never searched.
        missingId: {
            id = R.id.cons_no_data;
            ConstraintLayout consNoData = ViewBindings.findChildViewById(rootView, id);
            if (consNoData == null) {
                break missingId;
            }

            id = R.id.iv_no_data;
            ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
            if (ivNoData == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            // A view with this id of another class fails with ClassCastException at this
            // assignment, not through the missing-id path.
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            // The root cast comes after all five lookups, so a missing child is always reported
            // first.
            return new FragmentSmartBinding((ConstraintLayout) rootView, consNoData, ivNoData,
                    recyclerView, swipeRefreshLayout, tvNoData);
        }
        // Reached only through a break; id still holds the failing lookup, which getResourceName
        // turns into its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
