/*
 * Binds the blood-oxygen data layout to typed fields. inflate builds the view tree from its layout
 * resource and always passes it to bind. bind finds each of the seventeen required children by id,
 * and only after every lookup succeeds does it call the private constructor, which stores them in
 * public final fields. The included no-data view is exposed as its own nested binding, not as a
 * raw view. A missing child, or a root that is not a ConstraintLayout, makes bind throw, so a
 * partly filled instance is never returned.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

/**
 * Instances are immutable holders. Each field is set once in the constructor and cannot be null,
 * because bind only reaches the constructor after every lookup has returned a view.
 */
public final class MedicalFragmentDataBloodOxygenBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot. It is the same view object that was passed to
     * bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clData;

    @NonNull
    public final ImageView imgStatus;

    /**
     * Holds the binding built from the view found under R.id.no_data, not the view itself.
     */
    @NonNull
    public final MedicalFragmentNoDataBinding noData;

    @NonNull
    public final TextView tvHeartRate;

    @NonNull
    public final TextView tvHeartRateUnit;

    @NonNull
    public final TextView tvHeartRateValue;

    @NonNull
    public final TextView tvPerfusionIndex;

    @NonNull
    public final TextView tvPerfusionIndexUnit;

    @NonNull
    public final TextView tvPerfusionIndexValue;

    @NonNull
    public final TextView tvRespiratoryRate;

    @NonNull
    public final TextView tvRespiratoryRateUnit;

    @NonNull
    public final TextView tvRespiratoryRateValue;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvValue;

    /**
     * Private, so bind is the only way to create an instance, and the constructor assigns without
     * checks. The argument order must match the call in bind: most parameters are TextView, so
     * swapping two of them would still compile and silently wire the wrong views.
     */
    private MedicalFragmentDataBloodOxygenBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clData, @NonNull ImageView imgStatus,
            @NonNull MedicalFragmentNoDataBinding noData, @NonNull TextView tvHeartRate,
            @NonNull TextView tvHeartRateUnit, @NonNull TextView tvHeartRateValue,
            @NonNull TextView tvPerfusionIndex, @NonNull TextView tvPerfusionIndexUnit,
            @NonNull TextView tvPerfusionIndexValue, @NonNull TextView tvRespiratoryRate,
            @NonNull TextView tvRespiratoryRateUnit, @NonNull TextView tvRespiratoryRateValue,
            @NonNull TextView tvStatus, @NonNull TextView tvTime, @NonNull TextView tvTitle,
            @NonNull TextView tvUnit, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.clData = clData;
        this.imgStatus = imgStatus;
        this.noData = noData;
        this.tvHeartRate = tvHeartRate;
        this.tvHeartRateUnit = tvHeartRateUnit;
        this.tvHeartRateValue = tvHeartRateValue;
        this.tvPerfusionIndex = tvPerfusionIndex;
        this.tvPerfusionIndexUnit = tvPerfusionIndexUnit;
        this.tvPerfusionIndexValue = tvPerfusionIndexValue;
        this.tvRespiratoryRate = tvRespiratoryRate;
        this.tvRespiratoryRateUnit = tvRespiratoryRateUnit;
        this.tvRespiratoryRateValue = tvRespiratoryRateValue;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvUnit = tvUnit;
        this.tvValue = tvValue;
    }

    /**
     * Returns the stored root, which inflate has already attached to the parent when
     * attachToParent was true.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params generated from a parent and is attached
     * nowhere.
     */
    @NonNull
    public static MedicalFragmentDataBloodOxygenBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MedicalFragmentDataBloodOxygenBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand makes this call return the inflated layout
        // itself. A non-null parent still supplies layout params for it. Passing true would return
        // the parent instead, which bind could not use.
        View root = inflater.inflate(R.layout.medical_fragment_data_blood_oxygen, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so a layout that lacks a required id fails at inflation
        // rather than later when a field is used.
        return bind(root);
    }

    @NonNull
    public static MedicalFragmentDataBloodOxygenBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // A failed lookup breaks out of this labeled block, and id still holds the id that failed;
        // reaching the return means every lookup passed. For example, if tv_title is absent, the
        // heart-rate, perfusion and respiratory views are found first, then the break skips the
        // constructor and the exception below names tv_title.
        missingId: {
            id = R.id.cl_data;
            // findChildViewById searches the root's children for the id. Its generic result is
            // taken as the declared local type, so a view of another class under this id throws
            // ClassCastException rather than being reported as missing.
            ConstraintLayout clData = ViewBindings.findChildViewById(rootView, id);
            if (clData == null) {
                break missingId;
            }

            id = R.id.img_status;
            ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgStatus == null) {
                break missingId;
            }

            id = R.id.no_data;
            View noData = ViewBindings.findChildViewById(rootView, id);
            if (noData == null) {
                break missingId;
            }
            // Only runs once the included view is known to exist. The binding it returns, not the
            // raw view, becomes the noData field.
            MedicalFragmentNoDataBinding binding_noData = MedicalFragmentNoDataBinding.bind(noData);

            id = R.id.tv_heart_rate;
            TextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartRate == null) {
                break missingId;
            }

            id = R.id.tv_heart_rate_unit;
            TextView tvHeartRateUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartRateUnit == null) {
                break missingId;
            }

            id = R.id.tv_heart_rate_value;
            TextView tvHeartRateValue = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartRateValue == null) {
                break missingId;
            }

            id = R.id.tv_perfusion_index;
            TextView tvPerfusionIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvPerfusionIndex == null) {
                break missingId;
            }

            id = R.id.tv_perfusion_index_unit;
            TextView tvPerfusionIndexUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvPerfusionIndexUnit == null) {
                break missingId;
            }

            id = R.id.tv_perfusion_index_value;
            TextView tvPerfusionIndexValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPerfusionIndexValue == null) {
                break missingId;
            }

            id = R.id.tv_respiratory_rate;
            TextView tvRespiratoryRate = ViewBindings.findChildViewById(rootView, id);
            if (tvRespiratoryRate == null) {
                break missingId;
            }

            id = R.id.tv_respiratory_rate_unit;
            TextView tvRespiratoryRateUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvRespiratoryRateUnit == null) {
                break missingId;
            }

            id = R.id.tv_respiratory_rate_value;
            TextView tvRespiratoryRateValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRespiratoryRateValue == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // This id is spelled tv_Time with a capital T, so the layout must use exactly that
            // spelling; the body-fat binding looks up tv_time instead.
            id = R.id.tv_Time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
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

            // The cast requires the layout's top view to be a ConstraintLayout; any other type
            // throws ClassCastException here even though every child was found.
            return new MedicalFragmentDataBloodOxygenBinding((ConstraintLayout) rootView, clData,
                    imgStatus, binding_noData, tvHeartRate, tvHeartRateUnit, tvHeartRateValue,
                    tvPerfusionIndex, tvPerfusionIndexUnit, tvPerfusionIndexValue, tvRespiratoryRate,
                    tvRespiratoryRateUnit, tvRespiratoryRateValue, tvStatus, tvTime, tvTitle,
                    tvUnit, tvValue);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable. It throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views are reported as NullPointerException, so a caller that wants to recover
        // must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
