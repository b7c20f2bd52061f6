/*
 * Binds the secondary_heart_rate_fragment_record layout, whose root is a NestedScrollView, to
 * typed fields for a fragment container, a chart FrameLayout, four widgets from this module and
 * two plain Views. inflate inflates the layout and hands its root to bind, and bind can also be
 * used on an existing view. bind looks up each child by id in a fixed order and stops at the first
 * one missing. Only a fully resolved set reaches the private constructor, so every field is
 * non-null once an instance exists.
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

public final class SecondaryHeartRateFragmentRecordBinding implements ViewBinding {
  /**
   * Declared as NestedScrollView, so getRoot returns the scroll container itself rather than a
   * layout inside it.
   */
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

  @NonNull
  public final View viewBottomBia;

  @NonNull
  public final View viewTheme;

  /**
   * Reachable only from bind, which guarantees all eight views were found before calling it.
   */
  private SecondaryHeartRateFragmentRecordBinding(@NonNull NestedScrollView rootView,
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

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static SecondaryHeartRateFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryHeartRateFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root and not the parent; the parent,
    // if any, only supplies layout params.
    View root = inflater.inflate(R.layout.secondary_heart_rate_fragment_record, parent, false);
    // A null parent with attachToParent true throws NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryHeartRateFragmentRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing ends in the exception below.
    int id;
    // Breaking out of this block skips the return, so control reaches the throw only when some
    // lookup came back null.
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
      // Looked up as plain View, so a view of any class carrying this id satisfies the check.
      View viewBottomBia = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBia == null) {
        break missingId;
      }

      id = R.id.view_theme;
      View viewTheme = ViewBindings.findChildViewById(rootView, id);
      if (viewTheme == null) {
        break missingId;
      }

      // Fails with ClassCastException if the view passed to bind is not a NestedScrollView.
      return new SecondaryHeartRateFragmentRecordBinding((NestedScrollView) rootView,
          bottomDescFragment, layoutChart, pageChangeView, pageEmptyView, selectValueView,
          statisticsView, viewBottomBia, viewTheme);
    }
    // id still holds the last id tried, which is the missing one; for example, with
    // bottom_desc_fragment absent the message names that id and layout_chart is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
