/*
 * Binds the wearing-tips dialog layout. inflate builds R.layout.ailink_0057_dialog_wearing_tips
 * and hands the root to bind. bind finds the logo image and four text views by id and stores them,
 * with the root, in public final fields. The constructor is private, so every instance holds all
 * five child views.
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

public final class Ailink0057DialogWearingTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDeviceLogo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWearingTips;

  private Ailink0057DialogWearingTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgDeviceLogo, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle, @NonNull TextView tvWearingTips) {
    this.rootView = rootView;
    this.imgDeviceLogo = imgDeviceLogo;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvWearingTips = tvWearingTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink0057DialogWearingTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink0057DialogWearingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. With true, LayoutInflater would return parent instead of the
    // inflated root, and bind would search and cast the wrong view. The parent still lends its
    // layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.ailink_0057_dialog_wearing_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink0057DialogWearingTipsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // id is rewritten before every lookup, so after a break it still holds the id that failed. The
    // throw after the block is reached only by break, because success returns inside it.
    missingId: {
      id = R.id.img_device_logo;
      ImageView imgDeviceLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgDeviceLogo == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wearing_tips;
      TextView tvWearingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWearingTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new Ailink0057DialogWearingTipsBinding((ConstraintLayout) rootView, imgDeviceLogo,
          tvCancel, tvConfirm, tvTitle, tvWearingTips);
    }
    // getResourceName returns package:type/entry, so a missing tv_cancel gives a message ending in
    // id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
