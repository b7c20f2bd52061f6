/*
 * Binds the layout item_theme3_user_data_step to typed view references. The one-argument inflate
 * delegates to the three-argument one, which inflates the layout and passes its root to bind. bind
 * finds seven children by id and hands them, with the root, to the private constructor. All
 * references are final, so they hold the views found at bind time, and an absent child makes bind
 * throw instead of returning a partial binding.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemTheme3UserDataStepBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final TextView tvCal;

  @NonNull
  public final TextView tvCalTitle;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ItemTheme3UserDataStepBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull TextView tvCal,
      @NonNull TextView tvCalTitle, @NonNull TextView tvDistance,
      @NonNull TextView tvDistanceTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.tvCal = tvCal;
    this.tvCalTitle = tvCalTitle;
    this.tvDistance = tvDistance;
    this.tvDistanceTitle = tvDistanceTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme3UserDataStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme3UserDataStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params and the call returns the card
    // itself, not parent; the addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_theme3_user_data_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme3UserDataStepBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Ids are checked in alphabetical order and the first absent one stops the search: with
      // tv_cal and tv_value both missing, only tv_cal is reported.
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      id = R.id.tv_cal;
      TextView tvCal = ViewBindings.findChildViewById(rootView, id);
      if (tvCal == null) {
        break missingId;
      }

      id = R.id.tv_cal_title;
      TextView tvCalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalTitle == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_distance_title;
      TextView tvDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceTitle == null) {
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

      // The cast needs the layout's root element to be a CardView; any other root throws
      // ClassCastException here.
      return new ItemTheme3UserDataStepBinding((CardView) rootView, consContent, tvCal,
          tvCalTitle, tvDistance, tvDistanceTitle, tvTitle, tvValue);
    }
    // getResourceName returns the full package:type/entry form, so the message ends with id/ and
    // the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
