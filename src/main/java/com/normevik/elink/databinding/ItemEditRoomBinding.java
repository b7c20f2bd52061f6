/*
 * Holds typed references to the views of the item_edit_room layout: a LinearLayoutCompat root with
 * two AppCompatImageViews and one TextView. Both inflate overloads produce the view tree and pass
 * it to bind. bind looks up the three children by id and returns a complete holder or throws, so
 * no instance has an unset field.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemEditRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imgItemDeviceIc;

  @NonNull
  public final AppCompatImageView imgItemDeviceStatus;

  @NonNull
  public final TextView tvItemDeviceName;

  private ItemEditRoomBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imgItemDeviceIc, @NonNull AppCompatImageView imgItemDeviceStatus,
      @NonNull TextView tvItemDeviceName) {
    this.rootView = rootView;
    this.imgItemDeviceIc = imgItemDeviceIc;
    this.imgItemDeviceStatus = imgItemDeviceStatus;
    this.tvItemDeviceName = tvItemDeviceName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root rather than attaching it. attachToParent true then adds
    // it to parent by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_edit_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups go icon, status image, then name, and the first null one jumps past the return. A
    // missing img_item_device_status leaves id on that value, and the name is not searched.
    missingId: {
      id = R.id.img_item_device_ic;
      AppCompatImageView imgItemDeviceIc = ViewBindings.findChildViewById(rootView, id);
      if (imgItemDeviceIc == null) {
        break missingId;
      }

      id = R.id.img_item_device_status;
      AppCompatImageView imgItemDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgItemDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_item_device_name;
      TextView tvItemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDeviceName == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; another root type makes this cast throw
      // ClassCastException.
      return new ItemEditRoomBinding((LinearLayoutCompat) rootView, imgItemDeviceIc,
          imgItemDeviceStatus, tvItemDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
