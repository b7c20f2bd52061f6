/*
 * Gives typed access to the views of the edit-remote-people layout: an avatar container and image,
 * an included add-device row, a DeleteRecyclerView list and four text views. Both inflate
 * overloads end in bind, and bind can also be called alone when a root is already inflated. bind
 * resolves the views in declaration order and wraps the included row in an ItemAddPeopleBinding.
 * It then either returns a binding with every field set or throws naming the first absent id. The
 * fields are final, so a binding keeps pointing at the view tree it was built from.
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
import com.normevik.modulebase.widget.DeleteRecyclerView;

public final class ActivityEditRemotePeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The avatar container sits inside the root; it has the same ConstraintLayout type as the root
   * but is a separate view with its own id.
   */
  @NonNull
  public final ConstraintLayout clEditPeopleAvatar;

  @NonNull
  public final AppCompatImageView imgEditPeopleAvatar;

  /**
   * The included add-device row is kept as a nested binding, so its inner views are reached
   * through this field's members, not through ids on this class.
   */
  @NonNull
  public final ItemAddPeopleBinding llEditPeopleAddDev;

  @NonNull
  public final DeleteRecyclerView rvEditRemote;

  @NonNull
  public final TextView tvDeviceSizeHint;

  @NonNull
  public final TextView tvEditPeopleName;

  @NonNull
  public final TextView tvEditPeopleNext;

  @NonNull
  public final TextView tvEditPeopleRelation;

  /**
   * Called only from bind after every lookup has succeeded, so none of the arguments is null.
   */
  private ActivityEditRemotePeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEditPeopleAvatar, @NonNull AppCompatImageView imgEditPeopleAvatar,
      @NonNull ItemAddPeopleBinding llEditPeopleAddDev, @NonNull DeleteRecyclerView rvEditRemote,
      @NonNull TextView tvDeviceSizeHint, @NonNull TextView tvEditPeopleName,
      @NonNull TextView tvEditPeopleNext, @NonNull TextView tvEditPeopleRelation) {
    this.rootView = rootView;
    this.clEditPeopleAvatar = clEditPeopleAvatar;
    this.imgEditPeopleAvatar = imgEditPeopleAvatar;
    this.llEditPeopleAddDev = llEditPeopleAddDev;
    this.rvEditRemote = rvEditRemote;
    this.tvDeviceSizeHint = tvDeviceSizeHint;
    this.tvEditPeopleName = tvEditPeopleName;
    this.tvEditPeopleNext = tvEditPeopleNext;
    this.tvEditPeopleRelation = tvEditPeopleRelation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditRemotePeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRemotePeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is left to the addView below, so the
    // binding returned is the same whether or not it was attached.
    View root = inflater.inflate(R.layout.activity_edit_remote_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditRemotePeopleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id an error names when several views are absent; for example,
      // with both avatar views missing, only cl_edit_people_avatar is reported.
      id = R.id.cl_edit_people_avatar;
      ConstraintLayout clEditPeopleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (clEditPeopleAvatar == null) {
        break missingId;
      }

      id = R.id.img_edit_people_avatar;
      AppCompatImageView imgEditPeopleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgEditPeopleAvatar == null) {
        break missingId;
      }

      id = R.id.ll_edit_people_add_dev;
      View llEditPeopleAddDev = ViewBindings.findChildViewById(rootView, id);
      if (llEditPeopleAddDev == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      ItemAddPeopleBinding binding_llEditPeopleAddDev = ItemAddPeopleBinding.bind(llEditPeopleAddDev);

      id = R.id.rv_edit_remote;
      DeleteRecyclerView rvEditRemote = ViewBindings.findChildViewById(rootView, id);
      if (rvEditRemote == null) {
        break missingId;
      }

      id = R.id.tv_device_size_hint;
      TextView tvDeviceSizeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSizeHint == null) {
        break missingId;
      }

      id = R.id.tv_edit_people_name;
      TextView tvEditPeopleName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPeopleName == null) {
        break missingId;
      }

      id = R.id.tv_edit_people_next;
      TextView tvEditPeopleNext = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPeopleNext == null) {
        break missingId;
      }

      id = R.id.tv_edit_people_relation;
      TextView tvEditPeopleRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPeopleRelation == null) {
        break missingId;
      }

      // findChildViewById searched the root's descendants, while the root itself is cast and must
      // be a ConstraintLayout, or bind fails with ClassCastException.
      return new ActivityEditRemotePeopleBinding((ConstraintLayout) rootView, clEditPeopleAvatar,
          imgEditPeopleAvatar, binding_llEditPeopleAddDev, rvEditRemote, tvDeviceSizeHint,
          tvEditPeopleName, tvEditPeopleNext, tvEditPeopleRelation);
    }
    // The full name has the form package:type/entry, such as com.normevik.elink:id/rv_edit_remote,
    // which pins down the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
