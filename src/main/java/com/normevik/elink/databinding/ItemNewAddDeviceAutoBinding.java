/*
 * Binds the item_new_add_device_auto layout, a CardView root holding two ImageViews and two
 * TextViews. inflate turns the layout into views, and bind resolves ivBind, ivDevice, tvDeviceName
 * and tvDeviceType in that order, wrapping them with the root. The holder exists only once all
 * four are found. Otherwise bind throws a NullPointerException naming the first missing id.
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

public final class ItemNewAddDeviceAutoBinding implements ViewBinding {
  /**
   * getRoot returns this CardView. bind casts the passed root to CardView, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBind;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceType;

  private ItemNewAddDeviceAutoBinding(@NonNull CardView rootView, @NonNull ImageView ivBind,
      @NonNull ImageView ivDevice, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceType) {
    this.rootView = rootView;
    this.ivBind = ivBind;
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
  public static ItemNewAddDeviceAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewAddDeviceAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. With attachToParent true, the root is added through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_add_device_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewAddDeviceAutoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // For example, if iv_bind and iv_device resolve but tv_device_name does not, id is
    // R.id.tv_device_name at the break and tv_device_type is not searched.
    missingId: {
      id = R.id.iv_bind;
      ImageView ivBind = ViewBindings.findChildViewById(rootView, id);
      if (ivBind == null) {
        break missingId;
      }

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

      return new ItemNewAddDeviceAutoBinding((CardView) rootView, ivBind, ivDevice, tvDeviceName,
          tvDeviceType);
    }
    // Reached only through a break. The resource name of the failing id becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
