/*
 * Binds the temperature record screen under a ConstraintLayout root. The bound views are a
 * fragment container, a button, a chart frame, a nested scroll view, page change and empty views,
 * a value selector, a statistics view and two plain views. inflate builds the tree from the layout
 * resource and hands it to bind. bind finds the ten children by id in a fixed order and either
 * throws naming the first one it cannot find or returns a holder that cannot change. In the stress
 * record layout the root is itself a NestedScrollView; here the root is a ConstraintLayout and the
 * scroll view is one of the bound children.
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

public final class SecondaryTemperatureFragmentRecordBinding implements ViewBinding {

    /**
     * Root of the screen; reachable only through getRoot, and cast from the view passed to bind.
     */
    private final ConstraintLayout rootView;
    /**
     * Public fields are final and non-null, because the constructor is reached only after every
     * lookup has succeeded.
     */
    @NonNull
    public final FragmentContainerView bottomDescFragment;
    @NonNull
    public final Button btnSecondaryTemperature;
    @NonNull
    public final FrameLayout layoutChart;
    /**
     * The scrolling container is this child, not the root, so scroll calls must go through this
     * field rather than getRoot.
     */
    @NonNull
    public final NestedScrollView nsvSecondaryTemperature;
    @NonNull
    public final PageChangeView pageChangeView;
    @NonNull
    public final ScrollChangePageEmptyView pageEmptyView;
    @NonNull
    public final SelectValueView selectValueView;
    @NonNull
    public final StatisticsView statisticsView;
    /**
     * Plain View fields are typed only as View, so any view class with this id satisfies bind.
     */
    @NonNull
    public final View viewBottomBia;
    @NonNull
    public final View viewTheme;

    /**
     * Private; bind is the only caller and passes only non-null references.
     */
    private SecondaryTemperatureFragmentRecordBinding(@NonNull ConstraintLayout rootView,

                                                      @NonNull FragmentContainerView bottomDescFragment,
                                                      @NonNull Button btnSecondaryTemperature,
                                                      @NonNull FrameLayout layoutChart,
                                                      @NonNull NestedScrollView nsvSecondaryTemperature,
                                                      @NonNull PageChangeView pageChangeView,
                                                      @NonNull ScrollChangePageEmptyView pageEmptyView,
                                                      @NonNull SelectValueView selectValueView,
                                                      @NonNull StatisticsView statisticsView,
                                                      @NonNull View viewBottomBia,
                                                      @NonNull View viewTheme) {
        this.rootView = rootView;

        this.bottomDescFragment = bottomDescFragment;
        this.btnSecondaryTemperature = btnSecondaryTemperature;
        this.layoutChart = layoutChart;
        this.nsvSecondaryTemperature = nsvSecondaryTemperature;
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
     * Single-argument form inflates with no parent and leaves the root detached for the caller to
     * attach.
     */
    @NonNull
    public static SecondaryTemperatureFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecondaryTemperatureFragmentRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater, so the inflated root itself is returned and
        // bound; parent only provides layout params.
        View root = inflater.inflate(R.layout.secondary_temperature_fragment_record, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws here, before any binding happens.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecondaryTemperatureFragmentRecordBinding bind(@NonNull View rootView) {

        // Carries the id of the current lookup out of the labeled block so the error path can name
        // it.
        int id;
        missingId:
        {
            // Lookups stop at the first missing view: if both btn_secondary_temperature and
            // view_theme are absent, only btn_secondary_temperature appears in the exception.
            id = R.id.bottom_desc_fragment;
            FragmentContainerView bottomDescFragment = ViewBindings.findChildViewById(rootView, id);
            if (bottomDescFragment == null) {
                break missingId;
            }

            id = R.id.btn_secondary_temperature;
            Button btnSecondaryTemperature = ViewBindings.findChildViewById(rootView, id);
            if (btnSecondaryTemperature == null) {
                break missingId;
            }

            id = R.id.layout_chart;
            FrameLayout layoutChart = ViewBindings.findChildViewById(rootView, id);
            if (layoutChart == null) {
                break missingId;
            }

            id = R.id.nsv_secondary_temperature;
            // A view with this id that is not a NestedScrollView throws ClassCastException at this
            // assignment rather than the missing-view exception.
            NestedScrollView nsvSecondaryTemperature = ViewBindings.findChildViewById(rootView, id);
            if (nsvSecondaryTemperature == null) {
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

            // Casting to ConstraintLayout means the layout root must be that class; this is
            // checked only after all ten children are found.
            return new SecondaryTemperatureFragmentRecordBinding((ConstraintLayout) rootView,

                    bottomDescFragment, btnSecondaryTemperature, layoutChart, nsvSecondaryTemperature,
                    pageChangeView, pageEmptyView, selectValueView, statisticsView, viewBottomBia,
                    viewTheme);
        }
        // Reached only by a break; resolves the failing id to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps every field non-null for callers of inflate and
        // bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
