/*
 * Grades a fatigue reading into three levels, normal, mild and severe, and shows the level's label
 * rather than the number, colored by level. getIndexBean and getShowValue both rank with
 * IndexBM40Utils.getStateLessThan over SECTIONS. The status they produce indexes the parallel
 * color and label arrays.
 */
package zalvotia.net.eightscale.Utils.bm40;

import zalvotia.net.eightscale.R;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;

import androidx.core.content.ContextCompat;

import com.normevik.modulebase.utils.TextUtils;

public class FatigueStateUtil {
    private static final int[] COLOR_RES_IDS = {
            R.color.user_data_weight_two,
            R.color.user_data_weight_three,
            R.color.user_data_weight_four
    };

    private static final int[] STATUS_RES_IDS = {
            R.string.eight_body_fat_scale_normal,
            R.string.eight_body_fat_scale_mild_fatigue,
            R.string.eight_body_fat_scale_severe_fatigue
    };

    /**
     * Strict lower-than bounds: 1 ranks 0, 2 ranks 1, and 3 or more ranks 2, so any value yields a
     * valid index into the three-entry arrays.
     */
    private static final float[] SECTIONS = {2, 3};
    public static final int TIPS_ID = R.string.eight_body_fat_scale_about_fatigue_state;
    public static final int TYPE_RES_ID = R.string.eight_body_fat_scale_fatigue_state_title;
    //    单位
    private static final String UNIT_STR = "";

    public static IndexBM40Utils.IndexBean getIndexBean(float value) {
        IndexBM40Utils.IndexBean bean = new IndexBM40Utils.IndexBean();
        bean.setTypeResId(TYPE_RES_ID);
        bean.setUnit(UNIT_STR);
        bean.setColorResIds(COLOR_RES_IDS);
        bean.setStatusResIds(STATUS_RES_IDS);
        bean.setSections(SECTIONS);
        bean.setTipsResId(TIPS_ID);
        bean.setValue(value);
        bean.setStatus(IndexBM40Utils.getStateLessThan(value, bean.getSections()));
        return bean;
    }

    public static SpannableString getShowValue(Context context, Integer value, Typeface typeface, boolean isNoData) {
        String showValue;
        int status = 0;
        // Without a value, status stays 0 so the color lookup stays in range; getColor then
        // replaces that color with black because the text is NO_DATA.
        if (value == null || isNoData) {
            showValue = IndexBM40Utils.NO_DATA;
        } else {
            status = IndexBM40Utils.getStateLessThan(value, SECTIONS);
            showValue = context.getResources().getString(STATUS_RES_IDS[status]);
        }

        int color = IndexBM40Utils.getColor(showValue, ContextCompat.getColor(context, COLOR_RES_IDS[status]));
        return TextUtils.setTextbignadsmallandLine(context,
                typeface,
                showValue,
                color,
                IndexBM40Utils.VALUE_TEXT_SIZE,
                UNIT_STR,
                color,
                context.getResources().getString(TYPE_RES_ID));

    }

    /**
     * Returns only the tip text, without the title or level label that the blood pressure tips
     * add.
     */
    public static String getTips(Context context) {
        return context.getResources().getString(TIPS_ID);
    }

}
