/*
 * Holds one live-reading item's views, three TextViews and an ImageView, as final fields set once
 * in the constructor. inflate creates a new view tree through the default binding component, and
 * bind wraps an existing one. The caller writes the text and controls the image directly, since no
 * expression is bound.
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
 * Data binding of ailink_sphygmo_home_measure_item: one value of the live measurement (title, value, unit, and the pulse icon).
 */
public abstract class AilinkSphygmoHomeMeasureItemBinding extends ViewDataBinding {
    /**
     * A TextView filled from binding slot 1.
     */
    @NonNull
    public final TextView tvSphygmoMeasureTitle;

    /**
     * A TextView from slot 2.
     */
    @NonNull
    public final TextView tvSphygmoMeasureData;

    /**
     * A TextView from slot 3; slots 2 and 3 are distinct views, so text meant for one does not
     * show in the other.
     */
    @NonNull
    public final TextView tvSphygmoMeasureValue;

    /**
     * An ImageView from slot 4.
     */
    @NonNull
    public final ImageView ivSphygmoMeasurePulse;

    /**
     * Views come in the slot order 1 to 4 used by the subclass's id map.
     */
    protected AilinkSphygmoHomeMeasureItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvSphygmoMeasureTitle, TextView tvSphygmoMeasureData, TextView tvSphygmoMeasureValue, ImageView ivSphygmoMeasurePulse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSphygmoMeasureTitle = tvSphygmoMeasureTitle;
        this.tvSphygmoMeasureData = tvSphygmoMeasureData;
        this.tvSphygmoMeasureValue = tvSphygmoMeasureValue;
        this.ivSphygmoMeasurePulse = ivSphygmoMeasurePulse;
    }

    /**
     * attachToRoot true adds the tree to root; false uses root only for layout parameters.
     */
    @NonNull
    public static AilinkSphygmoHomeMeasureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AilinkSphygmoHomeMeasureItemBinding>inflateInternal(inflater, R.layout.ailink_sphygmo_home_measure_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the item is returned detached for the caller to add.
     */
    @NonNull
    public static AilinkSphygmoHomeMeasureItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be this layout's root; the result is cast to this type.
     */
    public static AilinkSphygmoHomeMeasureItemBinding bind(@NonNull View view) {
        return (AilinkSphygmoHomeMeasureItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_sphygmo_home_measure_item);
    }
}
