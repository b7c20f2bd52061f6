package com.solretro.modulenavigation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solretro.modulenavigation.BR;

/**
 * The generated form of the item_nav_history binding: views by their binding tags (root 0, then 1..1),
 * variables set through setVariable, texts applied in executeBindings.
 */
public class ItemNavHistoryBindingImpl extends ItemNavHistoryBinding {

    public ItemNavHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemNavHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            setItem((Object) variable);
        } else if (BR.position == variableId) {
            setPosition((Integer) variable);
        } else if (BR.itemClick == variableId) {
            setItemClick((com.solretro.modulenavigation.base.OnItemClick) variable);
        } else if (BR.itemExt == variableId) {
            setItemExt((Object) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(@Nullable Object item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable Integer position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setItemClick(@Nullable com.solretro.modulenavigation.base.OnItemClick itemClick) {
        this.mItemClick = itemClick;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemClick);
        super.requestRebind();
    }

    @Override
    public void setItemExt(@Nullable Object itemExt) {
        this.mItemExt = itemExt;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemExt);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        tvName.setText(mItem instanceof com.solretro.modulenavigation.bean.NavHistoryItem
                ? ((com.solretro.modulenavigation.bean.NavHistoryItem) mItem).getName() : null);
        final Object item = mItem;
        final int position = mPosition == null ? 0 : mPosition;
        final com.solretro.modulenavigation.base.OnItemClick itemClick = mItemClick;
        getRoot().setOnClickListener(itemClick == null ? null : v -> itemClick.onItemClick(v, item, position));
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
