/*
 * Wraps the item_theme10_user_data_line_chart layout in typed references to its CardView root and
 * seven child views, one of them a LineChart. Both inflate overloads end in bind, and a caller
 * that already has the view tree can call bind directly. bind finds each child in a fixed order.
 * It either returns an instance with every field set or throws, so a returned binding never holds
 * a null view.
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

public final class ItemTheme10UserDataLineChartBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which returns it typed as CardView, not as the
     * plain View the interface declares.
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
    public final TextView tvNoData;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    /**
     * Private, so bind is the only way to build an instance, and it passes only views it has
     * already checked for null.
     */
    private ItemTheme10UserDataLineChartBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
            @NonNull LineChart lineChart, @NonNull TextView tvNoData, @NonNull TextView tvSubTitle,
            @NonNull TextView tvTitle, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.consContent = consContent;
        this.ivBg = ivBg;
        this.lineChart = lineChart;
        this.tvNoData = tvNoData;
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
    public static ItemTheme10UserDataLineChartBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme10UserDataLineChartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is always done by hand below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_theme10_user_data_line_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTheme10UserDataLineChartBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.cons_content;
            // findChildViewById searches below rootView, not rootView itself. A root that is not a
            // ViewGroup fails on this first lookup and reports cons_content.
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
            LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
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

            // The cast runs only after all seven lookups succeed. A root that is not a CardView
            // throws ClassCastException here rather than the missing-view error.
            return new ItemTheme10UserDataLineChartBinding((CardView) rootView, consContent, ivBg,
                    lineChart, tvNoData, tvSubTitle, tvTitle, tvValue);
        }
        // id still holds the lookup that failed. For example, if cons_content and iv_bg are found
        // but line_chart is not, the message names line_chart in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
