/*
 * Holds the ranking rules and rendering steps shared by the per-index helpers in this package,
 * plus the IndexBean holder they fill. A helper supplies its bounds, colors and labels.
 * getStateLessThan or getStateMiddleEqual turns a value into a band index, getShowValue turns that
 * index and the value into colored text, and getSections widens the bounds with formatSections
 * into drawable bands. Every path indexes the caller's color and label arrays by the band index,
 * so those arrays need one entry per band.
 */
package zalvotia.net.eightscale.Utils.bm40;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;

import androidx.core.content.ContextCompat;

import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexBM40Utils {

    public final static int INDEX_HEART_RATE = 20;  // 心率值
    public final static int INDEX_MICRO_CIRCULATION = 21;  // 微循环
    public final static int INDEX_BLOOD_OXYGEN_SATURATION = 22;  // 血氧饱和度
    public final static int INDEX_HEART_RATE_VARIABILITY = 23;  // 心率变异
    public final static int INDEX_ARRHYTHMIA = 24;  // 心律失常
    public final static int INDEX_RESPIRATORY_RATE = 25;  // 呼吸率
    public final static int INDEX_BLOOD_PRESSURE = 26;  // 血压
    public final static int INDEX_FATIGUE_STATE = 27;  // 疲劳状态

    /**
     * getColor compares the text against this value, so any helper that shows NO_DATA gets black
     * text.
     */
    public static String NO_DATA = "--";
    public final static int VALUE_TEXT_SIZE = 22;  // 字体大小

    /**
     * Returns the index of the first bound the value is strictly below, or the bound count once it
     * reaches the last bound. With {70, 80, 95}, 75 gives 1 and 95 gives 3. Bounds must ascend,
     * and an empty array gives 0.
     */
    public static int getStateLessThan(float value, float[] sections) {
        int count = sections.length;
        for (int i = 0; i < count; i++) {
            if (value < sections[i]) {
                return i;
            }
        }
        return count;
    }

    /**
     * Reads only the first two bounds, so it needs at least two. Both are inclusive for the middle
     * band: with {60, 100}, both 60 and 100 give 1.
     */
    public static int getStateMiddleEqual(float value, float[] sections) {
        int state = 0;
        if (value < sections[0]) {
            state = 0;
        } else if (value > sections[1]) {
            state = 2;
        } else {
            state = 1;
        }
        return state;
    }


    /**
     * The caller computes state, and colorResIds[state] must exist even when no data is shown,
     * because the color lookup runs before getColor swaps it for black.
     */
    protected static SpannableString getShowValue(Context context, Integer integer, Typeface typeface, int state, int[] colorResIds, String unit, int typeResId, boolean isNoData) {
        String showValue;
        if (isNoData || integer == null) {
            showValue = IndexBM40Utils.NO_DATA;
        } else {
            showValue = String.valueOf(integer);
        }
        int color = IndexBM40Utils.getColor(showValue, ContextCompat.getColor(context, colorResIds[state]));
        return TextUtils.setTextbignadsmallandLine(context,
                typeface,
                showValue,
                color,
                IndexBM40Utils.VALUE_TEXT_SIZE,
                unit,
                color,
                context.getResources().getString(typeResId));

    }

    /**
     * Builds an array two longer than sections: 0, then the bounds, then value as the top, or
     * three times the last bound when value is null. So {60, 100} becomes {0, 60, 100, 300}. An
     * empty sections array with a null value has no last bound and throws.
     */
    protected static float[] formatSections(float[] sections, Float value) {
        int l = sections.length;
        float[] sections2 = new float[l + 2];
        sections2[0] = 0;
        System.arraycopy(sections, 0, sections2, 1, sections.length);

        if (value != null) {
            sections2[l + 1] = value;
        } else {
            sections2[l + 1] = sections[sections.length - 1] * 3;
        }
        return sections2;
    }

    //    获取范围
    protected static List<ScheduleViewBean> getSections(Context context, float[] sections, int[] resColors, int[] statusRes, String tailStr) {
        List<ScheduleViewBean> to = new ArrayList<>();
        sections = formatSections(sections, null);
        // One band per color: band l spans sections[l] to sections[l + 1], so resColors may hold
        // at most one more entry than the original bounds, and statusRes must be at least as long
        // as resColors. Bounds are cut to int, so a bound of 22.5 would show as 22.
        for (int l = 0; l < resColors.length; l++) {
            int minValue = (int) sections[l];
            int maxValue = (int) sections[l + 1];
            to.add(new ScheduleViewBean(ContextCompat.getColor(context, resColors[l]), context.getString(statusRes[l]), minValue + tailStr, minValue, maxValue + tailStr, maxValue));
        }
        return to;
    }

    public static float getValueOrZero(Integer value) {
        return value == null ? 0 : value;
    }

    public static int getColor(String showValue, int color) {
        if (NO_DATA.equals(showValue)) {
            color = Color.BLACK;
        }
        return color;
    }


    /**
     * Plain holder for one index's result. The arrays are kept by reference, so the helpers'
     * shared constant arrays reach every bean and must not be altered through it.
     */
    public static class IndexBean {
        /**
         * 指标种类
         */
        int typeResId;
        /**
         * 实际值
         */
        float value;
        /**
         * 实际显示值
         */
        String showValue;
        /**
         * 单位
         */
        String unit;
        /**
         * 状态
         */
        int status;
        /**
         * 状态数组
         */
        int[] statusResIds;
        /**
         * 颜色数组
         */
        int[] colorResIds;
        /**
         * 范围
         */
        float[] sections;
        /**
         * 提示信息
         */
        int tipsResId;


        public int getTypeResId() {
            return typeResId;
        }

        public void setTypeResId(int typeResId) {
            this.typeResId = typeResId;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public String getShowValue() {
            return showValue;
        }

        public void setShowValue(String showValue) {
            this.showValue = showValue;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int[] getStatusResIds() {
            return statusResIds;
        }

        public void setStatusResIds(int[] statusResIds) {
            this.statusResIds = statusResIds;
        }

        public int[] getColorResIds() {
            return colorResIds;
        }

        public void setColorResIds(int[] colorResIds) {
            this.colorResIds = colorResIds;
        }

        public float[] getSections() {
            return sections;
        }

        public void setSections(float[] sections) {
            this.sections = sections;
        }

        public int getTipsResId() {
            return tipsResId;
        }

        public void setTipsResId(int tipsResId) {
            this.tipsResId = tipsResId;
        }
    }
}
