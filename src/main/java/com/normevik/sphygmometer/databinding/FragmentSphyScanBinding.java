/*
 * Ties the scan page layout to typed fields. inflate inflates fragment_sphy_scan detached and then
 * calls bind, which looks up the six required child views by id in a fixed order. The first view
 * not found ends the search: its resource name is looked up and a NullPointerException is thrown.
 * So a binding object exists only when every view is present, and getRoot returns the LinearLayout
 * that bind cast the root to.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.normevik.modulebase.widget.AnimationTextView;
import com.normevik.sphygmometer.widget.SphyConnectCircleView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.sphygmometer.R;

/**
 * View binding of fragment_sphy_scan: the older measure page: Bluetooth tip, battery, connection circle, status, turn-on button and help link.
 */
public final class FragmentSphyScanBinding implements ViewBinding {
    /**
     * Kept private and typed as LinearLayout; it is exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTopTips;

    @NonNull
    public final TextView battery;

    @NonNull
    public final SphyConnectCircleView sphyConnCircle;

    @NonNull
    public final AnimationTextView tvConnectStatus;

    @NonNull
    public final Button testBtn;

    @NonNull
    public final TextView tvShpyHelp;

    private FragmentSphyScanBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTopTips, @NonNull TextView battery, @NonNull SphyConnectCircleView sphyConnCircle, @NonNull AnimationTextView tvConnectStatus, @NonNull Button testBtn, @NonNull TextView tvShpyHelp) {
        this.rootView = rootView;
        this.tvTopTips = tvTopTips;
        this.battery = battery;
        this.sphyConnCircle = sphyConnCircle;
        this.tvConnectStatus = tvConnectStatus;
        this.testBtn = testBtn;
        this.tvShpyHelp = tvShpyHelp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSphyScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSphyScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given. The parent only supplies
        // layout params, and the view is added explicitly below.
        View root = inflater.inflate(R.layout.fragment_sphy_scan, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSphyScanBinding bind(@NonNull View rootView) {
        // id holds the last id tried, so after a break it names the view that was missing.
        int id;
        // Labelled block: any missing view breaks out to the error path below instead of reaching
        // the return.
        missingId: {
            id = R.id.tv_top_tips;
            // findChildViewById searches the root's descendants for the id; null means the layout
            // has no such view.
            TextView tvTopTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTopTips == null) {
                break missingId;
            }
            id = R.id.battery;
            TextView battery = ViewBindings.findChildViewById(rootView, id);
            if (battery == null) {
                break missingId;
            }
            id = R.id.sphy_conn_circle;
            SphyConnectCircleView sphyConnCircle = ViewBindings.findChildViewById(rootView, id);
            if (sphyConnCircle == null) {
                break missingId;
            }
            id = R.id.tv_connect_status;
            AnimationTextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectStatus == null) {
                break missingId;
            }
            id = R.id.test_btn;
            Button testBtn = ViewBindings.findChildViewById(rootView, id);
            if (testBtn == null) {
                break missingId;
            }
            id = R.id.tv_shpy_help;
            TextView tvShpyHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvShpyHelp == null) {
                break missingId;
            }
            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new FragmentSphyScanBinding((LinearLayout) rootView, tvTopTips, battery, sphyConnCircle, tvConnectStatus, testBtn, tvShpyHelp);
        }
        // getResourceName turns the int id into its package:type/entry name. For example, a
        // missing battery view is reported by name rather than as a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
