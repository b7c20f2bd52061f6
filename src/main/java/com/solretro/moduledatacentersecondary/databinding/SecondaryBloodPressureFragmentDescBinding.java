/*
 * Binds secondary_blood_pressure_fragment_desc: a BloodBlockView, a CardView and a title TextView
 * under a ConstraintLayout root. inflate builds the tree, and bind looks up the three in order.
 * They reach the private constructor only when all exist; otherwise bind throws a
 * NullPointerException naming the first one missing.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.widget.BloodBlockView;

public final class SecondaryBloodPressureFragmentDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BloodBlockView bbvSecondaryBloodPressure;

  /**
   * Typed as CardView. The generic lookup result is assigned to this type, so a view of another
   * class under this id fails with a ClassCastException in bind.
   */
  @NonNull
  public final CardView clSecondaryBloodPressureDesc;

  @NonNull
  public final TextView tvSecondaryBloodPressureDescTitle;

  private SecondaryBloodPressureFragmentDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull BloodBlockView bbvSecondaryBloodPressure,
      @NonNull CardView clSecondaryBloodPressureDesc,
      @NonNull TextView tvSecondaryBloodPressureDescTitle) {
    this.rootView = rootView;
    this.bbvSecondaryBloodPressure = bbvSecondaryBloodPressure;
    this.clSecondaryBloodPressureDesc = clSecondaryBloodPressureDesc;
    this.tvSecondaryBloodPressureDescTitle = tvSecondaryBloodPressureDescTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryBloodPressureFragmentDescBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryBloodPressureFragmentDescBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Adding to it happens below, when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.secondary_blood_pressure_fragment_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryBloodPressureFragmentDescBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Order is bbv_secondary_blood_pressure, cl_secondary_blood_pressure_desc,
    // tv_secondary_blood_pressure_desc_title. For example, if only the title is absent, id ends as
    // R.id.tv_secondary_blood_pressure_desc_title.
    missingId: {
      id = R.id.bbv_secondary_blood_pressure;
      BloodBlockView bbvSecondaryBloodPressure = ViewBindings.findChildViewById(rootView, id);
      if (bbvSecondaryBloodPressure == null) {
        break missingId;
      }

      id = R.id.cl_secondary_blood_pressure_desc;
      CardView clSecondaryBloodPressureDesc = ViewBindings.findChildViewById(rootView, id);
      if (clSecondaryBloodPressureDesc == null) {
        break missingId;
      }

      id = R.id.tv_secondary_blood_pressure_desc_title;
      TextView tvSecondaryBloodPressureDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryBloodPressureDescTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of any class other than ConstraintLayout throws
      // here.
      return new SecondaryBloodPressureFragmentDescBinding((ConstraintLayout) rootView,
          bbvSecondaryBloodPressure, clSecondaryBloodPressureDesc, tvSecondaryBloodPressureDescTitle);
    }
    // Only a break reaches this point, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
