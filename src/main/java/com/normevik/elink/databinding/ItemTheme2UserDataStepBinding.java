/*
 * Maps the item_theme2_user_data_step layout onto typed fields: a card root, a content container,
 * title text, calorie and distance values each with its own title text, and a
 * NewUserDataStepTheme2View. This binding has no background image or subtitle view. Both inflate
 * overloads end in bind, which also accepts an inflated tree. bind looks up all seven children in
 * a fixed order before it calls the private constructor, so no public field of a returned instance
 * is null.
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
import com.normevik.elink.views.NewUserDataStepTheme2View;

public final class ItemTheme2UserDataStepBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a CardView.
   */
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
  public final NewUserDataStepTheme2View viewStep;

  private ItemTheme2UserDataStepBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull TextView tvCal, @NonNull TextView tvCalTitle,
      @NonNull TextView tvDistance, @NonNull TextView tvDistanceTitle, @NonNull TextView tvTitle,
      @NonNull NewUserDataStepTheme2View viewStep) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.tvCal = tvCal;
    this.tvCalTitle = tvCalTitle;
    this.tvDistance = tvDistance;
    this.tvDistanceTitle = tvDistanceTitle;
    this.tvTitle = tvTitle;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes give no layout params; pass a
   * parent when the item will be measured inside one.
   */
  @NonNull
  public static ItemTheme2UserDataStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme2UserDataStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching the root, while parent still supplies
    // matching layout params.
    View root = inflater.inflate(R.layout.item_theme2_user_data_step, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme2UserDataStepBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      // The value views are looked up before their titles, so the missing-view message follows
      // this order, not the order on screen.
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

      id = R.id.view_step;
      NewUserDataStepTheme2View viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // Casts the root to CardView; a layout with any other root type fails here with
      // ClassCastException.
      return new ItemTheme2UserDataStepBinding((CardView) rootView, consContent, tvCal, tvCalTitle,
          tvDistance, tvDistanceTitle, tvTitle, viewStep);
    }
    // id comes from the break: if tv_cal_title is missing, the three lookups after it are skipped
    // and the message names tv_cal_title only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
