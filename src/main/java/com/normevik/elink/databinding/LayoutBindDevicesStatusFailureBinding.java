/*
 * Holds typed references to the views of the layout_bind_devices_status_failure layout: two action
 * views, three text views and the root container. An inflate overload creates the tree and hands
 * it to bind. bind finds each child by id in a fixed order and fails on the first one that is
 * absent. The private constructor only stores what bind found, so bind and inflate are the only
 * ways to obtain an instance.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class LayoutBindDevicesStatusFailureBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Declared as TextView, not Button, so only TextView members can be used without a cast.
     */
    @NonNull
    public final TextView btnCancelBindfail;

    @NonNull
    public final Button btnTryagainBindfail;

    /**
     * Refers to the root itself, which bind casts to LinearLayoutCompat, not to a child view.
     */
    @NonNull
    public final LinearLayoutCompat llBindFail;

    @NonNull
    public final TextView tvTip1BindFail;

    @NonNull
    public final TextView tvTip2BindFail;

    @NonNull
    public final TextView tvTipBindfail;

    private LayoutBindDevicesStatusFailureBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull TextView btnCancelBindfail, @NonNull Button btnTryagainBindfail,
            @NonNull LinearLayoutCompat llBindFail, @NonNull TextView tvTip1BindFail,
            @NonNull TextView tvTip2BindFail, @NonNull TextView tvTipBindfail) {
        this.rootView = rootView;
        this.btnCancelBindfail = btnCancelBindfail;
        this.btnTryagainBindfail = btnTryagainBindfail;
        this.llBindFail = llBindFail;
        this.tvTip1BindFail = tvTip1BindFail;
        this.tvTip2BindFail = tvTip2BindFail;
        this.tvTipBindfail = tvTipBindfail;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBindDevicesStatusFailureBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument inflate with a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBindDevicesStatusFailureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's root rather than the parent, which
        // is the view bind expects. addView below then does the attaching when attachToParent is
        // true, and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_bind_devices_status_failure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBindDevicesStatusFailureBinding bind(@NonNull View rootView) {
        int id;
        // If btn_tryagain_bindfail is missing, id is still R.id.btn_tryagain_bindfail at the
        // break, and the root cast and the three tip lookups are skipped.
        missingId: {
            id = R.id.btn_cancel_bindfail;
            TextView btnCancelBindfail = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelBindfail == null) {
                break missingId;
            }

            id = R.id.btn_tryagain_bindfail;
            Button btnTryagainBindfail = ViewBindings.findChildViewById(rootView, id);
            if (btnTryagainBindfail == null) {
                break missingId;
            }

            // A root of any other type throws ClassCastException here, after both button lookups
            // succeed.
            LinearLayoutCompat llBindFail = (LinearLayoutCompat) rootView;

            id = R.id.tv_tip1_bind_fail;
            TextView tvTip1BindFail = ViewBindings.findChildViewById(rootView, id);
            if (tvTip1BindFail == null) {
                break missingId;
            }

            id = R.id.tv_tip2_bind_fail;
            TextView tvTip2BindFail = ViewBindings.findChildViewById(rootView, id);
            if (tvTip2BindFail == null) {
                break missingId;
            }

            id = R.id.tv_tip_bindfail;
            TextView tvTipBindfail = ViewBindings.findChildViewById(rootView, id);
            if (tvTipBindfail == null) {
                break missingId;
            }

            return new LayoutBindDevicesStatusFailureBinding((LinearLayoutCompat) rootView,
                    btnCancelBindfail, btnTryagainBindfail, llBindFail, tvTip1BindFail,
                    tvTip2BindFail, tvTipBindfail);
        }
        // Reached only through a break; the message carries the resource name of the last id
        // assigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
