/*
 * Binds the item_theme6_user_data_gradient_line layout to typed fields: a CardView root holding an
 * ImageView, three TextViews, a plain View and a GradientLineView. inflate builds the hierarchy
 * and hands its root to bind. bind resolves every child before calling the private constructor, so
 * no field of a returned instance is null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.linechart.GradientLineView;

public final class ItemTheme6UserDataGradientLineBinding implements ViewBinding {
  /**
   * Held as the CardView that bind casts its argument to, and exposed only via getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View viewDivider;

  /**
   * GradientLineView is a class from this app's linechart package, and it is looked up last in
   * bind.
   */
  @NonNull
  public final GradientLineView viewGradientLine;

  /**
   * Parameters follow field order. Only bind calls this, after its null checks.
   */
  private ItemTheme6UserDataGradientLineBinding(@NonNull CardView rootView,
      @NonNull ImageView ivBg, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvValue, @NonNull View viewDivider,
      @NonNull GradientLineView viewGradientLine) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewDivider = viewDivider;
    this.viewGradientLine = viewGradientLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme6UserDataGradientLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme6UserDataGradientLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout params match that parent,
    // while the returned View stays the root rather than the parent.
    View root = inflater.inflate(R.layout.item_theme6_user_data_gradient_line, parent, false);
    // Attaching needs a real parent. addView on a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme6UserDataGradientLineBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // The search order sets which id is reported. view_gradient_line is checked last, so it is
    // named only if every other child exists.
    missingId: {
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

      id = R.id.view_divider;
      // A plain View type means any class under view_divider passes. Only a missing id breaks
      // here.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_gradient_line;
      // A child with this id that is not a GradientLineView throws ClassCastException at this
      // assignment.
      GradientLineView viewGradientLine = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientLine == null) {
        break missingId;
      }

      // The root must be a CardView. Otherwise this cast throws even though all six children
      // exist.
      return new ItemTheme6UserDataGradientLineBinding((CardView) rootView, ivBg, tvSubTitle,
          tvTitle, tvValue, viewDivider, viewGradientLine);
    }
    // Converts the id held at the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
