/*
 * Binds the single-member history screen's layout to its back icon, title text and
 * DeleteRecyclerView. inflate loads the layout and passes the root to bind. bind resolves the
 * three children in order and throws a NullPointerException naming the first ID it cannot find.
 */
package com.normevik.moduleWifiSphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.normevik.modulebase.widget.DeleteRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.moduleWifiSphygmometer.R;

/**
 * View binding of sphymometer_wifi_activity_whose_sphy_list: one member's history: back, title and the readings (slide a reading left to delete it).
 */
public final class SphymometerWifiActivityWhoseSphyListBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout without a check, so the layout's top-level element must
     * be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final DeleteRecyclerView recyclerView;

    private SphymometerWifiActivityWhoseSphyListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull DeleteRecyclerView recyclerView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SphymometerWifiActivityWhoseSphyListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so any layout_ attributes on the XML root are not applied until the
        // caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SphymometerWifiActivityWhoseSphyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView below, after inflation has
        // already happened.
        View root = inflater.inflate(R.layout.sphymometer_wifi_activity_whose_sphy_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SphymometerWifiActivityWhoseSphyListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so after a break it names exactly the view that was
            // absent.
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            // The found view is not type-checked beyond the generic return: if recycler_view were
            // some other class, this assignment would throw ClassCastException, not the
            // missing-view error.
            DeleteRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new SphymometerWifiActivityWhoseSphyListBinding((LinearLayout) rootView, ivBack, tvTitle, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
