/*
 * Binds a ConstraintLayout with four TextView fields and one plain View. bind looks up the four
 * text views first, then takes the root by cast, then looks up middle. The first id not found
 * stops the lookups, and its resource name goes into a NullPointerException. On success the root
 * is kept as rootView, returned by getRoot, and again as layoutUserDataWeight.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class LayoutUserDataWeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four TextView fields share one type, so keeping constructor arguments and fields in
   * matching order is what keeps each id tied to the right field.
   */
  @NonNull
  public final TextView layoutUserDataUserWeightLeftTitle;

  @NonNull
  public final TextView layoutUserDataUserWeightLeftValue;

  @NonNull
  public final TextView layoutUserDataUserWeightRightTitle;

  @NonNull
  public final TextView layoutUserDataUserWeightRightValue;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout layoutUserDataWeight;

  /**
   * Typed as plain View, so a view of any type carrying the middle id satisfies the lookup.
   */
  @NonNull
  public final View middle;

  private LayoutUserDataWeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView layoutUserDataUserWeightLeftTitle,
      @NonNull TextView layoutUserDataUserWeightLeftValue,
      @NonNull TextView layoutUserDataUserWeightRightTitle,
      @NonNull TextView layoutUserDataUserWeightRightValue,
      @NonNull ConstraintLayout layoutUserDataWeight, @NonNull View middle) {
    this.rootView = rootView;
    this.layoutUserDataUserWeightLeftTitle = layoutUserDataUserWeightLeftTitle;
    this.layoutUserDataUserWeightLeftValue = layoutUserDataUserWeightLeftValue;
    this.layoutUserDataUserWeightRightTitle = layoutUserDataUserWeightRightTitle;
    this.layoutUserDataUserWeightRightValue = layoutUserDataUserWeightRightValue;
    this.layoutUserDataWeight = layoutUserDataWeight;
    this.middle = middle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserDataWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserDataWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent;
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.layout_user_data_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserDataWeightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_user_data_user_weight_left_title;
      TextView layoutUserDataUserWeightLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserDataUserWeightLeftTitle == null) {
        break missingId;
      }

      id = R.id.layout_user_data_user_weight_left_value;
      TextView layoutUserDataUserWeightLeftValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserDataUserWeightLeftValue == null) {
        break missingId;
      }

      id = R.id.layout_user_data_user_weight_right_title;
      TextView layoutUserDataUserWeightRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserDataUserWeightRightTitle == null) {
        break missingId;
      }

      id = R.id.layout_user_data_user_weight_right_value;
      TextView layoutUserDataUserWeightRightValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserDataUserWeightRightValue == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById looks below the root, never at the root itself.
      ConstraintLayout layoutUserDataWeight = (ConstraintLayout) rootView;

      id = R.id.middle;
      View middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      return new LayoutUserDataWeightBinding((ConstraintLayout) rootView,
          layoutUserDataUserWeightLeftTitle, layoutUserDataUserWeightLeftValue,
          layoutUserDataUserWeightRightTitle, layoutUserDataUserWeightRightValue,
          layoutUserDataWeight, middle);
    }
    // For a layout with every view but middle, all four text lookups succeed, id ends as
    // R.id.middle, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
