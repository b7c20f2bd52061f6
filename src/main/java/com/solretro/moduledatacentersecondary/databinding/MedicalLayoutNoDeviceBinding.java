/*
 * Inflates or wraps the medical_layout_no_device layout and exposes an ImageView and a TextView
 * beside the root ConstraintLayout. Both inflate overloads end in bind, which checks img_no_device
 * and then tv_add_device and either returns a holder with both set or throws naming the missing
 * ID.
 */
package com.solretro.moduledatacentersecondary.databinding;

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

import com.solretro.moduledatacentersecondary.R;

public final class MedicalLayoutNoDeviceBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNoDevice;

  @NonNull
  public final TextView tvAddDevice;

  private MedicalLayoutNoDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgNoDevice, @NonNull TextView tvAddDevice) {
    this.rootView = rootView;
    this.imgNoDevice = imgNoDevice;
    this.tvAddDevice = tvAddDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalLayoutNoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalLayoutNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation and the root is added afterward when requested, so bind
    // gets the root itself; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.medical_layout_no_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalLayoutNoDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each lookup, so after a break it names the view not found; if img_no_device
    // is missing, tv_add_device is never looked up.
    missingId: {
      id = R.id.img_no_device;
      ImageView imgNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgNoDevice == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new MedicalLayoutNoDeviceBinding((ConstraintLayout) rootView, imgNoDevice,
          tvAddDevice);
    }
    // Resolves the int ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
