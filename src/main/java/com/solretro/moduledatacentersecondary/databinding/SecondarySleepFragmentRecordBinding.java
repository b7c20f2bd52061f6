/*
 * Gives typed access to the views of the secondary_sleep_fragment_record layout, whose top element
 * bind casts to NestedScrollView. The inflate overloads build the tree and pass its root to bind,
 * which checks nine child ids in order. Eight of them are stored as views. The child with id
 * view_select is wrapped by calling SecondaryViewSleepSelectedBinding.bind, so its inner views are
 * reached through the nested binding. Any missing id makes bind throw a NullPointerException that
 * names it.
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

public final class SecondarySleepFragmentRecordBinding implements ViewBinding {
  /**
   * bind casts the root to NestedScrollView, so the layout's top element must be one.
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

  /**
   * viewBottomBia and viewTheme are plain View, so any kind of view under those ids is accepted.
   */
  @NonNull
  public final View viewBottomBia;

  /**
   * Holds a nested binding, not a view. Its own getRoot returns the view found under view_select.
   */
  @NonNull
  public final SecondaryViewSleepSelectedBinding viewSelect;

  @NonNull
  public final View viewTheme;

  /**
   * Private, so instances come only from bind, after all nine lookups have succeeded.
   */
  private SecondarySleepFragmentRecordBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentContainerView bottomDescFragment, @NonNull FrameLayout layoutChart,
      @NonNull PageChangeView pageChangeView, @NonNull ScrollChangePageEmptyView pageEmptyView,
      @NonNull SelectValueView selectValueView, @NonNull StatisticsView statisticsView,
      @NonNull View viewBottomBia, @NonNull SecondaryViewSleepSelectedBinding viewSelect,
      @NonNull View viewTheme) {
    this.rootView = rootView;
    this.bottomDescFragment = bottomDescFragment;
    this.layoutChart = layoutChart;
    this.pageChangeView = pageChangeView;
    this.pageEmptyView = pageEmptyView;
    this.selectValueView = selectValueView;
    this.statisticsView = statisticsView;
    this.viewBottomBia = viewBottomBia;
    this.viewSelect = viewSelect;
    this.viewTheme = viewTheme;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondarySleepFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondarySleepFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is returned and given to bind.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.secondary_sleep_fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondarySleepFragmentRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if page_empty_view is missing, three lookups succeed, the fourth breaks out with id
    // equal to R.id.page_empty_view, and the throw below names that resource.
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

      id = R.id.view_select;
      // Only the presence of the view_select view is checked here. Its type does not matter,
      // because it is handed to the nested binding rather than stored.
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }
      // Anything this nested bind throws propagates out of this method before view_theme is looked
      // up.
      SecondaryViewSleepSelectedBinding binding_viewSelect = SecondaryViewSleepSelectedBinding.bind(viewSelect);

      id = R.id.view_theme;
      View viewTheme = ViewBindings.findChildViewById(rootView, id);
      if (viewTheme == null) {
        break missingId;
      }

      // binding_viewSelect is passed in place of a view, and rootView must be a NestedScrollView
      // or this cast throws.
      return new SecondarySleepFragmentRecordBinding((NestedScrollView) rootView, bottomDescFragment,
          layoutChart, pageChangeView, pageEmptyView, selectValueView, statisticsView,
          viewBottomBia, binding_viewSelect, viewTheme);
    }
    // Turns the failed numeric id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
