/*
 * Holds typed references to the views of the create-family layout, so callers reach them as fields
 * instead of looking them up by id. Both inflate overloads end in bind, and bind can also be
 * called alone on a root that is already inflated. bind finds each required view under the root in
 * a fixed order and wraps the included add-room row in its own ItemAddPeopleBinding. It then
 * builds an instance whose final fields are all set. If any view is absent, bind throws rather
 * than returning a partial binding.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.HeightRecyclerView;

public final class ActivityCreateFamilyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etCreateFamily;

  /**
   * The included layout is held as its own binding rather than as a raw view, so the row's inner
   * views are reached through this field's members.
   */
  @NonNull
  public final ItemAddPeopleBinding llCreateFamilyAddRoom;

  @NonNull
  public final LinearLayoutCompat llCreateFamilyName;

  @NonNull
  public final HeightRecyclerView rvCreateFamily;

  @NonNull
  public final TextView tvCreateFamilyOk;

  @NonNull
  public final TextView tvCreateFamilyRoomHint;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private ActivityCreateFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etCreateFamily, @NonNull ItemAddPeopleBinding llCreateFamilyAddRoom,
      @NonNull LinearLayoutCompat llCreateFamilyName, @NonNull HeightRecyclerView rvCreateFamily,
      @NonNull TextView tvCreateFamilyOk, @NonNull TextView tvCreateFamilyRoomHint) {
    this.rootView = rootView;
    this.etCreateFamily = etCreateFamily;
    this.llCreateFamilyAddRoom = llCreateFamilyAddRoom;
    this.llCreateFamilyName = llCreateFamilyName;
    this.rvCreateFamily = rvCreateFamily;
    this.tvCreateFamilyOk = tvCreateFamilyOk;
    this.tvCreateFamilyRoomHint = tvCreateFamilyRoomHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the caller
    // must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view; it is added below only on request, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_create_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateFamilyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.et_create_family;
      AppCompatEditText etCreateFamily = ViewBindings.findChildViewById(rootView, id);
      if (etCreateFamily == null) {
        break missingId;
      }

      id = R.id.ll_create_family_add_room;
      // Looked up as a plain View because only the included layout's root is needed here;
      // ItemAddPeopleBinding.bind resolves its children.
      View llCreateFamilyAddRoom = ViewBindings.findChildViewById(rootView, id);
      if (llCreateFamilyAddRoom == null) {
        break missingId;
      }
      ItemAddPeopleBinding binding_llCreateFamilyAddRoom = ItemAddPeopleBinding.bind(llCreateFamilyAddRoom);

      id = R.id.ll_create_family_name;
      LinearLayoutCompat llCreateFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (llCreateFamilyName == null) {
        break missingId;
      }

      id = R.id.rv_create_family;
      HeightRecyclerView rvCreateFamily = ViewBindings.findChildViewById(rootView, id);
      if (rvCreateFamily == null) {
        break missingId;
      }

      id = R.id.tv_create_family_ok;
      TextView tvCreateFamilyOk = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateFamilyOk == null) {
        break missingId;
      }

      id = R.id.tv_create_family_room_hint;
      TextView tvCreateFamilyRoomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateFamilyRoomHint == null) {
        break missingId;
      }

      // The root itself is cast rather than searched, so a layout whose root is not a
      // ConstraintLayout makes bind fail with ClassCastException.
      return new ActivityCreateFamilyBinding((ConstraintLayout) rootView, etCreateFamily,
          binding_llCreateFamilyAddRoom, llCreateFamilyName, rvCreateFamily, tvCreateFamilyOk,
          tvCreateFamilyRoomHint);
    }
    // getResourceName returns the full package:type/entry form, such as
    // com.normevik.elink:id/tv_create_family_ok, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
