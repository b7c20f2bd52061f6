/*
 * Keeps typed, final references to the four child views of the item_add_device_auto_scan_sub
 * layout and to its ConstraintLayout root. Both inflate overloads build the view tree from that
 * layout and pass it to bind. bind looks up each child by id and either returns a complete binding
 * or throws, so an instance never holds a null view.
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
import com.normevik.elink.views.EllipsizeMiddleTextView;

public final class ItemAddDeviceAutoScanSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddDeviceScanBind;

  @NonNull
  public final ImageView ivAddDeviceScanIcon;

  @NonNull
  public final TextView tvAddDeviceScanMac;

  @NonNull
  public final EllipsizeMiddleTextView tvAddDeviceScanName;

  private ItemAddDeviceAutoScanSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddDeviceScanBind, @NonNull ImageView ivAddDeviceScanIcon,
      @NonNull TextView tvAddDeviceScanMac, @NonNull EllipsizeMiddleTextView tvAddDeviceScanName) {
    this.rootView = rootView;
    this.ivAddDeviceScanBind = ivAddDeviceScanBind;
    this.ivAddDeviceScanIcon = ivAddDeviceScanIcon;
    this.tvAddDeviceScanMac = tvAddDeviceScanMac;
    this.tvAddDeviceScanName = tvAddDeviceScanName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceAutoScanSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceAutoScanSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can apply its layout params. Attaching happens in
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_device_auto_scan_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceAutoScanSubBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break leaves id naming the first missing
    // view, and the later lookups are skipped.
    missingId: {
      id = R.id.iv_add_device_scan_bind;
      ImageView ivAddDeviceScanBind = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDeviceScanBind == null) {
        break missingId;
      }

      id = R.id.iv_add_device_scan_icon;
      ImageView ivAddDeviceScanIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDeviceScanIcon == null) {
        break missingId;
      }

      id = R.id.tv_add_device_scan_mac;
      TextView tvAddDeviceScanMac = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceScanMac == null) {
        break missingId;
      }

      id = R.id.tv_add_device_scan_name;
      EllipsizeMiddleTextView tvAddDeviceScanName = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceScanName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemAddDeviceAutoScanSubBinding((ConstraintLayout) rootView, ivAddDeviceScanBind,
          ivAddDeviceScanIcon, tvAddDeviceScanMac, tvAddDeviceScanName);
    }
    // Reached only by a break: if both images are found but tv_add_device_scan_mac is not, id
    // still holds that id, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
