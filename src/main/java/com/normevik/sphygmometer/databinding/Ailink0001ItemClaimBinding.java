/*
 * Binds one row of the claim list: a plain View at the start, the date, the pressure value with
 * its unit, the pulse value with its unit, and a choose icon. inflate passes the row root to bind,
 * which looks up the seven IDs in that order. bind throws a NullPointerException naming the first
 * ID not found. Otherwise the private constructor stores the views, and getRoot returns the
 * LinearLayout row.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.sphygmometer.R;

/**
 * View binding of ailink_0001_item_claim: one offline reading to claim (theme 1): grade colour bar, time, pressure, pulse and its check icon.
 */
public final class Ailink0001ItemClaimBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as View, so the layout element may be any widget, and callers can use only View
     * methods, such as background or visibility, on it.
     */
    @NonNull
    public final View viewStart;

    @NonNull
    public final TextView tvDate;

    /**
     * The value and its unit are separate TextViews, so each can be set or styled independently;
     * the pulse value and its unit follow the same split.
     */
    @NonNull
    public final TextView tvPressure;

    @NonNull
    public final TextView tvPressureUnit;

    @NonNull
    public final TextView tvBpm;

    @NonNull
    public final TextView tvBpmUnit;

    @NonNull
    public final ImageView ivChoose;

    private Ailink0001ItemClaimBinding(@NonNull LinearLayout rootView, @NonNull View viewStart, @NonNull TextView tvDate, @NonNull TextView tvPressure, @NonNull TextView tvPressureUnit, @NonNull TextView tvBpm, @NonNull TextView tvBpmUnit, @NonNull ImageView ivChoose) {
        this.rootView = rootView;
        this.viewStart = viewStart;
        this.tvDate = tvDate;
        this.tvPressure = tvPressure;
        this.tvPressureUnit = tvPressureUnit;
        this.tvBpm = tvBpm;
        this.tvBpmUnit = tvBpmUnit;
        this.ivChoose = ivChoose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so a row built this way ignores the layout_ attributes on its root until
     * it is added to a container.
     */
    @NonNull
    public static Ailink0001ItemClaimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it
     * directly. With false, the parent only lets the inflater build matching LayoutParams, and the
     * row is left for the caller to add.
     */
    @NonNull
    public static Ailink0001ItemClaimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ailink_0001_item_claim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: a row layout missing tv_bpm_unit passes the first five lookups, leaves id at
     * R.id.tv_bpm_unit and throws before iv_choose is checked.
     */
    @NonNull
    public static Ailink0001ItemClaimBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.view_start;
            View viewStart = ViewBindings.findChildViewById(rootView, id);
            if (viewStart == null) {
                break missingId;
            }
            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tv_pressure;
            TextView tvPressure = ViewBindings.findChildViewById(rootView, id);
            if (tvPressure == null) {
                break missingId;
            }
            id = R.id.tv_pressure_unit;
            TextView tvPressureUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvPressureUnit == null) {
                break missingId;
            }
            id = R.id.tv_bpm;
            TextView tvBpm = ViewBindings.findChildViewById(rootView, id);
            if (tvBpm == null) {
                break missingId;
            }
            id = R.id.tv_bpm_unit;
            TextView tvBpmUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvBpmUnit == null) {
                break missingId;
            }
            id = R.id.iv_choose;
            ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
            if (ivChoose == null) {
                break missingId;
            }
            // Reached only after all seven lookups pass; a row whose top element is not a
            // LinearLayout fails this cast with a ClassCastException.
            return new Ailink0001ItemClaimBinding((LinearLayout) rootView, viewStart, tvDate, tvPressure, tvPressureUnit, tvBpm, tvBpmUnit, ivChoose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
