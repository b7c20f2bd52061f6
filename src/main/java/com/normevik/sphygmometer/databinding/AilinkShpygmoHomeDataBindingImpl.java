/*
 * Concrete binding for the section with three value rows. The public constructor maps the inflated
 * tree into a seven-slot array in one pass, and the private one stores the slots in the parent's
 * fields and registers the three nested bindings. From then on, invalidation, the pending-binding
 * check, the lifecycle owner and execution are all passed on to those nested bindings. No
 * variables are declared, so one dirty bit only records that a pass is pending; executing clears
 * it and then runs the nested bindings.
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
 * Binds the views of ailink_shpygmo_home_data by id and its included layouts; the layout binds no expressions.
 */
public class AilinkShpygmoHomeDataBindingImpl extends AilinkShpygmoHomeDataBinding {
    /**
     * Describes which slots are filled by included layouts rather than by plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: slot 0 is the root, slots 1 to 3 are views found by id, and slots 4 to 6
        // are included layouts. This count must match the 7 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // All three includes sit under slot 0 and fill slots 4, 5 and 6 in the order high, low,
        // pulse. The private constructor's casts depend on that order.
        sIncludes.setIncludes(0, new String[] {"ailink_shpygmo_home_data_item", "ailink_shpygmo_home_data_item", "ailink_shpygmo_home_data_item"}, new int[] {4, 5, 6}, new int[] {R.layout.ailink_shpygmo_home_data_item, R.layout.ailink_shpygmo_home_data_item, R.layout.ailink_shpygmo_home_data_item});
        // Maps each view id to the array slot it fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_sphygmo_home_data_date, 1);
        sViewsWithIds.put(R.id.ssv_sphygmo_home_data_status, 2);
        sViewsWithIds.put(R.id.tv_sphygmo_home_data_suggest, 3);
    }

    public AilinkShpygmoHomeDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns the filled array, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AilinkShpygmoHomeDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast to the field types in the order fixed by the static tables; reordering
        // either side would hand a field the wrong view.
        super(bindingComponent, root, 0,
            (android.widget.TextView) bindings[1],
            (com.normevik.sphygmometer.widget.SphygmoStatusView) bindings[2],
            (android.widget.TextView) bindings[3],
            (AilinkShpygmoHomeDataItemBinding) bindings[4],
            (AilinkShpygmoHomeDataItemBinding) bindings[5],
            (AilinkShpygmoHomeDataItemBinding) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // Marking the nested bindings as contained routes any rebind they request to this binding
        // rather than scheduling them separately.
        setContainedBinding(this.layoutSphygmoDataHigh);
        setContainedBinding(this.layoutSphygmoDataLow);
        setContainedBinding(this.layoutSphygmoDataPulse);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // Sets the dirty flag and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, because no variables need their own flags.
            mDirtyFlags = 0x1L;
        }
        // Invalidation cascades, so the three value rows are rebound as well.
        layoutSphygmoDataHigh.invalidateAll();
        layoutSphygmoDataLow.invalidateAll();
        layoutSphygmoDataPulse.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in any nested binding counts as pending here, because they are executed
        // from this binding.
        if (layoutSphygmoDataHigh.hasPendingBindings()) {
            return true;
        }
        if (layoutSphygmoDataLow.hasPendingBindings()) {
            return true;
        }
        if (layoutSphygmoDataPulse.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so the value is ignored and every id is reported as accepted.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutSphygmoDataHigh.setLifecycleOwner(lifecycleOwner);
        layoutSphygmoDataLow.setLifecycleOwner(lifecycleOwner);
        layoutSphygmoDataPulse.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the nested bindings execute.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutSphygmoDataHigh);
        executeBindingsOn(layoutSphygmoDataLow);
        executeBindingsOn(layoutSphygmoDataPulse);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to bit 0. Any
     * nonzero value means a pass is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
