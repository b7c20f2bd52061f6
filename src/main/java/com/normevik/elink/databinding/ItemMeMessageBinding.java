/*
 * Binds the item_me_message layout, whose ConstraintLayout root holds three AppCompatImageViews
 * and four TextViews. Callers either inflate it, which creates the views and binds them at once,
 * or call bind on a view tree they already have. bind resolves the seven children in declaration
 * order and returns a holder whose public fields give direct access to them. No further lookups
 * happen after construction. The first child not found stops binding with a NullPointerException
 * naming its id.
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

public final class ItemMeMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgItemMeMessageIc;

  @NonNull
  public final AppCompatImageView imgItemMeMessageNew;

  @NonNull
  public final AppCompatImageView imgItemMeMessageNext;

  @NonNull
  public final TextView tvItemMeMessageHint;

  @NonNull
  public final TextView tvItemMeMessageStatus;

  @NonNull
  public final TextView tvItemMeMessageTime;

  @NonNull
  public final TextView tvItemMeMessageTitle;

  /**
   * Private, so instances come only from bind, which passes a found, non-null view for every
   * parameter.
   */
  private ItemMeMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgItemMeMessageIc,
      @NonNull AppCompatImageView imgItemMeMessageNew,
      @NonNull AppCompatImageView imgItemMeMessageNext, @NonNull TextView tvItemMeMessageHint,
      @NonNull TextView tvItemMeMessageStatus, @NonNull TextView tvItemMeMessageTime,
      @NonNull TextView tvItemMeMessageTitle) {
    this.rootView = rootView;
    this.imgItemMeMessageIc = imgItemMeMessageIc;
    this.imgItemMeMessageNew = imgItemMeMessageNew;
    this.imgItemMeMessageNext = imgItemMeMessageNext;
    this.tvItemMeMessageHint = tvItemMeMessageHint;
    this.tvItemMeMessageStatus = tvItemMeMessageStatus;
    this.tvItemMeMessageTime = tvItemMeMessageTime;
    this.tvItemMeMessageTitle = tvItemMeMessageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone tree: parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, the root is appended with
    // addView, which places it after parent's existing children and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_me_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // All seven lookups share one id variable, and a break leaves it pointing at the lookup that
    // failed. If img_item_me_message_ic and img_item_me_message_new are found but
    // img_item_me_message_next is not, binding stops at the third step and the four text views are
    // never searched. So one call reports at most one missing id.
    missingId: {
      id = R.id.img_item_me_message_ic;
      AppCompatImageView imgItemMeMessageIc = ViewBindings.findChildViewById(rootView, id);
      if (imgItemMeMessageIc == null) {
        break missingId;
      }

      id = R.id.img_item_me_message_new;
      AppCompatImageView imgItemMeMessageNew = ViewBindings.findChildViewById(rootView, id);
      if (imgItemMeMessageNew == null) {
        break missingId;
      }

      id = R.id.img_item_me_message_next;
      AppCompatImageView imgItemMeMessageNext = ViewBindings.findChildViewById(rootView, id);
      if (imgItemMeMessageNext == null) {
        break missingId;
      }

      id = R.id.tv_item_me_message_hint;
      TextView tvItemMeMessageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeMessageHint == null) {
        break missingId;
      }

      id = R.id.tv_item_me_message_status;
      TextView tvItemMeMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeMessageStatus == null) {
        break missingId;
      }

      id = R.id.tv_item_me_message_time;
      TextView tvItemMeMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeMessageTime == null) {
        break missingId;
      }

      id = R.id.tv_item_me_message_title;
      TextView tvItemMeMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeMessageTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor parameters. Swapping two views of the same type,
      // such as two TextViews, would still compile but store them in the wrong fields.
      return new ItemMeMessageBinding((ConstraintLayout) rootView, imgItemMeMessageIc,
          imgItemMeMessageNew, imgItemMeMessageNext, tvItemMeMessageHint, tvItemMeMessageStatus,
          tvItemMeMessageTime, tvItemMeMessageTitle);
    }
    // Converts the integer id into its package:type/entry name so the exception message says which
    // child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
