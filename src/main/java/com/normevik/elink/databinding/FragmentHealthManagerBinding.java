/*
 * Binds the health tab layout. It looks up each required child by id and wraps the included
 * layouts in their own bindings. If any child is missing, it throws a NullPointerException that
 * names the missing id. The inflate overloads inflate the layout without attaching it and then
 * pass the root to bind, so there is one lookup path.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.normevik.elink.R;
import com.solretro.moduledatacentersecondary.databinding.MedicalLayoutNoDeviceBinding;

/**
 * A view binding for the fragment_health_manager layout (the health tab of the main screen).
 */
public final class FragmentHealthManagerBinding implements ViewBinding {
  /**
   * Same object as clRoot, since the layout root itself is the ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView imgHomeHealthRingStatus;

  @NonNull
  public final ImageView imgHomeWatchStatus;

  /**
   * A nested binding for an included layout, built from the included root view.
   */
  @NonNull
  public final LayoutMainMenuTitleBinding layoutFamily;

  /**
   * A nested binding whose class comes from another module.
   */
  @NonNull
  public final MedicalLayoutNoDeviceBinding layoutNoDevice;

  @NonNull
  public final TabLayout tabMedical;

  @NonNull
  public final View viewDividerHomeStatus;

  @NonNull
  public final FrameLayout viewFragment;

  private FragmentHealthManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView imgHomeHealthRingStatus,
      @NonNull ImageView imgHomeWatchStatus, @NonNull LayoutMainMenuTitleBinding layoutFamily,
      @NonNull MedicalLayoutNoDeviceBinding layoutNoDevice, @NonNull TabLayout tabMedical,
      @NonNull View viewDividerHomeStatus, @NonNull FrameLayout viewFragment) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.imgHomeHealthRingStatus = imgHomeHealthRingStatus;
    this.imgHomeWatchStatus = imgHomeWatchStatus;
    this.layoutFamily = layoutFamily;
    this.layoutNoDevice = layoutNoDevice;
    this.tabMedical = tabMedical;
    this.viewDividerHomeStatus = viewDividerHomeStatus;
    this.viewFragment = viewFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; adding it afterwards keeps the inflated view as the root passed
    // to bind.
    View root = inflater.inflate(R.layout.fragment_health_manager, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthManagerBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block; each failed lookup breaks out with id still holding the id that was
    // missing.
    missingId: {
      // The root is the clRoot view, so it needs no lookup.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // id is assigned before each lookup so the error message below names the exact missing view.
      id = R.id.img_home_health_ring_status;
      ImageView imgHomeHealthRingStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeHealthRingStatus == null) {
        break missingId;
      }

      id = R.id.img_home_watch_status;
      ImageView imgHomeWatchStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeWatchStatus == null) {
        break missingId;
      }

      id = R.id.layout_family;
      View layoutFamily = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamily == null) {
        break missingId;
      }
      // Binding the include right after its lookup also checks the included layout's own required
      // views.
      LayoutMainMenuTitleBinding binding_layoutFamily = LayoutMainMenuTitleBinding.bind(layoutFamily);

      id = R.id.layout_no_device;
      View layoutNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoDevice == null) {
        break missingId;
      }
      MedicalLayoutNoDeviceBinding binding_layoutNoDevice = MedicalLayoutNoDeviceBinding.bind(layoutNoDevice);

      id = R.id.tab_medical;
      TabLayout tabMedical = ViewBindings.findChildViewById(rootView, id);
      if (tabMedical == null) {
        break missingId;
      }

      id = R.id.view_divider_home_status;
      View viewDividerHomeStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerHomeStatus == null) {
        break missingId;
      }

      id = R.id.view_fragment;
      FrameLayout viewFragment = ViewBindings.findChildViewById(rootView, id);
      if (viewFragment == null) {
        break missingId;
      }

      return new FragmentHealthManagerBinding((ConstraintLayout) rootView, clRoot,
          imgHomeHealthRingStatus, imgHomeWatchStatus, binding_layoutFamily, binding_layoutNoDevice,
          tabMedical, viewDividerHomeStatus, viewFragment);
    }
    // The full resource name, such as "com.normevik.elink:id/tab_medical", is placed in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
