/*
 * Inflates activity_add_device and binds three children: a TabLayout, a ViewPager and a title view
 * held only as a generic View. inflate delegates to bind, which returns the binding once all three
 * ids resolve and otherwise throws, naming the first id not found.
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

public final class ActivityAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabAddDevice;

  /**
   * Held as a plain View, so callers that need a more specific type must cast it themselves.
   */
  @NonNull
  public final View tbPublicTitle;

  @NonNull
  public final ViewPager vpAddDevice;

  private ActivityAddDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabAddDevice, @NonNull View tbPublicTitle,
      @NonNull ViewPager vpAddDevice) {
    this.rootView = rootView;
    this.tabAddDevice = tabAddDevice;
    this.tbPublicTitle = tbPublicTitle;
    this.vpAddDevice = vpAddDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent supplies layout params only; the attach is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups go tab, title, then pager. If both the title and pager ids were absent, the break at
    // the title check leaves id = R.id.tb_public_title, so only that id is reported.
    missingId: {
      id = R.id.tab_add_device;
      TabLayout tabAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tabAddDevice == null) {
        break missingId;
      }

      id = R.id.tb_public_title;
      View tbPublicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbPublicTitle == null) {
        break missingId;
      }

      id = R.id.vp_add_device;
      ViewPager vpAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (vpAddDevice == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityAddDeviceBinding((ConstraintLayout) rootView, tabAddDevice, tbPublicTitle,
          vpAddDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
