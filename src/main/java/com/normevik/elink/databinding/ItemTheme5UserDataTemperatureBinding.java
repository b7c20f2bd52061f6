/*
 * Binds the views of the item_theme5_user_data_temperature layout to typed fields: a CardView root
 * that holds a ConstraintLayout, an ImageView, three TextViews and an ElinkRangeIndicatorView.
 * inflate builds the layout and passes its root to bind. bind can also be called directly on a
 * view already inflated from this layout. bind looks up every child before the private constructor
 * runs, so each public field is non-null on any instance it returns.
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

public final class ItemTheme5UserDataTemperatureBinding implements ViewBinding {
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

  private ItemTheme5UserDataTemperatureBinding(@NonNull CardView rootView,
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

  @NonNull
  public static ItemTheme5UserDataTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme5UserDataTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only supplies layout params, so the returned root
    // is the item itself, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_theme5_user_data_temperature, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException, so
    // passing true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme5UserDataTemperatureBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Children are checked in field order, so only the first missing one is named. For example,
    // with both iv_bg and tv_value absent, the message names iv_bg.
    missingId: {
      id = R.id.cons_content;
      // The result type comes from the variable, so a child with this id but a different view
      // class throws ClassCastException instead of breaking out.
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

      // Reached only when all six children were found. The cast throws ClassCastException if
      // rootView is not a CardView.
      return new ItemTheme5UserDataTemperatureBinding((CardView) rootView, consContent, ivBg,
          tvSubTitle, tvTitle, tvValue, viewRangeIndicator);
    }
    // getResourceName gives the full name in the form package:id/entry, so a missing tv_value ends
    // the message with :id/tv_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
