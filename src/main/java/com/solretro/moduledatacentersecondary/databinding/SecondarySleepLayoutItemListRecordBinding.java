/*
 * Gives typed access to the six views of the secondary_sleep_layout_item_list_record layout, whose
 * top element is cast to ConstraintLayout. The inflate overloads build the tree and pass its root
 * to bind. bind looks up each child by id in field order and passes them to the private
 * constructor. If any child is absent, it throws a NullPointerException that names the first
 * missing id.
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

public final class SecondarySleepLayoutItemListRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clItemData and clItemDelete are separate ConstraintLayout children of the root, found under
   * the ids cl_item_data and cl_item_delete.
   */
  @NonNull
  public final ConstraintLayout clItemData;

  @NonNull
  public final ConstraintLayout clItemDelete;

  /**
   * Typed as AppCompatImageView, while imgNext is a plain ImageView. The view under
   * img_data_delete must be an AppCompatImageView, or the assignment in bind throws a
   * ClassCastException.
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
   * Private, so instances come only from bind, after all six children have been found.
   */
  private SecondarySleepLayoutItemListRecordBinding(@NonNull ConstraintLayout rootView,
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
  public static SecondarySleepLayoutItemListRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondarySleepLayoutItemListRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root is returned and bound. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.secondary_sleep_layout_item_list_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondarySleepLayoutItemListRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if img_next is missing, three lookups succeed, the fourth breaks out with id equal
    // to R.id.img_next, and the throw below names that resource.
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
      AppCompatImageView imgDataDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDataDelete == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      // tv_time and tv_value are also the ids used in the day-record item binding. Lookups search
      // only under this rootView, so the two layouts do not conflict.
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

      // rootView must be a ConstraintLayout, or this cast throws after every child has been found.
      return new SecondarySleepLayoutItemListRecordBinding((ConstraintLayout) rootView, clItemData,
          clItemDelete, imgDataDelete, imgNext, tvTime, tvValue);
    }
    // getResourceName resolves the failed id to a package:type/entry string, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
