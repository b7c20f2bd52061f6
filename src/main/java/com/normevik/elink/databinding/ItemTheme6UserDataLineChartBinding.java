/*
 * Binds the item_theme6_user_data_line_chart layout to typed fields: a CardView root holding an
 * ImageView, a LineChart, three TextViews and a plain View. inflate creates the layout and calls
 * bind on the new root. bind also works on an existing root of that shape. bind checks each child
 * in turn and throws on the first missing one, so any instance it returns has all fields set.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.linechart.LineChart;

public final class ItemTheme6UserDataLineChartBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot. It is the exact view passed to bind, cast to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View viewDivider;

  /**
   * Only bind calls this constructor, once it holds a non-null view for every parameter.
   */
  private ItemTheme6UserDataLineChartBinding(@NonNull CardView rootView, @NonNull ImageView ivBg,
      @NonNull LineChart lineChart, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvValue, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.lineChart = lineChart;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme6UserDataLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme6UserDataLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the root itself. Attaching happens
    // only in the step below.
    View root = inflater.inflate(R.layout.item_theme6_user_data_line_chart, parent, false);
    // With true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme6UserDataLineChartBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Checks follow field order, so with line_chart and tv_value both missing, line_chart is
    // reported.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.line_chart;
      // A child under line_chart whose class is not LineChart throws ClassCastException instead of
      // breaking out.
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Any view class is accepted here because the variable is a plain View.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The six lookups all succeeded. The cast still requires rootView to be a CardView.
      return new ItemTheme6UserDataLineChartBinding((CardView) rootView, ivBg, lineChart, tvSubTitle,
          tvTitle, tvValue, viewDivider);
    }
    // getResourceName maps the id to a name ending in :id/ and the entry. It is used for the
    // message only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
