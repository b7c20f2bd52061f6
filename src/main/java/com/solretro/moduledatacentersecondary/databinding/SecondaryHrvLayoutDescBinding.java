/*
 * Wraps the secondary_hrv_layout_desc layout and exposes only its root LinearLayout, since bind
 * looks up no children. inflate inflates the layout, optionally adds it to parent, and passes it
 * to bind.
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

public final class SecondaryHrvLayoutDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SecondaryHrvLayoutDescBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryHrvLayoutDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryHrvLayoutDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.secondary_hrv_layout_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryHrvLayoutDescBinding bind(@NonNull View rootView) {
    // Besides the cast below, this check is the only way bind can fail: a null root throws a
    // NullPointerException whose message is just "rootView", and a root that is not a LinearLayout
    // throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SecondaryHrvLayoutDescBinding((LinearLayout) rootView);
  }
}
