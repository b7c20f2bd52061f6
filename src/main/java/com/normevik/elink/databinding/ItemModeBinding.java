/*
 * Binds the item_mode layout, a ConstraintLayout with an icon image, a status image and a title
 * text. inflate creates the tree, and bind collects the three children into final fields. If bind
 * cannot find a child, it throws a NullPointerException naming the first one it could not find.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgItemModeIc;

  @NonNull
  public final AppCompatImageView imgItemModeStatus;

  @NonNull
  public final TextView tvItemModeTitle;

  private ItemModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgItemModeIc, @NonNull AppCompatImageView imgItemModeStatus,
      @NonNull TextView tvItemModeTitle) {
    this.rootView = rootView;
    this.imgItemModeIc = imgItemModeIc;
    this.imgItemModeStatus = imgItemModeStatus;
    this.tvItemModeTitle = tvItemModeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a root that is not attached to any view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters, because attachToRoot is false. The addView
    // below is the only attach step, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Order decides the reported id. With both images missing, the break after img_item_mode_ic
    // fires first and img_item_mode_status is never looked up.
    missingId: {
      id = R.id.img_item_mode_ic;
      AppCompatImageView imgItemModeIc = ViewBindings.findChildViewById(rootView, id);
      if (imgItemModeIc == null) {
        break missingId;
      }

      id = R.id.img_item_mode_status;
      AppCompatImageView imgItemModeStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgItemModeStatus == null) {
        break missingId;
      }

      id = R.id.tv_item_mode_title;
      TextView tvItemModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemModeTitle == null) {
        break missingId;
      }

      // Both image children are AppCompatImageViews, so their order here must follow the
      // constructor or each would be stored in the other's field.
      return new ItemModeBinding((ConstraintLayout) rootView, imgItemModeIc, imgItemModeStatus,
          tvItemModeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
