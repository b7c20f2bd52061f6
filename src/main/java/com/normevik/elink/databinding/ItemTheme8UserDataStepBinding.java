/*
 * Binds the item_theme8_user_data_step layout to typed fields: a content ConstraintLayout, calorie
 * and distance texts each paired with a title text, and a NewUserDataStepTheme8View. Unlike the
 * other cards it has no background image. inflate builds the view tree, may attach it, and calls
 * bind, which checks six ids in order. The binding is created only when all of them are found;
 * otherwise an exception names the first missing id.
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
import com.normevik.elink.views.NewUserDataStepTheme8View;

/**
 * bind is the only way to get an instance, because the constructor is private.
 */
public final class ItemTheme8UserDataStepBinding implements ViewBinding {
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
    public final NewUserDataStepTheme8View viewStep;

    /**
     * bind calls this only with six views it has found, so every argument is non-null.
     */
    private ItemTheme8UserDataStepBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout consContent, @NonNull TextView tvCal,
            @NonNull TextView tvCalTitle, @NonNull TextView tvDistance,
            @NonNull TextView tvDistanceTitle, @NonNull NewUserDataStepTheme8View viewStep) {
        this.rootView = rootView;
        this.consContent = consContent;
        this.tvCal = tvCal;
        this.tvCalTitle = tvCalTitle;
        this.tvDistance = tvDistance;
        this.tvDistanceTitle = tvDistanceTitle;
        this.viewStep = viewStep;
    }

    /**
     * Returns the CardView that bind received, the outer view to place in a container.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Null parent and no attaching: the root's layout attributes are not turned into parent layout
     * params.
     */
    @NonNull
    public static ItemTheme8UserDataStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme8UserDataStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root layout params of the parent's type; the false flag makes
        // the inflater return the card rather than the parent.
        View root = inflater.inflate(R.layout.item_theme8_user_data_step, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here, since
            // parent is used unchecked.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is cons_content, tv_cal, tv_cal_title, tv_distance, tv_distance_title,
     * view_step. When tv_cal_title and view_step are both missing, the break at tv_cal_title comes
     * first, so that id alone is reported.
     */
    @NonNull
    public static ItemTheme8UserDataStepBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.cons_content;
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

            id = R.id.view_step;
            NewUserDataStepTheme8View viewStep = ViewBindings.findChildViewById(rootView, id);
            if (viewStep == null) {
                break missingId;
            }

            // Reached only if all six lookups succeeded; the cast throws ClassCastException if the
            // root is not a CardView.
            return new ItemTheme8UserDataStepBinding((CardView) rootView, consContent, tvCal,
                    tvCalTitle, tvDistance, tvDistanceTitle, viewStep);
        }
        // Converts the numeric id from the failed lookup into a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Binding either returns a complete object or throws here; no partial result is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
