/*
 * Wraps the item_first_login_data layout, whose root is itself a MyTextHintImage and which has no
 * child views to resolve. inflate creates that single view and bind wraps it, so rootView and
 * llTitle refer to the same object.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.MyTextHintImage;

public final class ItemFirstLoginDataBinding implements ViewBinding {
  @NonNull
  private final MyTextHintImage rootView;

  @NonNull
  public final MyTextHintImage llTitle;

  private ItemFirstLoginDataBinding(@NonNull MyTextHintImage rootView,
      @NonNull MyTextHintImage llTitle) {
    this.rootView = rootView;
    this.llTitle = llTitle;
  }

  @Override
  @NonNull
  public MyTextHintImage getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFirstLoginDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFirstLoginDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_first_login_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFirstLoginDataBinding bind(@NonNull View rootView) {
    // Explicit null check: with no child lookups, this is the only test bind makes before casting.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llTitle is the root, not a child, so no id lookup can fail. A root that is not a
    // MyTextHintImage throws ClassCastException here.
    MyTextHintImage llTitle = (MyTextHintImage) rootView;

    return new ItemFirstLoginDataBinding((MyTextHintImage) rootView, llTitle);
  }
}
