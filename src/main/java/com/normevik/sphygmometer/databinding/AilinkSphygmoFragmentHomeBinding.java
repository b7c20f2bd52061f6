/*
 * Exposes the home screen's views and included layouts as final fields, and provides the inflate
 * and bind factories for ailink_sphygmo_fragment_home. The screen covers a title bar, a user row,
 * battery, a tips icon, a claim text, three measure items, a measure button, a no-record block and
 * a data block. Six of the fields hold bindings of included layouts rather than views, so callers
 * reach their content one level down. The subclass fills the fields and keeps those six bindings
 * registered as children.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import com.normevik.modulebase.widget.RoundBgTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.sphygmometer.R;

/**
 * Data binding of ailink_sphygmo_fragment_home: the home tab: title bar, user row, battery, claim banner, live values, measure button and the latest reading.
 */
public abstract class AilinkSphygmoFragmentHomeBinding extends ViewDataBinding {
    /**
     * Binding of the included title bar layout; its views are reached through this field.
     */
    @NonNull
    public final AilinkSphygmoLayoutTitleBinding layoutSphygmoTitle;

    @NonNull
    public final LinearLayout llSphygmoUser;

    /**
     * The field is typed RoundBgTextView, so only that class's API is available through it.
     */
    @NonNull
    public final RoundBgTextView ivSphygmoAvatar;

    @NonNull
    public final TextView tvSphygmoUsername;

    @NonNull
    public final ImageView ivSphygmoChangeUser;

    @NonNull
    public final TextView tvSphygmoBattery;

    /**
     * A ConstraintLayout Group: a visibility change on it applies to every view the group
     * references.
     */
    @NonNull
    public final Group groupBattery;

    @NonNull
    public final ImageView ivSphygmoHomeTips;

    @NonNull
    public final TextView tvClaim;

    /**
     * This field and the next two come from one shared layout; the subclass assigns them from
     * slots 10, 11 and 12 in that order.
     */
    @NonNull
    public final AilinkSphygmoHomeMeasureItemBinding layoutSphygmoHigh;

    @NonNull
    public final AilinkSphygmoHomeMeasureItemBinding layoutSphygmoLow;

    @NonNull
    public final AilinkSphygmoHomeMeasureItemBinding layoutSphygmoPulse;

    @NonNull
    public final CardView cardSphygmoMeasure;

    @NonNull
    public final ImageView ivSphygmoMeasure;

    @NonNull
    public final TextView tvSphygmoMeasure;

    /**
     * Binding of the included no-record layout.
     */
    @NonNull
    public final AilinkSphygmoNoRecordBinding layoutSphygmoNoRecord;

    /**
     * Binding of the included ailink_shpygmo_home_data layout, the same layout that the report
     * screen includes.
     */
    @NonNull
    public final AilinkShpygmoHomeDataBinding layoutShpygmoHomeData;

    /**
     * Every field is assigned once here from views and bindings that the subclass has already
     * mapped and cast.
     */
    protected AilinkSphygmoFragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, AilinkSphygmoLayoutTitleBinding layoutSphygmoTitle, LinearLayout llSphygmoUser, RoundBgTextView ivSphygmoAvatar, TextView tvSphygmoUsername, ImageView ivSphygmoChangeUser, TextView tvSphygmoBattery, Group groupBattery, ImageView ivSphygmoHomeTips, TextView tvClaim, AilinkSphygmoHomeMeasureItemBinding layoutSphygmoHigh, AilinkSphygmoHomeMeasureItemBinding layoutSphygmoLow, AilinkSphygmoHomeMeasureItemBinding layoutSphygmoPulse, CardView cardSphygmoMeasure, ImageView ivSphygmoMeasure, TextView tvSphygmoMeasure, AilinkSphygmoNoRecordBinding layoutSphygmoNoRecord, AilinkShpygmoHomeDataBinding layoutShpygmoHomeData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutSphygmoTitle = layoutSphygmoTitle;
        this.llSphygmoUser = llSphygmoUser;
        this.ivSphygmoAvatar = ivSphygmoAvatar;
        this.tvSphygmoUsername = tvSphygmoUsername;
        this.ivSphygmoChangeUser = ivSphygmoChangeUser;
        this.tvSphygmoBattery = tvSphygmoBattery;
        this.groupBattery = groupBattery;
        this.ivSphygmoHomeTips = ivSphygmoHomeTips;
        this.tvClaim = tvClaim;
        this.layoutSphygmoHigh = layoutSphygmoHigh;
        this.layoutSphygmoLow = layoutSphygmoLow;
        this.layoutSphygmoPulse = layoutSphygmoPulse;
        this.cardSphygmoMeasure = cardSphygmoMeasure;
        this.ivSphygmoMeasure = ivSphygmoMeasure;
        this.tvSphygmoMeasure = tvSphygmoMeasure;
        this.layoutSphygmoNoRecord = layoutSphygmoNoRecord;
        this.layoutShpygmoHomeData = layoutShpygmoHomeData;
    }

    @NonNull
    public static AilinkSphygmoFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id selects which concrete binding is built; the default binding component is
        // used.
        return ViewDataBinding.<AilinkSphygmoFragmentHomeBinding>inflateInternal(inflater, R.layout.ailink_sphygmo_fragment_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AilinkSphygmoFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no attachment, and the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    public static AilinkSphygmoFragmentHomeBinding bind(@NonNull View view) {
        // The view must be the root of an inflated ailink_sphygmo_fragment_home layout for the
        // lookup and the cast to succeed.
        return (AilinkSphygmoFragmentHomeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ailink_sphygmo_fragment_home);
    }
}
