/*
 * Inflates or wraps the medical_layout_input_date_time layout and exposes four TextViews, a title
 * and a value for a date and for a time, next to the root ConstraintLayout. Both inflate overloads
 * route through bind, which looks up the four IDs in the order date title, date value, time title,
 * time value and returns a holder only when every one is found. A failed lookup ends bind with a
 * NullPointerException naming that ID.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class MedicalLayoutInputDateTimeBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; it is the same view passed into bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Title and value are separate views for both date and time, so callers set each value text
   * independently of its label.
   */
  @NonNull
  public final TextView tvAddDateTitle;

  @NonNull
  public final TextView tvAddDateValue;

  @NonNull
  public final TextView tvAddTimeTitle;

  @NonNull
  public final TextView tvAddTimeValue;

  private MedicalLayoutInputDateTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAddDateTitle, @NonNull TextView tvAddDateValue,
      @NonNull TextView tvAddTimeTitle, @NonNull TextView tvAddTimeValue) {
    this.rootView = rootView;
    this.tvAddDateTitle = tvAddDateTitle;
    this.tvAddDateValue = tvAddDateValue;
    this.tvAddTimeTitle = tvAddTimeTitle;
    this.tvAddTimeValue = tvAddTimeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalLayoutInputDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent: the root receives no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalLayoutInputDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added afterward when attachToParent is true, which
    // needs a non-null parent, and bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.medical_layout_input_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalLayoutInputDateTimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id holds the ID being searched at each step, so a break leaves it pointing at the first view
    // that was null; with both time views missing, only tv_add_time_title is reported.
    missingId: {
      id = R.id.tv_add_date_title;
      TextView tvAddDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_add_date_value;
      TextView tvAddDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDateValue == null) {
        break missingId;
      }

      id = R.id.tv_add_time_title;
      TextView tvAddTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_add_time_value;
      TextView tvAddTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTimeValue == null) {
        break missingId;
      }

      // Built only when all four lookups succeeded; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new MedicalLayoutInputDateTimeBinding((ConstraintLayout) rootView, tvAddDateTitle,
          tvAddDateValue, tvAddTimeTitle, tvAddTimeValue);
    }
    // Turns the failing int ID into its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
