package com.normevik.elink.utils;

import android.content.Context;

import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bands (low to high) of a body index for the cards: from the limits the server sent with the
 * record when there are any, else from the user's sex and age.
 */
public class UserDataBodyfatUtil {
    public static final int TYPE_BMI = 1;
    public static final int TYPE_BFR = 2;
    public static final int TYPE_ROM = 3;
    private static final int[] COLORS = {0xFF5AB7F0, 0xFF3CC38B, 0xFFF9B74B, 0xFFF0734E, 0xFFD9413A};
    private final Context mContext;
    private final int mWeightUnit;
    private final User mUser;

    public UserDataBodyfatUtil(Context context, int weightUnit, User user) {
        mContext = context;
        mWeightUnit = weightUnit;
        mUser = user;
    }

    /**
     * @param type     TYPE_BMI, TYPE_BFR or TYPE_ROM
     * @param weightKg the weight, for indexes whose limits depend on it (none of these three)
     * @param section  the limits between the bands from the server, or null
     */
    public List<ScheduleViewBean> getList(int type, float weightKg, float[] section) {
        List<ScheduleViewBean> list = new ArrayList<>();
        if (section != null && section.length > 0) {
            float min = 0;
            for (int i = 0; i <= section.length; i++) {
                float max = i < section.length ? section[i] : section[section.length - 1] * 2;
                list.add(new ScheduleViewBean(COLORS[Math.min(i, COLORS.length - 1)], "", show(min), min, show(max), max));
                min = max;
            }
            return list;
        }
        if (mUser == null) {
            return list;
        }
        switch (type) {
            case TYPE_BMI:
                return ScheduleViewBeanUtil.getInstance().getBmi(mContext, list, COLORS, null, mUser);
            case TYPE_BFR:
                return ScheduleViewBeanUtil.getInstance().getBfrList(mContext, list, COLORS, mUser, null);
            case TYPE_ROM:
                return ScheduleViewBeanUtil.getInstance().getMR(mContext, list, COLORS, mUser, null);
            default:
                return list;
        }
    }

    private static String show(float value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
