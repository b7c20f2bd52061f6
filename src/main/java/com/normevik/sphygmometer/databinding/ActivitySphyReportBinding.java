/*
 * Gives typed access to the blood-pressure report layout's views, so callers reach them as fields
 * instead of repeated lookups. Either inflate overload loads the layout and passes the resulting
 * root to bind. bind looks up each view in a fixed order and wraps the included toolbar in its own
 * nested binding. The first view that is absent stops the bind with a NullPointerException that
 * names its ID. Every field is final and is set once by the private constructor, so an instance
 * can only come from bind and always holds a full set of views.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.normevik.sphygmometer.widget.SphyReportValueView;
import com.normevik.sphygmometer.widget.SphygmoStatusView;
import com.solretro.moduledatacentersecondary.widget.BloodBlockView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.sphygmometer.R;

/**
 * View binding of activity_sphy_report: the older report: date, grade and advice; values, grade chart, medication and mood; the device footer.
 */
public final class ActivitySphyReportBinding implements ViewBinding {
    /**
     * The root is kept private and handed out only through getRoot. getRoot's LinearLayout return
     * type narrows the View type that ViewBinding declares.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is a nested binding for the included toolbar layout rather than a plain view, so
     * the toolbar's own child views are reached through this object's fields.
     */
    @NonNull
    public final SphyLayoutToolbarBinding toolbar;

    @NonNull
    public final LinearLayout llShareTitle;

    @NonNull
    public final TextView date;

    @NonNull
    public final SphygmoStatusView sphyReportStatusView;

    @NonNull
    public final TextView reportResultTip;

    @NonNull
    public final LinearLayout shareView;

    /**
     * The three value views share one widget type and differ only in the ID each was found under
     * (high_pressure, low_pressure, heart_rate), so the ID is the only thing that tells them
     * apart.
     */
    @NonNull
    public final SphyReportValueView highPressure;

    @NonNull
    public final SphyReportValueView lowPressure;

    @NonNull
    public final SphyReportValueView heartRate;

    @NonNull
    public final TextView tvBlockViewTitle;

    @NonNull
    public final BloodBlockView blockViewReport;

    @NonNull
    public final RadioGroup medicineRadioGroup;

    @NonNull
    public final RadioButton no;

    @NonNull
    public final RadioButton had;

    @NonNull
    public final RadioGroup moodRadioGroup;

    @NonNull
    public final RadioButton goodMood;

    @NonNull
    public final RadioButton generalMood;

    @NonNull
    public final RadioButton badMood;

    @NonNull
    public final LinearLayout historyLlEnd;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final TextView tvDeviceName;

    /**
     * Private so that only bind can build an instance, after every lookup has succeeded; it stores
     * its arguments without any checks of its own.
     */
    private ActivitySphyReportBinding(@NonNull LinearLayout rootView, @NonNull SphyLayoutToolbarBinding toolbar, @NonNull LinearLayout llShareTitle, @NonNull TextView date, @NonNull SphygmoStatusView sphyReportStatusView, @NonNull TextView reportResultTip, @NonNull LinearLayout shareView, @NonNull SphyReportValueView highPressure, @NonNull SphyReportValueView lowPressure, @NonNull SphyReportValueView heartRate, @NonNull TextView tvBlockViewTitle, @NonNull BloodBlockView blockViewReport, @NonNull RadioGroup medicineRadioGroup, @NonNull RadioButton no, @NonNull RadioButton had, @NonNull RadioGroup moodRadioGroup, @NonNull RadioButton goodMood, @NonNull RadioButton generalMood, @NonNull RadioButton badMood, @NonNull LinearLayout historyLlEnd, @NonNull ImageView ivDeviceIcon, @NonNull TextView tvDeviceName) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.llShareTitle = llShareTitle;
        this.date = date;
        this.sphyReportStatusView = sphyReportStatusView;
        this.reportResultTip = reportResultTip;
        this.shareView = shareView;
        this.highPressure = highPressure;
        this.lowPressure = lowPressure;
        this.heartRate = heartRate;
        this.tvBlockViewTitle = tvBlockViewTitle;
        this.blockViewReport = blockViewReport;
        this.medicineRadioGroup = medicineRadioGroup;
        this.no = no;
        this.had = had;
        this.moodRadioGroup = moodRadioGroup;
        this.goodMood = goodMood;
        this.generalMood = generalMood;
        this.badMood = badMood;
        this.historyLlEnd = historyLlEnd;
        this.ivDeviceIcon = ivDeviceIcon;
        this.tvDeviceName = tvDeviceName;
    }

    /**
     * Returns the view bind was called with, cast to LinearLayout; every other field was found
     * among its descendants.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater does not turn the layout_ attributes on the layout's root
     * element into LayoutParams, so the root gets its size from whatever container it is added to
     * later.
     */
    @NonNull
    public static ActivitySphyReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so that it can build matching LayoutParams;
     * attachToParent is applied separately below rather than by the inflater.
     */
    @NonNull
    public static ActivitySphyReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sphy_report, parent, false);
        // A null parent with attachToParent true throws a NullPointerException at addView, so a
        // non-null parent is a precondition in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a layout that is missing a view throws only after its
        // root has already been added to the parent.
        return bind(root);
    }

    /**
     * Each required ID is searched for among rootView's descendants, and the current ID is kept in
     * id so that the error path knows which lookup failed. The generic result is cast to each
     * local's declared type, so a view whose class does not match throws a ClassCastException here
     * rather than a NullPointerException.
     */
    @NonNull
    public static ActivitySphyReportBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out to the throw below and skips the constructor call, so a
        // partial binding is never returned.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Delegates to the nested binding's bind, which looks up views inside the included
            // layout; this happens before any later ID here is checked.
            SphyLayoutToolbarBinding toolbar = SphyLayoutToolbarBinding.bind(toolbarView);
            id = R.id.ll_share_title;
            LinearLayout llShareTitle = ViewBindings.findChildViewById(rootView, id);
            if (llShareTitle == null) {
                break missingId;
            }
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }
            id = R.id.sphy_report_status_view;
            SphygmoStatusView sphyReportStatusView = ViewBindings.findChildViewById(rootView, id);
            if (sphyReportStatusView == null) {
                break missingId;
            }
            id = R.id.report_result_tip;
            TextView reportResultTip = ViewBindings.findChildViewById(rootView, id);
            if (reportResultTip == null) {
                break missingId;
            }
            id = R.id.share_view;
            LinearLayout shareView = ViewBindings.findChildViewById(rootView, id);
            if (shareView == null) {
                break missingId;
            }
            id = R.id.high_pressure;
            SphyReportValueView highPressure = ViewBindings.findChildViewById(rootView, id);
            if (highPressure == null) {
                break missingId;
            }
            id = R.id.low_pressure;
            SphyReportValueView lowPressure = ViewBindings.findChildViewById(rootView, id);
            if (lowPressure == null) {
                break missingId;
            }
            id = R.id.heart_rate;
            SphyReportValueView heartRate = ViewBindings.findChildViewById(rootView, id);
            if (heartRate == null) {
                break missingId;
            }
            id = R.id.tv_block_view_title;
            TextView tvBlockViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBlockViewTitle == null) {
                break missingId;
            }
            id = R.id.block_view_report;
            BloodBlockView blockViewReport = ViewBindings.findChildViewById(rootView, id);
            if (blockViewReport == null) {
                break missingId;
            }
            id = R.id.medicine_radio_group;
            RadioGroup medicineRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (medicineRadioGroup == null) {
                break missingId;
            }
            id = R.id.no;
            RadioButton no = ViewBindings.findChildViewById(rootView, id);
            if (no == null) {
                break missingId;
            }
            id = R.id.had;
            RadioButton had = ViewBindings.findChildViewById(rootView, id);
            if (had == null) {
                break missingId;
            }
            id = R.id.mood_radio_group;
            RadioGroup moodRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (moodRadioGroup == null) {
                break missingId;
            }
            id = R.id.good_mood;
            RadioButton goodMood = ViewBindings.findChildViewById(rootView, id);
            if (goodMood == null) {
                break missingId;
            }
            id = R.id.general_mood;
            RadioButton generalMood = ViewBindings.findChildViewById(rootView, id);
            if (generalMood == null) {
                break missingId;
            }
            id = R.id.bad_mood;
            RadioButton badMood = ViewBindings.findChildViewById(rootView, id);
            if (badMood == null) {
                break missingId;
            }
            id = R.id.history_ll_end;
            LinearLayout historyLlEnd = ViewBindings.findChildViewById(rootView, id);
            if (historyLlEnd == null) {
                break missingId;
            }
            id = R.id.iv_device_icon;
            ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceIcon == null) {
                break missingId;
            }
            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }
            // Reached only when every lookup has succeeded. The cast assumes the layout's root
            // element is a LinearLayout; any other root fails here with a ClassCastException.
            return new ActivitySphyReportBinding((LinearLayout) rootView, toolbar, llShareTitle, date, sphyReportStatusView, reportResultTip, shareView, highPressure, lowPressure, heartRate, tvBlockViewTitle, blockViewReport, medicineRadioGroup, no, had, moodRadioGroup, goodMood, generalMood, badMood, historyLlEnd, ivDeviceIcon, tvDeviceName);
        }
        // Reached only through a break, with id still holding the ID that was not found. Example:
        // if date is absent, the toolbar and ll_share_title lookups succeed, id is left as
        // R.id.date, and the message ends with the resource name in package:id/date form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
