/*
 * Holds the record tab's views, a RadioGroup, two RadioButtons and a ViewPager2, as final fields
 * set once in the constructor. inflate creates the view tree through the default binding
 * component, and bind wraps one already inflated. The class adds no listeners and no adapter, so
 * any link between the buttons and the pages is made by the code that uses it.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.sphygmometer.R;

/**
 * Data binding of ailink_sphygmo_fragment_record_container: the record tab: list/trend switch and the two pages.
 */
public abstract class AilinkSphygmoFragmentRecordContainerBinding extends ViewDataBinding {
    /**
     * Filled from binding slot 1.
     */
    @NonNull
    public final RadioGroup rgSphygmoRecordContainer;

    /**
     * Filled from binding slot 2.
     */
    @NonNull
    public final RadioButton rbSphygmoRecord;

    /**
     * Filled from binding slot 3.
     */
    @NonNull
    public final RadioButton rbSphygmoChart;

    /**
     * Filled from binding slot 4; it is handed over with no adapter set.
     */
    @NonNull
    public final ViewPager2 vpSphygmoRecordContainer;

    /**
     * Views arrive in the order of the subclass's id map, slots 1 through 4.
     */
    protected AilinkSphygmoFragmentRecordContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioGroup rgSphygmoRecordContainer, RadioButton rbSphygmoRecord, RadioButton rbSphygmoChart, ViewPager2 vpSphygmoRecordContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rgSphygmoRecordContainer = rgSphygmoRecordContainer;
        this.rbSphygmoRecord = rbSphygmoRecord;
        this.rbSphygmoChart = rbSphygmoChart;
        this.vpSphygmoRecordContainer = vpSphygmoRecordContainer;
    }

    /**
     * attachToRoot false with a non-null root still lets root supply layout parameters without
     * adding the view.
     */
    @NonNull
    public static AilinkSphygmoFragmentRecordContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AilinkSphygmoFragmentRecordContainerBinding>inflateInternal(inflater, R.layout.ailink_sphygmo_fragment_record_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so layout parameters from the layout's root element are not applied until
     * the caller adds the view.
     */
    @NonNull
    public static AilinkSphygmoFragmentRecordContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of this layout; the result is cast to this type.
     */
    public static AilinkSphygmoFragmentRecordContainerBinding bind(@NonNull View view) {
        return (AilinkSphygmoFragmentRecordContainerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_sphygmo_fragment_record_container);
    }
}
