/*
 * Binds the health-metric cards of one grid theme in a RecyclerView: the layout hooks pick which
 * shared layout each metric uses, and the init overrides fill a ViewHolderTheme from the
 * UserMeasuringDataBean at the adapter position in mList. Most init methods follow the same order:
 * set the title and icon, then either fill the value text, subtitle and chart and call hideNoData,
 * or call showNoData, which hides every optional data view the holder has and shows the empty
 * label. Many views are null-checked before use, so one holder type can serve layouts that lack
 * some of them. Text styling comes from fields the constructor sets, and the dp15 and dp10 sizes
 * are shared by every formatted value.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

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
import com.normevik.elink.utils.UserDataSportUtil;
import com.normevik.elink.utils.UserDataUtils;
import com.normevik.elink.views.linechart.LineChartBean;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.CollectionUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.ScreenUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.sphygmometer.CalcSphy;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme-specific subclass: it supplies layout ids, icons and per-metric binding for the base
 * adapter's hooks, and every bind reads its bean from mList by position.
 */
public class Theme10UserDataAdapter extends ThemeBaseAdapter {

    public Theme10UserDataAdapter(Context context, List<UserMeasuringDataBean> list, int theme) {
        super(context, list, theme);
        // These assignments run after super(...), so they replace whatever values the base
        // constructor gave these inherited style fields; MIN_HEIGHT is converted from 100 dp to
        // pixels.
        mTypefaceNum = Typeface.DEFAULT_BOLD;
        mTextColorDefault = Color.parseColor("#3C3C3C");
        colorNormalCircleStroke = Color.parseColor("#FF8615");
        colorNormalCircleInner = Color.WHITE;
        MIN_HEIGHT = dp2px(100);
    }

    @Override
    protected int getStepLayout() {
        return R.layout.item_theme10_user_data_step;
    }

    @Override
    protected int getSportLayout() {
        return R.layout.item_theme10_user_data_sport;
    }

    /**
     * Several metrics share one of the four private layout helpers below. Heart, blood sugar,
     * microcirculation and HRV use the gradient-line layout, so changing that helper changes all
     * four cards at once.
     */
    @Override
    protected int getHeartLayout() {
        return getGradientLineLayout();
    }

    @Override
    protected int getSleepLayout() {
        return R.layout.item_theme10_user_data_sleep;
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
        return getRangeIndicatorLayout();
    }

    @Override
    protected int getBloodPressureLayout() {
        return getRangeIndicatorLayout();
    }

    @Override
    protected int getBodyIndexLayout() {
        // Body index is the only card here that points at a theme9 layout rather than a theme10
        // one, and its binding is left to the base class.
        return R.layout.item_theme9_user_data_default;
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

    /**
     * Each of these helpers returns one shared layout id, so several metric hooks stay in step
     * when a layout is renamed or replaced.
     */
    private int getGradientLineLayout() {
        return R.layout.item_theme10_user_data_gradient_line;
    }

    private int getBarChartLayout() {
        return R.layout.item_theme10_user_data_bar_chart;
    }

    private int getLineChartLayout() {
        return R.layout.item_theme10_user_data_line_chart;
    }

    private int getRangeIndicatorLayout() {
        return R.layout.item_theme10_user_data_range_indicator;
    }

    @Override
    protected int getMenstrualCycleLayout() {
        return R.layout.item_theme10_user_data_menstrual_cycle;
    }


    @Override
    protected Drawable getBgByType(int type) {
        // Maps a metric type code to its card icon. Codes without a case, such as 8 and 9, leave
        // the drawable null, and initTitleInfo then falls back to the bean's own grid image. Types
        // 12 and 13 use theme8 icons and the rest use theme7 icons.
        Drawable drawable = null;
        switch (type) {
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme7_bloodpressure_ic);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme7_heart_ic);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme7_tep_ic);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme7_bloodsugar_ic);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme7_sleep_ic);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme7_height_ic);
                break;
            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme7_weight_ic);
                break;
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme7_sports_ic);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme7_bloodoxygen_ic);
                break;
            case 12:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme8_microcirculation_ic);
                break;
            case 13:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme8_hpv_ic);
                break;
            case 14:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme7_pressure_ic);
                break;
            case 15:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_theme7_fatigue_ic);
                break;
            case 16:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_theme7_emotion_ic);
                break;
            case 17:
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme7_menstrualcycle_ic);
                break;
            default:
                break;
        }
        return drawable;
    }

    @Override
    protected Drawable getContentBgByType(int type) {
        // No type gets a content background in this theme; null is returned for every code.
        return null;
    }

    /**
     * 初始化标题 和背景图片
     */
    private void initTitleInfo(ViewHolderTheme h, UserMeasuringDataBean data) {
        // The title color is set on every bind, so a reused holder keeps no color from an earlier
        // card.
        h.tv_title.setText(data.getTitle());
        h.tv_title.setTextColor(mTextColorDefault);
        // The icon table is tried first, and the bean's grid image resource is used only when the
        // table has no entry for the type.
        Drawable bgByType = getBgByType(data.getType());
        if (bgByType != null) {
            h.iv_bg.setImageDrawable(bgByType);
        } else {
            h.iv_bg.setImageResource(data.getGridImage());
        }
    }


    /**
     * Only the empty label is hidden here. Unlike showNoData, it does not touch the data views, so
     * each caller makes its value and chart views visible itself.
     */
    private void hideNoData(ViewHolderTheme h) {
        if (h.tv_no_data != null) {
            h.tv_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    protected void itemSpanSetting(@NonNull ViewHolderTheme h, int position) {
        // Nothing is changed when the item view has no layout params yet.
        ViewGroup.LayoutParams layoutParams = h.itemView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Staggered grid cells are one column by default. The first item and the sport card (type
        // 10) span the full width; a reused holder is first set back to one column. Other layout
        // managers are left untouched.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(false);
        }
        if (position == 0) {
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams1 = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                layoutParams1.setFullSpan(true);
            }
        }
        UserMeasuringDataBean data = mList.get(position);

        if (data.getType() == 10) {
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams1 = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                layoutParams1.setFullSpan(true);
            }
        }
    }

    @Override
    protected void initStep(@NonNull ViewHolderTheme h, int position) {
        super.initStep(h, position);
        // INVISIBLE rather than GONE keeps the step card's space in the grid when the card is
        // switched off, so the cards after it keep their positions.
        h.itemView.setVisibility(AppConfig.INSTANCE.getSHOW_STEP_CARD() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void initSport(@NonNull ViewHolderTheme h, int position) {
        UserMeasuringDataBean bean = mList.get(position);
        initTitleInfo(h, bean);

        // A bean without a watch record shows the empty state; the other branch hides the divider
        // and the all-sport entry too.
        WatchRecord watchRecord = bean.getWatchRecord();
        if (watchRecord != null) {
            // Everything that parses record strings sits inside this try. A non-numeric or null
            // run length, calorie or time string throws from Float.parseFloat, and the catch
            // switches the card to its empty state instead of failing the bind.
            try {
                //运动名称标签
                String runTitle = UserDataSportUtil.getRunTitle(mContext, watchRecord.getRunType());
                String dateTemp = bean.getTime();
                // The subtitle joins a string resource, a full-width colon, the run title and the
                // bean's time text.
                h.tv_sub_title.setText(mContext.getString(R.string.frame_data_recent_exercise) + "：" + runTitle + "，" + dateTemp);

                boolean distanceIsNull;
                String runDistanceUnit;
                String runDistanceStr;
                // For run type 18 the count comes from the step number, a null count is treated as
                // 0, and the unit is a string resource. The jump icon replaces the icon
                // initTitleInfo has just set, so this card's icon depends on the record and not
                // only on the bean type.
                if (18 == watchRecord.getRunType()) {//如果运动类型为跳绳的话
                    int asInt;
                    if (watchRecord.getStepNumber() == null) {
                        asInt = 0;
                    }else{
                        asInt = watchRecord.getStepNumber();
                    }
                    distanceIsNull = asInt == 0;
                    runDistanceUnit = mContext.getResources().getString(R.string.user_data_ge);
                    runDistanceStr = String.valueOf(asInt);
                    h.iv_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_healthy_theme7_jump_ic));
                } else {
                    // Run length is divided by 1000 and labelled km, so it is read as metres. For
                    // example "5234" gives 5.234, which is kept to two decimals as "5.23". A short
                    // run such as "4" gives 0.004, which becomes "0.00", parses back to 0 and
                    // marks the distance as empty.
                    runDistanceStr = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(watchRecord.getRunLength()) / 1000.0);
                    distanceIsNull = Double.parseDouble(runDistanceStr) == 0;
                    runDistanceUnit = "km";
                }
                // The float result is cast to int, which drops the fraction: "12500" gives 12.5
                // and shows 12 kcal.
                int rCal = (int) (Float.parseFloat(watchRecord.getRunCalories()) / 1000);  //消耗热量
                // Run time is divided by 60 and rounded to the nearest minute: "150" gives 2.5,
                // which Math.round turns into 3 min, and "89" gives 1.48, which becomes 1 min.
                int rTime = Math.round(Float.parseFloat(watchRecord.getRunTime()) / 60);//运动时长

                SpannableString colorStr;
                // With a zero distance only calories and minutes are shown, as four segments;
                // otherwise distance and unit come first, as six segments. The four arrays are
                // parallel, one entry per segment, so adding a segment means extending all of them
                // together.
                if (distanceIsNull) { //如果运动距离为零的话
                    String[] str = new String[]{rCal + "", "kcal" + "，", rTime + "", "min"};
                    int[] color1 = new int[]{mTextColorDefault, mTextColorDefault, mTextColorDefault, mTextColorDefault};
                    int[] size = new int[]{dp15, dp10, dp15, dp10};
                    Typeface[] typefaces = new Typeface[]{mTypefaceNum, mTypefaceDefault, mTypefaceNum, mTypefaceDefault};
                    colorStr = getColorStr(str, color1, size, typefaces);
                } else {
                    String mStr1 = runDistanceUnit + "，";
                    String[] str = new String[]{runDistanceStr,mStr1,rCal + "", "kcal" + "，", rTime + "", "min"};
                    int[] color1 = new int[]{mTextColorDefault, mTextColorDefault, mTextColorDefault, mTextColorDefault, mTextColorDefault, mTextColorDefault};
                    int[] size = new int[]{dp15, dp10, dp15, dp10, dp15, dp10};
                    Typeface[] typefaces = new Typeface[]{mTypefaceNum, mTypefaceDefault, mTypefaceNum, mTypefaceDefault, mTypefaceNum, mTypefaceDefault};
                    colorStr = getColorStr(str, color1, size, typefaces);
                }
                h.tv_value.setText(colorStr);
                setSportVisibility(h, true);
            } catch (Exception e) {
                L.e(e.getMessage());
                setSportVisibility(h, false);
            }
        } else {
            setSportVisibility(h, false);
        }
    }

    /**
     * When there is data, tv_value, view_divider, tv_all_sport, iv_sport_enter and tv_no_data are
     * used without null checks, so the sport layout has to provide them all. When there is none,
     * showNoData runs first and then the sport-only views are hidden.
     */
    private void setSportVisibility(ViewHolderTheme h, boolean data) {
        if (data) {
            h.tv_value.setVisibility(View.VISIBLE);
            setSubTitleVisibility(h, true);
            h.view_divider.setVisibility(View.VISIBLE);
            h.tv_all_sport.setVisibility(View.VISIBLE);
            h.iv_sport_enter.setVisibility(View.VISIBLE);
            h.tv_no_data.setVisibility(View.GONE);
        } else {
            showNoData(h);
            h.view_divider.setVisibility(View.GONE);
            h.tv_all_sport.setVisibility(View.GONE);
            h.iv_sport_enter.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initWeight(@NonNull ViewHolderTheme h, int position) {
        updateHeight(h, position, 166, 166);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        initTitleInfo(h, userMeasuringDataBean);
        setSubTitle(h, userMeasuringDataBean.getTime());
        // Only a null list takes the empty branch. An empty list still goes through the chart path
        // and produces an empty chart that is hidden by the size check below, while the value text
        // and subtitle stay visible.
        if (userMeasuringDataBean.getList() != null) {
            List<UserDataWeight> weightList = userMeasuringDataBean.getList();
            int mColor = ContextCompat.getColor(mContext, R.color.user_data_weight_line);
            h.line_chart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), false);
            h.line_chart.setPointColorBig(mColor);
            h.line_chart.setPointColor(Color.WHITE);
            h.line_chart.setLineColor(mColor);
            h.line_chart.setPointRimColor(mColor);
            h.line_chart.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
            // At most the first three weights are charted. Because each point is inserted at index
            // 0, the order is reversed: entries [w0, w1, w2] become chart points [w2, w1, w0].
            int size = weightList.size();
            int maxShowSize = 3;
            if (size >= maxShowSize) {
                size = maxShowSize;
            }
            h.line_chart.setDataTextSize(5);
            // 显示几个数据
            h.line_chart.setShowSize(3);
            h.line_chart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.white));

            List<LineChartBean> list = new ArrayList<>();
            int maxValue = 0;
            float weight;
            UserDataWeight userDataWeight;
            for (int i = 0; i < size; i++) {
                userDataWeight = weightList.get(i);
                // The stored weight is divided by 1000, so 65500 gives 65.5. maxValue is an int,
                // so it keeps the truncated 65. With a largest weight of 65.5, the chart's upper
                // bound is 65 × 1.2 = 78 and its lower bound is 0.
                weight = userDataWeight.getWeightStandard() / 1000f;
                if (weight > maxValue) {
                    maxValue = (int) weight;
                }
                list.add(0, new LineChartBean(userDataWeight.getUploadTime(), weight, "", UnitUtil.weightUnitToString(userDataWeight.getWeightUnit())));
            }

            h.line_chart.setValueRange(maxValue * 1.2f, 0);
            h.line_chart.setList(list);
            // With zero or one point the chart is set INVISIBLE, so it keeps its space but draws
            // nothing; two or more points make it visible.
            h.line_chart.setVisibility(list.size() <= 1 ? View.INVISIBLE : View.VISIBLE);
            initValue(h, userMeasuringDataBean, userMeasuringDataBean.getUnit());
            setSubTitleVisibility(h, true);
            hideNoData(h);
        } else {
            // With no list, the value line gets an empty number followed by the bean's unit before
            // showNoData hides it.
            String[] str = new String[]{"", userMeasuringDataBean.getUnit()};
            int[] color1 = new int[]{mTextColorDefault, mTextColorDefault};
            int[] size = new int[]{dp15, dp10};
            Typeface[] typefaces = new Typeface[]{mTypefaceNum, mTypefaceDefault};
            SpannableString colorStr = getColorStr(str, color1, size, typefaces);
            h.tv_value.setText(colorStr);
            showNoData(h);
        }
        // The line style is applied in both branches whenever the holder has a chart view.
        if (h.line_chart != null) {
            h.line_chart.setLineStyle(1);
        }

    }

    @Override
    protected void initBodyIndex(@NonNull ViewHolderTheme h, int position) {
        super.initBodyIndex(h, position);

    }

    @Override
    protected void initSleep(@NonNull ViewHolderTheme h, int position) {
        updateHeight(h, position, 166, 166);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        // The sleep record is read from the same bean as the line above.
        SleepRecord sleepRecord = mList.get(position).getSleepRecord();

        initTitleInfo(h, userMeasuringDataBean);
        setSubTitle(h, userMeasuringDataBean.getTime());
        Integer hour;
        Integer minute;
        String sleepHour = mContext.getString(R.string.user_data_hour_time);
        String sleepMin = mContext.getString(R.string.user_data_min_time);
        if (sleepRecord != null) {
            long heavyTime, lightTime, remSleepTime;
            // A null stage duration counts as 0, so a record with only some stages filled still
            // sums and draws.
            if (sleepRecord.getSleepHeavy() == null) {
                heavyTime = 0;
            } else {
                heavyTime = sleepRecord.getSleepHeavy();
            }
            if (sleepRecord.getSleepLight() == null) {
                lightTime = 0;
            } else {
                lightTime = sleepRecord.getSleepLight();
            }
            if ((sleepRecord.getSleepREM() == null)) {
                remSleepTime = 0;
            } else {
                remSleepTime = sleepRecord.getSleepREM();
            }
            String[] str = new String[]{};
            h.view_sleep.setVisibility(View.VISIBLE);
            setSubTitleVisibility(h, true);
            hideNoData(h);

            // The stage durations are passed in the order REM, light, heavy, after a leading 0.
            // invalidate then asks the view to redraw with the new values.
            h.view_sleep.setValue(0, remSleepTime, lightTime, heavyTime);
            h.view_sleep.invalidate();

            // The three stages are summed before the conversion; index 0 of the returned array is
            // used as hours and index 1 as minutes.
            Integer[] integers = SleepDataHandleUtilKt.handleTimeToHM(lightTime + heavyTime + remSleepTime);
            hour = integers[0];
            minute = integers[1];

            str = new String[]{hour + "", sleepHour, minute + "", sleepMin};
            int[] color1 = new int[]{mTextColorDefault, mTextColorDefault, mTextColorDefault, mTextColorDefault};
            int[] size = new int[]{dp15, dp10, dp15, dp10};
            Typeface[] typefaces = new Typeface[]{mTypefaceNum, mTypefaceDefault, mTypefaceNum, mTypefaceDefault};
            SpannableString colorStr = getColorStr(str, color1, size, typefaces);
            h.tv_value.setText(colorStr);
            h.tv_value.setVisibility(View.VISIBLE);
        } else {
            // With no record, the value line gets two blank segments before showNoData hides it.
            String[] str = new String[]{"", ""};
            int[] color1 = new int[]{mTextColorDefault, mTextColorDefault};
            int[] size = new int[]{dp15, dp10};
            Typeface[] typefaces = new Typeface[]{mTypefaceNum, mTypefaceDefault};
            SpannableString colorStr = getColorStr(str, color1, size, typefaces);
            h.tv_value.setText(colorStr);
            showNoData(h);
        }

    }


    @Override
    protected void initMenstrualCycleLayout(@NonNull ViewHolderTheme h, int position, boolean vertical) {
        updateHeight(h, position, 166, 166);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        initTitleInfo(h, userMeasuringDataBean);
        setSubTitle(h, userMeasuringDataBean.getTime());
        // The empty label shows the bean's time text rather than a fixed message.
        if (h.tv_no_data != null) {
            h.tv_no_data.setText(userMeasuringDataBean.getTime());
        }

        // Without a dot-line view the method stops here, after the title and subtitle are set, so
        // the width limit at the end is never applied for such a layout.
        if (h.edlv_data == null) {
            return;
        }
        List<ElinkDotLineBean> list = userMeasuringDataBean.getList();
        if (CollectionUtils.isEmpty(list)) {
            String str = "";
            h.tv_value.setText(str);
            showNoData(h);
        } else {
            // The status text is written first, and the value line is then hidden when that text
            // comes back empty and shown otherwise.
            setMenstrualCycleStatusValue(h, list);

            if (TextUtils.isEmpty(h.tv_value.getText().toString())) {
                h.tv_value.setVisibility(View.GONE);
            } else {
                h.tv_value.setVisibility(View.VISIBLE);
            }

            h.edlv_data.setVisibility(View.VISIBLE);
            setSubTitleVisibility(h, true);
            hideNoData(h);
            // A failure while configuring the dot-line view is caught here, and the view stays
            // visible with whatever state it had.
            try {
                List<ElinkDotLineBean> shownList;
                // At most the first 21 entries are shown. subList returns a view backed by the
                // bean's list, not a copy: with 30 entries, indices 0 to 20 are drawn.
                if (userMeasuringDataBean.getList().size() > 21) {
                    shownList = list.subList(0, 21);
                } else {
                    shownList = list;
                }
                h.edlv_data.setCircleRadius(5f);
                h.edlv_data.setDataList(shownList);
            } catch (Exception e) {
                L.i(e.toString());
            }
        }
        // The width limit is derived from the screen width. With a 1080 px screen, dp15 = 45 and
        // dp10 = 30: 1080 − 135 = 945, integer-halved to 472, minus 75 gives 397 px.
        int screenWidth = ScreenUtil.getScreenWidth(mContext) - dp15 * 3;
        int maxWidth = screenWidth / 2 - (dp15 + dp10);

        setMaxWidth(h.tv_no_data, maxWidth);
    }

    /**
     * Scans the entries in list order to choose one status line, falling back to the sub_1 text
     * when nothing matches. An entry dated today of type PERIOD, PREDICT or PREGNANT selects its
     * own text and stops the scan. A today entry of any other type only records its index in
     * mPosition.
     */
    private void setMenstrualCycleStatusValue(@NonNull ViewHolderTheme h, List<ElinkDotLineBean> list) {
        long mCurrentTime = System.currentTimeMillis();
        String text = mContext.getString(R.string.frame_data_menstrual_cycle_sub_1);
        int mPosition = -1;
        for (int i = 0; i < list.size(); i++) {
            ElinkDotLineBean bean = list.get(i);
            int type = bean.getType();
            long time = bean.getTimestamp();
            // Types are compared with enum ordinals, so reordering the MenstrualType constants
            // changes which entries match.
            if (ElinkDatePickerUtils.INSTANCE.isSameDay(mCurrentTime, time)) {
                if (MenstrualType.PERIOD.ordinal() == type) {
                    text = mContext.getString(R.string.frame_data_menstrual_cycle_sub_2);
                    break;
                } else if (MenstrualType.PREDICT.ordinal() == type) {
                    text = mContext.getString(R.string.frame_data_menstrual_cycle_sub_6);
                    break;
                } else if (MenstrualType.PREGNANT.ordinal() == type) {
                    text = mContext.getString(R.string.frame_data_menstrual_cycle_sub_3);
                    break;
                } else {
                    mPosition = i;
                }
            } else {
                // Entries before today's are ignored because mPosition is still -1. After today's
                // index is known, the first later PREDICT or PREGNANT entry formats its text with
                // the index gap. For example, today at index 2 and PREDICT at index 7 give "5".
                if (mPosition != -1) {
                    if (MenstrualType.PREDICT.ordinal() == type) {
                        text = mContext.getString(R.string.frame_data_menstrual_cycle_sub_4, String.valueOf(i - mPosition));
                        break;
                    } else if (MenstrualType.PREGNANT.ordinal() == type) {
                        text = mContext.getString(R.string.frame_data_menstrual_cycle_sub_5, String.valueOf(i - mPosition));
                        break;
                    }
                }
            }
        }

        // The text is written only when the holder has a value view.
        if (h.tv_value != null) {
            h.tv_value.setText(text);
        }
    }


    @Override
    protected void initHeart(@NonNull ViewHolderTheme h, int position) {
        updateHeight(h, position, 166, 166);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        initTitleInfo(h, userMeasuringDataBean);
        setSubTitle(h, userMeasuringDataBean.getTime());
        try {
            // checkIsEmptyStr has already shown the empty state, so returning is all that is left
            // to do.
            if (checkIsEmptyStr(userMeasuringDataBean, h)) return;
            // A non-numeric value throws here and lands in the catch below, which shows the empty
            // state.
            int heartValue = Integer.parseInt(userMeasuringDataBean.getData());
            // Only positive heart rates are drawn; 0 or a negative value shows the empty state.
            if (heartValue > 0) {
                // The age comes from the birthday of the user returned for the stored sub-user id.
                // Any exception from the lookup or the age calculation is caught below and shows
                // the empty state.
                int age = TimeUtils.getAge(DBHelper.getInstance().findUserId(SP.getInstance().getDataSubUserId()).getBirthday());
                initValue(h, userMeasuringDataBean, " BPM");
                setSubTitleVisibility(h, true);
                hideNoData(h);

                int[] colors = mContext.getResources().getIntArray(R.array.heartrate_color);
                // The same six positions, from 0 to 1 in steps of 0.2, are passed both as color
                // stops and as split points for the age-based areas.
                float[] positions = new float[]{0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f};
                List<Float> areas = UserDataUtils.getInstance().getNormalHeartRateList(age);
                initGradientLine(h, colors, positions, heartValue, areas, positions);
            } else {
                showNoData(h);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(h);
        }

    }

    /**
     * Shows the empty state itself when the bean's data text is null or empty, so callers only
     * need to return when it yields true.
     */
    private boolean checkIsEmptyStr(UserMeasuringDataBean userMeasuringDataBean, @NonNull ViewHolderTheme h) {
        if (TextUtils.isEmpty(userMeasuringDataBean.getData())) {
            showNoData(h);
            return true;
        }
        return false;
    }

    /**
     * Static and null-checked, so layouts without a subtitle view are skipped quietly.
     */
    private static void setSubTitleVisibility(@NonNull ViewHolderTheme h, boolean data) {
        if (h.tv_sub_title != null) {
            h.tv_sub_title.setVisibility(data ? View.VISIBLE : View.GONE);
        }
    }

    private static void setSubTitle(@NonNull ViewHolderTheme h, String data) {
        if (h.tv_sub_title != null) {
            h.tv_sub_title.setText(data);
        }
    }


    private void initValue(@NonNull ViewHolderTheme h, UserMeasuringDataBean userMeasuringDataBean) {

        // Passing an empty unit makes the three-argument form fall back to the bean's own unit.
        initValue(h, userMeasuringDataBean, "");
    }

    /**
     * A null or empty unit is replaced by the bean's unit, so a call with " BPM" keeps that text
     * and a call without a unit uses getUnit. The view is made visible before its text is set.
     */
    private void initValue(@NonNull ViewHolderTheme h, UserMeasuringDataBean userMeasuringDataBean, String unit) {
        if (h.tv_value != null) {
            h.tv_value.setVisibility(View.VISIBLE);
            String unitStr = unit;
            if (TextUtils.isEmpty(unit)) {
                unitStr = userMeasuringDataBean.getUnit();
            }
            String[] str = new String[]{userMeasuringDataBean.getData(), unitStr};
            int[] color1 = new int[]{mTextColorDefault, mTextColorDefault};
            int[] size = new int[]{dp15, dp10};
            Typeface[] typefaces = new Typeface[]{mTypefaceNum, mTypefaceDefault};
            SpannableString colorStr = getColorStr(str, color1, size, typefaces);
            h.tv_value.setText(colorStr);
        }

    }

    @Override
    protected void initBloodOxygen(@NonNull ViewHolderTheme h, int position) {
        updateHeight(h, position, 166, 166);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        initTitleInfo(h, userMeasuringDataBean);
        // A null or empty list shows the empty state; otherwise the value and subtitle are filled
        // before the chart is built.
        if (!CollectionUtils.isEmpty(userMeasuringDataBean.getList())) {
            initValue(h, userMeasuringDataBean);
            setSubTitle(h, userMeasuringDataBean.getTime());
            setSubTitleVisibility(h, true);
            hideNoData(h);
            List<UserDataBloodOxygen> bloodOxygenList = userMeasuringDataBean.getList();
            int size = bloodOxygenList.size();
            int maxShowSize = 3;
            if (size >= maxShowSize) {
                size = maxShowSize;
            }
            List<LineChartBean> list = new ArrayList<>();
            int maxValue = 0;
            UserDataBloodOxygen bloodOxygen;
            int spo2;
            for (int i = 0; i < size; i++) {
                bloodOxygen = bloodOxygenList.get(i);
                // A null SpO2 reading is charted as 0 and cannot raise maxValue.
                if (bloodOxygen.getSpo2() == null) {
                    spo2 = 0;
                } else {
                    spo2 = bloodOxygen.getSpo2();
                }

                if (spo2 > maxValue) {
                    maxValue = spo2;
                }
                // As with weight, the first three entries are inserted at index 0, so the chart
                // order is the reverse of the list order.
                list.add(0, new LineChartBean(bloodOxygen.getStamp(), spo2, "", ""));
            }
            // Blood oxygen passes 0 in the fourth argument where height passes 1; everything else
            // comes from this card's color and points.
            initLineChartParams(h, ContextCompat.getColor(mContext, R.color.user_data_spo2), 3, 0, maxValue, list);

        } else {
            showNoData(h);
        }

    }

    @Override
    protected void initHeight(@NonNull ViewHolderTheme h, int position) {
        updateHeight(h, position, 166, 166);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        initTitleInfo(h, userMeasuringDataBean);

        List<UserDataHeight> heightList = userMeasuringDataBean.getList();
        int pointColor = ContextCompat.getColor(mContext, R.color.user_data_height);
        if (!CollectionUtils.isEmpty(userMeasuringDataBean.getList())) {
            initValue(h, userMeasuringDataBean);
            setSubTitle(h, userMeasuringDataBean.getTime());
            setSubTitleVisibility(h, true);
            hideNoData(h);


            int size = heightList.size();
            int maxShowSize = 3;
            if (size >= maxShowSize) {
                size = maxShowSize;
            }

            List<LineChartBean> list = new ArrayList<>();
            UserDataHeight userDataHeight;
            int max;
            int maxValue = 0;
            for (int i = 0; i < size; i++) {
                userDataHeight = heightList.get(i);
                // A null height is charted as 0, and maxValue keeps the largest height among the
                // first three entries.
                if (userDataHeight.getHeightStandard() == null) {
                    max = 0;
                } else {
                    max = userDataHeight.getHeightStandard();
                }
                if (max > maxValue) {
                    maxValue = max;
                }

                list.add(0, new LineChartBean(userDataHeight.getUploadTime(), max, "", ""));
            }
            initLineChartParams(h, pointColor, 3, 1, maxValue, list);
        } else {
            // Unlike blood oxygen, the empty branch still hands the chart an empty list with a
            // maximum of 0 before showNoData hides it.
            initLineChartParams(h, pointColor, 3, 1, 0, new ArrayList<>());
            showNoData(h);
        }
    }

    /**
     * Hides every optional data view the holder has, whatever the card type, along with the value
     * line and subtitle, then shows the empty label. The title and icon are left alone. Because it
     * hides everything, a caller that shows data afterwards has to make its own views visible
     * again.
     */
    private void showNoData(@NonNull ViewHolderTheme h) {
        if (h.tv_value != null) {
            h.tv_value.setVisibility(View.GONE);
        }
        setSubTitleVisibility(h, false);
        if (h.gradientView != null) {
            h.gradientView.setVisibility(View.GONE);
        }
        if (h.rangeIndicatorView != null) {
            h.rangeIndicatorView.setVisibility(View.GONE);
        }
        if (h.view_sleep != null) {
            h.view_sleep.setVisibility(View.GONE);
        }

        if (h.line_chart != null) {
            h.line_chart.setVisibility(View.GONE);
        }

        if (h.ebcv_data != null) {
            h.ebcv_data.setVisibility(View.GONE);
        }
        if (h.edlv_data != null) {
            h.edlv_data.setVisibility(View.GONE);
        }


        if (h.tv_no_data != null) {
            h.tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initBloodSugar(@NonNull ViewHolderTheme h, int position) {
        updateHeight(h, position, 166, 166);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        initTitleInfo(h, userMeasuringDataBean);
        try {
            if (!TextUtils.isEmpty(userMeasuringDataBean.getData())) {
                // The value is parsed only to validate it; a parse failure jumps to the catch
                // before anything is shown.
                float bpData = Float.parseFloat(userMeasuringDataBean.getData());
                initValue(h, userMeasuringDataBean);
                setSubTitle(h, userMeasuringDataBean.getTime());
                setSubTitleVisibility(h, true);
                hideNoData(h);
                int[] colors = mContext.getResources().getIntArray(R.array.heartrate_color);
                // Color stops are split evenly by the number of colors, while area split points
                // are split by the number of area bounds, so the two arrays can differ in length.
                float[] positions = getDefaultSplitPositions(colors.length);
                // If the list is null, areas.size() throws after the value has been shown, and the
                // catch then replaces the card with the empty state.
                List<Float> areas = userMeasuringDataBean.getList();
                initGradientLine(h, colors, positions, bpData, areas, getDefaultSplitPositions(areas.size()));
            } else {
                showNoData(h);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(h);
        }

    }

    @Override
    protected void initHRV(@NonNull ViewHolderTheme h, int position) {
        updateHeight(h, position, 166, 166);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        initTitleInfo(h, userMeasuringDataBean);
        try {
            if (checkIsEmptyStr(userMeasuringDataBean, h)) return;
            int hvr = Integer.parseInt(userMeasuringDataBean.getData());
            // Zero is accepted here, unlike heart rate, which needs a positive value.
            if (hvr >= 0) {
                initValue(h, userMeasuringDataBean);
                setSubTitle(h, userMeasuringDataBean.getTime());
                setSubTitleVisibility(h, true);
                hideNoData(h);
                int hvrSize = 3;
                int[] colors = {
                        ContextCompat.getColor(mContext, R.color.user_data_heart_rate_two),
                        ContextCompat.getColor(mContext, R.color.user_data_heart_rate_four),
                        ContextCompat.getColor(mContext, R.color.user_data_heart_rate_six)
                };
                // The three colors get evenly split stops, and the normal HRV areas get their own
                // even split.
                float[] positions = getDefaultSplitPositions(hvrSize);
                List<Float> areas = UserDataUtils.getInstance().getNormalHRVList();
                initGradientLine(h, colors, positions, hvr, areas, getDefaultSplitPositions(areas.size()));
            } else {
                showNoData(h);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(h);
        }
    }

    @Override
    protected void initTemperature(@NonNull ViewHolderTheme h, int position) {
        updateHeight(h, position, 166, 166);

        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        initTitleInfo(h, userMeasuringDataBean);
        try {
            // The check uses the formatted value, but the text shown comes from getData through
            // initValue.
            if (userMeasuringDataBean.getFormatValue() != null) {
                initValue(h, userMeasuringDataBean);
                setSubTitle(h, userMeasuringDataBean.getTime());
                setSubTitleVisibility(h, true);
                hideNoData(h);
                int textColor = ContextCompat.getColor(mContext, R.color.secondary_25d082);
                int indicatorColor = Color.WHITE;

                // The indicator is white and the text uses a resource color; the drawing is done
                // by initTemperatureView.
                initTemperatureView(h, position, textColor, indicatorColor);
            } else {
                showNoData(h);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(h);
        }
    }

    @Override
    protected void initBloodPressure(@NonNull ViewHolderTheme h, int position) {
        updateHeight(h, position, 166, 166);

        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        initTitleInfo(h, userMeasuringDataBean);
        try {
            if (!TextUtils.isEmpty(userMeasuringDataBean.getData())) {
                initValue(h, userMeasuringDataBean);
                setSubTitle(h, userMeasuringDataBean.getTime());
                setSubTitleVisibility(h, true);
                hideNoData(h);
                // Both early returns happen after the value text is already shown, so the card
                // keeps its reading without an indicator, and the range view's visibility is not
                // changed here.
                if (h.rangeIndicatorView == null) {
                    return;
                }
                UserDataBPM userDataBPM = userMeasuringDataBean.getUserDataBPM();
                if (userDataBPM == null) {
                    return;
                }
                int[] colors = {
                        ContextCompat.getColor(mContext, R.color.colorB1),
                        ContextCompat.getColor(mContext, R.color.colorB2),
                        ContextCompat.getColor(mContext, R.color.colorB3),
                        ContextCompat.getColor(mContext, R.color.colorB4),
                        ContextCompat.getColor(mContext, R.color.colorB5),
                        ContextCompat.getColor(mContext, R.color.colorB6)
                };
                List<ElinkRangeIndicatorView.RangeIndicatorItemBean> dataList = new ArrayList<>();
                // Consecutive area bounds form the bands: band i runs from areas[i] to areas[i+1]
                // and takes colors[i]. Six colors cover seven bounds; more bounds would index past
                // the array and end in the catch.
                List<Float> areas = UserDataUtils.getInstance().getNormalSbpList();
                int sbp = userDataBPM.getSbpStandard();
                // The status is used as a 1-based band number, so areas.get(stateNum - 1) is that
                // band's lower bound. A systolic value below it is raised to it. For example, with
                // bounds [0, 90, 120, …], status 3 and sbp 110, the marker is drawn at 120. A
                // status of 0 would throw and reach the catch.
                int stateNum = CalcSphy.INSTANCE.status(sbp, userDataBPM.getDbpStandard());
                if (sbp < areas.get(stateNum - 1)) {
                    sbp = (int) areas.get(stateNum - 1).floatValue();
                }
                for (int i = 0; i < areas.size() - 1; i++) {
                    dataList.add(i, new ElinkRangeIndicatorView.RangeIndicatorItemBean(colors[i], areas.get(i), areas.get(i + 1)));
                }
                List<Float> indicatorList = new ArrayList<>();
                indicatorList.add((float) sbp);

                h.rangeIndicatorView.setVisibility(View.VISIBLE);
                // The marker bitmap is decoded from resources on every bind.
                h.rangeIndicatorView.setBitmapIndicatorPoint(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.zalvotia_theme8_triangle), 6);
                h.rangeIndicatorView.setDataList(dataList, null, indicatorList);
            } else {
                showNoData(h);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(h);
        }

    }

    @Override
    protected void initMicrocirculation(@NonNull ViewHolderTheme h, int position) {
        updateHeight(h, position, 166, 166);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        initTitleInfo(h, userMeasuringDataBean);
        try {
            if (checkIsEmptyStr(userMeasuringDataBean, h)) return;
            // The name hvr is reused here for the microcirculation reading; the flow is the same
            // as initHRV, with a different color order and area list.
            int hvr = Integer.parseInt(userMeasuringDataBean.getData());
            if (hvr >= 0) {
                initValue(h, userMeasuringDataBean);
                setSubTitle(h, userMeasuringDataBean.getTime());
                setSubTitleVisibility(h, true);
                hideNoData(h);
                int hvrSize = 3;
                int[] colors = {
                        ContextCompat.getColor(mContext, R.color.user_data_heart_rate_four),
                        ContextCompat.getColor(mContext, R.color.user_data_heart_rate_two),
                        ContextCompat.getColor(mContext, R.color.user_data_heart_rate_three)
                };
                float[] positions = getDefaultSplitPositions(hvrSize);
                List<Float> areas = UserDataUtils.getInstance().getNormalMicrocirculationList();
                initGradientLine(h, colors, positions, hvr, areas, getDefaultSplitPositions(areas.size()));
            } else {
                showNoData(h);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(h);
        }

    }

    @Override
    protected void initEmotion(@NonNull ViewHolderTheme h, int position) {
        // Emotion, stress and tired cards share initBarChart and differ only in the bean they
        // bind.
        initBarChart(h, position);
    }

    @Override
    protected void initStress(@NonNull ViewHolderTheme h, int position) {
        initBarChart(h, position);
    }

    @Override
    protected void initTired(@NonNull ViewHolderTheme h, int position) {
        initBarChart(h, position);
    }

    @Override
    protected void initBarChart(@NonNull ViewHolderTheme h, int position) {
        updateHeight(h, position, 166, 166);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        initTitleInfo(h, userMeasuringDataBean);
        setSubTitle(h, userMeasuringDataBean.getTime());
        if (!TextUtils.isEmpty(userMeasuringDataBean.getData())) {
            initValue(h, userMeasuringDataBean, userMeasuringDataBean.getUnit());
            setSubTitleVisibility(h, true);
            hideNoData(h);
            // The bar view is made visible after hideNoData, because showNoData on an earlier bind
            // may have hidden it.
            h.ebcv_data.setVisibility(View.VISIBLE);
        } else {
            String[] str = new String[]{"", userMeasuringDataBean.getUnit()};
            int[] color1 = new int[]{mTextColorDefault, mTextColorDefault};
            int[] size = new int[]{dp15, dp10};
            Typeface[] typefaces = new Typeface[]{mTypefaceNum, mTypefaceDefault};
            SpannableString colorStr = getColorStr(str, color1, size, typefaces);
            h.tv_value.setText(colorStr);
            showNoData(h);
        }
        // The bar settings are applied in both branches. A card with no data therefore still
        // configures its hidden bar view, and a null config leaves the view's earlier settings in
        // place.
        ElinkBarChartData elinkBarChartData = userMeasuringDataBean.getElinkBarChartData();
        if (h.ebcv_data == null) {
            return;
        }
        if (elinkBarChartData != null) {
            h.ebcv_data.setBarColor(elinkBarChartData.getBarColor());
            h.ebcv_data.setBarWidth(elinkBarChartData.getBarWidth());
            h.ebcv_data.setBarCount(elinkBarChartData.getBarCount());
            h.ebcv_data.setBaselineType(elinkBarChartData.getBaselineType());
            h.ebcv_data.setMaxValue(elinkBarChartData.getMaxValue());
            h.ebcv_data.setNoDataBarColor(elinkBarChartData.getNoDataColor());
            h.ebcv_data.setBarChartBeanList(elinkBarChartData.getBarChartBeanList());
        }
    }


}
