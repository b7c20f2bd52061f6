/*
 * Binds the setting screen layout. inflate builds R.layout.ailink_0057_fragment_setting and passes
 * the root to bind. bind finds a MyTextHintImage and two text views by id and stores them, with
 * the root, in public final fields. Any missing view stops bind with a NullPointerException naming
 * its id, so a returned binding always has all three.
 */
package com.solretro.moduleearphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduleearphone.R;
import com.normevik.modulebase.widget.MyTextHintImage;

public final class Ailink0057FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its type comes from the modulebase widget package. The lookup in bind casts to it, so a view
   * of another class under this id throws ClassCastException.
   */
  @NonNull
  public final MyTextHintImage llEarphoneSettingFirmwareVersion;

  @NonNull
  public final TextView tvEarphoneSettingDeleteDevice;

  @NonNull
  public final TextView tvSettingTitle;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private Ailink0057FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTextHintImage llEarphoneSettingFirmwareVersion,
      @NonNull TextView tvEarphoneSettingDeleteDevice, @NonNull TextView tvSettingTitle) {
    this.rootView = rootView;
    this.llEarphoneSettingFirmwareVersion = llEarphoneSettingFirmwareVersion;
    this.tvEarphoneSettingDeleteDevice = tvEarphoneSettingDeleteDevice;
    this.tvSettingTitle = tvSettingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink0057FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink0057FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.ailink_0057_fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink0057FragmentSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookup order decides what is reported. If both tv_earphone_setting_delete_device and
    // tv_setting_title are absent, only the delete-device id appears in the message.
    missingId: {
      id = R.id.ll_earphone_setting_firmware_version;
      MyTextHintImage llEarphoneSettingFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (llEarphoneSettingFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_earphone_setting_delete_device;
      TextView tvEarphoneSettingDeleteDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneSettingDeleteDevice == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new Ailink0057FragmentSettingBinding((ConstraintLayout) rootView,
          llEarphoneSettingFirmwareVersion, tvEarphoneSettingDeleteDevice, tvSettingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
