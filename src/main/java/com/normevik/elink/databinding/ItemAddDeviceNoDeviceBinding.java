/*
 * Wraps the item_add_device_no_device layout: a ConstraintLayout root holding an ImageView, a
 * TextView and a WaterWaveView, kept as final fields. inflate builds the layout and forwards its
 * root to bind. bind locates the three children by id and constructs the binding only when none is
 * missing.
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

import com.solretro.moduleview.WaterWaveView;
import com.normevik.elink.R;

public final class ItemAddDeviceNoDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddDeviceNoDevice;

  @NonNull
  public final TextView tvAddDeviceNoDeviceTips;

  @NonNull
  public final WaterWaveView wwvAddDeviceNoDevice;

  private ItemAddDeviceNoDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddDeviceNoDevice, @NonNull TextView tvAddDeviceNoDeviceTips,
      @NonNull WaterWaveView wwvAddDeviceNoDevice) {
    this.rootView = rootView;
    this.ivAddDeviceNoDevice = ivAddDeviceNoDevice;
    this.tvAddDeviceNoDeviceTips = tvAddDeviceNoDeviceTips;
    this.wwvAddDeviceNoDevice = wwvAddDeviceNoDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceNoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView attaches the root afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_device_no_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceNoDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_add_device_no_device;
      ImageView ivAddDeviceNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDeviceNoDevice == null) {
        break missingId;
      }

      id = R.id.tv_add_device_no_device_tips;
      TextView tvAddDeviceNoDeviceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceNoDeviceTips == null) {
        break missingId;
      }

      // The WaterWaveView lookup goes through the same generic helper, whose return type is
      // inferred from the local variable's declared type.
      id = R.id.wwv_add_device_no_device;
      WaterWaveView wwvAddDeviceNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (wwvAddDeviceNoDevice == null) {
        break missingId;
      }

      return new ItemAddDeviceNoDeviceBinding((ConstraintLayout) rootView, ivAddDeviceNoDevice,
          tvAddDeviceNoDeviceTips, wwvAddDeviceNoDevice);
    }
    // For instance, if the image and the tips text are found but wwv_add_device_no_device is not,
    // id holds that last id and the exception message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
