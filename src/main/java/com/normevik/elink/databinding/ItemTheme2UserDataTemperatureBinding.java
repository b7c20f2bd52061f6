/*
 * Gives typed fields for the item_theme2_user_data_temperature layout: a card root, a content
 * container, a background image, title, subtitle and value text, and an ElinkRangeIndicatorView.
 * inflate builds the view tree and passes it to bind. bind can also be called directly on a tree
 * inflated elsewhere. bind looks up the six children one by one and builds the binding only after
 * every lookup succeeds, so each public field refers to a view in that tree.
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

import com.solretro.viewlib.other.ElinkRangeIndicatorView;
import com.normevik.elink.R;

public final class ItemTheme2UserDataTemperatureBinding implements ViewBinding {
  /**
   * Stays private; getRoot exposes it, typed as the CardView the root is cast to in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final ElinkRangeIndicatorView viewRangeIndicator;

  private ItemTheme2UserDataTemperatureBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvValue,
      @NonNull ElinkRangeIndicatorView viewRangeIndicator) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ivBg = ivBg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewRangeIndicator = viewRangeIndicator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so no layout params are made from the root's layout attributes.
   */
  @NonNull
  public static ItemTheme2UserDataTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme2UserDataTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for parent; whether
    // to add the root is decided below.
    View root = inflater.inflate(R.layout.item_theme2_user_data_temperature, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme2UserDataTemperatureBinding bind(@NonNull View rootView) {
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

      // The range indicator is checked last, so a layout missing both it and tv_value reports
      // tv_value.
      id = R.id.view_range_indicator;
      ElinkRangeIndicatorView viewRangeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewRangeIndicator == null) {
        break missingId;
      }

      // The root must be a CardView; otherwise this cast throws ClassCastException once all
      // children are found.
      return new ItemTheme2UserDataTemperatureBinding((CardView) rootView, consContent, ivBg,
          tvSubTitle, tvTitle, tvValue, viewRangeIndicator);
    }
    // Only a break reaches here, with id still set to the child that was not found; it becomes a
    // resource name in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
