/*
 * Binds the item_theme6_user_data_range_indicator layout, whose CardView root holds a background
 * image, title, subtitle and value texts, a divider and an ElinkRangeIndicatorView. Either inflate
 * overload inflates the layout and passes the root to bind. bind can also be called directly on a
 * root that is already inflated. bind looks up each child by id and returns a binding whose public
 * fields hold those views, or throws at the first child it cannot find.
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

import com.solretro.viewlib.other.ElinkRangeIndicatorView;
import com.normevik.elink.R;

public final class ItemTheme6UserDataRangeIndicatorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ElinkRangeIndicatorView viewRangeIndicator;

  private ItemTheme6UserDataRangeIndicatorBinding(@NonNull CardView rootView,
      @NonNull ImageView ivBg, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvValue, @NonNull View viewDivider,
      @NonNull ElinkRangeIndicatorView viewRangeIndicator) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewDivider = viewDivider;
    this.viewRangeIndicator = viewRangeIndicator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme6UserDataRangeIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme6UserDataRangeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the card. attachToRoot
    // stays false so the call returns the card rather than the parent, and bind needs the card. A
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_theme6_user_data_range_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme6UserDataRangeIndicatorBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up. When a lookup returns null, the break leaves id
    // naming that child. The checks run in the written order and stop at the first miss.
    int id;
    missingId: {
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

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_range_indicator;
      ElinkRangeIndicatorView viewRangeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewRangeIndicator == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type raises
      // ClassCastException here.
      return new ItemTheme6UserDataRangeIndicatorBinding((CardView) rootView, ivBg, tvSubTitle,
          tvTitle, tvValue, viewDivider, viewRangeIndicator);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
