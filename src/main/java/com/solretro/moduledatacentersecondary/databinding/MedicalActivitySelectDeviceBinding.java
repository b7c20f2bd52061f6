/*
 * Holds typed references to the medical_activity_select_device layout: its root ConstraintLayout,
 * a nested title binding and a RecyclerView. Both inflate overloads build the tree and hand it to
 * bind. bind looks up both children by id, wraps the title view in its own
 * SecondaryLayoutTitleBinding and throws with the name of the first missing id.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class MedicalActivitySelectDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding object for the title part rather than a View; the title's own views are reached
   * through it.
   */
  @NonNull
  public final SecondaryLayoutTitleBinding layoutTitle;

  @NonNull
  public final RecyclerView rvDevices;

  private MedicalActivitySelectDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryLayoutTitleBinding layoutTitle, @NonNull RecyclerView rvDevices) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.rvDevices = rvDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use it for layout parameters, while false leaves attaching
    // to the addView step below and keeps the return value as the layout's own root.
    View root = inflater.inflate(R.layout.medical_activity_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalActivitySelectDeviceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // The title is bound before rv_devices is looked up, so any exception from
      // SecondaryLayoutTitleBinding.bind propagates first, even if rv_devices is also absent.
      SecondaryLayoutTitleBinding binding_layoutTitle = SecondaryLayoutTitleBinding.bind(layoutTitle);

      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      // Both children were found by this point; the root is cast to ConstraintLayout, so a
      // different root type throws ClassCastException.
      return new MedicalActivitySelectDeviceBinding((ConstraintLayout) rootView,
          binding_layoutTitle, rvDevices);
    }
    // id still holds whichever of layout_title or rv_devices failed, because each break leaves it
    // at the id just tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
