/*
 * Keeps final references to the image and text views of the item_add_device layout and to its
 * ConstraintLayout root. The inflate overloads create the views from that layout and call bind,
 * which finds both children by id before constructing the binding.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgItemAddDevice;

  @NonNull
  public final TextView tvItemAddDevice;

  private ItemAddDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgItemAddDevice, @NonNull TextView tvItemAddDevice) {
    this.rootView = rootView;
    this.imgItemAddDevice = imgItemAddDevice;
    this.tvItemAddDevice = tvItemAddDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the root is added by hand and bind always
    // receives the layout root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked first, then the text view. If the image is missing, id stays
    // img_item_add_device and the thrown message names it.
    missingId: {
      id = R.id.img_item_add_device;
      AppCompatImageView imgItemAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgItemAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_item_add_device;
      TextView tvItemAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemAddDevice == null) {
        break missingId;
      }

      return new ItemAddDeviceBinding((ConstraintLayout) rootView, imgItemAddDevice, tvItemAddDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
