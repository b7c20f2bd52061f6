/*
 * Wraps the item_theme10_user_data_sleep layout in typed references to its CardView root and seven
 * children, one being a NewUserDataSleepView. Inflating goes through inflate, which always
 * finishes by calling bind. bind can also wrap a tree inflated elsewhere. Children are resolved in
 * a fixed sequence, and the first one not found stops the sequence and causes a
 * NullPointerException naming it.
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
import com.normevik.elink.views.NewUserDataSleepView;

/**
 * Every public view field is non-null and final once bind returns, so callers need no null checks
 * on them.
 */
public final class ItemTheme10UserDataSleepBinding implements ViewBinding {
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
    public final NewUserDataSleepView viewSleep;

    /**
     * Instances come only from bind, which calls this after all seven lookups succeed.
     */
    private ItemTheme10UserDataSleepBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
            @NonNull TextView tvNoData, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
            @NonNull TextView tvValue, @NonNull NewUserDataSleepView viewSleep) {
        this.rootView = rootView;
        this.consContent = consContent;
        this.ivBg = ivBg;
        this.tvNoData = tvNoData;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.viewSleep = viewSleep;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTheme10UserDataSleepBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no parent layout params, for callers that add the view
        // themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme10UserDataSleepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets attachToRoot false, and attaching happens via addView below.
        // parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.item_theme10_user_data_sleep, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTheme10UserDataSleepBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.cons_content;
            // Lookups start with cons_content. If rootView is not a ViewGroup, findChildViewById
            // finds nothing and this first check fails.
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

            id = R.id.view_sleep;
            // The result is cast to NewUserDataSleepView on assignment. A view with this ID but a
            // different class throws ClassCastException instead of taking the missing-view path.
            NewUserDataSleepView viewSleep = ViewBindings.findChildViewById(rootView, id);
            if (viewSleep == null) {
                break missingId;
            }

            // Runs only after every child is found. It also requires the root to be a CardView,
            // since the cast throws otherwise.
            return new ItemTheme10UserDataSleepBinding((CardView) rootView, consContent, ivBg,
                    tvNoData, tvSubTitle, tvTitle, tvValue, viewSleep);
        }
        // id is whatever the failing step assigned. For example, a layout without view_sleep
        // passes six lookups and then reports view_sleep in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
