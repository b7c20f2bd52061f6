/*
 * Wraps the item_theme10_user_data_menstrual_cycle layout in typed references to its CardView root
 * and eight child views, among them an ElinkDotLineView and a plain spacer-typed View. Either
 * inflate overload inflates the layout and then calls bind, and bind can also be given an existing
 * tree. bind resolves the children one by one in a fixed order. It returns a fully populated
 * binding or throws naming the first absent ID.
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

import com.solretro.moduleview.ElinkDotLineView;
import com.normevik.elink.R;

/**
 * All view fields are final and set once in the constructor, so a binding always points at one
 * inflated tree. A fresh inflate is needed to get views for a new item.
 */
public final class ItemTheme10UserDataMenstrualCycleBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout consContent;

    @NonNull
    public final ElinkDotLineView edlvData;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TextView tvNoData;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    @NonNull
    public final View vHold;

    /**
     * Only bind calls this, after every argument has passed its null check.
     */
    private ItemTheme10UserDataMenstrualCycleBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout consContent, @NonNull ElinkDotLineView edlvData,
            @NonNull ImageView ivBg, @NonNull TextView tvNoData, @NonNull TextView tvSubTitle,
            @NonNull TextView tvTitle, @NonNull TextView tvValue, @NonNull View vHold) {
        this.rootView = rootView;
        this.consContent = consContent;
        this.edlvData = edlvData;
        this.ivBg = ivBg;
        this.tvNoData = tvNoData;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.vHold = vHold;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTheme10UserDataMenstrualCycleBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root: the parent is null and attachToParent is false, so no
        // addView call happens.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme10UserDataMenstrualCycleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. The root is added to parent by hand,
        // which requires parent to be non-null whenever the flag is true.
        View root = inflater.inflate(R.layout.item_theme10_user_data_menstrual_cycle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTheme10UserDataMenstrualCycleBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.cons_content;
            ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
            if (consContent == null) {
                break missingId;
            }

            id = R.id.edlv_data;
            // The found view is cast to ElinkDotLineView when it is assigned. A view with this ID
            // but of another class throws ClassCastException, not the missing-view error.
            ElinkDotLineView edlvData = ViewBindings.findChildViewById(rootView, id);
            if (edlvData == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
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

            id = R.id.v_hold;
            // Typed as plain View, so any kind of view carrying v_hold satisfies this check.
            View vHold = ViewBindings.findChildViewById(rootView, id);
            if (vHold == null) {
                break missingId;
            }

            // Reached only when all eight views were found. The root must also be a CardView, or
            // the cast throws.
            return new ItemTheme10UserDataMenstrualCycleBinding((CardView) rootView, consContent,
                    edlvData, ivBg, tvNoData, tvSubTitle, tvTitle, tvValue, vHold);
        }
        // The lookup order decides which ID is reported when several are missing. For example,
        // with both iv_bg and tv_value absent, iv_bg is checked first and is the one named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
