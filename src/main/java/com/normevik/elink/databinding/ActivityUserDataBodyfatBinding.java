/*
 * Gives callers typed references to the body fat user data layout: a title bar with a toolbar, a
 * line chart, a list, a grade view and several text views. Creation always ends in bind, which the
 * inflate overloads call after inflating the layout. bind resolves all ten child ids in a fixed
 * order and stops at the first missing one, throwing its resource name. When all are present it
 * wraps them in an immutable holder whose final fields callers read directly.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.linechart.AboutScrollLineChart;
import com.normevik.modulebase.bodyfatView.ScheduleGradeView_Body;

public final class ActivityUserDataBodyfatBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the incoming view to ConstraintLayout, so the
   * layout's root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUserDataTitle;

  @NonNull
  public final Toolbar tbPublicTitle;

  @NonNull
  public final TextView tvUserDataName;

  @NonNull
  public final TextView tvUserDataType;

  @NonNull
  public final AboutScrollLineChart userDataLineChart;

  @NonNull
  public final LinearLayoutCompat userDataTypeLl;

  @NonNull
  public final RecyclerView userDataTypeRv;

  @NonNull
  public final ScheduleGradeView_Body userDataTypeSchedule;

  @NonNull
  public final TextView userDataTypeTv;

  @NonNull
  public final View viewUserDataLine;

  /**
   * Private, so instances are made only by bind, which passes it ten non-null views.
   */
  private ActivityUserDataBodyfatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserDataTitle, @NonNull Toolbar tbPublicTitle,
      @NonNull TextView tvUserDataName, @NonNull TextView tvUserDataType,
      @NonNull AboutScrollLineChart userDataLineChart, @NonNull LinearLayoutCompat userDataTypeLl,
      @NonNull RecyclerView userDataTypeRv,
      @NonNull ScheduleGradeView_Body userDataTypeSchedule, @NonNull TextView userDataTypeTv,
      @NonNull View viewUserDataLine) {
    this.rootView = rootView;
    this.clUserDataTitle = clUserDataTitle;
    this.tbPublicTitle = tbPublicTitle;
    this.tvUserDataName = tvUserDataName;
    this.tvUserDataType = tvUserDataType;
    this.userDataLineChart = userDataLineChart;
    this.userDataTypeLl = userDataTypeLl;
    this.userDataTypeRv = userDataTypeRv;
    this.userDataTypeSchedule = userDataTypeSchedule;
    this.userDataTypeTv = userDataTypeTv;
    this.viewUserDataLine = viewUserDataLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDataBodyfatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDataBodyfatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the inflated root, which bind needs. A
    // non-null parent is still used for layout params. When attachToParent is true, the addView
    // call below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_data_bodyfat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDataBodyfatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break skips to the lines after this block with id holding the failed lookup. If the first
    // five views are found but user_data_type_ll is not, the message names that id and no later
    // lookups run.
    missingId: {
      id = R.id.cl_user_data_title;
      ConstraintLayout clUserDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (clUserDataTitle == null) {
        break missingId;
      }

      id = R.id.tb_public_title;
      // The lookup's result is cast to androidx's Toolbar at assignment, so a different Toolbar
      // class at this id throws ClassCastException, not the missing-view error.
      Toolbar tbPublicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbPublicTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_data_name;
      TextView tvUserDataName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDataName == null) {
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

      id = R.id.user_data_type_ll;
      LinearLayoutCompat userDataTypeLl = ViewBindings.findChildViewById(rootView, id);
      if (userDataTypeLl == null) {
        break missingId;
      }

      id = R.id.user_data_type_rv;
      RecyclerView userDataTypeRv = ViewBindings.findChildViewById(rootView, id);
      if (userDataTypeRv == null) {
        break missingId;
      }

      id = R.id.user_data_type_schedule;
      // A lookup of a custom view type, with the same rule: the view found at this id must be a
      // ScheduleGradeView_Body, or the assignment fails.
      ScheduleGradeView_Body userDataTypeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (userDataTypeSchedule == null) {
        break missingId;
      }

      id = R.id.user_data_type_tv;
      TextView userDataTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (userDataTypeTv == null) {
        break missingId;
      }

      id = R.id.view_user_data_line;
      View viewUserDataLine = ViewBindings.findChildViewById(rootView, id);
      if (viewUserDataLine == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null.
      return new ActivityUserDataBodyfatBinding((ConstraintLayout) rootView, clUserDataTitle,
          tbPublicTitle, tvUserDataName, tvUserDataType, userDataLineChart, userDataTypeLl,
          userDataTypeRv, userDataTypeSchedule, userDataTypeTv, viewUserDataLine);
    }
    // getResourceName returns the "package:type/entry" form of the first missing id; it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
