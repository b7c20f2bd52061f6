/*
 * Wraps the adapter_problem_device layout: an ImageView and a TextView under a root LinearLayout.
 * inflate builds the tree and passes the root to bind. bind finds both children by id and
 * constructs the binding only if both exist; otherwise it throws a NullPointerException naming the
 * missing view.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

/**
 * A view Binding object class for the layout file adapter_problem_device.xml
 */
public final class AdapterProblemDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvName;

    private AdapterProblemDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
                                        @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterProblemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterProblemDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params; the root is added to it below when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_problem_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterProblemDeviceBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // If iv_icon is missing, the block exits with id still on iv_icon and tv_name is never
            // checked; only the first missing view is reported.
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The LinearLayout cast happens after both lookups, so a wrongly typed root fails here
            // with ClassCastException.
            return new AdapterProblemDeviceBinding((LinearLayout) rootView, ivIcon, tvName);
        }
        // Only a break reaches this; getResourceName turns id into package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
