/*
 * Abstract data-binding type for a screen whose root is a DrawerLayout and which holds a
 * ViewPager2, a bottom navigation bar and a RecyclerView. The static inflate and bind methods go
 * through ViewDataBinding with the default binding component, and that path creates the concrete
 * subclass registered for this layout id.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.sphygmometer.R;

/**
 * Data binding of ailink_sphygmo_activity_main: the module screen: a drawer of family members around the three tab pages.
 */
public abstract class AilinkSphygmoActivityMainBinding extends ViewDataBinding {
    /**
     * This field holds the root view itself, not a child looked up by id.
     */
    @NonNull
    public final DrawerLayout dlSphygmoMain;

    @NonNull
    public final ViewPager2 vpSphygmoMain;

    @NonNull
    public final BottomNavigationView bnvSphygmoMain;

    @NonNull
    public final RecyclerView rvSphygmoMainUser;

    /**
     * The superclass receives the root and the observed-field count; the four views are only
     * stored here.
     */
    protected AilinkSphygmoActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, DrawerLayout dlSphygmoMain, ViewPager2 vpSphygmoMain, BottomNavigationView bnvSphygmoMain, RecyclerView rvSphygmoMainUser) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dlSphygmoMain = dlSphygmoMain;
        this.vpSphygmoMain = vpSphygmoMain;
        this.bnvSphygmoMain = bnvSphygmoMain;
        this.rvSphygmoMainUser = rvSphygmoMainUser;
    }

    @NonNull
    public static AilinkSphygmoActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal returns the concrete binding for this layout, already linked to the
        // inflated root.
        return ViewDataBinding.<AilinkSphygmoActivityMainBinding>inflateInternal(inflater, R.layout.ailink_sphygmo_activity_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AilinkSphygmoActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Reuses an inflated tree of this layout; the layout id picks the concrete class.
     */
    public static AilinkSphygmoActivityMainBinding bind(@NonNull View view) {
        return (AilinkSphygmoActivityMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_sphygmo_activity_main);
    }
}
