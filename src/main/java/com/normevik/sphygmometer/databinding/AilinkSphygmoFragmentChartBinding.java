/*
 * Exposes the trend screen's chart view and six statistic tiles, and provides inflate and bind
 * factories for ailink_sphygmo_fragment_chart. Each tile is a full
 * AilinkSphygmoChartStatisItemBinding rather than a bare view, so callers reach a tile's parts
 * through it, for example layoutSphygmoChartPulse.tvSphygmoChartStatisValue. The subclass keeps
 * the six tile bindings registered as children, so lifecycle and rebinds of this binding reach
 * them.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevik.sphygmometer.widget.SphygmoChartView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.sphygmometer.R;

/**
 * Data binding of ailink_sphygmo_fragment_chart: the trend chart and its six statistics.
 */
public abstract class AilinkSphygmoFragmentChartBinding extends ViewDataBinding {
    @NonNull
    public final SphygmoChartView scvSphygmoChart;

    /**
     * All six tiles share one layout, so only the field tells them apart; the subclass fills them
     * by slot order, 2 to 7, starting with this one.
     */
    @NonNull
    public final AilinkSphygmoChartStatisItemBinding layoutSphygmoChartNormal;

    @NonNull
    public final AilinkSphygmoChartStatisItemBinding layoutSphygmoChartHigh;

    @NonNull
    public final AilinkSphygmoChartStatisItemBinding layoutSphygmoChartHighMax;

    @NonNull
    public final AilinkSphygmoChartStatisItemBinding layoutSphygmoChartLowMax;

    @NonNull
    public final AilinkSphygmoChartStatisItemBinding layoutSphygmoChartAverage;

    @NonNull
    public final AilinkSphygmoChartStatisItemBinding layoutSphygmoChartPulse;

    /**
     * Tile bindings arrive already built by mapping and are stored once; they are never replaced
     * afterwards.
     */
    protected AilinkSphygmoFragmentChartBinding(Object _bindingComponent, View _root, int _localFieldCount, SphygmoChartView scvSphygmoChart, AilinkSphygmoChartStatisItemBinding layoutSphygmoChartNormal, AilinkSphygmoChartStatisItemBinding layoutSphygmoChartHigh, AilinkSphygmoChartStatisItemBinding layoutSphygmoChartHighMax, AilinkSphygmoChartStatisItemBinding layoutSphygmoChartLowMax, AilinkSphygmoChartStatisItemBinding layoutSphygmoChartAverage, AilinkSphygmoChartStatisItemBinding layoutSphygmoChartPulse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scvSphygmoChart = scvSphygmoChart;
        this.layoutSphygmoChartNormal = layoutSphygmoChartNormal;
        this.layoutSphygmoChartHigh = layoutSphygmoChartHigh;
        this.layoutSphygmoChartHighMax = layoutSphygmoChartHighMax;
        this.layoutSphygmoChartLowMax = layoutSphygmoChartLowMax;
        this.layoutSphygmoChartAverage = layoutSphygmoChartAverage;
        this.layoutSphygmoChartPulse = layoutSphygmoChartPulse;
    }

    @NonNull
    public static AilinkSphygmoFragmentChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default binding component is passed on, and the layout id selects the concrete class
        // to build.
        return ViewDataBinding.<AilinkSphygmoFragmentChartBinding>inflateInternal(inflater, R.layout.ailink_sphygmo_fragment_chart, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AilinkSphygmoFragmentChartBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent nothing is attached, and the root's layout_ attributes are not
        // applied.
        return inflate(inflater, null, false);
    }

    public static AilinkSphygmoFragmentChartBinding bind(@NonNull View view) {
        // The view must be the root of an inflated ailink_sphygmo_fragment_chart layout for the
        // lookup and the cast to succeed.
        return (AilinkSphygmoFragmentChartBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_sphygmo_fragment_chart);
    }
}
