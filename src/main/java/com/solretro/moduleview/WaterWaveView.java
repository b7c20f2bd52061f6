package com.solretro.moduleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ripple animation of viewlib, under the name the add-device screen uses.
 */
public class WaterWaveView extends com.solretro.viewlib.other.WaterWaveView {

    public WaterWaveView(Context context) {
        super(context);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
