/*
 * Binds the item_theme6_user_data_step layout, whose CardView root holds six TextViews for
 * calories, distance, the step title and a value, plus a NewUserDataStepTheme6View. This layout
 * has no background image or divider, unlike the other theme-6 items. Either inflate overload
 * inflates the layout and passes it to bind. bind finds the seven children by id and returns a
 * binding over them, or throws naming the first one missing.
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
import com.normevik.elink.views.NewUserDataStepTheme6View;

public final class ItemTheme6UserDataStepBinding implements ViewBinding {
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
  public final TextView tvStepTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final NewUserDataStepTheme6View viewStep;

  private ItemTheme6UserDataStepBinding(@NonNull CardView rootView, @NonNull TextView tvCal,
      @NonNull TextView tvCalTitle, @NonNull TextView tvDistance,
      @NonNull TextView tvDistanceTitle, @NonNull TextView tvStepTitle, @NonNull TextView tvValue,
      @NonNull NewUserDataStepTheme6View viewStep) {
    this.rootView = rootView;
    this.tvCal = tvCal;
    this.tvCalTitle = tvCalTitle;
    this.tvDistance = tvDistance;
    this.tvDistanceTitle = tvDistanceTitle;
    this.tvStepTitle = tvStepTitle;
    this.tvValue = tvValue;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme6UserDataStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching. The caller must place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme6UserDataStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card, which bind must receive. Any
    // attaching is done explicitly, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_theme6_user_data_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme6UserDataStepBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the child that was not found.
    // Lookups stop at the first null, and later children are never checked.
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

      id = R.id.tv_step_title;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The last lookup; success here means all seven children exist.
      id = R.id.view_step;
      NewUserDataStepTheme6View viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // The constructor order must match the field order. The cast requires the inflated root to
      // be a CardView and throws ClassCastException otherwise.
      return new ItemTheme6UserDataStepBinding((CardView) rootView, tvCal, tvCalTitle, tvDistance,
          tvDistanceTitle, tvStepTitle, tvValue, viewStep);
    }
    // Reached only by a break. The resource name of the missing id becomes the message of the
    // thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
