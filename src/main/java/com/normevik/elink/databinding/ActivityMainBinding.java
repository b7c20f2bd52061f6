/*
 * Gives typed references to the activity_main layout's root drawer layout, its bottom navigation
 * bar and its frame container. inflate builds the tree and passes it to bind, which finds the two
 * children by id and throws naming the first one that is missing.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.elink.R;
import com.normevik.elink.views.MaxDrawerLayout;

/**
 * A view binding for {@code activity_main} layout
 */
@SuppressWarnings("all")
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final MaxDrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * Same object as rootView: bind assigns it by casting the root rather than by looking it up
   * among the children.
   */
  @NonNull
  public final MaxDrawerLayout drawerLayoutData;

  @NonNull
  public final FrameLayout frameLayout;

  private ActivityMainBinding(@NonNull MaxDrawerLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull MaxDrawerLayout drawerLayoutData, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.drawerLayoutData = drawerLayoutData;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public MaxDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only to get layout parameters and attaches by hand afterwards; parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // No lookup or null check here, because the root itself is used. If the root is not a
      // MaxDrawerLayout, this cast throws ClassCastException before the frameLayout lookup runs.
      MaxDrawerLayout drawerLayoutData = (MaxDrawerLayout) rootView;

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      return new ActivityMainBinding((MaxDrawerLayout) rootView, bottomNavigationView,
          drawerLayoutData, frameLayout);
    }
    // Reached only after a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
