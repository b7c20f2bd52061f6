/*
 * Wraps the activity_home_mode layout, giving typed access to its single RecyclerView child. Both
 * inflate overloads end in bind, which returns the binding or throws a NullPointerException naming
 * rv_home_mode if that child is absent.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ActivityHomeModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHomeMode;

  private ActivityHomeModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHomeMode) {
    this.rootView = rootView;
    this.rvHomeMode = rvHomeMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_mode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeModeBinding bind(@NonNull View rootView) {
    // Look up the required child view; if it is missing, report its id.
    int id;
    // With one lookup, the only id that can be reported is rv_home_mode.
    missingId: {
      id = R.id.rv_home_mode;
      RecyclerView rvHomeMode = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeMode == null) {
        break missingId;
      }

      // This casts the root to ConstraintLayout, so a root of another type throws
      // ClassCastException.
      return new ActivityHomeModeBinding((ConstraintLayout) rootView, rvHomeMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
