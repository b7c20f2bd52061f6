/*
 * Binds the item_me_data layout: a LinearLayoutCompat root with two AppCompatImageViews and two
 * TextViews, exposed as final fields. inflate turns the layout into views and calls bind. bind
 * collects the four children in a fixed order and builds the holder only when all are present.
 * Otherwise it throws a NullPointerException that names the first absent id.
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

public final class ItemMeDataBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns the narrower LinearLayoutCompat type
   * instead of plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imgItemMeLogo;

  @NonNull
  public final AppCompatImageView imgItemMeNext;

  @NonNull
  public final TextView tvItemMeText;

  @NonNull
  public final TextView tvItemMeTitle;

  private ItemMeDataBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imgItemMeLogo, @NonNull AppCompatImageView imgItemMeNext,
      @NonNull TextView tvItemMeText, @NonNull TextView tvItemMeTitle) {
    this.rootView = rootView;
    this.imgItemMeLogo = imgItemMeLogo;
    this.imgItemMeNext = imgItemMeNext;
    this.tvItemMeText = tvItemMeText;
    this.tvItemMeTitle = tvItemMeTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the view is attached by
    // addView below. That path dereferences parent and so needs it to be non-null.
    View root = inflater.inflate(R.layout.item_me_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeDataBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each lookup stores its id before searching, and a null result breaks out with id still set.
    // For example, with both images found but tv_item_me_text absent, the third break leaves id
    // equal to R.id.tv_item_me_text, and tv_item_me_title is never searched.
    missingId: {
      id = R.id.img_item_me_logo;
      AppCompatImageView imgItemMeLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgItemMeLogo == null) {
        break missingId;
      }

      id = R.id.img_item_me_next;
      AppCompatImageView imgItemMeNext = ViewBindings.findChildViewById(rootView, id);
      if (imgItemMeNext == null) {
        break missingId;
      }

      id = R.id.tv_item_me_text;
      TextView tvItemMeText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeText == null) {
        break missingId;
      }

      id = R.id.tv_item_me_title;
      TextView tvItemMeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeTitle == null) {
        break missingId;
      }

      return new ItemMeDataBinding((LinearLayoutCompat) rootView, imgItemMeLogo, imgItemMeNext,
          tvItemMeText, tvItemMeTitle);
    }
    // Reached only through a break. Turns the numeric id into its package:type/entry resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
