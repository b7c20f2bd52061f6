/*
 * Binds layout_bind_device_success, a ConstraintLayout root holding one AppCompatImageView,
 * imgBindDeviceSuccessIc. inflate creates the views and bind locates the image by id once. bind
 * returns a binding, or throws if the image is absent.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class LayoutBindDeviceSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBindDeviceSuccessIc;

  private LayoutBindDeviceSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgBindDeviceSuccessIc) {
    this.rootView = rootView;
    this.imgBindDeviceSuccessIc = imgBindDeviceSuccessIc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBindDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is built without container layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBindDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes layout params here; addView below attaches the root
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bind_device_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBindDeviceSuccessBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.img_bind_device_success_ic;
      AppCompatImageView imgBindDeviceSuccessIc = ViewBindings.findChildViewById(rootView, id);
      if (imgBindDeviceSuccessIc == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another root type throws ClassCastException.
      return new LayoutBindDeviceSuccessBinding((ConstraintLayout) rootView,
          imgBindDeviceSuccessIc);
    }
    // The single lookup has failed by this point, so id is img_bind_device_success_ic, and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
