/*
 * Binds secondary_blood_oxygen_fragment_record, whose root is a NestedScrollView. It holds a
 * fragment container, a chart FrameLayout, paging, empty-page, value-selection and statistics
 * widgets, plus two plain Views. inflate builds the tree, and bind looks up all eight children in
 * a fixed order before the private constructor stores them. Every field is checked non-null in
 * bind, so code holding an instance can use any field without null checks. A layout lacking one of
 * them fails at bind with a NullPointerException naming it.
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

public final class SecondaryBloodOxygenFragmentRecordBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This is the container view, not a fragment. Fragment lookups go through the fragment manager,
   * not this field.
   */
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

  @NonNull
  public final View viewBottomBia;

  @NonNull
  public final View viewTheme;

  private SecondaryBloodOxygenFragmentRecordBinding(@NonNull NestedScrollView rootView,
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
  public static SecondaryBloodOxygenFragmentRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryBloodOxygenFragmentRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Adding to it waits for the attachToParent check,
    // which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.secondary_blood_oxygen_fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryBloodOxygenFragmentRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Eight lookups run in order: bottom_desc_fragment, layout_chart, page_change_view,
    // page_empty_view, select_value_view, statistics_view, view_bottom_bia, view_theme. A break at
    // the third lookup leaves id equal to R.id.page_change_view, and that resource is named in the
    // error. Reordering these steps changes which view is reported when several are missing.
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
      // findChildViewById is generic, so a view of another class under this id fails with a
      // ClassCastException on assignment rather than returning null.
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

      // The root must be a NestedScrollView or this cast throws.
      return new SecondaryBloodOxygenFragmentRecordBinding((NestedScrollView) rootView,
          bottomDescFragment, layoutChart, pageChangeView, pageEmptyView, selectValueView,
          statisticsView, viewBottomBia, viewTheme);
    }
    // id holds the lookup that failed, because only a break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
