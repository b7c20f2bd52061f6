/*
 * Binds the emotion record screen, whose root is a NestedScrollView. Under it are a fragment
 * container for a bottom description, a chart frame, custom paging, empty-state, value-selection
 * and statistics views, and two plain views. Both inflate forms lead to bind: the layout is
 * inflated unattached, optionally added to the parent, and then all eight views are found by id
 * and returned with the root. A view that cannot be found stops binding with a
 * NullPointerException naming its resource.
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

public final class SecondaryEmotionFragmentRecordBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Only the container view is held here; nothing in this class puts a fragment into it.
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

  /**
   * Kept as a plain View, so only View-level operations are available without a cast.
   */
  @NonNull
  public final View viewBottomBia;

  @NonNull
  public final View viewTheme;

  private SecondaryEmotionFragmentRecordBinding(@NonNull NestedScrollView rootView,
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
  public static SecondaryEmotionFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryEmotionFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply to the root, while the false flag keeps
    // inflate returning that root.
    View root = inflater.inflate(R.layout.secondary_emotion_fragment_record, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryEmotionFragmentRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null, so this order decides which id is reported when several are
    // missing.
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

      // These two lookups assign id inside the call, so id is still updated before any break and
      // the error message names the right view.
      View viewBottomBia = ViewBindings.findChildViewById(rootView, id = R.id.view_bottom_bia);
      if (viewBottomBia == null) {
        break missingId;
      }

      View viewTheme = ViewBindings.findChildViewById(rootView, id = R.id.view_theme);
      if (viewTheme == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView.
      return new SecondaryEmotionFragmentRecordBinding((NestedScrollView) rootView,
          bottomDescFragment, layoutChart, pageChangeView, pageEmptyView, selectValueView,
          statisticsView, viewBottomBia, viewTheme);
    }
    // id holds the first lookup that returned null, converted here to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
