/*
 * Maps the legend entry's root and its two child views into a three-slot array and passes the two
 * children to the base class. The layout has no expressions and no includes, so the binding cycle
 * only tracks one dirty bit. The constructor sets that bit through invalidateAll, and
 * executeBindings clears it.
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
 * Binds the views of ailink_sphygmo_chart_label by id; the layout binds no expressions.
 */
public class AilinkSphygmoChartLabelBindingImpl extends AilinkSphygmoChartLabelBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout includes no other layouts.
        sIncludes = null;
        // Slot 0 is the root and the two ids fill slots 1 and 2. These slots must agree with the
        // casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_sphygmo_chart_label_color, 1);
        sViewsWithIds.put(R.id.tv_sphygmo_chart_label_name, 2);
    }

    public AilinkSphygmoChartLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AilinkSphygmoChartLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (android.view.View) bindings[1],
            (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so that a later bind on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value only means that a pass is pending; it replaces the all-ones start
            // value during construction.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout; the argument is ignored for every id and true is
        // returned.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write into the views, so a pass only resets the flag.
            mDirtyFlags = 0;
        }
    }

    /**
     * Read and written only under this object's lock. Its initializer runs after super() and
     * before the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
