/*
 * Exposes the six child views of the activity_friend_detail layout, rooted in a LinearLayout, as
 * final typed fields. inflate builds the view tree and calls bind. bind checks each child id in
 * turn and either constructs the binding or throws a NullPointerException naming the first id not
 * found.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ActivityFriendDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final LinearLayout edRemark;

  @NonNull
  public final TextView tvAppid;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvOpenTip;

  @NonNull
  public final TextView tvOpenUser;

  /**
   * Only bind calls this, after all six lookups returned non-null views.
   */
  private ActivityFriendDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull LinearLayout edRemark, @NonNull TextView tvAppid,
      @NonNull TextView tvDel, @NonNull TextView tvOpenTip, @NonNull TextView tvOpenUser) {
    this.rootView = rootView;
    this.cl = cl;
    this.edRemark = edRemark;
    this.tvAppid = tvAppid;
    this.tvDel = tvDel;
    this.tvOpenTip = tvOpenTip;
    this.tvOpenUser = tvOpenUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root returned here has no parent and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind; attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.activity_friend_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendDetailBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its id.
    int id;
    // On any null lookup, control leaves this block past the return, and id names the view that
    // was not found. With ed_remark and tv_open_user both missing, the message names ed_remark,
    // since it is checked first.
    missingId: {
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.ed_remark;
      // Declared as LinearLayout, so the view under ed_remark must be a LinearLayout or the
      // assignment throws ClassCastException.
      LinearLayout edRemark = ViewBindings.findChildViewById(rootView, id);
      if (edRemark == null) {
        break missingId;
      }

      id = R.id.tv_appid;
      TextView tvAppid = ViewBindings.findChildViewById(rootView, id);
      if (tvAppid == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_open_tip;
      TextView tvOpenTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTip == null) {
        break missingId;
      }

      id = R.id.tv_open_user;
      TextView tvOpenUser = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenUser == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so any other root type throws ClassCastException.
      return new ActivityFriendDetailBinding((LinearLayout) rootView, cl, edRemark, tvAppid, tvDel,
          tvOpenTip, tvOpenUser);
    }
    // Turns the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
