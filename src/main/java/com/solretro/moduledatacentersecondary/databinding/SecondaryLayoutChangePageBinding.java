/*
 * Wraps the secondary_layout_change_page layout: a ConstraintLayout root holding a content
 * ConstraintLayout, left and right arrow images, and two TextViews. inflate produces the view and
 * delegates to bind, which fetches the five children by id in a fixed order and builds the binding
 * only when all of them are found. A missing child aborts with a NullPointerException naming its
 * resource, so a layout edit that drops or renames one of these ids surfaces as soon as bind runs.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryLayoutChangePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChangePageContent;

  @NonNull
  public final ImageView imgArrowLeft;

  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTriangle;

  private SecondaryLayoutChangePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChangePageContent, @NonNull ImageView imgArrowLeft,
      @NonNull ImageView imgArrowRight, @NonNull TextView tvContent, @NonNull TextView tvTriangle) {
    this.rootView = rootView;
    this.clChangePageContent = clChangePageContent;
    this.imgArrowLeft = imgArrowLeft;
    this.imgArrowRight = imgArrowRight;
    this.tvContent = tvContent;
    this.tvTriangle = tvTriangle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryLayoutChangePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the returned root carries no parent-derived layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryLayoutChangePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the optional attach below is done by hand and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.secondary_layout_change_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryLayoutChangePageBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves it equal to the first id not found.
    // For example, if img_arrow_right is missing, clChangePageContent and imgArrowLeft are found,
    // the third lookup breaks out, and the message reports img_arrow_right.
    missingId: {
      id = R.id.cl_change_page_content;
      ConstraintLayout clChangePageContent = ViewBindings.findChildViewById(rootView, id);
      if (clChangePageContent == null) {
        break missingId;
      }

      id = R.id.img_arrow_left;
      ImageView imgArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowLeft == null) {
        break missingId;
      }

      id = R.id.img_arrow_right;
      ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRight == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_triangle;
      TextView tvTriangle = ViewBindings.findChildViewById(rootView, id);
      if (tvTriangle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new SecondaryLayoutChangePageBinding((ConstraintLayout) rootView, clChangePageContent,
          imgArrowLeft, imgArrowRight, tvContent, tvTriangle);
    }
    // getResourceName produces the package:type/name form of the missing id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
