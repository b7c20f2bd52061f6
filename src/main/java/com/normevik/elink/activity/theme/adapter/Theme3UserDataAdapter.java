/*
 * Gives the theme-3 look to the list of user measuring data cards. Each card kind gets its own
 * layout resource, and several kinds share a default layout or a bar chart layout. The init hooks
 * call the superclass version first and then apply theme tweaks: step card visibility, line style
 * for weight, and a centred baseline for the bar charts. Each card's icon is chosen by an integer
 * type code in getBgByType, while getContentBgByType gives no drawable for any type.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solretro.viewlib.other.ElinkBarChartBaselineType;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.ViewHolderTheme;
import com.normevik.elink.bean.UserMeasuringDataBean;

import java.util.List;

public class Theme3UserDataAdapter extends ThemeBaseAdapter {

    /**
     * The list and data_space go straight to the superclass. mTextColorDefault is assigned after
     * super() returns, so this theme's black replaces whatever default the superclass holds, and
     * the color is resolved through the inherited mContext.
     */
    public Theme3UserDataAdapter(Context context, List<UserMeasuringDataBean> list, int data_space) {
        super(context, list, data_space);
        mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
    }


    @Override
    protected int getStepLayout() {
        return R.layout.item_theme3_user_data_step;
    }

    @Override
    protected int getSportLayout() {
        return R.layout.item_theme3_user_data_sport;
    }


    @Override
    protected int getHeartLayout() {
        return R.layout.item_theme3_user_data_heart;
    }

    @Override
    protected int getSleepLayout() {
        return R.layout.item_theme3_user_data_sleep;
    }


    @Override
    protected int getWeightLayout() {
        return R.layout.item_theme3_user_data_weight;
    }

    /**
     * Blood oxygen, height, blood pressure, body index, microcirculation and HRV all return
     * getDefaultLayout, so changing that one resource changes all six card kinds.
     */
    @Override
    protected int getBloodOxygenLayout() {
        return getDefaultLayout();
    }

    @Override
    protected int getHeightLayout() {
        return getDefaultLayout();
    }

    @Override
    protected int getBloodSugarLayout() {
        return R.layout.item_theme3_user_data_gradient_line;
    }

    @Override
    protected int getTemperatureLayout() {
        return R.layout.item_theme3_user_data_temperate;
    }

    @Override
    protected int getBloodPressureLayout() {
        return getDefaultLayout();
    }

    @Override
    protected int getBodyIndexLayout() {
        return getDefaultLayout();
    }

    @Override
    protected int getMicrocirculationLayout() {
        return getDefaultLayout();
    }

    @Override
    protected int getHRVLayout() {
        return getDefaultLayout();
    }

    /**
     * Emotion, stress and tired share the bar chart layout, and their init overrides below depend
     * on that layout providing ebcv_data.
     */
    @Override
    protected int getEmotionLayout() {
        return getBarChartLayout();
    }

    @Override
    protected int getStressLayout() {
        return getBarChartLayout();
    }

    @Override
    protected int getTiredLayout() {
        return getBarChartLayout();
    }

    @Override
    protected int getMenstrualCycleLayout() {
        return R.layout.item_theme3_user_data_menstrual_cycle;
    }

    private int getBarChartLayout() {
        return R.layout.item_theme3_user_data_bar_chart;
    }

    private int getDefaultLayout() {
        return R.layout.item_theme3_user_data_default;
    }


    @Override
    protected void initStep(ViewHolderTheme holder, int position) {
        super.initStep(holder, position);
        // This runs after super.initStep, so the AppConfig flag decides visibility last. INVISIBLE
        // rather than GONE keeps the card's space in the list even when the card is hidden.
        holder.itemView.setVisibility(AppConfig.INSTANCE.getSHOW_STEP_CARD() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void initSport(ViewHolderTheme holder, int position) {
        // Only the superclass setup runs; this theme adds nothing for the sport card.
        super.initSport(holder, position);

    }

    @Override
    protected void initWeight(ViewHolderTheme holder, int position) {
        super.initWeight(holder, position);
        // The holder field can be null when the inflated layout has no such view, so the line
        // style is applied only when the chart exists.
        if (holder.line_chart != null) {
            holder.line_chart.setLineStyle(1);
        }
    }

    @Override
    protected void initEmotion(ViewHolderTheme holder, int position) {
        super.initEmotion(holder, position);
        // ebcv_data is used without a null check, so this works only while getEmotionLayout
        // returns a layout that contains the bar chart view. The same holds for stress and tired
        // below.
        holder.ebcv_data.setBaselineType(ElinkBarChartBaselineType.CENTER);
    }

    @Override
    protected void initStress(ViewHolderTheme holder, int position) {
        super.initStress(holder, position);
        holder.ebcv_data.setBaselineType(ElinkBarChartBaselineType.CENTER);
    }

    @Override
    protected void initTired(ViewHolderTheme holder, int position) {
        super.initTired(holder, position);
        holder.ebcv_data.setBaselineType(ElinkBarChartBaselineType.CENTER);
    }

    @Override
    protected void initDefault(ViewHolderTheme holder, int position) {
        // Only the superclass setup runs for the shared default layout.
        super.initDefault(holder, position);
    }

    @Override
    protected void refreshSportTypeImg(ViewHolderTheme holder, int type) {
        // Returns early when the layout has no background image view, so cards without one are
        // skipped.
        if (holder.iv_bg == null) {
            return;
        }
        // Only type 18 swaps the image. Any other type leaves whatever drawable the view already
        // shows.
        switch (type) {
            case 18://跳绳
                holder.iv_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme3_sport_jump_ic));
                break;
        }

    }

    @Override
    protected Drawable getContentBgByType(int type) {
        // Returns null for every type, so no content background drawable comes from this theme.
        return null;
    }

    @Override
    protected Drawable getBgByType(int type) {
        // Stays null for any type code without a case, such as 8, 0 or negative values, so callers
        // can receive null. For example, type 7 resolves the weight icon and type 9 the theme-3
        // body index icon.
        Drawable drawable = null;
        switch (type) {
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodpressure_ic2);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_heart_rate_ic2);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bodytemperature_ic2);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodsugar_ic2);
                break;
            // Case 10 sits out of numeric order. Order has no effect here, since each case is
            // matched by value and ends with break.
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sports_ic2);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sleep_ic2);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_height_ic2);
                break;
            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_weight_ic2);
                break;
            case 9:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme3_body_index_ic3);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_spo2_ic2);
                break;
            case 12:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme3_microcirculation_ic);
                break;
            case 13:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme3_hpv_ic);
                break;
            case 14:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme3_stress_ic);
                break;
            case 15:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme3_fatigue_ic);
                break;
            case 16:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme3_emotion_ic);
                break;
            case 17:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_menstrual_manage_theme3_ic);
                break;
        }
        return drawable;
    }

}
