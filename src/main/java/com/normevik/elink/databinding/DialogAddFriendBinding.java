/*
 * Wraps an inflated dialog_add_friend view tree in typed, final references so callers reach its
 * eight named children without their own lookups. Both inflate overloads create the tree and pass
 * its root to bind, which resolves the children in a fixed order and hands them to the private
 * constructor. bind can also wrap a tree inflated elsewhere. Each instance mirrors one tree, so a
 * re-inflated layout needs a new binding.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class DialogAddFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final LinearLayout llAddFriend;

  @NonNull
  public final ConstraintLayout llMessage;

  @NonNull
  public final LinearLayout llMyCode;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvRedpostion;

  private DialogAddFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMessage, @NonNull LinearLayout llAddFriend,
      @NonNull ConstraintLayout llMessage, @NonNull LinearLayout llMyCode,
      @NonNull LinearLayout llScan, @NonNull LinearLayout llSearch, @NonNull TextView tvMessage,
      @NonNull TextView tvRedpostion) {
    this.rootView = rootView;
    this.ivMessage = ivMessage;
    this.llAddFriend = llAddFriend;
    this.llMessage = llMessage;
    this.llMyCode = llMyCode;
    this.llScan = llScan;
    this.llSearch = llSearch;
    this.tvMessage = tvMessage;
    this.tvRedpostion = tvRedpostion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // own layout attributes are dropped and the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater fit LayoutParams to that container without
    // attaching, and attaching is then done by hand. If attachToParent is true while parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddFriendBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still holding the ID just tried, so the error below
    // names the first missing view. For example, if ll_my_code is absent, three views are found,
    // id ends as R.id.ll_my_code and the last four lookups never run.
    missingId: {
      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ll_add_friend;
      LinearLayout llAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (llAddFriend == null) {
        break missingId;
      }

      id = R.id.ll_message;
      ConstraintLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_my_code;
      LinearLayout llMyCode = ViewBindings.findChildViewById(rootView, id);
      if (llMyCode == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_redpostion;
      TextView tvRedpostion = ViewBindings.findChildViewById(rootView, id);
      if (tvRedpostion == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; a layout root of another type fails this cast
      // with ClassCastException.
      return new DialogAddFriendBinding((ConstraintLayout) rootView, ivMessage, llAddFriend,
          llMessage, llMyCode, llScan, llSearch, tvMessage, tvRedpostion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
