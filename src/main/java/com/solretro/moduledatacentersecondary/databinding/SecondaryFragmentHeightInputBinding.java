/*
 * Declares the data-binding holder for the height input screen, with wheel pickers, a confirm
 * button, date and time texts and tip texts. Unlike a plain view binding, it extends
 * ViewDataBinding: a concrete subclass must supply setViewModel. The static inflate and bind
 * methods hand the work to ViewDataBinding with layout secondary_fragment_height_input and cast
 * the result to this type. The HeightInputVM is kept in the @Bindable field mViewModel and read
 * back through getViewModel.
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

import com.aigestudio.wheelpicker.WheelPicker;
import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.height.input.HeightInputVM;

public abstract class SecondaryFragmentHeightInputBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSecondaryHeightInputConfirm;

  @NonNull
  public final TextView tvSecondaryHeightAddDateTitle;

  @NonNull
  public final TextView tvSecondaryHeightAddDateValue;

  @NonNull
  public final TextView tvSecondaryHeightAddTimeTitle;

  @NonNull
  public final TextView tvSecondaryHeightAddTimeValue;

  @NonNull
  public final TextView tvSecondaryHeightInputFtTips1;

  @NonNull
  public final TextView tvSecondaryHeightInputFtTips2;

  @NonNull
  public final TextView tvSecondaryHeightInputTitle;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewSecondaryHeightInput;

  /**
   * The pickers are only referenced here; their data and listeners are set by whoever uses the
   * binding.
   */
  @NonNull
  public final WheelPicker wpSecondaryHeightInputCmValue;

  @NonNull
  public final WheelPicker wpSecondaryHeightInputFtValue;

  @NonNull
  public final WheelPicker wpSecondaryHeightInputInchDecimalValue;

  @NonNull
  public final WheelPicker wpSecondaryHeightInputInchValue;

  @NonNull
  public final WheelPicker wpSecondaryHeightInputUnit;

  @Bindable
  protected HeightInputVM mViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding; the other
   * arguments are the layout's views, stored as given.
   */
  protected SecondaryFragmentHeightInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSecondaryHeightInputConfirm,
      TextView tvSecondaryHeightAddDateTitle, TextView tvSecondaryHeightAddDateValue,
      TextView tvSecondaryHeightAddTimeTitle, TextView tvSecondaryHeightAddTimeValue,
      TextView tvSecondaryHeightInputFtTips1, TextView tvSecondaryHeightInputFtTips2,
      TextView tvSecondaryHeightInputTitle, View view, View view2,
      View viewSecondaryHeightInput, WheelPicker wpSecondaryHeightInputCmValue,
      WheelPicker wpSecondaryHeightInputFtValue, WheelPicker wpSecondaryHeightInputInchDecimalValue,
      WheelPicker wpSecondaryHeightInputInchValue, WheelPicker wpSecondaryHeightInputUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSecondaryHeightInputConfirm = btnSecondaryHeightInputConfirm;
    this.tvSecondaryHeightAddDateTitle = tvSecondaryHeightAddDateTitle;
    this.tvSecondaryHeightAddDateValue = tvSecondaryHeightAddDateValue;
    this.tvSecondaryHeightAddTimeTitle = tvSecondaryHeightAddTimeTitle;
    this.tvSecondaryHeightAddTimeValue = tvSecondaryHeightAddTimeValue;
    this.tvSecondaryHeightInputFtTips1 = tvSecondaryHeightInputFtTips1;
    this.tvSecondaryHeightInputFtTips2 = tvSecondaryHeightInputFtTips2;
    this.tvSecondaryHeightInputTitle = tvSecondaryHeightInputTitle;
    this.view = view;
    this.view2 = view2;
    this.viewSecondaryHeightInput = viewSecondaryHeightInput;
    this.wpSecondaryHeightInputCmValue = wpSecondaryHeightInputCmValue;
    this.wpSecondaryHeightInputFtValue = wpSecondaryHeightInputFtValue;
    this.wpSecondaryHeightInputInchDecimalValue = wpSecondaryHeightInputInchDecimalValue;
    this.wpSecondaryHeightInputInchValue = wpSecondaryHeightInputInchValue;
    this.wpSecondaryHeightInputUnit = wpSecondaryHeightInputUnit;
  }

  /**
   * Abstract, so the subclass decides how the model is stored and what rebinding follows; the
   * parameter is nullable, so callers may pass null.
   */
  public abstract void setViewModel(@Nullable HeightInputVM viewModel);

  /**
   * Returns mViewModel as it is, which is null if no model has been stored.
   */
  @Nullable
  public HeightInputVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SecondaryFragmentHeightInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SecondaryFragmentHeightInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout with the given root and attach flag and returns the
    // binding as this type.
    return ViewDataBinding.<SecondaryFragmentHeightInputBinding>inflateInternal(inflater, R.layout.secondary_fragment_height_input, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SecondaryFragmentHeightInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same path with the default component, a null root and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SecondaryFragmentHeightInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root and false flag mean the result has no parent-derived layout parameters and is
    // not attached.
    return ViewDataBinding.<SecondaryFragmentHeightInputBinding>inflateInternal(inflater, R.layout.secondary_fragment_height_input, null, false, bindingComponent);
  }

  @NonNull
  public static SecondaryFragmentHeightInputBinding bind(@NonNull View view) {
    // view should be the root of a secondary_fragment_height_input layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SecondaryFragmentHeightInputBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The base bind takes the component, the view and this layout id; its ViewDataBinding result
    // is cast to this type here.
    return (SecondaryFragmentHeightInputBinding)bind(bindingComponent, view, R.layout.secondary_fragment_height_input);
  }
}
