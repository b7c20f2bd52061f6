/*
 * Binds the nine child views of the activity_input_wifi_paw layout to final typed fields under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * finds each child by id in field order and constructs the binding only if all are present.
 * Otherwise it throws a NullPointerException with the first missing id's resource name. Instances
 * hold no other state.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ActivityInputWifiPawBinding implements ViewBinding {
  /**
   * Filled by casting bind's argument to ConstraintLayout; another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final ImageView ivPaw;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llPaw;

  @NonNull
  public final TextView tvCofing;

  @NonNull
  public final TextView tvSwtichWifi;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvWifiname;

  /**
   * The constructor is private so that bind's per-view null checks precede every construction.
   */
  private ActivityInputWifiPawBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edPassword, @NonNull ImageView ivPaw, @NonNull ImageView ivWifi,
      @NonNull LinearLayout llName, @NonNull LinearLayout llPaw, @NonNull TextView tvCofing,
      @NonNull TextView tvSwtichWifi, @NonNull TextView tvTip, @NonNull TextView tvWifiname) {
    this.rootView = rootView;
    this.edPassword = edPassword;
    this.ivPaw = ivPaw;
    this.ivWifi = ivWifi;
    this.llName = llName;
    this.llPaw = llPaw;
    this.tvCofing = tvCofing;
    this.tvSwtichWifi = tvSwtichWifi;
    this.tvTip = tvTip;
    this.tvWifiname = tvWifiname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputWifiPawBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attaching; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputWifiPawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent. The
    // caller's flag is applied by the addView below.
    View root = inflater.inflate(R.layout.activity_input_wifi_paw, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputWifiPawBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its id.
    int id;
    // A missing view breaks out of this block before the return, and id keeps the id that failed.
    // Because ed_password is checked first, it is the one reported whenever it is absent, whatever
    // else is missing.
    missingId: {
      id = R.id.ed_password;
      // The generic result is cast to EditText here, so a view of another type under ed_password
      // throws ClassCastException instead of reaching the missing-view report.
      EditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.iv_paw;
      ImageView ivPaw = ViewBindings.findChildViewById(rootView, id);
      if (ivPaw == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_paw;
      LinearLayout llPaw = ViewBindings.findChildViewById(rootView, id);
      if (llPaw == null) {
        break missingId;
      }

      id = R.id.tv_cofing;
      TextView tvCofing = ViewBindings.findChildViewById(rootView, id);
      if (tvCofing == null) {
        break missingId;
      }

      id = R.id.tv_swtich_wifi;
      TextView tvSwtichWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvSwtichWifi == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_wifiname;
      TextView tvWifiname = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiname == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new ActivityInputWifiPawBinding((ConstraintLayout) rootView, edPassword, ivPaw, ivWifi,
          llName, llPaw, tvCofing, tvSwtichWifi, tvTip, tvWifiname);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
