/*
 * Maps the item_theme8_user_data_sport layout onto typed fields: a content ConstraintLayout, a
 * background image, and distance, subtitle and title texts, with no custom chart view. Both
 * inflate overloads build the tree and pass it to bind, which checks the five required ids in
 * turn. The binding exists only when all five are found; otherwise an exception names the first
 * missing id. The fields are final and public for direct use after binding.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ItemTheme8UserDataSportBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout consContent;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Receives the five children and the root after bind has confirmed that none is null.
     */
    private ItemTheme8UserDataSportBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
            @NonNull TextView tvDistance, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.consContent = consContent;
        this.ivBg = ivBg;
        this.tvDistance = tvDistance;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    /**
     * The CardView passed to bind, which is what gets added to a container.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * With a null parent and no attaching, the root's layout attributes produce no parent layout
     * params.
     */
    @NonNull
    public static ItemTheme8UserDataSportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme8UserDataSportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent determines the layout params type, and attaching is left to the next lines so
        // the card itself comes back.
        View root = inflater.inflate(R.layout.item_theme8_user_data_sport, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks cons_content, iv_bg, tv_distance, tv_sub_title and tv_title in that order. If both
     * tv_distance and tv_title are absent, the exception reports tv_distance because it is checked
     * first.
     */
    @NonNull
    public static ItemTheme8UserDataSportBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.cons_content;
            ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
            if (consContent == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.tv_distance;
            TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All five lookups returned views at this point; a root that is not a CardView throws
            // ClassCastException here.
            return new ItemTheme8UserDataSportBinding((CardView) rootView, consContent, ivBg,
                    tvDistance, tvSubTitle, tvTitle);
        }
        // Resolves the id from the failed step into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Any missing child makes the whole bind call fail, so callers never see a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
