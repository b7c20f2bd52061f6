/*
 * Holds typed references to the views of the item_friendlist_content_one layout: a
 * ConstraintLayout root with an ImageView and two TextViews. inflate produces the tree and passes
 * it to bind. bind takes the root as itemFriendlistContent, resolves the three children by id, and
 * throws naming the earliest missing one.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemFriendlistContentOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemFriendlistContent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvValue;

  private ItemFriendlistContentOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemFriendlistContent, @NonNull ImageView ivIcon,
      @NonNull TextView tvType, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.itemFriendlistContent = itemFriendlistContent;
    this.ivIcon = ivIcon;
    this.tvType = tvType;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendlistContentOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendlistContentOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is this layout's root. The manual addView
    // below attaches it when asked and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_friendlist_content_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendlistContentOneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root needs no lookup, since it is the view passed in. It must be a ConstraintLayout,
      // or this cast throws ClassCastException before any child is searched.
      ConstraintLayout itemFriendlistContent = (ConstraintLayout) rootView;

      // The lookups run icon, type, then value, and stop at the first null. A missing tv_type
      // leaves id on that value and tv_value unsearched.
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

      // rootView and itemFriendlistContent refer to the same ConstraintLayout.
      return new ItemFriendlistContentOneBinding((ConstraintLayout) rootView,
          itemFriendlistContent, ivIcon, tvType, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
