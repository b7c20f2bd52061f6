/*
 * Connects the activity_add_people layout to typed fields. Two of its seven required children are
 * included sections, which are exposed as their own binding objects, LayoutUserInfoBinding and
 * LayoutRelationListBinding, rather than as views. inflate builds the layout and passes its root
 * to bind. bind finds each child in alphabetical order of ID and wraps the two included sections
 * as it goes. It calls the private constructor only if every lookup succeeds, and otherwise throws
 * a NullPointerException that names the first absent ID.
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
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.RoundBgTextView;

public final class ActivityAddPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAddPeopleTop;

  @NonNull
  public final AppCompatImageView imgAddPeopleAvatar;

  /**
   * Holds the binding built from the view found by include_user_info; the section's inner views
   * are reached through its members.
   */
  @NonNull
  public final LayoutUserInfoBinding includeUserInfo;

  /**
   * Built the same way from the view found by layout_relation.
   */
  @NonNull
  public final LayoutRelationListBinding layoutRelation;

  /**
   * A widget class from the modulebase module, stored under an ll prefix; its type is set by the
   * cast in bind, not by the name.
   */
  @NonNull
  public final MyTextHintImage llAddPeopleName;

  @NonNull
  public final RoundBgTextView roundBgTextView;

  @NonNull
  public final TextView tvAddPeopleOk;

  /**
   * Private; only bind calls it, once all seven children and both nested bindings exist.
   */
  private ActivityAddPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddPeopleTop, @NonNull AppCompatImageView imgAddPeopleAvatar,
      @NonNull LayoutUserInfoBinding includeUserInfo,
      @NonNull LayoutRelationListBinding layoutRelation, @NonNull MyTextHintImage llAddPeopleName,
      @NonNull RoundBgTextView roundBgTextView, @NonNull TextView tvAddPeopleOk) {
    this.rootView = rootView;
    this.clAddPeopleTop = clAddPeopleTop;
    this.imgAddPeopleAvatar = imgAddPeopleAvatar;
    this.includeUserInfo = includeUserInfo;
    this.layoutRelation = layoutRelation;
    this.llAddPeopleName = llAddPeopleName;
    this.roundBgTextView = roundBgTextView;
    this.tvAddPeopleOk = tvAddPeopleOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPeopleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    // A break from this labelled block skips the return and reaches the throw, with id holding the
    // lookup that failed.
    missingId: {
      id = R.id.cl_add_people_top;
      ConstraintLayout clAddPeopleTop = ViewBindings.findChildViewById(rootView, id);
      if (clAddPeopleTop == null) {
        break missingId;
      }

      id = R.id.img_add_people_avatar;
      AppCompatImageView imgAddPeopleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAddPeopleAvatar == null) {
        break missingId;
      }

      id = R.id.include_user_info;
      // Kept as a plain View because it is handed on to the nested binding rather than stored in a
      // field.
      View includeUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeUserInfo == null) {
        break missingId;
      }
      // Only this binding object, not the raw view, reaches the constructor.
      LayoutUserInfoBinding binding_includeUserInfo = LayoutUserInfoBinding.bind(includeUserInfo);

      id = R.id.layout_relation;
      View layoutRelation = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelation == null) {
        break missingId;
      }
      // Built from the found view the same way as binding_includeUserInfo just above.
      LayoutRelationListBinding binding_layoutRelation = LayoutRelationListBinding.bind(layoutRelation);

      id = R.id.ll_add_people_name;
      MyTextHintImage llAddPeopleName = ViewBindings.findChildViewById(rootView, id);
      if (llAddPeopleName == null) {
        break missingId;
      }

      id = R.id.roundBgTextView;
      RoundBgTextView roundBgTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundBgTextView == null) {
        break missingId;
      }

      id = R.id.tv_add_people_ok;
      TextView tvAddPeopleOk = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPeopleOk == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is checked only after all lookups succeed, so a root of
      // another type throws a ClassCastException here.
      return new ActivityAddPeopleBinding((ConstraintLayout) rootView, clAddPeopleTop,
          imgAddPeopleAvatar, binding_includeUserInfo, binding_layoutRelation, llAddPeopleName,
          roundBgTextView, tvAddPeopleOk);
    }
    // For example, if layout_relation is absent, id still holds that ID and the message ends in
    // id/layout_relation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
