/*
 * Binds a ConstraintLayout whose children are one AppCompatImageView and four TextView fields.
 * inflate builds the tree and calls bind, which looks up each child by id. The first child missing
 * ends the lookups with a NullPointerException naming that id. The root fills both rootView and
 * layoutUserDataDetailLl, and getRoot returns it.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class LayoutUserDataDetailiTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgItemUserDataInfoIc;

  /**
   * Refers to the root itself rather than a child; bind sets it by casting the root.
   */
  @NonNull
  public final ConstraintLayout layoutUserDataDetailLl;

  /**
   * The four TextView fields share a type, so the constructor's argument order is what ties each
   * one to its id.
   */
  @NonNull
  public final TextView tvItemUserDataInfoData;

  @NonNull
  public final TextView tvItemUserDataInfoHint;

  @NonNull
  public final TextView tvItemUserDataInfoTitle;

  @NonNull
  public final TextView tvItemUserDataInfoUnit;

  private LayoutUserDataDetailiTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgItemUserDataInfoIc,
      @NonNull ConstraintLayout layoutUserDataDetailLl,
      @NonNull TextView tvItemUserDataInfoData, @NonNull TextView tvItemUserDataInfoHint,
      @NonNull TextView tvItemUserDataInfoTitle, @NonNull TextView tvItemUserDataInfoUnit) {
    this.rootView = rootView;
    this.imgItemUserDataInfoIc = imgItemUserDataInfoIc;
    this.layoutUserDataDetailLl = layoutUserDataDetailLl;
    this.tvItemUserDataInfoData = tvItemUserDataInfoData;
    this.tvItemUserDataInfoHint = tvItemUserDataInfoHint;
    this.tvItemUserDataInfoTitle = tvItemUserDataInfoTitle;
    this.tvItemUserDataInfoUnit = tvItemUserDataInfoUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserDataDetailiTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserDataDetailiTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from that
    // parent; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_user_data_detaili_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserDataDetailiTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_item_user_data_info_ic;
      AppCompatImageView imgItemUserDataInfoIc = ViewBindings.findChildViewById(rootView, id);
      if (imgItemUserDataInfoIc == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById searches the root's children and not
      // the root itself.
      ConstraintLayout layoutUserDataDetailLl = (ConstraintLayout) rootView;

      id = R.id.tv_item_user_data_info_data;
      TextView tvItemUserDataInfoData = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataInfoData == null) {
        break missingId;
      }

      id = R.id.tv_item_user_data_info_hint;
      TextView tvItemUserDataInfoHint = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataInfoHint == null) {
        break missingId;
      }

      id = R.id.tv_item_user_data_info_title;
      TextView tvItemUserDataInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_user_data_info_unit;
      TextView tvItemUserDataInfoUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataInfoUnit == null) {
        break missingId;
      }

      return new LayoutUserDataDetailiTitleBinding((ConstraintLayout) rootView,
          imgItemUserDataInfoIc, layoutUserDataDetailLl, tvItemUserDataInfoData,
          tvItemUserDataInfoHint, tvItemUserDataInfoTitle, tvItemUserDataInfoUnit);
    }
    // If only the hint view were absent, id would hold tv_item_user_data_info_hint here, and the
    // message would carry that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
