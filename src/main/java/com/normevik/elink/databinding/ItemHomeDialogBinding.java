/*
 * Binds the item_home_dialog layout, a LinearLayoutCompat holding a status image and a title
 * TextView. Either inflate overload creates the tree and passes its root to bind. bind looks up
 * both children and wraps them with the root. If one is absent, bind throws a NullPointerException
 * carrying that child's resource name.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemHomeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imgItemHomeDialogStatus;

  @NonNull
  public final TextView tvItemHomeDialogTitle;

  private ItemHomeDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imgItemHomeDialogStatus,
      @NonNull TextView tvItemHomeDialogTitle) {
    this.rootView = rootView;
    this.imgItemHomeDialogStatus = imgItemHomeDialogStatus;
    this.tvItemHomeDialogTitle = tvItemHomeDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. The root comes back unattached, and the layout
    // attributes of its root element are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, the root is added next
    // through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_home_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The image is checked first, so when both children are missing the error names
    // img_item_home_dialog_status.
    missingId: {
      id = R.id.img_item_home_dialog_status;
      AppCompatImageView imgItemHomeDialogStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgItemHomeDialogStatus == null) {
        break missingId;
      }

      id = R.id.tv_item_home_dialog_title;
      TextView tvItemHomeDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemHomeDialogTitle == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat runs only after both lookups succeed. A root of another
      // type then fails with ClassCastException instead of the missing-view error.
      return new ItemHomeDialogBinding((LinearLayoutCompat) rootView, imgItemHomeDialogStatus,
          tvItemHomeDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
