/*
 * Wraps the item_theme10_user_data_range_indicator layout in typed references to its CardView root
 * and seven children, including an ElinkRangeIndicatorView. The two inflate overloads create the
 * view tree and pass it to bind, which is also usable on its own. bind checks each child in turn.
 * It either returns a binding with every field non-null or stops at the first gap and throws with
 * that view's resource name.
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

import com.solretro.viewlib.other.ElinkRangeIndicatorView;
import com.normevik.elink.R;

/**
 * getRoot returns the private rootView as CardView. The fields below are public and final, so
 * callers read views directly but cannot swap them.
 */
public final class ItemTheme10UserDataRangeIndicatorBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout consContent;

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
    public final ElinkRangeIndicatorView viewRangeIndicator;

    /**
     * The constructor is private and only stores references; all validation happens earlier, in
     * bind.
     */
    private ItemTheme10UserDataRangeIndicatorBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
            @NonNull TextView tvNoData, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
            @NonNull TextView tvValue, @NonNull ElinkRangeIndicatorView viewRangeIndicator) {
        this.rootView = rootView;
        this.consContent = consContent;
        this.ivBg = ivBg;
        this.tvNoData = tvNoData;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.viewRangeIndicator = viewRangeIndicator;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTheme10UserDataRangeIndicatorBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the result has no container
        // layout params and no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme10UserDataRangeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attachToRoot false lets the inflater size the root for that
        // container. The optional attach is done separately, so a true flag needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_theme10_user_data_range_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTheme10UserDataRangeIndicatorBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.cons_content;
            // findChildViewById looks only at descendants of rootView, so an ID on the root itself
            // is never matched here.
            ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
            if (consContent == null) {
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

            id = R.id.view_range_indicator;
            // Checked last, so if this view is the only one missing, every earlier lookup succeeds
            // before the method throws.
            ElinkRangeIndicatorView viewRangeIndicator = ViewBindings.findChildViewById(rootView, id);
            if (viewRangeIndicator == null) {
                break missingId;
            }

            // The CardView cast runs only once all seven children are found. A different root
            // class throws ClassCastException here.
            return new ItemTheme10UserDataRangeIndicatorBinding((CardView) rootView, consContent,
                    ivBg, tvNoData, tvSubTitle, tvTitle, tvValue, viewRangeIndicator);
        }
        // Because id is reassigned before each lookup, it holds the failing ID here. If tv_title
        // is absent, for example, the exception names tv_title even when later views are also
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
