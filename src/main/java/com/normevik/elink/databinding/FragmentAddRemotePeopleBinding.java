/*
 * Binds the fragment_add_remote_people layout: an AppCompatEditText, an included relation list
 * wrapped in its own binding, and a TextView under a ConstraintLayout root. inflate creates the
 * tree, and bind resolves the three children in order. It returns a filled instance or throws on
 * the first missing id.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class FragmentAddRemotePeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etAddRemoteUserid;

  /**
   * The same included layout type as on the local-people screen, reached through its binding class
   * rather than as a View.
   */
  @NonNull
  public final LayoutRelationListBinding layoutRelation;

  @NonNull
  public final TextView tvAddRemoteOk;

  private FragmentAddRemotePeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etAddRemoteUserid,
      @NonNull LayoutRelationListBinding layoutRelation, @NonNull TextView tvAddRemoteOk) {
    this.rootView = rootView;
    this.etAddRemoteUserid = etAddRemoteUserid;
    this.layoutRelation = layoutRelation;
    this.tvAddRemoteOk = tvAddRemoteOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRemotePeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRemotePeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means the returned value is always the new
    // root, which bind needs. With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_add_remote_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRemotePeopleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The edit text is checked first, so if it and the relation include are both absent, the
      // exception reports et_add_remote_userid.
      id = R.id.et_add_remote_userid;
      AppCompatEditText etAddRemoteUserid = ViewBindings.findChildViewById(rootView, id);
      if (etAddRemoteUserid == null) {
        break missingId;
      }

      id = R.id.layout_relation;
      View layoutRelation = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelation == null) {
        break missingId;
      }
      // Converts the found include root into its binding before tv_add_remote_ok is searched.
      LayoutRelationListBinding binding_layoutRelation = LayoutRelationListBinding.bind(layoutRelation);

      id = R.id.tv_add_remote_ok;
      TextView tvAddRemoteOk = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRemoteOk == null) {
        break missingId;
      }

      return new FragmentAddRemotePeopleBinding((ConstraintLayout) rootView, etAddRemoteUserid,
          binding_layoutRelation, tvAddRemoteOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
