/*
 * Gives typed, non-null references to the fourteen views of the activity_login layout and to its
 * root, so callers avoid repeated id lookups and casts. A caller gets an instance from inflate,
 * which builds the view tree from the layout and hands it to bind, or calls bind directly on a
 * tree that is already inflated. bind looks up each required view beneath the root in a fixed
 * order. It either returns a fully populated binding or throws with the resource name of the first
 * id it could not find. All references are final and set once in the private constructor, so a
 * binding stays tied to one view tree.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.MyEditText;

/**
 * A view binding for {@code activity_login} layout
 */
@SuppressWarnings("all")
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; it is typed as
   * ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the child that bind found under the matching id. None can be
   * null, because bind throws instead of constructing a binding with a missing view.
   */
  @NonNull
  public final AppCompatEditText etLoginName;

  @NonNull
  public final MyEditText etLoginPwd;

  @NonNull
  public final AppCompatImageView imgLoginOtherFacebook;

  @NonNull
  public final AppCompatImageView imgLoginOtherGoogle;

  @NonNull
  public final AppCompatImageView imgLoginOtherWechat;

  @NonNull
  public final ImageView ivClauseAll;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llLoginName;

  @NonNull
  public final LinearLayout llLoginPwd;

  @NonNull
  public final TextView tvAppIcp;

  @NonNull
  public final TextView tvClauseAll;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginForgetPwd;

  @NonNull
  public final TextView tvLoginTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor only stores the references.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etLoginName, @NonNull MyEditText etLoginPwd,
      @NonNull AppCompatImageView imgLoginOtherFacebook,
      @NonNull AppCompatImageView imgLoginOtherGoogle,
      @NonNull AppCompatImageView imgLoginOtherWechat, @NonNull ImageView ivClauseAll,
      @NonNull LinearLayout ll, @NonNull LinearLayout llLoginName,
      @NonNull LinearLayout llLoginPwd, @NonNull TextView tvAppIcp,
      @NonNull TextView tvClauseAll, @NonNull TextView tvLogin,
      @NonNull TextView tvLoginForgetPwd, @NonNull TextView tvLoginTitle) {
    this.rootView = rootView;
    this.etLoginName = etLoginName;
    this.etLoginPwd = etLoginPwd;
    this.imgLoginOtherFacebook = imgLoginOtherFacebook;
    this.imgLoginOtherGoogle = imgLoginOtherGoogle;
    this.imgLoginOtherWechat = imgLoginOtherWechat;
    this.ivClauseAll = ivClauseAll;
    this.ll = ll;
    this.llLoginName = llLoginName;
    this.llLoginPwd = llLoginPwd;
    this.tvAppIcp = tvAppIcp;
    this.tvClauseAll = tvClauseAll;
    this.tvLogin = tvLogin;
    this.tvLoginForgetPwd = tvLoginForgetPwd;
    this.tvLoginTitle = tvLoginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attaching, so the root's layout
   * parameters are not resolved against any container.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so the root's layout parameters come from it, but always
   * inflates with attach set to false and adds the view by hand afterwards. That keeps the
   * returned binding wrapped around this layout's root rather than around the parent. When
   * attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout, not only one from inflate. The root must be a
   * ConstraintLayout, or the final cast fails with ClassCastException.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when a lookup breaks out of the labelled block, it
    // still names the view that was missing.
    int id;
    // Breaking out of this block skips the return and falls through to the throw below; reaching
    // its end means all fourteen lookups succeeded. For example, if et_login_pwd is absent, the
    // first lookup passes, the second breaks with id holding et_login_pwd, and the later ids are
    // never checked.
    missingId: {
      id = R.id.et_login_name;
      AppCompatEditText etLoginName = ViewBindings.findChildViewById(rootView, id);
      if (etLoginName == null) {
        break missingId;
      }

      id = R.id.et_login_pwd;
      MyEditText etLoginPwd = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPwd == null) {
        break missingId;
      }

      id = R.id.img_login_other_facebook;
      AppCompatImageView imgLoginOtherFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imgLoginOtherFacebook == null) {
        break missingId;
      }

      id = R.id.img_login_other_google;
      AppCompatImageView imgLoginOtherGoogle = ViewBindings.findChildViewById(rootView, id);
      if (imgLoginOtherGoogle == null) {
        break missingId;
      }

      id = R.id.img_login_other_wechat;
      AppCompatImageView imgLoginOtherWechat = ViewBindings.findChildViewById(rootView, id);
      if (imgLoginOtherWechat == null) {
        break missingId;
      }

      id = R.id.iv_clause_all;
      ImageView ivClauseAll = ViewBindings.findChildViewById(rootView, id);
      if (ivClauseAll == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_login_name;
      LinearLayout llLoginName = ViewBindings.findChildViewById(rootView, id);
      if (llLoginName == null) {
        break missingId;
      }

      id = R.id.ll_login_pwd;
      LinearLayout llLoginPwd = ViewBindings.findChildViewById(rootView, id);
      if (llLoginPwd == null) {
        break missingId;
      }

      id = R.id.tv_app_icp;
      TextView tvAppIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvAppIcp == null) {
        break missingId;
      }

      id = R.id.tv_clause_all;
      TextView tvClauseAll = ViewBindings.findChildViewById(rootView, id);
      if (tvClauseAll == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_forget_pwd;
      TextView tvLoginForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, etLoginName, etLoginPwd,
          imgLoginOtherFacebook, imgLoginOtherGoogle, imgLoginOtherWechat, ivClauseAll, ll,
          llLoginName, llLoginPwd, tvAppIcp, tvClauseAll, tvLogin, tvLoginForgetPwd, tvLoginTitle);
    }
    // Turns the numeric id into its resource name so the message identifies the view by name
    // rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
