package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalVM;

/**
 * Holds the views of secondary_fragment_menstrual_cycle_physical (the day log of the menstrual
 * cycle) and the MenstrualCyclePhysicalVM bound to it.
 */
public abstract class SecondaryFragmentMenstrualCyclePhysicalBinding extends ViewDataBinding {
  @NonNull
  public final Button btnMenstrualCyclePhysicalDone;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalAbdominalCramps;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalAcne;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalBackPain;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalBloating;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalBreastTenderness;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalDizziness;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalDysmenorrheaMild;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalDysmenorrheaModerate;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalDysmenorrheaSevere;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalFatigue;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalFlowLess;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalFlowMore;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalFlowNormal;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalHeadache;

  @NonNull
  public final CheckBox cbMenstrualCyclePhysicalNausea;

  @NonNull
  public final ConstraintLayout clMenstrualCyclePhysicalCondition;

  @NonNull
  public final EditText etMenstrualCyclePhysical;

  @NonNull
  public final ConstraintLayout llMenstrualCyclePhysicalDysmenorrhea;

  @NonNull
  public final ConstraintLayout llMenstrualCyclePhysicalFlow;

  @NonNull
  public final TextView tvMenstrualCyclePhysicalCondition;

  @NonNull
  public final TextView tvMenstrualCyclePhysicalDate;

  @NonNull
  public final TextView tvMenstrualCyclePhysicalDysmenorrhea;

  @NonNull
  public final TextView tvMenstrualCyclePhysicalFlow;

  @NonNull
  public final TextView tvTriangle;

  @Bindable
  protected MenstrualCyclePhysicalVM mViewModel;

  protected SecondaryFragmentMenstrualCyclePhysicalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnMenstrualCyclePhysicalDone,
      CheckBox cbMenstrualCyclePhysicalAbdominalCramps,
      CheckBox cbMenstrualCyclePhysicalAcne,
      CheckBox cbMenstrualCyclePhysicalBackPain,
      CheckBox cbMenstrualCyclePhysicalBloating,
      CheckBox cbMenstrualCyclePhysicalBreastTenderness,
      CheckBox cbMenstrualCyclePhysicalDizziness,
      CheckBox cbMenstrualCyclePhysicalDysmenorrheaMild,
      CheckBox cbMenstrualCyclePhysicalDysmenorrheaModerate,
      CheckBox cbMenstrualCyclePhysicalDysmenorrheaSevere,
      CheckBox cbMenstrualCyclePhysicalFatigue,
      CheckBox cbMenstrualCyclePhysicalFlowLess,
      CheckBox cbMenstrualCyclePhysicalFlowMore,
      CheckBox cbMenstrualCyclePhysicalFlowNormal,
      CheckBox cbMenstrualCyclePhysicalHeadache,
      CheckBox cbMenstrualCyclePhysicalNausea,
      ConstraintLayout clMenstrualCyclePhysicalCondition,
      EditText etMenstrualCyclePhysical,
      ConstraintLayout llMenstrualCyclePhysicalDysmenorrhea,
      ConstraintLayout llMenstrualCyclePhysicalFlow,
      TextView tvMenstrualCyclePhysicalCondition,
      TextView tvMenstrualCyclePhysicalDate,
      TextView tvMenstrualCyclePhysicalDysmenorrhea,
      TextView tvMenstrualCyclePhysicalFlow,
      TextView tvTriangle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMenstrualCyclePhysicalDone = btnMenstrualCyclePhysicalDone;
    this.cbMenstrualCyclePhysicalAbdominalCramps = cbMenstrualCyclePhysicalAbdominalCramps;
    this.cbMenstrualCyclePhysicalAcne = cbMenstrualCyclePhysicalAcne;
    this.cbMenstrualCyclePhysicalBackPain = cbMenstrualCyclePhysicalBackPain;
    this.cbMenstrualCyclePhysicalBloating = cbMenstrualCyclePhysicalBloating;
    this.cbMenstrualCyclePhysicalBreastTenderness = cbMenstrualCyclePhysicalBreastTenderness;
    this.cbMenstrualCyclePhysicalDizziness = cbMenstrualCyclePhysicalDizziness;
    this.cbMenstrualCyclePhysicalDysmenorrheaMild = cbMenstrualCyclePhysicalDysmenorrheaMild;
    this.cbMenstrualCyclePhysicalDysmenorrheaModerate = cbMenstrualCyclePhysicalDysmenorrheaModerate;
    this.cbMenstrualCyclePhysicalDysmenorrheaSevere = cbMenstrualCyclePhysicalDysmenorrheaSevere;
    this.cbMenstrualCyclePhysicalFatigue = cbMenstrualCyclePhysicalFatigue;
    this.cbMenstrualCyclePhysicalFlowLess = cbMenstrualCyclePhysicalFlowLess;
    this.cbMenstrualCyclePhysicalFlowMore = cbMenstrualCyclePhysicalFlowMore;
    this.cbMenstrualCyclePhysicalFlowNormal = cbMenstrualCyclePhysicalFlowNormal;
    this.cbMenstrualCyclePhysicalHeadache = cbMenstrualCyclePhysicalHeadache;
    this.cbMenstrualCyclePhysicalNausea = cbMenstrualCyclePhysicalNausea;
    this.clMenstrualCyclePhysicalCondition = clMenstrualCyclePhysicalCondition;
    this.etMenstrualCyclePhysical = etMenstrualCyclePhysical;
    this.llMenstrualCyclePhysicalDysmenorrhea = llMenstrualCyclePhysicalDysmenorrhea;
    this.llMenstrualCyclePhysicalFlow = llMenstrualCyclePhysicalFlow;
    this.tvMenstrualCyclePhysicalCondition = tvMenstrualCyclePhysicalCondition;
    this.tvMenstrualCyclePhysicalDate = tvMenstrualCyclePhysicalDate;
    this.tvMenstrualCyclePhysicalDysmenorrhea = tvMenstrualCyclePhysicalDysmenorrhea;
    this.tvMenstrualCyclePhysicalFlow = tvMenstrualCyclePhysicalFlow;
    this.tvTriangle = tvTriangle;
  }

  public abstract void setViewModel(@Nullable MenstrualCyclePhysicalVM viewModel);

  @Nullable
  public MenstrualCyclePhysicalVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SecondaryFragmentMenstrualCyclePhysicalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SecondaryFragmentMenstrualCyclePhysicalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SecondaryFragmentMenstrualCyclePhysicalBinding>inflateInternal(inflater, R.layout.secondary_fragment_menstrual_cycle_physical, root, attachToRoot, component);
  }

  @NonNull
  public static SecondaryFragmentMenstrualCyclePhysicalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SecondaryFragmentMenstrualCyclePhysicalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SecondaryFragmentMenstrualCyclePhysicalBinding>inflateInternal(inflater, R.layout.secondary_fragment_menstrual_cycle_physical, null, false, component);
  }

  public static SecondaryFragmentMenstrualCyclePhysicalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SecondaryFragmentMenstrualCyclePhysicalBinding bind(@NonNull View view, @Nullable Object component) {
    return (SecondaryFragmentMenstrualCyclePhysicalBinding)bind(component, view, R.layout.secondary_fragment_menstrual_cycle_physical);
  }
}
