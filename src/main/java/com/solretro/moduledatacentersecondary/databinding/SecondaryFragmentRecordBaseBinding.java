/*
 * Binds the record base layout, whose root is a NestedScrollView, to a PageChangeView and two
 * plain views found by id. inflate creates the tree and passes the root to bind. bind resolves the
 * three children in order and either builds the binding or throws on the first child it cannot
 * find.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.widget.PageChangeView;

public final class SecondaryFragmentRecordBaseBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final PageChangeView pageChangeView;

  @NonNull
  public final View viewBottomBia;

  @NonNull
  public final View viewTheme;

  private SecondaryFragmentRecordBaseBinding(@NonNull NestedScrollView rootView,
      @NonNull PageChangeView pageChangeView, @NonNull View viewBottomBia, @NonNull View viewTheme) {
    this.rootView = rootView;
    this.pageChangeView = pageChangeView;
    this.viewBottomBia = viewBottomBia;
    this.viewTheme = viewTheme;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryFragmentRecordBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryFragmentRecordBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that bind sees the layout's own root rather than the parent.
    // Passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.secondary_fragment_record_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryFragmentRecordBaseBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the exception after the block reports the first missing
    // child; no later lookups run once one fails.
    missingId: {
      id = R.id.page_change_view;
      PageChangeView pageChangeView = ViewBindings.findChildViewById(rootView, id);
      if (pageChangeView == null) {
        break missingId;
      }

      id = R.id.view_bottom_bia;
      View viewBottomBia = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBia == null) {
        break missingId;
      }

      id = R.id.view_theme;
      View viewTheme = ViewBindings.findChildViewById(rootView, id);
      if (viewTheme == null) {
        break missingId;
      }

      // The unchecked cast requires the inflated root to be a NestedScrollView, matching the type
      // getRoot returns.
      return new SecondaryFragmentRecordBaseBinding((NestedScrollView) rootView, pageChangeView,
          viewBottomBia, viewTheme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
