/*
 * Shows how to build and set up three of the library's custom views in code: a horizontal battery
 * gauge, a GPS signal view and a colour picker. Each method creates its view from mContext and
 * sets values and colours on it. None of them adds the view to a layout.
 */
package com.solretro.viewlib;

import android.content.Context;
import android.graphics.Color;

import com.solretro.viewlib.battery.BatteryHorizontalView;
import com.solretro.viewlib.select.ColorsSelectView;
import com.solretro.viewlib.signal.GpsSignalStrengthView;

import java.util.ArrayList;
import java.util.List;

public class Demo {
    private Context mContext;
    public void showBatteryHorizontalView(){
        BatteryHorizontalView batteryHorizontalView=new BatteryHorizontalView(mContext);
        // 100 lies inside the accepted 0 to 100 range, so it is stored unchanged. The view has no
        // size yet, so the fill bar is sized later in onSizeChanged.
        batteryHorizontalView.setBattery(100);
        batteryHorizontalView.setBatteryColor(Color.BLACK);
        batteryHorizontalView.setBatteryFrameColor(Color.BLACK);
    }
    public void showGpsSignalStrengthView(){
        GpsSignalStrengthView gpsSignalStrengthView=new GpsSignalStrengthView(mContext);
        gpsSignalStrengthView.setSignal(5,3);
        gpsSignalStrengthView.setSignalColor(Color.GREEN);
        gpsSignalStrengthView.setSignalDefaultColor(Color.BLACK);
    }
    public void showColorsSelectView(){
        ColorsSelectView colorsSelectView=new ColorsSelectView(mContext);
        List<Integer> list=new ArrayList<>();
        list.add(Color.BLUE);
        colorsSelectView.setColorValueList(list);
        colorsSelectView.setSelectedColorLine(Color.RED);
    }

}
