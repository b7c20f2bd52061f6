/*
 * Holds one record row's views, four TextViews and an ImageView, as final fields set once in the
 * constructor. inflate creates the row through the default binding component, and bind wraps a row
 * that is already inflated. Text and click handling are set by the caller, since the layout binds
 * no expressions.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.sphygmometer.R;

/**
 * Data binding of ailink_sphygmo_record_item: one reading of the record list: time, pressure, pulse and the delete icon.
 */
public abstract class AilinkSphygmoRecordItemBinding extends ViewDataBinding {
    /**
     * A TextView from binding slot 1.
     */
    @NonNull
    public final TextView tvSphygmoRecordDate;

    /**
     * A TextView from slot 2.
     */
    @NonNull
    public final TextView tvSphygmoRecordSys;

    /**
     * A TextView from slot 3, separate from the one in slot 2.
     */
    @NonNull
    public final TextView tvSphygmoRecordSysUnit;

    /**
     * A TextView from slot 4.
     */
    @NonNull
    public final TextView tvSphygmoRecordPulse;

    /**
     * An ImageView from slot 5; the caller attaches any click handling.
     */
    @NonNull
    public final ImageView ivSphygmoRecordDelete;

    /**
     * Views arrive in slot order 1 to 5, which the constructor's parameters must match.
     */
    protected AilinkSphygmoRecordItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvSphygmoRecordDate, TextView tvSphygmoRecordSys, TextView tvSphygmoRecordSysUnit, TextView tvSphygmoRecordPulse, ImageView ivSphygmoRecordDelete) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSphygmoRecordDate = tvSphygmoRecordDate;
        this.tvSphygmoRecordSys = tvSphygmoRecordSys;
        this.tvSphygmoRecordSysUnit = tvSphygmoRecordSysUnit;
        this.tvSphygmoRecordPulse = tvSphygmoRecordPulse;
        this.ivSphygmoRecordDelete = ivSphygmoRecordDelete;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters without adding the row.
     */
    @NonNull
    public static AilinkSphygmoRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AilinkSphygmoRecordItemBinding>inflateInternal(inflater, R.layout.ailink_sphygmo_record_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the row's root layout parameters are not applied until it is added.
     */
    @NonNull
    public static AilinkSphygmoRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be this layout's root, since the result is cast to this type.
     */
    public static AilinkSphygmoRecordItemBinding bind(@NonNull View view) {
        return (AilinkSphygmoRecordItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_sphygmo_record_item);
    }
}
