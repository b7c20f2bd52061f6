/*
 * Exposes the five views of one statistic tile as final fields: a title, a tips icon, a value, its
 * unit and a status line. It also provides the inflate and bind factories for
 * ailink_sphygmo_chart_statis_item. The fragment chart binding includes this layout six times, one
 * instance per tile.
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
 * Data binding of ailink_sphygmo_chart_statis_item: one statistic of the trend page: title, tips icon, value, unit and grade.
 */
public abstract class AilinkSphygmoChartStatisItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvSphygmoChartStatisTitle;

    @NonNull
    public final ImageView ivSphygmoChartStatisTips;

    @NonNull
    public final TextView tvSphygmoChartStatisValue;

    @NonNull
    public final TextView tvSphygmoChartStatisUnit;

    @NonNull
    public final TextView tvSphygmoChartStatisStatus;

    protected AilinkSphygmoChartStatisItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvSphygmoChartStatisTitle, ImageView ivSphygmoChartStatisTips, TextView tvSphygmoChartStatisValue, TextView tvSphygmoChartStatisUnit, TextView tvSphygmoChartStatisStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSphygmoChartStatisTitle = tvSphygmoChartStatisTitle;
        this.ivSphygmoChartStatisTips = ivSphygmoChartStatisTips;
        this.tvSphygmoChartStatisValue = tvSphygmoChartStatisValue;
        this.tvSphygmoChartStatisUnit = tvSphygmoChartStatisUnit;
        this.tvSphygmoChartStatisStatus = tvSphygmoChartStatisStatus;
    }

    @NonNull
    public static AilinkSphygmoChartStatisItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id decides which concrete binding is built; the default binding component is
        // passed in.
        return ViewDataBinding.<AilinkSphygmoChartStatisItemBinding>inflateInternal(inflater, R.layout.ailink_sphygmo_chart_statis_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AilinkSphygmoChartStatisItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no attachment, and the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    public static AilinkSphygmoChartStatisItemBinding bind(@NonNull View view) {
        // The view must be the root of an inflated statistic tile, or the cast and the lookup
        // cannot yield this binding.
        return (AilinkSphygmoChartStatisItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_sphygmo_chart_statis_item);
    }
}
