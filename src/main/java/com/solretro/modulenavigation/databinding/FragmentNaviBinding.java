/*
 * Gives typed access to the fragment_navi layout: an AMapNaviView and the root ConstraintLayout,
 * exposed as routePlanning. It also carries a NaviViewModel variable, which subclasses set and
 * getViewModel reads back. The inflate and bind overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated ones, which pass this layout's id to
 * ViewDataBinding.
 */
package com.solretro.modulenavigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.navi.AMapNaviView;
import com.solretro.modulenavigation.R;
import com.solretro.modulenavigation.fragment.navi.NaviViewModel;

public abstract class FragmentNaviBinding extends ViewDataBinding {
  /**
   * Held as its concrete AMapNaviView type, so callers can reach that view's own methods without a
   * cast.
   */
  @NonNull
  public final AMapNaviView amapNaviView;

  /**
   * The root of this layout; the concrete binding fills it from slot 0 of the mapped views.
   */
  @NonNull
  public final ConstraintLayout routePlanning;

  @Bindable
  protected NaviViewModel mViewModel;

  protected FragmentNaviBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AMapNaviView amapNaviView, ConstraintLayout routePlanning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amapNaviView = amapNaviView;
    this.routePlanning = routePlanning;
  }

  /**
   * Abstract, so the concrete binding decides what a new value does besides being stored.
   */
  public abstract void setViewModel(@Nullable NaviViewModel viewModel);

  @Nullable
  public NaviViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, root only supplies layout parameters, as
    // with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNaviBinding>inflateInternal(inflater, R.layout.fragment_navi, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNaviBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated layout stays detached until the caller adds
    // it.
    return ViewDataBinding.<FragmentNaviBinding>inflateInternal(inflater, R.layout.fragment_navi, null, false, component);
  }

  public static FragmentNaviBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNaviBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing this layout's id is what makes the library return this binding type, so the cast
    // matches.
    return (FragmentNaviBinding)bind(component, view, R.layout.fragment_navi);
  }
}
