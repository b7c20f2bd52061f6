/*
 * Binds the activity_my_qr_code layout under a ConstraintLayout root, exposing twelve child views:
 * seven TextViews, a nested ConstraintLayout, an AppCompatImageView, two LinearLayouts and a
 * RoundBgTextView. Either inflate overload builds the tree and passes its root to bind. bind
 * resolves the twelve ids one after another and returns a binding only if all of them are found.
 * The final fields then stay tied to those views, so callers can read or change them without null
 * checks.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.RoundBgTextView;

public final class ActivityMyQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addHome;

  /**
   * A ConstraintLayout nested inside the ConstraintLayout root; it is found by its own id like any
   * other child and is separate from the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clPublicTitle;

  @NonNull
  public final TextView download;

  @NonNull
  public final TextView facebook;

  /**
   * Typed AppCompatImageView, so the view under iv_qrcode must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivQrcode;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Its field shares its name with its id, roundBgTextView; the type comes from the modulebase
   * widget package, so the layout must use that exact class here.
   */
  @NonNull
  public final RoundBgTextView roundBgTextView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScreenshot;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView wechat;

  private ActivityMyQrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addHome,
      @NonNull ConstraintLayout clPublicTitle, @NonNull TextView download,
      @NonNull TextView facebook, @NonNull AppCompatImageView ivQrcode,
      @NonNull LinearLayout llEnd, @NonNull LinearLayout llTop,
      @NonNull RoundBgTextView roundBgTextView, @NonNull TextView tvName,
      @NonNull TextView tvScreenshot, @NonNull TextView tvTip, @NonNull TextView wechat) {
    this.rootView = rootView;
    this.addHome = addHome;
    this.clPublicTitle = clPublicTitle;
    this.download = download;
    this.facebook = facebook;
    this.ivQrcode = ivQrcode;
    this.llEnd = llEnd;
    this.llTop = llTop;
    this.roundBgTextView = roundBgTextView;
    this.tvName = tvName;
    this.tvScreenshot = tvScreenshot;
    this.tvTip = tvTip;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation so root is this layout's own top view; if
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_my_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyQrCodeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The twelve lookups run in field order, and a layout missing several views reports only the
      // first, for example add_home before wechat, so restoring one view may surface the next
      // missing id on a later run.
      id = R.id.add_home;
      TextView addHome = ViewBindings.findChildViewById(rootView, id);
      if (addHome == null) {
        break missingId;
      }

      id = R.id.cl_public_title;
      ConstraintLayout clPublicTitle = ViewBindings.findChildViewById(rootView, id);
      if (clPublicTitle == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.facebook;
      TextView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      AppCompatImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.ll_end;
      LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.roundBgTextView;
      RoundBgTextView roundBgTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundBgTextView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_screenshot;
      TextView tvScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenshot == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null; the root cast requires the
      // layout's top element to be a ConstraintLayout.
      return new ActivityMyQrCodeBinding((ConstraintLayout) rootView, addHome, clPublicTitle,
          download, facebook, ivQrcode, llEnd, llTop, roundBgTextView, tvName, tvScreenshot, tvTip,
          wechat);
    }
    // id holds the lookup that failed; getResourceName turns it into a readable name, for example
    // ending in id/tv_tip when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
