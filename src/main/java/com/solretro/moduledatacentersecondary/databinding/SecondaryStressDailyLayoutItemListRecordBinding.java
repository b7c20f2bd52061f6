/*
 * Wraps the secondary_stress_daily_layout_item_list_record layout, exposing six typed children
 * under a ConstraintLayout root. They are two ConstraintLayout containers (clItemData and
 * clItemDelete), an AppCompatImageView imgDataDelete, an ImageView imgNext and two text views.
 * Inflate builds the tree and passes it to bind, which looks the six ids up in a fixed order and
 * constructs the holder only after all are found. The first absent id ends binding with a
 * NullPointerException whose message carries that id's resource name.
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

/**
 * item
 */
public final class SecondaryStressDailyLayoutItemListRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both containers are typed as ConstraintLayout, so the view found for each id must be a
   * ConstraintLayout or the lookup cast fails.
   */
  @NonNull
  public final ConstraintLayout clItemData;

  @NonNull
  public final ConstraintLayout clItemDelete;

  /**
   * Declared as AppCompatImageView, which is narrower than imgNext's ImageView, so the view with
   * this id must be an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView imgDataDelete;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvValue;

  /**
   * Private, so bind is the only caller. It stores the six children as given, after bind has
   * proved each one non-null.
   */
  private SecondaryStressDailyLayoutItemListRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemData, @NonNull ConstraintLayout clItemDelete,
      @NonNull AppCompatImageView imgDataDelete, @NonNull ImageView imgNext,
      @NonNull TextView tvTime, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.clItemData = clItemData;
    this.clItemDelete = clItemDelete;
    this.imgDataDelete = imgDataDelete;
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
  public static SecondaryStressDailyLayoutItemListRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryStressDailyLayoutItemListRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root itself. Manual attaching needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.secondary_stress_daily_layout_item_list_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryStressDailyLayoutItemListRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking it up, so breaking out leaves id on the first view that was
    // not found. The views after it are never searched.
    missingId: {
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
      // Example: if the view found for img_data_delete is not an AppCompatImageView, the cast on
      // this assignment throws a ClassCastException before the null check, and img_next, tv_time
      // and tv_value are never looked up.
      AppCompatImageView imgDataDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDataDelete == null) {
        break missingId;
      }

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

      // Reached only when all six lookups succeeded. The cast requires the passed root to be a
      // ConstraintLayout.
      return new SecondaryStressDailyLayoutItemListRecordBinding((ConstraintLayout) rootView,
          clItemData, clItemDelete, imgDataDelete, imgNext, tvTime, tvValue);
    }
    // getResourceName turns the failed id into the package:id/name form that ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
