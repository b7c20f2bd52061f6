/*
 * Binds the item_scandevices layout, a ConstraintLayout root with two ImageViews, two TextViews
 * and a SignalProgressBar, to typed final fields. inflate builds the tree and hands its root to
 * bind. bind looks each child up by id in field order and builds the object only when all five are
 * found; otherwise it throws, naming the first missing id.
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
import com.normevik.modulebase.widget.SignalProgressBar;

public final class ItemScandevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemDeviceIcon;

  @NonNull
  public final TextView itemDeviceMac;

  @NonNull
  public final TextView itemDeviceName;

  @NonNull
  public final SignalProgressBar itmeDeviceDb;

  @NonNull
  public final ImageView itmeDeviceSelect;

  private ItemScandevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemDeviceIcon, @NonNull TextView itemDeviceMac,
      @NonNull TextView itemDeviceName, @NonNull SignalProgressBar itmeDeviceDb,
      @NonNull ImageView itmeDeviceSelect) {
    this.rootView = rootView;
    this.itemDeviceIcon = itemDeviceIcon;
    this.itemDeviceMac = itemDeviceMac;
    this.itemDeviceName = itemDeviceName;
    this.itmeDeviceDb = itmeDeviceDb;
    this.itmeDeviceSelect = itmeDeviceSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScandevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScandevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the ConstraintLayout root, not parent, reaches bind; attachToParent
    // true then adds it manually and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_scandevices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScandevicesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each failed lookup leaves id pointing at the view just tried, so the throw below names
      // exactly that one.
      id = R.id.item_device_icon;
      ImageView itemDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceIcon == null) {
        break missingId;
      }

      id = R.id.item_device_mac;
      TextView itemDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceMac == null) {
        break missingId;
      }

      id = R.id.item_device_name;
      TextView itemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceName == null) {
        break missingId;
      }

      id = R.id.itme_device_db;
      // The result is typed by the variable, so a non-SignalProgressBar view under itme_device_db
      // throws ClassCastException here instead of giving null.
      SignalProgressBar itmeDeviceDb = ViewBindings.findChildViewById(rootView, id);
      if (itmeDeviceDb == null) {
        break missingId;
      }

      id = R.id.itme_device_select;
      ImageView itmeDeviceSelect = ViewBindings.findChildViewById(rootView, id);
      if (itmeDeviceSelect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemScandevicesBinding((ConstraintLayout) rootView, itemDeviceIcon, itemDeviceMac,
          itemDeviceName, itmeDeviceDb, itmeDeviceSelect);
    }
    // Example: with item_device_name absent, the loop-free chain stops after item_device_mac and
    // the message ends with the package:id/item_device_name form of the name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
