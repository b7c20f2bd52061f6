/*
 * Finds the settings tab's eleven views once by id, into a twelve-slot array, and casts each slot
 * to the type of the parent field it fills. It then stores itself on the root view and keeps one
 * dirty bit. With no variables or observed fields, a binding pass writes nothing and only clears
 * that bit.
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
 * Binds the views of ailink_sphygmo_fragment_settings by id; the layout binds no expressions.
 */
public class AilinkSphygmoFragmentSettingsBindingImpl extends AilinkSphygmoFragmentSettingsBinding {
    /**
     * Null since no other layout is included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to slot; slot 0 is reserved for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run 1 to 11 in the order of the parent constructor's view parameters; a wrong
        // number puts a view in the wrong field or fails a cast.
        sViewsWithIds.put(R.id.ll_sphygmo_settings_device, 1);
        sViewsWithIds.put(R.id.iv_sphygmo_settings_device, 2);
        sViewsWithIds.put(R.id.tv_sphygmo_settings_name, 3);
        sViewsWithIds.put(R.id.tv_sphygmo_settings_mac, 4);
        sViewsWithIds.put(R.id.usv_sphygmo_settings_unit, 5);
        sViewsWithIds.put(R.id.sc_sphygmo_settings_voice, 6);
        sViewsWithIds.put(R.id.cl_sphygmo_settings_google_fit, 7);
        sViewsWithIds.put(R.id.sc_sphygmo_settings_google_fit, 8);
        sViewsWithIds.put(R.id.mthi_sphygmo_settings, 9);
        sViewsWithIds.put(R.id.layout_sphygmo_settings_customize_info, 10);
        sViewsWithIds.put(R.id.tv_sphygmo_settings_delete, 11);
    }

    /**
     * The count 12 covers the root plus eleven views; adding a view means a new map entry and a
     * count of 13.
     */
    public AilinkSphygmoFragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private AilinkSphygmoFragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the declared field types; the slot-7 view is cast to LinearLayout, so the
        // layout must keep that type for that id.
        super(bindingComponent, root, 0,
            (android.widget.LinearLayout) bindings[1],
            (android.widget.ImageView) bindings[2],
            (android.widget.TextView) bindings[3],
            (android.widget.TextView) bindings[4],
            (com.normevik.sphygmometer.widget.SphygmoUnitSwitchView) bindings[5],
            (androidx.appcompat.widget.SwitchCompat) bindings[6],
            (android.widget.LinearLayout) bindings[7],
            (androidx.appcompat.widget.SwitchCompat) bindings[8],
            (com.normevik.modulebase.widget.MyTextHintImage) bindings[9],
            (android.widget.FrameLayout) bindings[10],
            (android.widget.TextView) bindings[11]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so bind on the same view returns it instead of building
        // a new one.
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards the reads in hasPendingBindings and the reset in executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the library to run a pass later instead of binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a pass is pending; 0x1 after invalidateAll, 0 after a pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and keeps nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change because no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty bit, as no expressions exist.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits are set at field initialization; the constructor's invalidateAll then leaves 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
