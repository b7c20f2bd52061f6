/*
 * Wraps the location layout's root in a binding that holds no child views. inflate builds
 * R.layout.ailink_0057_fragment_location, and bind only checks the root for null and casts it to
 * ConstraintLayout.
 */
package com.solretro.moduleearphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solretro.moduleearphone.R;

public final class Ailink0057FragmentLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private Ailink0057FragmentLocationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink0057FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink0057FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ailink_0057_fragment_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink0057FragmentLocationBinding bind(@NonNull View rootView) {
    // With no ids to look up, a null root is the only input bind rejects, using the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    return new Ailink0057FragmentLocationBinding((ConstraintLayout) rootView);
  }
}
