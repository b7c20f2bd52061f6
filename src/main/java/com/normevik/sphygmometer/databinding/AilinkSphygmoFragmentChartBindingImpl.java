/*
 * Builds the trend screen binding: mapBindings fills an eight-slot array with the root, the chart
 * view and six statistic tile bindings, and the constructor casts them into the base class. The
 * constructor then registers each tile as a child. Every lifecycle method forwards to the tiles in
 * the same fixed order: Normal, High, HighMax, LowMax, Average, Pulse. The layout itself binds no
 * expressions, so its own rebind only clears a dirty flag before running each tile's pending
 * bindings.
 */
package com.normevik.sphygmometer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normevik.sphygmometer.R;

/**
 * Binds the views of ailink_sphygmo_fragment_chart by id and its included layouts; the layout binds no expressions.
 */
public class AilinkSphygmoFragmentChartBindingImpl extends AilinkSphygmoFragmentChartBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: the root at 0, the chart at 1 and the six tiles at 2 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // All six includes sit directly under the root (parent slot 0) and use the same layout.
        // The order of indices 2 to 7 decides which tile becomes Normal, High, HighMax, LowMax,
        // Average and Pulse in the constructor.
        sIncludes.setIncludes(0, new String[] {"ailink_sphygmo_chart_statis_item", "ailink_sphygmo_chart_statis_item", "ailink_sphygmo_chart_statis_item", "ailink_sphygmo_chart_statis_item", "ailink_sphygmo_chart_statis_item", "ailink_sphygmo_chart_statis_item"}, new int[] {2, 3, 4, 5, 6, 7}, new int[] {R.layout.ailink_sphygmo_chart_statis_item, R.layout.ailink_sphygmo_chart_statis_item, R.layout.ailink_sphygmo_chart_statis_item, R.layout.ailink_sphygmo_chart_statis_item, R.layout.ailink_sphygmo_chart_statis_item, R.layout.ailink_sphygmo_chart_statis_item});
        sViewsWithIds = new SparseIntArray();
        // Only the chart is found by id; the tiles are found through the include entries above.
        sViewsWithIds.put(R.id.scv_sphygmo_chart, 1);
    }

    public AilinkSphygmoFragmentChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One walk of the tree fills all eight slots, including building the six tile bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AilinkSphygmoFragmentChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (com.normevik.sphygmometer.widget.SphygmoChartView) bindings[1],
            (AilinkSphygmoChartStatisItemBinding) bindings[2],
            (AilinkSphygmoChartStatisItemBinding) bindings[3],
            (AilinkSphygmoChartStatisItemBinding) bindings[4],
            (AilinkSphygmoChartStatisItemBinding) bindings[5],
            (AilinkSphygmoChartStatisItemBinding) bindings[6],
            (AilinkSphygmoChartStatisItemBinding) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Registering each tile before invalidateAll routes the tile's rebind requests through
        // this binding, so one pass here refreshes all tiles.
        setContainedBinding(this.layoutSphygmoChartNormal);
        setContainedBinding(this.layoutSphygmoChartHigh);
        setContainedBinding(this.layoutSphygmoChartHighMax);
        setContainedBinding(this.layoutSphygmoChartLowMax);
        setContainedBinding(this.layoutSphygmoChartAverage);
        setContainedBinding(this.layoutSphygmoChartPulse);
        // Stores this binding on the root so that a later bind on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones initial value during construction; only zero versus nonzero is
            // tested.
            mDirtyFlags = 0x1L;
        }
        // Every tile is marked dirty as well, so a full invalidate reaches all six tiles and not
        // only this binding.
        layoutSphygmoChartNormal.invalidateAll();
        layoutSphygmoChartHigh.invalidateAll();
        layoutSphygmoChartHighMax.invalidateAll();
        layoutSphygmoChartLowMax.invalidateAll();
        layoutSphygmoChartAverage.invalidateAll();
        layoutSphygmoChartPulse.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The checks stop at the first pending tile. For example, if only Average is dirty, the
        // first four tiles are checked and found clean, and then true is returned.
        if (layoutSphygmoChartNormal.hasPendingBindings()) {
            return true;
        }
        if (layoutSphygmoChartHigh.hasPendingBindings()) {
            return true;
        }
        if (layoutSphygmoChartHighMax.hasPendingBindings()) {
            return true;
        }
        if (layoutSphygmoChartLowMax.hasPendingBindings()) {
            return true;
        }
        if (layoutSphygmoChartAverage.hasPendingBindings()) {
            return true;
        }
        if (layoutSphygmoChartPulse.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout; every id is ignored and true is returned.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each tile receives the same owner as this binding.
        layoutSphygmoChartNormal.setLifecycleOwner(lifecycleOwner);
        layoutSphygmoChartHigh.setLifecycleOwner(lifecycleOwner);
        layoutSphygmoChartHighMax.setLifecycleOwner(lifecycleOwner);
        layoutSphygmoChartLowMax.setLifecycleOwner(lifecycleOwner);
        layoutSphygmoChartAverage.setLifecycleOwner(lifecycleOwner);
        layoutSphygmoChartPulse.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given a local field count of 0, so nothing is observed and no rebind is
        // ever requested from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // This binding has no views to update itself, so only the flag is reset before the
            // tiles run.
            mDirtyFlags = 0;
        }
        // Runs each tile's pending bindings in field order, so all six are current when this call
        // returns.
        executeBindingsOn(layoutSphygmoChartNormal);
        executeBindingsOn(layoutSphygmoChartHigh);
        executeBindingsOn(layoutSphygmoChartHighMax);
        executeBindingsOn(layoutSphygmoChartLowMax);
        executeBindingsOn(layoutSphygmoChartAverage);
        executeBindingsOn(layoutSphygmoChartPulse);
    }

    /**
     * Guarded by this object's lock wherever it is read or written.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
