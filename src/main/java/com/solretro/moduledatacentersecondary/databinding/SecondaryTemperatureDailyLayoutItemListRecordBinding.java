/*
 * Binds the views of one daily temperature list record row: a data type icon plus time, unit and
 * value text. inflate creates the row from its layout resource and passes it to bind. bind looks
 * up the four children by id in a fixed order, stops at the first that is absent and throws with
 * that view's resource name; otherwise it wraps them with the ConstraintLayout root. All
 * references are final and set once, so an instance always points at the same views.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryTemperatureDailyLayoutItemListRecordBinding implements ViewBinding {

    /**
     * Root of the row, returned by getRoot; bind requires the passed view to be a ConstraintLayout
     * and throws ClassCastException otherwise.
     */
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivDataType;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvValue;

    /**
     * Only bind calls this, after confirming that no argument is null.
     */
    private SecondaryTemperatureDailyLayoutItemListRecordBinding(@NonNull ConstraintLayout rootView,

                                                                 @NonNull ImageView ivDataType,
                                                                 @NonNull TextView tvTime,
                                                                 @NonNull TextView tvUnit,
                                                                 @NonNull TextView tvValue) {
        this.rootView = rootView;

        this.ivDataType = ivDataType;
        this.tvTime = tvTime;
        this.tvUnit = tvUnit;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecondaryTemperatureDailyLayoutItemListRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecondaryTemperatureDailyLayoutItemListRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. attachToRoot stays false so the returned
        // view is the row root, which bind needs; the addView below attaches it when asked and
        // then requires a non-null parent.
        View root = inflater.inflate(R.layout.secondary_temperature_daily_layout_item_list_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecondaryTemperatureDailyLayoutItemListRecordBinding bind(@NonNull View rootView) {

        int id;
        // The labeled block lets each failed lookup jump straight to the shared error code after
        // it, carrying the failing id in id.
        missingId:
        {
            // Order only decides which missing view is reported: if both iv_data_type and tv_unit
            // were absent, the message would name iv_data_type.
            id = R.id.iv_data_type;
            ImageView ivDataType = ViewBindings.findChildViewById(rootView, id);
            if (ivDataType == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_unit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            return new SecondaryTemperatureDailyLayoutItemListRecordBinding((ConstraintLayout) rootView,

                    ivDataType, tvTime, tvUnit, tvValue);
        }
        // Converts the stored int id into its resource name so the message identifies the view by
        // its layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
