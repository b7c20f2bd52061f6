/*
 * Abstract data-binding type for one section of a screen. It exposes three plain views plus three
 * nested bindings of a single item layout, one for each shown value. The static inflate and bind
 * methods go through ViewDataBinding and DataBindingUtil with the default binding component, and
 * the data-binding mapper then builds the concrete subclass for this layout id. Callers work
 * through this type and do not construct it directly.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import com.normevik.sphygmometer.widget.SphygmoStatusView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.sphygmometer.R;

/**
 * Data binding of ailink_shpygmo_home_data: the latest reading: date, grade, suggestion and its three values.
 */
public abstract class AilinkShpygmoHomeDataBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvSphygmoHomeDataDate;

    /**
     * A custom status view from this module; its class comes from the layout.
     */
    @NonNull
    public final SphygmoStatusView ssvSphygmoHomeDataStatus;

    @NonNull
    public final TextView tvSphygmoHomeDataSuggest;

    /**
     * The three nested fields share one layout type, but each is its own binding over its own
     * included copy of that layout.
     */
    @NonNull
    public final AilinkShpygmoHomeDataItemBinding layoutSphygmoDataHigh;

    @NonNull
    public final AilinkShpygmoHomeDataItemBinding layoutSphygmoDataLow;

    @NonNull
    public final AilinkShpygmoHomeDataItemBinding layoutSphygmoDataPulse;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the superclass uses
     * it to size its table of weak listeners.
     */
    protected AilinkShpygmoHomeDataBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvSphygmoHomeDataDate, SphygmoStatusView ssvSphygmoHomeDataStatus, TextView tvSphygmoHomeDataSuggest, AilinkShpygmoHomeDataItemBinding layoutSphygmoDataHigh, AilinkShpygmoHomeDataItemBinding layoutSphygmoDataLow, AilinkShpygmoHomeDataItemBinding layoutSphygmoDataPulse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSphygmoHomeDataDate = tvSphygmoHomeDataDate;
        this.ssvSphygmoHomeDataStatus = ssvSphygmoHomeDataStatus;
        this.tvSphygmoHomeDataSuggest = tvSphygmoHomeDataSuggest;
        this.layoutSphygmoDataHigh = layoutSphygmoDataHigh;
        this.layoutSphygmoDataLow = layoutSphygmoDataLow;
        this.layoutSphygmoDataPulse = layoutSphygmoDataPulse;
    }

    @NonNull
    public static AilinkShpygmoHomeDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates through DataBindingUtil, so the object returned is the concrete
        // subclass registered for this layout, not this abstract class.
        return ViewDataBinding.<AilinkShpygmoHomeDataBinding>inflateInternal(inflater, R.layout.ailink_shpygmo_home_data, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AilinkShpygmoHomeDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    /**
     * Binds an already inflated view tree; the layout id tells the data-binding mapper which
     * concrete class to create for it.
     */
    public static AilinkShpygmoHomeDataBinding bind(@NonNull View view) {
        return (AilinkShpygmoHomeDataBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_shpygmo_home_data);
    }
}
