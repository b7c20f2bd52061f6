/*
 * Holds typed references to the medical_fragment_data_blood_glucose layout. These are the root
 * ConstraintLayout, an inner ConstraintLayout cl_data, a status ImageView, five TextViews and a
 * nested MedicalFragmentNoDataBinding for the no_data view. inflate builds the tree, optionally
 * attaches it, and hands the root to bind, which looks up the eight children in a fixed order. The
 * no_data view is wrapped in its own binding as soon as it is found, before the later TextViews
 * are checked. Any missing id ends binding with a NullPointerException that names it.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class MedicalFragmentDataBloodGlucoseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout inside the root, separate from rootView; getRoot never returns this
   * one.
   */
  @NonNull
  public final ConstraintLayout clData;

  @NonNull
  public final ImageView imgStatus;

  /**
   * Holds the nested binding for no_data rather than its View, so that view's children are reached
   * through it.
   */
  @NonNull
  public final MedicalFragmentNoDataBinding noData;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimePeriod;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  /**
   * Private, so every instance comes from bind after all eight children have been found.
   */
  private MedicalFragmentDataBloodGlucoseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clData, @NonNull ImageView imgStatus,
      @NonNull MedicalFragmentNoDataBinding noData, @NonNull TextView tvStatus,
      @NonNull TextView tvTime, @NonNull TextView tvTimePeriod, @NonNull TextView tvUnit,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.clData = clData;
    this.imgStatus = imgStatus;
    this.noData = noData;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTimePeriod = tvTimePeriod;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalFragmentDataBloodGlucoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalFragmentDataBloodGlucoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout's own root and not the parent;
    // attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.medical_fragment_data_blood_glucose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalFragmentDataBloodGlucoseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // The order below decides which id is reported when several are missing, starting with cl_data
    // and ending with tv_value.
    missingId: {
      id = R.id.cl_data;
      ConstraintLayout clData = ViewBindings.findChildViewById(rootView, id);
      if (clData == null) {
        break missingId;
      }

      id = R.id.img_status;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      // Kept as a plain View because it is only passed on to MedicalFragmentNoDataBinding.bind and
      // not stored itself.
      id = R.id.no_data;
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates before tv_status and the later ids are
      // checked.
      MedicalFragmentNoDataBinding binding_noData = MedicalFragmentNoDataBinding.bind(noData);

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The id is spelled tv_Time, with a capital T unlike the other ids, while the field is named
      // tvTime.
      id = R.id.tv_Time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_period;
      TextView tvTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePeriod == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // All eight lookups succeeded by this point; the root is cast to ConstraintLayout, so a
      // different root type throws ClassCastException.
      return new MedicalFragmentDataBloodGlucoseBinding((ConstraintLayout) rootView, clData,
          imgStatus, binding_noData, tvStatus, tvTime, tvTimePeriod, tvUnit, tvValue);
    }
    // For example, with tv_unit absent, id was last set to tv_unit, so the message names it; the
    // six ids before it were found, and tv_value was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
