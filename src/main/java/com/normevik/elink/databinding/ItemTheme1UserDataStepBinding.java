/*
 * Holds the seven required child views of one inflated card layout as final typed fields. Both
 * inflate overloads end in bind, which looks up each child by id in a fixed order and builds the
 * object only when all are present. Otherwise it throws a NullPointerException naming the first
 * missing id, and because the constructor is private, bind is the only way to get an instance.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.NewUserDataStepView;

public final class ItemTheme1UserDataStepBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvCal;

  @NonNull
  public final TextView tvCalTitle;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NewUserDataStepView viewStep;

  private ItemTheme1UserDataStepBinding(@NonNull CardView rootView, @NonNull TextView tvCal,
      @NonNull TextView tvCalTitle, @NonNull TextView tvDistance,
      @NonNull TextView tvDistanceTitle, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull NewUserDataStepView viewStep) {
    this.rootView = rootView;
    this.tvCal = tvCal;
    this.tvCalTitle = tvCalTitle;
    this.tvDistance = tvDistance;
    this.tvDistanceTitle = tvDistanceTitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme1UserDataStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme1UserDataStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for parent while
    // deferring the add; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_theme1_user_data_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme1UserDataStepBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error message.
    int id;
    missingId: {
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

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Example: if all six TextViews are found but this returns null, id holds the view_step id
      // when the break leaves the block, so the message names it.
      id = R.id.view_step;
      NewUserDataStepView viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout root is not a CardView.
      return new ItemTheme1UserDataStepBinding((CardView) rootView, tvCal, tvCalTitle, tvDistance,
          tvDistanceTitle, tvTime, tvTitle, viewStep);
    }
    // Only reached by a break, so id is the first lookup that failed; the later ones never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
