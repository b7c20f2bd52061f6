/*
 * Gives typed access to the claim screen's five views. inflate loads the layout and passes its
 * root to bind, which looks up back, select-all, list, ignore and claim in that order. The first
 * ID not found ends bind with a NullPointerException carrying its resource name. Only when every
 * lookup succeeds does the private constructor store the views, with the root cast to
 * LinearLayout.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.sphygmometer.R;

/**
 * View binding of ailink_0001_activity_claim: the claim screen (theme 1): back, select all, the readings, ignore and claim.
 */
public final class Ailink0001ActivityClaimBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivAll;

    /**
     * A plain androidx RecyclerView; no adapter or layout manager is set here, and until the
     * caller supplies both it shows no items.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvIgnore;

    @NonNull
    public final TextView tvClaim;

    private Ailink0001ActivityClaimBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivAll, @NonNull RecyclerView recyclerView, @NonNull TextView tvIgnore, @NonNull TextView tvClaim) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivAll = ivAll;
        this.recyclerView = recyclerView;
        this.tvIgnore = tvIgnore;
        this.tvClaim = tvClaim;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Single-argument form with no parent and no attaching, so the root's layout_ attributes are
     * not applied until it is placed in a container.
     */
    @NonNull
    public static Ailink0001ActivityClaimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Ailink0001ActivityClaimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ailink_0001_activity_claim, parent, false);
        // The inflater was told not to attach, so attaching happens here; this needs a non-null
        // parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order decides which ID an error reports. With both tv_ignore and tv_claim absent, the
     * message names tv_ignore because its check comes first.
     */
    @NonNull
    public static Ailink0001ActivityClaimBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_all;
            ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
            if (ivAll == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tv_ignore;
            TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
            if (tvIgnore == null) {
                break missingId;
            }
            id = R.id.tv_claim;
            TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
            if (tvClaim == null) {
                break missingId;
            }
            // Reached only after all five lookups succeed; the cast requires the layout's root to
            // be a LinearLayout, or it throws a ClassCastException.
            return new Ailink0001ActivityClaimBinding((LinearLayout) rootView, ivBack, ivAll, recyclerView, tvIgnore, tvClaim);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
