/*
 * Keeps typed references to the five child views of one list-item layout, so a caller can fill
 * them without repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks the children up by id in a fixed order and stops at the first one it cannot
 * find, throwing with that id's resource name. getRoot hands back the LinearLayout that the whole
 * item hangs from.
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
 * View binding of ailink_0001_item_claim_two: one offline reading to claim (theme 2): time, pressure, pulse and its check icon.
 */
public final class Ailink0001ItemClaimTwoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSphygmoRecordDate;

    @NonNull
    public final TextView tvSphygmoRecordSys;

    @NonNull
    public final TextView tvSphygmoRecordSysUnit;

    @NonNull
    public final TextView tvSphygmoRecordPulse;

    @NonNull
    public final ImageView ivChoose;

    /**
     * Private, so instances come only from bind, which has already checked that every argument
     * found is non-null.
     */
    private Ailink0001ItemClaimTwoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSphygmoRecordDate, @NonNull TextView tvSphygmoRecordSys, @NonNull TextView tvSphygmoRecordSysUnit, @NonNull TextView tvSphygmoRecordPulse, @NonNull ImageView ivChoose) {
        this.rootView = rootView;
        this.tvSphygmoRecordDate = tvSphygmoRecordDate;
        this.tvSphygmoRecordSys = tvSphygmoRecordSys;
        this.tvSphygmoRecordSysUnit = tvSphygmoRecordSysUnit;
        this.tvSphygmoRecordPulse = tvSphygmoRecordPulse;
        this.ivChoose = ivChoose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Ailink0001ItemClaimTwoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML layout params of the root are not resolved against any
        // container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Ailink0001ItemClaimTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the item root itself rather
        // than the parent; the addView below does any attaching. Passing attachToParent true with
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.ailink_0001_item_claim_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Ailink0001ItemClaimTwoBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the error path while id
        // still names the view that was not found. For example, if the pulse text is absent, id
        // holds R.id.tv_sphygmo_record_pulse when the block is left, and the two later lookups
        // never run.
        missingId: {
            id = R.id.tv_sphygmo_record_date;
            TextView tvSphygmoRecordDate = ViewBindings.findChildViewById(rootView, id);
            if (tvSphygmoRecordDate == null) {
                break missingId;
            }
            id = R.id.tv_sphygmo_record_sys;
            TextView tvSphygmoRecordSys = ViewBindings.findChildViewById(rootView, id);
            if (tvSphygmoRecordSys == null) {
                break missingId;
            }
            id = R.id.tv_sphygmo_record_sys_unit;
            TextView tvSphygmoRecordSysUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSphygmoRecordSysUnit == null) {
                break missingId;
            }
            id = R.id.tv_sphygmo_record_pulse;
            TextView tvSphygmoRecordPulse = ViewBindings.findChildViewById(rootView, id);
            if (tvSphygmoRecordPulse == null) {
                break missingId;
            }
            id = R.id.iv_choose;
            ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
            if (ivChoose == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so binding a tree whose root is another view type
            // throws ClassCastException here instead of the missing-view error.
            return new Ailink0001ItemClaimTwoBinding((LinearLayout) rootView, tvSphygmoRecordDate, tvSphygmoRecordSys, tvSphygmoRecordSysUnit, tvSphygmoRecordPulse, ivChoose);
        }
        // getResourceName turns the numeric id back into its full package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
