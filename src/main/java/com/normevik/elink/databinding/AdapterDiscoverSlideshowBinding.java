/*
 * Binds the adapter_discover_slideshow layout, a LinearLayout holding a TabLayout and a ViewPager.
 * The inflate overloads end in bind, which requires both children and otherwise throws with the
 * name of the first one missing, so a caller can pair the tabs with the pager once binding
 * succeeds.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.normevik.elink.R;

public final class AdapterDiscoverSlideshowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabAddDevice;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Built only by bind, so both child fields are known to be present.
   */
  private AdapterDiscoverSlideshowBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabAddDevice, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabAddDevice = tabAddDevice;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDiscoverSlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDiscoverSlideshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately from inflation so the returned root is the LinearLayout itself;
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_discover_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDiscoverSlideshowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The tab strip is checked before the pager, so a layout lacking both reports tab_add_device.
    missingId: {
      id = R.id.tab_add_device;
      TabLayout tabAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tabAddDevice == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or ClassCastException is thrown.
      return new AdapterDiscoverSlideshowBinding((LinearLayout) rootView, tabAddDevice, viewPager);
    }
    // id still holds the lookup that failed; its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
