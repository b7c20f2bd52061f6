/*
 * Binds the title bar layout, a ConstraintLayout with a back image and a title text, to typed
 * fields. inflate always creates the views without attaching them, adds them to the parent only
 * when asked, then hands the root to bind. bind checks that each required child exists and throws
 * with the resource name of the first missing one.
 */
package com.solretro.moduleearphone.databinding;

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

import com.solretro.moduleearphone.R;

/**
 * 带返回按钮的标题
 */
public final class Ailink0057LayoutTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvTitle;

  private Ailink0057LayoutTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView imgBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.imgBack = imgBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink0057LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink0057LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater use the parent for the root's layout
    // params without adding it, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.ailink_0057_layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink0057LayoutTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as clTitle, so clTitle and getRoot() return the same view, and a root
      // that is not a ConstraintLayout fails here with a cast error.
      ConstraintLayout clTitle = (ConstraintLayout) rootView;

      // The back image is checked first, so when both children are missing the message names
      // img_back.
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new Ailink0057LayoutTitleBinding((ConstraintLayout) rootView, clTitle, imgBack,
          tvTitle);
    }
    // Reached only through a break, and id then holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
