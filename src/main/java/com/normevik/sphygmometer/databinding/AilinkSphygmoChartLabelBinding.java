/*
 * Gives typed access to the two views of one chart legend entry, a colour view and a name text. It
 * also offers inflate and bind entry points that return the concrete binding for the
 * ailink_sphygmo_chart_label layout.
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
 * Data binding of ailink_sphygmo_chart_label: one legend entry of the trend chart: line colour and name.
 */
public abstract class AilinkSphygmoChartLabelBinding extends ViewDataBinding {
    @NonNull
    public final View viewSphygmoChartLabelColor;

    @NonNull
    public final TextView tvSphygmoChartLabelName;

    /**
     * The local field count goes to the base class, which sizes its table of observed fields from
     * it; the concrete subclass passes 0.
     */
    protected AilinkSphygmoChartLabelBinding(Object _bindingComponent, View _root, int _localFieldCount, View viewSphygmoChartLabelColor, TextView tvSphygmoChartLabelName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewSphygmoChartLabelColor = viewSphygmoChartLabelColor;
        this.tvSphygmoChartLabelName = tvSphygmoChartLabelName;
    }

    @NonNull
    public static AilinkSphygmoChartLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default binding component is used, and the layout id selects which concrete binding
        // class is built.
        return ViewDataBinding.<AilinkSphygmoChartLabelBinding>inflateInternal(inflater, R.layout.ailink_sphygmo_chart_label, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AilinkSphygmoChartLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing is attached and the root's layout_ attributes are not
        // applied; use the three-argument form to keep them.
        return inflate(inflater, null, false);
    }

    public static AilinkSphygmoChartLabelBinding bind(@NonNull View view) {
        // The view must be the root of an inflated ailink_sphygmo_chart_label layout, because the
        // cast assumes that the lookup returns this layout's binding.
        return (AilinkSphygmoChartLabelBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_sphygmo_chart_label);
    }
}
