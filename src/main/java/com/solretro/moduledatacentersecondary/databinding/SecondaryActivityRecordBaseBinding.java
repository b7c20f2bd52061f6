/*
 * Ties the secondary_activity_record_base layout to typed fields. inflate builds the view tree,
 * then bind looks up each required child by id and passes them to the private constructor. The
 * title area is wrapped in its own SecondaryLayoutTitleBinding. The root ConstraintLayout is
 * returned by getRoot and is also stored as layoutRoot. If any required child is absent, binding
 * stops with a NullPointerException naming that child's resource.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.widget.TimePeriodTabView;

public final class SecondaryActivityRecordBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TimePeriodTabView layoutTab;

  /**
   * A nested binding rather than a raw View, so the title's own children are reached through its
   * fields.
   */
  @NonNull
  public final SecondaryLayoutTitleBinding layoutTitle;

  @NonNull
  public final View viewTop;

  private SecondaryActivityRecordBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull ConstraintLayout layoutRoot,
      @NonNull TimePeriodTabView layoutTab, @NonNull SecondaryLayoutTitleBinding layoutTitle,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.layoutRoot = layoutRoot;
    this.layoutTab = layoutTab;
    this.layoutTitle = layoutTitle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryActivityRecordBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryActivityRecordBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view. Attaching is done separately below, so bind always receives the
    // inflated root and never the parent.
    View root = inflater.inflate(R.layout.secondary_activity_record_base, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryActivityRecordBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Lookups run in the order fragment_container_view, layout_tab, layout_title, view_top, and
    // the first absent one is reported. For example, if both layout_tab and view_top are missing,
    // the error names layout_tab.
    missingId: {
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // layoutRoot is the root itself, not a looked-up child, so it needs no null check. A root of
      // any other class fails here with a ClassCastException.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.layout_tab;
      TimePeriodTabView layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      SecondaryLayoutTitleBinding binding_layoutTitle = SecondaryLayoutTitleBinding.bind(layoutTitle);

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      return new SecondaryActivityRecordBaseBinding((ConstraintLayout) rootView,
          fragmentContainerView, layoutRoot, layoutTab, binding_layoutTitle, viewTop);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
