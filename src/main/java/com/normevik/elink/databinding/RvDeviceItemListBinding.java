/*
 * Binds the rv_device_item_list layout, a CardView holding hint, name, time and share text views
 * and an image view. The inflate overloads build the tree and defer to bind, which finds each
 * child by id and passes all five to the private constructor. An absent child makes bind throw
 * instead of returning a partial binding. Its fields and lookup order match
 * RvDeviceItemGridBinding; only the layout and the root type differ.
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

public final class RvDeviceItemListBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView deviceHint;

    @NonNull
    public final AppCompatImageView deviceImg;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final TextView deviceTime;

    @NonNull
    public final TextView shareTv;

    private RvDeviceItemListBinding(@NonNull CardView rootView, @NonNull TextView deviceHint,
            @NonNull AppCompatImageView deviceImg, @NonNull TextView deviceName,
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

    /**
     * With no parent, the root's layout_ attributes from XML are not applied as LayoutParams.
     */
    @NonNull
    public static RvDeviceItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it receives the root through
     * addView after inflation.
     */
    @NonNull
    public static RvDeviceItemListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_device_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvDeviceItemListBinding bind(@NonNull View rootView) {
        int id;
        // On the first null search, the break skips the remaining lookups, and id still holds that
        // view's id, for example device_time when only the time label is absent.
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
            TextView deviceName = ViewBindings.findChildViewById(rootView, id);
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

            // rootView is cast to CardView only after every child is found, so a wrong root type
            // throws ClassCastException, not the missing-id error.
            return new RvDeviceItemListBinding((CardView) rootView, deviceHint, deviceImg,
                    deviceName, deviceTime, shareTv);
        }
        // getResourceName turns the integer id into package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
