/*
 * Supplies the fifth card theme for the list of user measurement data, built on ThemeBaseAdapter.
 * The layout getters choose an item layout for each kind of card, and several kinds share either a
 * default layout or a bar-chart layout. Each init override calls super first and then only
 * recolours views, so the base binding runs before the white-on-colour styling is applied.
 * updateHeight sizes the card content from the item width after layout. The two drawable lookups
 * map a numeric card type to an icon and to a content background, and return null for any type
 * they do not list.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.ViewHolderTheme;
import com.normevik.elink.bean.UserMeasuringDataBean;

import java.util.List;

public class Theme5UserDataAdapter extends ThemeBaseAdapter {

    public Theme5UserDataAdapter(Context context, List<UserMeasuringDataBean> mList, int Status_Type) {
        super(context, mList, Status_Type);
        // Set after super() returns, so the white default replaces whatever the base constructor
        // left in this shared field; it relies on super() having already assigned mContext.
        mTextColorDefault = ContextCompat.getColor(mContext, R.color.white);
    }

    @Override
    public int getStepLayout() {
        return R.layout.item_theme5_user_data_step;
    }

    @Override
    public int getSportLayout() {
        return R.layout.item_theme5_user_data_sport;
    }

    @Override
    public int getHeartLayout() {
        return R.layout.item_theme5_user_data_heart;
    }

    @Override
    public int getSleepLayout() {
        return R.layout.item_theme5_user_data_sleep;
    }

    @Override
    public int getWeightLayout() {
        return R.layout.item_theme5_user_data_weight;
    }

    @Override
    public int getBloodOxygenLayout() {
        // Falls back to the shared default layout, as do height, blood pressure, body index,
        // microcirculation and HRV, so changing getDefaultLayout restyles all six cards at once.
        return getDefaultLayout();
    }

    @Override
    public int getHeightLayout() {
        return getDefaultLayout();
    }

    @Override
    public int getBloodSugarLayout() {
        return R.layout.item_theme5_user_data_gradient_line;
    }

    @Override
    public int getTemperatureLayout() {
        return R.layout.item_theme5_user_data_temperature;
    }

    @Override
    public int getBloodPressureLayout() {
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

    @Override
    protected int getEmotionLayout() {
        // Emotion, stress and tired cards share this layout; their init overrides call ebcv_data
        // without a null check, so this layout has to supply that view.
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
        return R.layout.item_theme5_user_data_menstrual_cycle;
    }

    /**
     * Keeps the one layout id that the emotion, stress and tired cards share in a single place.
     */
    private int getBarChartLayout() {
        return R.layout.item_theme5_user_data_bar_chart;
    }

    private int getDefaultLayout() {
        return R.layout.item_theme5_user_data_default;
    }

    @Override
    protected void initSport(ViewHolderTheme viewHolderTheme, int i) {
        super.initSport(viewHolderTheme, i);
        // Applied after super so the white title and subtitle override any colour the base binding
        // set.
        viewHolderTheme.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        viewHolderTheme.tv_sub_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    protected void initStep(ViewHolderTheme viewHolderTheme, int i) {
        super.initStep(viewHolderTheme, i);
        // When the step card is switched off, the item stays in the list but its height becomes
        // zero, so the adapter positions remain unchanged while nothing is shown.
        if(!AppConfig.INSTANCE.getSHOW_STEP_CARD()){
            viewHolderTheme.itemView.getLayoutParams().height = 0;
        }
    }

    @Override
    protected void initWeight(ViewHolderTheme viewHolderTheme, int i) {
        super.initWeight(viewHolderTheme, i);
        // One white colour is used for the line, the points, the large point and the point rims,
        // and the standard line is drawn in gray instead.
        int colorStandardLine = ContextCompat.getColor(mContext, R.color.white);
        viewHolderTheme.line_chart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), false);
        viewHolderTheme.line_chart.setPointColorBig(colorStandardLine);
        viewHolderTheme.line_chart.setPointColor(colorStandardLine);
        viewHolderTheme.line_chart.setLineColor(colorStandardLine);
        viewHolderTheme.line_chart.setPointRimColor(colorStandardLine);
    }

    @Override
    protected void initEmotion(ViewHolderTheme viewHolderTheme, int i) {
        super.initEmotion(viewHolderTheme, i);
        // Measured bars are white while bars with no data use a separate colour; stress and tired
        // cards apply the same pair of colours.
        viewHolderTheme.ebcv_data.setBarColor(Color.WHITE);
        viewHolderTheme.ebcv_data.setNoDataBarColor(ContextCompat.getColor(mContext, R.color.user_data_schedule_big));

    }

    @Override
    protected void initStress(ViewHolderTheme viewHolderTheme, int i) {
        super.initStress(viewHolderTheme, i);
        viewHolderTheme.ebcv_data.setBarColor(Color.WHITE);
        viewHolderTheme.ebcv_data.setNoDataBarColor(ContextCompat.getColor(mContext, R.color.user_data_schedule_big));
    }

    @Override
    protected void initTired(ViewHolderTheme viewHolderTheme, int i) {
        super.initTired(viewHolderTheme, i);
        viewHolderTheme.ebcv_data.setBarColor(Color.WHITE);
        viewHolderTheme.ebcv_data.setNoDataBarColor(ContextCompat.getColor(mContext, R.color.user_data_schedule_big));
    }

    @Override
    protected void initDefault(ViewHolderTheme viewHolderTheme, int i) {
        super.initDefault(viewHolderTheme, i);
    }

    @Override
    protected void updateHeight(ViewHolderTheme viewHolderTheme, int i) {
        if (viewHolderTheme.cons_content != null) {
            // Deferred with post() because itemView.getWidth() is 0 until the item has been laid
            // out, which would give a height of 0. The cast requires cons_content to sit inside a
            // FrameLayout, otherwise it throws ClassCastException. The height is 1.39 times the
            // width, truncated by the int cast: a width of 300 gives 417, and a width of 301 gives
            // 418.39, which becomes 418.
            viewHolderTheme.cons_content.post(() -> {
                //修改卡片内容的高度跟宽度比
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolderTheme.cons_content.getLayoutParams();
                params.height = (int) ((viewHolderTheme.itemView.getWidth()) * 1.39f);
                viewHolderTheme.cons_content.setLayoutParams(params);
            });
        }
    }

    @Override
    protected void refreshSportTypeImg(ViewHolderTheme viewHolderTheme, int type) {
        // Cards without a background image view are skipped. For any type other than 18 the image
        // is left as it already was.
        if (viewHolderTheme.iv_bg == null) return;
        switch(type){
            case 18:
                //跳绳，特殊处理
                viewHolderTheme.iv_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_jump_ic));
                break;
        }
    }

    //添加背景图
    @Override
    protected Drawable getBgByType(int type) {
        // Types 1–7 and 9–17 have an icon. Type 8, type 18 and any other value fall through to
        // default and return null, so callers must accept a null drawable.
        Drawable drawable = null;
        switch (type) {
            case 2://心率
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_healthy_heart_rate_ic4);
                break;
            case 9://身体指数
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_body_index_ic);
                break;
            case 11://血氧
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_healthy_spo2_ic4);
                break;
            case 1://血压
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_healthy_bloodpressure_ic4);
                break;
            case 6://身高
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_healthy_height_ic4);
                break;
            case 4://血糖
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_healthy_bloodsugar_ic4);
                break;
            case 3://体温
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_healthy_bodytemperature_ic4);
                break;
            case 5://睡眠
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_healthy_sleep_ic4);
                break;
            case 7://体重
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_healthy_weight_ic4);
                break;
            case 10://运动
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_healthy_sports_ic4);
                break;
            case 12:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_healthy_microcirculation_ic);//微循环
                break;
            case 13:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_healthy_hpv_ic);//HRV
                break;
            case 16:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_emotion_ic);//情绪
                break;
            case 14:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_stress_ic4);//压力
                break;
            case 15:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_fatigue_ic);//疲劳
                break;
            case 17:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme5_healthy_physiological_ic4);//生理
                break;
            default:
                break;

        }

        return drawable;
    }


    /**
     * Covers the same types as getBgByType (1–7 and 9–17) and returns null for all others. Some
     * types share a drawable: 1, 2 and 4 use red, 3 and 7 use green, and 6, 9 and 10 use blue.
     */
    @Override
    protected Drawable getContentBgByType(int type) {
        Drawable drawable = null;
        switch (type) {
            case 1://血压
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_red);
                break;
            case 2://心率
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_red);
                break;
            case 3://体温
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_green);
                break;
            case 4://血糖
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_red);
                break;
            case 5://睡眠
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_purple);
                break;
            case 6://身高
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_blue);
                break;
            case 7://体重
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_green);
                break;
            case 9://身体指数
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_blue);
                break;
            case 10://运动
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_blue);
                break;
            case 11://血氧
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_pink);
                break;
            case 12:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_microcirculation);//微循环
                break;
            case 13:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_hrv);//HRV
                break;
            case 16:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_emotion);//情绪
                break;
            case 14:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_stress);//压力
                break;
            case 15:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_fatigue);//疲劳
                break;
            case 17:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_menstrual_cycle);//经期
                break;
            default:
                break;

        }

        return drawable;
    }

}
