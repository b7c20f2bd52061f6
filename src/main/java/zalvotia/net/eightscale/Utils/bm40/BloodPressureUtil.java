/*
 * Grades a blood pressure pair into six levels, from ideal to severe hypertension, by combining a
 * systolic and a diastolic bound table, and renders it as "sbp/dbp" text in the level's color.
 * getStatus is the single ranking rule: getShowValue uses it for both readings, and getIndexBean
 * passes a diastolic of 0 so only the systolic value counts. getTips uses that level to pick its
 * label. Both bound tables must keep five entries, one fewer than the six colors and labels they
 * index.
 */
package zalvotia.net.eightscale.Utils.bm40;

import zalvotia.net.eightscale.R;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;

import androidx.core.content.ContextCompat;

import com.normevik.modulebase.utils.TextUtils;

public class BloodPressureUtil {

    private static final int[] COLOR_RES_IDS = {
            R.color.user_data_weight_two_deep,
            R.color.user_data_weight_two,
            R.color.user_data_weight_three_light,
            R.color.user_data_weight_three,
            R.color.user_data_weight_four_light,
            R.color.user_data_weight_four
    };

    private static final int[] STATUS_RES_IDS = {
            R.string.eight_body_fat_scale_ideal_blood_pressure,
            R.string.eight_body_fat_scale_normal_blood_pressure,
            R.string.eight_body_fat_scale_normal_high_blood_pressure,
            R.string.eight_body_fat_scale_mild_hypertension,
            R.string.eight_body_fat_scale_moderate_hypertension,
            R.string.eight_body_fat_scale_severe_hypertension
    };

    //    收缩压的处理边界值 120收缩压 80舒张压
    private static final int[] SECTIONS_SBP = {120, 130, 140, 160, 180};
    //    舒张压的处理边界值
    private static final int[] SECTIONS_DBP = {80, 85, 90, 100, 110};
    // The systolic bounds, as the index bean's sections (six bands, one per status).
    private static final float[] SECTIONS = {120, 130, 140, 160, 180};

    public static final int TIPS_ID = R.string.eight_body_fat_scale_about_blood_pressure;
    public static final int TYPE_RES_ID = R.string.eight_body_fat_scale_blood_pressure_title;
    //    单位
    private static final String UNIT_STR = "mmHg";

    public static IndexBM40Utils.IndexBean getIndexBean(float value) {
        IndexBM40Utils.IndexBean bean = new IndexBM40Utils.IndexBean();
        bean.setTypeResId(TYPE_RES_ID);
        bean.setUnit(UNIT_STR);
        bean.setColorResIds(COLOR_RES_IDS);
        bean.setStatusResIds(STATUS_RES_IDS);
        bean.setSections(SECTIONS);
        bean.setTipsResId(TIPS_ID);
        bean.setValue(value);
        // The value is ranked as a systolic pressure, by the same bounds as getStatus.
        bean.setStatus(getStatus((int) value, 0));
        return bean;
    }


    public static SpannableString getShowValue(Context context, Integer sbp, Integer dbp, Typeface typeface, boolean isNoData) {
        // If either reading is missing, both become 0, so a half-present pair ranks as level 0 and
        // shows NO_DATA instead of a partial value.
        if (sbp == null || dbp == null) {
            sbp = 0;
            dbp = 0;
        }

        int status = getStatus(sbp, dbp);

        String showValue;
        // A pair of zeros counts as no reading even when isNoData is false.
        if (!isNoData && (sbp != 0 || dbp != 0)) {
            showValue = "" + sbp + "/" + dbp;
        } else {
            showValue = IndexBM40Utils.NO_DATA;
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
     * Returns the higher of the two bands. The first systolic bound that sbp does not exceed fixes
     * the lowest level to test, then the inner loop moves up until dbp fits a diastolic bound. For
     * 110/95, i is 0 and j climbs to 3 because 95 exceeds 80, 85 and 90. For 125/70, i is 1 and 70
     * fits at once, giving 1. Bounds are inclusive, so 120/80 gives 0.
     */
    public static int getStatus(int sbp, int dbp) {
        int status = 0;
        boolean isBreak = false;
        int length = SECTIONS_SBP.length;
//            循环遍历收缩压范围
        for (int i = 0; i < length; i++) {
//                当前收缩压在边界范围内
            if (sbp <= SECTIONS_SBP[i]) {
//                    循环遍历舒张压范围
                for (int j = i; j < SECTIONS_DBP.length; j++) {
                    if (dbp <= SECTIONS_DBP[j]) {
                        status = j;
                        isBreak = true;
                        break;
                    }
                }
            }
            if (isBreak) {
                break;
            }
        }

        // Reached when sbp exceeds 180, or dbp exceeds 110 at every level tested; either way the
        // result is 5, the last level.
        if (!isBreak) {
            status = SECTIONS_SBP.length;
        }
        return status;
    }

    public static String getTips(Context context, int status) {
        // status must be 0 to 5, as getStatus returns. The text is the title, a full-width colon
        // and the level label, then the tip on a new line.
        return String.format("%s：%s\n%s", context.getString(TYPE_RES_ID), context.getString(STATUS_RES_IDS[status]), context.getString(TIPS_ID));
    }
}
