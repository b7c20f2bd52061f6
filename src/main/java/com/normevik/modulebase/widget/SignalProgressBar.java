package com.normevik.modulebase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 信号强度 bar of a scanned device (item_scandevices); a horizontal ProgressBar.
 */
public class SignalProgressBar extends ProgressBar {

    public SignalProgressBar(Context context) {
        this(context, null);
    }

    public SignalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
