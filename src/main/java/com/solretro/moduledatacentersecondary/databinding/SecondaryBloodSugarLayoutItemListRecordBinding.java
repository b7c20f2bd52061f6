/*
 * Binds one blood-sugar list record layout, rooted at a ConstraintLayout, to nine typed child
 * views. Compared with the blood-pressure record, these include an icon image and a period text.
 * inflate produces the tree and bind finds each child by id in field order. bind stops with an
 * exception naming the first missing id, or fails at the root cast, so the private constructor
 * only ever receives non-null views.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryBloodSugarLayoutItemListRecordBinding implements ViewBinding {
    /**
     * Top view of the record, exposed through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is final and assigned from bind's lookups, so all nine are non-null after
     * construction.
     */
    @NonNull
    public final ConstraintLayout clItemData;

    @NonNull
    public final ConstraintLayout clItemDelete;

    @NonNull
    public final AppCompatImageView imgDataDelete;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final TextView tvPeriod;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvValue;

    /**
     * Private; bind is the only caller and passes views it has already found.
     */
    private SecondaryBloodSugarLayoutItemListRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clItemData, @NonNull ConstraintLayout clItemDelete,
            @NonNull AppCompatImageView imgDataDelete, @NonNull ImageView imgIcon,
            @NonNull TextView tvPeriod, @NonNull TextView tvStatus, @NonNull TextView tvTime,
            @NonNull TextView tvUnit, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.clItemData = clItemData;
        this.clItemDelete = clItemDelete;
        this.imgDataDelete = imgDataDelete;
        this.imgIcon = imgIcon;
        this.tvPeriod = tvPeriod;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvUnit = tvUnit;
        this.tvValue = tvValue;
    }

    /**
     * Returns the root as a ConstraintLayout so no cast is needed.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is neither attached nor given layout params from its layout
     * attributes.
     */
    @NonNull
    public static SecondaryBloodSugarLayoutItemListRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecondaryBloodSugarLayoutItemListRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so the returned view is the record root; parent only
        // informs its layout params.
        View root = inflater.inflate(R.layout.secondary_blood_sugar_layout_item_list_record, parent, false);
        // Calling with attachToParent true and a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // The attach precedes bind, so a bind failure leaves the root inside parent.
        return bind(root);
    }

    /**
     * Only reads the tree; views may sit at any depth below rootView.
     */
    @NonNull
    public static SecondaryBloodSugarLayoutItemListRecordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // If tv_period is absent, the first four lookups succeed, id becomes R.id.tv_period, the
        // break fires, and tv_status through tv_value are not searched.
        missingId: {
            id = R.id.cl_item_data;
            ConstraintLayout clItemData = ViewBindings.findChildViewById(rootView, id);
            if (clItemData == null) {
                break missingId;
            }

            id = R.id.cl_item_delete;
            ConstraintLayout clItemDelete = ViewBindings.findChildViewById(rootView, id);
            if (clItemDelete == null) {
                break missingId;
            }

            id = R.id.img_data_delete;
            AppCompatImageView imgDataDelete = ViewBindings.findChildViewById(rootView, id);
            if (imgDataDelete == null) {
                break missingId;
            }

            id = R.id.img_icon;
            // Assignment casts the found view to ImageView; a view of another class under img_icon
            // throws ClassCastException here.
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.tv_period;
            TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvPeriod == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_unit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // The root's class is checked here, after all nine lookups.
            return new SecondaryBloodSugarLayoutItemListRecordBinding((ConstraintLayout) rootView,
                    clItemData, clItemDelete, imgDataDelete, imgIcon, tvPeriod, tvStatus, tvTime,
                    tvUnit, tvValue);
        }
        // Only a break reaches this line, so id identifies the missing view; getResourceName gives
        // its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
