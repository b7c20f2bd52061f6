/*
 * Binds the secondary_height_fragment_record layout to typed fields for a fragment container, a
 * Button, a chart FrameLayout, a NestedScrollView, four widgets from this module and two plain
 * Views. Unlike the heart-rate record binding, the root here is a ConstraintLayout and the
 * scrolling container is one of its children. inflate inflates the layout and passes its root to
 * bind. bind resolves the ten children by id in a fixed order and builds the holder only when all
 * are present, otherwise throwing for the first one missing. All fields are final and set once in
 * the private constructor.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.widget.PageChangeView;
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView;
import com.solretro.moduledatacentersecondary.widget.SelectValueView;
import com.solretro.moduledatacentersecondary.widget.StatisticsView;

public final class SecondaryHeightFragmentRecordBinding implements ViewBinding {
  /**
   * Root returned by getRoot; because it is a ConstraintLayout, views outside nsvSecondaryHeight,
   * such as the Button, can sit beside the scroll area instead of inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView bottomDescFragment;

  @NonNull
  public final Button btnSecondaryHeight;

  @NonNull
  public final FrameLayout layoutChart;

  /**
   * The scrolling child; code that scrolls or listens for scroll changes must use this field,
   * since getRoot does not return a scroll view here.
   */
  @NonNull
  public final NestedScrollView nsvSecondaryHeight;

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
   * Private so only bind can create an instance, after checking each of the ten views for null.
   */
  private SecondaryHeightFragmentRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView bottomDescFragment, @NonNull Button btnSecondaryHeight,
      @NonNull FrameLayout layoutChart, @NonNull NestedScrollView nsvSecondaryHeight,
      @NonNull PageChangeView pageChangeView, @NonNull ScrollChangePageEmptyView pageEmptyView,
      @NonNull SelectValueView selectValueView, @NonNull StatisticsView statisticsView,
      @NonNull View viewBottomBia, @NonNull View viewTheme) {
    this.rootView = rootView;
    this.bottomDescFragment = bottomDescFragment;
    this.btnSecondaryHeight = btnSecondaryHeight;
    this.layoutChart = layoutChart;
    this.nsvSecondaryHeight = nsvSecondaryHeight;
    this.pageChangeView = pageChangeView;
    this.pageEmptyView = pageEmptyView;
    this.selectValueView = selectValueView;
    this.statisticsView = statisticsView;
    this.viewBottomBia = viewBottomBia;
    this.viewTheme = viewTheme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static SecondaryHeightFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryHeightFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root rather than the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.secondary_height_fragment_record, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryHeightFragmentRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing ends in the exception below.
    int id;
    // A failed lookup breaks out of this block, skipping the return; id keeps the id of the view
    // that was not found.
    missingId: {
      id = R.id.bottom_desc_fragment;
      FragmentContainerView bottomDescFragment = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescFragment == null) {
        break missingId;
      }

      id = R.id.btn_secondary_height;
      // The declared type is an unchecked cast on the found view; a view with this id that is not
      // a Button throws ClassCastException here.
      Button btnSecondaryHeight = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondaryHeight == null) {
        break missingId;
      }

      id = R.id.layout_chart;
      FrameLayout layoutChart = ViewBindings.findChildViewById(rootView, id);
      if (layoutChart == null) {
        break missingId;
      }

      // Looked up among the root's descendants like every other child, so the scroll view must
      // carry this id inside the layout.
      id = R.id.nsv_secondary_height;
      NestedScrollView nsvSecondaryHeight = ViewBindings.findChildViewById(rootView, id);
      if (nsvSecondaryHeight == null) {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SecondaryHeightFragmentRecordBinding((ConstraintLayout) rootView,
          bottomDescFragment, btnSecondaryHeight, layoutChart, nsvSecondaryHeight, pageChangeView,
          pageEmptyView, selectValueView, statisticsView, viewBottomBia, viewTheme);
    }
    // Reports only the first missing view: if btn_secondary_height is absent, the message names it
    // and the eight ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
