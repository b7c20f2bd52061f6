/*
 * Binds the theme-2 look of the health-data cards on top of ThemeBaseAdapter. It gives each card
 * category a theme-2 layout: blood sugar uses a gradient-line layout, body index falls back to the
 * default layout, and emotion, stress and tired share a bar-chart layout. Most binding is left to
 * the base class, and each override runs the base version first and then adjusts colors or styles.
 * Examples are the white inner circle and heart circle, line style 1 on the weight chart, and a
 * theme-specific color for bars without data. getBgByType supplies a theme-2 icon for each known
 * type code.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.ViewHolderTheme;
import com.normevik.elink.bean.UserMeasuringDataBean;

import java.util.List;

public class Theme2UserDataAdapter extends ThemeBaseAdapter {
    public Theme2UserDataAdapter(Context context, List<UserMeasuringDataBean> list, int measuringDataType) {
        // Set after super(...) returns, so for this theme the default text uses the theme-2 title
        // color and the inner circle is white.
        super(context, list, measuringDataType);
        mTextColorDefault = ContextCompat.getColor(mContext, R.color.colorTextTitleTheme2);
        colorNormalCircleInner = Color.WHITE;
    }

    @Override
    protected int getStepLayout() {
        return R.layout.item_theme2_user_data_step;
    }

    @Override
    protected int getSportLayout() {
        return R.layout.item_theme2_user_data_sport;
    }

    @Override
    protected int getHeartLayout() {
        return R.layout.item_theme2_user_data_heart;
    }

    @Override
    protected int getSleepLayout() {
        return R.layout.item_theme2_user_data_sleep;
    }

    @Override
    protected int getWeightLayout() {
        return R.layout.item_theme2_user_data_weight;
    }


    @Override
    protected int getBloodOxygenLayout() {
        return getDefaultLayout();
    }

    @Override
    protected int getHeightLayout() {
        return getDefaultLayout();
    }

    /**
     * Unlike the other fallbacks, blood sugar gets its own gradient-line layout in this theme.
     */
    @Override
    protected int getBloodSugarLayout() {
        return R.layout.item_theme2_user_data_gradient_line;
    }

    @Override
    protected int getTemperatureLayout() {
        return R.layout.item_theme2_user_data_temperature;
    }


    @Override
    protected int getBloodPressureLayout() {
        return getDefaultLayout();
    }

    /**
     * Body index uses the shared default layout here, rather than a dedicated one.
     */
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
        return R.layout.item_theme2_user_data_menstrual_cycle;
    }

    private int getDefaultLayout() {
        return R.layout.item_theme2_user_data_default;
    }

    private int getBarChartLayout() {
        return R.layout.item_theme2_user_data_bar_chart;
    }

    @Override
    protected void initStep(ViewHolderTheme holder, int position) {
        super.initStep(holder, position);
        // When the step card is turned off in AppConfig, the row stays in the list but collapses
        // to height 0.
        if (!AppConfig.INSTANCE.getSHOW_STEP_CARD()) {
            holder.itemView.getLayoutParams().height = 0;
        }
    }

    @Override
    protected void initSport(ViewHolderTheme holder, int position) {
        // This only delegates to the base sport binding, with nothing added.
        super.initSport(holder, position);

    }

    @Override
    protected void initWeight(ViewHolderTheme holder, int position) {
        super.initWeight(holder, position);
        // Only applied when the bound layout has a line chart. It switches the chart to line style
        // 1 after the base binding.
        if (null != holder.line_chart) {
            holder.line_chart.setLineStyle(1);
        }
    }

    @Override
    protected void initHeart(ViewHolderTheme holder, int position) {
        super.initHeart(holder, position);
        if (holder.view_heart != null) {
            // The heart view's circle is recolored white only after the base binding, so the base
            // color is replaced.
            holder.view_heart.setCircleColor(Color.WHITE);
        }
    }

    @Override
    protected void initEmotion(ViewHolderTheme holder, int position) {
        super.initEmotion(holder, position);
        //没有柱的颜色
        holder.ebcv_data.setNoDataBarColor(ContextCompat.getColor(mContext, R.color.color_home_column_no_data_theme2));
    }

    @Override
    protected void initStress(ViewHolderTheme holder, int position) {
        super.initStress(holder, position);
        //没有柱的颜色
        holder.ebcv_data.setNoDataBarColor(ContextCompat.getColor(mContext, R.color.color_home_column_no_data_theme2));
    }

    @Override
    protected void initTired(ViewHolderTheme holder, int position) {
        super.initTired(holder, position);
        //没有柱的颜色
        holder.ebcv_data.setNoDataBarColor(ContextCompat.getColor(mContext, R.color.color_home_column_no_data_theme2));
    }

    @Override
    protected void initDefault(ViewHolderTheme holder, int position) {
        // This only delegates to the base default binding.
        super.initDefault(holder, position);
    }

    @Override
    protected void refreshSportTypeImg(ViewHolderTheme holder, int position) {
        if (holder.iv_bg != null && 18 == position) {//角标
            Drawable drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme2_sport_jump_ic);
            holder.iv_bg.setImageDrawable(drawableLeft);
        }
    }

    /**
     * Maps a card type code to its theme-2 icon. It also covers codes 14, 15 and 16; codes with no
     * case, such as 8, return null.
     */
    @Override
    protected Drawable getBgByType(int type) {
        Drawable drawable = null;
        switch (type) {
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodpressure_ic);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_heart_rate_ic);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bodytemperature_ic);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodsugar_ic);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sleep_ic);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_height_ic);
                break;
            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_weight_ic);
                break;
            case 9:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme2_body_index_ic2);
                break;
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sports_ic);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_spo2_ic);
                break;
            case 12://微循环
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme2_microcirculation_ic);
                break;
            case 13:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme2_hpv_ic);
                break;
            case 14:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_pressure_ic2);
                break;
            case 15: //疲劳
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme2_fatigue_ic);
                break;
            case 16://情绪
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme2_emotion_ic);
                break;
            case 17://女性周期
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme2_menstrual_manage_ic);
                break;
        }
        return drawable;

    }

    /**
     * Returns null for every type, so theme 2 adds no content background.
     */
    @Override
    protected Drawable getContentBgByType(int type) {
        return null;
    }
}
