/*
 * Wraps the views of the activity_user_data_height layout in typed final fields. These are the
 * title block, a RecyclerView, the name, time, type and "vs" texts, a scrolling line chart and a
 * divider view. inflate creates the layout and always passes its root to bind. bind checks the
 * nine required child views one by one and stops at the first id it cannot find. Only when all
 * nine are found does it build the instance with the root cast to ConstraintLayout. The fields are
 * final and never reassigned.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.linechart.AboutScrollLineChart;

public final class ActivityUserDataHeightBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. The cast in bind requires the layout's root element to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUserDataTitle;

  @NonNull
  public final RecyclerView rvUserData;

  @NonNull
  public final Toolbar tbPublicTitle;

  @NonNull
  public final TextView tvUserDataName;

  @NonNull
  public final TextView tvUserDataTime;

  @NonNull
  public final TextView tvUserDataType;

  @NonNull
  public final TextView tvUserDataVs;

  @NonNull
  public final AboutScrollLineChart userDataLineChart;

  @NonNull
  public final View viewUserDataLine;

  private ActivityUserDataHeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserDataTitle, @NonNull RecyclerView rvUserData,
      @NonNull Toolbar tbPublicTitle, @NonNull TextView tvUserDataName,
      @NonNull TextView tvUserDataTime, @NonNull TextView tvUserDataType,
      @NonNull TextView tvUserDataVs, @NonNull AboutScrollLineChart userDataLineChart,
      @NonNull View viewUserDataLine) {
    this.rootView = rootView;
    this.clUserDataTitle = clUserDataTitle;
    this.rvUserData = rvUserData;
    this.tbPublicTitle = tbPublicTitle;
    this.tvUserDataName = tvUserDataName;
    this.tvUserDataTime = tvUserDataTime;
    this.tvUserDataType = tvUserDataType;
    this.tvUserDataVs = tvUserDataVs;
    this.userDataLineChart = userDataLineChart;
    this.viewUserDataLine = viewUserDataLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDataHeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation. The returned root has no parent and no parent-derived
    // layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDataHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is true. That case is handled by the
    // explicit addView below, which needs a non-null parent. Attaching only after inflation keeps
    // the returned view as the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_user_data_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDataHeightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.cl_user_data_title;
      ConstraintLayout clUserDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (clUserDataTitle == null) {
        break missingId;
      }

      id = R.id.rv_user_data;
      // Lookups run in the order the views are declared. So if both rv_user_data and
      // tv_user_data_vs are absent, the exception names rv_user_data, because it is checked first.
      RecyclerView rvUserData = ViewBindings.findChildViewById(rootView, id);
      if (rvUserData == null) {
        break missingId;
      }

      id = R.id.tb_public_title;
      Toolbar tbPublicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbPublicTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_data_name;
      TextView tvUserDataName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDataName == null) {
        break missingId;
      }

      id = R.id.tv_user_data_time;
      TextView tvUserDataTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDataTime == null) {
        break missingId;
      }

      id = R.id.tv_user_data_type;
      TextView tvUserDataType = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDataType == null) {
        break missingId;
      }

      id = R.id.tv_user_data_vs;
      TextView tvUserDataVs = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDataVs == null) {
        break missingId;
      }

      id = R.id.user_data_line_chart;
      AboutScrollLineChart userDataLineChart = ViewBindings.findChildViewById(rootView, id);
      if (userDataLineChart == null) {
        break missingId;
      }

      id = R.id.view_user_data_line;
      View viewUserDataLine = ViewBindings.findChildViewById(rootView, id);
      if (viewUserDataLine == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed. A layout with the wrong root type
      // therefore fails with a ClassCastException here, not with the missing-view message.
      return new ActivityUserDataHeightBinding((ConstraintLayout) rootView, clUserDataTitle,
          rvUserData, tbPublicTitle, tvUserDataName, tvUserDataTime, tvUserDataType, tvUserDataVs,
          userDataLineChart, viewUserDataLine);
    }
    // id still holds the first id whose lookup returned null. Its full resource name goes into the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
