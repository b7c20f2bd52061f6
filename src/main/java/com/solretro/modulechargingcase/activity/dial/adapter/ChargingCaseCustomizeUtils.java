package com.solretro.modulechargingcase.activity.dial.adapter;

import android.content.Context;
import android.content.res.TypedArray;

import com.solretro.modulechargingcase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Names and colours of the photo-dial editor.
 */
public class ChargingCaseCustomizeUtils {

    /**
     * The font colours to pick from (opaque ARGB).
     */
    public List<Integer> getColorList(Context context) {
        List<Integer> list = new ArrayList<>();
        TypedArray colors = context.getResources().obtainTypedArray(R.array.watch_customize_colors);
        for (int i = 0; i < colors.length(); i++) {
            list.add(colors.getColor(i, 0));
        }
        colors.recycle();
        return list;
    }

    /**
     * The name of a dial element; the charging case numbers its elements from 1.
     */
    public String getElementName(Context context, int elementId) {
        String[] names = context.getResources().getStringArray(R.array.watch_customize_elements);
        if (elementId >= 1 && elementId <= names.length) {
            return names[elementId - 1];
        }
        return context.getString(R.string.watch_customize_element, elementId);
    }

    /**
     * The name of a place on the dial. The charging case gives each place as one bit (1, 2, 4 …); 0
     * means the element is not shown.
     */
    public String getLocationName(Context context, int locationId) {
        if (locationId == 0) {
            return context.getString(R.string.watch_customize_location_hide);
        }
        String[] names = context.getResources().getStringArray(R.array.watch_customize_locations);
        int index = Integer.numberOfTrailingZeros(locationId);
        if (index < names.length) {
            return names[index];
        }
        return context.getString(R.string.watch_customize_location, index + 1);
    }
}
