/*
 * Holds typed references to the four child views of one statistics row: a title, an info image, a
 * value and a status text. inflate builds the row from its layout and passes the root to bind,
 * which finds the children by id in a set order. If any child is absent, bind throws a
 * NullPointerException that names the first missing id, and later lookups are skipped. The root
 * must be a LinearLayout for the cast in bind to succeed.
 */
package com.normevik.sphygmometer.databinding;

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

import com.normevik.sphygmometer.R;

/**
 * View binding of ailink_0001_item_statistics: one statistic of the per-user overview: title, tips icon, value and grade.
 */
public final class Ailink0001ItemStatisticsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView imgInfo;

    @NonNull
    public final TextView tvValue;

    @NonNull
    public final TextView tvStatus;

    /**
     * Private so that a binding can only come from bind with all four views resolved.
     */
    private Ailink0001ItemStatisticsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView imgInfo, @NonNull TextView tvValue, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.imgInfo = imgInfo;
        this.tvValue = tvValue;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Ailink0001ItemStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent and does not attach, leaving placement
        // to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Ailink0001ItemStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false here stops the inflater from returning the parent; the explicit addView below
        // is the only attach step, and it needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.ailink_0001_item_statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Ailink0001ItemStatisticsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives one shared error exit. id is reassigned before each lookup, so
        // at the exit it holds the first id that returned null; for example, a missing img_info
        // leaves id equal to R.id.img_info and skips the tv_value and tv_status lookups.
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.img_info;
            ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
            if (imgInfo == null) {
                break missingId;
            }
            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            // This is reached only when all four lookups returned non-null. The root is cast to
            // LinearLayout without a check.
            return new Ailink0001ItemStatisticsBinding((LinearLayout) rootView, tvTitle, imgInfo, tvValue, tvStatus);
        }
        // The resource name, not the raw integer, goes into the message, so the failure is
        // readable in a stack trace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
