/*
 * Binds the theme-1 look of the health-data cards. It extends ThemeBaseAdapter with a layout per
 * card category, and several categories share one default layout or one bar-chart layout. It
 * overrides how step, sport, weight, body-index and heart cards are filled, and the sport and
 * body-index cards are filled without calling the base version. Each row first goes through the
 * base binding, and then checkHideImgBackground clears the background image for items that have
 * data. It shares mList, mContext, the typefaces and mTextColorDefault with the base class, and
 * creates one body-fat helper lazily that is kept for later rows.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.ViewHolderTheme;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.utils.UserDataBodyfatUtil;
import com.normevik.elink.utils.UserDataSportUtil;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.UnitUtils;

import java.util.List;

public class Theme1UserDataAdapter extends ThemeBaseAdapter {

    /**
     * These fields are assigned after super(...) returns, so for this theme they override any
     * value the base constructor set: numbers use the bold typeface and default text is black.
     */
    public Theme1UserDataAdapter(Context context, List<UserMeasuringDataBean> list, int measuringDataType) {
        super(context, list, measuringDataType);
        mTypefaceNum = mTypefaceBoldNum;
        mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
    }

    @Override
    public void onBindViewHolder(ViewHolderTheme holder, int position) {
        // The base binding runs first and the background check runs last, so any image set on
        // iv_bg during the base call is removed whenever the item's isNoData() is false.
        super.onBindViewHolder(holder, position);
        checkHideImgBackground(holder, position);
    }

    @Override
    protected int getStepLayout() {
        return R.layout.item_theme1_user_data_step;
    }

    @Override
    protected int getSportLayout() {
        return R.layout.item_theme1_user_data_sport;
    }

    @Override
    protected int getHeartLayout() {
        return R.layout.item_theme1_user_data_heart;
    }

    @Override
    protected int getSleepLayout() {
        return R.layout.item_theme1_user_data_sleep;
    }

    @Override
    protected int getWeightLayout() {
        return R.layout.item_theme1_user_data_weight;
    }

    /**
     * Blood oxygen, height, blood sugar, blood pressure, microcirculation and HRV cards all share
     * the single default layout in this theme.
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
        return getDefaultLayout();
    }

    @Override
    protected int getTemperatureLayout() {
        return R.layout.item_theme1_user_data_temprature;
    }


    @Override
    protected int getBloodPressureLayout() {
        return getDefaultLayout();
    }

    @Override
    protected int getBodyIndexLayout() {
        return R.layout.item_theme1_user_data_body_index;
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
     * Emotion, stress and tired cards share one bar-chart layout.
     */
    @Override
    protected int getEmotionLayout() {
        return getBarChartLayout();
    }

    private int getBarChartLayout(){
        return R.layout.item_theme1_user_data_bar_chart;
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
        return R.layout.item_theme1_user_data_menstrual_cycle;
    }

    private int getDefaultLayout() {
        return R.layout.item_theme1_user_data_default;
    }

    @Override
    protected void initStep(ViewHolderTheme holder, int position) {
        super.initStep(holder, position);
        // When the step card is turned off in AppConfig, the row keeps its list position but its
        // height is set to 0, so it takes up no space on screen.
        if (!AppConfig.INSTANCE.getSHOW_STEP_CARD()) {
            holder.itemView.getLayoutParams().height = 0;
        }
    }

    @Override
    protected void initSport(ViewHolderTheme holder, int position) {
        //设置高度
        updateHeight(holder, position);
        // The base initSport is not called, so every field of the sport card is filled here,
        // starting from the item's title, time and grid image.
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        holder.tv_title.setText(userMeasuringDataBean.getTitle());
        holder.tv_sub_title.setText(userMeasuringDataBean.getTime());
        holder.iv_bg.setImageResource(userMeasuringDataBean.getGridImage());
        // These fallbacks still get formatted into the three rows at the end, but the rows stay
        // hidden unless parsing succeeds.
        Integer sport = 0;
        int cal = 0;
        int time = 0;
        String distance = "0.00 km";
        boolean parsed = false;
        // Without a watch record, or when its values cannot be parsed, the three detail rows are
        // hidden and tv_value shows "--" instead.
        if (userMeasuringDataBean.getWatchRecord() != null) {
            try {
                // The rows are made visible before any parsing; if a parse throws, they are hidden
                // again below and tv_value shows "--".
                holder.tv_distance.setVisibility(View.VISIBLE);
                holder.tv_cal.setVisibility(View.VISIBLE);
                holder.tv_time.setVisibility(View.VISIBLE);
                WatchRecord sportBean = userMeasuringDataBean.getWatchRecord();
                String title = UserDataSportUtil.getRunTitle(mContext, sportBean.getRunType());
                Drawable drawableLeft;
                // The time text set just above is read back so that the run-type title can be put
                // on the line before it.
                String oldSubTitle = holder.tv_sub_title.getText().toString().trim();
                holder.tv_sub_title.setText(title + "\n" + oldSubTitle);
                // Run type 18 shows the step count followed by the unit string, with a null count
                // shown as 0, and uses the jump-rope icon. Any other type shows runLength divided
                // by 1000, passed with 2 decimals, plus " km".
                if (18 == sportBean.getRunType()) {
                    distance = (sportBean.getStepNumber() == null ? 0 : sportBean.getStepNumber()) + " " + mContext.getResources().getString(R.string.user_data_ge);
                    drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_sport_record_jump_rope_ic);
                } else {
                    distance = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(sportBean.getRunLength()) / 1000.0) + " km";
                    drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_distance_ic);
                }
                // Worked example: calories "123456" gives 123.456, which the cast cuts to 123
                // kcal. Time "150" gives 2.5, which Math.round turns into 3 minutes. A null or
                // non-numeric string throws and lands in the catch block.
                cal = (int) (Float.parseFloat(sportBean.getRunCalories()) / 1000);
                time = Math.round(Float.parseFloat(sportBean.getRunTime()) / 60);
                holder.tv_value.setVisibility(View.GONE);
                holder.tv_distance.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft, null, null, null);
                // This line is reached only when every parse has succeeded. If one throws, the
                // subtitle has already been prefixed and the rows made visible; the `!parsed`
                // block then hides them again.
                parsed = true;
            } catch (Exception e) {
                L.i(e.toString());
            }
        }
        if (!parsed) {
            holder.tv_distance.setVisibility(View.GONE);
            holder.tv_cal.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);
            holder.tv_value.setVisibility(View.VISIBLE);
            holder.tv_value.setText("--");
            holder.tv_value.setTextColor(mTextColorDefault);
            holder.tv_value.setTextSize(24);
        }
        // The three rows are written in every case, using 13dp text in the black-text color.
        holder.tv_distance.setText(getColorStr(new String[]{distance}, new int[]{ContextCompat.getColor(mContext, R.color.colorElinkBlackText)}, new int[]{dp2px(13)}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        holder.tv_cal.setText(getColorStr(new String[]{cal + " kcal"}, new int[]{ContextCompat.getColor(mContext, R.color.colorElinkBlackText)}, new int[]{dp2px(13)}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        holder.tv_time.setText(getColorStr(new String[]{time + " " + mContext.getString(R.string.user_data_minute_full)}, new int[]{ContextCompat.getColor(mContext, R.color.colorElinkBlackText)}, new int[]{dp2px(13)}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
    }

    @Override
    protected void initWeight(ViewHolderTheme holder, int position) {
        super.initWeight(holder, position);
        // The colors are applied only when the bound layout has a line chart. The big points, the
        // line and the point rims all take the weight color.
        if (null != holder.line_chart) {
            int color = ContextCompat.getColor(mContext, R.color.user_data_weight);
            holder.line_chart.setPointColorBig(color);
            holder.line_chart.setLineColor(color);
            holder.line_chart.setPointRimColor(color);
        }
    }

    @Override
    protected void initBodyIndex(ViewHolderTheme holder, int position) {
        // The base initBodyIndex is not called. Title, time, background and both progress bars are
        // all set here.
        if (holder == null) {
            return;
        }
        updateHeight(holder, position);//设置高度
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        holder.tv_title.setText(userMeasuringDataBean.getTitle());
        holder.tv_title.setTextColor(mTextColorDefault);
        holder.tv_sub_title.setText(userMeasuringDataBean.getTime());
        // getBgByType returns a new drawable on each call, so it is fetched twice. Types it does
        // not map return null, and the item's grid image is used instead.
        if (getBgByType(userMeasuringDataBean.getType()) != null) {
            holder.iv_bg.setImageDrawable(getBgByType(userMeasuringDataBean.getType()));
        } else {
            holder.iv_bg.setImageResource(userMeasuringDataBean.getGridImage());
        }
        // In this class getContentBgByType always returns null, so cons_content is left unchanged
        // unless a subclass overrides it.
        if (getContentBgByType(userMeasuringDataBean.getType()) != null) {
            holder.cons_content.setBackground(getContentBgByType(userMeasuringDataBean.getType()));
        }
        if (userMeasuringDataBean.getUserDataBodyindex() != null) {
            UserDataBodyindex index = userMeasuringDataBean.getUserDataBodyindex();
            holder.pb_bfr.setVisibility(View.VISIBLE);
            holder.pb_rom.setVisibility(View.VISIBLE);
            holder.pb_bfr.setLine(true);
            holder.pb_rom.setLine(true);
            // The helper is built once, from the weight unit of the first body-index item bound
            // and from mUser. Later items reuse it even if their weight unit is different.
            if (userDataBodyfatUtil == null) {
                userDataBodyfatUtil = new UserDataBodyfatUtil(mContext, index.getWeightUnit(), mUser);
            }
            try {
                // body fat rate sections
                int bfrColor = ScheduleViewBeanUtil.getInstance().getColor(mContext, index.getBfr(), userDataBodyfatUtil.getList(2,
                        0, getSection(index.getBfrInterval())));
                holder.pb_bfr.set(mContext.getString(R.string.frame_data_body_index_bfr), index.getBfr(),
                        "%", 10, 100, ContextCompat.getColor(mContext, R.color.blackTextColor),
                        bfrColor,
                        ContextCompat.getColor(mContext, R.color.publicDividerBg),
                        ContextCompat.getColor(mContext, R.color.lightGrayTextColor));
                // muscle rate sections
                int romColor = ScheduleViewBeanUtil.getInstance().getColor(mContext, index.getRom(), userDataBodyfatUtil.getList(3,
                        0, getSection(index.getRomInterval())));
                holder.pb_rom.set(mContext.getString(R.string.frame_data_body_index_muscle_rate), index.getRom(),
                        "%", 10, 100, ContextCompat.getColor(mContext, R.color.blackTextColor),
                        romColor,
                        ContextCompat.getColor(mContext, R.color.publicDividerBg),
                        ContextCompat.getColor(mContext, R.color.lightGrayTextColor));
                // The value line is the item's data at dp30 in the numeric typeface, followed by
                // "BMI" at dp12. If anything above throws, the exception is printed and tv_value
                // keeps the text it already had.
                holder.tv_value.setText(getColorStr(new String[]{userMeasuringDataBean.getData(), "BMI"}, new int[]{mTextColorDefault, mTextColorDefault}, new int[]{dp30, dp12}, new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // INVISIBLE hides the bars but keeps their space, so the card keeps its size. The
            // value then shows "--" with the item's unit.
            holder.pb_rom.setVisibility(View.INVISIBLE);
            holder.pb_bfr.setVisibility(View.INVISIBLE);
            holder.tv_value.setText(getColorStr(new String[]{"--", userMeasuringDataBean.getUnit()}, new int[]{mTextColorDefault, mTextColorDefault}, new int[]{dp24, dp12}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }

    }

    @Override
    protected void initHeart(ViewHolderTheme holder, int position) {
        super.initHeart(holder, position);
        // After the base binding, tv_value is hidden only when the data parses to a positive
        // integer. Examples: "72" hides it; an empty string, "0" or "abc" (the
        // NumberFormatException is caught) leaves the value at 0 and keeps it visible.
        if (holder.tv_value != null){
            UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
            int heartValue = 0;
            try {
                if (!TextUtils.isEmpty(userMeasuringDataBean.getData())) {
                    heartValue = Integer.parseInt(userMeasuringDataBean.getData());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (heartValue > 0) {
                holder.tv_value.setVisibility(View.GONE);
            } else {
                holder.tv_value.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Left empty, so theme 1 never sets a sport-type corner image.
     */
    @Override
    protected void refreshSportTypeImg(ViewHolderTheme holder, int position) {

    }

    @Override
    protected void initDefault(ViewHolderTheme holder, int position) {
        super.initDefault(holder, position);
    }

    /**
     * Maps a card type code to its theme-1 icon, and codes 7 and 9 share the weight icon. Codes
     * with no case here, such as 8, 14, 15 and 16, return null.
     */
    @Override
    protected Drawable getBgByType(int type) {
        Drawable drawable = null;
        switch (type) {
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_sp_ic);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ealinkhealth_home_hr_ic);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_tem_ic);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_blood_sugar_ic);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_sleep_ic);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_height_ic);
                break;
            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_weight_ic);
                break;
            case 9:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_weight_ic);
                break;
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_activity_ic);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.date_oximeter_icon);
                break;
            case 12://微循环
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme1_microcirculation_ic);
                break;
            case 13:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme1_hpv_ic);
                break;
            case 17://女性周期
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_cycle_date_ic);
                break;
        }
        return drawable;
    }

    /**
     * The guards return quietly for a null holder, a layout without iv_bg, or a null item.
     * mList.get(pos) runs before the item null check, so pos must be a valid index.
     */
    private void checkHideImgBackground(ViewHolderTheme holder, int pos) {
        if (holder == null) {
            return;
        }
        UserMeasuringDataBean userMeasuringDataBean = mList.get(pos);
        if (holder.iv_bg == null) {
            return;
        }
        if (userMeasuringDataBean == null) {
            return;
        }
        if (!userMeasuringDataBean.isNoData()) {
            holder.iv_bg.setImageDrawable(null);
        }
    }

    /**
     * Returns null for every type, so theme 1 adds no content background.
     */
    @Override
    protected Drawable getContentBgByType(int type) {
        return null;
    }
}
