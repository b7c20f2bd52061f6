/*
 * Ranks a microcirculation percentage into three levels, with the normal level at the top of the
 * scale. The status rule, the value text and the scale bands all come from IndexBM40Utils.
 * getIndexBean, getShowValue and getSections share SECTIONS, COLOR_RES_IDS and STATUS_RES_IDS,
 * which must keep three colors and three labels for the two bounds.
 */
package zalvotia.net.eightscale.Utils.bm40;

import zalvotia.net.eightscale.R;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;

import com.normevik.modulebase.bodyfatView.ScheduleViewBean;

import java.util.List;

public class MicroCirculationUtil {
    private static final int[] COLOR_RES_IDS = {
            R.color.user_data_weight_zero,
            R.color.user_data_weight_one,
            R.color.user_data_weight_two
    };

    private static final int[] STATUS_RES_IDS = {
            R.string.eight_body_fat_scale_low,
            R.string.eight_body_fat_scale_judge_low,
            R.string.eight_body_fat_scale_normal
    };

    /**
     * Two bounds, three bands. With getStateMiddleEqual, 69 gives 0, 70 to 79 gives 1, and above
     * 79 gives 2.
     */
    private static final float[] SECTIONS = {70, 79};
    public static final int TIPS_ID = R.string.eight_body_fat_scale_about_microcirculation;
    public static final int TYPE_RES_ID = R.string.eight_body_fat_scale_microcirculation_title;
    //    单位
    private static final String UNIT_STR = "%";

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
        // A null reading ranks as 0 only to keep the color index valid; the shared method prints
        // NO_DATA in black for it.
        int state = IndexBM40Utils.getStateMiddleEqual(IndexBM40Utils.getValueOrZero(integer), SECTIONS);
        return IndexBM40Utils.getShowValue(context, integer, typeface, state, COLOR_RES_IDS, UNIT_STR, TYPE_RES_ID, isNoData);
    }

    public static String getTips(Context context) {
        return context.getResources().getString(TIPS_ID);
    }

    public static List<ScheduleViewBean> getSections(Context context) {
        // The suffix is empty, so the scale labels omit the percent sign; formatSections makes the
        // bands 0-70, 70-79 and 79-237.
        return IndexBM40Utils.getSections(context, SECTIONS, COLOR_RES_IDS, STATUS_RES_IDS, "");
    }
}
