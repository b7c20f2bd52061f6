/*
 * Declares typed references to the menstrual-cycle layout's views and the static factories that
 * inflate that layout or attach to an existing view, returning this binding type. The constructor
 * passes the observed-field count to ViewDataBinding and stores each view it is given, once, in a
 * public final field. Each factory without a component argument fetches DataBindingUtil's default
 * component and forwards to the deprecated overload that takes one.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduleview.calendar.ElinkCalendarView;

/**
 * Abstract, so instances come only from the factories below, which return a subclass tied to the
 * layout.
 */
public abstract class SecondaryFragmentMenstrualCycleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMenstrualCyclePeriod;

  @NonNull
  public final ConstraintLayout clMenstrualCyclePhysical;

  @NonNull
  public final ElinkCalendarView ecvMenstrualCycle;

  /**
   * Flow and Group are ConstraintLayout helpers that act on other views they reference, not views
   * that draw content of their own.
   */
  @NonNull
  public final Flow flowMenstrualCycle;

  @NonNull
  public final Group groupMenstrualCycle;

  @NonNull
  public final ImageView ivMenstrualCyclePeriod;

  @NonNull
  public final ImageView ivMenstrualCyclePhysical;

  @NonNull
  public final ImageView ivMenstrualCyclePhysicalArrow;

  @NonNull
  public final LinearLayout llMenstrualCycleInPeriod;

  @NonNull
  public final LinearLayout llMenstrualCycleInPredictPeriod;

  @NonNull
  public final LinearLayout llMenstrualCycleInPregnantPeriod;

  /**
   * The framework Switch widget, not the AppCompat or Material version.
   */
  @NonNull
  public final Switch scMenstrualCyclePeriod;

  @NonNull
  public final TextView tvMenstrualCyclePeriod;

  @NonNull
  public final TextView tvMenstrualCyclePhysical;

  @NonNull
  public final TextView tvMenstrualCycleSymptomTitle;

  protected SecondaryFragmentMenstrualCycleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clMenstrualCyclePeriod,
      ConstraintLayout clMenstrualCyclePhysical, ElinkCalendarView ecvMenstrualCycle,
      Flow flowMenstrualCycle, Group groupMenstrualCycle, ImageView ivMenstrualCyclePeriod,
      ImageView ivMenstrualCyclePhysical, ImageView ivMenstrualCyclePhysicalArrow,
      LinearLayout llMenstrualCycleInPeriod, LinearLayout llMenstrualCycleInPredictPeriod,
      LinearLayout llMenstrualCycleInPregnantPeriod, Switch scMenstrualCyclePeriod,
      TextView tvMenstrualCyclePeriod, TextView tvMenstrualCyclePhysical,
      TextView tvMenstrualCycleSymptomTitle) {
    // _localFieldCount tells ViewDataBinding how many observed fields to track; the view
    // references are assigned only after the base is set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.clMenstrualCyclePeriod = clMenstrualCyclePeriod;
    this.clMenstrualCyclePhysical = clMenstrualCyclePhysical;
    this.ecvMenstrualCycle = ecvMenstrualCycle;
    this.flowMenstrualCycle = flowMenstrualCycle;
    this.groupMenstrualCycle = groupMenstrualCycle;
    this.ivMenstrualCyclePeriod = ivMenstrualCyclePeriod;
    this.ivMenstrualCyclePhysical = ivMenstrualCyclePhysical;
    this.ivMenstrualCyclePhysicalArrow = ivMenstrualCyclePhysicalArrow;
    this.llMenstrualCycleInPeriod = llMenstrualCycleInPeriod;
    this.llMenstrualCycleInPredictPeriod = llMenstrualCycleInPredictPeriod;
    this.llMenstrualCycleInPregnantPeriod = llMenstrualCycleInPregnantPeriod;
    this.scMenstrualCyclePeriod = scMenstrualCyclePeriod;
    this.tvMenstrualCyclePeriod = tvMenstrualCyclePeriod;
    this.tvMenstrualCyclePhysical = tvMenstrualCyclePhysical;
    this.tvMenstrualCycleSymptomTitle = tvMenstrualCycleSymptomTitle;
  }

  @NonNull
  public static SecondaryFragmentMenstrualCycleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, so callers need not pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SecondaryFragmentMenstrualCycleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false: the inflated root comes back unattached and the caller
    // must add it to a container.
    return ViewDataBinding.<SecondaryFragmentMenstrualCycleBinding>inflateInternal(inflater, R.layout.secondary_fragment_menstrual_cycle, null, false, component);
  }

  @NonNull
  public static SecondaryFragmentMenstrualCycleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the two-argument form but lets the caller supply a parent for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SecondaryFragmentMenstrualCycleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the new view is also added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<SecondaryFragmentMenstrualCycleBinding>inflateInternal(inflater, R.layout.secondary_fragment_menstrual_cycle, root, attachToRoot, component);
  }

  @NonNull
  public static SecondaryFragmentMenstrualCycleBinding bind(@NonNull View view) {
    // Binds to a view that is already inflated, instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SecondaryFragmentMenstrualCycleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the lookup which binding to build for this view, and the result is cast
    // to this type.
    return (SecondaryFragmentMenstrualCycleBinding)bind(component, view, R.layout.secondary_fragment_menstrual_cycle);
  }
}
