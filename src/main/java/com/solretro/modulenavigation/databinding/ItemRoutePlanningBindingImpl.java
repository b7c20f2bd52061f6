/*
 * Binds a route row, keeping one dirty bit per variable plus one for a full rebind. Each setter
 * stores its value and calls changed, which marks the bit, notifies observers and requests a
 * rebind. executeBindings takes the bits and rewrites only the views whose masks match, so
 * changing one value touches one view.
 */
package com.solretro.modulenavigation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solretro.modulenavigation.BR;
import com.solretro.modulenavigation.R;

public class ItemRoutePlanningBindingImpl extends ItemRoutePlanningBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the mapped array is the root; the title, duration and distance views take
        // slots 1, 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_duration, 2);
        sViewsWithIds.put(R.id.tv_distance, 3);
    }
    /**
     * 0x1 title, 0x2 duration, 0x4 distance, 0x8 selected, 0x10 full rebind; invalidateAll narrows
     * the initial all-ones value to 0x10.
     */
    private long mDirtyFlags = -1L;

    public ItemRoutePlanningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ItemRoutePlanningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 2, 1 are passed to match the parent's distance, duration, title parameter
        // order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.duration == variableId) {
            setDuration((String) variable);
        }
        else if (BR.distance == variableId) {
            setDistance((String) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            // Returns false for an id this layout does not declare, so a caller setting variables
            // by id can tell the value was not used.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        changed(0x1L, BR.title);
    }
    @Override
    public void setDuration(@Nullable String Duration) {
        this.mDuration = Duration;
        changed(0x2L, BR.duration);
    }
    @Override
    public void setDistance(@Nullable String Distance) {
        this.mDistance = Distance;
        changed(0x4L, BR.distance);
    }
    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        changed(0x8L, BR.selected);
    }

    /**
     * Used by all four setters. It marks the flag under the lock, tells observers of that
     * property, then schedules a rebind.
     */
    private void changed(long flag, int fieldId) {
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed together, so bits set by a setter during this pass
        // survive to the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each mask is the variable's bit plus 0x10. For example, setDuration alone leaves 0x2,
        // which matches only 0x12, so only tvDuration is rewritten, while invalidateAll's 0x10
        // matches all four masks.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, mTitle);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, mDuration);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, mDistance);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // safeUnbox maps a null Boolean to false.
            getRoot().setSelected(androidx.databinding.ViewDataBinding.safeUnbox(mSelected));
        }
    }
}
