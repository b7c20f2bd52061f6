/*
 * Binds the blood-sugar record screen layout to typed references. inflate loads the layout and
 * passes the root to bind. bind looks up eight required descendants by id in a fixed order and
 * hands them to the private constructor. It fails on the first missing id, and fails at the final
 * cast if the root is not a NestedScrollView. Instances are therefore always complete, and their
 * final fields never change after construction.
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

public final class SecondaryBloodSugarFragmentRecordBinding implements ViewBinding {
    /**
     * Top view of the tree, exposed only through getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * The public view fields are final and filled from bind's lookups, so each is non-null for the
     * life of the instance.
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
     * Only bind calls this, after confirming all eight views exist.
     */
    private SecondaryBloodSugarFragmentRecordBinding(@NonNull NestedScrollView rootView,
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

    /**
     * Returns the NestedScrollView type, so scroll-specific calls need no cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent; the root is returned unattached and its layout attributes are not turned
     * into layout params.
     */
    @NonNull
    public static SecondaryBloodSugarFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecondaryBloodSugarFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the root, not parent, is returned; parent only shapes the
        // root's layout params.
        View root = inflater.inflate(R.layout.secondary_blood_sugar_fragment_record, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Because attaching comes first, an exception from bind leaves the root in parent.
        return bind(root);
    }

    /**
     * Reads ids from an already built tree and changes nothing in it.
     */
    @NonNull
    public static SecondaryBloodSugarFragmentRecordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups stop at the first null. If only view_theme is absent, the seven earlier views
        // are found, id becomes R.id.view_theme, and the break skips the constructor.
        missingId: {
            id = R.id.bottom_desc_fragment;
            // findChildViewById returns null when rootView is not a ViewGroup, so such a root
            // fails here with bottom_desc_fragment named as missing.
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

            // A root that passed every lookup but is not a NestedScrollView throws
            // ClassCastException here.
            return new SecondaryBloodSugarFragmentRecordBinding((NestedScrollView) rootView,
                    bottomDescFragment, layoutChart, pageChangeView, pageEmptyView, selectValueView,
                    statisticsView, viewBottomBia, viewTheme);
        }
        // id keeps the value set just before the failed lookup. getResourceName expands it to
        // package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it propagates to the inflate caller without any declaration.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
