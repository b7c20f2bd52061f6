/*
 * Turns an arrhythmia reading into a two-band result, normal below 1 and abnormal from 1 up. The
 * result comes either as an IndexBean for later rendering or as styled text that shows the status
 * label rather than the number. Both paths rank the value with IndexBM40Utils.getStateLessThan
 * over the same one-bound SECTIONS. The resulting status index picks matching entries from the
 * color and label arrays, which must each hold one entry per band.
 */
package zalvotia.net.eightscale.Utils.bm40;

import zalvotia.net.eightscale.R;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;

import androidx.core.content.ContextCompat;

import com.normevik.modulebase.utils.TextUtils;

public class ArrhythmiaUtil {
    private static final int[] COLOR_RES_IDS = {
            R.color.user_data_weight_two,
            R.color.user_data_weight_three
    };

    private static final int[] STATUS_RES_IDS = {
            R.string.eight_body_fat_scale_normal,
            R.string.eight_body_fat_scale_abnormal
    };

    /**
     * A single bound gives two bands: 0.5 ranks 0, while 1 or 2 ranks 1, because the comparison is
     * strict.
     */
    private static final float[] SECTIONS = {1};
    public static final int TIPS_ID = R.string.eight_body_fat_scale_about_arrhythmia;
    public static final int TYPE_RES_ID = R.string.eight_body_fat_scale_arrhythmia_title;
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
        String showVaule;
        int status = 0;
        // With no value, status stays 0 so the color lookup below stays in range; getColor then
        // turns that color black anyway because the text is NO_DATA.
        if (value == null || isNoData) {
            showVaule = IndexBM40Utils.NO_DATA;
        } else {
            status = IndexBM40Utils.getStateLessThan(value, SECTIONS);
            showVaule = context.getResources().getString(STATUS_RES_IDS[status]);
        }
        int color = IndexBM40Utils.getColor(showVaule, ContextCompat.getColor(context, COLOR_RES_IDS[status]));
        return TextUtils.setTextbignadsmallandLine(context,
                typeface,
                showVaule,
                color,
                IndexBM40Utils.VALUE_TEXT_SIZE,
                UNIT_STR,
                color,
                context.getResources().getString(TYPE_RES_ID));

    }

    public static String getTips(Context context) {
        return context.getResources().getString(TIPS_ID);
    }
}
