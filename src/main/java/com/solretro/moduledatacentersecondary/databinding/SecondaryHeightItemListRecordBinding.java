/*
 * Wraps the secondary_height_item_list_record layout, exposing its root ConstraintLayout and six
 * child views as final fields so callers reach them without repeated lookups. Callers either
 * inflate the layout, which inflates it and then passes the new root to bind, or call bind
 * directly on a view that already holds that layout. bind looks up each child in a fixed order and
 * builds the binding only when every one is present; otherwise it throws, naming the first absent
 * id. The fields are set once in the private constructor and never change afterwards.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryHeightItemListRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItemData;

  @NonNull
  public final ConstraintLayout clItemDelete;

  @NonNull
  public final AppCompatImageView imgDataDelete;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  private SecondaryHeightItemListRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemData, @NonNull ConstraintLayout clItemDelete,
      @NonNull AppCompatImageView imgDataDelete, @NonNull TextView tvTime,
      @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.clItemData = clItemData;
    this.clItemDelete = clItemDelete;
    this.imgDataDelete = imgDataDelete;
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
  public static SecondaryHeightItemListRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryHeightItemListRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always inflating with attachToRoot false lets the inflater build layout
    // params from parent but defers attaching. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.secondary_height_item_list_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryHeightItemListRecordBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id just tried, so any break out of this labeled block leaves it naming
    // the missing view. For example, if tv_unit is absent, the lookups from cl_item_data through
    // tv_time succeed, id is R.id.tv_unit, and the message names that resource.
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new SecondaryHeightItemListRecordBinding((ConstraintLayout) rootView, clItemData,
          clItemDelete, imgDataDelete, tvTime, tvUnit, tvValue);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
