/*
 * Declares the view fields and bindable variables of the route-planning layout: a navigation map
 * view, a start button, a container and three included item rows, plus a RoutePlanningViewModel
 * and an OnItemClick. Subclasses supply the setters for the two variables. The static inflate and
 * bind methods create or attach a binding for R.layout.fragment_route_planning, using the default
 * binding component unless one is passed.
 */
package com.solretro.modulenavigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.navi.AMapNaviView;
import com.solretro.modulenavigation.R;
import com.solretro.modulenavigation.base.OnItemClick;
import com.solretro.modulenavigation.fragment.planning.RoutePlanningViewModel;

public abstract class FragmentRoutePlanningBinding extends ViewDataBinding {
  public final AMapNaviView amapNaviView;

  public final Button btnStartNavi;

  public final ConstraintLayout clRoutePlanning;

  /**
   * Each included row arrives as its own binding object, so its child views are reached through
   * that binding rather than through this class.
   */
  public final ItemRoutePlanningBinding itemRoutePlanningOne;

  public final ItemRoutePlanningBinding itemRoutePlanningThree;

  public final ItemRoutePlanningBinding itemRoutePlanningTwo;

  /**
   * The getters return these fields directly, while writing them goes through the abstract setters
   * below.
   */
  @Bindable
  protected RoutePlanningViewModel mViewModel;

  @Bindable
  protected OnItemClick mItemClick;

  /**
   * _localFieldCount tells the base class how many observable fields the concrete binding watches.
   */
  protected FragmentRoutePlanningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AMapNaviView amapNaviView, Button btnStartNavi, ConstraintLayout clRoutePlanning,
      ItemRoutePlanningBinding itemRoutePlanningOne,
      ItemRoutePlanningBinding itemRoutePlanningThree,
      ItemRoutePlanningBinding itemRoutePlanningTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amapNaviView = amapNaviView;
    this.btnStartNavi = btnStartNavi;
    this.clRoutePlanning = clRoutePlanning;
    this.itemRoutePlanningOne = itemRoutePlanningOne;
    this.itemRoutePlanningThree = itemRoutePlanningThree;
    this.itemRoutePlanningTwo = itemRoutePlanningTwo;
  }

  public abstract void setViewModel(@Nullable RoutePlanningViewModel viewModel);

  @Nullable
  public RoutePlanningViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setItemClick(@Nullable OnItemClick itemClick);

  @Nullable
  public OnItemClick getItemClick() {
    return mItemClick;
  }

  @NonNull
  public static FragmentRoutePlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRoutePlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params and the caller adds the root
    // view itself.
    return ViewDataBinding.<FragmentRoutePlanningBinding>inflateInternal(inflater, R.layout.fragment_route_planning, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRoutePlanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRoutePlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout attributes that depend on a parent container are not
    // applied.
    return ViewDataBinding.<FragmentRoutePlanningBinding>inflateInternal(inflater, R.layout.fragment_route_planning, null, false, component);
  }

  @NonNull
  public static FragmentRoutePlanningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRoutePlanningBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, since the cast relies on the base bind returning
    // the binding registered for that layout id.
    return (FragmentRoutePlanningBinding)bind(component, view, R.layout.fragment_route_planning);
  }
}
