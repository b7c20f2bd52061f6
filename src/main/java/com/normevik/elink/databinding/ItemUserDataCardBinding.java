/*
 * Wraps the item_user_data_card layout, whose LinearLayout root is the only view this binding
 * exposes, through getRoot.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normevik.elink.R;

/**
 * User data card item.
 */
public final class ItemUserDataCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemUserDataCardBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDataCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDataCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_user_data_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDataCardBinding bind(@NonNull View rootView) {
    // With no child lookups, this check and the cast are the only validation. A null root gives a
    // NullPointerException with the message rootView, and a root that is not a LinearLayout gives
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemUserDataCardBinding((LinearLayout) rootView);
  }
}
