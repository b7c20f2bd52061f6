package com.solretro.modulenavigation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * One figure of a ride record (R.layout.item_ride_record_detail): title, value and unit.
 */
public abstract class ItemRideRecordDetailBinding extends ViewDataBinding {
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

    protected ItemRideRecordDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvValue, TextView tvUnit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.tvUnit = tvUnit;
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setValue(@Nullable String value);

    public abstract void setUnit(@Nullable String unit);
}
