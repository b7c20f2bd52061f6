/*
 * Gives typed access to the views of the device information screen, built in one pass over an
 * inflated layout. Both inflate overloads end in bind. bind looks up each required child by id in
 * a fixed order. It either builds the binding through the private constructor or throws, naming
 * the first id it could not find. The toolbar comes from an included layout, so its view is
 * wrapped in a nested binding instead of being kept as a plain view. Each call creates a new
 * binding; nothing is cached.
 */
package com.normevik.module4GSphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.normevik.sphygmometer.databinding.SphyLayoutToolbarBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.module4GSphygmometer.R;

/**
 * View binding of sphymometer_4g_activity_sphy_device_info: device information: unit, voice, help and the device settings link.
 */
public final class Sphymometer4gActivitySphyDeviceInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SphyLayoutToolbarBinding toolbar;

    @NonNull
    public final TextView mmHgTv;

    @NonNull
    public final TextView kPaTv;

    @NonNull
    public final SwitchCompat voiceView;

    @NonNull
    public final TextView usingHelpTv;

    @NonNull
    public final TextView deviceInfoTv;

    /**
     * Reached only from bind after every lookup has succeeded, so no field is ever null.
     */
    private Sphymometer4gActivitySphyDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull SphyLayoutToolbarBinding toolbar, @NonNull TextView mmHgTv, @NonNull TextView kPaTv, @NonNull SwitchCompat voiceView, @NonNull TextView usingHelpTv, @NonNull TextView deviceInfoTv) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.mmHgTv = mmHgTv;
        this.kPaTv = kPaTv;
        this.voiceView = voiceView;
        this.usingHelpTv = usingHelpTv;
        this.deviceInfoTv = deviceInfoTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Sphymometer4gActivitySphyDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Sphymometer4gActivitySphyDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout parameters; attaching happens below
        // and only when attachToParent is true.
        View root = inflater.inflate(R.layout.sphymometer_4g_activity_sphy_device_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Sphymometer4gActivitySphyDeviceInfoBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block while id still holds the missing id,
        // which the code after the block turns into the error message.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The included toolbar's root is handed to its own binding class, so the toolbar's
            // children are reached through this nested object.
            SphyLayoutToolbarBinding toolbar = SphyLayoutToolbarBinding.bind(toolbarView);
            id = R.id.mmHg_tv;
            TextView mmHgTv = ViewBindings.findChildViewById(rootView, id);
            if (mmHgTv == null) {
                break missingId;
            }
            id = R.id.kPa_tv;
            TextView kPaTv = ViewBindings.findChildViewById(rootView, id);
            if (kPaTv == null) {
                break missingId;
            }
            id = R.id.voice_view;
            SwitchCompat voiceView = ViewBindings.findChildViewById(rootView, id);
            if (voiceView == null) {
                break missingId;
            }
            id = R.id.usingHelp_tv;
            TextView usingHelpTv = ViewBindings.findChildViewById(rootView, id);
            if (usingHelpTv == null) {
                break missingId;
            }
            id = R.id.device_info_tv;
            TextView deviceInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (deviceInfoTv == null) {
                break missingId;
            }
            // The cast assumes the layout root is a LinearLayout; another root type would throw
            // ClassCastException here.
            return new Sphymometer4gActivitySphyDeviceInfoBinding((LinearLayout) rootView, toolbar, mmHgTv, kPaTv, voiceView, usingHelpTv, deviceInfoTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
