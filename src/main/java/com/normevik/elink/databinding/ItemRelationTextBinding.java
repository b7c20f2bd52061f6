/*
 * Binds the item_relation_text layout, whose root is itself a TextView, so there are no children
 * to look up. bind checks and casts the root, and rootView and tvItemRelationData then refer to
 * the same TextView object.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normevik.elink.R;

public final class ItemRelationTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvItemRelationData;

  private ItemRelationTextBinding(@NonNull TextView rootView,
      @NonNull TextView tvItemRelationData) {
    this.rootView = rootView;
    this.tvItemRelationData = tvItemRelationData;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelationTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the TextView root rather than parent, which the cast in bind
    // relies on.
    View root = inflater.inflate(R.layout.item_relation_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationTextBinding bind(@NonNull View rootView) {
    // Explicit check gives a named NullPointerException even though the parameter is annotated
    // non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    TextView tvItemRelationData = (TextView) rootView;

    return new ItemRelationTextBinding((TextView) rootView, tvItemRelationData);
  }
}
