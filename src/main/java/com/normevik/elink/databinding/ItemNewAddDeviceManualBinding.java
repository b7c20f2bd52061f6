/*
 * Binds the item_new_add_device_manual layout: a CardView root with one ImageView and two
 * TextViews, exposed as final fields. Either inflate overload builds the tree and calls bind. bind
 * must find all three children before it constructs the holder, and otherwise throws a
 * NullPointerException naming the missing id.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemNewAddDeviceManualBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceType;

  private ItemNewAddDeviceManualBinding(@NonNull CardView rootView, @NonNull ImageView ivDevice,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceType) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceType = tvDeviceType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewAddDeviceManualBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is not attached to any view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewAddDeviceManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, addView below appends the
    // root and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_new_add_device_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewAddDeviceManualBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // id is set before each lookup and kept on a break. For example, if iv_device is found but
    // tv_device_name is not, the message names tv_device_name and tv_device_type is not looked up.
    missingId: {
      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three lookups succeed. A root of another type
      // then fails with ClassCastException rather than the missing-view error.
      return new ItemNewAddDeviceManualBinding((CardView) rootView, ivDevice, tvDeviceName,
          tvDeviceType);
    }
    // Turns the failing integer id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
