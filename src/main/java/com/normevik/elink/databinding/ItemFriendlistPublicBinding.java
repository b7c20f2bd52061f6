/*
 * Binds the item_friendlist_public layout. inflate builds the view tree and hands its root to
 * bind, which finds the three required children and exposes them as final fields. The root is also
 * exposed as itemFriendlistPublic, so that field and getRoot return the same ConstraintLayout
 * object. A missing child ends binding with a NullPointerException that names its id.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.RoundBgTextView;

public final class ItemFriendlistPublicBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the passed view to ConstraintLayout,
   * so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemFriendlistPublic;

  @NonNull
  public final RoundBgTextView roundBgTextView;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTime;

  private ItemFriendlistPublicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemFriendlistPublic, @NonNull RoundBgTextView roundBgTextView,
      @NonNull TextView tvNickname, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.itemFriendlistPublic = itemFriendlistPublic;
    this.roundBgTextView = roundBgTextView;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendlistPublicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendlistPublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so parent only supplies layout
    // parameters here. Attaching is done below, and attachToParent true needs a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_friendlist_public, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendlistPublicBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    ConstraintLayout itemFriendlistPublic = (ConstraintLayout) rootView;

    int id;
    // id always holds the id of the lookup in progress, so a break out of this block leaves the
    // failing id for the message below. For example, if roundBgTextView is found but tv_nickname
    // is not, id is R.id.tv_nickname at the break and tv_time is never searched.
    missingId: {
      id = R.id.roundBgTextView;
      RoundBgTextView roundBgTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundBgTextView == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemFriendlistPublicBinding((ConstraintLayout) rootView, itemFriendlistPublic,
          roundBgTextView, tvNickname, tvTime);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in
    // id/tv_nickname in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
