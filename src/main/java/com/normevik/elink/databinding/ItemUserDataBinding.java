/*
 * Binds the item_user_data layout, a ConstraintLayout root with one AppCompatImageView and four
 * text views. Both inflate overloads end in bind. bind searches the five child ids in a fixed
 * order, stops at the first absent one and throws a NullPointerException with that id's resource
 * name; otherwise it casts the root and returns the binding. The references are final, so a
 * binding always points at the views found during that one bind call.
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

public final class ItemUserDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgItemUserDataIc;

  @NonNull
  public final TextView tvItemUserDataHint;

  @NonNull
  public final TextView tvItemUserDataStatus;

  @NonNull
  public final TextView tvItemUserDataTitle;

  @NonNull
  public final TextView tvItemUserDataTitleHint;

  private ItemUserDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgItemUserDataIc, @NonNull TextView tvItemUserDataHint,
      @NonNull TextView tvItemUserDataStatus, @NonNull TextView tvItemUserDataTitle,
      @NonNull TextView tvItemUserDataTitleHint) {
    this.rootView = rootView;
    this.imgItemUserDataIc = imgItemUserDataIc;
    this.tvItemUserDataHint = tvItemUserDataHint;
    this.tvItemUserDataStatus = tvItemUserDataStatus;
    this.tvItemUserDataTitle = tvItemUserDataTitle;
    this.tvItemUserDataTitleHint = tvItemUserDataTitleHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false but with parent supplied gives the root layout params
    // suited to parent; adding it is left to the branch below.
    View root = inflater.inflate(R.layout.item_user_data, parent, false);
    // A null parent together with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The sequence matters for the message: if tv_item_user_data_hint and tv_item_user_data_title
    // are both missing, the hint id, checked second, is the one reported.
    missingId: {
      id = R.id.img_item_user_data_ic;
      // The search covers the root's descendants, not the root, and yields null on no match.
      AppCompatImageView imgItemUserDataIc = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_item_user_data_title_hint;
      TextView tvItemUserDataTitleHint = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataTitleHint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // children have been found.
      return new ItemUserDataBinding((ConstraintLayout) rootView, imgItemUserDataIc,
          tvItemUserDataHint, tvItemUserDataStatus, tvItemUserDataTitle, tvItemUserDataTitleHint);
    }
    // Resolves the id left by the break into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
