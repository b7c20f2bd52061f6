/*
 * Inflates or wraps the medical_item_device layout and holds typed references to its root
 * ConstraintLayout, two ImageViews and two TextViews. Both inflate overloads end in bind, which
 * finds each child by ID in a fixed order and builds the holder only when all four are present, so
 * a returned holder never has a null field. Callers place getRoot on screen and reach the children
 * through the public final fields.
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

public final class MedicalItemDeviceBinding implements ViewBinding {
  /**
   * Private so that getRoot is the only way out; it is the very view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDevice;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final TextView tvDeviceMac;

  @NonNull
  public final TextView tvDeviceName;

  private MedicalItemDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgDevice, @NonNull ImageView imgNext, @NonNull TextView tvDeviceMac,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.imgDevice = imgDevice;
    this.imgNext = imgNext;
    this.tvDeviceMac = tvDeviceMac;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and then adds the root by hand, so bind receives
    // the layout root itself rather than the parent; parent must be non-null whenever
    // attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.medical_item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalItemDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that was not found; with
    // img_device present but img_next absent, the loop exits at img_next and the message names
    // that ID.
    missingId: {
      id = R.id.img_device;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.tv_device_mac;
      TextView tvDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMac == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new MedicalItemDeviceBinding((ConstraintLayout) rootView, imgDevice, imgNext,
          tvDeviceMac, tvDeviceName);
    }
    // getResourceName turns the int ID into its full package:type/name form for the message, which
    // the caller receives as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
