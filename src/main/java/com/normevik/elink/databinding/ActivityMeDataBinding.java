/*
 * Gives typed references to the activity_me_data layout, including three nested bindings for
 * repeated blocks. bind looks up each child by id under the root. For the three nested blocks it
 * finds the container view and wraps it with LayoutMeOtherBindBinding.bind, so the outer binding
 * holds inner bindings instead of raw views. A failed lookup breaks out of the labelled block, and
 * the method throws naming that id. On success every field is set once through the private
 * constructor, and inflate reaches the same checks by calling bind.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.MyTextHintImage;

/**
 * A view binding for {@code activity_me_data} layout
 */
@SuppressWarnings("all")
public final class ActivityMeDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MyTextHintImage llMeDataEmail;

  @NonNull
  public final LinearLayoutCompat llMeDataLoginData;

  @NonNull
  public final MyTextHintImage llMeDataMovePwd;

  @NonNull
  public final LinearLayoutCompat llMeDataOther;

  /**
   * A nested binding rather than a view: callers reach the block's children through this object's
   * own fields, and its root is the view found under the matching id in bind.
   */
  @NonNull
  public final LayoutMeOtherBindBinding llMeDataOtherFacebook;

  @NonNull
  public final LayoutMeOtherBindBinding llMeDataOtherGoogle;

  @NonNull
  public final LayoutMeOtherBindBinding llMeDataOtherWechat;

  @NonNull
  public final MyTextHintImage llMeDataStopUser;

  @NonNull
  public final MyTextHintImage llMeDataUserid;

  @NonNull
  public final TextView tvMeDataOtherHint;

  @NonNull
  public final TextView tvMeDataQuit;

  /**
   * Takes the three nested bindings already built, so constructing never touches the view tree.
   */
  private ActivityMeDataBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MyTextHintImage llMeDataEmail, @NonNull LinearLayoutCompat llMeDataLoginData,
      @NonNull MyTextHintImage llMeDataMovePwd, @NonNull LinearLayoutCompat llMeDataOther,
      @NonNull LayoutMeOtherBindBinding llMeDataOtherFacebook,
      @NonNull LayoutMeOtherBindBinding llMeDataOtherGoogle,
      @NonNull LayoutMeOtherBindBinding llMeDataOtherWechat,
      @NonNull MyTextHintImage llMeDataStopUser, @NonNull MyTextHintImage llMeDataUserid,
      @NonNull TextView tvMeDataOtherHint, @NonNull TextView tvMeDataQuit) {
    this.rootView = rootView;
    this.llMeDataEmail = llMeDataEmail;
    this.llMeDataLoginData = llMeDataLoginData;
    this.llMeDataMovePwd = llMeDataMovePwd;
    this.llMeDataOther = llMeDataOther;
    this.llMeDataOtherFacebook = llMeDataOtherFacebook;
    this.llMeDataOtherGoogle = llMeDataOtherGoogle;
    this.llMeDataOtherWechat = llMeDataOtherWechat;
    this.llMeDataStopUser = llMeDataStopUser;
    this.llMeDataUserid = llMeDataUserid;
    this.tvMeDataOtherHint = tvMeDataOtherHint;
    this.tvMeDataQuit = tvMeDataQuit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; it must be non-null when
   * attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static ActivityMeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_me_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeDataBinding bind(@NonNull View rootView) {
    // Set before each lookup, including the three whose results are wrapped, so a null result from
    // any of them is reported by name.
    int id;
    missingId: {
      id = R.id.ll_me_data_email;
      MyTextHintImage llMeDataEmail = ViewBindings.findChildViewById(rootView, id);
      if (llMeDataEmail == null) {
        break missingId;
      }

      id = R.id.ll_me_data_login_data;
      LinearLayoutCompat llMeDataLoginData = ViewBindings.findChildViewById(rootView, id);
      if (llMeDataLoginData == null) {
        break missingId;
      }

      id = R.id.ll_me_data_move_pwd;
      MyTextHintImage llMeDataMovePwd = ViewBindings.findChildViewById(rootView, id);
      if (llMeDataMovePwd == null) {
        break missingId;
      }

      id = R.id.ll_me_data_other;
      LinearLayoutCompat llMeDataOther = ViewBindings.findChildViewById(rootView, id);
      if (llMeDataOther == null) {
        break missingId;
      }

      id = R.id.ll_me_data_other_facebook;
      // Looked up as a plain View because only the nested binding needs its concrete type; the
      // null check still goes through the missingId path.
      View llMeDataOtherFacebook = ViewBindings.findChildViewById(rootView, id);
      if (llMeDataOtherFacebook == null) {
        break missingId;
      }
      // Wraps the found view in its own binding. Anything that call throws propagates directly and
      // skips the message built after this block.
      LayoutMeOtherBindBinding binding_llMeDataOtherFacebook = LayoutMeOtherBindBinding.bind(llMeDataOtherFacebook);

      id = R.id.ll_me_data_other_google;
      View llMeDataOtherGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llMeDataOtherGoogle == null) {
        break missingId;
      }
      LayoutMeOtherBindBinding binding_llMeDataOtherGoogle = LayoutMeOtherBindBinding.bind(llMeDataOtherGoogle);

      id = R.id.ll_me_data_other_wechat;
      View llMeDataOtherWechat = ViewBindings.findChildViewById(rootView, id);
      if (llMeDataOtherWechat == null) {
        break missingId;
      }
      LayoutMeOtherBindBinding binding_llMeDataOtherWechat = LayoutMeOtherBindBinding.bind(llMeDataOtherWechat);

      id = R.id.ll_me_data_stop_user;
      MyTextHintImage llMeDataStopUser = ViewBindings.findChildViewById(rootView, id);
      if (llMeDataStopUser == null) {
        break missingId;
      }

      id = R.id.ll_me_data_userid;
      MyTextHintImage llMeDataUserid = ViewBindings.findChildViewById(rootView, id);
      if (llMeDataUserid == null) {
        break missingId;
      }

      id = R.id.tv_me_data_other_hint;
      TextView tvMeDataOtherHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMeDataOtherHint == null) {
        break missingId;
      }

      id = R.id.tv_me_data_quit;
      TextView tvMeDataQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvMeDataQuit == null) {
        break missingId;
      }

      // Every lookup above has succeeded. The root is cast to LinearLayoutCompat, and the outer
      // binding receives the nested bindings rather than the raw views they wrap.
      return new ActivityMeDataBinding((LinearLayoutCompat) rootView, llMeDataEmail, llMeDataLoginData, llMeDataMovePwd, llMeDataOther, binding_llMeDataOtherFacebook, binding_llMeDataOtherGoogle, binding_llMeDataOtherWechat, llMeDataStopUser, llMeDataUserid, tvMeDataOtherHint, tvMeDataQuit);
    }
    // id still holds the last value assigned before the break, which is the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
