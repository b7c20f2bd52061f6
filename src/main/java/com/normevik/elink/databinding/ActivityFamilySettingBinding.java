/*
 * Binds the family-setting layout: four MyTextHintImage rows and a delete text view under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass the root to bind. bind
 * checks each id in a fixed order, stops at the first one that has no view and throws a
 * NullPointerException carrying that view's resource name. When all five views are found, bind
 * returns the binding.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.MyTextHintImage;

public final class ActivityFamilySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Four rows share the MyTextHintImage type, so each field is tied to its row only by the id used
   * in bind.
   */
  @NonNull
  public final MyTextHintImage llFamilySettingDeviceShare;

  @NonNull
  public final MyTextHintImage llFamilySettingDeviceSize;

  @NonNull
  public final MyTextHintImage llFamilySettingName;

  @NonNull
  public final MyTextHintImage llFamilySettingRoom;

  @NonNull
  public final TextView tvFamilySettingDelete;

  private ActivityFamilySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTextHintImage llFamilySettingDeviceShare,
      @NonNull MyTextHintImage llFamilySettingDeviceSize,
      @NonNull MyTextHintImage llFamilySettingName, @NonNull MyTextHintImage llFamilySettingRoom,
      @NonNull TextView tvFamilySettingDelete) {
    this.rootView = rootView;
    this.llFamilySettingDeviceShare = llFamilySettingDeviceShare;
    this.llFamilySettingDeviceSize = llFamilySettingDeviceSize;
    this.llFamilySettingName = llFamilySettingName;
    this.llFamilySettingRoom = llFamilySettingRoom;
    this.tvFamilySettingDelete = tvFamilySettingDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller receives a detached root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_family_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If this first lookup fails, id still holds ll_family_setting_device_share when the block
      // is left, so the error names that row.
      id = R.id.ll_family_setting_device_share;
      MyTextHintImage llFamilySettingDeviceShare = ViewBindings.findChildViewById(rootView, id);
      if (llFamilySettingDeviceShare == null) {
        break missingId;
      }

      id = R.id.ll_family_setting_device_size;
      MyTextHintImage llFamilySettingDeviceSize = ViewBindings.findChildViewById(rootView, id);
      if (llFamilySettingDeviceSize == null) {
        break missingId;
      }

      id = R.id.ll_family_setting_name;
      MyTextHintImage llFamilySettingName = ViewBindings.findChildViewById(rootView, id);
      if (llFamilySettingName == null) {
        break missingId;
      }

      id = R.id.ll_family_setting_room;
      MyTextHintImage llFamilySettingRoom = ViewBindings.findChildViewById(rootView, id);
      if (llFamilySettingRoom == null) {
        break missingId;
      }

      id = R.id.tv_family_setting_delete;
      TextView tvFamilySettingDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilySettingDelete == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must itself be a ConstraintLayout or bind
      // fails with ClassCastException.
      return new ActivityFamilySettingBinding((ConstraintLayout) rootView,
          llFamilySettingDeviceShare, llFamilySettingDeviceSize, llFamilySettingName,
          llFamilySettingRoom, tvFamilySettingDelete);
    }
    // For example, if only the delete text view is absent, the message ends in
    // id/tv_family_setting_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
