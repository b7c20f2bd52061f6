/*
 * Gives typed access to the three text views of one stress list record row: a time, a title and a
 * value. inflate builds the row from its layout resource and hands the tree to bind. bind looks up
 * each text view by id in that order and throws naming the first one that is absent. Otherwise it
 * wraps them, with the ConstraintLayout root, in an object that cannot change.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryStressLayoutItemListRecordBinding implements ViewBinding {

    /**
     * Root of the row; bind casts the given view to ConstraintLayout, so the layout's root must be
     * of that type.
     */
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvValue;

    private SecondaryStressLayoutItemListRecordBinding(@NonNull ConstraintLayout rootView,

                                                       @NonNull TextView tvTime,
                                                       @NonNull TextView tvTitle,
                                                       @NonNull TextView tvValue) {
        this.rootView = rootView;

        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecondaryStressLayoutItemListRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is inflated without container layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecondaryStressLayoutItemListRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced off so inflate returns the row root itself. Attaching by hand
        // afterwards keeps bind working on that root, and needs a non-null parent.
        View root = inflater.inflate(R.layout.secondary_stress_layout_item_list_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecondaryStressLayoutItemListRecordBinding bind(@NonNull View rootView) {

        // id tracks the current lookup so that the error path after the block names the view that
        // failed.
        int id;
        missingId:
        {
            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            return new SecondaryStressLayoutItemListRecordBinding((ConstraintLayout) rootView,

                    tvTime, tvTitle, tvValue);
        }
        // Reached only through a break; resolves the failing id to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
