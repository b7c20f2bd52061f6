/*
 * Binds the ailink_0057_activity_main layout: a BottomNavigationView, a FrameLayout container, and
 * the root ConstraintLayout. The root is also published as clMain. bind locates the two children
 * and stops at the first one absent, and the inflate overloads feed it a freshly inflated root.
 */
package com.solretro.moduleearphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduleearphone.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class Ailink0057ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationViewEarphoneMain;

  /**
   * Same object as the private rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final FrameLayout flEarphoneMain;

  private Ailink0057ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationViewEarphoneMain,
      @NonNull ConstraintLayout clMain, @NonNull FrameLayout flEarphoneMain) {
    this.rootView = rootView;
    this.bottomNavigationViewEarphoneMain = bottomNavigationViewEarphoneMain;
    this.clMain = clMain;
    this.flEarphoneMain = flEarphoneMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink0057ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink0057ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ailink_0057_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink0057ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each lookup, breaking out leaves the absent view's id for the
    // message below.
    missingId: {
      id = R.id.bottomNavigationView_earphone_main;
      BottomNavigationView bottomNavigationViewEarphoneMain = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationViewEarphoneMain == null) {
        break missingId;
      }

      // The root is cast between the two lookups, so a root that is not a ConstraintLayout is
      // reported only after the navigation view has been found. If that view is missing, the
      // NullPointerException comes first.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.fl_earphone_main;
      FrameLayout flEarphoneMain = ViewBindings.findChildViewById(rootView, id);
      if (flEarphoneMain == null) {
        break missingId;
      }

      return new Ailink0057ActivityMainBinding((ConstraintLayout) rootView,
          bottomNavigationViewEarphoneMain, clMain, flEarphoneMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
