/*
 * Binds the activity_new_user_data_blood_pressure layout to eleven typed child views under a
 * ConstraintLayout root: text views, a back image, a nested top ConstraintLayout, and two views of
 * the app's own classes, viewBlood and viewData. The inflate overloads inflate the layout and hand
 * its root to bind. bind resolves every id, so an instance exists only when the whole tree
 * matches. Callers then reach the views through the public final fields and the root through
 * getRoot.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.NewUserDataBloodPressureLineView;
import com.solretro.moduledatacentersecondary.widget.BloodBlockView;

public final class ActivityNewUserDataBloodPressureBinding implements ViewBinding {
    /**
     * The view passed to bind, kept private and exposed only through getRoot, which satisfies the
     * ViewBinding contract.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout consTop;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvBloodPressure;

    @NonNull
    public final TextView tvBloodPressureUnit;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvEva;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    /**
     * The layout must declare a BloodBlockView under view_blood; a view of another class with that
     * id fails with ClassCastException when bind assigns it.
     */
    @NonNull
    public final BloodBlockView viewBlood;

    /**
     * Typed as NewUserDataBloodPressureLineView, so the view with id view_data must be of that
     * class or a subclass for bind to succeed.
     */
    @NonNull
    public final NewUserDataBloodPressureLineView viewData;

    /**
     * Takes the root followed by the children in the same alphabetical order bind looks them up.
     * Because it is private, every field is non-null for any instance that exists.
     */
    private ActivityNewUserDataBloodPressureBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout consTop, @NonNull ImageView ivBack,
            @NonNull TextView tvBloodPressure, @NonNull TextView tvBloodPressureUnit,
            @NonNull TextView tvDate, @NonNull TextView tvEva, @NonNull TextView tvTip,
            @NonNull TextView tvTitle, @NonNull TextView tvValue, @NonNull BloodBlockView viewBlood,
            @NonNull NewUserDataBloodPressureLineView viewData) {
        this.rootView = rootView;
        this.consTop = consTop;
        this.ivBack = ivBack;
        this.tvBloodPressure = tvBloodPressure;
        this.tvBloodPressureUnit = tvBloodPressureUnit;
        this.tvDate = tvDate;
        this.tvEva = tvEva;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.viewBlood = viewBlood;
        this.viewData = viewData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewUserDataBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent, so the root gets no layout params from a
        // container and stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewUserDataBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only so the inflater can build matching layout params, and always uses
        // false for attachToRoot. Attaching happens below, which fails if attachToParent is true
        // while parent is null.
        View root = inflater.inflate(R.layout.activity_new_user_data_blood_pressure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewUserDataBloodPressureBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Lookups run in alphabetical order of id name, from cons_top to view_data, so when
        // several views are missing the first name in that order is the one reported.
        missingId: {
            id = R.id.cons_top;
            ConstraintLayout consTop = ViewBindings.findChildViewById(rootView, id);
            if (consTop == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_blood_pressure;
            TextView tvBloodPressure = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodPressure == null) {
                break missingId;
            }

            id = R.id.tv_blood_pressure_unit;
            TextView tvBloodPressureUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodPressureUnit == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_eva;
            TextView tvEva = ViewBindings.findChildViewById(rootView, id);
            if (tvEva == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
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

            id = R.id.view_blood;
            BloodBlockView viewBlood = ViewBindings.findChildViewById(rootView, id);
            if (viewBlood == null) {
                break missingId;
            }

            id = R.id.view_data;
            NewUserDataBloodPressureLineView viewData = ViewBindings.findChildViewById(rootView, id);
            if (viewData == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here after all eleven lookups have succeeded.
            return new ActivityNewUserDataBloodPressureBinding((ConstraintLayout) rootView, consTop,
                    ivBack, tvBloodPressure, tvBloodPressureUnit, tvDate, tvEva, tvTip, tvTitle,
                    tvValue, viewBlood, viewData);
        }
        // Only reachable by a break, with id still holding the lookup that returned null. For
        // example, a missing tv_tip after tv_eva was found leaves id as R.id.tv_tip, and
        // getResourceName expands it to its package:type/entry form for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
