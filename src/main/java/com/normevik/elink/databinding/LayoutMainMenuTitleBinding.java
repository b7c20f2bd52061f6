/*
 * Holds typed references to the views of the layout_main_menu_title layout: a LinearLayoutCompat
 * root, a RoundBgTextView and a TextView. inflate creates the tree and calls bind, which finds
 * both children by id before building the instance. bind can also wrap a tree inflated elsewhere,
 * as long as it has both ids and a LinearLayoutCompat root.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.RoundBgTextView;

public final class LayoutMainMenuTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RoundBgTextView imgHomeTopIc;

    @NonNull
    public final TextView tvHomeTopName;

    private LayoutMainMenuTitleBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull RoundBgTextView imgHomeTopIc, @NonNull TextView tvHomeTopName) {
        this.rootView = rootView;
        this.imgHomeTopIc = imgHomeTopIc;
        this.tvHomeTopName = tvHomeTopName;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMainMenuTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMainMenuTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root that parent's layout params,
        // while inflate still returns the root itself. A true attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_main_menu_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMainMenuTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup assigns id first, so a break reports exactly the view that was absent.
            id = R.id.img_home_top_ic;
            RoundBgTextView imgHomeTopIc = ViewBindings.findChildViewById(rootView, id);
            if (imgHomeTopIc == null) {
                break missingId;
            }

            id = R.id.tv_home_top_name;
            TextView tvHomeTopName = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeTopName == null) {
                break missingId;
            }

            // The cast to LinearLayoutCompat runs after both children are found; a different root
            // type throws ClassCastException here.
            return new LayoutMainMenuTitleBinding((LinearLayoutCompat) rootView, imgHomeTopIc,
                    tvHomeTopName);
        }
        // For example, if tv_home_top_name is absent, this message ends in id/tv_home_top_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
