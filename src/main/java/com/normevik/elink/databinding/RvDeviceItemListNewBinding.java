/*
 * Binds the rv_device_item_list_new layout, a CardView row with hint, time and share text views,
 * an image view and a TextImageView for the name. Inflation and binding follow the same path as
 * RvDeviceItemListBinding: inflate builds the tree, bind resolves each child by id, and the
 * private constructor stores them. The only typed difference is deviceName, which is a
 * TextImageView rather than a TextView.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.TextImageView;

public final class RvDeviceItemListNewBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView deviceHint;

    @NonNull
    public final AppCompatImageView deviceImg;

    /**
     * Because this field is typed TextImageView, the view found under device_name is used as that
     * class; a view of another class under that id fails the assignment in bind with
     * ClassCastException.
     */
    @NonNull
    public final TextImageView deviceName;

    @NonNull
    public final TextView deviceTime;

    @NonNull
    public final TextView shareTv;

    private RvDeviceItemListNewBinding(@NonNull CardView rootView, @NonNull TextView deviceHint,
            @NonNull AppCompatImageView deviceImg, @NonNull TextImageView deviceName,
            @NonNull TextView deviceTime, @NonNull TextView shareTv) {
        this.rootView = rootView;
        this.deviceHint = deviceHint;
        this.deviceImg = deviceImg;
        this.deviceName = deviceName;
        this.deviceTime = deviceTime;
        this.shareTv = shareTv;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RvDeviceItemListNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it;
     * otherwise parent only shapes the root's LayoutParams.
     */
    @NonNull
    public static RvDeviceItemListNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_device_item_list_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvDeviceItemListNewBinding bind(@NonNull View rootView) {
        int id;
        // The first null result breaks out with id still naming that view, so the lookup order
        // device_hint, device_img, device_name, device_time, share_tv decides which id is
        // reported.
        missingId: {
            id = R.id.device_hint;
            TextView deviceHint = ViewBindings.findChildViewById(rootView, id);
            if (deviceHint == null) {
                break missingId;
            }

            id = R.id.device_img;
            AppCompatImageView deviceImg = ViewBindings.findChildViewById(rootView, id);
            if (deviceImg == null) {
                break missingId;
            }

            id = R.id.device_name;
            TextImageView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.device_time;
            TextView deviceTime = ViewBindings.findChildViewById(rootView, id);
            if (deviceTime == null) {
                break missingId;
            }

            id = R.id.share_tv;
            TextView shareTv = ViewBindings.findChildViewById(rootView, id);
            if (shareTv == null) {
                break missingId;
            }

            return new RvDeviceItemListNewBinding((CardView) rootView, deviceHint, deviceImg,
                    deviceName, deviceTime, shareTv);
        }
        // The message uses the resource name, for example package:id/device_name when the name
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
