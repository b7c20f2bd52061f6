/*
 * Inflates activity_add_device_next_next and exposes its four required children, a plain
 * ImageView, an AppCompatImageView and two TextViews, through final public fields. Either inflate
 * overload leads into bind, which looks the ids up in order. It calls the private constructor only
 * once all four are found; a missing view aborts with a NullPointerException naming its id.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ActivityAddDeviceNextNextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as android.widget.ImageView rather than AppCompatImageView, so only the ImageView API
   * is reachable through this field without a cast.
   */
  @NonNull
  public final ImageView imgAddDeviceLoad;

  @NonNull
  public final AppCompatImageView imgAddDeviceNextNextLogo;

  @NonNull
  public final TextView tvAddDeviceNextNext;

  @NonNull
  public final TextView tvAddDeviceNextNextHint;

  private ActivityAddDeviceNextNextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAddDeviceLoad, @NonNull AppCompatImageView imgAddDeviceNextNextLogo,
      @NonNull TextView tvAddDeviceNextNext, @NonNull TextView tvAddDeviceNextNextHint) {
    this.rootView = rootView;
    this.imgAddDeviceLoad = imgAddDeviceLoad;
    this.imgAddDeviceNextNextLogo = imgAddDeviceNextNextLogo;
    this.tvAddDeviceNextNext = tvAddDeviceNextNext;
    this.tvAddDeviceNextNextHint = tvAddDeviceNextNextHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceNextNextBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that place the returned root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceNextNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes layout params here; the attach is done explicitly on
    // the next lines.
    View root = inflater.inflate(R.layout.activity_add_device_next_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceNextNextBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The first failing check decides the reported id. For example, with img_add_device_load
    // present and img_add_device_next_next_logo missing, the block exits at the second check and
    // the two text-view lookups never run.
    missingId: {
      id = R.id.img_add_device_load;
      ImageView imgAddDeviceLoad = ViewBindings.findChildViewById(rootView, id);
      if (imgAddDeviceLoad == null) {
        break missingId;
      }

      id = R.id.img_add_device_next_next_logo;
      AppCompatImageView imgAddDeviceNextNextLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgAddDeviceNextNextLogo == null) {
        break missingId;
      }

      id = R.id.tv_add_device_next_next;
      TextView tvAddDeviceNextNext = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceNextNext == null) {
        break missingId;
      }

      id = R.id.tv_add_device_next_next_hint;
      TextView tvAddDeviceNextNextHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceNextNextHint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityAddDeviceNextNextBinding((ConstraintLayout) rootView, imgAddDeviceLoad,
          imgAddDeviceNextNextLogo, tvAddDeviceNextNext, tvAddDeviceNextNextHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
