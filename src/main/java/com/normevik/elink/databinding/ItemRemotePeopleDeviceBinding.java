/*
 * Exposes the views of the item_remote_people_device layout through typed final fields: a
 * LinearLayoutCompat root holding a ConstraintLayout, a RoundBgTextView, an AppCompatImageView and
 * two TextViews. inflate creates the tree and passes the root to bind. bind resolves all five
 * children by id in a fixed order, and it casts the root and calls the private constructor only
 * when every lookup succeeds. The first absent id aborts the chain with a NullPointerException
 * carrying that id's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.RoundBgTextView;

public final class ItemRemotePeopleDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clItemFamilyPeopleNext;

  @NonNull
  public final RoundBgTextView imgItemFamilyPeopleAvatar;

  @NonNull
  public final AppCompatImageView imgItemFamilyPeopleNext;

  @NonNull
  public final TextView tvItemFamilyPeopleHint;

  @NonNull
  public final TextView tvItemFamilyPeopleTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemRemotePeopleDeviceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clItemFamilyPeopleNext,
      @NonNull RoundBgTextView imgItemFamilyPeopleAvatar,
      @NonNull AppCompatImageView imgItemFamilyPeopleNext,
      @NonNull TextView tvItemFamilyPeopleHint, @NonNull TextView tvItemFamilyPeopleTitle) {
    this.rootView = rootView;
    this.clItemFamilyPeopleNext = clItemFamilyPeopleNext;
    this.imgItemFamilyPeopleAvatar = imgItemFamilyPeopleAvatar;
    this.imgItemFamilyPeopleNext = imgItemFamilyPeopleNext;
    this.tvItemFamilyPeopleHint = tvItemFamilyPeopleHint;
    this.tvItemFamilyPeopleTitle = tvItemFamilyPeopleTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemotePeopleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemotePeopleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the LinearLayoutCompat root as the returned view; when
    // attachToParent is true it is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_remote_people_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemotePeopleDeviceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_item_family_people_next;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the id, which breaks out to the error path with id still set.
      ConstraintLayout clItemFamilyPeopleNext = ViewBindings.findChildViewById(rootView, id);
      if (clItemFamilyPeopleNext == null) {
        break missingId;
      }

      id = R.id.img_item_family_people_avatar;
      // The lookup's result type is taken from the variable, so a view of another class under this
      // id fails with ClassCastException rather than returning null.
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

      // The cast fails with ClassCastException if the root is not a LinearLayoutCompat.
      return new ItemRemotePeopleDeviceBinding((LinearLayoutCompat) rootView, clItemFamilyPeopleNext,
          imgItemFamilyPeopleAvatar, imgItemFamilyPeopleNext, tvItemFamilyPeopleHint,
          tvItemFamilyPeopleTitle);
    }
    // Example: if tv_item_family_people_hint is missing, id still holds that id and the message
    // ends with its name in package:id/tv_item_family_people_hint form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
