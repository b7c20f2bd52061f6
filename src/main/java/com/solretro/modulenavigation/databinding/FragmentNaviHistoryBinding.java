/*
 * Gives typed access to the fragment_navi_history layout: a ConstraintLayout, two RecyclerViews,
 * two TextViews and a plain View. It also carries a HistoryViewModel variable, which subclasses
 * set and getViewModel reads back. The inflate and bind overloads without a component argument
 * pass DataBindingUtil's default component to the deprecated ones. Those pass this layout's id to
 * ViewDataBinding, which returns the concrete binding that fills the fields.
 */
package com.solretro.modulenavigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulenavigation.R;
import com.solretro.modulenavigation.fragment.history.HistoryViewModel;

public abstract class FragmentNaviHistoryBinding extends ViewDataBinding {
  /**
   * Typed as ConstraintLayout, so callers can use its own methods without a cast.
   */
  @NonNull
  public final ConstraintLayout consSearchHis;

  /**
   * The binding only holds this RecyclerView; nothing in this class sets an adapter or layout
   * manager, so callers must set both before items show.
   */
  @NonNull
  public final RecyclerView rvHistory;

  /**
   * A second RecyclerView, separate from rvHistory, so each one needs its own adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final TextView tvNaviClear;

  @NonNull
  public final TextView tvNoRecord;

  /**
   * Held as a plain View, so callers can only reach the base View methods, such as visibility.
   */
  @NonNull
  public final View viewDividerHistory;

  @Bindable
  protected HistoryViewModel mViewModel;

  /**
   * Views arrive in alphabetical field order, and each one is assigned once, after the super call
   * has stored the component and root.
   */
  protected FragmentNaviHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout consSearchHis, RecyclerView rvHistory, RecyclerView rvSearchHistory,
      TextView tvNaviClear, TextView tvNoRecord, View viewDividerHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consSearchHis = consSearchHis;
    this.rvHistory = rvHistory;
    this.rvSearchHistory = rvSearchHistory;
    this.tvNaviClear = tvNaviClear;
    this.tvNoRecord = tvNoRecord;
    this.viewDividerHistory = viewDividerHistory;
  }

  /**
   * Abstract, so the concrete binding decides what storing a new value also does.
   */
  public abstract void setViewModel(@Nullable HistoryViewModel viewModel);

  @Nullable
  public HistoryViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentNaviHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, root only supplies layout parameters, as
    // with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNaviHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNaviHistoryBinding>inflateInternal(inflater, R.layout.fragment_navi_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNaviHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNaviHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated layout stays detached until the caller adds
    // it.
    return ViewDataBinding.<FragmentNaviHistoryBinding>inflateInternal(inflater, R.layout.fragment_navi_history, null, false, component);
  }

  public static FragmentNaviHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNaviHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing this layout's id is what makes the library return this binding type, so the cast
    // matches.
    return (FragmentNaviHistoryBinding)bind(component, view, R.layout.fragment_navi_history);
  }
}
