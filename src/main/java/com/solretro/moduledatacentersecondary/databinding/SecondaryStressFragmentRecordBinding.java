/*
 * Holds typed references to the views of the stress record screen layout, so callers need not look
 * views up by id. A caller gets an instance from inflate, which builds the view tree from the
 * layout resource, or from bind, which takes a tree that already exists. Both paths end in bind.
 * bind finds each of the eight required child views by id and throws an exception naming the first
 * one it cannot find. The object cannot change: the root and every child reference are set once in
 * the private constructor, and the layout's root must be a NestedScrollView because bind casts to
 * it.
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

public final class SecondaryStressFragmentRecordBinding implements ViewBinding {

    /**
     * Root of the bound tree, returned by getRoot and cast from the view passed to bind.
     */
    private final NestedScrollView rootView;
    /**
     * Each public field is non-null once construction finishes, since bind refuses to construct
     * when any lookup returns null.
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

    /**
     * Private so that every instance comes from bind, which has already checked each argument for
     * null.
     */
    private SecondaryStressFragmentRecordBinding(@NonNull NestedScrollView rootView,

                                                 @NonNull FragmentContainerView bottomDescFragment,
                                                 @NonNull FrameLayout layoutChart,
                                                 @NonNull PageChangeView pageChangeView,
                                                 @NonNull ScrollChangePageEmptyView pageEmptyView,
                                                 @NonNull SelectValueView selectValueView,
                                                 @NonNull StatisticsView statisticsView,
                                                 @NonNull View viewBottomBia,
                                                 @NonNull View viewTheme) {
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

    /**
     * Returns the same NestedScrollView given to bind, typed narrowly so callers need no cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached; the caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static SecondaryStressFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecondaryStressFragmentRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root rather than
        // the parent. Here parent only supplies layout params, and attaching is done by hand below
        // so that bind receives the root.
        View root = inflater.inflate(R.layout.secondary_stress_fragment_record, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; with null the call fails
            // here before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecondaryStressFragmentRecordBinding bind(@NonNull View rootView) {

        // Holds the id being looked up at each step, so after a break it still names the view that
        // was missing.
        int id;
        // Labeled block used as a forward jump: every failed lookup breaks out to the error path
        // after the block, while success returns from inside it.
        missingId:
        {
            // Lookups run in a fixed order and stop at the first failure, so only the first
            // missing view is reported even if several are absent.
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

            // Cast assumes the layout root is a NestedScrollView; a different root type throws
            // ClassCastException here rather than the missing-view error.
            return new SecondaryStressFragmentRecordBinding((NestedScrollView) rootView,

                    bottomDescFragment, layoutChart, pageChangeView, pageEmptyView, selectValueView,
                    statisticsView, viewBottomBia, viewTheme);
        }
        // Turns the numeric id into its resource name in package:type/entry form, so a missing
        // view_theme is reported by name rather than as an int.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null lets callers of bind and inflate treat every public
        // field as non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
