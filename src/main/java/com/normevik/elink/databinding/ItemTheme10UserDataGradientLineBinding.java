/*
 * Gives typed access to the item_theme10_user_data_gradient_line layout: a CardView root holding a
 * ConstraintLayout, an ImageView, four TextViews and a GradientLineView. inflate builds the tree
 * and passes its root to bind. bind looks up the seven children by id in field order and builds
 * the object only when every lookup succeeds. Otherwise it throws a NullPointerException that
 * carries the first missing id's resource name.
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

public final class ItemTheme10UserDataGradientLineBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final GradientLineView viewGradientLine;

  /**
   * Private, so instances are only made by bind after every child has been found.
   */
  private ItemTheme10UserDataGradientLineBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg, @NonNull TextView tvNoData,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue,
      @NonNull GradientLineView viewGradientLine) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ivBg = ivBg;
    this.tvNoData = tvNoData;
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

  @NonNull
  public static ItemTheme10UserDataGradientLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme10UserDataGradientLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the CardView root, rather than parent, is returned to bind.
    // With attachToParent true it is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_theme10_user_data_gradient_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme10UserDataGradientLineBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each step updates id before searching, so a break leaves id naming the view that was not
      // found.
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

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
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

      id = R.id.view_gradient_line;
      // The lookup result is typed by the variable, so a view of another class under
      // view_gradient_line throws ClassCastException rather than giving null.
      GradientLineView viewGradientLine = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ItemTheme10UserDataGradientLineBinding((CardView) rootView, consContent, ivBg,
          tvNoData, tvSubTitle, tvTitle, tvValue, viewGradientLine);
    }
    // Example: if only view_gradient_line is missing, the first six lookups pass and the message
    // ends with the package:id/view_gradient_line form of the name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
