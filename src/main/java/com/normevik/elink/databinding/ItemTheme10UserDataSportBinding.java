/*
 * Wraps the item_theme10_user_data_sport layout in typed references to its CardView root and eight
 * children, with no ConstraintLayout among them. The inflate overloads both hand the new tree to
 * bind, which is also callable directly. bind resolves all eight in a fixed order. Any instance it
 * returns has every field set, and the first unresolved ID is thrown back to the caller.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

/**
 * Unlike the other theme-10 cards, no container view is held. The root's children are reached only
 * through the fields below.
 */
public final class ItemTheme10UserDataSportBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivSportEnter;

    @NonNull
    public final TextView tvAllSport;

    @NonNull
    public final TextView tvNoData;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    @NonNull
    public final View viewDivider;

    /**
     * Private and called only by bind, once each argument has been found.
     */
    private ItemTheme10UserDataSportBinding(@NonNull CardView rootView, @NonNull ImageView ivBg,
            @NonNull ImageView ivSportEnter, @NonNull TextView tvAllSport,
            @NonNull TextView tvNoData, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
            @NonNull TextView tvValue, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivSportEnter = ivSportEnter;
        this.tvAllSport = tvAllSport;
        this.tvNoData = tvNoData;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTheme10UserDataSportBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme10UserDataSportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when one is given, while attaching stays manual.
        // attachToParent true with a null parent cannot work.
        View root = inflater.inflate(R.layout.item_theme10_user_data_sport, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTheme10UserDataSportBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.iv_bg;
            // iv_bg is the first lookup here. A root that is not a ViewGroup, where
            // findChildViewById returns nothing, is reported as missing iv_bg.
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_sport_enter;
            ImageView ivSportEnter = ViewBindings.findChildViewById(rootView, id);
            if (ivSportEnter == null) {
                break missingId;
            }

            id = R.id.tv_all_sport;
            TextView tvAllSport = ViewBindings.findChildViewById(rootView, id);
            if (tvAllSport == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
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

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            id = R.id.view_divider;
            // Declared as plain View, so any view type with view_divider passes this check.
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // All eight views exist at this point. The root must still be a CardView, or this cast
            // throws ClassCastException.
            return new ItemTheme10UserDataSportBinding((CardView) rootView, ivBg, ivSportEnter,
                    tvAllSport, tvNoData, tvSubTitle, tvTitle, tvValue, viewDivider);
        }
        // The order of lookups picks the reported ID. For example, if tv_all_sport and tv_no_data
        // are both absent, only tv_all_sport is named, because it is tried first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
