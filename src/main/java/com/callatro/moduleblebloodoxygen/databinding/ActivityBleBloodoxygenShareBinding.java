/*
 * Holds typed references to the views of activity_ble_bloodoxygen_share. inflate inflates that
 * layout, attaches it to the parent only when asked, and hands it to bind. bind looks up each view
 * by id under the root in a fixed order and builds the binding only when all sixteen are found. At
 * the first missing view it stops and throws a NullPointerException that names that view's
 * resource, so a layout that drops or renames an id fails when it is bound rather than later.
 */
package com.callatro.moduleblebloodoxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.normevik.modulebase.widget.RoundBgTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callatro.moduleblebloodoxygen.R;

/**
 * View binding of activity_ble_bloodoxygen_share: the share card of one reading: member, time, SpO2 with its grade, PI, PR and RR, the device and the app line; "other" picks another reading.
 */
public final class ActivityBleBloodoxygenShareBinding implements ViewBinding {
    /**
     * This is the layout's root, exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout consTop;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final RoundBgTextView headPic;

    @NonNull
    public final TextView tvNick;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvOxygenNum;

    @NonNull
    public final TextView tvOxygenEva;

    @NonNull
    public final TextView tvPerfusionNum;

    @NonNull
    public final TextView tvHeartNum;

    @NonNull
    public final TextView tvBreatheNum;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final LinearLayout consApp;

    @NonNull
    public final TextView tvScan;

    @NonNull
    public final TextView tvOther;

    /**
     * The constructor is private, so instances come only from bind, after every view has been
     * found.
     */
    private ActivityBleBloodoxygenShareBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout consTop, @NonNull ImageView ivBack, @NonNull ImageView ivShare, @NonNull ScrollView scrollView, @NonNull RoundBgTextView headPic, @NonNull TextView tvNick, @NonNull TextView tvDate, @NonNull TextView tvOxygenNum, @NonNull TextView tvOxygenEva, @NonNull TextView tvPerfusionNum, @NonNull TextView tvHeartNum, @NonNull TextView tvBreatheNum, @NonNull TextView tvDeviceName, @NonNull LinearLayout consApp, @NonNull TextView tvScan, @NonNull TextView tvOther) {
        this.rootView = rootView;
        this.consTop = consTop;
        this.ivBack = ivBack;
        this.ivShare = ivShare;
        this.scrollView = scrollView;
        this.headPic = headPic;
        this.tvNick = tvNick;
        this.tvDate = tvDate;
        this.tvOxygenNum = tvOxygenNum;
        this.tvOxygenEva = tvOxygenEva;
        this.tvPerfusionNum = tvPerfusionNum;
        this.tvHeartNum = tvHeartNum;
        this.tvBreatheNum = tvBreatheNum;
        this.tvDeviceName = tvDeviceName;
        this.consApp = consApp;
        this.tvScan = tvScan;
        this.tvOther = tvOther;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root, which is the view to hand to setContentView or to a
        // parent.
        return rootView;
    }

    @NonNull
    public static ActivityBleBloodoxygenShareBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes from the XML are not applied until the
        // view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBleBloodoxygenShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attaching turned off and then added by hand, so bind
        // receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_ble_bloodoxygen_share, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBleBloodoxygenShareBinding bind(@NonNull View rootView) {
        int id;
        // This is a labeled block: a missing view breaks out to the throw below, while a full set
        // returns from inside the block.
        missingId: {
            // id is set before each lookup, so after a break it still holds the id that was not
            // found.
            id = R.id.cons_top;
            // findChildViewById searches under the root. A view of another type with this id would
            // fail the cast to the declared field type.
            RelativeLayout consTop = ViewBindings.findChildViewById(rootView, id);
            if (consTop == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_share;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            // headPic is a RoundBgTextView from the base module, so the layout must use that class
            // for this id.
            id = R.id.head_pic;
            RoundBgTextView headPic = ViewBindings.findChildViewById(rootView, id);
            if (headPic == null) {
                break missingId;
            }
            id = R.id.tv_nick;
            TextView tvNick = ViewBindings.findChildViewById(rootView, id);
            if (tvNick == null) {
                break missingId;
            }
            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tv_oxygen_num;
            TextView tvOxygenNum = ViewBindings.findChildViewById(rootView, id);
            if (tvOxygenNum == null) {
                break missingId;
            }
            id = R.id.tv_oxygen_eva;
            TextView tvOxygenEva = ViewBindings.findChildViewById(rootView, id);
            if (tvOxygenEva == null) {
                break missingId;
            }
            id = R.id.tv_perfusion_num;
            TextView tvPerfusionNum = ViewBindings.findChildViewById(rootView, id);
            if (tvPerfusionNum == null) {
                break missingId;
            }
            id = R.id.tv_heart_num;
            TextView tvHeartNum = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartNum == null) {
                break missingId;
            }
            id = R.id.tv_breathe_num;
            TextView tvBreatheNum = ViewBindings.findChildViewById(rootView, id);
            if (tvBreatheNum == null) {
                break missingId;
            }
            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }
            id = R.id.cons_app;
            LinearLayout consApp = ViewBindings.findChildViewById(rootView, id);
            if (consApp == null) {
                break missingId;
            }
            id = R.id.tv_scan;
            TextView tvScan = ViewBindings.findChildViewById(rootView, id);
            if (tvScan == null) {
                break missingId;
            }
            // This is the last lookup; every view is required, so none of them may be left out of
            // the layout.
            id = R.id.tv_other;
            TextView tvOther = ViewBindings.findChildViewById(rootView, id);
            if (tvOther == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a layout whose root is another type throws
            // ClassCastException here.
            return new ActivityBleBloodoxygenShareBinding((LinearLayout) rootView, consTop, ivBack, ivShare, scrollView, headPic, tvNick, tvDate, tvOxygenNum, tvOxygenEva, tvPerfusionNum, tvHeartNum, tvBreatheNum, tvDeviceName, consApp, tvScan, tvOther);
        }
        // getResourceName gives the package:type/name form, which puts the name of the missing
        // view into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
