/*
 * Exposes the views of the item_theme2_user_data_weight layout as typed fields: a card root, a
 * content container, a background image, a LineChart, and title, subtitle and value text. Both
 * inflate overloads produce a view tree and pass it to bind. bind finds each of the six children
 * in a fixed order and calls the private constructor only when none is missing. Any binding that
 * is returned is complete.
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

public final class ItemTheme2UserDataWeightBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it as a CardView.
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

  private ItemTheme2UserDataWeightBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
      @NonNull LineChart lineChart, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvValue) {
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

  /**
   * Calls the three-argument form with no parent and no attach, so the root has no layout params
   * from its XML.
   */
  @NonNull
  public static ItemTheme2UserDataWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme2UserDataWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so parent only shapes the layout params and the root is
    // added below if asked.
    View root = inflater.inflate(R.layout.item_theme2_user_data_weight, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme2UserDataWeightBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id set to that view's id.
    int id;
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

      // line_chart sits between iv_bg and the text views in the lookup order, so a missing chart
      // is reported before any missing text view.
      id = R.id.line_chart;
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

      // Fails with ClassCastException if the root is not a CardView, after all six lookups have
      // passed.
      return new ItemTheme2UserDataWeightBinding((CardView) rootView, consContent, ivBg, lineChart,
          tvSubTitle, tvTitle, tvValue);
    }
    // The break leaves id on the first child that was not found; for example, with only tv_title
    // missing, the message names tv_title and tv_value is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
