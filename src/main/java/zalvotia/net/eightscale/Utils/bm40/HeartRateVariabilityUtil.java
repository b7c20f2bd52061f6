/*
 * Ranks heart rate variability in milliseconds as low, normal or higher, using the inclusive
 * middle band of getStateMiddleEqual. This index's arrays go to the shared text and scale builders
 * in IndexBM40Utils. The same two-bound SECTIONS drives the bean status, the colored value text
 * and the scale bands.
 */
package zalvotia.net.eightscale.Utils.bm40;

import zalvotia.net.eightscale.R;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;

import com.normevik.modulebase.bodyfatView.ScheduleViewBean;

import java.util.List;

public class HeartRateVariabilityUtil {
    private static final int[] COLOR_RES_IDS = {
            R.color.user_data_weight_one,
            R.color.user_data_weight_two,
            R.color.user_data_weight_three
    };

    private static final int[] STATUS_RES_IDS = {
            R.string.eight_body_fat_scale_judge_low,
            R.string.eight_body_fat_scale_normal,
            R.string.eight_body_fat_scale_judge_higher
    };

    /**
     * 21 ranks 0, 22 through 120 rank 1, and 121 ranks 2; formatSections extends these to the
     * bands 0-22, 22-120 and 120-360.
     */
    private static final float[] SECTIONS = {22f, 120f};

    public static final int TIPS_ID = R.string.eight_body_fat_scale_about_heart_rate_variability;
    public static final int TYPE_RES_ID = R.string.eight_body_fat_scale_heart_rate_variability_title;
    //    单位
    private static final String UNIT_STR = "ms";

    public static IndexBM40Utils.IndexBean getIndexBean(float value) {
        IndexBM40Utils.IndexBean bean = new IndexBM40Utils.IndexBean();
        bean.setTypeResId(TYPE_RES_ID);
        bean.setUnit(UNIT_STR);
        bean.setColorResIds(COLOR_RES_IDS);
        bean.setStatusResIds(STATUS_RES_IDS);
        bean.setSections(SECTIONS);
        bean.setTipsResId(TIPS_ID);
        bean.setValue(value);
        bean.setStatus(IndexBM40Utils.getStateMiddleEqual(value, bean.getSections()));
        return bean;
    }

    public static SpannableString getShowValue(Context context, Integer integer, Typeface typeface, boolean isNoData) {
        // A null reading ranks as 0 only so the color index is valid; the shared method still
        // shows NO_DATA in black.
        int state = IndexBM40Utils.getStateMiddleEqual(IndexBM40Utils.getValueOrZero(integer), SECTIONS);
        return IndexBM40Utils.getShowValue(context, integer, typeface, state, COLOR_RES_IDS, UNIT_STR, TYPE_RES_ID, isNoData);
    }

    public static String getTips(Context context) {
        return context.getResources().getString(TIPS_ID);
    }

    public static List<ScheduleViewBean> getSections(Context context) {
        return IndexBM40Utils.getSections(context, SECTIONS, COLOR_RES_IDS, STATUS_RES_IDS, "");
    }
}
