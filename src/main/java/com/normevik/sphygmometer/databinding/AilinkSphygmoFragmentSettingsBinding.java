/*
 * Holds the settings tab's eleven views as final fields, each set once in the constructor. Among
 * them are two SwitchCompat toggles, the module's SphygmoUnitSwitchView, and a MyTextHintImage
 * from the base module. inflate builds the view tree through the default binding component; bind
 * wraps a tree that is already inflated. Callers read these fields to fill text and attach
 * listeners, since the layout binds no expressions itself.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.sphygmometer.widget.SphygmoUnitSwitchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.sphygmometer.R;

/**
 * Data binding of ailink_sphygmo_fragment_settings: the settings tab: device, unit, voice, Health Connect, version, customer info and delete.
 */
public abstract class AilinkSphygmoFragmentSettingsBinding extends ViewDataBinding {
    /**
     * A LinearLayout filled from binding slot 1.
     */
    @NonNull
    public final LinearLayout llSphygmoSettingsDevice;

    /**
     * An ImageView from slot 2.
     */
    @NonNull
    public final ImageView ivSphygmoSettingsDevice;

    /**
     * A TextView from slot 3.
     */
    @NonNull
    public final TextView tvSphygmoSettingsName;

    /**
     * A TextView from slot 4.
     */
    @NonNull
    public final TextView tvSphygmoSettingsMac;

    /**
     * The module's own unit switch widget, from slot 5.
     */
    @NonNull
    public final SphygmoUnitSwitchView usvSphygmoSettingsUnit;

    /**
     * A SwitchCompat from slot 6.
     */
    @NonNull
    public final SwitchCompat scSphygmoSettingsVoice;

    /**
     * Typed LinearLayout and filled from slot 7; it is separate from the switch in slot 8.
     */
    @NonNull
    public final LinearLayout clSphygmoSettingsGoogleFit;

    /**
     * A SwitchCompat from slot 8.
     */
    @NonNull
    public final SwitchCompat scSphygmoSettingsGoogleFit;

    /**
     * A widget from the base module, filled from slot 9.
     */
    @NonNull
    public final MyTextHintImage mthiSphygmoSettings;

    /**
     * A FrameLayout from slot 10.
     */
    @NonNull
    public final FrameLayout layoutSphygmoSettingsCustomizeInfo;

    /**
     * A TextView from slot 11.
     */
    @NonNull
    public final TextView tvSphygmoSettingsDelete;

    /**
     * Parameters follow slot order 1 to 11, so a reorder in the subclass's id map has to be
     * matched here.
     */
    protected AilinkSphygmoFragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llSphygmoSettingsDevice, ImageView ivSphygmoSettingsDevice, TextView tvSphygmoSettingsName, TextView tvSphygmoSettingsMac, SphygmoUnitSwitchView usvSphygmoSettingsUnit, SwitchCompat scSphygmoSettingsVoice, LinearLayout clSphygmoSettingsGoogleFit, SwitchCompat scSphygmoSettingsGoogleFit, MyTextHintImage mthiSphygmoSettings, FrameLayout layoutSphygmoSettingsCustomizeInfo, TextView tvSphygmoSettingsDelete) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llSphygmoSettingsDevice = llSphygmoSettingsDevice;
        this.ivSphygmoSettingsDevice = ivSphygmoSettingsDevice;
        this.tvSphygmoSettingsName = tvSphygmoSettingsName;
        this.tvSphygmoSettingsMac = tvSphygmoSettingsMac;
        this.usvSphygmoSettingsUnit = usvSphygmoSettingsUnit;
        this.scSphygmoSettingsVoice = scSphygmoSettingsVoice;
        this.clSphygmoSettingsGoogleFit = clSphygmoSettingsGoogleFit;
        this.scSphygmoSettingsGoogleFit = scSphygmoSettingsGoogleFit;
        this.mthiSphygmoSettings = mthiSphygmoSettings;
        this.layoutSphygmoSettingsCustomizeInfo = layoutSphygmoSettingsCustomizeInfo;
        this.tvSphygmoSettingsDelete = tvSphygmoSettingsDelete;
    }

    /**
     * With a root and attachToRoot false, root only supplies layout parameters; with true, the
     * tree is added to root.
     */
    @NonNull
    public static AilinkSphygmoFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AilinkSphygmoFragmentSettingsBinding>inflateInternal(inflater, R.layout.ailink_sphygmo_fragment_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent, so the tree comes back detached and without parent-based layout parameters.
     */
    @NonNull
    public static AilinkSphygmoFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view has to be this layout's root, since the result is cast to this type.
     */
    public static AilinkSphygmoFragmentSettingsBinding bind(@NonNull View view) {
        return (AilinkSphygmoFragmentSettingsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_sphygmo_fragment_settings);
    }
}
