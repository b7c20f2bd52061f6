package com.normevik.modulebase.bodyfatView;

import android.content.Context;
import android.view.View;

import com.normevik.modulebase.utils.AllUnitUtils;

import java.util.List;
import java.util.Locale;

/**
 * 设置目标体重: a whole-number wheel and a tenths wheel in the user's unit, over the weight
 * ranges; the bar's marker follows the wheels. The result is the weight and its unit code
 * (st:lb as "11:4.5").
 */
public class SetWeightPopupWindowNew_Body extends BasePopupWindow_Body {
    private final OnChangeListener mListener;
    private final int mWeightUnit;
    private final List<ScheduleViewBean> mList;

    /**
     * @param weightUnit 重量单位 (0 kg, 1 斤, 4 st:lb shown as stones, 6 lb)
     * @param goalKg     目标体重 kg (used when value is 0)
     * @param unitStr    单位文字
     * @param max        largest weight on the wheel, in the unit
     * @param value      weight shown first, in the unit
     * @param list       ranges of the bar, limits in kg
     */
    public SetWeightPopupWindowNew_Body(Context context, String goal, int weightUnit, float goalKg, String title, int themeColor,
                                        String unitStr, float max, float value, List<ScheduleViewBean> list, OnChangeListener listener) {
        super(context, title, unitStr, themeColor);
        mListener = listener;
        mWeightUnit = weightUnit;
        mList = list;
        if (value <= 0) {
            value = goalKg;
        }
        int tenths = Math.round(value * 10);
        setWheel(0, numbers(0, (int) Math.max(1, max), "%d"), tenths / 10);
        setWheel(1, numbers(0, 9, ".%d"), tenths % 10);
        if (list != null && !list.isEmpty()) {
            sgvGrade.setVisibility(View.VISIBLE);
            sgvGrade.setList(list);
        }
        onWheelChanged(0);
    }

    private float getValue() {
        return wheels[0].getCurrentItem() + wheels[1].getCurrentItem() / 10f;
    }

    /**
     * The value in kg, to place the marker on the bar.
     */
    private float getKg() {
        float value = getValue();
        String weight = mWeightUnit == 4 ? String.valueOf(value * 14) : String.valueOf(value);
        return Float.parseFloat(AllUnitUtils.getWeightToKg(mWeightUnit == 4 ? 6 : mWeightUnit, weight, 1));
    }

    @Override
    protected void onWheelChanged(int wheel) {
        if (mList != null) {
            sgvGrade.setValue(getKg());
        }
    }

    @Override
    protected void onOk() {
        float value = getValue();
        String weight = mWeightUnit == 4
                ? AllUnitUtils.getWeightToUnit(6, 4, String.valueOf(value * 14), 1)
                : String.format(Locale.US, "%.1f", value);
        if (mListener != null) {
            mListener.onChanged(weight, String.valueOf(mWeightUnit));
        }
    }

    public interface OnChangeListener {
        /**
         * @param weight 目标体重 in the unit
         * @param unit   重量单位 code
         */
        void onChanged(String weight, String unit);
    }
}
