/*
 * Binds the health-data cards of one theme for a RecyclerView grid whose base adapter is
 * ThemeBaseAdapter. The layout getters map the card kinds onto a few shared layouts. Each initX
 * method reads the UserMeasuringDataBean at the position from mList and calls initTitleInfo first.
 * It then either fills the value text and the card's chart view or falls back to showNoData.
 * Concrete subclasses supply the card background and divider colour through the two abstract
 * hooks, which initTitleInfo calls on every bind.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solretro.moduledatacentersecondary.sleep.SleepDataHandleUtilKt;
import com.solretro.moduledatacentersecondary.util.MenstrualType;
import com.solretro.moduleview.ElinkDotLineBean;
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils;
import com.solretro.viewlib.other.ElinkRangeIndicatorView;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.ViewHolderTheme;
import com.normevik.elink.bean.ElinkBarChartData;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.utils.UserDataBodyfatUtil;
import com.normevik.elink.utils.UserDataSportUtil;
import com.normevik.elink.utils.UserDataUtils;
import com.normevik.elink.views.NewUserDataStepTheme6View;
import com.normevik.elink.views.linechart.LineChartBean;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.CollectionUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.sphygmometer.CalcSphy;

import java.util.ArrayList;
import java.util.List;

/**
 * des:苹果主题数据
 **/
public abstract class ThemeAppleUserDataAdapter extends ThemeBaseAdapter {


    /**
     * Pixel text sizes handed to getColorStr. The big size is for numeric spans and the small size
     * is for unit and time spans, so every card renders "number unit，time" with the same
     * proportions.
     */
    private  int dpValueBig = dp2px(16);
    private int dpValueSmall = dp2px(10);

    /**
     * Replaces the base class's normal circle colours with a stroke colour from resources and a
     * white fill, used by the circle-based views this theme draws.
     */
    public ThemeAppleUserDataAdapter(Context context, List<UserMeasuringDataBean> datas, int themeStyle) {
        super(context, datas, themeStyle);

        colorNormalCircleStroke = ContextCompat.getColor(context, R.color.user_data_temperature_circle);
        colorNormalCircleInner = Color.WHITE;

    }

    /**
     * Adds nothing to the base binding; it exists only as an override point.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolderTheme holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected int getStepLayout() {
        return R.layout.item_theme6_user_data_step;
    }

    @Override
    protected int getSportLayout() {
        return R.layout.item_theme6_user_data_sport;
    }

    @Override
    protected int getHeartLayout() {
        return getGradientLineLayout();
    }

    @Override
    protected int getSleepLayout() {
        return R.layout.item_theme6_user_data_sleep;
    }

    @Override
    protected int getWeightLayout() {
        return getLineChartLayout();
    }

    @Override
    protected int getBloodOxygenLayout() {
        return getLineChartLayout();
    }

    @Override
    protected int getHeightLayout() {
        return getLineChartLayout();
    }

    @Override
    protected int getBloodSugarLayout() {
        return getGradientLineLayout();
    }

    @Override
    protected int getTemperatureLayout() {
        return R.layout.item_theme6_user_data_range_indicator;
    }

    @Override
    protected int getBloodPressureLayout() {
        return R.layout.item_theme6_user_data_range_indicator;
    }

    @Override
    protected int getBodyIndexLayout() {
        return R.layout.item_theme6_user_data_body_index;
    }

    @Override
    protected int getMicrocirculationLayout() {
        return getGradientLineLayout();
    }

    @Override
    protected int getHRVLayout() {
        return getGradientLineLayout();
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
        return R.layout.item_theme6_user_data_menstrual_cycle;
    }

    /**
     * These three helpers let several card kinds share one layout. Heart, blood sugar,
     * microcirculation and HRV use the gradient-line layout. Weight, blood oxygen and height use
     * the line chart. Emotion, stress and tired use the bar chart, so their init methods all
     * funnel into initBarChart.
     */
    private int getBarChartLayout(){
        return R.layout.item_theme6_user_data_bar_chart;
    }

    private int getGradientLineLayout(){
        return R.layout.item_theme6_user_data_gradient_line;
    }

    private int getLineChartLayout(){
        return R.layout.item_theme6_user_data_line_chart;
    }

    /**
     * Unlike the other cards this one skips initTitleInfo. It relies on super.initStep for content
     * and only applies the visibility flag, card background and ring styling here.
     */
    @Override
    protected void initStep(final ViewHolderTheme holder, int position) {
        super.initStep(holder, position);
        // INVISIBLE rather than GONE keeps the card's slot in the grid when the step card is
        // switched off in AppConfig.
        holder.itemView.setVisibility(AppConfig.INSTANCE.getSHOW_STEP_CARD() ? View.VISIBLE : View.INVISIBLE);
        setCardBgDrawable(holder);
        // Only the theme-specific step view accepts circle parameters. It gets a 12f value and
        // three ring colours in step, calorie, distance order, then invalidate redraws it with
        // them.
        if (holder.view_step instanceof NewUserDataStepTheme6View) {
            NewUserDataStepTheme6View v = (NewUserDataStepTheme6View) holder.view_step;
            v.setCircleParams(12f, new int[]{ContextCompat.getColor(mContext, R.color.colorStepRed), ContextCompat.getColor(mContext, R.color.colorCalBlue), ContextCompat.getColor(mContext, R.color.colorDistanceGreen)});
            v.invalidate();
        }
    }

    /**
     * Builds the sport card from the latest WatchRecord. The subtitle stays visible and shows the
     * localized "recent exercise" label with the run title and time. The value line shows three
     * big-number/small-unit pairs: amount, calories and minutes.
     */
    @Override
    protected void initSport(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        UserMeasuringDataBean data = mList.get(position);
        initTitleInfo(holder, data);
        WatchRecord watchRecord = data.getWatchRecord();
        if (watchRecord != null) {
            try {
                String runType = UserDataSportUtil.getRunTitle(mContext, watchRecord.getRunType());
                String time = data.getTime();
                String subTitle = mContext.getString(R.string.frame_data_recent_exercise) + ": " + runType + "," + time;
                holder.tv_sub_title.setText(subTitle);
                String num = "0";
                String unit = "";

                // Run type 18 is shown as a step count with a count unit and swaps the card icon.
                // This works because initTitleInfo has already set the default icon, so the later
                // call wins. Every other run type is shown as a distance.
                if (18 == watchRecord.getRunType()) {
                    int stepNumber = watchRecord.getStepNumber() == null ? 0 : watchRecord.getStepNumber();
                    unit = mContext.getResources().getString(R.string.user_data_ge);
                    num = String.valueOf(stepNumber);
                    holder.iv_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme8_healthy_jump_ic));
                } else {
                    // runLength is divided by 1000 and cut to two decimals without rounding. For
                    // example, "5238" becomes 5.238, shown as "5.23" km.
                    double distance = Float.parseFloat(watchRecord.getRunLength()) / 1000.0;
                    unit = "km";
                    num = UnitUtils.getHoldDecimalNotRounding(2, distance);
                }
                // Calories are truncated and minutes are rounded. For example, runCalories
                // "250900" gives 250 kcal, and runTime "1830" gives 30.5, which rounds to 31 min.
                int calories = (int) (Float.parseFloat(watchRecord.getRunCalories()) / 1000);
                int exerciseTime = Math.round(Float.parseFloat(watchRecord.getRunTime()) / 60);
                // Six parts alternate value and unit; the unit parts carry a full-width comma. The
                // colour, size and typeface arrays must have the same length and order, with
                // number typeface on even indices.
                String[] arr = new String[]{num,unit +"，","" + calories,"kcal，","" + exerciseTime,"min"};
                int[] colors =new int[]{mTextColorDefault,mTextColorDefault,mTextColorDefault,mTextColorDefault,mTextColorDefault,mTextColorDefault};
                int[] sizes =new int[]{dpValueBig,dpValueSmall,dpValueBig,dpValueSmall,dpValueBig,dpValueSmall};
                Typeface[] typeface = new Typeface[]{mTypefaceNum,mTypefaceDefault,mTypefaceNum,mTypefaceDefault,mTypefaceNum,mTypefaceDefault};
                SpannableString colorStr = getColorStr(arr, colors,sizes,typeface);
                holder.tv_value.setText(colorStr);
            } catch (Exception e) {
                L.e(e.getMessage());
                showNoData(holder);
            }
        } else {
            showNoData(holder);
        }
    }

    /**
     * Plots up to the first four weight records and shows the bean's formatted value. With no
     * records the chart is hidden and the no-data text is shown.
     */
    @Override
    protected void initWeight(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        UserMeasuringDataBean data = mList.get(position);
        initTitleInfo(holder, data);
        if (CollectionUtils.isEmpty(data.getList())) {
            holder.line_chart.setVisibility(View.INVISIBLE);
            showNoData(holder);
        } else {
            //隐藏子标题
            hideSubTitle(holder);
            initValue(holder, data);
            List<UserDataWeight> list = data.getList();
            // Caps the points at four, matching the count passed to initLineChartParams below.
            int length = list.size();
            if (length >= 4) {
                length = 4;
            }
            List<LineChartBean> lineChartBeanList = new ArrayList<>();
            int min = 0;
            float num;
            int wholePart;
            // Each weightStandard is divided by 1000. The value handed on as min ends as the
            // largest whole part seen; for example, 72500 and 70100 give 72.5 and 70.1, so min is
            // 72. Inserting at index 0 reverses the order, so records [a, b, c] are plotted as [c,
            // b, a].
            for (int i = 0; i < length; i++) {
                UserDataWeight record = list.get(i);
                num = record.getWeightStandard() / 1000f;
                wholePart = (int) num;
                if (wholePart > min) {
                    min = wholePart;
                }
                //先拿到的数据在x轴的左边（因此需要逆向添加到集合中）
                lineChartBeanList.add(0, new LineChartBean(record.getUploadTime(), num, "", ""));
            }
            int lineColor = ContextCompat.getColor(mContext, R.color.user_data_weight_line);
            initLineChartParams(holder, lineColor, 4, 1, min, lineChartBeanList);
            // A single point cannot form a line, so one record hides the chart completely while
            // the value text still shows.
            holder.line_chart.setVisibility(lineChartBeanList.size() <= 1 ? View.GONE : View.VISIBLE);
        }


    }


    /**
     * Fills the body-fat and muscle progress bars plus the BMI value from the body index record.
     * With no record both bars become INVISIBLE so the card keeps its size.
     */
    @Override
    protected void initBodyIndex(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        UserMeasuringDataBean data = mList.get(position);
        initTitleInfo(holder, data);
        UserDataBodyindex bodyindex = data.getUserDataBodyindex();
        if (bodyindex != null) {

            //隐藏子标题
            hideSubTitle(holder);

            UserDataBodyindex userDataBodyindex = bodyindex;
            holder.pb_bfr.setVisibility(View.VISIBLE);
            holder.pb_rom.setVisibility(View.VISIBLE);
            holder.pb_bfr.setLine(true);  // 每一段边框中间有一条线
            holder.pb_rom.setLine(true);
            // The helper is created once, from the first record's weight unit and mUser, and is
            // reused by later binds of this adapter.
            if (userDataBodyfatUtil == null) {
                userDataBodyfatUtil = new UserDataBodyfatUtil(mContext, userDataBodyindex.getWeightUnit(), mUser);
            }
            try {
                //进度条的颜色
                int progressColor = ContextCompat.getColor(mContext, R.color.themeAppleSubTextColor);
                //进度条背景的颜色
                int progressBgColor = ContextCompat.getColor(mContext, R.color.publicDividerBg);
                //数值的颜色
                int valueColor = ContextCompat.getColor(mContext, R.color.themeAppleSubTextColor);
                // Each bar's colour comes from ScheduleViewBeanUtil, matching the value against
                // the section list built from the record's interval string. Body fat uses list
                // kind 2 and muscle rate uses kind 3.
                int bfrProgressColor = ScheduleViewBeanUtil.getInstance().getColor(mContext, userDataBodyindex.getBfr(), userDataBodyfatUtil.getList(2, 0, getSection(userDataBodyindex.getBfrInterval())));
                holder.pb_bfr.set(mContext.getString(R.string.frame_data_body_index_bfr), userDataBodyindex.getBfr(), "%", 10, 100, valueColor, bfrProgressColor, progressBgColor, progressColor);

                int romProgressColor = ScheduleViewBeanUtil.getInstance().getColor(mContext, userDataBodyindex.getRom(), userDataBodyfatUtil.getList(3, 0, getSection(userDataBodyindex.getRomInterval())));
                holder.pb_rom.set(mContext.getString(R.string.frame_data_body_index_muscle_rate), userDataBodyindex.getRom(), "%", 10, 100, valueColor, romProgressColor, progressBgColor, progressColor);

                initValue(holder, data, "BMI");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // showNoData does not touch the progress bars, so they are hidden here explicitly.
            holder.pb_rom.setVisibility(View.INVISIBLE);
            holder.pb_bfr.setVisibility(View.INVISIBLE);
            showNoData(holder);
        }

    }

    /**
     * Shows the total sleep as hours and minutes followed by the record time, and feeds the stage
     * durations to the sleep view.
     */
    @Override
    protected void initSleep(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        UserMeasuringDataBean data = mList.get(position);
        initTitleInfo(holder, data);
        SleepRecord sleepRecord = mList.get(position).getSleepRecord();
        if (sleepRecord != null) {
            //隐藏子标题
            hideSubTitle(holder);

            String hourTime = mContext.getString(R.string.user_data_hour_time);
            String minTime = mContext.getString(R.string.user_data_min_time);
            long heavyTime = sleepRecord.getSleepHeavy() == null ? 0 : sleepRecord.getSleepHeavy();
            long lightTime = sleepRecord.getSleepLight() == null ? 0 : sleepRecord.getSleepLight();
            long remTime = sleepRecord.getSleepREM() == null ? 0 : sleepRecord.getSleepREM();
            // Missing stage values count as zero, so a record with only light sleep still produces
            // a total.
            long sleepTime = heavyTime + lightTime + remTime;

            holder.view_sleep.setVisibility(View.VISIBLE);
            // The view takes a zero first value followed by remTime, lightTime and heavyTime in
            // that order; invalidate makes it redraw with them.
            holder.view_sleep.setValue(0L,remTime,lightTime,heavyTime);
            holder.view_sleep.invalidate();
            // handleTimeToHM splits the summed duration into an hour and minute pair. Index 0 is
            // hours and index 1 is minutes.
            Integer[] hourMinute = SleepDataHandleUtilKt.handleTimeToHM(sleepTime);
            int hour = hourMinute[0];
            int minute = hourMinute[1];
            if (holder.tv_value != null) {
                holder.tv_value.setVisibility(View.VISIBLE);
                String[] arr = new String[]{String.valueOf(hour), hourTime, String.valueOf(minute),minTime + "，" + data.getTime()};
                int[] colors =new int[]{mTextColorDefault,mTextColorDefault,mTextColorDefault,mTextColorDefault};
                int[] sizes =new int[]{dpValueBig,dpValueSmall,dpValueBig,dpValueSmall};
                Typeface[] typeface = new Typeface[]{mTypefaceNum,mTypefaceDefault,mTypefaceNum,mTypefaceDefault};
                SpannableString colorStr = getColorStr(arr, colors,sizes,typeface);
                holder.tv_value.setText(colorStr);
            }
        } else {

            holder.view_sleep.setVisibility(View.GONE);
            showNoData(holder);
        }
    }

    /**
     * Shows the heart-rate value with a " BPM" suffix and places it on a gradient line whose
     * boundaries depend on the current sub-user's age.
     */
    @Override
    protected void initHeart(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        UserMeasuringDataBean data = mList.get(position);
        initTitleInfo(holder, data);
        try {
            if (checkIsEmptyStr(data, holder)) return;
            // The value must be an integer string. A value such as "72.5" throws, and the catch
            // shows no data. Zero or negative values also show no data.
            int num = Integer.parseInt(data.getData());
            if (num > 0) {
                // The age lookup runs before any text is set. If the sub-user cannot be loaded,
                // the exception leaves the value unset and the card shows no data.
                int age = TimeUtils.getAge(DBHelper.getInstance().findUserId(SP.getInstance().getDataSubUserId()).getBirthday());
                initValue(holder, data, " BPM");
                //隐藏子标题
                hideSubTitle(holder);
                int[] colors = mContext.getResources().getIntArray(R.array.heartrate_color);
                // Six fixed stops serve both as colour positions and as split positions for the
                // age-based heart-rate boundaries.
                float[] startPositions = new float[]{0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f};
                List<Float> values = UserDataUtils.getInstance().getNormalHeartRateList(age);
                initGradientLine(holder, colors, startPositions, num, values, startPositions);
            } else {
                showNoData(holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(holder);
        }

    }

    /**
     * Shows the no-data state as a side effect and returns true, so callers can simply return when
     * the data string is null or empty.
     */
    private boolean checkIsEmptyStr(UserMeasuringDataBean data, ViewHolderTheme holder) {
        String dataStr = data.getData();
        if (TextUtils.isEmpty(dataStr)) {
            showNoData(holder);
            return true;
        }
        return false;
    }

    /**
     * Called once real data is shown. It also gives the title an end arrow that initTitleInfo
     * clears, so only cards with data show the arrow.
     */
    private static void hideSubTitle(ViewHolderTheme holder) {
        if (holder.tv_sub_title != null) {
            holder.tv_sub_title.setVisibility(View.GONE);
            //将箭头改为往右的方向
            holder.tv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_next, 0);
        }
    }


    /**
     * Plots up to five SpO2 readings in reverse list order and shows the current value.
     */
    @Override
    protected void initBloodOxygen(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        UserMeasuringDataBean data = mList.get(position);
        initTitleInfo(holder, data);
        if (CollectionUtils.isEmpty(data.getList())) {
            showNoData(holder);
        } else {
            //隐藏子标题
            hideSubTitle(holder);

            initValue(holder, data);
            List<UserDataBloodOxygen> list = data.getList();
            // Caps at five points, matching the count given to initLineChartParams.
            int length = list.size();
            if (length >= 5) {
                length = 5;
            }
            List<LineChartBean> lineChartBeanList = new ArrayList<>();
            int min = 0;
            int num;
            // A null spo2 is plotted as 0. min ends as the largest reading; for example, [98, 96,
            // 97] gives min 98 and points [97, 96, 98].
            for (int i = 0; i < length; i++) {
                UserDataBloodOxygen record = list.get(i);
                num = record.getSpo2() == null ? 0 : record.getSpo2();
                if (num > min) {
                    min = num;
                }
                //先拿到的数据在x轴的左边（因此需要逆向添加到集合中）
                lineChartBeanList.add(0, new LineChartBean(record.getStamp(), num, "", ""));
            }
            int lineColor = ContextCompat.getColor(mContext, R.color.user_data_spo2);
            // Unlike weight and height this passes 0 rather than 1 as the fourth argument. It also
            // never hides the chart for a single point.
            initLineChartParams(holder, lineColor, 5, 0, min, lineChartBeanList);
        }


    }

    /**
     * Plots up to four height records in reverse list order and shows the current value.
     */
    @Override
    protected void initHeight(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        UserMeasuringDataBean data = mList.get(position);
        initTitleInfo(holder, data);
        int lineColor = ContextCompat.getColor(mContext, R.color.user_data_height);
        if (CollectionUtils.isEmpty(data.getList())) {
            // Even with no records the chart is given an empty list before the no-data state, so a
            // recycled holder does not keep old points.
            initLineChartParams(holder, lineColor, 4, 1, 0, new ArrayList<>());
            showNoData(holder);
        } else {
            initValue(holder, data);

            //隐藏子标题
            hideSubTitle(holder);

            List<UserDataHeight> list = data.getList();
            int length = list.size();
            if (length >= 4) {
                length = 4;
            }
            List<LineChartBean> lineChartBeanList = new ArrayList<>();
            int min = 0;
            int num;
            for (int i = 0; i < length; i++) {
                UserDataHeight record = list.get(i);
                num = record.getHeightStandard() == null ? 0 : record.getHeightStandard();
                if (num > min) {
                    min = num;
                }
                //先拿到的数据在x轴的左边（因此需要逆向添加到集合中）
                lineChartBeanList.add(0, new LineChartBean(record.getUploadTime(), num, "", ""));
            }
            initLineChartParams(holder, lineColor, 4, 1, min, lineChartBeanList);
        }
    }

    /**
     * Parses the blood-sugar value as a float and draws it on a gradient line. The boundaries come
     * from the bean's own list rather than a fixed table.
     */
    @Override
    protected void initBloodSugar(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        UserMeasuringDataBean data = mList.get(position);
        initTitleInfo(holder, data);
        try {
            String dataStr = data.getData();
            if (TextUtils.isEmpty(dataStr)) {
                showNoData(holder);
            } else {
                float num = Float.parseFloat(dataStr);
                initValue(holder, data);
                //隐藏子标题
                hideSubTitle(holder);
                int[] colors = mContext.getResources().getIntArray(R.array.heartrate_color);
                // Colour stops come from the colour count, and split positions come separately
                // from the boundary count, so the two arrays may differ in length.
                float[] startPositions = getDefaultSplitPositions(colors.length);

                // A null list makes values.size() throw, which the catch turns into the no-data
                // state.
                List<Float> values = data.getList();
                float[] splitPositions = getDefaultSplitPositions(values.size());
                initGradientLine(holder, colors, startPositions, num, values, splitPositions);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(holder);
        }
    }

    /**
     * Only a null formatted value counts as missing. Drawing is delegated to initTemperatureView
     * with a green default colour and white as the second colour.
     */
    @Override
    protected void initTemperature(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        UserMeasuringDataBean data = mList.get(position);
        initTitleInfo(holder, data);
        try {
            if (data.getFormatValue() == null) {
                showNoData(holder);
            } else {
                initValue(holder, data);
                //隐藏子标题
                hideSubTitle(holder);
                int defaultColor = ContextCompat.getColor(mContext, R.color.secondary_25d082);
                int transparentColor = Color.WHITE;
                initTemperatureView(holder, position, defaultColor, transparentColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(holder);
        }
    }

    /**
     * Shows the pressure value and, when the layout has a range indicator, marks the systolic
     * value on a six-colour band.
     */
    @Override
    protected void initBloodPressure(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        UserMeasuringDataBean data = mList.get(position);
        initTitleInfo(holder, data);
        try {
            String dataStr = data.getData();
            if (TextUtils.isEmpty(dataStr)) {
                showNoData(holder);
            } else {
                initValue(holder, data);
                //隐藏子标题
                hideSubTitle(holder);
                // Without a range indicator or a BPM record the value text stays and no band is
                // drawn.
                if (holder.rangeIndicatorView != null){
                    UserDataBPM bpmRecord = data.getUserDataBPM();
                    if (bpmRecord ==null )return;
                    int[] colors = new int[]{
                            ContextCompat.getColor(mContext, R.color.colorB1),
                            ContextCompat.getColor(mContext, R.color.colorB2),
                            ContextCompat.getColor(mContext, R.color.colorB3),
                            ContextCompat.getColor(mContext, R.color.colorB4),
                            ContextCompat.getColor(mContext, R.color.colorB5),
                            ContextCompat.getColor(mContext, R.color.colorB6)
                    };

                    List<Float> values = UserDataUtils.getInstance().getNormalSbpList();
                    int sbp = bpmRecord.getSbpStandard() ;
                    int dbp = bpmRecord.getDbpStandard();
                    // CalcSphy.status is treated as 1-based, so the result minus 1 indexes the
                    // boundary list; for example, status 3 selects values.get(2).
                    int type = CalcSphy.INSTANCE.status(sbp,dbp) - 1;

                    // A systolic value below the boundary of its combined status is lifted to that
                    // boundary. This way the marker lands inside the band chosen from both
                    // pressures, not just the systolic one.
                    if (sbp < values.get(type)){
                        sbp = (int) values.get(type).floatValue();
                    }

                    List<ElinkRangeIndicatorView.RangeIndicatorItemBean> itemBeanList = new ArrayList<>();
                    // n boundaries give n - 1 segments, each running from values[i] to values[i+1]
                    // in colors[i]. colors supplies six entries, one per segment.
                    for (int i = 0; i < values.size() - 1; i++) {
                        itemBeanList.add(i,new ElinkRangeIndicatorView.RangeIndicatorItemBean(colors[i],values.get(i),values.get(i + 1)));
                    }
                    List<Float> list = new ArrayList<>();
                    list.add((float) sbp);
                    // The triangle bitmap is decoded on every bind and used as the single marker,
                    // at the lifted systolic value.
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.zalvotia_theme8_triangle);
                    holder.rangeIndicatorView.setBitmapIndicatorPoint(bitmap,6f);
                    holder.rangeIndicatorView.setDataList(itemBeanList,null,list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(holder);
        }
    }


    /**
     * Draws the microcirculation value on a three-colour gradient line. Zero counts as valid data
     * here, unlike the heart card, which requires a value above zero.
     */
    @Override
    protected void initMicrocirculation(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        UserMeasuringDataBean data = mList.get(position);
        initTitleInfo(holder, data);
        try {
            if (checkIsEmptyStr(data, holder)) return;
            int num = Integer.parseInt(data.getData());
            // Negative integers show no data, and non-integer strings throw into the catch.
            if (num >= 0) {
                initValue(holder, data);
                //隐藏子标题
                hideSubTitle(holder);

                int[] colors = new int[]{
                        ContextCompat.getColor(mContext, R.color.user_data_heart_rate_four),
                        ContextCompat.getColor(mContext, R.color.user_data_heart_rate_two),
                        ContextCompat.getColor(mContext, R.color.user_data_heart_rate_three)
                };
                float[] startPositions = getDefaultSplitPositions(colors.length);


                List<Float> values = UserDataUtils.getInstance().getNormalMicrocirculationList();
                float[] splitPositions = getDefaultSplitPositions(values.size());
                initGradientLine(holder, colors, startPositions, num, values, splitPositions);
            } else {
                showNoData(holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(holder);
        }

    }

    /**
     * Emotion, stress and tired cards share the bar-chart binding unchanged.
     */
    @Override
    protected void initEmotion(ViewHolderTheme holder, int position) {
        initBarChart(holder, position);
    }

    /**
     * Same flow as microcirculation, with a different three-colour order and the HRV boundary list
     * from UserDataUtils.
     */
    @Override
    protected void initHRV(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        UserMeasuringDataBean data = mList.get(position);
        initTitleInfo(holder, data);
        try {
            if (checkIsEmptyStr(data, holder)) return;
            int num = Integer.parseInt(data.getData());
            if (num >= 0) {
                initValue(holder, data);
                //隐藏子标题
                hideSubTitle(holder);

                int[] colors = new int[]{
                        ContextCompat.getColor(mContext, R.color.user_data_heart_rate_two),
                        ContextCompat.getColor(mContext, R.color.user_data_heart_rate_four),
                        ContextCompat.getColor(mContext, R.color.user_data_heart_rate_six)
                };
                float[] startPositions = getDefaultSplitPositions(colors.length);


                List<Float> values = UserDataUtils.getInstance().getNormalHRVList();
                float[] splitPositions = getDefaultSplitPositions(values.size());
                initGradientLine(holder, colors, startPositions, num, values, splitPositions);
            } else {
                showNoData(holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(holder);
        }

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
     * Shows the cycle status text and the dot-line chart. With no entries the chart is hidden and
     * the subtitle shows the fill-in hint instead of the generic no-data text.
     */
    @Override
    protected void initMenstrualCycle(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        UserMeasuringDataBean data = mList.get(position);
        initTitleInfo(holder, data);
        if (holder.edlv_data == null) return;
        if (CollectionUtils.isEmpty(data.getList())) {
            holder.edlv_data.setVisibility(View.GONE);
            showNoData(holder, mContext.getString(R.string.personal_information_not_fill_tips));
        } else {
            holder.edlv_data.setVisibility(View.VISIBLE);
            //隐藏子标题
            holder.tv_sub_title.setVisibility(View.GONE);
            // The subtitle is hidden directly rather than through hideSubTitle, so this card's
            // title gets no arrow.
            try {
                List<ElinkDotLineBean> list = data.getList();
                //设置状态值
                setMenstrualCycleStatusValue(holder, list, data.getTime());
                holder.edlv_data.setCircleRadius(5f,15);
                holder.edlv_data.setDataList(list);
            } catch (Exception e) {
                L.i(e.toString());
            }
        }
    }

    /**
     * Derives the status text by walking the entries in order against the current time. The result
     * is appended to the bean's time with ", ".
     */
    private void setMenstrualCycleStatusValue(ViewHolderTheme holder, List<ElinkDotLineBean> dotLineDataBeanList, String time) {
        long timeStamp = System.currentTimeMillis();
        int findTodayIndex = -1;
        String desc = "经期快到了，";
        // Entries before today's entry are ignored, because findTodayIndex is still -1 when they
        // are checked.
        for (int i = 0; i < dotLineDataBeanList.size(); i++) {
            ElinkDotLineBean elinkDotLineDataBean = dotLineDataBeanList.get(i);
            int type = elinkDotLineDataBean.getType();
            long time1 = elinkDotLineDataBean.getTimestamp();
            // An entry on today whose type is period, prediction or pregnancy decides the text at
            // once.
            if (ElinkDatePickerUtils.INSTANCE.isSameDay(timeStamp, time1)) {
                if (MenstrualType.PERIOD.ordinal() == type) {
                    desc = mContext.getString(R.string.frame_data_menstrual_cycle_sub_2);
                    break;
                } else if (MenstrualType.PREDICT.ordinal() == type) {
                    desc = mContext.getString(R.string.frame_data_menstrual_cycle_sub_6);
                    break;
                } else if (MenstrualType.PREGNANT.ordinal() == type) {
                    desc = mContext.getString(R.string.frame_data_menstrual_cycle_sub_3);
                    break;
                }
                // Any other type on today only records its index. If several entries fall on
                // today, the last one is kept.
                findTodayIndex = i;
            } else {
                // The first later prediction or pregnancy entry gives a count equal to its index
                // distance from today's entry. For example, today at index 10 and a prediction at
                // index 13 pass "3" into the format string.
                if (findTodayIndex != -1) {
                    if (MenstrualType.PREDICT.ordinal() == type) {
                        desc = mContext.getString(R.string.frame_data_menstrual_cycle_sub_4, String.valueOf(i - findTodayIndex));
                        break;
                    } else if (MenstrualType.PREGNANT.ordinal() == type) {
                        desc = mContext.getString(R.string.frame_data_menstrual_cycle_sub_5, String.valueOf(i - findTodayIndex));
                        break;
                    }
                }
            }

        }
        // If no entry matches, the fixed default text from the start of the method is shown.
        String valueStr = desc + ", " + time;
        if (holder.tv_value != null){
            holder.tv_value.setVisibility(View.VISIBLE);
            holder.tv_value.setTextColor(mTextColorDefault);
            holder.tv_value.setText(valueStr);
        }
    }


    /**
     * Shared by the emotion, stress and tired cards. A null or empty data string hides the bar
     * chart and shows no data; otherwise the value and chart are shown.
     */
    @Override
    protected void initBarChart(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        UserMeasuringDataBean data = mList.get(position);
        initTitleInfo(holder, data);
        if (TextUtils.isEmpty(data.getData())) {
            showNoData(holder);
            if (holder.ebcv_data != null) {
                holder.ebcv_data.setVisibility(View.GONE);
            }
        } else {
            initValue(holder, data);
            //隐藏子标题
            hideSubTitle(holder);
            if (holder.ebcv_data != null) {
                holder.ebcv_data.setVisibility(View.VISIBLE);
                ElinkBarChartData eData = data.getElinkBarChartData();
                // The chart is made visible even when no ElinkBarChartData is present. In that
                // case it keeps the settings from its previous bind.
                if (eData != null) {
                    holder.ebcv_data.setBarColor(eData.getBarColor());
                    holder.ebcv_data.setBarWidth(eData.getBarWidth());
                    holder.ebcv_data.setBarCount(eData.getBarCount());
                    holder.ebcv_data.setBaselineType(eData.getBaselineType());
                    holder.ebcv_data.setMaxValue(eData.getMaxValue());
                    holder.ebcv_data.setNoDataBarColor(eData.getNoDataColor());
                    holder.ebcv_data.setBarChartBeanList(eData.getBarChartBeanList());
                }
            }
        }
    }

    /**
     * Unknown card types bind nothing, so a recycled holder keeps its previous content.
     */
    @Override
    protected void initDefault(ViewHolderTheme holder, int position) {
    }


    /**
     * The first step of every card binding except step. It resets title colour and icon, then
     * applies the subclass background and divider colour.
     */
    private void initTitleInfo(ViewHolderTheme holder, UserMeasuringDataBean data) {
        holder.tv_title.setText(data.getTitle());
        holder.tv_title.setTextColor(mTextColorDefault);
        // Clearing the compound drawables undoes the arrow that hideSubTitle may have set on a
        // recycled holder.
        holder.tv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        // Cards without a themed icon, such as type 8, fall back to the bean's grid image.
        Drawable bg = getBgByType(data.getType());
        if (bg != null) {
            holder.iv_bg.setImageDrawable(bg);
        } else {
            holder.iv_bg.setImageResource(data.getGridImage());
        }
        setCardBgDrawable(holder);
        setDividerColor(holder);
    }

    private void setDividerColor(ViewHolderTheme holder) {
        if (holder.view_divider != null){
            holder.view_divider.setBackgroundColor(getDividerColor());
        }
    }

    /**
     * Uses the bean's unit as the suffix.
     */
    private void initValue(ViewHolderTheme holder, UserMeasuringDataBean data) {
        initValue(holder, data, "");
    }

    /**
     * Renders two spans, the big numeric value and a small "suffix，time" part. For example, the
     * heart card passes " BPM", giving "72" and " BPM，" followed by the time.
     */
    private void initValue(ViewHolderTheme holder, UserMeasuringDataBean data, String str) {
        if (holder.tv_value != null) {
            holder.tv_value.setVisibility(View.VISIBLE);
            // An empty suffix means the bean's unit is used instead. A null unit would be
            // concatenated as "null".
            if (TextUtils.isEmpty(str)) {
                str = data.getUnit();
            }
            String[] arr = new String[]{data.getData(), str + "，" + data.getTime()};
            int[] colors =new int[]{mTextColorDefault,mTextColorDefault};
            int[] sizes =new int[]{dpValueBig,dpValueSmall};
            Typeface[] typeface = new Typeface[]{mTypefaceNum,mTypefaceDefault};
            SpannableString colorStr = getColorStr(arr, colors,sizes,typeface);
            holder.tv_value.setText(colorStr);
        }

    }

    /**
     * Shows the generic no-data text.
     */
    private void showNoData(ViewHolderTheme holder) {
        showNoData(holder, mContext.getString(R.string.no_data));
    }

    /**
     * Hides the value and the gradient and shows msg in the subtitle at 16dip. The line chart
     * is hidden but keeps its space.
     */
    private void showNoData(ViewHolderTheme holder, String msg) {
        // Only the value, gradient, line chart and subtitle are handled. Sleep, bar-chart,
        // progress-bar and dot-line views are hidden by their own init methods.
        if (holder.tv_value != null) {
            holder.tv_value.setVisibility(View.GONE);
        }
        if (holder.gradientView != null) {
            holder.gradientView.setVisibility(View.GONE);
        }
        //折线图
        if (holder.line_chart != null) {
            holder.line_chart.setVisibility(View.INVISIBLE);
        }
        if (holder.tv_sub_title != null){
            holder.tv_sub_title.setVisibility(View.VISIBLE);
            holder.tv_sub_title.setText(msg);
            holder.tv_sub_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        }
    }

    /**
     * Maps the bean's numeric card type to the themed icon. Type 8 and any unlisted value return
     * null after logging, and the caller then uses the grid image.
     */
    @Override
    protected Drawable getBgByType(int type) {
        Drawable bg = null;
        switch (type) {
            case 1:    //血压
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_bloodpressure_ic);
                break;
            case 2://心率
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_hr_ic);
                break;
            case 3://体温
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_tep_ic);
                break;
            case 4: //血糖
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_bloodsugar_ic);
                break;
            case 5: //睡眠
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_sleep_ic);
                break;
            case 6:  //身高
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_height_ic);
                break;
            case 7:  //体重
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_weight_ic);
                break;
            case 9:  //体脂成分
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_bodyindex_ic);
                break;
            case 10: //运动
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_sport_ic);
                break;
            case 11:  //血氧
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_spo2_ic);
                break;
            case 12:    //微循环
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_microcirculation_ic);
                break;
            case 13:  //HRV
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_hpv_ic);
                break;
            case 14:  //压力
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_stress_ic);
                break;
            case 15:  //疲劳度
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_fatigue_ic);
                break;
            case 16:  //情绪
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_emotion_ic);
                break;
            case 17:
                bg = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_theme8_menstrualcycle_ic);
                break;
            default:
                L.i("未识别的指令:" + type);
                break;

        }
        return bg;
    }

    /**
     * No card in this theme gets a content background, for any type.
     */
    @Nullable
    @Override
    protected Drawable getContentBgByType(int type) {
        return null;
    }


    /**
     * Left empty, so height updates from the base adapter do nothing in this theme.
     */
    @Override
    protected void updateHeight(ViewHolderTheme holder, int position) {
    }

    /**
     * Sets the card background; called from initTitleInfo and from initStep. It is
     * package-private, so implementing subclasses must live in this package.
     */
    abstract void setCardBgDrawable(ViewHolderTheme holder);


    /**
     * Colour applied by setDividerColor to the card's divider view, when the layout has one.
     */
    @ColorInt
    abstract int getDividerColor();
}
