/*
 * Binds a layout whose root is a single TextView and exposes that view through both getRoot and
 * text1.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryWeightMenuTemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SecondaryWeightMenuTemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryWeightMenuTemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryWeightMenuTemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding manually keeps the returned view the TextView itself;
    // inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.secondary_weight_menu_tem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryWeightMenuTemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done here: text1 and the root are the same view object, and a root that
    // is not a TextView fails this cast with ClassCastException.
    TextView text1 = (TextView) rootView;

    return new SecondaryWeightMenuTemBinding((TextView) rootView, text1);
  }
}
