/*
 * Abstract data-binding type for a row made of three text views: a title, a value and a unit. Its
 * static factories inflate or bind through ViewDataBinding with the default component, so callers
 * get the concrete subclass that the data-binding mapper picks for this layout id.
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
 * Data binding of ailink_shpygmo_home_data_item: one value of a saved reading (title, value, unit).
 */
public abstract class AilinkShpygmoHomeDataItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvSphygmoDataTitle;

    @NonNull
    public final TextView tvSphygmoDataValue;

    @NonNull
    public final TextView tvSphygmoDataUnit;

    /**
     * The local field count goes to ViewDataBinding, which sizes its listener table from it.
     */
    protected AilinkShpygmoHomeDataItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvSphygmoDataTitle, TextView tvSphygmoDataValue, TextView tvSphygmoDataUnit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSphygmoDataTitle = tvSphygmoDataTitle;
        this.tvSphygmoDataValue = tvSphygmoDataValue;
        this.tvSphygmoDataUnit = tvSphygmoDataUnit;
    }

    @NonNull
    public static AilinkShpygmoHomeDataItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The result comes from inflateInternal, so it is the concrete subclass even though the
        // declared type is abstract.
        return ViewDataBinding.<AilinkShpygmoHomeDataItemBinding>inflateInternal(inflater, R.layout.ailink_shpygmo_home_data_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AilinkShpygmoHomeDataItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps an already inflated tree of this layout; it is used when the row was inflated some
     * other way.
     */
    public static AilinkShpygmoHomeDataItemBinding bind(@NonNull View view) {
        return (AilinkShpygmoHomeDataItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_shpygmo_home_data_item);
    }
}
