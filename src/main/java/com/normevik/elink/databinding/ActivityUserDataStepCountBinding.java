/*
 * Wraps the views of the activity_user_data_step_count layout in typed final fields. Alongside the
 * title, toolbar, name, time and type texts and a divider, there are three chart views: a
 * LineChart from the app's views.linechart package, a LineChart from
 * com.normevik.modulebase.widget, and an AboutScrollLineChart. inflate builds the layout and
 * passes its root to bind. bind checks the nine required child views in order, throws on the first
 * missing id, and otherwise builds the instance once with the root cast to ConstraintLayout.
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
import com.normevik.elink.views.linechart.AboutScrollLineChart;
import com.normevik.elink.views.linechart.LineChart;

public final class ActivityUserDataStepCountBinding implements ViewBinding {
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
   * The imported LineChart from com.normevik.elink.views.linechart, bound to the user_data_line
   * id.
   */
  @NonNull
  public final LineChart userDataLine;

  /**
   * This is fully qualified because the simple name LineChart already refers to the imported
   * com.normevik.elink.views.linechart class.
   */
  @NonNull
  public final com.normevik.modulebase.widget.LineChart userDataLineBase;

  /**
   * A third chart, bound to user_data_line_chart. All three chart ids must be present, or bind
   * fails even if the screen uses only one of them.
   */
  @NonNull
  public final AboutScrollLineChart userDataLineChart;

  @NonNull
  public final View viewUserDataLine;

  private ActivityUserDataStepCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserDataTitle, @NonNull Toolbar tbPublicTitle,
      @NonNull TextView tvUserDataName, @NonNull TextView tvUserDataTime,
      @NonNull TextView tvUserDataType, @NonNull LineChart userDataLine,
      @NonNull com.normevik.modulebase.widget.LineChart userDataLineBase,
      @NonNull AboutScrollLineChart userDataLineChart, @NonNull View viewUserDataLine) {
    this.rootView = rootView;
    this.clUserDataTitle = clUserDataTitle;
    this.tbPublicTitle = tbPublicTitle;
    this.tvUserDataName = tvUserDataName;
    this.tvUserDataTime = tvUserDataTime;
    this.tvUserDataType = tvUserDataType;
    this.userDataLine = userDataLine;
    this.userDataLineBase = userDataLineBase;
    this.userDataLineChart = userDataLineChart;
    this.viewUserDataLine = viewUserDataLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDataStepCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation. There is no parent to derive layout params from, and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDataStepCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The explicit addView below runs only when
    // attachToParent is true and needs a non-null parent, otherwise it throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_data_step_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDataStepCountBinding bind(@NonNull View rootView) {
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

      id = R.id.user_data_line;
      // The type of this local decides which of the two LineChart classes the view must be. A view
      // of the other LineChart class under this id causes a ClassCastException.
      LineChart userDataLine = ViewBindings.findChildViewById(rootView, id);
      if (userDataLine == null) {
        break missingId;
      }

      id = R.id.user_data_line_base;
      // The fully qualified type selects the modulebase LineChart. The layout must use that class
      // for this id to bind.
      com.normevik.modulebase.widget.LineChart userDataLineBase = ViewBindings.findChildViewById(rootView, id);
      if (userDataLineBase == null) {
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

      // Arguments must stay in the constructor's parameter order. The two LineChart parameters
      // differ only by package, so swapping them would not compile, which guards against mix-ups.
      return new ActivityUserDataStepCountBinding((ConstraintLayout) rootView, clUserDataTitle,
          tbPublicTitle, tvUserDataName, tvUserDataTime, tvUserDataType, userDataLine,
          userDataLineBase, userDataLineChart, viewUserDataLine);
    }
    // id holds the first id whose lookup failed. Its package:type/entry name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
