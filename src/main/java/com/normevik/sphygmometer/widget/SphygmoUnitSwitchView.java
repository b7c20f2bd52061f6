/*
 * Horizontal row of equal-width unit labels built from (value, label) pairs. mSelectValue holds
 * the chosen unit value, and refresh restyles each label by comparing its value with it. A tap on
 * another label selects it and then calls the listener; setSelectValue from code does not call it.
 * Both setUnits and the color setters refresh, so they can come before or after setSelectValue.
 */
package com.normevik.sphygmometer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normevik.sphygmometer.R;

import java.util.ArrayList;
import java.util.List;

import android.util.Pair;

/**
 * 单位切换：每个单位一格，选中的一格有底色。点击未选中的格子时切换并回调 (位置, 单位值)。
 */
public class SphygmoUnitSwitchView extends LinearLayout {
    public interface OnSwitchListener {
        void onSwitch(int position, int value);
    }

    /**
     * first is the unit value passed to the listener, second the shown label.
     */
    private final List<Pair<Integer, String>> mUnits = new ArrayList<>();
    private int mColorSelect;
    private int mColorUnSelect;
    /**
     * -1 means no label is selected.
     */
    private int mSelectValue = -1;
    private OnSwitchListener mListener;

    public SphygmoUnitSwitchView(Context context) {
        this(context, null);
    }

    public SphygmoUnitSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mColorSelect = ContextCompat.getColor(context, android.R.color.white);
        mColorUnSelect = ContextCompat.getColor(context, android.R.color.black);
    }

    public void setUnits(List<Pair<Integer, String>> units) {
        mUnits.clear();
        mUnits.addAll(units);
        removeAllViews();
        for (int i = 0; i < mUnits.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(mUnits.get(i).second);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(v -> {
                int value = mUnits.get(position).first;
                // Tapping the selected label does nothing, so onSwitch fires only on a real
                // change.
                if (value == mSelectValue) {
                    return;
                }
                // Example: with (0, mmHg) and (1, kPa) and 0 selected, tapping kPa stores 1 and
                // calls onSwitch(1, 1).
                setSelectValue(value);
                if (mListener != null) {
                    mListener.onSwitch(position, value);
                }
            });
            // Width 0 with weight 1 gives every label an equal share of the row.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
    }

    public void setColorTextSelect(int color) {
        mColorSelect = color;
        refresh();
    }

    public void setColorTextUnSelect(int color) {
        mColorUnSelect = color;
        refresh();
    }

    /**
     * 选中某个单位值；null 或不在列表中的值不选中任何格子
     */
    public void setSelectValue(Integer value) {
        mSelectValue = value == null ? -1 : value;
        refresh();
    }

    public int getSelectValue() {
        return mSelectValue;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        mListener = listener;
    }

    private void refresh() {
        // Bounded by both counts, so children and units out of step cannot index past either.
        for (int i = 0; i < getChildCount() && i < mUnits.size(); i++) {
            TextView item = (TextView) getChildAt(i);
            boolean selected = mUnits.get(i).first == mSelectValue;
            item.setSelected(selected);
            item.setTextColor(selected ? mColorSelect : mColorUnSelect);
            // Resource 0 removes the background from unselected labels.
            item.setBackgroundResource(selected ? R.drawable.sphygmo_unit_selected_bg : 0);
        }
    }
}
