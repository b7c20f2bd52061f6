/*
 * Ranks a heart rate in BPM as too slow, normal or too fast, with both bounds of the normal band
 * inclusive. Text building and scale building are delegated to IndexBM40Utils with this index's
 * arrays. getIndexBean, getShowValue and getSections all read the same SECTIONS, so changing a
 * bound moves the status and the drawn scale together.
 */
package zalvotia.net.eightscale.Utils.bm40;

import zalvotia.net.eightscale.R;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;

import com.normevik.modulebase.bodyfatView.ScheduleViewBean;

import java.util.List;

public class HeartRateUtil {
    private static final int[] COLOR_RES_IDS = {
            R.color.user_data_weight_one,
            R.color.user_data_weight_two,
            R.color.user_data_weight_three
    };

    private static final int[] STATUS_RES_IDS = {
            R.string.eight_body_fat_scale_heart_rate_too_slow,
            R.string.eight_body_fat_scale_normal,
            R.string.eight_body_fat_scale_too_fast
    };

    /**
     * With getStateMiddleEqual, 59 ranks 0, 60 to 100 rank 1 and 101 ranks 2; the scale becomes
     * 0-60, 60-100 and 100-300.
     */
    private static final float[] SECTIONS = {60, 100};

    public static final int TIPS_ID = R.string.eight_body_fat_scale_about_heart_rate_new;
    public static final int TYPE_RES_ID = R.string.eight_body_fat_scale_heartrate_title;
    //    单位
    public static final String UNIT_STR = "BPM";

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
        // An empty suffix is passed, so the scale labels carry no BPM unit even though the value
        // text does.
        return IndexBM40Utils.getSections(context, SECTIONS, COLOR_RES_IDS, STATUS_RES_IDS, "");
    }
}
