/*
 * Binds the activity_new_user_data_step layout to seventeen typed child views under a
 * ConstraintLayout root. These include three nested ConstraintLayouts, a back image, twelve text
 * views, and two views of the app's own classes, viewData and viewTarget. Both inflate overloads
 * end in bind, which resolves every id before building an instance and otherwise throws naming the
 * first missing one. The instance only holds the views; it fills in no values.
 */
package com.normevik.elink.databinding;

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

import com.normevik.elink.R;
import com.normevik.elink.views.NewUserDataStepLineView;
import com.normevik.elink.views.NewUserDataStepTargetView;

public final class ActivityNewUserDataStepBinding implements ViewBinding {
    /**
     * The same view handed to bind; getRoot returns it, and it is not exposed as a field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * consCal, consDistance and consTop are nested ConstraintLayouts inside the root, so the
     * layout must declare each of those ids on a ConstraintLayout or a subclass.
     */
    @NonNull
    public final ConstraintLayout consCal;

    @NonNull
    public final ConstraintLayout consDistance;

    @NonNull
    public final ConstraintLayout consTop;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvCal;

    @NonNull
    public final TextView tvCalValue;

    @NonNull
    public final TextView tvDataStep;

    @NonNull
    public final TextView tvDataStepUnit;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvDistanceValue;

    @NonNull
    public final TextView tvEva;

    @NonNull
    public final TextView tvStep;

    @NonNull
    public final TextView tvTarget;

    @NonNull
    public final TextView tvTitle;

    /**
     * Must be a NewUserDataStepLineView in the layout; a different class under view_data makes
     * bind throw ClassCastException at the assignment.
     */
    @NonNull
    public final NewUserDataStepLineView viewData;

    /**
     * Likewise bound to view_target and required to be a NewUserDataStepTargetView or a subclass.
     */
    @NonNull
    public final NewUserDataStepTargetView viewTarget;

    /**
     * Parameters follow the root and then the alphabetical order of the ids that bind resolves.
     * Being private, the constructor is only reached after all seventeen lookups returned
     * non-null, so no field is ever null.
     */
    private ActivityNewUserDataStepBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout consCal, @NonNull ConstraintLayout consDistance,
            @NonNull ConstraintLayout consTop, @NonNull ImageView ivBack, @NonNull TextView tvCal,
            @NonNull TextView tvCalValue, @NonNull TextView tvDataStep,
            @NonNull TextView tvDataStepUnit, @NonNull TextView tvDate,
            @NonNull TextView tvDistance, @NonNull TextView tvDistanceValue,
            @NonNull TextView tvEva, @NonNull TextView tvStep, @NonNull TextView tvTarget,
            @NonNull TextView tvTitle, @NonNull NewUserDataStepLineView viewData,
            @NonNull NewUserDataStepTargetView viewTarget) {
        this.rootView = rootView;
        this.consCal = consCal;
        this.consDistance = consDistance;
        this.consTop = consTop;
        this.ivBack = ivBack;
        this.tvCal = tvCal;
        this.tvCalValue = tvCalValue;
        this.tvDataStep = tvDataStep;
        this.tvDataStepUnit = tvDataStepUnit;
        this.tvDate = tvDate;
        this.tvDistance = tvDistance;
        this.tvDistanceValue = tvDistanceValue;
        this.tvEva = tvEva;
        this.tvStep = tvStep;
        this.tvTarget = tvTarget;
        this.tvTitle = tvTitle;
        this.viewData = viewData;
        this.viewTarget = viewTarget;
    }

    /**
     * Returns the ConstraintLayout received by bind, typically the view handed to setContentView
     * or added to a parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewUserDataStepBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, so the returned root has no layout params from
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewUserDataStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false in every case; parent, when given, only supplies layout
        // params. The manual addView that follows needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_new_user_data_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewUserDataStepBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Ids are checked alphabetically from cons_cal to view_target; with several views absent,
        // the alphabetically first one decides the message.
        missingId: {
            id = R.id.cons_cal;
            ConstraintLayout consCal = ViewBindings.findChildViewById(rootView, id);
            if (consCal == null) {
                break missingId;
            }

            id = R.id.cons_distance;
            ConstraintLayout consDistance = ViewBindings.findChildViewById(rootView, id);
            if (consDistance == null) {
                break missingId;
            }

            id = R.id.cons_top;
            ConstraintLayout consTop = ViewBindings.findChildViewById(rootView, id);
            if (consTop == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_cal;
            TextView tvCal = ViewBindings.findChildViewById(rootView, id);
            if (tvCal == null) {
                break missingId;
            }

            id = R.id.tv_cal_value;
            TextView tvCalValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCalValue == null) {
                break missingId;
            }

            // tv_data_step is checked before tv_date because "data" sorts before "date", so if
            // both are missing the exception names tv_data_step.
            id = R.id.tv_data_step;
            TextView tvDataStep = ViewBindings.findChildViewById(rootView, id);
            if (tvDataStep == null) {
                break missingId;
            }

            id = R.id.tv_data_step_unit;
            TextView tvDataStepUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvDataStepUnit == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_distance;
            TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tv_distance_value;
            TextView tvDistanceValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDistanceValue == null) {
                break missingId;
            }

            id = R.id.tv_eva;
            TextView tvEva = ViewBindings.findChildViewById(rootView, id);
            if (tvEva == null) {
                break missingId;
            }

            id = R.id.tv_step;
            TextView tvStep = ViewBindings.findChildViewById(rootView, id);
            if (tvStep == null) {
                break missingId;
            }

            id = R.id.tv_target;
            TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
            if (tvTarget == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_data;
            NewUserDataStepLineView viewData = ViewBindings.findChildViewById(rootView, id);
            if (viewData == null) {
                break missingId;
            }

            id = R.id.view_target;
            NewUserDataStepTargetView viewTarget = ViewBindings.findChildViewById(rootView, id);
            if (viewTarget == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here even after every child was found.
            return new ActivityNewUserDataStepBinding((ConstraintLayout) rootView, consCal,
                    consDistance, consTop, ivBack, tvCal, tvCalValue, tvDataStep, tvDataStepUnit,
                    tvDate, tvDistance, tvDistanceValue, tvEva, tvStep, tvTarget, tvTitle, viewData,
                    viewTarget);
        }
        // Only reached by a break, so id still names the failed lookup. For example, if the first
        // sixteen ids resolve but view_target does not, id is R.id.view_target, and
        // getResourceName gives its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
