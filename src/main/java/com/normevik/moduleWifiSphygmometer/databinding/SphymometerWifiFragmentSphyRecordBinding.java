/*
 * Binds the record fragment's layout: a claim banner container with its text, a ViewStub for the
 * empty state and a RecyclerView for the list. inflate loads the layout and passes the root to
 * bind. bind resolves the four children in order and either returns the binding or throws, naming
 * the first absent ID.
 */
package com.normevik.moduleWifiSphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.moduleWifiSphygmometer.R;

/**
 * View binding of sphymometer_wifi_fragment_sphy_record: the members' readings: the claim / connection banner and one trend card per member (or the empty state).
 */
public final class SphymometerWifiFragmentSphyRecordBinding implements ViewBinding {
    /**
     * Returned by getRoot; a fragment would return it from onCreateView. bind requires the root to
     * be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout consClaim;

    @NonNull
    public final TextView tvClaim;

    /**
     * Inflating a ViewStub replaces it in its parent, so this field keeps the stub object, not the
     * inflated content. bind must run before the stub is inflated; a later bind would fail here
     * unless the inflated layout carries the empty_view ID.
     */
    @NonNull
    public final ViewStub emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    private SphymometerWifiFragmentSphyRecordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout consClaim, @NonNull TextView tvClaim, @NonNull ViewStub emptyView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.consClaim = consClaim;
        this.tvClaim = tvClaim;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, layout_ attributes on the XML root are ignored until the view is placed in
     * a container.
     */
    @NonNull
    public static SphymometerWifiFragmentSphyRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SphymometerWifiFragmentSphyRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, and attaching is done by addView. A true attachToParent
        // with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.sphymometer_wifi_fragment_sphy_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SphymometerWifiFragmentSphyRecordBinding bind(@NonNull View rootView) {
        int id;
        // If both tv_claim and recycler_view were absent, the error names tv_claim only, because
        // the first break ends the lookups.
        missingId: {
            id = R.id.cons_claim;
            LinearLayout consClaim = ViewBindings.findChildViewById(rootView, id);
            if (consClaim == null) {
                break missingId;
            }
            id = R.id.tv_claim;
            TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
            if (tvClaim == null) {
                break missingId;
            }
            id = R.id.empty_view;
            ViewStub emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new SphymometerWifiFragmentSphyRecordBinding((LinearLayout) rootView, consClaim, tvClaim, emptyView, recyclerView);
        }
        // getResourceName turns the failed ID into a readable name; an ID unknown to the resources
        // throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
