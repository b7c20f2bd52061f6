/*
 * Concrete binding for the drawer screen. The constructor maps the tree into four slots, with slot
 * 0 the drawer root and slots 1 to 3 the pager, navigation bar and list. It fills the parent's
 * fields from those slots, tags the root and schedules a pass. The layout has no variables, so
 * binding only clears the pending flag.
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
 * Binds the views of ailink_sphygmo_activity_main by id; the layout binds no expressions.
 */
public class AilinkSphygmoActivityMainBindingImpl extends AilinkSphygmoActivityMainBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the three inner views are looked up by id; the drawer is the root and takes slot 0.
        sViewsWithIds.put(R.id.vp_sphygmo_main, 1);
        sViewsWithIds.put(R.id.bnv_sphygmo_main, 2);
        sViewsWithIds.put(R.id.rv_sphygmo_main_user, 3);
    }

    public AilinkSphygmoActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 must cover the root slot plus the three ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AilinkSphygmoActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is used twice: as the drawer field and as the root view.
        super(bindingComponent, root, 0,
            (androidx.drawerlayout.widget.DrawerLayout) bindings[0],
            (androidx.viewpager2.widget.ViewPager2) bindings[1],
            (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2],
            (androidx.recyclerview.widget.RecyclerView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Links this binding to the root view so it can be fetched for that view later.
        setRootTag(root);
        // Sets the pending flag and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone marks a pending pass, since there are no variables.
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
        // Accepts every variable id without storing anything, since the layout declares none.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a pass does for this layout.
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
