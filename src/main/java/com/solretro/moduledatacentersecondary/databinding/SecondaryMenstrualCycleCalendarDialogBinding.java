/*
 * Binds the calendar dialog layout, a ConstraintLayout root holding a calendar view and an image,
 * to typed final fields. Either inflate overload inflates the layout without attaching and hands
 * the root to bind, which adds it to the parent first when asked. bind looks up both children by
 * id, in a fixed order, and throws NullPointerException with the resource name of the first one it
 * cannot find. A caller therefore either gets every field set or gets no binding at all.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduleview.calendar.ElinkCalendarView;

public final class SecondaryMenstrualCycleCalendarDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ElinkCalendarView ecvSecondaryMenstrualCycleCalendarDialog;

  @NonNull
  public final ImageView ivSecondaryMenstrualCycleCalendarDialog;

  /**
   * Private and reached only from bind after every lookup has succeeded, which is what lets all
   * three fields be declared non-null.
   */
  private SecondaryMenstrualCycleCalendarDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ElinkCalendarView ecvSecondaryMenstrualCycleCalendarDialog,
      @NonNull ImageView ivSecondaryMenstrualCycleCalendarDialog) {
    this.rootView = rootView;
    this.ecvSecondaryMenstrualCycleCalendarDialog = ecvSecondaryMenstrualCycleCalendarDialog;
    this.ivSecondaryMenstrualCycleCalendarDialog = ivSecondaryMenstrualCycleCalendarDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryMenstrualCycleCalendarDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryMenstrualCycleCalendarDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params on the root while the
    // decision to attach stays here. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.secondary_menstrual_cycle_calendar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryMenstrualCycleCalendarDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The calendar is looked up first, so if both views are missing the error names the calendar
      // id and the image id is never checked.
      id = R.id.ecv_secondary_menstrual_cycle_calendar_dialog;
      ElinkCalendarView ecvSecondaryMenstrualCycleCalendarDialog = ViewBindings.findChildViewById(rootView, id);
      if (ecvSecondaryMenstrualCycleCalendarDialog == null) {
        break missingId;
      }

      id = R.id.iv_secondary_menstrual_cycle_calendar_dialog;
      ImageView ivSecondaryMenstrualCycleCalendarDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondaryMenstrualCycleCalendarDialog == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout, or this cast throws ClassCastException before
      // any binding is returned.
      return new SecondaryMenstrualCycleCalendarDialogBinding((ConstraintLayout) rootView,
          ecvSecondaryMenstrualCycleCalendarDialog, ivSecondaryMenstrualCycleCalendarDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
