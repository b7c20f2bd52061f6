/*
 * Holds the four required children of the secondary_step_item_day layout, a progress bar and three
 * text views, under a ConstraintLayout root. It is used on its own through inflate, and also as
 * the nested layoutDayItem of the step record binding, which calls bind on the included view. bind
 * checks the children in a fixed order and throws on the first one absent, so a returned instance
 * never holds a null field.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

/**
 * 日 历史记录
 */
public final class SecondaryStepItemDayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvSteps;
    @NonNull
    public final TextView tvTarget;
    @NonNull
    public final TextView tvTargetGap;

    /**
     * Only bind calls this, after all four lookups have returned non-null views.
     */
    private SecondaryStepItemDayBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ProgressBar progressBar, @NonNull TextView tvSteps, @NonNull TextView tvTarget,
                                        @NonNull TextView tvTargetGap) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.tvSteps = tvSteps;
        this.tvTarget = tvTarget;
        this.tvTargetGap = tvTargetGap;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecondaryStepItemDayBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no container layout params are applied to the root, and attaching is
        // left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecondaryStepItemDayBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as this layout's root.
        // Attaching is done afterwards by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.secondary_step_item_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecondaryStepItemDayBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so the throw after the block reports exactly the
        // view whose lookup came back null.
        missingId:
        {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_steps;
            TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
            if (tvSteps == null) {
                break missingId;
            }

            id = R.id.tv_target;
            TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
            if (tvTarget == null) {
                break missingId;
            }

            id = R.id.tv_target_gap;
            TextView tvTargetGap = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetGap == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the passed view, including the
            // layout_day_item view handed in by the record binding, is not a ConstraintLayout.
            return new SecondaryStepItemDayBinding((ConstraintLayout) rootView, progressBar, tvSteps,
                    tvTarget, tvTargetGap);
        }
        // Example: with tv_steps and tv_target both missing, the checks stop at tv_steps, so only
        // that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
