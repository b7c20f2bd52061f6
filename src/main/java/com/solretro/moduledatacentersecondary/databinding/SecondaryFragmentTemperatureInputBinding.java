/*
 * Declares the typed view handles and the view-model slot for the temperature input screen, on top
 * of ViewDataBinding's observe-and-rebind machinery. The static inflate and bind methods all route
 * to ViewDataBinding with this layout's resource id, which creates the concrete subclass. The
 * constructor just stores the views it is handed. The view model is held in mViewModel and exposed
 * through getViewModel, while setViewModel is left to the subclass so it can mark bindings dirty
 * and schedule a rebind.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.temperature.input.TemperatureInputVM;
import com.normevik.modulebase.widget.RulerSelectView;

public abstract class SecondaryFragmentTemperatureInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView addWeightUnit;

  @NonNull
  public final TextView addWeightValueTv;

  @NonNull
  public final Button btnSecondaryTemperatureInputConfirm;

  @NonNull
  public final RulerSelectView rsvSecondaryTemperature;

  @NonNull
  public final TextView tvSecondaryTemperatureAddDateTitle;

  @NonNull
  public final TextView tvSecondaryTemperatureAddDateValue;

  @NonNull
  public final TextView tvSecondaryTemperatureAddTimeTitle;

  @NonNull
  public final TextView tvSecondaryTemperatureAddTimeValue;

  @NonNull
  public final TextView tvSecondaryTemperatureInputTitle;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Protected so the subclass can assign it in setViewModel. It may be null, in which case every
   * bound text resolves to null.
   */
  @Bindable
  protected TemperatureInputVM mViewModel;

  protected SecondaryFragmentTemperatureInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addWeightUnit, TextView addWeightValueTv,
      Button btnSecondaryTemperatureInputConfirm, RulerSelectView rsvSecondaryTemperature,
      TextView tvSecondaryTemperatureAddDateTitle, TextView tvSecondaryTemperatureAddDateValue,
      TextView tvSecondaryTemperatureAddTimeTitle, TextView tvSecondaryTemperatureAddTimeValue,
      TextView tvSecondaryTemperatureInputTitle, View view, View view2) {
    // _localFieldCount sizes the base class's table of observed objects; each index in that table
    // is later used to register one observable.
    super(_bindingComponent, _root, _localFieldCount);
    this.addWeightUnit = addWeightUnit;
    this.addWeightValueTv = addWeightValueTv;
    this.btnSecondaryTemperatureInputConfirm = btnSecondaryTemperatureInputConfirm;
    this.rsvSecondaryTemperature = rsvSecondaryTemperature;
    this.tvSecondaryTemperatureAddDateTitle = tvSecondaryTemperatureAddDateTitle;
    this.tvSecondaryTemperatureAddDateValue = tvSecondaryTemperatureAddDateValue;
    this.tvSecondaryTemperatureAddTimeTitle = tvSecondaryTemperatureAddTimeTitle;
    this.tvSecondaryTemperatureAddTimeValue = tvSecondaryTemperatureAddTimeValue;
    this.tvSecondaryTemperatureInputTitle = tvSecondaryTemperatureInputTitle;
    this.view = view;
    this.view2 = view2;
  }

  /**
   * Implementations store the model and request a rebind, so the views change on the next binding
   * pass rather than inside this call.
   */
  public abstract void setViewModel(@Nullable TemperatureInputVM viewModel);

  @Nullable
  public TemperatureInputVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SecondaryFragmentTemperatureInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil, which stays null unless one has
    // been set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SecondaryFragmentTemperatureInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and picks the binding class registered for this layout
    // id, so the returned object is the concrete subclass, not this abstract type.
    return ViewDataBinding.<SecondaryFragmentTemperatureInputBinding>inflateInternal(inflater, R.layout.secondary_fragment_temperature_input, root, attachToRoot, component);
  }

  @NonNull
  public static SecondaryFragmentTemperatureInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SecondaryFragmentTemperatureInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SecondaryFragmentTemperatureInputBinding>inflateInternal(inflater, R.layout.secondary_fragment_temperature_input, null, false, component);
  }

  @NonNull
  public static SecondaryFragmentTemperatureInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SecondaryFragmentTemperatureInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view is the root of this layout, because ViewDataBinding.bind chooses
    // the class by the given layout id.
    return (SecondaryFragmentTemperatureInputBinding)bind(component, view, R.layout.secondary_fragment_temperature_input);
  }
}
