/*
 * Wraps the data-type layout, whose root is a ConstraintLayout holding one required RecyclerView,
 * and exposes that list as a field. Both inflate overloads feed into bind, which looks the list up
 * and throws at once if it is absent.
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

public final class ActivityDataTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMeDataType;

  private ActivityDataTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMeDataType) {
    this.rootView = rootView;
    this.rvMeDataType = rvMeDataType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added only when attachToParent is
    // true, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_data_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataTypeBinding bind(@NonNull View rootView) {
    // With a single required view there is no labelled block, so the one null check throws
    // directly with that view's full resource name.
    int id = R.id.rv_me_data_type;
    RecyclerView rvMeDataType = ViewBindings.findChildViewById(rootView, id);
    if (rvMeDataType == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // A root that is not a ConstraintLayout fails this cast with ClassCastException.
    return new ActivityDataTypeBinding((ConstraintLayout) rootView, rvMeDataType);
  }
}
