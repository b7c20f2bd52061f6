/*
 * Binds secondary_blood_oxygen_fragment_desc, whose only required child is the LinearLayoutCompat
 * llSecondaryHeartRateDesc under a ConstraintLayout root. inflate creates the tree, and bind
 * checks that single child. If the child is absent, bind throws a NullPointerException carrying
 * the child's resource name.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryBloodOxygenFragmentDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llSecondaryHeartRateDesc;

  private SecondaryBloodOxygenFragmentDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llSecondaryHeartRateDesc) {
    this.rootView = rootView;
    this.llSecondaryHeartRateDesc = llSecondaryHeartRateDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryBloodOxygenFragmentDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryBloodOxygenFragmentDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.secondary_blood_oxygen_fragment_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryBloodOxygenFragmentDescBinding bind(@NonNull View rootView) {
    // With a single view to check, no labelled block is needed, and the error is raised inline.
    int id = R.id.ll_secondary_heart_rate_desc;
    LinearLayoutCompat llSecondaryHeartRateDesc = ViewBindings.findChildViewById(rootView, id);
    if (llSecondaryHeartRateDesc == null) {
      String name = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails with
    // a ClassCastException.
    return new SecondaryBloodOxygenFragmentDescBinding((ConstraintLayout) rootView,
        llSecondaryHeartRateDesc);
  }
}
