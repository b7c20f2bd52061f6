/*
 * Holds typed references to the views of the item_friendlist_content layout: a LinearLayout root
 * with an ImageView and two TextViews. inflate builds the tree and hands it to bind. bind sets
 * itemFriendlistContent to the root itself and resolves the other three views by id, throwing on
 * the first one missing.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemFriendlistContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemFriendlistContent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvValue;

  private ItemFriendlistContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemFriendlistContent, @NonNull ImageView ivIcon,
      @NonNull TextView tvType, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.itemFriendlistContent = itemFriendlistContent;
    this.ivIcon = ivIcon;
    this.tvType = tvType;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendlistContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendlistContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root unattached. Attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_friendlist_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendlistContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is this view, so it needs no lookup and cannot cause the missing-view path. A
      // root that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout itemFriendlistContent = (LinearLayout) rootView;

      // From here on, the first null lookup breaks out with id naming it; a missing iv_icon skips
      // tv_type and tv_value.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // itemFriendlistContent and rootView end up as the same object.
      return new ItemFriendlistContentBinding((LinearLayout) rootView, itemFriendlistContent, ivIcon,
          tvType, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
