/*
 * Binds one member's card in the record list: a RoundBgTextView avatar, the name text, the
 * view-more text and a SphyLineChartView. inflate loads the card and passes it to bind. bind
 * resolves the four children in order and throws a NullPointerException naming the first absent
 * one. The two custom view types come from other packages and must be on the classpath for both
 * inflation and these casts.
 */
package com.normevik.moduleWifiSphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.normevik.module4GSphygmometer.widget.SphyLineChartView;
import com.normevik.modulebase.widget.RoundBgTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.moduleWifiSphygmometer.R;

/**
 * View binding of sphymometer_wifi_rv_sphy_record_item: one member's card: avatar, name, the link to all records and the recent trend.
 */
public final class SphymometerWifiRvSphyRecordItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to LinearLayout, so the card's XML root must
     * be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundBgTextView avatar;

    @NonNull
    public final TextView whose;

    @NonNull
    public final TextView viewMore;

    @NonNull
    public final SphyLineChartView sphyLineChartView;

    private SphymometerWifiRvSphyRecordItemBinding(@NonNull LinearLayout rootView, @NonNull RoundBgTextView avatar, @NonNull TextView whose, @NonNull TextView viewMore, @NonNull SphyLineChartView sphyLineChartView) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.whose = whose;
        this.viewMore = viewMore;
        this.sphyLineChartView = sphyLineChartView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SphymometerWifiRvSphyRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        // This form gives no parent, so the card's layout_ attributes are not applied until it is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SphymometerWifiRvSphyRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true adds the card through addView after inflation, which throws a
        // NullPointerException when parent is null.
        View root = inflater.inflate(R.layout.sphymometer_wifi_rv_sphy_record_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SphymometerWifiRvSphyRecordItemBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order avatar, whose, view_more, sphy_line_chart_view decides which ID is
        // reported when several are absent: only the first one missing is named.
        missingId: {
            id = R.id.avatar;
            RoundBgTextView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.whose;
            TextView whose = ViewBindings.findChildViewById(rootView, id);
            if (whose == null) {
                break missingId;
            }
            id = R.id.view_more;
            TextView viewMore = ViewBindings.findChildViewById(rootView, id);
            if (viewMore == null) {
                break missingId;
            }
            id = R.id.sphy_line_chart_view;
            // A view found under this ID that is not a SphyLineChartView throws ClassCastException
            // here instead of the missing-view error.
            SphyLineChartView sphyLineChartView = ViewBindings.findChildViewById(rootView, id);
            if (sphyLineChartView == null) {
                break missingId;
            }
            return new SphymometerWifiRvSphyRecordItemBinding((LinearLayout) rootView, avatar, whose, viewMore, sphyLineChartView);
        }
        // Reached only after a break. The local string shares the label's name without clashing,
        // since labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
