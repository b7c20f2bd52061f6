/*
 * Holds typed references to the views of the item_family_people layout: a ConstraintLayout root
 * with a RoundBgTextView, an AppCompatImageView and two TextViews. inflate creates the tree and
 * delegates to bind. bind resolves each child by id and returns a holder only when all four are
 * present, otherwise throwing with the first missing view's resource name.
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
import com.normevik.modulebase.widget.RoundBgTextView;

public final class ItemFamilyPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundBgTextView imgItemFamilyPeopleAvatar;

  @NonNull
  public final AppCompatImageView imgItemFamilyPeopleNext;

  @NonNull
  public final TextView tvItemFamilyPeopleHint;

  @NonNull
  public final TextView tvItemFamilyPeopleTitle;

  private ItemFamilyPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundBgTextView imgItemFamilyPeopleAvatar,
      @NonNull AppCompatImageView imgItemFamilyPeopleNext,
      @NonNull TextView tvItemFamilyPeopleHint, @NonNull TextView tvItemFamilyPeopleTitle) {
    this.rootView = rootView;
    this.imgItemFamilyPeopleAvatar = imgItemFamilyPeopleAvatar;
    this.imgItemFamilyPeopleNext = imgItemFamilyPeopleNext;
    this.tvItemFamilyPeopleHint = tvItemFamilyPeopleHint;
    this.tvItemFamilyPeopleTitle = tvItemFamilyPeopleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns this layout's root and a given parent contributes
    // only layout params. Attaching happens explicitly below, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_family_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyPeopleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of the block with id left on the missing view. The avatar is
    // checked first, so its absence stops the search at once.
    missingId: {
      id = R.id.img_item_family_people_avatar;
      // The field keeps its img prefix but is typed as RoundBgTextView. The view under this id
      // must be of that class, or the assignment throws ClassCastException instead of reporting a
      // missing view.
      RoundBgTextView imgItemFamilyPeopleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgItemFamilyPeopleAvatar == null) {
        break missingId;
      }

      id = R.id.img_item_family_people_next;
      AppCompatImageView imgItemFamilyPeopleNext = ViewBindings.findChildViewById(rootView, id);
      if (imgItemFamilyPeopleNext == null) {
        break missingId;
      }

      id = R.id.tv_item_family_people_hint;
      TextView tvItemFamilyPeopleHint = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFamilyPeopleHint == null) {
        break missingId;
      }

      id = R.id.tv_item_family_people_title;
      TextView tvItemFamilyPeopleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFamilyPeopleTitle == null) {
        break missingId;
      }

      // Constructed only after every lookup succeeded; the root is cast to ConstraintLayout
      // without a check.
      return new ItemFamilyPeopleBinding((ConstraintLayout) rootView, imgItemFamilyPeopleAvatar,
          imgItemFamilyPeopleNext, tvItemFamilyPeopleHint, tvItemFamilyPeopleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
