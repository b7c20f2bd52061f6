/*
 * Binds the item_theme5_user_data_step layout to public final fields: a content container, five
 * text views, two plain views and a NewUserDataStepTheme5View. Unlike the other user-data cards,
 * it has no background image or value text. Both inflate overloads inflate the layout and delegate
 * to bind. Bind runs nine ID lookups in a fixed order and calls the private constructor only if
 * all succeed. A CardView root is required, and the first missing child is reported by a
 * NullPointerException with its resource name.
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
import com.normevik.elink.views.NewUserDataStepTheme5View;

public final class ItemTheme5UserDataStepBinding implements ViewBinding {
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

  /**
   * Typed as plain View, so any view class under view_line_1 is accepted, with no cast that could
   * fail.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Looked up last, so it is named as missing only when the eight earlier views were all found.
   */
  @NonNull
  public final NewUserDataStepTheme5View viewStep;

  /**
   * Private; bind passes the ten references in the same order as the field declarations.
   */
  private ItemTheme5UserDataStepBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull TextView tvCal,
      @NonNull TextView tvCalTitle, @NonNull TextView tvDistance,
      @NonNull TextView tvDistanceTitle, @NonNull TextView tvTitle, @NonNull View viewLine1,
      @NonNull View viewLine2, @NonNull NewUserDataStepTheme5View viewStep) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.tvCal = tvCal;
    this.tvCalTitle = tvCalTitle;
    this.tvDistance = tvDistance;
    this.tvDistanceTitle = tvDistanceTitle;
    this.tvTitle = tvTitle;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme5UserDataStepBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so parent-dependent layout attributes of the root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme5UserDataStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. A given parent only yields layout parameters for the root.
    View root = inflater.inflate(R.layout.item_theme5_user_data_step, parent, false);
    if (attachToParent) {
      // The parent must be non-null here, since attachToParent being true leads straight to
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme5UserDataStepBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Breaks out at the first null lookup with id set to it. With tv_cal_title and view_step both
    // absent, the error names tv_cal_title because it is checked earlier.
    missingId: {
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

      // Both line lookups accept any View, so only their absence, not their class, can stop bind.
      id = R.id.view_line_1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_step;
      // The generic lookup is cast to NewUserDataStepTheme5View on assignment, so a different view
      // class under view_step throws ClassCastException.
      NewUserDataStepTheme5View viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null. The root must be a CardView or the
      // cast throws.
      return new ItemTheme5UserDataStepBinding((CardView) rootView, consContent, tvCal, tvCalTitle,
          tvDistance, tvDistanceTitle, tvTitle, viewLine1, viewLine2, viewStep);
    }
    // Turns the ID of the failed lookup into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
