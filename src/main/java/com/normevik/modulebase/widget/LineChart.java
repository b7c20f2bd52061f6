package com.normevik.modulebase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 折线图 of activity_user_data_step_count (a screen nothing opens); the view holds its place.
 */
public class LineChart extends View {

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
