/*
 * Binds a LinearLayout-rooted layout that exposes no child fields. The binding only carries its
 * root, so bind needs no id lookups and can fail only on a null or wrongly typed root.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryMicrocirculationLayoutDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SecondaryMicrocirculationLayoutDescBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryMicrocirculationLayoutDescBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryMicrocirculationLayoutDescBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for layout params but attached only here, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.secondary_microcirculation_layout_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryMicrocirculationLayoutDescBinding bind(@NonNull View rootView) {
    // A null root fails fast with the message "rootView". With no child lookups, this is the only
    // missing-view check bind makes.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new SecondaryMicrocirculationLayoutDescBinding((LinearLayout) rootView);
  }
}
