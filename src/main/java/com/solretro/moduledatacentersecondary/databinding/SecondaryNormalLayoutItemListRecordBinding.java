/*
 * Binds one record list item layout, a ConstraintLayout holding a next-arrow image, a time text
 * and a value text, to typed final fields. Both inflate overloads end in bind. bind finds the
 * three children by id in order and builds the binding only when all are present. Otherwise it
 * throws NullPointerException naming the first id it could not resolve.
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

public final class SecondaryNormalLayoutItemListRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvValue;

  private SecondaryNormalLayoutItemListRecordBinding(@NonNull ConstraintLayout rootView,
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
  public static SecondaryNormalLayoutItemListRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryNormalLayoutItemListRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root the parent's layout params. Attaching is
    // then done by hand when asked, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.secondary_normal_layout_item_list_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryNormalLayoutItemListRecordBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The order is img_next, tv_time, then tv_value. If only tv_time and tv_value are missing, the
    // error names tv_time and tv_value is never checked.
    missingId: {
      id = R.id.img_next;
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

      // Requires a ConstraintLayout root. The three children have already been confirmed non-null
      // when this line is reached.
      return new SecondaryNormalLayoutItemListRecordBinding((ConstraintLayout) rootView, imgNext,
          tvTime, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
