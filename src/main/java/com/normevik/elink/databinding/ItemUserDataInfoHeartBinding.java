/*
 * Wraps the inflated item_user_data_info_heart layout, a ConstraintLayout root holding a
 * RecyclerView and a ScheduleGradeView, so callers reach those children through final fields
 * instead of repeated lookups. Both inflate overloads inflate the layout and hand the root to
 * bind, which resolves each child by id once and builds the instance. bind can also be called on
 * its own with a view inflated elsewhere.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.schedule.ScheduleGradeView;

public final class ItemUserDataInfoHeartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rlItemUserDataInfo;

  @NonNull
  public final ScheduleGradeView scheduleItemUserDataInfo;

  private ItemUserDataInfoHeartBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rlItemUserDataInfo,
      @NonNull ScheduleGradeView scheduleItemUserDataInfo) {
    this.rootView = rootView;
    this.rlItemUserDataInfo = rlItemUserDataInfo;
    this.scheduleItemUserDataInfo = scheduleItemUserDataInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDataInfoHeartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDataInfoHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the inflater use parent for the root's layout
    // params without attaching it. Attaching is done by the addView below, only when the caller
    // asks for it.
    View root = inflater.inflate(R.layout.item_user_data_info_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDataInfoHeartBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.rl_item_user_data_info;
      // Lookups run in this order, so when both children are missing the exception names
      // rl_item_user_data_info, the first one checked.
      RecyclerView rlItemUserDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlItemUserDataInfo == null) {
        break missingId;
      }

      id = R.id.schedule_item_user_data_info;
      ScheduleGradeView scheduleItemUserDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemUserDataInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemUserDataInfoHeartBinding((ConstraintLayout) rootView, rlItemUserDataInfo,
          scheduleItemUserDataInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
