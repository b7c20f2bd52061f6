/*
 * Binds the device info layout, with a logo image and the MAC and name text views, to typed
 * fields. inflate creates the view tree and passes its root to bind. bind looks up each child by
 * id, and if any is missing it stops and throws an exception that names that id. The root view is
 * a LinearLayoutCompat and is exposed both as getRoot() and as llSettingDeviceInfo.
 */
package com.solretro.moduleearphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduleearphone.R;

/**
 * 设备名字界面
 */
public final class Ailink0057LayoutSettingDeviceNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imgSettingDeviceLogo;

  @NonNull
  public final LinearLayoutCompat llSettingDeviceInfo;

  @NonNull
  public final TextView tvSettingDeviceMac;

  @NonNull
  public final TextView tvSettingDeviceName;

  private Ailink0057LayoutSettingDeviceNameBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imgSettingDeviceLogo,
      @NonNull LinearLayoutCompat llSettingDeviceInfo, @NonNull TextView tvSettingDeviceMac,
      @NonNull TextView tvSettingDeviceName) {
    this.rootView = rootView;
    this.imgSettingDeviceLogo = imgSettingDeviceLogo;
    this.llSettingDeviceInfo = llSettingDeviceInfo;
    this.tvSettingDeviceMac = tvSettingDeviceMac;
    this.tvSettingDeviceName = tvSettingDeviceName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink0057LayoutSettingDeviceNameBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink0057LayoutSettingDeviceNameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by calling addView afterwards, not through the inflater, and the
    // root is bound in either case.
    View root = inflater.inflate(R.layout.ailink_0057_layout_setting_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink0057LayoutSettingDeviceNameBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it names the child that was not found.
    int id;
    missingId: {
      id = R.id.img_setting_device_logo;
      ImageView imgSettingDeviceLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingDeviceLogo == null) {
        break missingId;
      }

      // The info container is the root itself rather than a child, so this cast needs no lookup
      // and cannot break out of the block.
      LinearLayoutCompat llSettingDeviceInfo = (LinearLayoutCompat) rootView;

      // Lookups run in this order, so if both the logo and the MAC view are absent, the error
      // reports the logo id only.
      id = R.id.tv_setting_device_mac;
      TextView tvSettingDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingDeviceMac == null) {
        break missingId;
      }

      id = R.id.tv_setting_device_name;
      TextView tvSettingDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingDeviceName == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed, and the root is cast once more for the
      // private root field.
      return new Ailink0057LayoutSettingDeviceNameBinding((LinearLayoutCompat) rootView,
          imgSettingDeviceLogo, llSettingDeviceInfo, tvSettingDeviceMac, tvSettingDeviceName);
    }
    // getResourceName turns the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
