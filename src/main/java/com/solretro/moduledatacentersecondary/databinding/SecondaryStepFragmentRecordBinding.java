/*
 * Binds the views of the secondary_step_fragment_record layout into one holder, with a typed,
 * non-null field for each required child. The inflate overloads create the view tree and hand it
 * to bind. bind looks up each child by id under the root and wraps the included day item in its
 * own binding. Only then does it call the private constructor, so every instance has all fields
 * set. A missing child ends binding with a NullPointerException naming that id, and a root that is
 * not a NestedScrollView fails at the cast with a ClassCastException.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.widget.HistogramChartView;
import com.solretro.moduledatacentersecondary.widget.PageChangeView;
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView;
import com.solretro.moduledatacentersecondary.widget.SelectValueView;
import com.solretro.moduledatacentersecondary.widget.StatisticsView;

/**
 * 计步历史记录
 */
public final class SecondaryStepFragmentRecordBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final HistogramChartView layoutChart;
    @NonNull
    public final SecondaryStepItemDayBinding layoutDayItem;
    @NonNull
    public final PageChangeView pageChangeView;
    @NonNull
    public final ScrollChangePageEmptyView pageEmptyView;
    @NonNull
    public final RecyclerView rvContent;
    @NonNull
    public final SelectValueView selectValueView;
    @NonNull
    public final StatisticsView statisticsView;
    @NonNull
    public final View viewBottomBia;
    @NonNull
    public final View viewTheme;

    /**
     * The constructor is private, so bind is the only way to make an instance. It stores the
     * references as given and checks nothing itself, relying on bind to have rejected nulls.
     */
    private SecondaryStepFragmentRecordBinding(@NonNull NestedScrollView rootView,
                                               @NonNull HistogramChartView layoutChart, @NonNull SecondaryStepItemDayBinding layoutDayItem,
                                               @NonNull PageChangeView pageChangeView, @NonNull ScrollChangePageEmptyView pageEmptyView,
                                               @NonNull RecyclerView rvContent, @NonNull SelectValueView selectValueView,
                                               @NonNull StatisticsView statisticsView, @NonNull View viewBottomBia,
                                               @NonNull View viewTheme) {
        this.rootView = rootView;
        this.layoutChart = layoutChart;
        this.layoutDayItem = layoutDayItem;
        this.pageChangeView = pageChangeView;
        this.pageEmptyView = pageEmptyView;
        this.rvContent = rvContent;
        this.selectValueView = selectValueView;
        this.statisticsView = statisticsView;
        this.viewBottomBia = viewBottomBia;
        this.viewTheme = viewTheme;
    }

    /**
     * Returns the view that bind was given, typed as NestedScrollView so callers need no cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SecondaryStepFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes are not resolved against any
        // container, and the caller must add the returned root where it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecondaryStepFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching so that the inflater returns the layout root itself
        // rather than the parent, while parent still supplies layout params. With attachToParent
        // true, parent must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.secondary_step_fragment_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecondaryStepFragmentRecordBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block turns every failed lookup into one exit. Each step assigns id before
        // its lookup, so after a break id still names the view that was missing, and later lookups
        // never run.
        missingId:
        {
            id = R.id.layout_chart;
            // findChildViewById searches the descendants of rootView, not rootView itself. The
            // result is cast to the declared type, so a view with this id but of another class
            // throws a ClassCastException here.
            HistogramChartView layoutChart = ViewBindings.findChildViewById(rootView, id);
            if (layoutChart == null) {
                break missingId;
            }

            id = R.id.layout_day_item;
            View layoutDayItem = ViewBindings.findChildViewById(rootView, id);
            if (layoutDayItem == null) {
                break missingId;
            }
            // Binding the included layout here checks its own four children. If one of them is
            // missing, the exception names that inner id rather than an id of this layout.
            SecondaryStepItemDayBinding binding_layoutDayItem = SecondaryStepItemDayBinding.bind(layoutDayItem);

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

            id = R.id.rv_content;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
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

            // Reached only when all nine lookups have succeeded. The cast assumes the layout root
            // is a NestedScrollView.
            return new SecondaryStepFragmentRecordBinding((NestedScrollView) rootView, layoutChart,
                    binding_layoutDayItem, pageChangeView, pageEmptyView, rvContent, selectValueView,
                    statisticsView, viewBottomBia, viewTheme);
        }
        // Example: if rv_content is absent, the first four lookups pass and id is R.id.rv_content
        // at the break. The message then reads "Missing required view with ID:" followed by the
        // package:id/rv_content resource name. The local missingId does not clash with the label
        // because labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
