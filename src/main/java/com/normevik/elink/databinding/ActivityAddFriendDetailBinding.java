/*
 * Connects the eight required children of the activity_add_friend_detail layout to typed fields:
 * an add button, two text inputs, three text views, a RoundBgTextView and a container. Unlike the
 * sibling bindings, the root of this layout is a LinearLayout. inflate builds the layout and hands
 * its root to bind. bind finds each child by ID and constructs the object only when all of them
 * exist, so every public field holds a real view for the whole life of the instance.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.RoundBgTextView;

public final class ActivityAddFriendDetailBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, which getRoot returns, so callers receive it without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final EditText edApply;

  @NonNull
  public final EditText edRemark;

  /**
   * A widget class from the modulebase module; bind's assignment casts the found view to it, so a
   * plain TextView under this ID would throw a ClassCastException.
   */
  @NonNull
  public final RoundBgTextView roundBgTextView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpenTip;

  @NonNull
  public final TextView tvOpenUser;

  /**
   * Private; bind calls it only after every argument has been found.
   */
  private ActivityAddFriendDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull ConstraintLayout cl, @NonNull EditText edApply, @NonNull EditText edRemark,
      @NonNull RoundBgTextView roundBgTextView, @NonNull TextView tvName,
      @NonNull TextView tvOpenTip, @NonNull TextView tvOpenUser) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.cl = cl;
    this.edApply = edApply;
    this.edRemark = edRemark;
    this.roundBgTextView = roundBgTextView;
    this.tvName = tvName;
    this.tvOpenTip = tvOpenTip;
    this.tvOpenUser = tvOpenUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFriendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFriendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned because attachToRoot is false; addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_friend_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFriendDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    // A break from this labelled block skips the return and falls through to the throw, with id
    // left at the lookup that failed.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // The ID is simply cl, so a NullPointerException message ending in id/cl refers to this
      // container.
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.ed_apply;
      EditText edApply = ViewBindings.findChildViewById(rootView, id);
      if (edApply == null) {
        break missingId;
      }

      id = R.id.ed_remark;
      EditText edRemark = ViewBindings.findChildViewById(rootView, id);
      if (edRemark == null) {
        break missingId;
      }

      // This ID is written in camelCase, unlike the others, and is looked up exactly as written;
      // the lookups still run in alphabetical order of ID, so it is checked after ed_remark and
      // before tv_name.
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

      // The root is cast to LinearLayout only after all eight lookups succeed; a root of another
      // type throws a ClassCastException here instead of the missing-ID error.
      return new ActivityAddFriendDetailBinding((LinearLayout) rootView, btnAdd, cl, edApply,
          edRemark, roundBgTextView, tvName, tvOpenTip, tvOpenUser);
    }
    // Reached only through a break; the message carries the full resource name of the first ID
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
