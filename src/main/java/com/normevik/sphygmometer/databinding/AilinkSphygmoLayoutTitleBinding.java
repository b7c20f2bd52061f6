/*
 * Holds the title bar's views, two ImageViews, a TextView and a ProgressBar, as final fields set
 * once in the constructor. inflate creates a new tree through the default binding component, and
 * bind wraps an existing one. Showing or hiding the progress bar and the image is left to the
 * caller, since the layout binds no expressions.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.sphygmometer.R;

/**
 * Data binding of ailink_sphygmo_layout_title: the title bar of the home page: back, title, connection icon and its progress.
 */
public abstract class AilinkSphygmoLayoutTitleBinding extends ViewDataBinding {
    /**
     * An ImageView from binding slot 1.
     */
    @NonNull
    public final ImageView ivSphygmoLeft;

    /**
     * A TextView from slot 2.
     */
    @NonNull
    public final TextView tvSphygmoTitle;

    /**
     * A ProgressBar from slot 3; the caller switches it and the slot-4 image.
     */
    @NonNull
    public final ProgressBar pbSphygmoRight;

    /**
     * An ImageView from slot 4.
     */
    @NonNull
    public final ImageView ivSphygmoRight;

    /**
     * Parameters come in slot order 1 to 4.
     */
    protected AilinkSphygmoLayoutTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSphygmoLeft, TextView tvSphygmoTitle, ProgressBar pbSphygmoRight, ImageView ivSphygmoRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSphygmoLeft = ivSphygmoLeft;
        this.tvSphygmoTitle = tvSphygmoTitle;
        this.pbSphygmoRight = pbSphygmoRight;
        this.ivSphygmoRight = ivSphygmoRight;
    }

    /**
     * attachToRoot true adds the tree to root; false uses root only for layout parameters.
     */
    @NonNull
    public static AilinkSphygmoLayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AilinkSphygmoLayoutTitleBinding>inflateInternal(inflater, R.layout.ailink_sphygmo_layout_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the title bar is returned detached.
     */
    @NonNull
    public static AilinkSphygmoLayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view has to be this layout's root, since the result is cast.
     */
    public static AilinkSphygmoLayoutTitleBinding bind(@NonNull View view) {
        return (AilinkSphygmoLayoutTitleBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_sphygmo_layout_title);
    }
}
