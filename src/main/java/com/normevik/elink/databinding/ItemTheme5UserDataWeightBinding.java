/*
 * Binds the item_theme5_user_data_weight layout, a CardView root with a ConstraintLayout, an
 * ImageView, a LineChart and three TextViews, to typed fields. Callers use inflate for a fresh
 * hierarchy or bind for one that already exists, and inflate always ends by calling bind. A
 * returned instance has every field set, because bind throws before construction if any child is
 * absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.linechart.LineChart;

public final class ItemTheme5UserDataWeightBinding implements ViewBinding {
  /**
   * Not public so the root is reached only through getRoot, as the ViewBinding contract expects.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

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

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private ItemTheme5UserDataWeightBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg, @NonNull LineChart lineChart,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ivBg = ivBg;
    this.lineChart = lineChart;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme5UserDataWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root comes back without a parent or
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme5UserDataWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent while
    // still returning the root rather than the parent.
    View root = inflater.inflate(R.layout.item_theme5_user_data_weight, parent, false);
    if (attachToParent) {
      // This runs only after inflation. With attachToParent true and parent null, it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme5UserDataWeightBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // The lookups run in field order and id is set before each one, so the order fixes which id a
    // break reports when several children are missing.
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.line_chart;
      // LineChart comes from this app's own views package. A child with id line_chart of another
      // class fails with ClassCastException, not with the missing-view error.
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

      // Any rootView that is not a CardView fails this cast even when every child exists.
      return new ItemTheme5UserDataWeightBinding((CardView) rootView, consContent, ivBg, lineChart,
          tvSubTitle, tvTitle, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error reads, for example, "Missing required view with ID: " followed by the entry name
    // ending in :id/line_chart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
