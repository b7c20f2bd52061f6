/*
 * Binds a description layout, whose root is a LinearLayout, to three typed child views: a
 * MyTextHintImage title and two TextViews. inflate creates the tree and passes it to bind, which
 * finds each child by id and fails fast, naming the first missing one. The private constructor
 * only stores the found references, so every instance has all three set.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.normevik.modulebase.widget.MyTextHintImage;

public final class SecondaryBloodSugarLayoutDescBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MyTextHintImage tvDescTitle;

    @NonNull
    public final TextView tvOnlyTip;

    @NonNull
    public final TextView tvTypeDescription;

    /**
     * Reached only from bind once all three lookups have returned views.
     */
    private SecondaryBloodSugarLayoutDescBinding(@NonNull LinearLayout rootView,
            @NonNull MyTextHintImage tvDescTitle, @NonNull TextView tvOnlyTip,
            @NonNull TextView tvTypeDescription) {
        this.rootView = rootView;
        this.tvDescTitle = tvDescTitle;
        this.tvOnlyTip = tvOnlyTip;
        this.tvTypeDescription = tvTypeDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the root is returned detached and without layout params built from its
     * attributes.
     */
    @NonNull
    public static SecondaryBloodSugarLayoutDescBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecondaryBloodSugarLayoutDescBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the result is the layout root; any attaching is done by
        // the addView below.
        View root = inflater.inflate(R.layout.secondary_blood_sugar_layout_desc, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated tree of this layout and only reads it.
     */
    @NonNull
    public static SecondaryBloodSugarLayoutDescBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Order is tv_desc_title, tv_only_tip, tv_type_description. If tv_only_tip is missing, id
        // is R.id.tv_only_tip when the block is left, and the third lookup never runs.
        missingId: {
            id = R.id.tv_desc_title;
            // The generic result is cast to MyTextHintImage on assignment, so a different view
            // class under this id throws ClassCastException rather than breaking out.
            MyTextHintImage tvDescTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDescTitle == null) {
                break missingId;
            }

            id = R.id.tv_only_tip;
            TextView tvOnlyTip = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlyTip == null) {
                break missingId;
            }

            id = R.id.tv_type_description;
            TextView tvTypeDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeDescription == null) {
                break missingId;
            }

            return new SecondaryBloodSugarLayoutDescBinding((LinearLayout) rootView, tvDescTitle,
                    tvOnlyTip, tvTypeDescription);
        }
        // id still holds the failing id, which getResourceName turns into its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
