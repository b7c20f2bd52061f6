/*
 * Binds the activity_move_pwd layout: a ConstraintLayout root with two MyEditText fields and a
 * TextView. The inflate overloads build the tree, and bind resolves et_move_pwd_new,
 * et_move_pwd_old and tv_move_pwd in that order, building the binding only if all three exist.
 * Once built, the final fields stay tied to those three views.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.MyEditText;

public final class ActivityMovePwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * etMovePwdNew and etMovePwdOld share a type, so swapping their ids in the layout would still
   * bind without error; only the id decides which field gets which view.
   */
  @NonNull
  public final MyEditText etMovePwdNew;

  @NonNull
  public final MyEditText etMovePwdOld;

  @NonNull
  public final TextView tvMovePwd;

  private ActivityMovePwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyEditText etMovePwdNew, @NonNull MyEditText etMovePwdOld,
      @NonNull TextView tvMovePwd) {
    this.rootView = rootView;
    this.etMovePwdNew = etMovePwdNew;
    this.etMovePwdOld = etMovePwdOld;
    this.tvMovePwd = tvMovePwd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMovePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so root is always this layout's top view; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_move_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovePwdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.et_move_pwd_new;
      MyEditText etMovePwdNew = ViewBindings.findChildViewById(rootView, id);
      if (etMovePwdNew == null) {
        break missingId;
      }

      id = R.id.et_move_pwd_old;
      MyEditText etMovePwdOld = ViewBindings.findChildViewById(rootView, id);
      if (etMovePwdOld == null) {
        break missingId;
      }

      id = R.id.tv_move_pwd;
      TextView tvMovePwd = ViewBindings.findChildViewById(rootView, id);
      if (tvMovePwd == null) {
        break missingId;
      }

      // All three views resolved; the cast requires the layout's top element to be a
      // ConstraintLayout, otherwise ClassCastException is thrown.
      return new ActivityMovePwdBinding((ConstraintLayout) rootView, etMovePwdNew, etMovePwdOld,
          tvMovePwd);
    }
    // id holds the lookup that broke out; if both edit texts are absent, the message names
    // et_move_pwd_new, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
