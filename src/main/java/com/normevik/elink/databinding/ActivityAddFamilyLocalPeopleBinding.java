/*
 * Connects the single required child of the activity_add_family_local_people layout, a
 * FrameLayout, to a typed field. inflate builds the layout and hands its root to bind, and bind
 * checks for that child before it calls the private constructor.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ActivityAddFamilyLocalPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentAddFamilyLocal;

  /**
   * Private; bind creates an instance only once the FrameLayout has been found.
   */
  private ActivityAddFamilyLocalPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentAddFamilyLocal) {
    this.rootView = rootView;
    this.fragmentAddFamilyLocal = fragmentAddFamilyLocal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFamilyLocalPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFamilyLocalPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's root and not parent; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_add_family_local_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFamilyLocalPeopleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block, which skips the return and reaches the
    // throw with id still set to fragment_add_family_local.
    missingId: {
      id = R.id.fragment_add_family_local;
      FrameLayout fragmentAddFamilyLocal = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddFamilyLocal == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root view is not a ConstraintLayout.
      return new ActivityAddFamilyLocalPeopleBinding((ConstraintLayout) rootView,
          fragmentAddFamilyLocal);
    }
    // Reached only when the FrameLayout is absent; the message carries the ID's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
