/*
 * Binds the body-fat data layout to typed fields. inflate produces the view tree and passes it to
 * bind. bind finds ten required children by id and then stores them through the private
 * constructor. Two children are included layouts, layout_limbs and no_data, and each is wrapped in
 * its own nested binding. The others include a RecyclerView, an ElinkArcSegmentsView and several
 * text views. bind throws on the first missing id or on a root that is not a ConstraintLayout, so
 * a returned instance always has every field set.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.viewlib.other.ElinkArcSegmentsView;

public final class MedicalFragmentDataBodyFatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clData;

    /**
     * Binding built from the view under R.id.layout_limbs by
     * MedicalItemEightBodyLimbsBinding.bind.
     */
    @NonNull
    public final MedicalItemEightBodyLimbsBinding layoutLimbs;

    @NonNull
    public final MedicalFragmentNoDataBinding noData;

    /**
     * Only found here; this class attaches no adapter to it.
     */
    @NonNull
    public final RecyclerView rvMetrics;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvValue;

    @NonNull
    public final ElinkArcSegmentsView viewSegments;

    /**
     * The argument order must match the call in bind: the two nested bindings come before the
     * RecyclerView, and the five TextView parameters could be swapped without a compile error.
     */
    private MedicalFragmentDataBodyFatBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clData,
            @NonNull MedicalItemEightBodyLimbsBinding layoutLimbs,
            @NonNull MedicalFragmentNoDataBinding noData, @NonNull RecyclerView rvMetrics,
            @NonNull TextView tvMore, @NonNull TextView tvStatus, @NonNull TextView tvTime,
            @NonNull TextView tvUnit, @NonNull TextView tvValue,
            @NonNull ElinkArcSegmentsView viewSegments) {
        this.rootView = rootView;
        this.clData = clData;
        this.layoutLimbs = layoutLimbs;
        this.noData = noData;
        this.rvMetrics = rvMetrics;
        this.tvMore = tvMore;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvUnit = tvUnit;
        this.tvValue = tvValue;
        this.viewSegments = viewSegments;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MedicalFragmentDataBodyFatBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MedicalFragmentDataBodyFatBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated layout itself while still letting a non-null parent
        // supply its layout params.
        View root = inflater.inflate(R.layout.medical_fragment_data_body_fat, parent, false);
        // A null parent with attachToParent true makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MedicalFragmentDataBodyFatBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // The first null lookup breaks out with id naming that view. If tv_more is absent, for
        // example, the block stops after rv_metrics, and both nested bindings have already been
        // built.
        missingId: {
            id = R.id.cl_data;
            ConstraintLayout clData = ViewBindings.findChildViewById(rootView, id);
            if (clData == null) {
                break missingId;
            }

            id = R.id.layout_limbs;
            View layoutLimbs = ViewBindings.findChildViewById(rootView, id);
            if (layoutLimbs == null) {
                break missingId;
            }
            // Runs only after the included view exists; the nested binding is what the constructor
            // receives.
            MedicalItemEightBodyLimbsBinding binding_layoutLimbs = MedicalItemEightBodyLimbsBinding.bind(layoutLimbs);

            id = R.id.no_data;
            View noData = ViewBindings.findChildViewById(rootView, id);
            if (noData == null) {
                break missingId;
            }
            // Second nested binding, made the same way from the no-data include.
            MedicalFragmentNoDataBinding binding_noData = MedicalFragmentNoDataBinding.bind(noData);

            id = R.id.rv_metrics;
            RecyclerView rvMetrics = ViewBindings.findChildViewById(rootView, id);
            if (rvMetrics == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // Looks up tv_time in lower case, unlike the tv_Time id used by the other three
            // bindings, so the layout must use this spelling.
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

            id = R.id.view_segments;
            ElinkArcSegmentsView viewSegments = ViewBindings.findChildViewById(rootView, id);
            if (viewSegments == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout's top
            // view is another type.
            return new MedicalFragmentDataBodyFatBinding((ConstraintLayout) rootView, clData,
                    binding_layoutLimbs, binding_noData, rvMetrics, tvMore, tvStatus, tvTime, tvUnit,
                    tvValue, viewSegments);
        }
        // getResourceName turns the failing id into its resource name for the message and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
