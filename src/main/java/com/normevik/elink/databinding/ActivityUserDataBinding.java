/*
 * Gives callers direct, typed references to the views in the user data layout, so they skip
 * repeated id lookups. Either inflate overload inflates the layout and passes its root to bind.
 * bind resolves each child id in a fixed order and then either builds the holder or throws an
 * error naming the first id it could not find. Every field is final and set once in the private
 * constructor, so a holder exists only when all eight child views were found.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.RoundBgTextView;

public final class ActivityUserDataBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind casts it to ConstraintLayout, so a layout whose root is
   * any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFirstLoginAvatar;

  @NonNull
  public final RoundBgTextView imgFirstLoginAvatar;

  @NonNull
  public final AppCompatImageView ivCamera;

  @NonNull
  public final LinearLayoutCompat llMeDataLoginData;

  @NonNull
  public final MyTextHintImage llUserInfoBirthday;

  @NonNull
  public final MyTextHintImage llUserInfoName;

  @NonNull
  public final MyTextHintImage llUserInfoSex;

  @NonNull
  public final TextView tvFirstLoginUserId;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private ActivityUserDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFirstLoginAvatar, @NonNull RoundBgTextView imgFirstLoginAvatar,
      @NonNull AppCompatImageView ivCamera, @NonNull LinearLayoutCompat llMeDataLoginData,
      @NonNull MyTextHintImage llUserInfoBirthday, @NonNull MyTextHintImage llUserInfoName,
      @NonNull MyTextHintImage llUserInfoSex, @NonNull TextView tvFirstLoginUserId) {
    this.rootView = rootView;
    this.clFirstLoginAvatar = clFirstLoginAvatar;
    this.imgFirstLoginAvatar = imgFirstLoginAvatar;
    this.ivCamera = ivCamera;
    this.llMeDataLoginData = llMeDataLoginData;
    this.llUserInfoBirthday = llUserInfoBirthday;
    this.llUserInfoName = llUserInfoName;
    this.llUserInfoSex = llUserInfoSex;
    this.tvFirstLoginUserId = tvFirstLoginUserId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left false and done below, so root stays the inflated view and not the parent the inflater
    // would otherwise return. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break jumps past this block to the error path below. Views are checked in the listed
    // order, so if cl_first_login_avatar and img_first_login_avatar are found but iv_camera is
    // not, id still holds R.id.iv_camera when the break fires.
    missingId: {
      id = R.id.cl_first_login_avatar;
      ConstraintLayout clFirstLoginAvatar = ViewBindings.findChildViewById(rootView, id);
      if (clFirstLoginAvatar == null) {
        break missingId;
      }

      id = R.id.img_first_login_avatar;
      RoundBgTextView imgFirstLoginAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgFirstLoginAvatar == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      AppCompatImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ll_me_data_login_data;
      LinearLayoutCompat llMeDataLoginData = ViewBindings.findChildViewById(rootView, id);
      if (llMeDataLoginData == null) {
        break missingId;
      }

      id = R.id.ll_user_info_birthday;
      MyTextHintImage llUserInfoBirthday = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfoBirthday == null) {
        break missingId;
      }

      id = R.id.ll_user_info_name;
      MyTextHintImage llUserInfoName = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfoName == null) {
        break missingId;
      }

      id = R.id.ll_user_info_sex;
      MyTextHintImage llUserInfoSex = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfoSex == null) {
        break missingId;
      }

      id = R.id.tv_first_login_userId;
      TextView tvFirstLoginUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstLoginUserId == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ActivityUserDataBinding((ConstraintLayout) rootView, clFirstLoginAvatar,
          imgFirstLoginAvatar, ivCamera, llMeDataLoginData, llUserInfoBirthday, llUserInfoName,
          llUserInfoSex, tvFirstLoginUserId);
    }
    // getResourceName returns the package:type/entry form, so the message for the example above
    // ends in ":id/iv_camera".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
