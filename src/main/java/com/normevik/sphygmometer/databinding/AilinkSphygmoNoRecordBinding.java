/*
 * Holds the empty-state layout's ImageView and TextView as final fields set once in the
 * constructor. inflate creates the tree through the default binding component, and bind wraps one
 * already inflated. The caller decides when the views are shown.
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
 * Data binding of ailink_sphygmo_no_record: the empty state when there is no reading.
 */
public abstract class AilinkSphygmoNoRecordBinding extends ViewDataBinding {
    /**
     * An ImageView filled from binding slot 1.
     */
    @NonNull
    public final ImageView ivSphygmoHomeNoRecord;

    /**
     * A TextView from slot 2.
     */
    @NonNull
    public final TextView tvSphygmoHomeNoRecord;

    /**
     * Views come in slot order: image first, then text.
     */
    protected AilinkSphygmoNoRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSphygmoHomeNoRecord, TextView tvSphygmoHomeNoRecord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSphygmoHomeNoRecord = ivSphygmoHomeNoRecord;
        this.tvSphygmoHomeNoRecord = tvSphygmoHomeNoRecord;
    }

    /**
     * attachToRoot true adds the tree to root; false only borrows root's layout parameters.
     */
    @NonNull
    public static AilinkSphygmoNoRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AilinkSphygmoNoRecordBinding>inflateInternal(inflater, R.layout.ailink_sphygmo_no_record, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the view is returned detached.
     */
    @NonNull
    public static AilinkSphygmoNoRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be this layout's root; the result is cast to this type.
     */
    public static AilinkSphygmoNoRecordBinding bind(@NonNull View view) {
        return (AilinkSphygmoNoRecordBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_sphygmo_no_record);
    }
}
