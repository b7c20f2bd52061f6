/*
 * Binds the item_theme8_user_data_gradient_line layout, whose CardView root holds a
 * ConstraintLayout content area, a background image, title, subtitle and value texts, and a
 * GradientLineView. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves the six children by id in a fixed order. It then returns a binding exposing them as
 * public final fields, or throws a NullPointerException naming the first missing one.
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

public final class ItemTheme8UserDataGradientLineBinding implements ViewBinding {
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

  private ItemTheme8UserDataGradientLineBinding(@NonNull CardView rootView,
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

  @NonNull
  public static ItemTheme8UserDataGradientLineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must attach getRoot() itself and the card's
    // layout_* attributes get no container params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme8UserDataGradientLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card that bind expects rather than the
    // parent. The explicit addView below means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_theme8_user_data_gradient_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme8UserDataGradientLineBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out to the throw below, with id holding the child just tried. For
    // example, if only view_gradient_line is absent, the first five lookups pass and the message
    // names that id.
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

      // The final lookup; the custom line view must exist for the binding to be built.
      id = R.id.view_gradient_line;
      GradientLineView viewGradientLine = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientLine == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CardView; another root type throws
      // ClassCastException.
      return new ItemTheme8UserDataGradientLineBinding((CardView) rootView, consContent, ivBg,
          tvSubTitle, tvTitle, tvValue, viewGradientLine);
    }
    // Reached only via a break. The resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
