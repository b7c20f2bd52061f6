package com.solretro.modulenavigation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * One planned route (R.layout.item_route_planning, included three times): its labels, distance and duration; the selected route is marked.
 */
public abstract class ItemRoutePlanningBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvDuration;

    @Bindable
    protected String mTitle;

    @Bindable
    protected String mDistance;

    @Bindable
    protected String mDuration;

    @Bindable
    protected Boolean mSelected;

    protected ItemRoutePlanningBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvDistance, TextView tvDuration) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvDistance = tvDistance;
        this.tvDuration = tvDuration;
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setDistance(@Nullable String distance);

    public abstract void setDuration(@Nullable String duration);

    public abstract void setSelected(@Nullable Boolean selected);
}
