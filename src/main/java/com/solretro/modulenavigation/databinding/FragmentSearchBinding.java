/*
 * Declares the binding for the fragment_search layout. It holds a RecyclerView and a divider view,
 * plus bindable OnItemClick and SearchViewModel fields that a subclass stores and rebinds through
 * the abstract setters. The static inflate and bind methods all funnel into ViewDataBinding with
 * the default DataBindingUtil component unless a component object is given.
 */
package com.solretro.modulenavigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulenavigation.R;
import com.solretro.modulenavigation.base.OnItemClick;
import com.solretro.modulenavigation.fragment.search.SearchViewModel;

public abstract class FragmentSearchBinding extends ViewDataBinding {

    @Bindable
    protected OnItemClick mOnItemClick;

    @Bindable
    protected SearchViewModel mViewModel;

    @NonNull
    public final RecyclerView rvSearch;

    @NonNull
    public final View viewDividerSearch;

    /**
     * The int is passed straight to ViewDataBinding as its count of observed local fields.
     */
    protected FragmentSearchBinding(Object obj, View view, int i, RecyclerView recyclerView, View view2) {
        super(obj, view, i);
        this.rvSearch = recyclerView;
        this.viewDividerSearch = view2;
    }

    public abstract void setOnItemClick(@Nullable OnItemClick onItemClick);

    public abstract void setViewModel(@Nullable SearchViewModel searchViewModel);

    @Nullable
    public SearchViewModel getViewModel() {
        return this.mViewModel;
    }

    @Nullable
    public OnItemClick getOnItemClick() {
        return this.mOnItemClick;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The boolean decides whether the inflated view is attached to viewGroup.
        return (FragmentSearchBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_search, viewGroup, z, obj);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and without attaching.
        return (FragmentSearchBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_search, null, false, obj);
    }

    public static FragmentSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object obj) {
        // Checks the view against the fragment_search layout and returns its binding.
        return (FragmentSearchBinding) bind(obj, view, R.layout.fragment_search);
    }
}
