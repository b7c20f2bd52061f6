/*
 * Binds the activity_user_data_weight layout and holds typed references to its title area,
 * toolbar, three text labels, line chart, divider and record list. Both inflate overloads end in
 * bind, which looks up each required child by id and builds an instance only when all eight are
 * found. A caller binds once, passes getRoot to the screen as its content view, and fills the
 * public fields with data.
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

/**
 * Instances come only from bind, which returns only after every lookup succeeds, so each public
 * field is non-null for the life of the binding.
 */
public final class ActivityUserDataWeightBinding implements ViewBinding {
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
  public final AboutScrollLineChart userDataLineChart;

  @NonNull
  public final View viewUserDataLine;

  private ActivityUserDataWeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserDataTitle, @NonNull RecyclerView rvUserData,
      @NonNull Toolbar tbPublicTitle, @NonNull TextView tvUserDataName,
      @NonNull TextView tvUserDataTime, @NonNull TextView tvUserDataType,
      @NonNull AboutScrollLineChart userDataLineChart, @NonNull View viewUserDataLine) {
    this.rootView = rootView;
    this.clUserDataTitle = clUserDataTitle;
    this.rvUserData = rvUserData;
    this.tbPublicTitle = tbPublicTitle;
    this.tvUserDataName = tvUserDataName;
    this.tvUserDataTime = tvUserDataTime;
    this.tvUserDataType = tvUserDataType;
    this.userDataLineChart = userDataLineChart;
    this.viewUserDataLine = viewUserDataLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDataWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDataWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot forced to false, so the inflater can derive layout
    // parameters from it without adding the view; attaching separately below keeps the returned
    // root equal to the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_user_data_weight, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDataWeightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so if both rv_user_data and tv_user_data_name are absent, the
    // error names rv_user_data, the first one tried.
    missingId: {
      id = R.id.cl_user_data_title;
      ConstraintLayout clUserDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (clUserDataTitle == null) {
        break missingId;
      }

      id = R.id.rv_user_data;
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

      // The cast requires the layout's root element to be a ConstraintLayout; any other root
      // throws ClassCastException here, after all eight children were found.
      return new ActivityUserDataWeightBinding((ConstraintLayout) rootView, clUserDataTitle,
          rvUserData, tbPublicTitle, tvUserDataName, tvUserDataTime, tvUserDataType,
          userDataLineChart, viewUserDataLine);
    }
    // Reached only by a break, with id still holding the failed lookup; getResourceName turns it
    // into a full name such as package:id/user_data_line_chart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
