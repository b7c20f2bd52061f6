/*
 * Binds a LinearLayoutCompat root holding two MyTextHintImage views. inflate builds the tree and
 * calls bind, which looks up both views by id. bind throws a NullPointerException naming the first
 * one not found, and getRoot returns the root passed to the constructor.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.MyTextHintImage;

public final class LayoutUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Both fields have the same type, so the constructor's argument order alone keeps the
   * ll_user_info_birthday view here and the ll_user_info_sex view in the next field.
   */
  @NonNull
  public final MyTextHintImage llUserInfoBirthday;

  @NonNull
  public final MyTextHintImage llUserInfoSex;

  private LayoutUserInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MyTextHintImage llUserInfoBirthday, @NonNull MyTextHintImage llUserInfoSex) {
    this.rootView = rootView;
    this.llUserInfoBirthday = llUserInfoBirthday;
    this.llUserInfoSex = llUserInfoSex;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_user_info_birthday;
      MyTextHintImage llUserInfoBirthday = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfoBirthday == null) {
        break missingId;
      }

      id = R.id.ll_user_info_sex;
      MyTextHintImage llUserInfoSex = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfoSex == null) {
        break missingId;
      }

      return new LayoutUserInfoBinding((LinearLayoutCompat) rootView, llUserInfoBirthday,
          llUserInfoSex);
    }
    // If the birthday view is missing, the second lookup never runs and id still holds
    // ll_user_info_birthday.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
