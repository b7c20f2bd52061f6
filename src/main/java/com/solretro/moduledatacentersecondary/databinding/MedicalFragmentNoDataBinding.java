/*
 * Wraps the medical_fragment_no_data layout; its binding exposes only the root and does no child
 * lookups. inflate inflates the layout and passes the root to bind, which is also how
 * MedicalFragmentDataHeightBinding wraps its no_data child.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solretro.moduledatacentersecondary.R;

public final class MedicalFragmentNoDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MedicalFragmentNoDataBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalFragmentNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalFragmentNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.medical_fragment_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalFragmentNoDataBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast unchanged and be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view that is not a ConstraintLayout throws ClassCastException here.
    return new MedicalFragmentNoDataBinding((ConstraintLayout) rootView);
  }
}
