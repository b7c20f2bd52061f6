/*
 * Keeps the six required children of one inflated card layout, among them a range indicator view,
 * as final fields set once. inflate creates the view detached, optionally adds it to a parent,
 * then hands it to bind. bind finds each child by id in a fixed order and either returns a full
 * binding or throws a NullPointerException naming the first id it could not find.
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

public final class ItemTheme1UserDataTempratureBinding implements ViewBinding {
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

  /**
   * Private, so instances only come from bind, with every field already checked non-null.
   */
  private ItemTheme1UserDataTempratureBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue,
      @NonNull ElinkRangeIndicatorView viewRangeIndicator) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ivBg = ivBg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewRangeIndicator = viewRangeIndicator;
  }

  /**
   * Returns the card that bind cast, typed as CardView instead of plain View for callers.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme1UserDataTempratureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme1UserDataTempratureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true, so the view is added
    // exactly once, at the step below; parent is still used for layout params.
    View root = inflater.inflate(R.layout.item_theme1_user_data_temprature, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme1UserDataTempratureBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null; for example, a layout lacking
      // cons_content fails here, before iv_bg is searched.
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

      id = R.id.view_range_indicator;
      ElinkRangeIndicatorView viewRangeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewRangeIndicator == null) {
        break missingId;
      }

      return new ItemTheme1UserDataTempratureBinding((CardView) rootView, consContent, ivBg,
          tvSubTitle, tvTitle, tvValue, viewRangeIndicator);
    }
    // getResourceName turns the int id kept from the failed step into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
