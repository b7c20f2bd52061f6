/*
 * Binds the secondary_weight_fragment_record layout, a ConstraintLayout root with nineteen
 * required children: four nested ConstraintLayouts, image and text views, a FrameLayout, several
 * widgets from the module's own widget package, and two plain Views. Callers reach the tree
 * through inflate or bind, and inflate always ends in bind. bind looks up each child in a fixed
 * order, stops at the first absent one and throws a NullPointerException naming it; otherwise it
 * passes all nineteen views to the private constructor. Every public field is therefore non-null
 * and final for the life of the binding.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.widget.EmptyRecyclerView;
import com.solretro.moduledatacentersecondary.widget.PageChangeView;
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView;
import com.solretro.moduledatacentersecondary.widget.SelectValueView;
import com.solretro.moduledatacentersecondary.widget.StatisticsView;
import com.normevik.modulebase.widget.RoundBgTextView;

public final class SecondaryWeightFragmentRecordBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; this is the view passed to bind, not a child found
   * by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSecondaryWeightContent;

  /**
   * Nested ConstraintLayouts are found by ID like any leaf view; they are separate objects from
   * rootView even though they share its type.
   */
  @NonNull
  public final ConstraintLayout clSecondaryWeightNoData;

  @NonNull
  public final ConstraintLayout clSecondaryWeightShareBottom;

  @NonNull
  public final ConstraintLayout clSecondaryWeightShareTop;

  /**
   * The field type, not the name, decides what bind accepts here: the view with
   * iv_secondary_weight_icon must be a RoundBgTextView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RoundBgTextView ivSecondaryWeightIcon;

  @NonNull
  public final ImageView ivSecondaryWeightNoData;

  @NonNull
  public final ImageView ivSecondaryWeightShareDevice;

  @NonNull
  public final FrameLayout layoutChart;

  /**
   * The custom widget fields are typed to classes in the widget package, so the layout must
   * declare those classes, or subclasses of them, under these IDs.
   */
  @NonNull
  public final PageChangeView pageChangeView;

  @NonNull
  public final ScrollChangePageEmptyView pageEmptyView;

  @NonNull
  public final EmptyRecyclerView rvSecondaryWeight;

  @NonNull
  public final SelectValueView selectValueView;

  @NonNull
  public final StatisticsView statisticsView;

  @NonNull
  public final TextView tvSecondaryWeightName;

  @NonNull
  public final TextView tvSecondaryWeightShareDevice;

  @NonNull
  public final TextView tvSecondaryWeightShareTips;

  @NonNull
  public final TextView tvSecondaryWeightTime;

  @NonNull
  public final View viewBottomBia;

  @NonNull
  public final View viewTheme;

  /**
   * The arguments are positional and several share a type, so swapping two TextViews or two
   * ConstraintLayouts in the call at the end of bind would still compile but bind the wrong views.
   */
  private SecondaryWeightFragmentRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSecondaryWeightContent,
      @NonNull ConstraintLayout clSecondaryWeightNoData,
      @NonNull ConstraintLayout clSecondaryWeightShareBottom,
      @NonNull ConstraintLayout clSecondaryWeightShareTop,
      @NonNull RoundBgTextView ivSecondaryWeightIcon, @NonNull ImageView ivSecondaryWeightNoData,
      @NonNull ImageView ivSecondaryWeightShareDevice, @NonNull FrameLayout layoutChart,
      @NonNull PageChangeView pageChangeView, @NonNull ScrollChangePageEmptyView pageEmptyView,
      @NonNull EmptyRecyclerView rvSecondaryWeight, @NonNull SelectValueView selectValueView,
      @NonNull StatisticsView statisticsView, @NonNull TextView tvSecondaryWeightName,
      @NonNull TextView tvSecondaryWeightShareDevice, @NonNull TextView tvSecondaryWeightShareTips,
      @NonNull TextView tvSecondaryWeightTime, @NonNull View viewBottomBia,
      @NonNull View viewTheme) {
    this.rootView = rootView;
    this.clSecondaryWeightContent = clSecondaryWeightContent;
    this.clSecondaryWeightNoData = clSecondaryWeightNoData;
    this.clSecondaryWeightShareBottom = clSecondaryWeightShareBottom;
    this.clSecondaryWeightShareTop = clSecondaryWeightShareTop;
    this.ivSecondaryWeightIcon = ivSecondaryWeightIcon;
    this.ivSecondaryWeightNoData = ivSecondaryWeightNoData;
    this.ivSecondaryWeightShareDevice = ivSecondaryWeightShareDevice;
    this.layoutChart = layoutChart;
    this.pageChangeView = pageChangeView;
    this.pageEmptyView = pageEmptyView;
    this.rvSecondaryWeight = rvSecondaryWeight;
    this.selectValueView = selectValueView;
    this.statisticsView = statisticsView;
    this.tvSecondaryWeightName = tvSecondaryWeightName;
    this.tvSecondaryWeightShareDevice = tvSecondaryWeightShareDevice;
    this.tvSecondaryWeightShareTips = tvSecondaryWeightShareTips;
    this.tvSecondaryWeightTime = tvSecondaryWeightTime;
    this.viewBottomBia = viewBottomBia;
    this.viewTheme = viewTheme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryWeightFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not resolved against a container and
    // nothing is attached; the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryWeightFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, which would return the parent instead of this
    // layout's root; the parent is passed only for layout params.
    View root = inflater.inflate(R.layout.secondary_weight_fragment_record, parent, false);
    // Requires a non-null parent when true, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryWeightFragmentRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups follow alphabetical ID order, so when several children are missing only the
      // earliest is reported. For example, with both layout_chart and view_theme absent, the break
      // happens at layout_chart after seven successful lookups, and view_theme is never examined.
      id = R.id.cl_secondary_weight_content;
      ConstraintLayout clSecondaryWeightContent = ViewBindings.findChildViewById(rootView, id);
      if (clSecondaryWeightContent == null) {
        break missingId;
      }

      id = R.id.cl_secondary_weight_no_data;
      ConstraintLayout clSecondaryWeightNoData = ViewBindings.findChildViewById(rootView, id);
      if (clSecondaryWeightNoData == null) {
        break missingId;
      }

      id = R.id.cl_secondary_weight_share_bottom;
      ConstraintLayout clSecondaryWeightShareBottom = ViewBindings.findChildViewById(rootView, id);
      if (clSecondaryWeightShareBottom == null) {
        break missingId;
      }

      id = R.id.cl_secondary_weight_share_top;
      ConstraintLayout clSecondaryWeightShareTop = ViewBindings.findChildViewById(rootView, id);
      if (clSecondaryWeightShareTop == null) {
        break missingId;
      }

      id = R.id.iv_secondary_weight_icon;
      RoundBgTextView ivSecondaryWeightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondaryWeightIcon == null) {
        break missingId;
      }

      id = R.id.iv_secondary_weight_no_data;
      ImageView ivSecondaryWeightNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondaryWeightNoData == null) {
        break missingId;
      }

      id = R.id.iv_secondary_weight_share_device;
      ImageView ivSecondaryWeightShareDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondaryWeightShareDevice == null) {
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

      id = R.id.rv_secondary_weight;
      // The ID is looked up as an EmptyRecyclerView, so a view of another class under
      // rv_secondary_weight fails the assignment with ClassCastException rather than the
      // NullPointerException used for absent views.
      EmptyRecyclerView rvSecondaryWeight = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondaryWeight == null) {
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

      id = R.id.tv_secondary_weight_name;
      TextView tvSecondaryWeightName = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryWeightName == null) {
        break missingId;
      }

      id = R.id.tv_secondary_weight_share_device;
      TextView tvSecondaryWeightShareDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryWeightShareDevice == null) {
        break missingId;
      }

      id = R.id.tv_secondary_weight_share_tips;
      TextView tvSecondaryWeightShareTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryWeightShareTips == null) {
        break missingId;
      }

      id = R.id.tv_secondary_weight_time;
      TextView tvSecondaryWeightTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryWeightTime == null) {
        break missingId;
      }

      // Plain View fields accept any view class, so these last two lookups fail only if
      // view_bottom_bia or view_theme is absent.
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

      // All nineteen lookups succeeded; the cast throws ClassCastException if the root passed to
      // bind is not a ConstraintLayout.
      return new SecondaryWeightFragmentRecordBinding((ConstraintLayout) rootView,
          clSecondaryWeightContent, clSecondaryWeightNoData, clSecondaryWeightShareBottom,
          clSecondaryWeightShareTop, ivSecondaryWeightIcon, ivSecondaryWeightNoData,
          ivSecondaryWeightShareDevice, layoutChart, pageChangeView, pageEmptyView,
          rvSecondaryWeight, selectValueView, statisticsView, tvSecondaryWeightName,
          tvSecondaryWeightShareDevice, tvSecondaryWeightShareTips, tvSecondaryWeightTime,
          viewBottomBia, viewTheme);
    }
    // Only breaks reach this point, with id left at the failing lookup; getResourceName maps it to
    // a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
