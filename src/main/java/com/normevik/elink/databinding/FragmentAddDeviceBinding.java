/*
 * Binds the tab strip and pager of the fragment_add_device layout under a ConstraintLayout root.
 * The inflate overloads build the tree and hand it to bind, which requires both the TabLayout and
 * the ViewPager to exist before constructing the binding.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.normevik.elink.R;

public final class FragmentAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabAddDevice;

  @NonNull
  public final ViewPager vpAddDevice;

  private FragmentAddDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabAddDevice, @NonNull ViewPager vpAddDevice) {
    this.rootView = rootView;
    this.tabAddDevice = tabAddDevice;
    this.vpAddDevice = vpAddDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container-specific LayoutParams are created.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_device, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceBinding bind(@NonNull View rootView) {
    int id;
    // tab_add_device is resolved before vp_add_device, and the first null ends the block with id
    // naming that view.
    missingId: {
      id = R.id.tab_add_device;
      TabLayout tabAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tabAddDevice == null) {
        break missingId;
      }

      id = R.id.vp_add_device;
      ViewPager vpAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (vpAddDevice == null) {
        break missingId;
      }

      return new FragmentAddDeviceBinding((ConstraintLayout) rootView, tabAddDevice, vpAddDevice);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
