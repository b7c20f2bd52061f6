/*
 * Binds one history list row's layout: a leading plain View, the date, pressure, pulse and unit
 * texts, and a delete icon. inflate loads the row and passes it to bind. bind checks the seven
 * children in order and throws on the first one missing, so every field of a returned binding is
 * non-null.
 */
package com.normevik.moduleWifiSphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.moduleWifiSphygmometer.R;

/**
 * View binding of sphymometer_wifi_rv_sphy_list_item: one reading of the history list (grade colour bar, time, pressure, pulse) with the delete button that slides in from the right.
 */
public final class SphymometerWifiRvSphyListItemBinding implements ViewBinding {
    /**
     * The row's top-level view. bind casts it to LinearLayout, so a row whose root is another type
     * fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed only as View, so any view class in the layout under view_start binds here. Callers can
     * set only View-level properties such as the background without casting.
     */
    @NonNull
    public final View viewStart;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvPressure;

    @NonNull
    public final TextView tvPressureUnit;

    @NonNull
    public final TextView tvBpm;

    @NonNull
    public final TextView tvBpmUnit;

    @NonNull
    public final ImageView ivDelete;

    /**
     * Private; bind is the only caller, and only after all seven lookups succeed.
     */
    private SphymometerWifiRvSphyListItemBinding(@NonNull LinearLayout rootView, @NonNull View viewStart, @NonNull TextView tvDate, @NonNull TextView tvPressure, @NonNull TextView tvPressureUnit, @NonNull TextView tvBpm, @NonNull TextView tvBpmUnit, @NonNull ImageView ivDelete) {
        this.rootView = rootView;
        this.viewStart = viewStart;
        this.tvDate = tvDate;
        this.tvPressure = tvPressure;
        this.tvPressureUnit = tvPressureUnit;
        this.tvBpm = tvBpm;
        this.tvBpmUnit = tvBpmUnit;
        this.ivDelete = ivDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SphymometerWifiRvSphyListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the row's layout_ attributes are not applied at inflation. A
        // RecyclerView adapter would normally use the three-argument form with the parent and
        // false instead.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SphymometerWifiRvSphyListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent builds the row's layout params while attachToRoot stays false. With
        // attachToParent true, addView attaches the row; a null parent then throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.sphymometer_wifi_rv_sphy_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SphymometerWifiRvSphyListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id. A break therefore leaves the failed ID there:
        // with tv_bpm absent, tv_pressure_unit has passed and tv_bpm_unit is never checked.
        missingId: {
            id = R.id.view_start;
            View viewStart = ViewBindings.findChildViewById(rootView, id);
            if (viewStart == null) {
                break missingId;
            }
            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tv_pressure;
            TextView tvPressure = ViewBindings.findChildViewById(rootView, id);
            if (tvPressure == null) {
                break missingId;
            }
            id = R.id.tv_pressure_unit;
            TextView tvPressureUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvPressureUnit == null) {
                break missingId;
            }
            id = R.id.tv_bpm;
            TextView tvBpm = ViewBindings.findChildViewById(rootView, id);
            if (tvBpm == null) {
                break missingId;
            }
            id = R.id.tv_bpm_unit;
            TextView tvBpmUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvBpmUnit == null) {
                break missingId;
            }
            id = R.id.iv_delete;
            // The delete icon is found like any other child. Whether it sits inside or beside the
            // visible row area does not affect binding.
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }
            return new SphymometerWifiRvSphyListItemBinding((LinearLayout) rootView, viewStart, tvDate, tvPressure, tvPressureUnit, tvBpm, tvBpmUnit, ivDelete);
        }
        // Reached only after a break. getResourceName gives a name of the form package:id/entry
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
