package com.solretro.modulenavigation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * One figure of the navigation screen (R.layout.item_navi_info): title, value and unit.
 */
public abstract class ItemNaviInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    @NonNull
    public final TextView tvUnit;

    @Bindable
    protected String mTitle;

    @Bindable
    protected String mValue;

    @Bindable
    protected String mUnit;

    protected ItemNaviInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvValue, TextView tvUnit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.tvUnit = tvUnit;
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setValue(@Nullable String value);

    public abstract void setUnit(@Nullable String unit);
}
