/*
 * Binds the body-temperature data layout, the smallest of these four bindings. inflate builds the
 * view tree and always passes it to bind. bind finds seven required children by id, wrapping the
 * included no-data view in its own binding, and then stores them in public final fields through
 * the private constructor. A missing child, or a root that is not a ConstraintLayout, makes bind
 * throw rather than return a partial binding.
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

public final class MedicalFragmentDataBodyTemperatureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clData;

    @NonNull
    public final ImageView imgStatus;

    @NonNull
    public final MedicalFragmentNoDataBinding noData;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvValue;

    /**
     * The argument order must follow the call in bind, since four parameters are TextView and a
     * swap would still compile.
     */
    private MedicalFragmentDataBodyTemperatureBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clData, @NonNull ImageView imgStatus,
            @NonNull MedicalFragmentNoDataBinding noData, @NonNull TextView tvStatus,
            @NonNull TextView tvTime, @NonNull TextView tvUnit, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.clData = clData;
        this.imgStatus = imgStatus;
        this.noData = noData;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvUnit = tvUnit;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MedicalFragmentDataBodyTemperatureBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MedicalFragmentDataBodyTemperatureBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the call return the inflated layout, while a given parent still supplies its
        // layout params.
        View root = inflater.inflate(R.layout.medical_fragment_data_body_temperature, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MedicalFragmentDataBodyTemperatureBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // A null lookup breaks with id holding the failing view. For example, if tv_unit is
        // missing, the four earlier lookups succeed and the message names tv_unit.
        missingId: {
            id = R.id.cl_data;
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
            // The nested binding, not the raw included view, becomes the noData field.
            MedicalFragmentNoDataBinding binding_noData = MedicalFragmentNoDataBinding.bind(noData);

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The id is tv_Time with a capital T, so the layout must use that exact spelling.
            id = R.id.tv_Time;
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

            // The root cast throws ClassCastException if the top view is not a ConstraintLayout.
            return new MedicalFragmentDataBodyTemperatureBinding((ConstraintLayout) rootView,
                    clData, imgStatus, binding_noData, tvStatus, tvTime, tvUnit, tvValue);
        }
        // Turns the failing numeric id into its resource name, which is appended to the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
