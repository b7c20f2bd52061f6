/*
 * Holds final references to an image and two text views of the item_add_device_ble_close layout,
 * plus its ConstraintLayout root. inflate builds that layout and defers to bind, which resolves
 * the three children by id in field order. bind throws on the first child that is absent, so a
 * returned binding has every reference set.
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

public final class ItemAddDeviceBleCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddDeviceBleClose;

  @NonNull
  public final TextView tvAddDeviceBleCloseOpen;

  @NonNull
  public final TextView tvAddDeviceBleCloseTips;

  private ItemAddDeviceBleCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddDeviceBleClose, @NonNull TextView tvAddDeviceBleCloseOpen,
      @NonNull TextView tvAddDeviceBleCloseTips) {
    this.rootView = rootView;
    this.ivAddDeviceBleClose = ivAddDeviceBleClose;
    this.tvAddDeviceBleCloseOpen = tvAddDeviceBleCloseOpen;
    this.tvAddDeviceBleCloseTips = tvAddDeviceBleCloseTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceBleCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceBleCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps the returned root equal
    // to the layout root. It requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_device_ble_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceBleCloseBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: any null lookup breaks out with id still set to the
    // view just searched.
    missingId: {
      id = R.id.iv_add_device_ble_close;
      ImageView ivAddDeviceBleClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDeviceBleClose == null) {
        break missingId;
      }

      id = R.id.tv_add_device_ble_close_open;
      TextView tvAddDeviceBleCloseOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceBleCloseOpen == null) {
        break missingId;
      }

      id = R.id.tv_add_device_ble_close_tips;
      TextView tvAddDeviceBleCloseTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceBleCloseTips == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, and the root must be a ConstraintLayout for
      // the cast to succeed.
      return new ItemAddDeviceBleCloseBinding((ConstraintLayout) rootView, ivAddDeviceBleClose,
          tvAddDeviceBleCloseOpen, tvAddDeviceBleCloseTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
