/*
 * Wraps the adapter_my_message layout, whose root is a LinearLayout. inflate builds the tree and
 * passes the root to bind, which finds a RoundBgTextView, two TextViews and a plain View by id.
 * Only when all four are present does it build the binding; otherwise it throws a
 * NullPointerException naming the first missing id. The field ll is the root itself, so it and
 * getRoot() are one object.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.RoundBgTextView;

/**
 * A view Binding object class for the layout file adapter_my_message.xml
 */
public final class AdapterMyMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final RoundBgTextView roundBgTextView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvStatus;

    /**
     * Typed as plain View, so the lookup accepts whatever view type carries view_read_status.
     */
    @NonNull
    public final View viewReadStatus;

    /**
     * Only bind calls this, after every lookup has succeeded, so all fields are non-null.
     */
    private AdapterMyMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
                                    @NonNull RoundBgTextView roundBgTextView, @NonNull TextView tvContent,
                                    @NonNull TextView tvStatus, @NonNull View viewReadStatus) {
        this.rootView = rootView;
        this.ll = ll;
        this.roundBgTextView = roundBgTextView;
        this.tvContent = tvContent;
        this.tvStatus = tvStatus;
        this.viewReadStatus = viewReadStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterMyMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets the parent's layout params but is attached only by the addView below, and
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_my_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterMyMessageBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The root doubles as ll; a non-LinearLayout root throws ClassCastException here,
            // before any lookup.
            LinearLayout ll = (LinearLayout) rootView;

            // id is set ahead of each lookup so that a break leaves it on the missing view. For
            // example, if tv_content is absent, the block exits with id equal to R.id.tv_content
            // and tv_status is never looked up.
            id = R.id.roundBgTextView;
            RoundBgTextView roundBgTextView = ViewBindings.findChildViewById(rootView, id);
            if (roundBgTextView == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.view_read_status;
            View viewReadStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewReadStatus == null) {
                break missingId;
            }

            return new AdapterMyMessageBinding((LinearLayout) rootView, ll, roundBgTextView,
                    tvContent, tvStatus, viewReadStatus);
        }
        // Runs only after a break; getResourceName turns id into a package:type/name string for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
