/*
 * Binds the activity_public_web layout, a ConstraintLayout root holding one WebView, webPublicWeb.
 * The inflate overloads inflate the layout and pass its root to bind. bind returns an instance
 * only when the WebView id is found; otherwise it throws with that id's resource name.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ActivityPublicWebBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebView webPublicWeb;

    /**
     * Private, so bind is the single entry point and both fields are always non-null.
     */
    private ActivityPublicWebBinding(@NonNull ConstraintLayout rootView,
            @NonNull WebView webPublicWeb) {
        this.rootView = rootView;
        this.webPublicWeb = webPublicWeb;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPublicWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPublicWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; parent only shapes the root's layout params, and attaching
        // below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_public_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPublicWebBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.web_public_web;
            WebView webPublicWeb = ViewBindings.findChildViewById(rootView, id);
            if (webPublicWeb == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout, so binding any other root
            // type throws ClassCastException.
            return new ActivityPublicWebBinding((ConstraintLayout) rootView, webPublicWeb);
        }
        // Reached only when web_public_web was not found beneath rootView, so the message always
        // names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
