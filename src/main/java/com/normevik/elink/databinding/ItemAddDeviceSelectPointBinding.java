/*
 * Binds the item_add_device_select_point layout, whose root is itself the single TextView. bind
 * performs no id lookup: it casts the given root and stores it as both the root and
 * tvAddDeviceSelectPoint, so the two fields refer to the same view.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normevik.elink.R;

public final class ItemAddDeviceSelectPointBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvAddDeviceSelectPoint;

  private ItemAddDeviceSelectPointBinding(@NonNull TextView rootView,
      @NonNull TextView tvAddDeviceSelectPoint) {
    this.rootView = rootView;
    this.tvAddDeviceSelectPoint = tvAddDeviceSelectPoint;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceSelectPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceSelectPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_device_select_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceSelectPointBinding bind(@NonNull View rootView) {
    // An explicit null check is used here because there is no lookup that could fail. The message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView.
    TextView tvAddDeviceSelectPoint = (TextView) rootView;

    return new ItemAddDeviceSelectPointBinding((TextView) rootView, tvAddDeviceSelectPoint);
  }
}
