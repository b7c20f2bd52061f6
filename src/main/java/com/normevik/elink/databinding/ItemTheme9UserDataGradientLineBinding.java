/*
 * Gives typed access to the views of the item_theme9_user_data_gradient_line layout: a CardView
 * root with a ConstraintLayout, a background image, three text views and a GradientLineView.
 * Either inflate overload inflates the layout and delegates to bind. bind looks up the six
 * children in a fixed order and constructs the binding only if none is null. Callers then read the
 * public final fields, and the fields are set once by the private constructor.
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

import com.normevik.elink.R;
import com.normevik.elink.views.linechart.GradientLineView;

public final class ItemTheme9UserDataGradientLineBinding implements ViewBinding {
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
  public final GradientLineView viewGradientLine;

  /**
   * Reached only from bind after every child was found, so no field can be null.
   */
  private ItemTheme9UserDataGradientLineBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvValue,
      @NonNull GradientLineView viewGradientLine) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ivBg = ivBg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewGradientLine = viewGradientLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflated root receives no layout params and is not added to any view.
   */
  @NonNull
  public static ItemTheme9UserDataGradientLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme9UserDataGradientLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params that match
    // parent. The root, not the parent, is what goes on to bind.
    View root = inflater.inflate(R.layout.item_theme9_user_data_gradient_line, parent, false);
    // A true attachToParent with a null parent fails inside addView, so the parent is required in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme9UserDataGradientLineBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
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

      // The gradient line is looked up last. It is reported as missing only when the five earlier
      // children are all present.
      id = R.id.view_gradient_line;
      GradientLineView viewGradientLine = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientLine == null) {
        break missingId;
      }

      // The root must be a CardView, otherwise this cast throws ClassCastException.
      return new ItemTheme9UserDataGradientLineBinding((CardView) rootView, consContent, ivBg,
          tvSubTitle, tvTitle, tvValue, viewGradientLine);
    }
    // id was last set to the lookup that broke out of the block, and getResourceName turns it into
    // a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
