/*
 * Holds the views of the edit-room layout: two MyTextHintImage rows, two HeightRecyclerView lists
 * and two text views. Inflating always ends in bind, which walks the six ids in order and leaves
 * the labelled block at the first missing view, throwing a NullPointerException that names it.
 * When all six views are present, bind returns a binding rooted at the ConstraintLayout whose
 * fields are final and non-null.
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
import com.normevik.modulebase.widget.HeightRecyclerView;
import com.normevik.modulebase.widget.MyTextHintImage;

public final class ActivityEditRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyTextHintImage llEditRoomDeviceSize;

  @NonNull
  public final MyTextHintImage llEditRoomName;

  /**
   * The two lists share a type and are told apart only by the id used in bind, so which list a
   * field holds depends entirely on those ids.
   */
  @NonNull
  public final HeightRecyclerView rvEditRoomDevice;

  @NonNull
  public final HeightRecyclerView rvEditRoomDeviceAdd;

  @NonNull
  public final TextView tvEditRoomDelete;

  @NonNull
  public final TextView tvEditRoomShowHint;

  /**
   * Private, so every instance comes from bind with all six views already found.
   */
  private ActivityEditRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTextHintImage llEditRoomDeviceSize, @NonNull MyTextHintImage llEditRoomName,
      @NonNull HeightRecyclerView rvEditRoomDevice, @NonNull HeightRecyclerView rvEditRoomDeviceAdd,
      @NonNull TextView tvEditRoomDelete, @NonNull TextView tvEditRoomShowHint) {
    this.rootView = rootView;
    this.llEditRoomDeviceSize = llEditRoomDeviceSize;
    this.llEditRoomName = llEditRoomName;
    this.rvEditRoomDevice = rvEditRoomDevice;
    this.rvEditRoomDeviceAdd = rvEditRoomDeviceAdd;
    this.tvEditRoomDelete = tvEditRoomDelete;
    this.tvEditRoomShowHint = tvEditRoomShowHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up layout params from parent;
    // addView below attaches it only when asked, and a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.activity_edit_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ll_edit_room_device_size;
      MyTextHintImage llEditRoomDeviceSize = ViewBindings.findChildViewById(rootView, id);
      if (llEditRoomDeviceSize == null) {
        break missingId;
      }

      id = R.id.ll_edit_room_name;
      MyTextHintImage llEditRoomName = ViewBindings.findChildViewById(rootView, id);
      if (llEditRoomName == null) {
        break missingId;
      }

      id = R.id.rv_edit_room_device;
      HeightRecyclerView rvEditRoomDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvEditRoomDevice == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so when this list is missing the error names
      // rv_edit_room_device_add, not the list found just before it.
      id = R.id.rv_edit_room_device_add;
      HeightRecyclerView rvEditRoomDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (rvEditRoomDeviceAdd == null) {
        break missingId;
      }

      id = R.id.tv_edit_room_delete;
      TextView tvEditRoomDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvEditRoomDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit_room_show_hint;
      TextView tvEditRoomShowHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEditRoomShowHint == null) {
        break missingId;
      }

      // Only the root is cast; a root of another view type makes bind fail with ClassCastException
      // instead of the missing-view message.
      return new ActivityEditRoomBinding((ConstraintLayout) rootView, llEditRoomDeviceSize,
          llEditRoomName, rvEditRoomDevice, rvEditRoomDeviceAdd, tvEditRoomDelete,
          tvEditRoomShowHint);
    }
    // For example, if only tv_edit_room_show_hint is absent, the message ends in
    // id/tv_edit_room_show_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
