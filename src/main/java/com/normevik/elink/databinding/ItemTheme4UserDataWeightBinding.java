/*
 * Binds the item_theme4_user_data_weight layout to typed final references to its card, content
 * container, background image, LineChart and three text views. Both inflate overloads inflate the
 * layout and then call bind, which may also be used on a view inflated elsewhere. bind looks up
 * six children in a fixed order and throws on the first one missing, so a constructed binding
 * never holds a null view.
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
import com.normevik.elink.views.linechart.LineChart;

public final class ItemTheme4UserDataWeightBinding implements ViewBinding {
    /**
     * Kept private and handed out by getRoot as the binding's root card.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout consContent;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final LineChart lineChart;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    /**
     * Private, so only bind creates instances, after every child reference has been found.
     */
    private ItemTheme4UserDataWeightBinding(@NonNull CardView rootView,
                                            @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
                                            @NonNull LineChart lineChart, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
                                            @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.consContent = consContent;
        this.ivBg = ivBg;
        this.lineChart = lineChart;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTheme4UserDataWeightBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme4UserDataWeightBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so the card root is returned for binding.
        // parent, when present, only shapes its layout params.
        View root = inflater.inflate(R.layout.item_theme4_user_data_weight, parent, false);
        // With attachToParent true, parent must be non-null, because the root is added to it here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTheme4UserDataWeightBinding bind(@NonNull View rootView) {
        // Holds the id being searched; after a break it is the id of the first view not found.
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

            id = R.id.line_chart;
            // For example, if cons_content and iv_bg are found but line_chart is not, id stays
            // R.id.line_chart and the three text views are never searched.
            LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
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

            // Runs only when all six lookups succeed; the cast throws ClassCastException unless
            // rootView is a CardView.
            return new ItemTheme4UserDataWeightBinding((CardView) rootView, consContent, ivBg,
                    lineChart, tvSubTitle, tvTitle, tvValue);
        }
        // Looks up the resource name of the missing id so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
