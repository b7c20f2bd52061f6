/*
 * Holds typed references to the views of the item_theme9_user_data_step layout, whose root is a
 * CardView, so callers can reach the step view, the text views and the three dots without
 * searching by id. Both inflate overloads end in bind. bind looks up each child id in a fixed
 * order and builds the binding only when all twelve are found; otherwise it throws a
 * NullPointerException naming the first id that was absent. An instance holds only these final
 * references, and getRoot returns the same root view that bind received.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLView;
import com.normevik.elink.R;
import com.normevik.elink.views.NewUserDataStepTheme9View;

public final class ItemTheme9UserDataStepBinding implements ViewBinding {
  /**
   * Private and typed as CardView because bind casts the passed root to that class; getRoot is the
   * only way to read it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final LinearLayout llBottom;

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

  @NonNull
  public final BLView vDot1;

  @NonNull
  public final BLView vDot2;

  @NonNull
  public final BLView vDot3;

  @NonNull
  public final NewUserDataStepTheme9View viewStep;

  private ItemTheme9UserDataStepBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull LinearLayout llBottom,
      @NonNull TextView tvCal, @NonNull TextView tvCalTitle, @NonNull TextView tvDistance,
      @NonNull TextView tvDistanceTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue,
      @NonNull BLView vDot1, @NonNull BLView vDot2, @NonNull BLView vDot3,
      @NonNull NewUserDataStepTheme9View viewStep) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.llBottom = llBottom;
    this.tvCal = tvCal;
    this.tvCalTitle = tvCalTitle;
    this.tvDistance = tvDistance;
    this.tvDistanceTitle = tvDistanceTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.vDot1 = vDot1;
    this.vDot2 = vDot2;
    this.vDot3 = vDot3;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme9UserDataStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme9UserDataStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attachToParent false lets the inflater build layout
    // params for that parent without adding the view. Attaching is done by hand below, so the
    // inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.item_theme9_user_data_step, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme9UserDataStepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id into id before searching, so a break leaves id naming exactly the
    // view that was missing. The order here decides which view is reported when several are
    // absent: with both tv_cal and tv_value gone, the message names tv_cal, which is checked
    // third.
    missingId: {
      id = R.id.cons_content;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself. It returns null when nothing matches or when the root is not a ViewGroup.
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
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

      id = R.id.v_dot1;
      BLView vDot1 = ViewBindings.findChildViewById(rootView, id);
      if (vDot1 == null) {
        break missingId;
      }

      id = R.id.v_dot2;
      BLView vDot2 = ViewBindings.findChildViewById(rootView, id);
      if (vDot2 == null) {
        break missingId;
      }

      id = R.id.v_dot3;
      BLView vDot3 = ViewBindings.findChildViewById(rootView, id);
      if (vDot3 == null) {
        break missingId;
      }

      id = R.id.view_step;
      NewUserDataStepTheme9View viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a CardView.
      return new ItemTheme9UserDataStepBinding((CardView) rootView, consContent, llBottom, tvCal,
          tvCalTitle, tvDistance, tvDistanceTitle, tvTitle, tvValue, vDot1, vDot2, vDot3,
          viewStep);
    }
    // The label and this local share a name, which Java allows because labels have their own
    // namespace. The int id is turned into its full resource name in package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
