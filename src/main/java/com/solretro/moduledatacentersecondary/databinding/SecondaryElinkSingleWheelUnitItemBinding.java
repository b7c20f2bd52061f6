/*
 * Binds a layout whose root is a single TextView. There are no child lookups: bind casts the root,
 * stores the same object as both the root and the public text field, and returns the instance.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryElinkSingleWheelUnitItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvSecondaryElinkSingleWheelUnitItem;

    /**
     * Both arguments are the same TextView when called from bind.
     */
    private SecondaryElinkSingleWheelUnitItemBinding(@NonNull TextView rootView,
            @NonNull TextView tvSecondaryElinkSingleWheelUnitItem) {
        this.rootView = rootView;
        this.tvSecondaryElinkSingleWheelUnitItem = tvSecondaryElinkSingleWheelUnitItem;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SecondaryElinkSingleWheelUnitItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecondaryElinkSingleWheelUnitItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the following addView handles attaching, and needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.secondary_elink_single_wheel_unit_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecondaryElinkSingleWheelUnitItemBinding bind(@NonNull View rootView) {
        // Explicit null check, so a null argument fails with the message "rootView" rather than at
        // the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout root is itself the text view, so no id search is needed. A root of another
        // class throws ClassCastException here.
        TextView tvSecondaryElinkSingleWheelUnitItem = (TextView) rootView;

        return new SecondaryElinkSingleWheelUnitItemBinding((TextView) rootView,
                tvSecondaryElinkSingleWheelUnitItem);
    }
}
