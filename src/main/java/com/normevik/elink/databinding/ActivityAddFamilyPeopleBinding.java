/*
 * Connects the three required children of the activity_add_family_people layout to typed fields: a
 * title container, a tab strip and a pager. inflate builds the layout and passes its root to bind.
 * bind looks up each child by ID in alphabetical order and calls the private constructor only when
 * all three exist, and otherwise throws a NullPointerException naming the first ID it could not
 * find.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.normevik.elink.R;

public final class ActivityAddFamilyPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final TabLayout tabAddFamilyPeople;

  /**
   * This is the androidx.viewpager ViewPager, not ViewPager2, so code that pairs it with the
   * TabLayout has to use the API for that class.
   */
  @NonNull
  public final ViewPager vpAddFamilyPeople;

  private ActivityAddFamilyPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull TabLayout tabAddFamilyPeople,
      @NonNull ViewPager vpAddFamilyPeople) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.tabAddFamilyPeople = tabAddFamilyPeople;
    this.vpAddFamilyPeople = vpAddFamilyPeople;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFamilyPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFamilyPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back for bind; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_family_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFamilyPeopleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    // A break from this labelled block skips the return and falls through to the throw, with id
    // holding the failed lookup.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.tab_add_family_people;
      TabLayout tabAddFamilyPeople = ViewBindings.findChildViewById(rootView, id);
      if (tabAddFamilyPeople == null) {
        break missingId;
      }

      id = R.id.vp_add_family_people;
      ViewPager vpAddFamilyPeople = ViewBindings.findChildViewById(rootView, id);
      if (vpAddFamilyPeople == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root of another type throws a
      // ClassCastException here.
      return new ActivityAddFamilyPeopleBinding((ConstraintLayout) rootView, clTitle,
          tabAddFamilyPeople, vpAddFamilyPeople);
    }
    // For example, a missing tab strip produces a message ending in id/tab_add_family_people.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
