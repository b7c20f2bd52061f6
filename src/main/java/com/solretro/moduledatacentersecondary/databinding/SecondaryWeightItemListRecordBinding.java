/*
 * Binds the secondary_weight_item_list_record layout, a ConstraintLayout root with nine required
 * children: two ConstraintLayouts, an AppCompatImageView, an ImageView and five TextViews. inflate
 * builds the view tree and hands its root to bind. bind fetches the children in a fixed order and
 * either passes all of them to the private constructor or throws a NullPointerException naming the
 * first absent ID.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryWeightItemListRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItemData;

  @NonNull
  public final ConstraintLayout clItemDelete;

  /**
   * Declared as AppCompatImageView, so the view under img_data_delete must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView imgDataDelete;

  @NonNull
  public final ImageView ivDataType;

  @NonNull
  public final TextView tvBfr;

  @NonNull
  public final TextView tvBmi;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  /**
   * The five TextView arguments are positional, so swapping any two in the call at the end of bind
   * would still compile but bind the wrong views.
   */
  private SecondaryWeightItemListRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemData, @NonNull ConstraintLayout clItemDelete,
      @NonNull AppCompatImageView imgDataDelete, @NonNull ImageView ivDataType,
      @NonNull TextView tvBfr, @NonNull TextView tvBmi, @NonNull TextView tvTime,
      @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.clItemData = clItemData;
    this.clItemDelete = clItemDelete;
    this.imgDataDelete = imgDataDelete;
    this.ivDataType = ivDataType;
    this.tvBfr = tvBfr;
    this.tvBmi = tvBmi;
    this.tvTime = tvTime;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryWeightItemListRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; the caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryWeightItemListRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps root as this layout's top view for bind; parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.secondary_weight_item_list_record, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryWeightItemListRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // On a break, id holds the ID of the failed lookup. For example, if tv_bmi is the only
      // absent child, five lookups succeed, the sixth breaks and its name is reported, and
      // tv_time, tv_unit and tv_value are left unchecked.
      id = R.id.cl_item_data;
      ConstraintLayout clItemData = ViewBindings.findChildViewById(rootView, id);
      if (clItemData == null) {
        break missingId;
      }

      id = R.id.cl_item_delete;
      ConstraintLayout clItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (clItemDelete == null) {
        break missingId;
      }

      id = R.id.img_data_delete;
      AppCompatImageView imgDataDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDataDelete == null) {
        break missingId;
      }

      id = R.id.iv_data_type;
      ImageView ivDataType = ViewBindings.findChildViewById(rootView, id);
      if (ivDataType == null) {
        break missingId;
      }

      id = R.id.tv_bfr;
      TextView tvBfr = ViewBindings.findChildViewById(rootView, id);
      if (tvBfr == null) {
        break missingId;
      }

      id = R.id.tv_bmi;
      TextView tvBmi = ViewBindings.findChildViewById(rootView, id);
      if (tvBmi == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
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

      // All nine children exist here; the cast throws ClassCastException if the bound root is not
      // a ConstraintLayout.
      return new SecondaryWeightItemListRecordBinding((ConstraintLayout) rootView, clItemData,
          clItemDelete, imgDataDelete, ivDataType, tvBfr, tvBmi, tvTime, tvUnit, tvValue);
    }
    // getResourceName converts the integer ID held in id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
