/*
 * Binds layout_bind_device_failure, a ConstraintLayout root with two AppCompatButtons and two
 * TextViews. The inflate overloads hand the inflated root to bind. bind resolves
 * btn_bind_device_cancel, btn_bind_device_retry, tv_bind_device_failure_hint and
 * tv_bind_device_failure_status in that order, and constructs the binding only after all four are
 * found. Any missing child stops the lookups at once and surfaces as a NullPointerException naming
 * that id.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class LayoutBindDeviceFailureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBindDeviceCancel;

  @NonNull
  public final AppCompatButton btnBindDeviceRetry;

  @NonNull
  public final TextView tvBindDeviceFailureHint;

  @NonNull
  public final TextView tvBindDeviceFailureStatus;

  private LayoutBindDeviceFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBindDeviceCancel, @NonNull AppCompatButton btnBindDeviceRetry,
      @NonNull TextView tvBindDeviceFailureHint, @NonNull TextView tvBindDeviceFailureStatus) {
    this.rootView = rootView;
    this.btnBindDeviceCancel = btnBindDeviceCancel;
    this.btnBindDeviceRetry = btnBindDeviceRetry;
    this.tvBindDeviceFailureHint = tvBindDeviceFailureHint;
    this.tvBindDeviceFailureStatus = tvBindDeviceFailureStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static LayoutBindDeviceFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBindDeviceFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent supply layout params and defers attachment to addView.
    // addView runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_bind_device_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBindDeviceFailureBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each lookup writes its id before searching, so a break leaves id on the view that failed.
    // Example: with the hint TextView absent, both buttons resolve, the third lookup returns null,
    // the status lookup never runs, and the message names tv_bind_device_failure_hint.
    missingId: {
      id = R.id.btn_bind_device_cancel;
      AppCompatButton btnBindDeviceCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnBindDeviceCancel == null) {
        break missingId;
      }

      id = R.id.btn_bind_device_retry;
      AppCompatButton btnBindDeviceRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnBindDeviceRetry == null) {
        break missingId;
      }

      id = R.id.tv_bind_device_failure_hint;
      TextView tvBindDeviceFailureHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBindDeviceFailureHint == null) {
        break missingId;
      }

      id = R.id.tv_bind_device_failure_status;
      TextView tvBindDeviceFailureStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBindDeviceFailureStatus == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
      return new LayoutBindDeviceFailureBinding((ConstraintLayout) rootView, btnBindDeviceCancel,
          btnBindDeviceRetry, tvBindDeviceFailureHint, tvBindDeviceFailureStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
