/*
 * Binds a list-row layout with a data area and a delete area, each a ConstraintLayout, plus a
 * delete icon, a next arrow, and time and value texts. Every instance comes from bind, called
 * directly or through inflate, which inflates secondary_emotion_item_list_record unattached and
 * optionally adds it to a parent. bind looks up the six views in order and returns them with the
 * root, or throws a NullPointerException naming the first id it could not find.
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

public final class SecondaryEmotionItemListRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItemData;

  @NonNull
  public final ConstraintLayout clItemDelete;

  /**
   * Typed as AppCompatImageView while imgNext is a plain ImageView; each id's view must be that
   * class or a subclass, or bind's assignment fails.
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
   * Private, so instances come only from bind, after all six lookups have succeeded.
   */
  private SecondaryEmotionItemListRecordBinding(@NonNull ConstraintLayout rootView,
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
  public static SecondaryEmotionItemListRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryEmotionItemListRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so inflate returns the row root and bind always gets the layout's own
    // root.
    View root = inflater.inflate(R.layout.secondary_emotion_item_list_record, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryEmotionItemListRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if cl_item_data and cl_item_delete are found but img_data_delete is not, id holds
    // img_data_delete at the break and the three later lookups are skipped.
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

      // The row's root must be a ConstraintLayout for this cast to succeed.
      return new SecondaryEmotionItemListRecordBinding((ConstraintLayout) rootView, clItemData,
          clItemDelete, imgDataDelete, imgNext, tvTime, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
