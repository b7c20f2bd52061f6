/*
 * Binds the item_me_message_data layout: a ConstraintLayout root with an avatar
 * AppCompatImageView, five TextViews and one plain View. Both inflate overloads end in bind, which
 * resolves the seven children one after another and returns them as final fields of a single
 * holder. tvItemMeMessageDataLine is looked up and stored as View rather than TextView. When a
 * child cannot be found, bind throws a NullPointerException with that child's resource name.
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

public final class ItemMeMessageDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgItemMeMessageDataAvatar;

  @NonNull
  public final TextView tvItemMeMessageDataHint;

  /**
   * Declared as View, unlike the other tv fields. Code that needs TextView methods on it must cast
   * it first.
   */
  @NonNull
  public final View tvItemMeMessageDataLine;

  @NonNull
  public final TextView tvItemMeMessageDataName;

  @NonNull
  public final TextView tvItemMeMessageDataStatus;

  @NonNull
  public final TextView tvItemMeMessageDataTime;

  @NonNull
  public final TextView tvItemMeMessageDataTitle;

  private ItemMeMessageDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgItemMeMessageDataAvatar,
      @NonNull TextView tvItemMeMessageDataHint, @NonNull View tvItemMeMessageDataLine,
      @NonNull TextView tvItemMeMessageDataName, @NonNull TextView tvItemMeMessageDataStatus,
      @NonNull TextView tvItemMeMessageDataTime, @NonNull TextView tvItemMeMessageDataTitle) {
    this.rootView = rootView;
    this.imgItemMeMessageDataAvatar = imgItemMeMessageDataAvatar;
    this.tvItemMeMessageDataHint = tvItemMeMessageDataHint;
    this.tvItemMeMessageDataLine = tvItemMeMessageDataLine;
    this.tvItemMeMessageDataName = tvItemMeMessageDataName;
    this.tvItemMeMessageDataStatus = tvItemMeMessageDataStatus;
    this.tvItemMeMessageDataTime = tvItemMeMessageDataTime;
    this.tvItemMeMessageDataTitle = tvItemMeMessageDataTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeMessageDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeMessageDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false. Attachment, if requested, happens next through addView and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_me_message_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeMessageDataBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in field order, and id is updated before each one; a null result breaks with
    // that id kept. For example, if avatar and hint are present but tv_item_me_message_data_line
    // is missing, id ends as R.id.tv_item_me_message_data_line and the name, status, time and
    // title lookups are skipped.
    missingId: {
      id = R.id.img_item_me_message_data_avatar;
      AppCompatImageView imgItemMeMessageDataAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgItemMeMessageDataAvatar == null) {
        break missingId;
      }

      id = R.id.tv_item_me_message_data_hint;
      TextView tvItemMeMessageDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeMessageDataHint == null) {
        break missingId;
      }

      id = R.id.tv_item_me_message_data_line;
      // Typed as View, so this check only requires that a view with this id exists, whatever its
      // class.
      View tvItemMeMessageDataLine = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeMessageDataLine == null) {
        break missingId;
      }

      id = R.id.tv_item_me_message_data_name;
      TextView tvItemMeMessageDataName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeMessageDataName == null) {
        break missingId;
      }

      id = R.id.tv_item_me_message_data_status;
      TextView tvItemMeMessageDataStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeMessageDataStatus == null) {
        break missingId;
      }

      id = R.id.tv_item_me_message_data_time;
      TextView tvItemMeMessageDataTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeMessageDataTime == null) {
        break missingId;
      }

      id = R.id.tv_item_me_message_data_title;
      TextView tvItemMeMessageDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeMessageDataTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all seven children have been found.
      return new ItemMeMessageDataBinding((ConstraintLayout) rootView, imgItemMeMessageDataAvatar,
          tvItemMeMessageDataHint, tvItemMeMessageDataLine, tvItemMeMessageDataName,
          tvItemMeMessageDataStatus, tvItemMeMessageDataTime, tvItemMeMessageDataTitle);
    }
    // Reached only by a break, while id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
