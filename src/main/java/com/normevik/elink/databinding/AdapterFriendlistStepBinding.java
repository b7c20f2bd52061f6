/*
 * Wraps the adapter_friendlist_step layout, whose root ConstraintLayout holds two LinearLayouts
 * and six TextViews that are looked up by id. inflate builds the tree and hands the root to bind.
 * bind resolves each child in a fixed order and builds the binding only once all eight are found.
 * If one is missing, bind reports that one by resource name in a NullPointerException. clAdapter
 * is the root itself, the same object getRoot() returns.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

/**
 * A view Binding object class for the layout file adapter_friendlist_step.xml
 */
public final class AdapterFriendlistStepBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clAdapter;

    @NonNull
    public final LinearLayout llSport;

    @NonNull
    public final LinearLayout llStep;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvKcal;

    @NonNull
    public final TextView tvSport0;

    @NonNull
    public final TextView tvSport2;

    @NonNull
    public final TextView tvSport3;

    @NonNull
    public final TextView tvStep;

    /**
     * Private; bind calls it only after every child lookup has returned non-null, so all fields
     * are set and non-null.
     */
    private AdapterFriendlistStepBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ConstraintLayout clAdapter, @NonNull LinearLayout llSport, @NonNull LinearLayout llStep,
                                         @NonNull TextView tvDistance, @NonNull TextView tvKcal, @NonNull TextView tvSport0,
                                         @NonNull TextView tvSport2, @NonNull TextView tvSport3, @NonNull TextView tvStep) {
        this.rootView = rootView;
        this.clAdapter = clAdapter;
        this.llSport = llSport;
        this.llStep = llStep;
        this.tvDistance = tvDistance;
        this.tvKcal = tvKcal;
        this.tvSport0 = tvSport0;
        this.tvSport2 = tvSport2;
        this.tvSport3 = tvSport3;
        this.tvStep = tvStep;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterFriendlistStepBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the root is detached, and the caller places getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterFriendlistStepBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the parent supplies only layout
        // params; the explicit addView below attaches it when attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_friendlist_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterFriendlistStepBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The root itself serves as clAdapter; a root of another type fails here with a
            // ClassCastException before any lookup.
            ConstraintLayout clAdapter = (ConstraintLayout) rootView;
            // Each lookup first stores its id in id, so a break carries the id of the view that
            // was not found. Lookups run ll_sport, ll_step, tv_distance, tv_kcal, tv_sport_0,
            // tv_sport_2, tv_sport_3 and then tv_step. If both tv_kcal and tv_step are absent, the
            // block exits at tv_kcal and only that id is reported.
            id = R.id.ll_sport;
            LinearLayout llSport = ViewBindings.findChildViewById(rootView, id);
            if (llSport == null) {
                break missingId;
            }
            id = R.id.ll_step;
            LinearLayout llStep = ViewBindings.findChildViewById(rootView, id);
            if (llStep == null) {
                break missingId;
            }
            id = R.id.tv_distance;
            TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }
            id = R.id.tv_kcal;
            TextView tvKcal = ViewBindings.findChildViewById(rootView, id);
            if (tvKcal == null) {
                break missingId;
            }
            id = R.id.tv_sport_0;
            TextView tvSport0 = ViewBindings.findChildViewById(rootView, id);
            if (tvSport0 == null) {
                break missingId;
            }
            id = R.id.tv_sport_2;
            TextView tvSport2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSport2 == null) {
                break missingId;
            }
            id = R.id.tv_sport_3;
            TextView tvSport3 = ViewBindings.findChildViewById(rootView, id);
            if (tvSport3 == null) {
                break missingId;
            }
            id = R.id.tv_step;
            TextView tvStep = ViewBindings.findChildViewById(rootView, id);
            if (tvStep == null) {
                break missingId;
            }
            // Reached only when all eight lookups succeeded.
            return new AdapterFriendlistStepBinding((ConstraintLayout) rootView, clAdapter, llSport,
                    llStep, tvDistance, tvKcal, tvSport0, tvSport2, tvSport3, tvStep);
        }
        // Runs only after a break; getResourceName turns the id into package:type/name form so the
        // message shows a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
