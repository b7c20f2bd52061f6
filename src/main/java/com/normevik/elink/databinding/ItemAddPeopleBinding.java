/*
 * Keeps a final reference to the tv_add_people text view and its ConstraintLayout root from the
 * item_add_people layout. inflate creates that layout and hands its root to bind, which finds the
 * text view by id or throws.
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

public final class ItemAddPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAddPeople;

  private ItemAddPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAddPeople) {
    this.rootView = rootView;
    this.tvAddPeople = tvAddPeople;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_add_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPeopleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that, on a miss, the code after the block can report
      // tv_add_people by name.
      id = R.id.tv_add_people;
      TextView tvAddPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPeople == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root for the cast.
      return new ItemAddPeopleBinding((ConstraintLayout) rootView, tvAddPeople);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
