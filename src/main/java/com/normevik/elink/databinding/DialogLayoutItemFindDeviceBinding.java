/*
 * Binds one row of the dialog_layout_item_find_device layout: an ImageView and a TextView inside a
 * LinearLayout root. inflate or bind yields a binding only when both children are found beneath
 * the root.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class DialogLayoutItemFindDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDevice;

  @NonNull
  public final TextView tvName;

  private DialogLayoutItemFindDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDevice, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgDevice = imgDevice;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutItemFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row, and the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutItemFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below so that root is always the row itself, which bind
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_layout_item_find_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutItemFindDeviceBinding bind(@NonNull View rootView) {
    int id;
    // img_device is checked before tv_name, so when both are missing the exception reports
    // img_device.
    missingId: {
      id = R.id.img_device;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top view to be a LinearLayout.
      return new DialogLayoutItemFindDeviceBinding((LinearLayout) rootView, imgDevice, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
