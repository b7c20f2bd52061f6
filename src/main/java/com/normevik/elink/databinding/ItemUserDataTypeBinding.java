/*
 * Binds item_user_data_type, a ConstraintLayout root with an AppCompatImageView icon and a
 * TextView name. Both inflate overloads pass the new root to bind, which looks up the image first
 * and the text second by id. It builds the binding only when both exist and otherwise throws with
 * the missing view's resource name.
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

public final class ItemUserDataTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgItemDataTypeIc;

  @NonNull
  public final TextView tvItemDataTypeName;

  private ItemUserDataTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgItemDataTypeIc, @NonNull TextView tvItemDataTypeName) {
    this.rootView = rootView;
    this.imgItemDataTypeIc = imgItemDataTypeIc;
    this.tvItemDataTypeName = tvItemDataTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDataTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDataTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params without attaching the root. attachToParent decides whether
    // addView runs, and true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_user_data_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDataTypeBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.img_item_data_type_ic;
      // The image is checked before the name, so when both are absent the message names
      // img_item_data_type_ic.
      AppCompatImageView imgItemDataTypeIc = ViewBindings.findChildViewById(rootView, id);
      if (imgItemDataTypeIc == null) {
        break missingId;
      }

      id = R.id.tv_item_data_type_name;
      TextView tvItemDataTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDataTypeName == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; a different root type throws ClassCastException.
      return new ItemUserDataTypeBinding((ConstraintLayout) rootView, imgItemDataTypeIc,
          tvItemDataTypeName);
    }
    // id still holds the id whose lookup returned null; its resource name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
