/*
 * Binds the fragment_add_local_people layout, which nests three included layouts, a
 * MyTextHintImage and a confirm TextView under a ConstraintLayout root. For each include, bind
 * finds the include's root by id and hands it to that layout's own binding class, so those fields
 * expose nested binding objects rather than raw views. Lookups run in a fixed order, and the first
 * missing id ends the search with an exception.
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
import com.normevik.modulebase.widget.MyTextHintImage;

public final class FragmentAddLocalPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding: its views are reached through this object, not directly on this class.
   */
  @NonNull
  public final LayoutUserInfoBinding includeUserInfo;

  @NonNull
  public final LayoutRelationListBinding layoutRelation;

  @NonNull
  public final LayoutMeDataAvatarBinding llAddLocalAvatar;

  @NonNull
  public final MyTextHintImage llAddLocalName;

  @NonNull
  public final TextView tvAddLocalOk;

  private FragmentAddLocalPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutUserInfoBinding includeUserInfo,
      @NonNull LayoutRelationListBinding layoutRelation,
      @NonNull LayoutMeDataAvatarBinding llAddLocalAvatar,
      @NonNull MyTextHintImage llAddLocalName, @NonNull TextView tvAddLocalOk) {
    this.rootView = rootView;
    this.includeUserInfo = includeUserInfo;
    this.layoutRelation = layoutRelation;
    this.llAddLocalAvatar = llAddLocalAvatar;
    this.llAddLocalName = llAddLocalName;
    this.tvAddLocalOk = tvAddLocalOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddLocalPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddLocalPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here. Attachment happens through addView, so the
    // inflated root, not parent, is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_add_local_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddLocalPeopleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.include_user_info;
      View includeUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeUserInfo == null) {
        break missingId;
      }
      // The nested bind runs before later ids are checked, so whatever it throws surfaces before
      // layout_relation is looked up.
      LayoutUserInfoBinding binding_includeUserInfo = LayoutUserInfoBinding.bind(includeUserInfo);

      id = R.id.layout_relation;
      View layoutRelation = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelation == null) {
        break missingId;
      }
      LayoutRelationListBinding binding_layoutRelation = LayoutRelationListBinding.bind(layoutRelation);

      id = R.id.ll_add_local_avatar;
      View llAddLocalAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAddLocalAvatar == null) {
        break missingId;
      }
      LayoutMeDataAvatarBinding binding_llAddLocalAvatar = LayoutMeDataAvatarBinding.bind(llAddLocalAvatar);

      id = R.id.ll_add_local_name;
      // MyTextHintImage is found directly rather than as an included layout, so this field is the
      // widget itself.
      MyTextHintImage llAddLocalName = ViewBindings.findChildViewById(rootView, id);
      if (llAddLocalName == null) {
        break missingId;
      }

      id = R.id.tv_add_local_ok;
      TextView tvAddLocalOk = ViewBindings.findChildViewById(rootView, id);
      if (tvAddLocalOk == null) {
        break missingId;
      }

      // For the three includes only the nested binding objects are stored; the raw include roots
      // found above are not kept.
      return new FragmentAddLocalPeopleBinding((ConstraintLayout) rootView, binding_includeUserInfo,
          binding_layoutRelation, binding_llAddLocalAvatar, llAddLocalName, tvAddLocalOk);
    }
    // Reached only by break, when id names the first lookup that returned null. For example, it is
    // ll_add_local_avatar if both includes before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
