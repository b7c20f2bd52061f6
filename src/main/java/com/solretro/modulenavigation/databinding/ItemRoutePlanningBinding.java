/*
 * Declares a route row: three TextViews for title, duration and distance, and four bindable values
 * set through abstract setters. The implementation copies each string into its view and maps the
 * boxed selected flag onto the root view's selected state.
 */
package com.solretro.modulenavigation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.item_route_planning: one planned route (its labels, travel time and
 * distance); the selected route's row is drawn selected.
 */
public abstract class ItemRoutePlanningBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDistance;
  @NonNull
  public final TextView tvDuration;
  @NonNull
  public final TextView tvTitle;
  @Bindable
  protected String mTitle;
  @Bindable
  protected String mDuration;
  @Bindable
  protected String mDistance;
  /**
   * Boxed and nullable. The implementation unboxes null as false, so a route whose flag was never
   * set is drawn unselected.
   */
  @Bindable
  protected Boolean mSelected;

  /**
   * The views arrive in the order distance, duration, title, which is the reverse of their slots
   * in the implementation.
   */
  protected ItemRoutePlanningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDistance, TextView tvDuration, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setDuration(@Nullable String duration);

  public abstract void setDistance(@Nullable String distance);

  public abstract void setSelected(@Nullable Boolean selected);
}
