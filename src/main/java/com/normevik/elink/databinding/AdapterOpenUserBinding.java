/*
 * Wraps the adapter_open_user layout: a CheckBox, a RoundBgTextView and a TextView inside a root
 * ConstraintLayout. inflate creates the tree and hands the root to bind. bind resolves the three
 * children in order and builds the binding only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id. Unlike some sibling bindings, the root is
 * reachable only through getRoot().
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.RoundBgTextView;

/**
 * A view Binding object class for the layout file adapter_open_user.xml
 */
public final class AdapterOpenUserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbSelect;

    @NonNull
    public final RoundBgTextView roundBgTextView;

    @NonNull
    public final TextView tvName;

    private AdapterOpenUserBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbSelect,
                                   @NonNull RoundBgTextView roundBgTextView, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.roundBgTextView = roundBgTextView;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterOpenUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent supplying layout params; the caller attaches getRoot()
        // later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterOpenUserBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so only layout params come from the parent; attachment happens
        // through addView when attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_open_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterOpenUserBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // Lookups run cb_select, roundBgTextView and then tv_name, each storing its id first
            // so a break reports the right view.
            id = R.id.cb_select;
            CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = R.id.roundBgTextView;
            RoundBgTextView roundBgTextView = ViewBindings.findChildViewById(rootView, id);
            if (roundBgTextView == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups, so a root of the wrong type with all
            // children present fails with a ClassCastException at this point.
            return new AdapterOpenUserBinding((ConstraintLayout) rootView, cbSelect, roundBgTextView,
                    tvName);
        }
        // Reached only on a break; getResourceName gives the package:type/name form of the missing
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
