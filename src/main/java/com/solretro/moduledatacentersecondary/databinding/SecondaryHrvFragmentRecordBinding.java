/*
 * Binds the secondary_hrv_fragment_record layout, whose root is a NestedScrollView, to eight child
 * views: a fragment container, a chart FrameLayout, four module widgets and two plain Views.
 * inflate inflates the layout and passes the root to bind. bind resolves each child by id in
 * declaration order and constructs the binding only once all eight exist, throwing at the first
 * one that is absent. The references are final and assigned only in the private constructor, so a
 * binding's views stay tied to the single root it was built from.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.widget.PageChangeView;
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView;
import com.solretro.moduledatacentersecondary.widget.SelectValueView;
import com.solretro.moduledatacentersecondary.widget.StatisticsView;

public final class SecondaryHrvFragmentRecordBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FragmentContainerView bottomDescFragment;

  @NonNull
  public final FrameLayout layoutChart;

  @NonNull
  public final PageChangeView pageChangeView;

  @NonNull
  public final ScrollChangePageEmptyView pageEmptyView;

  @NonNull
  public final SelectValueView selectValueView;

  @NonNull
  public final StatisticsView statisticsView;

  /**
   * Typed as a plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View viewBottomBia;

  @NonNull
  public final View viewTheme;

  private SecondaryHrvFragmentRecordBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentContainerView bottomDescFragment, @NonNull FrameLayout layoutChart,
      @NonNull PageChangeView pageChangeView, @NonNull ScrollChangePageEmptyView pageEmptyView,
      @NonNull SelectValueView selectValueView, @NonNull StatisticsView statisticsView,
      @NonNull View viewBottomBia, @NonNull View viewTheme) {
    this.rootView = rootView;
    this.bottomDescFragment = bottomDescFragment;
    this.layoutChart = layoutChart;
    this.pageChangeView = pageChangeView;
    this.pageEmptyView = pageEmptyView;
    this.selectValueView = selectValueView;
    this.statisticsView = statisticsView;
    this.viewBottomBia = viewBottomBia;
    this.viewTheme = viewTheme;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryHrvFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent or layout params from a container; callers that need it
    // inside a container must add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryHrvFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only so the inflater can create matching layout params, because attachToRoot
    // is false. Attaching happens below and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.secondary_hrv_fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryHrvFragmentRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id just tried, and the lookups after
    // it never run. If page_empty_view is missing, the first three lookups succeed, the fourth
    // breaks out, and the message names page_empty_view even if later ids are also absent.
    missingId: {
      id = R.id.bottom_desc_fragment;
      FragmentContainerView bottomDescFragment = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescFragment == null) {
        break missingId;
      }

      id = R.id.layout_chart;
      FrameLayout layoutChart = ViewBindings.findChildViewById(rootView, id);
      if (layoutChart == null) {
        break missingId;
      }

      id = R.id.page_change_view;
      PageChangeView pageChangeView = ViewBindings.findChildViewById(rootView, id);
      if (pageChangeView == null) {
        break missingId;
      }

      id = R.id.page_empty_view;
      ScrollChangePageEmptyView pageEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (pageEmptyView == null) {
        break missingId;
      }

      id = R.id.select_value_view;
      SelectValueView selectValueView = ViewBindings.findChildViewById(rootView, id);
      if (selectValueView == null) {
        break missingId;
      }

      id = R.id.statistics_view;
      StatisticsView statisticsView = ViewBindings.findChildViewById(rootView, id);
      if (statisticsView == null) {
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

      // The cast requires the layout's root to be a NestedScrollView; a different root type throws
      // a ClassCastException here.
      return new SecondaryHrvFragmentRecordBinding((NestedScrollView) rootView,
          bottomDescFragment, layoutChart, pageChangeView, pageEmptyView, selectValueView,
          statisticsView, viewBottomBia, viewTheme);
    }
    // getResourceName converts id into its package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
