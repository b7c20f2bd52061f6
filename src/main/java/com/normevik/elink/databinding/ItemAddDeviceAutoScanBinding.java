/*
 * Binds the item_add_device_auto_scan layout, whose LinearLayout root holds two included
 * sub-layouts, each wrapped in its own ItemAddDeviceAutoScanSubBinding. inflate builds the tree
 * and calls bind. bind finds each include by id, binds it as a nested binding, and returns this
 * binding only when both are found; otherwise it throws naming the missing id.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemAddDeviceAutoScanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field and layoutItemAddDevice1 share one type and differ only in the id they were found
     * under. Swapping the constructor arguments would still compile but cross the two.
     */
    @NonNull
    public final ItemAddDeviceAutoScanSubBinding layoutItemAddDevice;

    @NonNull
    public final ItemAddDeviceAutoScanSubBinding layoutItemAddDevice1;

    private ItemAddDeviceAutoScanBinding(@NonNull LinearLayout rootView,
            @NonNull ItemAddDeviceAutoScanSubBinding layoutItemAddDevice,
            @NonNull ItemAddDeviceAutoScanSubBinding layoutItemAddDevice1) {
        this.rootView = rootView;
        this.layoutItemAddDevice = layoutItemAddDevice;
        this.layoutItemAddDevice1 = layoutItemAddDevice1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddDeviceAutoScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The inflater never attaches, so bind
     * always receives the layout's own root.
     */
    @NonNull
    public static ItemAddDeviceAutoScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_add_device_auto_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddDeviceAutoScanBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.layout_item_add_device;
            // Looked up as plain View, because the nested binding's bind takes the include's root.
            // Anything thrown inside that nested bind leaves this method directly, not through the
            // missing-id message.
            View layoutItemAddDevice = ViewBindings.findChildViewById(rootView, id);
            if (layoutItemAddDevice == null) {
                break missingId;
            }
            ItemAddDeviceAutoScanSubBinding binding_layoutItemAddDevice = ItemAddDeviceAutoScanSubBinding
                    .bind(layoutItemAddDevice);

            id = R.id.layout_item_add_device1;
            View layoutItemAddDevice1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutItemAddDevice1 == null) {
                break missingId;
            }
            ItemAddDeviceAutoScanSubBinding binding_layoutItemAddDevice1 = ItemAddDeviceAutoScanSubBinding
                    .bind(layoutItemAddDevice1);

            // The cast to LinearLayout happens only after both lookups succeed; a root of another
            // type fails here with ClassCastException.
            return new ItemAddDeviceAutoScanBinding((LinearLayout) rootView,
                    binding_layoutItemAddDevice, binding_layoutItemAddDevice1);
        }
        // Reached only through a break, with id naming the first missing include, for example
        // R.id.layout_item_add_device1 when only the first include exists.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
