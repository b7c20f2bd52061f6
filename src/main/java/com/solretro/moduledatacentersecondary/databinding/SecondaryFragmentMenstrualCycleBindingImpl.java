/*
 * Connects the cycle screen's views to typed fields. A static table gives each view id a slot
 * number, and mapBindings fills a 16-slot array from the root view, with slot 0 being the
 * NestedScrollView root. The private constructor then passes slots 1 to 15 to the superclass in
 * that order, each cast to its view type. The layout has no variables and no observed fields, so
 * the dirty-flag methods only set and clear the single flag and executeBindings writes nothing to
 * any view.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solretro.moduledatacentersecondary.R;

/**
 * Binds the views of secondary_fragment_menstrual_cycle (the cycle calendar screen). The layout binds no
 * expressions, so every view is found by its id.
 */
public class SecondaryFragmentMenstrualCycleBindingImpl extends SecondaryFragmentMenstrualCycleBinding  {

    /**
     * Null because the layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the bindings[] index the constructor casts for that
        // view. A mismatch gives the wrong view or a ClassCastException.
        sViewsWithIds.put(R.id.cl_menstrual_cycle_period, 1);
        sViewsWithIds.put(R.id.cl_menstrual_cycle_physical, 2);
        sViewsWithIds.put(R.id.ecv_menstrual_cycle, 3);
        sViewsWithIds.put(R.id.flow_menstrual_cycle, 4);
        sViewsWithIds.put(R.id.group_menstrual_cycle, 5);
        sViewsWithIds.put(R.id.iv_menstrual_cycle_period, 6);
        sViewsWithIds.put(R.id.iv_menstrual_cycle_physical, 7);
        sViewsWithIds.put(R.id.iv_menstrual_cycle_physical_arrow, 8);
        sViewsWithIds.put(R.id.ll_menstrual_cycle_in_period, 9);
        sViewsWithIds.put(R.id.ll_menstrual_cycle_in_predict_period, 10);
        sViewsWithIds.put(R.id.ll_menstrual_cycle_in_pregnant_period, 11);
        sViewsWithIds.put(R.id.sc_menstrual_cycle_period, 12);
        sViewsWithIds.put(R.id.tv_menstrual_cycle_period, 13);
        sViewsWithIds.put(R.id.tv_menstrual_cycle_physical, 14);
        sViewsWithIds.put(R.id.tv_menstrual_cycle_symptom_title, 15);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public SecondaryFragmentMenstrualCycleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root plus the 15 ids in the table, which covers the highest slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SecondaryFragmentMenstrualCycleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the number of observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.solretro.moduleview.calendar.ElinkCalendarView) bindings[3]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.Switch) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag the layout put on the root view; setRootTag then records this binding on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one binding pass, even though there is nothing to bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier value with flag 0, the only flag there is.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, which holds from invalidateAll until the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            // Reports true for every id and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases, so returning false means a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags under the same lock invalidateAll uses; after this,
        // hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
