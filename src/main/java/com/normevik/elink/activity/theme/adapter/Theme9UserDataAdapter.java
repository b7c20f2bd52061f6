/*
 * Binds the cards of one visual theme in a health-data list, one card per UserMeasuringDataBean in
 * mList. For each card kind it supplies a layout resource and a binding method. Several kinds
 * share the default layout with initDefault, or the bar-chart layout with initBarChart. Each
 * binding writes the title and time text, then shows either the data (value spans, chart or custom
 * view, no background) or an empty state (blank text, an icon from getContentBgByType or
 * getBgByType). Collapsible cards pass their expanded or collapsed height to updateHeight and call
 * setTitleMarginEnd to match, so those two calls must change together.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.solretro.moduledatacentersecondary.sleep.SleepDataHandleUtilKt;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.ViewHolderTheme;
import com.normevik.elink.bean.ElinkBarChartData;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.utils.UserDataSportUtil;
import com.normevik.elink.views.NewUserDataHeartLineView;
import com.normevik.elink.views.NewUserDataStepTheme9View;
import com.normevik.elink.views.linechart.LineChartBean;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.CollectionUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.ScreenUtil;
import com.normevik.modulebase.utils.StepUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;

import java.util.ArrayList;
import java.util.List;

public class Theme9UserDataAdapter extends ThemeBaseAdapter {
    /**
     * The theme colours, the minimum height and the corner-radius settings are assigned after the
     * base constructor has returned, so they replace any values it set for these fields.
     */
    public Theme9UserDataAdapter(Context context, List<UserMeasuringDataBean> list, int style) {
        super(context, list, style);
        mTextColorDefault= Color.parseColor("#3C3C3C");
        colorNormalCircleStroke = Color.parseColor("#FF8615");
        colorNormalCircleInner = Color.WHITE;
        // 73 dp is the same collapsed height that the empty-state branches below pass to
        // updateHeight.
        MIN_HEIGHT = dp2px(73);
        needCorrectRadius = true;
        radiusRatio = 15;
    }

    @Override
    protected int getStepLayout() {
        return R.layout.item_theme9_user_data_step;
    }

    @Override
    protected int getSportLayout() {
        return R.layout.item_theme9_user_data_sport;
    }

    @Override
    protected int getHeartLayout() {
        return R.layout.item_theme9_user_data_heart;
    }

    @Override
    protected int getSleepLayout() {
        return R.layout.item_theme9_user_data_sleep;
    }

    @Override
    protected int getWeightLayout() {
        return R.layout.item_theme9_user_data_weight;
    }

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
        // The blood-sugar card uses this layout. initBloodSugar fills it with the default binding
        // and then the base class's line view.
        return R.layout.item_theme9_user_data_gradient_line;
    }

    @Override
    protected int getTemperatureLayout() {
        return R.layout.item_theme9_user_data_temperature;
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
        // The menstrual-cycle card is bound by initMenstrualCycleLayout, which needs edlv_data
        // from this layout to show its day list.
        return R.layout.item_theme9_user_data_menstrual_cycle;
    }

    /**
     * Shared by the blood oxygen, height, blood pressure, body index, microcirculation and HRV
     * cards. All but body index are bound here by initDefault.
     */
    private int getDefaultLayout() {
        return R.layout.item_theme9_user_data_default;
    }

    /**
     * Shared by the emotion, stress and tired cards, which are all bound by initBarChart.
     */
    private int getBarChartLayout() {
        return R.layout.item_theme9_user_data_bar_chart;
    }

    /**
     * Reads only the first WatchRecord in the bean's list. It fills the step view, the step text,
     * calories and distance, falling back to zero values when there is no record.
     */
    @Override
    protected void initStep(ViewHolderTheme holder, int position) {
        if (holder == null) {
            return;
        }
        UserMeasuringDataBean bean = mList.get(position);
        if (holder.tv_title != null) {
            holder.tv_title.setText(bean.getTitle());
        }
        WatchRecord record;
        int calories = 0;
        int stepNumber = 0;
        int stepTarget = 0;
        // Defaults shown when there is no record or parsing fails: distance "0" in km, calories 0,
        // and a "/kcal" title with no target.
        String distance_title = " " + mContext.getString(R.string.zalvotia_0061_unit_km);
        String distance = "0";
        String calTitle = "/kcal";
        int calTarget = 0;
        String data = "0";
        if (bean.getList() != null && bean.getList().size() > 0) {
            try {
                record = (WatchRecord) bean.getList().get(0);
                stepNumber = record.getStepNumber();
                // stepTarget takes mStepTarget only when a record exists, so with no record the
                // step view gets target 0 while the text below still shows mStepTarget.
                stepTarget = mStepTarget;
                data = String.valueOf(stepNumber);
                calories = Integer.parseInt(record.getRunCalories());
                // A null unit counts as 3, the only value treated as imperial. A non-numeric unit
                // throws, and distance then stays "0" km.
                int unit = record.getRunLengthUnit() == null ? 3 : Integer.parseInt(record.getRunLengthUnit());
                boolean isMetric = unit != 3;
                if (isMetric) {
                    // Run length is read as metres. For example "1234" becomes 1.234 km before it
                    // is formatted to two decimals.
                    distance = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(record.getRunLength()) / 1000.0);
                    distance_title = " " + mContext.getString(R.string.zalvotia_0061_unit_km);
                } else {
                    // Imperial path: metres are converted to yards, then yards to miles, then
                    // formatted to two decimals.
                    distance = UnitUtils.getHoldDecimalNotRounding(2, UnitUtils.yardToMi(UnitUtils.mToYard(Float.parseFloat(record.getRunLength()))));
                    distance_title = " " + mContext.getString(R.string.zalvotia_0061_unit_mi);
                }
            } catch (Exception e) {
                // values read before the failure are kept, the calories are not
                calories = 0;
                L.i(e.toString());
            }
        }

        // The calorie target is derived from the step target: steps to distance, then distance to
        // calories, cut to an int. With no step target the title stays "/kcal" and calTarget stays
        // 0.
        if (mStepTarget > 0) {
            calTarget = (int) (StepUtils.distanceToCal(StepUtils.stepToDistance(mStepTarget)));
            calTitle = "/" + calTarget + " kcal";
        }

        if (holder.view_step instanceof NewUserDataStepTheme9View) {
            holder.view_step.setValue(stepNumber, stepTarget, data);
            // Without a calorie target the calorie part of the view is fed the step count and step
            // target instead of calories.
            if (calTarget > 0) {
                ((NewUserDataStepTheme9View) holder.view_step).setCalorieValue(calories, calTarget);
            } else {
                ((NewUserDataStepTheme9View) holder.view_step).setCalorieValue(stepNumber, stepTarget);
                holder.view_step.invalidate();
            }
            holder.view_step.invalidate();
        }

        if (holder.tv_value != null) {
            holder.tv_value.setText(getStepTitleSpannable(String.valueOf(stepNumber), "/" + mStepTarget + " " + mContext.getString(R.string.frame_data_step)));
        }
        refreshCalAndDistance(holder, distance, distance_title, calories, calTitle);

        if (!AppConfig.INSTANCE.getSHOW_STEP_CARD()) {
            // A height of 0 keeps the row in the adapter but makes it take no space when the step
            // card is turned off in AppConfig.
            holder.itemView.getLayoutParams().height = 0;
        }
    }

    /**
     * Builds a two-part span: the value in bold black at dp15, then the suffix in grey at dp9 in
     * the default typeface.
     */
    private SpannableString getStepTitleSpannable(String title, String vaule) {
        return getColorStr(new String[]{title, vaule}, new int[]{Color.BLACK, mContext.getResources().getColor(R.color.grayTextColor)}
                , new int[]{dp15, dp9}, new Typeface[]{Typeface.DEFAULT_BOLD, mTypefaceDefault});
    }

    @Override
    protected void refreshCalAndDistance(ViewHolderTheme holder, String distance, String distanceTitle, int cal, String calTitle) {
        holder.tv_cal.setText(getStepTitleSpannable(String.valueOf(cal), calTitle));
        // The distance unit loses its spaces, so " km" becomes "/km".
        holder.tv_distance.setText(getStepTitleSpannable(String.valueOf(distance), "/" + distanceTitle.replace(" ", "")));

        // Shares the screen width, less dp10 on each side, between the title, calorie title and
        // distance columns in the ratio 122:116:70 out of 341. Each column then loses 12 dp of
        // padding and 1 dp of margin. For example, with 1000 px available the step column gets
        // (int)(1000*122/341) = 357 px before the offset.
        int width = ScreenUtil.getScreenWidth(mContext) - dp10 * 2;
        float stepTitleWeight = 122;
        float calWeight = 116;
        float distanceWeight = 70;
        float total = 341;
        int paddingWidth = dp2px(6) + dp2px(6);
        int marginWidth = dp2px(1);
        int offset = paddingWidth + marginWidth;
        int stepMaxWidth = (int) (width * stepTitleWeight / total) - offset;
        int calMaxWidth = (int) (width * calWeight / total) - offset;
        // The distance value width starts from the same share (205 px for 1000 px). It subtracts
        // only 3 dp plus 1 dp, so the value may be wider than its title.
        int distanceMaxValueWidth = (int) (width * distanceWeight / total);
        int distanceMaxWidth = distanceMaxValueWidth - offset;
        distanceMaxValueWidth = distanceMaxValueWidth - (dp2px(3) + marginWidth);
        setMaxWidth(holder.tv_title, stepMaxWidth);
        setMaxWidth(holder.tv_cal_title, calMaxWidth);
        setMaxWidth(holder.tv_distance_title, distanceMaxWidth);
        setMaxWidth(holder.tv_distance, distanceMaxValueWidth);
    }

    @Override
    protected void initSport(ViewHolderTheme holder, int position) {
        // The sport card always uses the expanded height and the narrow title margin, even when it
        // has no record.
        updateHeight(holder, position, 165.0F, 168.0F);
        setTitleMarginEnd(holder, false);
        UserMeasuringDataBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_sub_title.setText(bean.getTime());
        // Stays as two empty strings when there is no record, and keeps any parts already set if
        // parsing throws part-way.
        String[] strings = new String[]{"", ""};
        if (bean.getWatchRecord() != null) {
            try {
                WatchRecord record = bean.getWatchRecord();
                int type = record.getRunType();
                // 18: rope skipping
                if (18 == type){
                    // A null step count shows as 0, followed by the count unit string, and the
                    // jump icon is shown.
                    strings[0] = String.valueOf(record.getStepNumber() == null ? 0 : record.getStepNumber());
                    strings[1] = " " + mContext.getResources().getString(R.string.user_data_ge);
                    holder.iv_jump.setVisibility(View.VISIBLE);
                }else {
                    // Distance is in metres shown as km. Calories are divided by 1000 and cut to
                    // an int.
                    double kilometers = Float.parseFloat(record.getRunLength()) / 1000.0;
                    int calories = (int) (Float.parseFloat(record.getRunCalories()) / 1000.0f);
                    strings[0] = UnitUtils.getHoldDecimalNotRounding(2, kilometers);
                    strings[1] = "km";
                    // When distance is zero but calories are not, calories are shown instead. For
                    // example, run length "0" and calories "250000" display as 250 kcal.
                    if (kilometers == 0 && calories != 0){
                        strings[0] = String.valueOf(calories);
                        strings[1] = "kcal";
                    }
                    holder.iv_jump.setVisibility(View.GONE);
                }
                holder.tv_sub_title.setText(bean.getTime()+" " + UserDataSportUtil.getRunTitle(mContext,type));
                refreshSportTypeImg(holder,type);
            } catch (Exception e) {
                L.i(e.toString());
            }
            // The background is cleared whenever a record exists, even if parsing above threw.
            holder.cons_content.setBackground(null);

            holder.tv_distance.setText(getColorStr(strings,
                    new int[]{ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black)},
                    new int[]{dp36, dp13},
                    new Typeface[]{mTypefaceNum, mTypefaceDefault}));
        } else {
            // No record: the type's content icon becomes the background and the value text is
            // blank.
            Drawable bgByType = getContentBgByType(bean.getType());
            holder.cons_content.setBackground(bgByType);
            holder.tv_distance.setText(getColorStr(strings,
                    new int[]{ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black)},
                    new int[]{dp36, dp13},
                    new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }
    }

    @Override
    protected void initWeight(ViewHolderTheme holder, int position) {
        updateHeight(holder, position, 165.0F, 168.0F);
        setTitleMarginEnd(holder, false);
        UserMeasuringDataBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_sub_title.setText(bean.getTime());

        // A non-null but empty list still takes this branch: no points, a hidden chart, and the
        // bean's data and unit as text.
        if (bean.getList() != null) {
            List list = bean.getList();
            int colorLine = ContextCompat.getColor(mContext, R.color.user_data_weight_line);
            holder.line_chart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), false);
            holder.line_chart.setPointColorBig(colorLine);
            holder.line_chart.setPointColor(Color.WHITE);
            holder.line_chart.setLineColor(colorLine);
            holder.line_chart.setPointRimColor(colorLine);
            holder.line_chart.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));

            // At most the first three entries of the list are plotted.
            int screenType = list.size() >= 3 ? 3 : list.size();
            holder.line_chart.setDataTextSize(5);
            holder.line_chart.setShowSize(3);
            holder.line_chart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.white));
            List<LineChartBean> chartList = new ArrayList();
            int maxValue = 0;
            for (int i = 0; i < screenType; i++) {
                UserDataWeight record = (UserDataWeight) list.get(i);
                float weightValue = record.getWeightStandard();
                // Stored weight is divided by 1000. For example 72500 becomes 72.5.
                weightValue /= 1000.0f;
                if (weightValue > maxValue) {
                    // The maximum is kept as an int, so 72.5 gives 72, and setValueRange below
                    // sets the top at 72 * 1.2 = 86.4.
                    maxValue = (int) weightValue;
                }
                // Inserting at index 0 reverses the order, so list entries A, B, C become chart
                // points C, B, A.
                chartList.add(0, new LineChartBean(record.getUploadTime(), weightValue, "", UnitUtil.weightUnitToString(record.getWeightUnit())));
            }
            holder.line_chart.setValueRange(maxValue * 1.2f, 0);
            holder.line_chart.setList(chartList);
            // A line needs at least two points, so the chart stays invisible with fewer.
            holder.line_chart.setVisibility(chartList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            holder.tv_value.setText(getColorStr(new String[]{bean.getData(), bean.getUnit()},
                    new int[]{mTextColorDefault, mTextColorDefault},
                    new int[]{dp36, dp13},
                    new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            holder.cons_content.setBackground(null);
        } else {
            holder.line_chart.setVisibility(View.INVISIBLE);
            holder.tv_value.setText(getColorStr(new String[]{"", ""},
                    new int[]{mTextColorDefault, mTextColorDefault},
                    new int[]{dp36, dp13},
                    new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            Drawable bgByType = getContentBgByType(bean.getType());
            holder.cons_content.setBackground(bgByType);
        }
        if (holder.line_chart != null) {
            holder.line_chart.setLineStyle(1);
        }
    }

    @Override
    protected void initBodyIndex(ViewHolderTheme holder, int position) {
        // The body index card keeps the base class binding unchanged.
        super.initBodyIndex(holder, position);
    }

    @Override
    protected void initSleep(ViewHolderTheme holder, int position) {
        updateHeight(holder, position, 165.0F, 168.0F);
        setTitleMarginEnd(holder, false);
        UserMeasuringDataBean bean = mList.get(position);
        SleepRecord record = mList.get(position).getSleepRecord();
        holder.tv_title.setText(bean.getTitle());
        holder.tv_sub_title.setText(bean.getTime());

        String sleepUnitHourDefault = mContext.getString(R.string.user_data_hour_time);
        String sleepUnitMiDefault = mContext.getString(R.string.user_data_min_time);
        // No sleep record: the sleep view is hidden, the text is blank and the sleep content icon
        // is the background.
        if (record == null) {
            holder.view_sleep.setVisibility(View.GONE);
            holder.tv_value.setText(getColorStr(new String[]{"", ""},
                    new int[]{mTextColorDefault, mTextColorDefault},
                    new int[]{dp36, dp13},
                    new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            Drawable bgByType = getContentBgByType(bean.getType());
            holder.cons_content.setBackground(bgByType);
        } else {
            // Missing durations count as 0. The variable named wake holds the light-sleep value
            // and brisk holds the REM value.
            long deep = record.getSleepHeavy() == null ? 0 : record.getSleepHeavy();
            long wake = record.getSleepLight() == null ? 0 : record.getSleepLight();
            long brisk = record.getSleepREM() == null ? 0 : record.getSleepREM();
            holder.view_sleep.setVisibility(View.VISIBLE);
            // The view receives 0 first, then REM, light and heavy sleep.
            holder.view_sleep.setValue(0, brisk, wake, deep);
            holder.view_sleep.invalidate();
            // The sum of the three durations is split into hours and minutes. For example [7, 25]
            // renders as "7", hour unit, "25", minute unit, with numbers in mTypefaceNum.
            Integer[] ints = SleepDataHandleUtilKt.handleTimeToHM(deep + wake + brisk);
            int hour = ints[0];
            int mi = ints[1];
            TextView tv_value = holder.tv_value;
            String[] data = new String[]{String.valueOf(hour), sleepUnitHourDefault, String.valueOf(mi), sleepUnitMiDefault};
            int[] color = new int[]{mTextColorDefault, mTextColorDefault, mTextColorDefault, mTextColorDefault};
            int[] dp = new int[]{dp36, dp13, dp36, dp13};
            Typeface[] typefaces = new Typeface[]{mTypefaceNum, mTypefaceDefault, mTypefaceNum, mTypefaceDefault};
            tv_value.setText(getColorStr(data, color, dp, typefaces));
            holder.cons_content.setBackground(null);
        }
    }

    @Override
    protected void initMenstrualCycleLayout(ViewHolderTheme holder, int position, boolean isFemale) {
        UserMeasuringDataBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_sub_title.setText(bean.getTime());

        Drawable bgByType = getBgByType(bean.getType());
        // The type icon is used when the user is female or there is no data. Otherwise, or when
        // getBgByType returns null, the bean's grid image is used.
        if (bgByType != null && (isFemale || (bean.getList() == null || bean.getList().isEmpty()))) {
            holder.iv_bg.setImageDrawable(bgByType);
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }

        // Without a day-list view in this layout only the title, time and image are bound. Height
        // and title margin are left unchanged.
        if (holder.edlv_data == null) {
            return;
        }

        if (!CollectionUtils.isEmpty(bean.getList())) {
            updateHeight(holder, position, 165.0F, 168.0F);
            setTitleMarginEnd(holder, false);
            holder.edlv_data.setVisibility(View.VISIBLE);
            holder.iv_bg.setVisibility(View.GONE);
            try {
                List data = bean.getList();
                if (bean.getList().size() > 21) {
                    //最大天数21天
                    data = data.subList(0, 21);
                }
                holder.edlv_data.setCircleRadius(5);
                holder.edlv_data.setDataList(data);
            } catch (Exception e) {
                L.i(e.toString());
            }
        } else {
            // No data: the card collapses to 73 dp with the wider title margin and only the
            // placeholder image shows.
            updateHeight(holder, position, 165.0F, 73.0F);
            setTitleMarginEnd(holder, true);
            holder.edlv_data.setVisibility(View.GONE);
            holder.iv_bg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initHeart(ViewHolderTheme holder, int position) {
        // The heart card always keeps the expanded height, and hides content through visibility
        // and background instead.
        updateHeight(holder, position, 165.0F, 168.0F);
        setTitleMarginEnd(holder, false);
        UserMeasuringDataBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_sub_title.setText(bean.getTime());
        try {
            // Non-numeric data throws, and the catch below shows the empty state.
            int heart = Integer.parseInt(bean.getData());
            // Age comes from the birthday of the sub-user stored in SP, looked up in the database.
            // This lookup runs before the heart value is checked, so a failure here also hides a
            // valid heart rate.
            int age = TimeUtils.getAge(DBHelper.getInstance().findUserId(SP.getInstance().getDataSubUserId()).getBirthday());
            // Zero or negative heart rate is treated as no data.
            if (heart > 0) {
                if (holder.view_heart != null) {
                    holder.view_heart.setVisibility(View.VISIBLE);
                    holder.view_heart.setValue(heart, age);
                    // Only NewUserDataHeartLineView has an outer circle colour to set.
                    if (holder.view_heart instanceof NewUserDataHeartLineView) {
                        ((NewUserDataHeartLineView) holder.view_heart).setOutsideCircleColor(Color.parseColor("#FF8615"));
                    }
                    holder.view_heart.setCircleColor(Color.WHITE);
                    holder.view_heart.invalidate();
                }
                if (holder.tv_value != null) {
                    holder.tv_value.setText(getColorStr(new String[]{bean.getData(), "BPM"},
                            new int[]{mTextColorDefault, mTextColorDefault},
                            new int[]{dp36, dp13},
                            new Typeface[]{mTypefaceNum, mTypefaceDefault}));
                }
                holder.cons_content.setBackground(null);
            } else {
                if (holder.view_heart != null) {
                    holder.view_heart.setVisibility(View.GONE);
                }
                if (holder.tv_value != null) {
                    holder.tv_value.setText(getColorStr(new String[]{"", ""},
                            new int[]{mTextColorDefault, mTextColorDefault},
                            new int[]{dp36, dp13},
                            new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
                }
                Drawable bgByType = getContentBgByType(bean.getType());
                holder.cons_content.setBackground(bgByType);
            }
        } catch (Exception e) {
            if (holder.view_heart != null) {
                holder.view_heart.setVisibility(View.GONE);
            }
            if (holder.tv_value != null) {
                holder.tv_value.setText(getColorStr(new String[]{"", ""},
                        new int[]{mTextColorDefault, mTextColorDefault},
                        new int[]{dp36, dp13},
                        new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }
            Drawable bgByType = getContentBgByType(bean.getType());
            holder.cons_content.setBackground(bgByType);
        }
    }

    @Override
    protected void initBloodOxygen(ViewHolderTheme holder, int position) {
        initDefault(holder, position);
    }

    @Override
    protected void initHeight(ViewHolderTheme holder, int position) {
        initDefault(holder, position);
    }

    @Override
    protected void initBloodSugar(ViewHolderTheme holder, int position) {
        // The default binding runs first, then the base class adds the blood-sugar line view on
        // the gradient-line layout.
        initDefault(holder, position);
        super.initBloodSugarLineView(holder, position);
    }

    @Override
    protected void initTemperature(ViewHolderTheme holder, int position) {
        super.initTemperature(holder, position);
    }

    @Override
    protected void initBloodPressure(ViewHolderTheme holder, int position) {
        initDefault(holder, position);
    }

    @Override
    protected void initMicrocirculation(ViewHolderTheme holder, int position) {
        initDefault(holder, position);
    }

    @Override
    protected void initEmotion(ViewHolderTheme holder, int position) {
        initBarChart(holder, position);
    }

    @Override
    protected void initStress(ViewHolderTheme holder, int position) {
        initBarChart(holder, position);
    }

    @Override
    protected void initTired(ViewHolderTheme holder, int position) {
        initBarChart(holder, position);
    }

    /**
     * Sets the placeholder image from getBgByType, or the grid image when that is null. Non-empty
     * data shows the value and bar chart at 168 dp. Empty data shows the placeholder at 73 dp.
     */
    @Override
    protected void initBarChart(ViewHolderTheme holder, int position) {
        UserMeasuringDataBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_sub_title.setText(bean.getTime());
        Drawable bgByType = getBgByType(bean.getType());
        if (bgByType != null) {
            holder.iv_bg.setImageDrawable(bgByType);
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }
        if (!TextUtils.isEmpty(bean.getData())) {
            holder.tv_value.setText(getColorStr(new String[]{bean.getData(), bean.getUnit()},
                    new int[]{mTextColorDefault, mTextColorDefault},
                    new int[]{dp36, dp13},
                    new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            holder.iv_bg.setVisibility(View.GONE);
            holder.ebcv_data.setVisibility(View.VISIBLE);
            updateHeight(holder, position, 165.0F, 168.0F);
            setTitleMarginEnd(holder, false);
        } else {
            holder.tv_value.setText(getColorStr(new String[]{"", ""},
                    new int[]{mTextColorDefault, mTextColorDefault},
                    new int[]{dp36, dp13},
                    new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            holder.iv_bg.setVisibility(View.VISIBLE);
            holder.ebcv_data.setVisibility(View.GONE);
            updateHeight(holder, position, 165.0F, 73.0F);
            setTitleMarginEnd(holder, true);
        }
        // The bar chart is configured from ElinkBarChartData whenever it exists, even when the
        // value text is empty and the chart is hidden.
        ElinkBarChartData barChartData = bean.getElinkBarChartData();
        if (holder.ebcv_data != null && barChartData != null) {
            holder.ebcv_data.setBarColor(barChartData.getBarColor());
            holder.ebcv_data.setBarWidth(barChartData.getBarWidth());
            holder.ebcv_data.setBarCount(barChartData.getBarCount());
            holder.ebcv_data.setBaselineType(barChartData.getBaselineType());
            holder.ebcv_data.setMaxValue(barChartData.getMaxValue());
            holder.ebcv_data.setNoDataBarColor(barChartData.getNoDataColor());
            holder.ebcv_data.setBarChartBeanList(barChartData.getBarChartBeanList());
        }
    }

    @Override
    protected void initDefault(ViewHolderTheme holder, int position) {
        UserMeasuringDataBean bean = mList.get(position);
        // A null title is shown as "". A null time is passed through unchanged.
        holder.tv_title.setText(bean.getTitle() == null ? "" : bean.getTitle());
        holder.tv_sub_title.setText(bean.getTime());
        Drawable bgByType = getBgByType(bean.getType());
        if (bgByType != null) {
            holder.iv_bg.setImageDrawable(bgByType);
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }
        // type 1 (blood pressure) uses the smaller text size
        int valueTextSize = (bean.getType() != 1 && !TextUtils.isEmpty(bean.getData())) ? dp36 : dp30;
        if (!TextUtils.isEmpty(bean.getData())) {
            holder.tv_value.setText(getColorStr(new String[]{bean.getData(), bean.getUnit()},
                    new int[]{mTextColorDefault, mTextColorDefault},
                    new int[]{valueTextSize, dp13},
                    new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            // With data the placeholder image is hidden and the card expands. With no data it
            // shows and the card collapses to 73 dp.
            holder.iv_bg.setVisibility(View.GONE);
            updateHeight(holder, position, 165.0F, 168.0F);
            setTitleMarginEnd(holder, false);
        } else {
            holder.tv_value.setText(getColorStr(new String[]{"", ""},
                    new int[]{mTextColorDefault, mTextColorDefault},
                    new int[]{valueTextSize, dp13},
                    new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            holder.iv_bg.setVisibility(View.VISIBLE);
            updateHeight(holder, position, 165.0F, 73.0F);
            setTitleMarginEnd(holder, true);
        }
    }

    /**
     * Only type 18 gets the jump image. Every other type leaves iv_bg as it was.
     */
    @Override
    protected void refreshSportTypeImg(ViewHolderTheme holder, int type) {
        if (holder.iv_bg != null) {
            if (18 == type){
                holder.iv_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme2_sport_jump_ic));
            }
        }
    }

    /**
     * Empty-state background for the sport, weight, heart and sleep cards, keyed by
     * bean.getType(). Any other type returns null, which clears the background when passed to
     * setBackground.
     */
    @Override
    protected Drawable getContentBgByType(int type) {
        Drawable drawable = null;
        switch (type) {
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_sports_ic);
                break;

            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_weight_ic);
                break;

            case 2:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_heart_ic);
                break;

            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_sleep_ic);
                break;
        }
        return drawable;
    }

    /**
     * Placeholder image for the default, bar-chart and menstrual-cycle cards, keyed by
     * bean.getType(). Unmatched types return null, and callers then use bean.getGridImage().
     */
    @Override
    protected Drawable getBgByType(int type) {
        Drawable drawable = null;
        switch (type) {
            case 3:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_tep_ic);
                break;

            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_bloodoxygen_ic);
                break;

            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_height_ic);
                break;

            case 4:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_bloodsugar_ic);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_bloodpressure_ic);
                break;

            case 12:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_microcirculation_ic);
                break;
            case 13:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_hpv_ic);
                break;
            case 14:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_pressure_ic);
                break;
            case 15:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_fatigue_ic);
                break;
            case 16:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_emotion_ic);
                break;
            case 17:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme6_menstrualcycle_ic);
                break;
        }
        return drawable;
    }

    /**
     * Uses 52 dp when the card is collapsed with its placeholder and 11 dp when content shows.
     * Skips the change if the title or its layout params are missing.
     */
    private void setTitleMarginEnd(ViewHolderTheme holder, boolean isDefault) {
        int dp = dp2px(isDefault ? 52 : 11);

        if (holder.tv_title == null) {
            return;
        }
        // The cast requires the title's parent to give MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.tv_title.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.setMarginEnd(dp);
        // The params are set again so the new margin is applied to the view.
        holder.tv_title.setLayoutParams(layoutParams);
    }
}
