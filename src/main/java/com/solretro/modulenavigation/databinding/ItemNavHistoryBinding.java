package com.solretro.modulenavigation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Row of the navigation history (R.layout.item_nav_history): the destination; a tap goes to itemClick.
 */
public abstract class ItemNavHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;

    @Bindable
    protected Object mItem;

    @Bindable
    protected Integer mPosition;

    @Bindable
    protected com.solretro.modulenavigation.base.OnItemClick mItemClick;

    @Bindable
    protected Object mItemExt;

    protected ItemNavHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
    }

    public abstract void setItem(@Nullable Object item);

    public abstract void setPosition(@Nullable Integer position);

    public abstract void setItemClick(@Nullable com.solretro.modulenavigation.base.OnItemClick itemClick);

    public abstract void setItemExt(@Nullable Object itemExt);
}
