/*
 * Wraps the record list layout and exposes its one view, a RecyclerView, as a final field. The
 * inflate methods build a new view tree through the default binding component and return the
 * binding made for it. bind wraps a view tree that is already inflated.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.sphygmometer.R;

/**
 * Data binding of ailink_sphygmo_fragment_record: the record list.
 */
public abstract class AilinkSphygmoFragmentRecordBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from binding slot 1, which the subclass fills by view id.
     */
    @NonNull
    public final RecyclerView rvSphygmoRecord;

    /**
     * _localFieldCount is the number of observed fields, which the subclass passes as 0.
     */
    protected AilinkSphygmoFragmentRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvSphygmoRecord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvSphygmoRecord = rvSphygmoRecord;
    }

    /**
     * With attachToRoot true the new tree is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static AilinkSphygmoFragmentRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AilinkSphygmoFragmentRecordBinding>inflateInternal(inflater, R.layout.ailink_sphygmo_fragment_record, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the tree is returned unattached for the caller to place.
     */
    @NonNull
    public static AilinkSphygmoFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of this layout, since the result is cast to this type.
     */
    public static AilinkSphygmoFragmentRecordBinding bind(@NonNull View view) {
        return (AilinkSphygmoFragmentRecordBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_sphygmo_fragment_record);
    }
}
