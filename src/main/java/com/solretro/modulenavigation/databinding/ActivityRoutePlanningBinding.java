/*
 * Gives typed access to the activity_route_planning layout, exposing fourteen of its views as
 * final fields: two ConstraintLayouts, an EditText, a FrameLayout, an AppCompatImageView, three
 * TextViews and six plain Views. The layout root is not among them. The inflate and bind overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated ones.
 * Those pass this layout's id to ViewDataBinding, which returns the concrete binding that fills
 * every field.
 */
package com.solretro.modulenavigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solretro.modulenavigation.R;

public abstract class ActivityRoutePlanningBinding extends ViewDataBinding {
  /**
   * Typed as ConstraintLayout, so callers can use its own methods without a cast.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clRoutePlanningTop;

  /**
   * This is the live EditText, so reading its text gives the current input; the binding keeps no
   * copy.
   */
  @NonNull
  public final EditText etDestination;

  /**
   * A FrameLayout, so any child views placed here by callers stack on top of one another.
   */
  @NonNull
  public final FrameLayout flContainer;

  /**
   * Typed as AppCompatImageView, so callers can use its own methods without a cast.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvMyLocation;

  @NonNull
  public final TextView tvRouteDrive;

  @NonNull
  public final TextView tvRouteRide;

  /**
   * The six View fields have no subtype, so callers can only reach the base View methods, such as
   * visibility and listeners.
   */
  @NonNull
  public final View viewDestination;

  @NonNull
  public final View viewMyLocation;

  @NonNull
  public final View viewPoint1;

  @NonNull
  public final View viewPoint2;

  @NonNull
  public final View viewPoint3;

  @NonNull
  public final View viewPoint4;

  /**
   * Views arrive in alphabetical field order, not layout order. ActivityRoutePlanningBindingImpl
   * picks each one from its own slot in the mapped array, so adding or reordering a parameter here
   * must be matched there.
   */
  protected ActivityRoutePlanningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHeader, ConstraintLayout clRoutePlanningTop, EditText etDestination,
      FrameLayout flContainer, AppCompatImageView ivBack, TextView tvMyLocation,
      TextView tvRouteDrive, TextView tvRouteRide, View viewDestination, View viewMyLocation,
      View viewPoint1, View viewPoint2, View viewPoint3, View viewPoint4) {
    // Stores the component and root, and reserves room for _localFieldCount observed fields,
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clHeader = clHeader;
    this.clRoutePlanningTop = clRoutePlanningTop;
    this.etDestination = etDestination;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.tvMyLocation = tvMyLocation;
    this.tvRouteDrive = tvRouteDrive;
    this.tvRouteRide = tvRouteRide;
    this.viewDestination = viewDestination;
    this.viewMyLocation = viewMyLocation;
    this.viewPoint1 = viewPoint1;
    this.viewPoint2 = viewPoint2;
    this.viewPoint3 = viewPoint3;
    this.viewPoint4 = viewPoint4;
  }

  @NonNull
  public static ActivityRoutePlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, root only supplies layout parameters, as
    // with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRoutePlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRoutePlanningBinding>inflateInternal(inflater, R.layout.activity_route_planning, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRoutePlanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRoutePlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated layout stays detached until the caller adds
    // it.
    return ViewDataBinding.<ActivityRoutePlanningBinding>inflateInternal(inflater, R.layout.activity_route_planning, null, false, component);
  }

  public static ActivityRoutePlanningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRoutePlanningBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing this layout's id is what makes the library return this binding type, so the cast
    // matches.
    return (ActivityRoutePlanningBinding)bind(component, view, R.layout.activity_route_planning);
  }
}
