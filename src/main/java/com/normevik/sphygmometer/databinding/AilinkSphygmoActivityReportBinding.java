/*
 * Abstract data-binding type for the report screen. Alongside plain views, it holds two radio
 * groups of choices, a chart view from another module and a nested binding that reuses the section
 * layout with three value rows. The static inflate and bind methods route through ViewDataBinding
 * with the default binding component, which supplies the concrete subclass for this layout id. All
 * fields are final and set once in the constructor, so the view references cannot change after
 * binding.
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
import androidx.appcompat.widget.Toolbar;
import com.solretro.moduledatacentersecondary.widget.BloodBlockView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.sphygmometer.R;

/**
 * Data binding of ailink_sphygmo_activity_report: the report: latest values, grade chart, mood and medication choices, and the device footer shared as an image.
 */
public abstract class AilinkSphygmoActivityReportBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbarSphygmoReport;

    @NonNull
    public final LinearLayout clSphygmoReportData;

    /**
     * A nested binding of the three-value section layout, so that section's own fields, including
     * its three value rows, are reached through this field.
     */
    @NonNull
    public final AilinkShpygmoHomeDataBinding layoutSphygmoReportData;

    /**
     * The view class comes from a separate data-centre module, not from this package.
     */
    @NonNull
    public final BloodBlockView sbbvSphygmoReport;

    /**
     * The three mood buttons below are the options of this group.
     */
    @NonNull
    public final RadioGroup rgSphygmoReportMood;

    @NonNull
    public final RadioButton rbSphygmoReportGoodMood;

    @NonNull
    public final RadioButton rbSphygmoReportNormalMood;

    @NonNull
    public final RadioButton rbSphygmoReportBadMood;

    /**
     * The two medication buttons below are the options of this group.
     */
    @NonNull
    public final RadioGroup rgSphygmoReportMedicine;

    @NonNull
    public final RadioButton rbSphygmoReportMedicineNo;

    @NonNull
    public final RadioButton rbSphygmoReportMedicineHad;

    /**
     * This container holds the device image and the two texts that follow.
     */
    @NonNull
    public final LinearLayout clSphygmoReportBottom;

    @NonNull
    public final ImageView ivSphygmoReportDevice;

    @NonNull
    public final TextView tvSphygmoReportName;

    @NonNull
    public final TextView tvSphygmoReportTips;

    /**
     * The superclass gets the root and observed-field count; every view and the nested binding are
     * only stored here.
     */
    protected AilinkSphygmoActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbarSphygmoReport, LinearLayout clSphygmoReportData, AilinkShpygmoHomeDataBinding layoutSphygmoReportData, BloodBlockView sbbvSphygmoReport, RadioGroup rgSphygmoReportMood, RadioButton rbSphygmoReportGoodMood, RadioButton rbSphygmoReportNormalMood, RadioButton rbSphygmoReportBadMood, RadioGroup rgSphygmoReportMedicine, RadioButton rbSphygmoReportMedicineNo, RadioButton rbSphygmoReportMedicineHad, LinearLayout clSphygmoReportBottom, ImageView ivSphygmoReportDevice, TextView tvSphygmoReportName, TextView tvSphygmoReportTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarSphygmoReport = toolbarSphygmoReport;
        this.clSphygmoReportData = clSphygmoReportData;
        this.layoutSphygmoReportData = layoutSphygmoReportData;
        this.sbbvSphygmoReport = sbbvSphygmoReport;
        this.rgSphygmoReportMood = rgSphygmoReportMood;
        this.rbSphygmoReportGoodMood = rbSphygmoReportGoodMood;
        this.rbSphygmoReportNormalMood = rbSphygmoReportNormalMood;
        this.rbSphygmoReportBadMood = rbSphygmoReportBadMood;
        this.rgSphygmoReportMedicine = rgSphygmoReportMedicine;
        this.rbSphygmoReportMedicineNo = rbSphygmoReportMedicineNo;
        this.rbSphygmoReportMedicineHad = rbSphygmoReportMedicineHad;
        this.clSphygmoReportBottom = clSphygmoReportBottom;
        this.ivSphygmoReportDevice = ivSphygmoReportDevice;
        this.tvSphygmoReportName = tvSphygmoReportName;
        this.tvSphygmoReportTips = tvSphygmoReportTips;
    }

    @NonNull
    public static AilinkSphygmoActivityReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal builds the concrete subclass for this layout, including its nested
        // section binding.
        return ViewDataBinding.<AilinkSphygmoActivityReportBinding>inflateInternal(inflater, R.layout.ailink_sphygmo_activity_report, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AilinkSphygmoActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    /**
     * Binds an already inflated report tree; the layout id tells the data-binding mapper which
     * concrete class to build.
     */
    public static AilinkSphygmoActivityReportBinding bind(@NonNull View view) {
        return (AilinkSphygmoActivityReportBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_sphygmo_activity_report);
    }
}
