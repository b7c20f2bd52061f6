/*
 * Gives typed access to the item_theme4_user_data_sport layout: a card root, a content container,
 * a background image, and the text views tv_distance, tv_sub_title and tv_title. Both inflate
 * overloads produce the root and then rely on bind. bind checks five child ids in a fixed order
 * and throws on the first one absent. Instances hold only these final references, set once in the
 * constructor.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemTheme4UserDataSportBinding implements ViewBinding {
    /**
     * Private, and read only through getRoot as the card at the top of the layout.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout consContent;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so callers must go through bind, which has null-checked every child first.
     */
    private ItemTheme4UserDataSportBinding(@NonNull CardView rootView,
                                           @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
                                           @NonNull TextView tvDistance, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.consContent = consContent;
        this.ivBg = ivBg;
        this.tvDistance = tvDistance;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTheme4UserDataSportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attaching, so the root's layout params come from the
        // layout file alone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme4UserDataSportBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the inflated card is what gets
        // bound. The parent, when given, still shapes the root's layout params.
        View root = inflater.inflate(R.layout.item_theme4_user_data_sport, parent, false);
        // A true attachToParent requires a non-null parent, because the view is added to it here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTheme4UserDataSportBinding bind(@NonNull View rootView) {
        // Set before each search so that, when the label is left early, it holds the id of the
        // view that was missing.
        int id;
        missingId:
        {
            id = R.id.cons_content;
            ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
            if (consContent == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            // For example, if cons_content and iv_bg are found but tv_distance is not, the block
            // breaks with id equal to R.id.tv_distance and the last two views are never searched.
            id = R.id.tv_distance;
            TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all five children are found; the root must be a CardView, or this
            // cast throws ClassCastException.
            return new ItemTheme4UserDataSportBinding((CardView) rootView, consContent, ivBg, tvDistance,
                    tvSubTitle, tvTitle);
        }
        // Converts the id to its resource name so the exception message points at the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
