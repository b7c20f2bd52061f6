package com.solretro.moduleleapwatch.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solretro.viewlib.battery.BatteryHorizontalView;

/**
 * The leap watch's battery: viewlib's horizontal battery, which both watch homes find under the
 * same id in their one layout, set with a level from 0 to 1.
 */
public class WatchBatteryView extends BatteryHorizontalView {

    public WatchBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param battery 0 to 1
     */
    public void setBattery(float battery) {
        setBattery(battery * 100d);
    }
}
