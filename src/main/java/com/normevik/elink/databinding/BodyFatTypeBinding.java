/*
 * Wraps the body_fat_type layout, whose root LinearLayout contains two ImageViews, a nested
 * LinearLayout and a TextView. inflate builds the view tree and gives its root to bind. bind casts
 * the root into adapterHistory and then looks up the four children in order. The binding is built
 * only once all four are found; otherwise bind throws a NullPointerException naming the first
 * missing id. adapterHistory and getRoot() are the same object, while adapterHistoryLl is a
 * separate child found by id.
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
 * A view Binding object class for the layout file body_fat_type.xml
 */
public final class BodyFatTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adapterHistory;

    @NonNull
    public final ImageView adapterHistoryInstruction;

    @NonNull
    public final ImageView adapterHistoryIv;

    @NonNull
    public final LinearLayout adapterHistoryLl;

    @NonNull
    public final TextView adapterHistoryTv;

    /**
     * Private; only bind calls it, after all lookups succeed, so every field is non-null.
     */
    private BodyFatTypeBinding(@NonNull LinearLayout rootView,
                               @NonNull LinearLayout adapterHistory,
                               @NonNull ImageView adapterHistoryInstruction,
                               @NonNull ImageView adapterHistoryIv,
                               @NonNull LinearLayout adapterHistoryLl,
                               @NonNull TextView adapterHistoryTv) {
        this.rootView = rootView;
        this.adapterHistory = adapterHistory;
        this.adapterHistoryInstruction = adapterHistoryInstruction;
        this.adapterHistoryIv = adapterHistoryIv;
        this.adapterHistoryLl = adapterHistoryLl;
        this.adapterHistoryTv = adapterHistoryTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BodyFatTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent, leaving placement of getRoot() to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BodyFatTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params but is not attached by the inflater; the addView
        // below attaches the root only when attachToParent is true.
        View root = inflater.inflate(R.layout.body_fat_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BodyFatTypeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The root is reused as adapterHistory; a root that is not a LinearLayout throws
            // ClassCastException here, before any lookup.
            LinearLayout adapterHistory = (LinearLayout) rootView;

            // id is updated before each lookup so a break carries the missing view's id. For
            // example, if the instruction image exists but adapter_history_iv does not, the block
            // exits with id equal to R.id.adapter_history_iv, and the ll and tv lookups are
            // skipped.
            id = R.id.adapter_history_instruction;
            ImageView adapterHistoryInstruction = ViewBindings.findChildViewById(rootView, id);
            if (adapterHistoryInstruction == null) {
                break missingId;
            }

            id = R.id.adapter_history_iv;
            ImageView adapterHistoryIv = ViewBindings.findChildViewById(rootView, id);
            if (adapterHistoryIv == null) {
                break missingId;
            }

            id = R.id.adapter_history_ll;
            LinearLayout adapterHistoryLl = ViewBindings.findChildViewById(rootView, id);
            if (adapterHistoryLl == null) {
                break missingId;
            }

            id = R.id.adapter_history_tv;
            TextView adapterHistoryTv = ViewBindings.findChildViewById(rootView, id);
            if (adapterHistoryTv == null) {
                break missingId;
            }

            return new BodyFatTypeBinding((LinearLayout) rootView, adapterHistory,
                    adapterHistoryInstruction, adapterHistoryIv, adapterHistoryLl, adapterHistoryTv);
        }
        // Runs only after a break; getResourceName supplies the readable package:type/name form of
        // the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
