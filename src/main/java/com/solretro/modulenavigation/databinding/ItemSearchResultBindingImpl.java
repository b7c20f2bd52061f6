/*
 * Shows a PoiSearchResult's name and address in a row and reports taps on the row through
 * OnItemClick. setItem marks a dirty bit and requests a rebind. executeBindings consumes the bits,
 * rewriting the texts for a new item and attaching the click listener on a full rebind. A tap
 * reaches _internalCallbackOnClick through the shared OnClickListener and uses the item, position
 * and callback held at that moment.
 */
package com.solretro.modulenavigation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solretro.modulenavigation.BR;
import com.solretro.modulenavigation.R;

public class ItemSearchResultBindingImpl extends ItemSearchResultBinding implements com.solretro.modulenavigation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers in the array that mapBindings fills: 0 root, 1 name view, 2 address view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_address, 2);
    }
    /**
     * One listener for the row's lifetime, built in the constructor with source id 1 and set on
     * the root when the full-rebind bit is present.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * 0x1 means a new item and 0x8 a full rebind; the starting all-ones value is replaced by 0x8
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ItemSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 precedes slot 1 because the parent takes the address view first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root, so the binding can be reached from the row's
        // view.
        setRootTag(root);
        mCallback1 = new com.solretro.modulenavigation.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (BR.item == variableId) {
            setItem((com.solretro.modulenavigation.bean.PoiSearchResult) variable);
        }
        else if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BR.itemClick == variableId) {
            setItemClick((com.solretro.modulenavigation.base.OnItemClick) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.solretro.modulenavigation.bean.PoiSearchResult Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Neither this nor setItemClick marks a bit, since both values are read only inside the click
     * callback and no view shows them.
     */
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
    }
    @Override
    public void setItemClick(@Nullable com.solretro.modulenavigation.base.OnItemClick ItemClick) {
        this.mItemClick = ItemClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step keeps bits set by a setter during the
        // pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solretro.modulenavigation.bean.PoiSearchResult item = mItem;
        // A fresh binding given an item has flags 0x9, so the texts and the listener are both set.
        // A later setItem gives 0x1, which passes this test but not the 0x8 test below.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, item != null ? item.getName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, item != null ? item.getAddress() : null);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            getRoot().setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        if (mItemClick != null && mItem != null) {
            // A null position reaches the callback as 0 through safeUnbox. Without both an item
            // and a callback the tap is ignored.
            mItemClick.onItemClick(callbackArg_0, mItem, androidx.databinding.ViewDataBinding.safeUnbox(mPosition));
        }
    }
}
