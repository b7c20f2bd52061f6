/*
 * Inflates the activity_add_config_wifi layout and resolves its seven required child views into
 * final public fields, one of them typed as the module's AnimationTextView. Both inflate overloads
 * funnel into bind, which does the lookups in declaration order. The binding is built only after
 * all seven succeed; otherwise bind throws a NullPointerException naming the absent id.
 */
package com.normevik.elink.databinding;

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

import com.normevik.elink.R;
import com.normevik.modulebase.widget.AnimationTextView;

public final class ActivityAddConfigWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfigFailReson;

  /**
   * The lookup result is assigned to AnimationTextView, so a view of another class under
   * tv_device_config_status would throw ClassCastException at that assignment in bind.
   */
  @NonNull
  public final AnimationTextView tvDeviceConfigStatus;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvWifiName;

  private ActivityAddConfigWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeviceIcon, @NonNull TextView tvCancel,
      @NonNull TextView tvConfigFailReson, @NonNull AnimationTextView tvDeviceConfigStatus,
      @NonNull TextView tvRetry, @NonNull TextView tvTip, @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvCancel = tvCancel;
    this.tvConfigFailReson = tvConfigFailReson;
    this.tvDeviceConfigStatus = tvDeviceConfigStatus;
    this.tvRetry = tvRetry;
    this.tvTip = tvTip;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place the returned root
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_config_wifi, parent, false);
    // Attaching happens here instead of inside inflate, so the root is added to parent exactly
    // once; parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddConfigWifiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before every lookup, so when a check fails the block exits with id still
    // naming that view. For example, a missing tv_retry exits at the fifth check with id =
    // R.id.tv_retry, and tv_tip and tv_wifi_name are never looked up.
    missingId: {
      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_config_fail_reson;
      TextView tvConfigFailReson = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigFailReson == null) {
        break missingId;
      }

      id = R.id.tv_device_config_status;
      AnimationTextView tvDeviceConfigStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConfigStatus == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      return new ActivityAddConfigWifiBinding((ConstraintLayout) rootView, ivDeviceIcon, tvCancel,
          tvConfigFailReson, tvDeviceConfigStatus, tvRetry, tvTip, tvWifiName);
    }
    // Reached only through a break; the resource name turns the numeric id into a readable
    // package:type/entry string for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
