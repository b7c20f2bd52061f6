/*
 * Binds the activity_add_device_next layout: two AppCompatImageView children and two TextView
 * children are found by id and stored in final public fields beside the private root. Both inflate
 * overloads end in bind, so every binding passes the same four checks. It either holds all four
 * views or is never created.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

/**
 * Cannot be subclassed or built directly; obtain it from inflate or bind.
 */
public final class ActivityAddDeviceNextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgAddDeviceNextLogo;

  @NonNull
  public final AppCompatImageView imgAddDeviceNextLogoHint;

  @NonNull
  public final TextView tvAddDeviceNext;

  @NonNull
  public final TextView tvAddDeviceNextHint;

  /**
   * Receives views that bind has already checked for null and only stores them.
   */
  private ActivityAddDeviceNextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgAddDeviceNextLogo,
      @NonNull AppCompatImageView imgAddDeviceNextLogoHint, @NonNull TextView tvAddDeviceNext,
      @NonNull TextView tvAddDeviceNextHint) {
    this.rootView = rootView;
    this.imgAddDeviceNextLogo = imgAddDeviceNextLogo;
    this.imgAddDeviceNextLogoHint = imgAddDeviceNextLogoHint;
    this.tvAddDeviceNext = tvAddDeviceNext;
    this.tvAddDeviceNextHint = tvAddDeviceNextHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards only if attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_device_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceNextBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed check breaks out with id naming that view. For example, if only
    // tv_add_device_next_hint is absent, the first three lookups succeed and the fourth exits with
    // id = R.id.tv_add_device_next_hint.
    missingId: {
      id = R.id.img_add_device_next_logo;
      AppCompatImageView imgAddDeviceNextLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgAddDeviceNextLogo == null) {
        break missingId;
      }

      id = R.id.img_add_device_next_logo_hint;
      AppCompatImageView imgAddDeviceNextLogoHint = ViewBindings.findChildViewById(rootView, id);
      if (imgAddDeviceNextLogoHint == null) {
        break missingId;
      }

      id = R.id.tv_add_device_next;
      TextView tvAddDeviceNext = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceNext == null) {
        break missingId;
      }

      id = R.id.tv_add_device_next_hint;
      TextView tvAddDeviceNextHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceNextHint == null) {
        break missingId;
      }

      return new ActivityAddDeviceNextBinding((ConstraintLayout) rootView, imgAddDeviceNextLogo,
          imgAddDeviceNextLogoHint, tvAddDeviceNext, tvAddDeviceNextHint);
    }
    // The message joins the fixed prefix with the resource name, such as one ending in
    // id/tv_add_device_next_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
