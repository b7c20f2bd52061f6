/*
 * Connects the report screen layout to typed view fields. The constructor maps the inflated tree
 * into a 16-slot array, casts each slot into the base class and links the one included data block
 * as a child binding. The layout has no expressions, so a rebind only clears this binding's dirty
 * flag and then runs the child. Each of invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings acts on this binding first and then on layoutSphygmoReportData.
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
 * Binds the views of ailink_sphygmo_activity_report by id and its included layouts; the layout binds no expressions.
 */
public class AilinkSphygmoActivityReportBindingImpl extends AilinkSphygmoActivityReportBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sixteen slots: slot 0 is the root and slots 1 to 15 are the exposed views and the
        // include. The include entry puts the ailink_shpygmo_home_data binding at slot 3 inside
        // the view at slot 2, which is why slot 3 has no entry in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(2, new String[] {"ailink_shpygmo_home_data"}, new int[] {3}, new int[] {R.layout.ailink_shpygmo_home_data});
        // Each id maps to a slot whose cast in the private constructor must match the view's
        // class; a mismatch fails with ClassCastException when the binding is built.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_sphygmo_report, 1);
        sViewsWithIds.put(R.id.cl_sphygmo_report_data, 2);
        sViewsWithIds.put(R.id.sbbv_sphygmo_report, 4);
        sViewsWithIds.put(R.id.rg_sphygmo_report_mood, 5);
        sViewsWithIds.put(R.id.rb_sphygmo_report_good_mood, 6);
        sViewsWithIds.put(R.id.rb_sphygmo_report_normal_mood, 7);
        sViewsWithIds.put(R.id.rb_sphygmo_report_bad_mood, 8);
        sViewsWithIds.put(R.id.rg_sphygmo_report_medicine, 9);
        sViewsWithIds.put(R.id.rb_sphygmo_report_medicine_no, 10);
        sViewsWithIds.put(R.id.rb_sphygmo_report_medicine_had, 11);
        sViewsWithIds.put(R.id.cl_sphygmo_report_bottom, 12);
        sViewsWithIds.put(R.id.iv_sphygmo_report_device, 13);
        sViewsWithIds.put(R.id.tv_sphygmo_report_name, 14);
        sViewsWithIds.put(R.id.tv_sphygmo_report_tips, 15);
    }

    public AilinkSphygmoActivityReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once to fill the array, and the private constructor then
        // casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private AilinkSphygmoActivityReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (androidx.appcompat.widget.Toolbar) bindings[1],
            (android.widget.LinearLayout) bindings[2],
            (AilinkShpygmoHomeDataBinding) bindings[3],
            (com.solretro.moduledatacentersecondary.widget.BloodBlockView) bindings[4],
            (android.widget.RadioGroup) bindings[5],
            (android.widget.RadioButton) bindings[6],
            (android.widget.RadioButton) bindings[7],
            (android.widget.RadioButton) bindings[8],
            (android.widget.RadioGroup) bindings[9],
            (android.widget.RadioButton) bindings[10],
            (android.widget.RadioButton) bindings[11],
            (android.widget.LinearLayout) bindings[12],
            (android.widget.ImageView) bindings[13],
            (android.widget.TextView) bindings[14],
            (android.widget.TextView) bindings[15]);
        ((View) bindings[0]).setTag(null);
        // Registering the child before invalidateAll means the child's rebind requests go through
        // this binding, so executeBindingsOn below refreshes it in the same pass.
        setContainedBinding(this.layoutSphygmoReportData);
        // Stores this binding on the root view so that a later bind or lookup on that view finds
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The field starts as all ones, but this call sets it to 1 during construction; only
            // zero versus nonzero matters.
            mDirtyFlags = 0x1L;
        }
        layoutSphygmoReportData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding has nothing pending itself, so the answer depends on the included data
        // block.
        if (layoutSphygmoReportData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id and value are dropped and the method still
        // returns true.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutSphygmoReportData.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given a local field count of 0, so no observable is registered and this
        // never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply here, so executing only clears the flag and then
            // runs the child's pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutSphygmoReportData);
    }

    /**
     * Read and written only under this object's lock. The initializer runs right after super() and
     * before invalidateAll replaces the value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
