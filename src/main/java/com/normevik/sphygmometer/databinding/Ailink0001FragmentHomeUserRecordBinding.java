/*
 * Binds the per-user record page's views: a ViewStub for the empty state, a ScrollView, the
 * selected value with its unit and time, the scrolling line chart, the statistics list and the
 * view-more text. inflate passes the root to bind, which resolves the eight IDs in a fixed order
 * and throws a NullPointerException naming the first absent one. On success the private
 * constructor keeps every reference, and getRoot hands back the FrameLayout root. A ViewStub
 * leaves the hierarchy once it is inflated, so bind has to run while the stub is still in place.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.sphygmometer.widget.SphyLineChartScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.sphygmometer.R;

/**
 * View binding of ailink_0001_fragment_home_user_record: the per-user overview: selected point, scroll chart, statistics grid and the link to all records; an empty state while there is none.
 */
public final class Ailink0001FragmentHomeUserRecordBinding implements ViewBinding {
    /**
     * The root is a FrameLayout, unlike the LinearLayout roots of the other bindings here; bind
     * casts to it, so the layout's top element must stay a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Refers to the stub itself, not to what it inflates. After inflate() the stub is replaced in
     * the hierarchy and this field points at a detached view, so the inflated empty-state view has
     * to be taken from inflate()'s return value.
     */
    @NonNull
    public final ViewStub emptyView;

    @NonNull
    public final ScrollView viewData;

    @NonNull
    public final TextView tvSelectValue;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvSelectTime;

    /**
     * A custom chart type that bind only finds by ID and casts, so the layout element must be this
     * class or a subclass, or bind throws a ClassCastException.
     */
    @NonNull
    public final SphyLineChartScrollView lineChartView;

    @NonNull
    public final RecyclerView rvStatistics;

    @NonNull
    public final TextView viewMore;

    private Ailink0001FragmentHomeUserRecordBinding(@NonNull FrameLayout rootView, @NonNull ViewStub emptyView, @NonNull ScrollView viewData, @NonNull TextView tvSelectValue, @NonNull TextView tvUnit, @NonNull TextView tvSelectTime, @NonNull SphyLineChartScrollView lineChartView, @NonNull RecyclerView rvStatistics, @NonNull TextView viewMore) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.viewData = viewData;
        this.tvSelectValue = tvSelectValue;
        this.tvUnit = tvUnit;
        this.tvSelectTime = tvSelectTime;
        this.lineChartView = lineChartView;
        this.rvStatistics = rvStatistics;
        this.viewMore = viewMore;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Ailink0001FragmentHomeUserRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent serves the inflater only for LayoutParams. When attachToParent is true, addView
     * is called on it directly, so it must then be non-null.
     */
    @NonNull
    public static Ailink0001FragmentHomeUserRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ailink_0001_fragment_home_user_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from empty_view to view_more. If the empty stub has already been inflated it is
     * gone from the tree, so the first lookup fails and the exception names empty_view before any
     * other view is checked.
     */
    @NonNull
    public static Ailink0001FragmentHomeUserRecordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.empty_view;
            ViewStub emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.view_data;
            ScrollView viewData = ViewBindings.findChildViewById(rootView, id);
            if (viewData == null) {
                break missingId;
            }
            id = R.id.tv_select_value;
            TextView tvSelectValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectValue == null) {
                break missingId;
            }
            id = R.id.tv_unit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }
            id = R.id.tv_select_time;
            TextView tvSelectTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectTime == null) {
                break missingId;
            }
            id = R.id.line_chart_view;
            SphyLineChartScrollView lineChartView = ViewBindings.findChildViewById(rootView, id);
            if (lineChartView == null) {
                break missingId;
            }
            id = R.id.rv_statistics;
            RecyclerView rvStatistics = ViewBindings.findChildViewById(rootView, id);
            if (rvStatistics == null) {
                break missingId;
            }
            id = R.id.view_more;
            TextView viewMore = ViewBindings.findChildViewById(rootView, id);
            if (viewMore == null) {
                break missingId;
            }
            // All eight views were found by this point; the root must be a FrameLayout, or this
            // cast throws a ClassCastException.
            return new Ailink0001FragmentHomeUserRecordBinding((FrameLayout) rootView, emptyView, viewData, tvSelectValue, tvUnit, tvSelectTime, lineChartView, rvStatistics, viewMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
