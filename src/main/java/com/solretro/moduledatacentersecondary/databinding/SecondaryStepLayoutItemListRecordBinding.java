/*
 * Wraps the secondary_step_layout_item_list_record layout: an ImageView imgNext and two text
 * views, tvTime and tvValue, inside a ConstraintLayout root. Both inflate overloads end in bind,
 * which resolves the three children in order and builds the holder only when all are present.
 * Otherwise it throws a NullPointerException carrying the missing id's resource name.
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

/**
 * item
 */
public final class SecondaryStepLayoutItemListRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvValue;

  /**
   * Private, so instances exist only through bind, which has already checked each argument for
   * null.
   */
  private SecondaryStepLayoutItemListRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgNext, @NonNull TextView tvTime, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.imgNext = imgNext;
    this.tvTime = tvTime;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryStepLayoutItemListRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement of the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryStepLayoutItemListRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the item root as the inflate result. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.secondary_step_layout_item_list_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryStepLayoutItemListRecordBinding bind(@NonNull View rootView) {
    int id;
    // The order is img_next, tv_time, tv_value. The first null lookup breaks out, so later ids are
    // neither checked nor reported.
    missingId: {
      id = R.id.img_next;
      // A view with id img_next that is not an ImageView fails the cast on this assignment with a
      // ClassCastException, rather than the NullPointerException below.
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout. The children were found beneath it, never as
      // the root itself.
      return new SecondaryStepLayoutItemListRecordBinding((ConstraintLayout) rootView, imgNext,
          tvTime, tvValue);
    }
    // id still holds the failed lookup's id here, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
