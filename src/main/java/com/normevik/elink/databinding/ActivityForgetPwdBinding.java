/*
 * Binds the child views of the activity_forget_pwd layout to typed final fields. Both inflate
 * overloads inflate the layout and pass the root to bind. bind then looks up ten children by id in
 * a fixed order and constructs the binding only if none is null. If one is null, it throws a
 * NullPointerException naming that view's resource id. Nothing in an instance changes after
 * construction, and getRoot returns the view bind was given.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.MyEditText;

public final class ActivityForgetPwdBinding implements ViewBinding {
  /**
   * bind fills this by casting its argument to ConstraintLayout, so the layout's root must be that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etForgetPwdCode;

  @NonNull
  public final AppCompatEditText etForgetPwdName;

  /**
   * Declared with the app's MyEditText type, so the layout must use that class, or a subclass, for
   * et_forget_pwd_new_pwd, or the typed assignment in bind fails.
   */
  @NonNull
  public final MyEditText etForgetPwdNewPwd;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout llRegCode;

  @NonNull
  public final LinearLayout llRegName;

  @NonNull
  public final LinearLayout llRegPwd;

  @NonNull
  public final TextView tvForgetPwd;

  /**
   * Typed as Button, so the view under tv_forget_pwd_send_code must be a Button or a subclass of
   * it.
   */
  @NonNull
  public final Button tvForgetPwdSendCode;

  @NonNull
  public final TextView tvForgetPwdTitle;

  /**
   * The constructor is private; bind is the only caller, and it passes views that have already
   * been checked for null.
   */
  private ActivityForgetPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etForgetPwdCode, @NonNull AppCompatEditText etForgetPwdName,
      @NonNull MyEditText etForgetPwdNewPwd, @NonNull ImageView ivPhone,
      @NonNull LinearLayout llRegCode, @NonNull LinearLayout llRegName,
      @NonNull LinearLayout llRegPwd, @NonNull TextView tvForgetPwd,
      @NonNull Button tvForgetPwdSendCode, @NonNull TextView tvForgetPwdTitle) {
    this.rootView = rootView;
    this.etForgetPwdCode = etForgetPwdCode;
    this.etForgetPwdName = etForgetPwdName;
    this.etForgetPwdNewPwd = etForgetPwdNewPwd;
    this.ivPhone = ivPhone;
    this.llRegCode = llRegCode;
    this.llRegName = llRegName;
    this.llRegPwd = llRegPwd;
    this.tvForgetPwd = tvForgetPwd;
    this.tvForgetPwdSendCode = tvForgetPwdSendCode;
    this.tvForgetPwdTitle = tvForgetPwdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root itself; the attach request is carried
    // out separately below.
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its id.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw below, with id
    // still holding the id just searched. Checks run in field order, so if et_forget_pwd_code and
    // tv_forget_pwd_title are both missing, only et_forget_pwd_code is named.
    missingId: {
      id = R.id.et_forget_pwd_code;
      // findChildViewById is generic, so a view found under this id but of another type fails here
      // with ClassCastException rather than being reported as missing.
      AppCompatEditText etForgetPwdCode = ViewBindings.findChildViewById(rootView, id);
      if (etForgetPwdCode == null) {
        break missingId;
      }

      id = R.id.et_forget_pwd_name;
      AppCompatEditText etForgetPwdName = ViewBindings.findChildViewById(rootView, id);
      if (etForgetPwdName == null) {
        break missingId;
      }

      id = R.id.et_forget_pwd_new_pwd;
      MyEditText etForgetPwdNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etForgetPwdNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.ll_reg_code;
      LinearLayout llRegCode = ViewBindings.findChildViewById(rootView, id);
      if (llRegCode == null) {
        break missingId;
      }

      id = R.id.ll_reg_name;
      LinearLayout llRegName = ViewBindings.findChildViewById(rootView, id);
      if (llRegName == null) {
        break missingId;
      }

      id = R.id.ll_reg_pwd;
      LinearLayout llRegPwd = ViewBindings.findChildViewById(rootView, id);
      if (llRegPwd == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd_send_code;
      Button tvForgetPwdSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwdSendCode == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd_title;
      TextView tvForgetPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwdTitle == null) {
        break missingId;
      }

      // This is reached only after all ten lookups returned non-null views.
      return new ActivityForgetPwdBinding((ConstraintLayout) rootView, etForgetPwdCode,
          etForgetPwdName, etForgetPwdNewPwd, ivPhone, llRegCode, llRegName, llRegPwd, tvForgetPwd,
          tvForgetPwdSendCode, tvForgetPwdTitle);
    }
    // The id left from the failed step becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
