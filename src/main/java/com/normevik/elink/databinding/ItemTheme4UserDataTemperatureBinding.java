/*
 * Exposes the views of the item_theme4_user_data_temperature layout as typed final fields: a card
 * root, content container, background image, three text views and an ElinkRangeIndicatorView. The
 * inflate overloads inflate the layout and pass the root to bind, which may also be called
 * directly with a view inflated elsewhere. bind checks six children in a fixed order. It creates
 * the binding only when all six are present and otherwise throws for the first one missing.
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

public final class ItemTheme4UserDataTemperatureBinding implements ViewBinding {
    /**
     * Private root returned by getRoot; bind requires it to be a CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout consContent;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    @NonNull
    public final ElinkRangeIndicatorView viewRangeIndicator;

    /**
     * Private, so instances come only from bind with every view already null-checked.
     */
    private ItemTheme4UserDataTemperatureBinding(@NonNull CardView rootView,
                                                 @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
                                                 @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue,
                                                 @NonNull ElinkRangeIndicatorView viewRangeIndicator) {
        this.rootView = rootView;
        this.consContent = consContent;
        this.ivBg = ivBg;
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
    public static ItemTheme4UserDataTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme4UserDataTemperatureBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is always false so the inflated card is returned and bound. Attaching,
        // when requested, is done by hand below.
        View root = inflater.inflate(R.layout.item_theme4_user_data_temperature, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTheme4UserDataTemperatureBinding bind(@NonNull View rootView) {
        // Each lookup stores its id here first, so at a break it names the view that was missing.
        int id;
        missingId:
        {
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
            // view_range_indicator is searched last, so a layout lacking both tv_value and
            // view_range_indicator reports tv_value.
            ElinkRangeIndicatorView viewRangeIndicator = ViewBindings.findChildViewById(rootView, id);
            if (viewRangeIndicator == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; a rootView that is not a CardView makes
            // the cast throw ClassCastException.
            return new ItemTheme4UserDataTemperatureBinding((CardView) rootView, consContent, ivBg,
                    tvSubTitle, tvTitle, tvValue, viewRangeIndicator);
        }
        // The id is converted to its resource name for the exception message, which is more
        // readable than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
