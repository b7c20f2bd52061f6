/*
 * Binds the item_theme4_user_data_step layout, a card holding a content container and six text
 * views, to typed final fields. This binding has no image view. Both inflate overloads create the
 * root view and call bind, which searches seven child ids in order. bind stops at the first one
 * absent and throws, so a constructed instance always has all seven children.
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
 * 步数
 */
public final class ItemTheme4UserDataStepBinding implements ViewBinding {
    /**
     * The card returned by getRoot; it is private so callers reach it only as the ViewBinding
     * root.
     */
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
     * Only bind calls this constructor, after all seven children have been found.
     */
    private ItemTheme4UserDataStepBinding(@NonNull CardView rootView,
                                          @NonNull ConstraintLayout consContent, @NonNull TextView tvCal,
                                          @NonNull TextView tvCalTitle, @NonNull TextView tvDistance,
                                          @NonNull TextView tvDistanceTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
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
    public static ItemTheme4UserDataStepBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the caller must add the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme4UserDataStepBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the card rather than the parent. The
        // parent argument only supplies layout params to the root.
        View root = inflater.inflate(R.layout.item_theme4_user_data_step, parent, false);
        // When this flag is true, parent must be non-null, since the root is added to it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTheme4UserDataStepBinding bind(@NonNull View rootView) {
        // Each step writes its id here before the search, so after a break it identifies the
        // missing view.
        int id;
        // The labeled block lets any failed lookup jump to the shared error path below. For
        // example, a layout missing tv_distance_title breaks with id equal to
        // R.id.tv_distance_title after the first four lookups succeeded.
        missingId:
        {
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

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // The root must be a CardView for this cast; any other view type throws
            // ClassCastException.
            return new ItemTheme4UserDataStepBinding((CardView) rootView, consContent, tvCal,
                    tvCalTitle, tvDistance, tvDistanceTitle, tvTitle, tvValue);
        }
        // getResourceName turns the id into its full resource name, which the exception message
        // then carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
