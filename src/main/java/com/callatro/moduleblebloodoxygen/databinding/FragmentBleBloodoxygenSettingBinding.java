/*
 * Typed references to the seventeen views of fragment_ble_bloodoxygen_setting, whose root is a
 * ScrollView. inflate always inflates without attaching, adds the root to the parent itself when
 * asked, and then calls bind. bind fetches the views by id in a fixed order, keeping the current
 * id in one variable. The first view not found ends the search, and that id's resource name goes
 * into a NullPointerException message, so a missing view is reported by name at bind time rather
 * than showing up later as a null.
 */
package com.callatro.moduleblebloodoxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.callatro.moduleblebloodoxygen.view.TowThumbSeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callatro.moduleblebloodoxygen.R;

/**
 * View binding of fragment_ble_bloodoxygen_setting: the oximeter settings: device (rename), alerts with their thresholds, auto shutdown, Health Connect, version and delete.
 */
public final class FragmentBleBloodoxygenSettingBinding implements ViewBinding {
    /**
     * This is the root ScrollView, the view that getRoot returns.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final RelativeLayout consTop;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout consDevice;

    @NonNull
    public final ImageView ivDevice;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvMac;

    @NonNull
    public final SwitchCompat swAlert;

    @NonNull
    public final LinearLayout clSetAlertValue;

    @NonNull
    public final TextView tvBloodOxygenAlertValue;

    @NonNull
    public final SeekBar sbBloodOxygenAlert;

    @NonNull
    public final TextView tvHeartRateAlertValue;

    /**
     * sbHeartRateAlert uses TowThumbSeekBar from this module's view package, so the layout must
     * declare that class under this id.
     */
    @NonNull
    public final TowThumbSeekBar sbHeartRateAlert;

    @NonNull
    public final SwitchCompat swAutoShutdown;

    @NonNull
    public final LinearLayout consGoogleFit;

    @NonNull
    public final LinearLayout consVersion;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final LinearLayout consRemoveDevice;

    /**
     * Only bind calls this constructor, and only once every lookup has succeeded, so no field of a
     * binding is ever null.
     */
    private FragmentBleBloodoxygenSettingBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout consTop, @NonNull ImageView ivBack, @NonNull LinearLayout consDevice, @NonNull ImageView ivDevice, @NonNull TextView tvName, @NonNull TextView tvMac, @NonNull SwitchCompat swAlert, @NonNull LinearLayout clSetAlertValue, @NonNull TextView tvBloodOxygenAlertValue, @NonNull SeekBar sbBloodOxygenAlert, @NonNull TextView tvHeartRateAlertValue, @NonNull TowThumbSeekBar sbHeartRateAlert, @NonNull SwitchCompat swAutoShutdown, @NonNull LinearLayout consGoogleFit, @NonNull LinearLayout consVersion, @NonNull TextView tvVersion, @NonNull LinearLayout consRemoveDevice) {
        this.rootView = rootView;
        this.consTop = consTop;
        this.ivBack = ivBack;
        this.consDevice = consDevice;
        this.ivDevice = ivDevice;
        this.tvName = tvName;
        this.tvMac = tvMac;
        this.swAlert = swAlert;
        this.clSetAlertValue = clSetAlertValue;
        this.tvBloodOxygenAlertValue = tvBloodOxygenAlertValue;
        this.sbBloodOxygenAlert = sbBloodOxygenAlert;
        this.tvHeartRateAlertValue = tvHeartRateAlertValue;
        this.sbHeartRateAlert = sbHeartRateAlert;
        this.swAutoShutdown = swAutoShutdown;
        this.consGoogleFit = consGoogleFit;
        this.consVersion = consVersion;
        this.tvVersion = tvVersion;
        this.consRemoveDevice = consRemoveDevice;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBleBloodoxygenSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBleBloodoxygenSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only to supply layout parameters; attaching happens on the next line if
        // it was requested.
        View root = inflater.inflate(R.layout.fragment_ble_bloodoxygen_setting, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBleBloodoxygenSettingBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break is the only way to reach the throw below it.
        missingId: {
            // Each step first records the id it is about to look up, which is the id the error
            // message reports.
            id = R.id.cons_top;
            RelativeLayout consTop = ViewBindings.findChildViewById(rootView, id);
            if (consTop == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.cons_device;
            LinearLayout consDevice = ViewBindings.findChildViewById(rootView, id);
            if (consDevice == null) {
                break missingId;
            }
            id = R.id.iv_device;
            ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivDevice == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_mac;
            TextView tvMac = ViewBindings.findChildViewById(rootView, id);
            if (tvMac == null) {
                break missingId;
            }
            // swAlert is an AppCompat SwitchCompat, so a plain Switch under this id would fail the
            // cast.
            id = R.id.sw_alert;
            SwitchCompat swAlert = ViewBindings.findChildViewById(rootView, id);
            if (swAlert == null) {
                break missingId;
            }
            id = R.id.cl_set_alert_value;
            LinearLayout clSetAlertValue = ViewBindings.findChildViewById(rootView, id);
            if (clSetAlertValue == null) {
                break missingId;
            }
            id = R.id.tv_blood_oxygen_alert_value;
            TextView tvBloodOxygenAlertValue = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodOxygenAlertValue == null) {
                break missingId;
            }
            // This is a framework SeekBar, unlike the heart-rate bar below, which uses the
            // module's own class.
            id = R.id.sb_blood_oxygen_alert;
            SeekBar sbBloodOxygenAlert = ViewBindings.findChildViewById(rootView, id);
            if (sbBloodOxygenAlert == null) {
                break missingId;
            }
            id = R.id.tv_heart_rate_alert_value;
            TextView tvHeartRateAlertValue = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartRateAlertValue == null) {
                break missingId;
            }
            id = R.id.sb_heart_rate_alert;
            TowThumbSeekBar sbHeartRateAlert = ViewBindings.findChildViewById(rootView, id);
            if (sbHeartRateAlert == null) {
                break missingId;
            }
            id = R.id.sw_auto_shutdown;
            SwitchCompat swAutoShutdown = ViewBindings.findChildViewById(rootView, id);
            if (swAutoShutdown == null) {
                break missingId;
            }
            id = R.id.cons_google_fit;
            LinearLayout consGoogleFit = ViewBindings.findChildViewById(rootView, id);
            if (consGoogleFit == null) {
                break missingId;
            }
            id = R.id.cons_version;
            LinearLayout consVersion = ViewBindings.findChildViewById(rootView, id);
            if (consVersion == null) {
                break missingId;
            }
            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }
            // consRemoveDevice is the last lookup, so a binding exists only when this view is
            // present as well.
            id = R.id.cons_remove_device;
            LinearLayout consRemoveDevice = ViewBindings.findChildViewById(rootView, id);
            if (consRemoveDevice == null) {
                break missingId;
            }
            // The root must be a ScrollView, or this cast throws ClassCastException.
            return new FragmentBleBloodoxygenSettingBinding((ScrollView) rootView, consTop, ivBack, consDevice, ivDevice, tvName, tvMac, swAlert, clSetAlertValue, tvBloodOxygenAlertValue, sbBloodOxygenAlert, tvHeartRateAlertValue, sbHeartRateAlert, swAutoShutdown, consGoogleFit, consVersion, tvVersion, consRemoveDevice);
        }
        // For example, if tv_version were removed from the layout, the lookups stop there and the
        // message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is thrown at once, so no partly filled binding ever reaches the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
