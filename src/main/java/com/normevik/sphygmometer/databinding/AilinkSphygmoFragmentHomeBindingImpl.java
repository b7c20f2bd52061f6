/*
 * Builds the home screen binding from a 19-slot array. mapBindings fills the slots with the root,
 * the exposed views, six included bindings and one extra container view, and the constructor casts
 * them into the base class. The constructor then registers the six included bindings as children.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding first and then forward to those children in one fixed order. The layout has no
 * expressions, so this binding's own pass only clears its dirty flag.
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
 * Binds the views of ailink_sphygmo_fragment_home by id and its included layouts; the layout binds no expressions.
 */
public class AilinkSphygmoFragmentHomeBindingImpl extends AilinkSphygmoFragmentHomeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nineteen slots: the root at 0, exposed views and includes at 1 to 17, and at 18 the
        // container that holds the three measure items.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The title, no-record and data includes sit directly under the root and land in slots 1,
        // 16 and 17.
        sIncludes.setIncludes(0, new String[] {"ailink_sphygmo_layout_title", "ailink_sphygmo_no_record", "ailink_shpygmo_home_data"}, new int[] {1, 16, 17}, new int[] {R.layout.ailink_sphygmo_layout_title, R.layout.ailink_sphygmo_no_record, R.layout.ailink_shpygmo_home_data});
        // The three measure items share one layout and sit inside the view at slot 18. Their slot
        // order, 10, 11 and 12, decides which one becomes High, Low and Pulse.
        sIncludes.setIncludes(18, new String[] {"ailink_sphygmo_home_measure_item", "ailink_sphygmo_home_measure_item", "ailink_sphygmo_home_measure_item"}, new int[] {10, 11, 12}, new int[] {R.layout.ailink_sphygmo_home_measure_item, R.layout.ailink_sphygmo_home_measure_item, R.layout.ailink_sphygmo_home_measure_item});
        // Only plain views are found by id. Slots 1, 10 to 12, 16 and 17 come from the include
        // entries, and slots 0 and 18 are found without an id entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_sphygmo_user, 2);
        sViewsWithIds.put(R.id.iv_sphygmo_avatar, 3);
        sViewsWithIds.put(R.id.tv_sphygmo_username, 4);
        sViewsWithIds.put(R.id.iv_sphygmo_change_user, 5);
        sViewsWithIds.put(R.id.tv_sphygmo_battery, 6);
        sViewsWithIds.put(R.id.group_battery, 7);
        sViewsWithIds.put(R.id.iv_sphygmo_home_tips, 8);
        sViewsWithIds.put(R.id.tv_claim, 9);
        sViewsWithIds.put(R.id.card_sphygmo_measure, 13);
        sViewsWithIds.put(R.id.iv_sphygmo_measure, 14);
        sViewsWithIds.put(R.id.tv_sphygmo_measure, 15);
    }

    public AilinkSphygmoFragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size must cover the highest slot, 18, so it is 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 18 is not passed to the base class; it is only touched below to clear its tag.
     */
    private AilinkSphygmoFragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (AilinkSphygmoLayoutTitleBinding) bindings[1],
            (android.widget.LinearLayout) bindings[2],
            (com.normevik.modulebase.widget.RoundBgTextView) bindings[3],
            (android.widget.TextView) bindings[4],
            (android.widget.ImageView) bindings[5],
            (android.widget.TextView) bindings[6],
            (androidx.constraintlayout.widget.Group) bindings[7],
            (android.widget.ImageView) bindings[8],
            (android.widget.TextView) bindings[9],
            (AilinkSphygmoHomeMeasureItemBinding) bindings[10],
            (AilinkSphygmoHomeMeasureItemBinding) bindings[11],
            (AilinkSphygmoHomeMeasureItemBinding) bindings[12],
            (androidx.cardview.widget.CardView) bindings[13],
            (android.widget.ImageView) bindings[14],
            (android.widget.TextView) bindings[15],
            (AilinkSphygmoNoRecordBinding) bindings[16],
            (AilinkShpygmoHomeDataBinding) bindings[17]);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[18]).setTag(null);
        // Registering every include before invalidateAll routes their rebind requests through this
        // binding, so one pass here refreshes them all.
        setContainedBinding(this.layoutSphygmoTitle);
        setContainedBinding(this.layoutSphygmoHigh);
        setContainedBinding(this.layoutSphygmoLow);
        setContainedBinding(this.layoutSphygmoPulse);
        setContainedBinding(this.layoutSphygmoNoRecord);
        setContainedBinding(this.layoutShpygmoHomeData);
        // Stores this binding on the root so that a later bind on the same view returns it.
        setRootTag(root);
        // Marks this binding and, through the override below, all six children as pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones initial value during construction; only zero versus nonzero is
            // checked.
            mDirtyFlags = 0x1L;
        }
        // The children are invalidated in the same order that executeBindings later runs them.
        layoutSphygmoTitle.invalidateAll();
        layoutSphygmoHigh.invalidateAll();
        layoutSphygmoLow.invalidateAll();
        layoutSphygmoPulse.invalidateAll();
        layoutSphygmoNoRecord.invalidateAll();
        layoutShpygmoHomeData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flag is checked first under the lock, and the children are checked
        // afterwards outside it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The checks stop at the first pending child. For example, if only the no-record block is
        // dirty, four children are checked and found clean before true is returned.
        if (layoutSphygmoTitle.hasPendingBindings()) {
            return true;
        }
        if (layoutSphygmoHigh.hasPendingBindings()) {
            return true;
        }
        if (layoutSphygmoLow.hasPendingBindings()) {
            return true;
        }
        if (layoutSphygmoPulse.hasPendingBindings()) {
            return true;
        }
        if (layoutSphygmoNoRecord.hasPendingBindings()) {
            return true;
        }
        if (layoutShpygmoHomeData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared; every id is ignored and true is returned.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is applied to this binding and to each of the six children.
        super.setLifecycleOwner(lifecycleOwner);
        layoutSphygmoTitle.setLifecycleOwner(lifecycleOwner);
        layoutSphygmoHigh.setLifecycleOwner(lifecycleOwner);
        layoutSphygmoLow.setLifecycleOwner(lifecycleOwner);
        layoutSphygmoPulse.setLifecycleOwner(lifecycleOwner);
        layoutSphygmoNoRecord.setLifecycleOwner(lifecycleOwner);
        layoutShpygmoHomeData.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means that nothing is observed, so no field change requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // This binding has nothing of its own to apply, so only the flag is reset before the
            // children run.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in field order, so every included layout is current
        // when this call returns.
        executeBindingsOn(layoutSphygmoTitle);
        executeBindingsOn(layoutSphygmoHigh);
        executeBindingsOn(layoutSphygmoLow);
        executeBindingsOn(layoutSphygmoPulse);
        executeBindingsOn(layoutSphygmoNoRecord);
        executeBindingsOn(layoutShpygmoHomeData);
    }

    /**
     * Read and written only under this object's lock. Its initializer runs after super() and
     * before the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
