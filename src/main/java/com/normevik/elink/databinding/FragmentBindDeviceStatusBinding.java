/*
 * Binds the fragment_bind_device_status layout, which holds a ViewStub and a loading image under a
 * ConstraintLayout root. bind resolves those two children by id and reuses the root itself as
 * wifiConnect, so only two lookups can fail.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class FragmentBindDeviceStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the stub itself. Once the stub is inflated it is replaced in the hierarchy, so this
   * field does not give access to the inflated layout.
   */
  @NonNull
  public final ViewStub bindDeviceFailure;

  @NonNull
  public final AppCompatImageView imgLoadingBinding;

  /**
   * The same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout wifiConnect;

  private FragmentBindDeviceStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub bindDeviceFailure, @NonNull AppCompatImageView imgLoadingBinding,
      @NonNull ConstraintLayout wifiConnect) {
    this.rootView = rootView;
    this.bindDeviceFailure = bindDeviceFailure;
    this.imgLoadingBinding = imgLoadingBinding;
    this.wifiConnect = wifiConnect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindDeviceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindDeviceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bind_device_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindDeviceStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bind_device_failure;
      ViewStub bindDeviceFailure = ViewBindings.findChildViewById(rootView, id);
      if (bindDeviceFailure == null) {
        break missingId;
      }

      id = R.id.img_loading_binding;
      AppCompatImageView imgLoadingBinding = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadingBinding == null) {
        break missingId;
      }

      // No lookup is needed: wifiConnect is rootView itself, so it cannot be missing, and it and
      // the root field hold the same ConstraintLayout. The cast throws ClassCastException if the
      // root is another type.
      ConstraintLayout wifiConnect = (ConstraintLayout) rootView;

      return new FragmentBindDeviceStatusBinding((ConstraintLayout) rootView, bindDeviceFailure,
          imgLoadingBinding, wifiConnect);
    }
    // Only bind_device_failure or img_loading_binding can reach this line, since those are the
    // only lookups that break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
