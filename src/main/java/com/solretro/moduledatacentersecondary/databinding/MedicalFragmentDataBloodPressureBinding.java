/*
 * Binds the blood-pressure data layout to typed fields. inflate creates the view tree and always
 * hands it to bind. bind finds each of fourteen required children by id and only then builds an
 * instance holding them in public final fields. Next to the clData container and the nested
 * no-data binding, it holds three groups of three text views (dbp, sbp and heart rate), time and
 * value text views, and an ElinkArcSegmentsView. Any missing child, or a root that is not a
 * ConstraintLayout, makes bind throw instead of returning a partial binding.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.viewlib.other.ElinkArcSegmentsView;

/**
 * Every public field is final and non-null once construction finishes, since bind rejects a null
 * lookup before calling the constructor.
 */
public final class MedicalFragmentDataBloodPressureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clData;

    /**
     * Built by MedicalFragmentNoDataBinding.bind from the view under R.id.no_data.
     */
    @NonNull
    public final MedicalFragmentNoDataBinding noData;

    @NonNull
    public final TextView tvDbp;

    @NonNull
    public final TextView tvDbpUnit;

    @NonNull
    public final TextView tvDbpValue;

    @NonNull
    public final TextView tvHeartRate;

    @NonNull
    public final TextView tvHeartRateUnit;

    @NonNull
    public final TextView tvHeartRateValue;

    @NonNull
    public final TextView tvSbp;

    @NonNull
    public final TextView tvSbpUnit;

    @NonNull
    public final TextView tvSbpValue;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvValue;

    /**
     * Found and stored like the text views; this class does no further setup on it.
     */
    @NonNull
    public final ElinkArcSegmentsView viewSegments;

    /**
     * The argument order must match the call in bind. Eleven parameters are TextView, so a swap
     * would compile and bind the wrong views.
     */
    private MedicalFragmentDataBloodPressureBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clData, @NonNull MedicalFragmentNoDataBinding noData,
            @NonNull TextView tvDbp, @NonNull TextView tvDbpUnit, @NonNull TextView tvDbpValue,
            @NonNull TextView tvHeartRate, @NonNull TextView tvHeartRateUnit,
            @NonNull TextView tvHeartRateValue, @NonNull TextView tvSbp,
            @NonNull TextView tvSbpUnit, @NonNull TextView tvSbpValue, @NonNull TextView tvTime,
            @NonNull TextView tvValue, @NonNull ElinkArcSegmentsView viewSegments) {
        this.rootView = rootView;
        this.clData = clData;
        this.noData = noData;
        this.tvDbp = tvDbp;
        this.tvDbpUnit = tvDbpUnit;
        this.tvDbpValue = tvDbpValue;
        this.tvHeartRate = tvHeartRate;
        this.tvHeartRateUnit = tvHeartRateUnit;
        this.tvHeartRateValue = tvHeartRateValue;
        this.tvSbp = tvSbp;
        this.tvSbpUnit = tvSbpUnit;
        this.tvSbpValue = tvSbpValue;
        this.tvTime = tvTime;
        this.tvValue = tvValue;
        this.viewSegments = viewSegments;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MedicalFragmentDataBloodPressureBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MedicalFragmentDataBloodPressureBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated layout as the return value, while a given parent still provides
        // its layout params; the view is attached below only on request.
        View root = inflater.inflate(R.layout.medical_fragment_data_blood_pressure, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every instance passes through bind, so each has been checked for all fourteen children.
        return bind(root);
    }

    @NonNull
    public static MedicalFragmentDataBloodPressureBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Each null lookup breaks here with id still set to the view that failed. For example, if
        // view_segments is missing, all thirteen earlier lookups succeed, the last check breaks,
        // and the message names view_segments.
        missingId: {
            id = R.id.cl_data;
            ConstraintLayout clData = ViewBindings.findChildViewById(rootView, id);
            if (clData == null) {
                break missingId;
            }

            id = R.id.no_data;
            View noData = ViewBindings.findChildViewById(rootView, id);
            if (noData == null) {
                break missingId;
            }
            // The included view is bound separately; its binding replaces the raw view in the
            // stored fields.
            MedicalFragmentNoDataBinding binding_noData = MedicalFragmentNoDataBinding.bind(noData);

            id = R.id.tv_dbp;
            TextView tvDbp = ViewBindings.findChildViewById(rootView, id);
            if (tvDbp == null) {
                break missingId;
            }

            id = R.id.tv_dbp_unit;
            TextView tvDbpUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvDbpUnit == null) {
                break missingId;
            }

            id = R.id.tv_dbp_value;
            TextView tvDbpValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDbpValue == null) {
                break missingId;
            }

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

            id = R.id.tv_sbp;
            TextView tvSbp = ViewBindings.findChildViewById(rootView, id);
            if (tvSbp == null) {
                break missingId;
            }

            id = R.id.tv_sbp_unit;
            TextView tvSbpUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSbpUnit == null) {
                break missingId;
            }

            id = R.id.tv_sbp_value;
            TextView tvSbpValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSbpValue == null) {
                break missingId;
            }

            // Looks up tv_Time with a capital T, matching the blood-oxygen and temperature
            // bindings but not the body-fat one.
            id = R.id.tv_Time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            id = R.id.view_segments;
            // The generic lookup is typed as ElinkArcSegmentsView, so a different view class under
            // this id fails with ClassCastException.
            ElinkArcSegmentsView viewSegments = ViewBindings.findChildViewById(rootView, id);
            if (viewSegments == null) {
                break missingId;
            }

            // Requires the root itself to be a ConstraintLayout, otherwise the cast throws after
            // all lookups passed.
            return new MedicalFragmentDataBloodPressureBinding((ConstraintLayout) rootView, clData,
                    binding_noData, tvDbp, tvDbpUnit, tvDbpValue, tvHeartRate, tvHeartRateUnit,
                    tvHeartRateValue, tvSbp, tvSbpUnit, tvSbpValue, tvTime, tvValue, viewSegments);
        }
        // Converts the failing numeric id to its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
