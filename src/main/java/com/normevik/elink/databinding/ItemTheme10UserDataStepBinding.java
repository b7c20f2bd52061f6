/*
 * Wraps the item_theme10_user_data_step layout in typed references to its CardView root and seven
 * children: a ConstraintLayout and six TextViews, with no image views. inflate builds the tree and
 * passes it to bind, and bind can be used on an existing tree too. bind finds the children in a
 * fixed order. It either returns a binding with all of them or throws naming the first one not
 * found.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

/**
 * Each field is final and non-null after bind, so a binding stays tied to the tree it was built
 * from.
 */
public final class ItemTheme10UserDataStepBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout consContent;

    @NonNull
    public final TextView tvCal;

    @NonNull
    public final TextView tvCalTitle;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvDistanceTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    /**
     * Reached only from bind, after it has confirmed all seven child views exist.
     */
    private ItemTheme10UserDataStepBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout consContent, @NonNull TextView tvCal,
            @NonNull TextView tvCalTitle, @NonNull TextView tvDistance,
            @NonNull TextView tvDistanceTitle, @NonNull TextView tvTitle,
            @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.consContent = consContent;
        this.tvCal = tvCal;
        this.tvCalTitle = tvCalTitle;
        this.tvDistance = tvDistance;
        this.tvDistanceTitle = tvDistanceTitle;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTheme10UserDataStepBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: no parent supplies layout params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme10UserDataStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is hard-wired to false. The optional attach below therefore needs parent to
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_theme10_user_data_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTheme10UserDataStepBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.cons_content;
            // findChildViewById ignores rootView's own ID and searches only below it. A
            // non-ViewGroup root fails here and is reported as cons_content.
            ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
            if (consContent == null) {
                break missingId;
            }

            id = R.id.tv_cal;
            TextView tvCal = ViewBindings.findChildViewById(rootView, id);
            if (tvCal == null) {
                break missingId;
            }

            id = R.id.tv_cal_title;
            TextView tvCalTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCalTitle == null) {
                break missingId;
            }

            id = R.id.tv_distance;
            TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tv_distance_title;
            TextView tvDistanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDistanceTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_value;
            // Last lookup. If only tv_value is absent, the six lookups before it succeed before
            // bind throws.
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // The cast to CardView runs only when every lookup has passed. A root of another class
            // throws ClassCastException here.
            return new ItemTheme10UserDataStepBinding((CardView) rootView, consContent, tvCal,
                    tvCalTitle, tvDistance, tvDistanceTitle, tvTitle, tvValue);
        }
        // id holds the ID that failed. For example, when tv_distance is absent, the two lookups
        // before it succeed and the message ends in tv_distance.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
