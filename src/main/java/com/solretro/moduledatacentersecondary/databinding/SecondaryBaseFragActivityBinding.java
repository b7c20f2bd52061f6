/*
 * Binds the secondary_base_frag_activity layout. inflate builds the view tree, and bind finds the
 * FrameLayout container and the title block, then wraps the title in SecondaryLayoutTitleBinding
 * before building the instance. The constructor is private, so instances come only from bind. bind
 * throws a NullPointerException naming the first required view it cannot find.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryBaseFragActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBaseFragContainer;

  /**
   * Held as a nested binding, so the title's children are reached through this object rather than
   * by further id lookups.
   */
  @NonNull
  public final SecondaryLayoutTitleBinding layoutBaseFragTitle;

  private SecondaryBaseFragActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBaseFragContainer,
      @NonNull SecondaryLayoutTitleBinding layoutBaseFragTitle) {
    this.rootView = rootView;
    this.flBaseFragContainer = flBaseFragContainer;
    this.layoutBaseFragTitle = layoutBaseFragTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryBaseFragActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryBaseFragActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. Attaching is left to the
    // check below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.secondary_base_frag_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryBaseFragActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Checks fl_base_frag_container first and then layout_base_frag_title. If both are missing,
    // the error names fl_base_frag_container.
    missingId: {
      id = R.id.fl_base_frag_container;
      FrameLayout flBaseFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBaseFragContainer == null) {
        break missingId;
      }

      id = R.id.layout_base_frag_title;
      View layoutBaseFragTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseFragTitle == null) {
        break missingId;
      }
      SecondaryLayoutTitleBinding binding_layoutBaseFragTitle = SecondaryLayoutTitleBinding.bind(layoutBaseFragTitle);

      // The root must be a ConstraintLayout; any other class fails with a ClassCastException at
      // this cast.
      return new SecondaryBaseFragActivityBinding((ConstraintLayout) rootView, flBaseFragContainer,
          binding_layoutBaseFragTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
