package com.normevik.elink.views.linechart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Chart area of the older data-detail layouts; those screens are not part of this program, so it
 * holds no data.
 */
public class AboutScrollLineChart extends View {

    public AboutScrollLineChart(Context context) {
        super(context);
    }

    public AboutScrollLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
