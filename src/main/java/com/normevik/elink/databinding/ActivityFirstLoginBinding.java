/*
 * Gives typed access to the child views of the activity_first_login layout through final fields
 * set once in the constructor. Both inflate overloads inflate the layout and pass its root to
 * bind. bind finds each child by id, wraps the two included sub-layouts in their own binding
 * classes, and builds the instance only when every lookup succeeds. Instances hold no other state.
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
import com.normevik.modulebase.widget.RoundBgTextView;

public final class ActivityFirstLoginBinding implements ViewBinding {
  /**
   * This is the same object bind received. bind casts it to ConstraintLayout, so a root of any
   * other type fails with ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFirstLoginAvatar;

  @NonNull
  public final AppCompatImageView imgFirstLoginAvatar;

  /**
   * This is a nested binding rather than a view: bind finds the view under include_user_info and
   * passes it to LayoutUserInfoBinding.bind, so inner views are reached through this field.
   */
  @NonNull
  public final LayoutUserInfoBinding includeUserInfo;

  /**
   * Likewise wraps the view found under ll_first_login_name, through
   * ItemFirstLoginDataBinding.bind.
   */
  @NonNull
  public final ItemFirstLoginDataBinding llFirstLoginName;

  @NonNull
  public final RoundBgTextView roundBgTextView;

  @NonNull
  public final TextView tvFirstLoginNext;

  @NonNull
  public final TextView tvFirstLoginUserId;

  @NonNull
  public final TextView tvUserDataHint;

  /**
   * The constructor is private, so instances come only from bind, after every argument has passed
   * its null check.
   */
  private ActivityFirstLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFirstLoginAvatar, @NonNull AppCompatImageView imgFirstLoginAvatar,
      @NonNull LayoutUserInfoBinding includeUserInfo,
      @NonNull ItemFirstLoginDataBinding llFirstLoginName,
      @NonNull RoundBgTextView roundBgTextView, @NonNull TextView tvFirstLoginNext,
      @NonNull TextView tvFirstLoginUserId, @NonNull TextView tvUserDataHint) {
    this.rootView = rootView;
    this.clFirstLoginAvatar = clFirstLoginAvatar;
    this.imgFirstLoginAvatar = imgFirstLoginAvatar;
    this.includeUserInfo = includeUserInfo;
    this.llFirstLoginName = llFirstLoginName;
    this.roundBgTextView = roundBgTextView;
    this.tvFirstLoginNext = tvFirstLoginNext;
    this.tvFirstLoginUserId = tvFirstLoginUserId;
    this.tvUserDataHint = tvUserDataHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a parent and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than the parent. A non-null parent only supplies layout params, and the caller's flag is
    // applied by the addView below.
    View root = inflater.inflate(R.layout.activity_first_login, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException, so
      // attaching needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstLoginBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block past the return, leaving id set to the id
    // searched last. The check order decides what is reported: if cl_first_login_avatar and
    // tv_user_data_hint are both absent, the message names only cl_first_login_avatar.
    missingId: {
      id = R.id.cl_first_login_avatar;
      ConstraintLayout clFirstLoginAvatar = ViewBindings.findChildViewById(rootView, id);
      if (clFirstLoginAvatar == null) {
        break missingId;
      }

      id = R.id.img_first_login_avatar;
      AppCompatImageView imgFirstLoginAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgFirstLoginAvatar == null) {
        break missingId;
      }

      id = R.id.include_user_info;
      View includeUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeUserInfo == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so if a later view is missing,
      // it is created and then dropped with the exception.
      LayoutUserInfoBinding binding_includeUserInfo = LayoutUserInfoBinding.bind(includeUserInfo);

      id = R.id.ll_first_login_name;
      View llFirstLoginName = ViewBindings.findChildViewById(rootView, id);
      if (llFirstLoginName == null) {
        break missingId;
      }
      ItemFirstLoginDataBinding binding_llFirstLoginName = ItemFirstLoginDataBinding.bind(llFirstLoginName);

      id = R.id.roundBgTextView;
      RoundBgTextView roundBgTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundBgTextView == null) {
        break missingId;
      }

      id = R.id.tv_first_login_next;
      TextView tvFirstLoginNext = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstLoginNext == null) {
        break missingId;
      }

      id = R.id.tv_first_login_userId;
      TextView tvFirstLoginUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstLoginUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_data_hint;
      TextView tvUserDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDataHint == null) {
        break missingId;
      }

      return new ActivityFirstLoginBinding((ConstraintLayout) rootView, clFirstLoginAvatar,
          imgFirstLoginAvatar, binding_includeUserInfo, binding_llFirstLoginName, roundBgTextView,
          tvFirstLoginNext, tvFirstLoginUserId, tvUserDataHint);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
