/*
 * Wraps one inflated record row layout, holding its ConstraintLayout root and four TextViews for
 * status, title, unit and value. Both inflate overloads funnel into bind, which looks up each
 * child by ID in a fixed order and builds the instance only when all four are found; otherwise it
 * throws, naming the first ID that was not found.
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

public final class SecondaryWeightItemRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSecondaryWeightRecordStatus;

  @NonNull
  public final TextView tvSecondaryWeightRecordTitle;

  @NonNull
  public final TextView tvSecondaryWeightRecordUnit;

  @NonNull
  public final TextView tvSecondaryWeightRecordValue;

  private SecondaryWeightItemRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSecondaryWeightRecordStatus,
      @NonNull TextView tvSecondaryWeightRecordTitle,
      @NonNull TextView tvSecondaryWeightRecordUnit,
      @NonNull TextView tvSecondaryWeightRecordValue) {
    this.rootView = rootView;
    this.tvSecondaryWeightRecordStatus = tvSecondaryWeightRecordStatus;
    this.tvSecondaryWeightRecordTitle = tvSecondaryWeightRecordTitle;
    this.tvSecondaryWeightRecordUnit = tvSecondaryWeightRecordUnit;
    this.tvSecondaryWeightRecordValue = tvSecondaryWeightRecordValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryWeightItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryWeightItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView below keeps the parent's layout params for the root,
    // while the returned view stays the row's own root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.secondary_weight_item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryWeightItemRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labeled block
    // leaves id holding the first missing view for the error message after it.
    missingId: {
      id = R.id.tv_secondary_weight_record_status;
      TextView tvSecondaryWeightRecordStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryWeightRecordStatus == null) {
        break missingId;
      }

      id = R.id.tv_secondary_weight_record_title;
      TextView tvSecondaryWeightRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryWeightRecordTitle == null) {
        break missingId;
      }

      id = R.id.tv_secondary_weight_record_unit;
      TextView tvSecondaryWeightRecordUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryWeightRecordUnit == null) {
        break missingId;
      }

      id = R.id.tv_secondary_weight_record_value;
      TextView tvSecondaryWeightRecordValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryWeightRecordValue == null) {
        break missingId;
      }

      // The cast assumes the view handed to bind is the layout's ConstraintLayout root; any other
      // root type throws ClassCastException here.
      return new SecondaryWeightItemRecordBinding((ConstraintLayout) rootView,
          tvSecondaryWeightRecordStatus, tvSecondaryWeightRecordTitle, tvSecondaryWeightRecordUnit,
          tvSecondaryWeightRecordValue);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name, so the
    // exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
