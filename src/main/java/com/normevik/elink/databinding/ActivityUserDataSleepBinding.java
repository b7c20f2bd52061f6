/*
 * Wraps the views of the activity_user_data_sleep layout in typed final fields. The shape matches
 * the other user-data bindings: a title block, a toolbar, name, time and type texts, a chart and a
 * divider view. Here the chart field is an AboutScrollHistogram. inflate builds the layout and
 * passes its root to bind. bind resolves the seven required child views in order, throws on the
 * first missing id, and otherwise constructs the instance once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.linechart.AboutScrollHistogram;

public final class ActivityUserDataSleepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUserDataTitle;

  @NonNull
  public final Toolbar tbPublicTitle;

  @NonNull
  public final TextView tvUserDataName;

  @NonNull
  public final TextView tvUserDataTime;

  @NonNull
  public final TextView tvUserDataType;

  /**
   * Same field name as the line-chart field in the other user-data bindings, but typed
   * AboutScrollHistogram. Code written against one of those bindings' userDataLineChart will not
   * compile against this one without changes.
   */
  @NonNull
  public final AboutScrollHistogram userDataLineChart;

  @NonNull
  public final View viewUserDataLine;

  private ActivityUserDataSleepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserDataTitle, @NonNull Toolbar tbPublicTitle,
      @NonNull TextView tvUserDataName, @NonNull TextView tvUserDataTime,
      @NonNull TextView tvUserDataType, @NonNull AboutScrollHistogram userDataLineChart,
      @NonNull View viewUserDataLine) {
    this.rootView = rootView;
    this.clUserDataTitle = clUserDataTitle;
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
  public static ActivityUserDataSleepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller is responsible for placing
    // getRoot() in the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDataSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. When attachToParent is true, the root is
    // added below with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_user_data_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDataSleepBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.cl_user_data_title;
      ConstraintLayout clUserDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (clUserDataTitle == null) {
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
      // The lookup is typed by the local variable. If the view with this id in the layout is not
      // an AboutScrollHistogram, the assignment fails with a ClassCastException instead of
      // reaching the missing-id path.
      AboutScrollHistogram userDataLineChart = ViewBindings.findChildViewById(rootView, id);
      if (userDataLineChart == null) {
        break missingId;
      }

      id = R.id.view_user_data_line;
      View viewUserDataLine = ViewBindings.findChildViewById(rootView, id);
      if (viewUserDataLine == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. rootView is cast here, so its
      // layout root must be a ConstraintLayout.
      return new ActivityUserDataSleepBinding((ConstraintLayout) rootView, clUserDataTitle,
          tbPublicTitle, tvUserDataName, tvUserDataTime, tvUserDataType, userDataLineChart,
          viewUserDataLine);
    }
    // Builds the error text from the id of the first failed lookup, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
