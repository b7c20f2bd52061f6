/*
 * Holds typed references to the views of the R.layout.item_theme3_user_data_default item so
 * callers can use fields instead of repeated lookups. Either inflate method builds the view tree
 * and passes its root to bind. bind resolves seven children by id and hands them, with the root,
 * to the private constructor. Every field is final and points into the same tree that getRoot
 * returns.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemTheme3UserDataDefaultBinding implements ViewBinding {
  /**
   * bind casts the view it is given to CardView, so a layout whose root is another type fails
   * there with ClassCastException before any field is set.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final Guideline lineEnd;

  @NonNull
  public final Guideline lineStart;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ItemTheme3UserDataDefaultBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg, @NonNull Guideline lineEnd,
      @NonNull Guideline lineStart, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ivBg = ivBg;
    this.lineEnd = lineEnd;
    this.lineStart = lineStart;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme3UserDataDefaultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme3UserDataDefaultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent
    // still supplies layout parameters, and the call returns the layout root rather than the
    // parent, which bind needs. addView then attaches it; with attachToParent true and a null
    // parent, that call throws NullPointerException.
    View root = inflater.inflate(R.layout.item_theme3_user_data_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme3UserDataDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. When a view is absent, the break leaves id
    // holding exactly the one that failed. Lookups run in field order and stop at the first miss.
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

      id = R.id.line_end;
      Guideline lineEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineEnd == null) {
        break missingId;
      }

      id = R.id.line_start;
      Guideline lineStart = ViewBindings.findChildViewById(rootView, id);
      if (lineStart == null) {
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

      return new ItemTheme3UserDataDefaultBinding((CardView) rootView, consContent, ivBg, lineEnd,
          lineStart, tvSubTitle, tvTitle, tvValue);
    }
    // This line is reached only through a break. The message carries the resource name of the
    // failing id, for example the name for R.id.tv_value when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
