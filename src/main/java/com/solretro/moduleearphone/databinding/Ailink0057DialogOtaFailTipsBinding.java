/*
 * Binds the ailink_0057_dialog_ota_fail_tips layout, exposing a result image, result and reason
 * texts, and a confirm text as final fields. bind looks up the four children in order. It either
 * returns the holder with all of them set or throws a NullPointerException naming the first absent
 * id.
 */
package com.solretro.moduleearphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduleearphone.R;

public final class Ailink0057DialogOtaFailTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgResult;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvResult;

  /**
   * Private, so bind supplies all four children, each already checked for null.
   */
  private Ailink0057DialogOtaFailTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgResult, @NonNull TextView tvConfirm, @NonNull TextView tvReason,
      @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.imgResult = imgResult;
    this.tvConfirm = tvConfirm;
    this.tvReason = tvReason;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink0057DialogOtaFailTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink0057DialogOtaFailTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand below, so bind sees the root alone. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.ailink_0057_dialog_ota_fail_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink0057DialogOtaFailTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. If, say, img_result and tv_confirm exist but tv_reason
    // does not, the break leaves id equal to R.id.tv_reason and the message names it.
    missingId: {
      id = R.id.img_result;
      ImageView imgResult = ViewBindings.findChildViewById(rootView, id);
      if (imgResult == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and the cast runs only after all four lookups pass.
      return new Ailink0057DialogOtaFailTipsBinding((ConstraintLayout) rootView, imgResult,
          tvConfirm, tvReason, tvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
