/*
 * Ranks a blood oxygen percentage into four bands, from severe hypoxia below 70 to normal from 95
 * up, and hands the shared formatting in IndexBM40Utils the arrays that belong to this index.
 * getIndexBean and getShowValue rank with getStateLessThan over SECTIONS, and getSections builds
 * the scale bands from the same bounds. The four colors and four labels therefore line up with the
 * three bounds.
 */
package zalvotia.net.eightscale.Utils.bm40;

import zalvotia.net.eightscale.R;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;

import com.normevik.modulebase.bodyfatView.ScheduleViewBean;

import java.util.List;

public class BloodOxygenSaturationUtil {
    private static final int[] COLOR_RES_IDS = {
            R.color.user_data_weight_four,
            R.color.user_data_weight_three,
            R.color.user_data_weight_three_light,
            R.color.user_data_weight_two
    };

    private static final int[] STATUS_RES_IDS = {
            R.string.eight_body_fat_scale_severe_hypoxia,
            R.string.eight_body_fat_scale_moderate_hypoxia,
            R.string.eight_body_fat_scale_mild_hypoxia,
            R.string.eight_body_fat_scale_normal
    };

    /**
     * Strict lower-than bounds: 69 ranks 0, 70 ranks 1, 94 ranks 2 and 95 ranks 3. formatSections
     * turns them into the bands 0-70, 70-80, 80-95 and 95-285.
     */
    private static final float[] SECTIONS = {70, 80, 95};

    public static final int TIPS_ID = R.string.eight_body_fat_scale_about_blood_oxygen_saturation;
    public static final int TYPE_RES_ID = R.string.eight_body_fat_scale_blood_oxygen_saturation_title;
    //    单位
    public static final String UNIT_STR = "%";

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

    public static SpannableString getShowValue(Context context, Integer integer, Typeface typeface, boolean isNoData) {
        // A null reading ranks as 0 here only to keep the color index valid; the shared
        // getShowValue still prints NO_DATA in black for it.
        int state = IndexBM40Utils.getStateLessThan(IndexBM40Utils.getValueOrZero(integer), SECTIONS);
        return IndexBM40Utils.getShowValue(context, integer, typeface, state, COLOR_RES_IDS, UNIT_STR, TYPE_RES_ID, isNoData);
    }

    public static String getTips(Context context) {
        return context.getResources().getString(TIPS_ID);
    }

    public static List<ScheduleViewBean> getSections(Context context) {
        return IndexBM40Utils.getSections(context, SECTIONS, COLOR_RES_IDS, STATUS_RES_IDS, UNIT_STR);
    }
}
