package com.normevik.modulebase.bodyfatView;

import android.content.Context;

import com.normevik.greendaolib.bean.User;

import java.util.List;

/**
 * 设置目标体重 for a user: like {@link SetWeightPopupWindowNew_Body}, with the range names.
 */
public class SetWeightPopupWindow_Body extends SetWeightPopupWindowNew_Body {

    /**
     * @param status names of the ranges, as on the bar
     */
    public SetWeightPopupWindow_Body(Context context, String goal, int weightUnit, float goalKg, String title, User user,
                                     int themeColor, String[] status, String unitStr, float max, float value,
                                     List<ScheduleViewBean> list, OnChangeListener listener) {
        super(context, goal, weightUnit, goalKg, title, themeColor, unitStr, max, value, list, listener::onChanged);
    }

    public interface OnChangeListener {
        void onChanged(String weight, String unit);
    }
}
