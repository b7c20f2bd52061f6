/*
 * Wraps the views of the activity_user_data_heart_rate layout in typed final fields, so callers
 * read fields instead of looking views up by id. Either inflate overload builds the layout and
 * passes its root to bind. bind can also take a view tree inflated elsewhere. bind resolves the
 * seven required child views in a fixed order and creates the instance only when all of them are
 * found. The private constructor sets every field once, so an instance never switches to other
 * views.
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

public final class ActivityUserDataHeartRateBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable only through getRoot. bind casts it to
   * ConstraintLayout, so the layout's root element must be of that type or the cast throws a
   * ClassCastException.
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
  public final TextView tvUserDataTime;

  @NonNull
  public final TextView tvUserDataType;

  @NonNull
  public final AboutScrollLineChart userDataLineChart;

  @NonNull
  public final View viewUserDataLine;

  private ActivityUserDataHeartRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserDataTitle, @NonNull Toolbar tbPublicTitle,
      @NonNull TextView tvUserDataName, @NonNull TextView tvUserDataTime,
      @NonNull TextView tvUserDataType, @NonNull AboutScrollLineChart userDataLineChart,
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
  public static ActivityUserDataHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without parent layout params and is not attached, so
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDataHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here.
    // Attaching is done by hand below. If attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_data_heart_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDataHeartRateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.cl_user_data_title;
      // findChildViewById searches below rootView and does not match rootView itself. A null
      // result jumps to the exception below while id still holds this lookup's id.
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
      AboutScrollLineChart userDataLineChart = ViewBindings.findChildViewById(rootView, id);
      if (userDataLineChart == null) {
        break missingId;
      }

      id = R.id.view_user_data_line;
      View viewUserDataLine = ViewBindings.findChildViewById(rootView, id);
      if (viewUserDataLine == null) {
        break missingId;
      }

      return new ActivityUserDataHeartRateBinding((ConstraintLayout) rootView, clUserDataTitle,
          tbPublicTitle, tvUserDataName, tvUserDataTime, tvUserDataType, userDataLineChart,
          viewUserDataLine);
    }
    // getResourceName gives the full package:type/entry form. A missing toolbar, for example, is
    // reported as com.normevik.elink:id/tb_public_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
