/*
 * Holds typed references to the views of the layout_keep_alive_tips layout: a CardView root and
 * three text views. The inflate overloads create the tree and delegate to bind. bind checks for
 * each text view in turn and either builds the instance or throws, naming the first view it could
 * not find. Fields are final and public, except the root, which is exposed through getRoot.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class LayoutKeepAliveTipsBinding implements ViewBinding {
    /**
     * Not a looked-up child; it is the view passed to bind, cast to CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvLayoutKeepAliveTipsClose;

    @NonNull
    public final TextView tvLayoutKeepAliveTipsSet;

    @NonNull
    public final TextView tvLayoutKeepAliveTipsTitle;

    private LayoutKeepAliveTipsBinding(@NonNull CardView rootView,
            @NonNull TextView tvLayoutKeepAliveTipsClose,
            @NonNull TextView tvLayoutKeepAliveTipsSet,
            @NonNull TextView tvLayoutKeepAliveTipsTitle) {
        this.rootView = rootView;
        this.tvLayoutKeepAliveTipsClose = tvLayoutKeepAliveTipsClose;
        this.tvLayoutKeepAliveTipsSet = tvLayoutKeepAliveTipsSet;
        this.tvLayoutKeepAliveTipsTitle = tvLayoutKeepAliveTipsTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutKeepAliveTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the new tree detached and without layout params from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutKeepAliveTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root; attaching is left to
        // addView, which fails with a NullPointerException if attachToParent is true and parent is
        // null.
        View root = inflater.inflate(R.layout.layout_keep_alive_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutKeepAliveTipsBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path, with id still
        // holding the id that failed.
        missingId: {
            id = R.id.tv_layout_keep_alive_tips_close;
            TextView tvLayoutKeepAliveTipsClose = ViewBindings.findChildViewById(rootView, id);
            if (tvLayoutKeepAliveTipsClose == null) {
                break missingId;
            }

            id = R.id.tv_layout_keep_alive_tips_set;
            TextView tvLayoutKeepAliveTipsSet = ViewBindings.findChildViewById(rootView, id);
            if (tvLayoutKeepAliveTipsSet == null) {
                break missingId;
            }

            id = R.id.tv_layout_keep_alive_tips_title;
            TextView tvLayoutKeepAliveTipsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLayoutKeepAliveTipsTitle == null) {
                break missingId;
            }

            // The root cast happens only after all three lookups pass, so a missing child is
            // reported before a wrong root type would throw ClassCastException.
            return new LayoutKeepAliveTipsBinding((CardView) rootView,
                    tvLayoutKeepAliveTipsClose, tvLayoutKeepAliveTipsSet,
                    tvLayoutKeepAliveTipsTitle);
        }
        // Converts the numeric id into its resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
