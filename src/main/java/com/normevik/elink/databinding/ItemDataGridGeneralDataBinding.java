/*
 * Holds typed references to the views of the item_data_grid_general_data layout: a
 * LinearLayoutCompat root with one ImageView and three TextViews. Both inflate overloads build the
 * view tree and pass it to bind. bind resolves each child by id and either returns a holder with
 * every field set or throws, so a caller never gets a partly filled instance.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemDataGridGeneralDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imgItemUserDataIc;

  @NonNull
  public final TextView tvItemUserDataHint;

  @NonNull
  public final TextView tvItemUserDataStatus;

  @NonNull
  public final TextView tvItemUserDataTitle;

  private ItemDataGridGeneralDataBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imgItemUserDataIc, @NonNull TextView tvItemUserDataHint,
      @NonNull TextView tvItemUserDataStatus, @NonNull TextView tvItemUserDataTitle) {
    this.rootView = rootView;
    this.imgItemUserDataIc = imgItemUserDataIc;
    this.tvItemUserDataHint = tvItemUserDataHint;
    this.tvItemUserDataStatus = tvItemUserDataStatus;
    this.tvItemUserDataTitle = tvItemUserDataTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataGridGeneralDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataGridGeneralDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root, and a given parent only
    // supplies layout params. Attaching is then done by hand below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_data_grid_general_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataGridGeneralDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first lookup that returns null breaks out of this block, skipping the later lookups and
    // the return. If, say, tv_item_user_data_status is missing, id still holds that value, the
    // title is never searched, and the exception below names the status view.
    missingId: {
      id = R.id.img_item_user_data_ic;
      ImageView imgItemUserDataIc = ViewBindings.findChildViewById(rootView, id);
      if (imgItemUserDataIc == null) {
        break missingId;
      }

      id = R.id.tv_item_user_data_hint;
      TextView tvItemUserDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataHint == null) {
        break missingId;
      }

      id = R.id.tv_item_user_data_status;
      TextView tvItemUserDataStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataStatus == null) {
        break missingId;
      }

      id = R.id.tv_item_user_data_title;
      TextView tvItemUserDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new ItemDataGridGeneralDataBinding((LinearLayoutCompat) rootView, imgItemUserDataIc,
          tvItemUserDataHint, tvItemUserDataStatus, tvItemUserDataTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
