/*
 * Binds layout_add_device, a ConstraintLayout root with two TextViews, btnAddDevice and noDevice.
 * inflate builds the tree and bind finds both children by id, btn_add_device first. It returns the
 * binding only when both exist and throws otherwise.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class LayoutAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddDevice;

  @NonNull
  public final TextView noDevice;

  private LayoutAddDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAddDevice,
      @NonNull TextView noDevice) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.noDevice = noDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached, so parent only sets its layout params. addView attaches it
    // afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddDeviceBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btn_add_device;
      // Lookup order decides the error: if both views are missing, btn_add_device is the one
      // reported.
      TextView btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.no_device;
      TextView noDevice = ViewBindings.findChildViewById(rootView, id);
      if (noDevice == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type throws ClassCastException.
      return new LayoutAddDeviceBinding((ConstraintLayout) rootView, btnAddDevice, noDevice);
    }
    // id holds the last id tried, which is the one not found; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
