package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solretro.moduledatacentersecondary.R;

/**
 * Holds the views of secondary_fragment_menstrual_cycle_setting: the period length, cycle length and
 * last period date rows and the start button. The layout binds no expressions.
 */
public abstract class SecondaryFragmentMenstrualCycleSettingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnMenstrualCycleSettingStart;

  @NonNull
  public final ConstraintLayout clMenstrualCycleSettingDate;

  @NonNull
  public final ConstraintLayout clMenstrualCycleSettingDays;

  @NonNull
  public final ConstraintLayout clMenstrualCycleSettingTime;

  @NonNull
  public final TextView tvMenstrualCycleSettingDateValue;

  @NonNull
  public final TextView tvMenstrualCycleSettingDaysValue;

  @NonNull
  public final TextView tvMenstrualCycleSettingTimeValue;

  protected SecondaryFragmentMenstrualCycleSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnMenstrualCycleSettingStart,
      ConstraintLayout clMenstrualCycleSettingDate,
      ConstraintLayout clMenstrualCycleSettingDays,
      ConstraintLayout clMenstrualCycleSettingTime,
      TextView tvMenstrualCycleSettingDateValue,
      TextView tvMenstrualCycleSettingDaysValue,
      TextView tvMenstrualCycleSettingTimeValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMenstrualCycleSettingStart = btnMenstrualCycleSettingStart;
    this.clMenstrualCycleSettingDate = clMenstrualCycleSettingDate;
    this.clMenstrualCycleSettingDays = clMenstrualCycleSettingDays;
    this.clMenstrualCycleSettingTime = clMenstrualCycleSettingTime;
    this.tvMenstrualCycleSettingDateValue = tvMenstrualCycleSettingDateValue;
    this.tvMenstrualCycleSettingDaysValue = tvMenstrualCycleSettingDaysValue;
    this.tvMenstrualCycleSettingTimeValue = tvMenstrualCycleSettingTimeValue;
  }

  @NonNull
  public static SecondaryFragmentMenstrualCycleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SecondaryFragmentMenstrualCycleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SecondaryFragmentMenstrualCycleSettingBinding>inflateInternal(inflater, R.layout.secondary_fragment_menstrual_cycle_setting, root, attachToRoot, component);
  }

  @NonNull
  public static SecondaryFragmentMenstrualCycleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SecondaryFragmentMenstrualCycleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SecondaryFragmentMenstrualCycleSettingBinding>inflateInternal(inflater, R.layout.secondary_fragment_menstrual_cycle_setting, null, false, component);
  }

  public static SecondaryFragmentMenstrualCycleSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SecondaryFragmentMenstrualCycleSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (SecondaryFragmentMenstrualCycleSettingBinding)bind(component, view, R.layout.secondary_fragment_menstrual_cycle_setting);
  }
}
