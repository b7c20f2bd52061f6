/*
 * Abstract data-binding base for the status section. It keeps the colour swatch and the name label
 * as final fields. Its static inflate and bind entry points go through ViewDataBinding with the
 * default binding component. The concrete instance returned is created by the data-binding mapper
 * for this layout id.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.sphygmometer.R;

/**
 * Data binding of ailink_sphygmo_status_section: one grade of the blood-pressure scale: its colour and name.
 */
public abstract class AilinkSphygmoStatusSectionBinding extends ViewDataBinding {
    @NonNull
    public final View viewSphygmoStatusSectionColor;

    @NonNull
    public final TextView tvSphygmoStatusSectionName;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the two views are
     * stored as given.
     */
    protected AilinkSphygmoStatusSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, View viewSphygmoStatusSectionColor, TextView tvSphygmoStatusSectionName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewSphygmoStatusSectionColor = viewSphygmoStatusSectionColor;
        this.tvSphygmoStatusSectionName = tvSphygmoStatusSectionName;
    }

    @NonNull
    public static AilinkSphygmoStatusSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and returns the binding created for it. With
        // attachToRoot false, root only supplies layout params.
        return ViewDataBinding.<AilinkSphygmoStatusSectionBinding>inflateInternal(inflater, R.layout.ailink_sphygmo_status_section, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AilinkSphygmoStatusSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the view comes back detached and not attached to any container.
        return inflate(inflater, null, false);
    }

    public static AilinkSphygmoStatusSectionBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from ailink_sphygmo_status_section, so the
        // binding found for it has this type.
        return (AilinkSphygmoStatusSectionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_sphygmo_status_section);
    }
}
