/*
 * Shows a list of UserMeasuringDataBean items as cards in a staggered grid, with a separate layout
 * and bind method for each card kind. getItemViewType turns each bean's type code into a view
 * type, onCreateViewHolder inflates the matching layout and attaches a click handler, and
 * onBindViewHolder makes the first card span the full row and then calls the matching bind method
 * on the ViewHolder. Each bind method fills in the title, time and a background icon from
 * getBgByType. It builds the value text with getColorStr, which gives each text piece its own
 * color, pixel size and typeface. The two typefaces are static, so every adapter instance uses
 * whatever the most recent constructor loaded.
 */
package com.normevik.elink.activity.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.elink.R;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.views.CustomTypefaceSpan;
import com.normevik.elink.views.NewUserDataHeartLineView;
import com.normevik.elink.views.NewUserDataSleepView;
import com.normevik.elink.views.NewUserDataStepTheme2View;
import com.normevik.elink.views.linechart.LineChart;
import com.normevik.elink.views.linechart.LineChartBean;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The bean list is stored by reference, not copied, so changes the caller makes to it show up here
 * once RecyclerView is notified.
 */
public class Theme2UserDataAdapter extends RecyclerView.Adapter<Theme2UserDataAdapter.ViewHolder> {

    /**
     * Receives the adapter position of the tapped card at click time, never
     * RecyclerView.NO_POSITION.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }

    /**
     * These are view types, not bean type codes, and they are linked only through getItemViewType.
     * For example, bean type 10 gives TYPE_SPORT (2) and bean type 7 gives TYPE_WEIGHT (10).
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_STEP = 1;
    private static final int TYPE_SPORT = 2;
    private static final int TYPE_HEART = 3;
    private static final int TYPE_SLEEP = 4;
    private static final int TYPE_WEIGHT = 10;


    private Context mContext;
    private List<UserMeasuringDataBean> mList;
    /**
     * Static and overwritten by every constructor, so all ViewHolders of every adapter share the
     * latest loaded pair.
     */
    private static Typeface mTypefaceDefault;
    private static Typeface mTypefaceNum;
    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Loads the number font from the app assets each time an adapter is built.
     */
    public Theme2UserDataAdapter(Context context, List<UserMeasuringDataBean> userMeasuringDataBeans) {
        mContext = context;
        mList = userMeasuringDataBeans;
        mTypefaceDefault = Typeface.DEFAULT;
        mTypefaceNum = Typeface.createFromAsset(context.getAssets(), "Oswald-Regular.ttf");
    }

    @Override
    public int getItemViewType(int position) {
        int type = mList.get(position).getType();
        // maps the data type of the bean to a view type
        switch (type) {
            case 8:
                return TYPE_STEP;
            case 10:
                return TYPE_SPORT;
            case 5:
                return TYPE_SLEEP;
            case 2:
                return TYPE_HEART;
            case 7:
                return TYPE_WEIGHT;
            // Bean types with no case of their own, such as 1, 3, 4, 6 and 11, use the default
            // card. They still get an icon from getBgByType.
            default:
                return TYPE_DEFAULT;

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_STEP:
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme2_user_data_step, parent, false));
                break;
            case TYPE_SPORT:
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme2_user_data_sport, parent, false));
                break;
            case TYPE_HEART:
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme2_user_data_heart, parent, false));
                break;
            case TYPE_SLEEP:
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme2_user_data_sleep, parent, false));
                break;
            case TYPE_WEIGHT:
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme2_user_data_weight, parent, false));
                break;
            default:
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme2_user_data_default, parent, false));
                break;
        }
        // An effectively final copy, so the anonymous click listener can capture the holder.
        @NonNull ViewHolder finalHolder = holder;
        finalHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the holder is created,
                // because recycled holders show different positions. It is NO_POSITION while the
                // item is being removed or the layout is pending.
                int pos = finalHolder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(pos);
                }
            }
        });
        return finalHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cast requires the RecyclerView to use StaggeredGridLayoutManager; any other layout
        // manager throws ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // This is set on every bind because holders are recycled. A holder that was full-span at
        // position 0 must be reset to false when it is reused for another position.
        layoutParams.setFullSpan(position == 0);
        // The view type is taken again from the bean, which matches the holder's layout as long as
        // the bean's type has not changed since the holder was created.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_STEP:
                holder.bindStep(position);
                break;
            case TYPE_SPORT:
                holder.bindSport(position);
                break;
            case TYPE_HEART:
                holder.bindHeart(position);
                break;
            case TYPE_SLEEP:
                holder.bindSleep(position);
                break;
            case TYPE_WEIGHT:
                holder.bindWeight(position);
                break;
            default:
                holder.bindDefault(position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A non-static inner class, so bind code reads the adapter's list, context and typefaces
     * directly. findViewById returns null for ids the inflated layout lacks, so a field can only
     * be used by bind methods whose layout contains it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout cons_content;
        private TextView tv_title;
        private TextView tv_sub_title;
        private ImageView iv_bg;
        private NewUserDataStepTheme2View view_step;
        private TextView tv_distance;
        private TextView tv_cal;
        private TextView tv_time;
        private TextView tv_value;
        private LineChart line_chart;
        private NewUserDataSleepView view_sleep;
        private NewUserDataHeartLineView view_heart;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cons_content = itemView.findViewById(R.id.cons_content);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            view_step = itemView.findViewById(R.id.view_step);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_cal = itemView.findViewById(R.id.tv_cal);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_value = itemView.findViewById(R.id.tv_value);
            line_chart = itemView.findViewById(R.id.line_chart);
            view_sleep = itemView.findViewById(R.id.view_sleep);
            view_heart = itemView.findViewById(R.id.view_heart);
        }


        /**
         * 默认
         *
         * @param position
         */
        private void bindDefault(int position) {
            // Queues the aspect-ratio resize to run after layout, when the card width is known.
            updateHeight();

            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageDrawable(getBgByType(bean.getType()));
            // The number is drawn at 24dp for bean type 1 and at 30dp for every other type; the
            // unit is always 12dp.
            int numSize = bean.getType() == 1 ? dp2px(24) : dp2px(30);
            if (!TextUtils.isEmpty(bean.getData())) {
                tv_value.setText(getColorStr(new String[]{bean.getData(), bean.getUnit()}
                        , new int[]{ContextCompat.getColor(mContext, R.color.white),
                                ContextCompat.getColor(mContext, R.color.white)}
                        , new int[]{numSize, dp2px(12)}
                        , new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            } else {
                // With no data the placeholder uses the default typeface, and the unit is still
                // appended after it.
                tv_value.setText(getColorStr(new String[]{"--", bean.getUnit()}
                        , new int[]{ContextCompat.getColor(mContext, R.color.white),
                                ContextCompat.getColor(mContext, R.color.white)}
                        , new int[]{numSize, dp2px(12)}
                        , new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }
        }

        /**
         * 运动
         *
         * @param position
         */
        private void bindSport(int position) {
            updateHeight();

            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageDrawable(getBgByType(bean.getType()));
            // With no watch record the card shows "--" and an empty unit.
            if (bean.getWatchRecord() != null) {
                float distance = 0;
                try {
                    // The run length is divided by 1000 and labelled km. For example "2500" gives
                    // 2.5, shown as "2.50 km". If parsing fails, distance stays 0 and "0.00 km" is
                    // shown.
                    distance = Float.parseFloat(bean.getWatchRecord().getRunLength()) / 1000;
                } catch (Exception e) {
                    L.i(e.toString());
                }
                // Locale.US keeps a dot as the decimal separator whatever the device locale is.
                tv_distance.setText(getColorStr(new String[]{String.format(Locale.US, "%.2f", distance)
                                , " km"}
                        , new int[]{ContextCompat.getColor(mContext, R.color.white),
                                ContextCompat.getColor(mContext, R.color.white)}
                        , new int[]{dp2px(30), dp2px(12)}
                        , new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            } else {
                tv_distance.setText(getColorStr(new String[]{"--", ""}
                        , new int[]{ContextCompat.getColor(mContext, R.color.white),
                                ContextCompat.getColor(mContext, R.color.white)}
                        , new int[]{dp2px(30), dp2px(12)}
                        , new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }
        }


        /**
         * 步行
         *
         * @param position
         */
        private void bindStep(int position) {
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());

            // These defaults are what the card shows when the bean list is empty or parsing fails:
            // 0 steps, a goal of 0, distance "0" with no unit, and 0 kcal.
            int stepNumber = 0;
            int sportsTarget = 0;
            String distanceString = "0";
            String unit = "";
            String stepString = "0";
            float runCalories = 0;

            if (bean.getList() != null && bean.getList().size() > 0 && bean != null) {
                try {
                    // Only the first list element is used, and it is cast to WatchRecord; a cast
                    // failure is caught below. Fields are assigned in order, so a failure partway
                    // through keeps the earlier values. For example, if the calorie parse fails,
                    // the step count is already set but the distance stays "0" with no unit.
                    WatchRecord watchRecord = (WatchRecord) bean.getList().get(0);
                    stepNumber = watchRecord.getStepNumber();
                    sportsTarget = SPWatch.getInstance().getSportsGoal();
                    stepString = String.valueOf(stepNumber);
                    // Stored calories are divided by 1000 before being shown as kcal.
                    runCalories = Float.parseFloat(watchRecord.getRunCalories()) / 1000;
                    // A null unit counts as 3, the metric case; any other value switches to miles.
                    int runLengthUnit = watchRecord.getRunLengthUnit() == null ? 3 : Integer.parseInt(watchRecord.getRunLengthUnit());
                    boolean isUnitM = runLengthUnit == 3;

                    if (!isUnitM) {
                        // The metre length is converted to yards and then to miles by UnitUtils,
                        // then formatted to two decimals.
                        distanceString = UnitUtils.getHoldDecimalNotRounding(2, UnitUtils.yardToMi(UnitUtils.mToYard(Float.parseFloat(watchRecord.getRunLength()))));
                        unit = " " + mContext.getString(R.string.watch_unit_mi);
                    } else {
                        distanceString = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(watchRecord.getRunLength()) / 1000);
                        unit = " " + mContext.getString(R.string.watch_unit_km);
                    }
                } catch (Exception exception) {
                    L.i(exception.toString());
                }
            }
            // Passes the step count, the goal from SPWatch and the text to draw; invalidate makes
            // the custom view redraw with the new values.
            view_step.setValue(stepNumber, sportsTarget, stepString);
            view_step.invalidate();
            String realValue = distanceString + unit;
            // Label and value share the same 13dp size and default typeface, so the line reads as
            // plain text.
            tv_distance.setText(getColorStr(new String[]{mContext.getString(R.string.frame_data_sport_distance) + " ", realValue}
                    , new int[]{ContextCompat.getColor(mContext, R.color.white),
                            ContextCompat.getColor(mContext, R.color.white)}
                    , new int[]{dp2px(13), dp2px(13)}
                    , new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            tv_cal.setText(getColorStr(new String[]{mContext.getString(R.string.frame_data_sport_calories) + " ", UnitUtils.getHoldDecimalNotRounding(2, runCalories) + " kcal"}
                    , new int[]{ContextCompat.getColor(mContext, R.color.white),
                            ContextCompat.getColor(mContext, R.color.white)}
                    , new int[]{dp2px(13), dp2px(13)}
                    , new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }


        /**
         * 体重
         *
         * @param position
         */
        private void bindWeight(int position) {
            updateHeight();
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageDrawable(getBgByType(bean.getType()));
            // A non-null but empty list still shows the chart, with no points, and shows the
            // bean's data as the value.
            if (bean.getList() != null) {
                List<?> userDataWeightList = bean.getList();
                int weight_color = ContextCompat.getColor(mContext, R.color.user_data_weight);
                line_chart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), false);
                line_chart.setPointColorBig(weight_color);
                line_chart.setPointColor(weight_color);
                line_chart.setLineColor(weight_color);
                line_chart.setPointRimColor(Color.WHITE);
                line_chart.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
                int dataSize = userDataWeightList.size();
                // At most the first three records are plotted, which matches setShowSize(3) below.
                int lineChartSize = dataSize < 3 ? dataSize : 3;
                line_chart.setDataTextSize(5);
                line_chart.setShowSize(3);
                line_chart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.white));
                List<LineChartBean> chartBeans = new ArrayList<>();
                int maxWeight = 0;
                for (int i = 0; i < lineChartSize; i++) {
                    UserDataWeight userDataWeight = (UserDataWeight) userDataWeightList.get(i);
                    // The stored weight is divided by 1000, so 65500 becomes 65.5.
                    float weight = userDataWeight.getWeightStandard() / 1000f;
                    // maxWeight is an int, so the comparison uses the truncated maximum. For 65.5
                    // then 65.8, both pass as greater than 65, and maxWeight ends at 65.
                    if (weight > maxWeight) {
                        maxWeight = (int) weight;
                    }
                    // Each point is inserted at index 0, so the chart order is the reverse of the
                    // list order: list items 0, 1, 2 are plotted as 2, 1, 0. Each point carries
                    // its own record's unit text.
                    chartBeans.add(0, new LineChartBean(userDataWeight.getUploadTime(), weight, "", UnitUtil.weightUnitToString(userDataWeight.getWeightUnit())));

                }
                // The chart range runs from 0 to the largest truncated weight plus 30; for
                // example, a top weight of 65.5 gives an upper bound of 95.
                line_chart.setValueRange(maxWeight + 30, 0);
                line_chart.setList(chartBeans);
                line_chart.setVisibility(View.VISIBLE);
                tv_value.setText(getColorStr(new String[]{bean.getData(), bean.getUnit()}
                        , new int[]{ContextCompat.getColor(mContext, R.color.colorWhite),
                                ContextCompat.getColor(mContext, R.color.colorWhite)}
                        , new int[]{dp2px(30), dp2px(12)}
                        , new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            } else {
                // INVISIBLE, not GONE, keeps the chart's space, so the card layout does not shift
                // when there is no data.
                line_chart.setVisibility(View.INVISIBLE);
                tv_value.setText(getColorStr(new String[]{"--", bean.getUnit()}
                        , new int[]{ContextCompat.getColor(mContext, R.color.colorWhite),
                                ContextCompat.getColor(mContext, R.color.colorWhite)}
                        , new int[]{dp2px(30), dp2px(12)}
                        , new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }
        }


        /**
         * 睡眠
         *
         * @param position
         */
        private void bindSleep(int position) {
            updateHeight();

            UserMeasuringDataBean bean = mList.get(position);
            SleepRecord sleepRecord = mList.get(position).getSleepRecord();
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageDrawable(getBgByType(bean.getType()));
            String hour = mContext.getString(R.string.user_data_hour);
            String minute = mContext.getString(R.string.user_data_minute_full);

            if (sleepRecord != null) {
                // Missing durations count as 0, so a record with every field null shows 0 hours 0
                // minutes.
                long light = sleepRecord.getSleepLight() == null ? 0 : sleepRecord.getSleepLight();
                long deep = sleepRecord.getSleepHeavy() == null ? 0 : sleepRecord.getSleepHeavy();
                long out = sleepRecord.getSleepUp() == null ? 0 : sleepRecord.getSleepUp();
                long total = light + deep + out;
                view_sleep.setVisibility(View.VISIBLE);
                // The bar takes awake, light and deep time in that order.
                view_sleep.setValue(out, light, deep);
                view_sleep.invalidate();
                // The total is split into whole hours and leftover minutes, dropping seconds. For
                // example 27000 gives 7 hours, then (27000 - 25200) / 60 = 30 minutes.
                int hourValue = (int) total / 3600;
                int minuteValuer = (int) (total - hourValue * 3600) / 60;
                tv_value.setText(getColorStr(new String[]{String.valueOf(hourValue), hour, String.valueOf(minuteValuer), minute}
                        , new int[]{ContextCompat.getColor(mContext, R.color.white),
                                ContextCompat.getColor(mContext, R.color.white),
                                ContextCompat.getColor(mContext, R.color.white),
                                ContextCompat.getColor(mContext, R.color.white)}
                        , new int[]{dp2px(30), dp2px(12), dp2px(30), dp2px(12)}
                        , new Typeface[]{mTypefaceNum, mTypefaceDefault, mTypefaceNum, mTypefaceDefault}));
            } else {
                view_sleep.setVisibility(View.GONE);
                // The placeholders carry spaces on both sides so they stand apart from the hour
                // and minute labels.
                tv_value.setText(getColorStr(new String[]{" -- ", hour, " -- ", minute}
                        , new int[]{ContextCompat.getColor(mContext, R.color.white),
                                ContextCompat.getColor(mContext, R.color.white),
                                ContextCompat.getColor(mContext, R.color.white),
                                ContextCompat.getColor(mContext, R.color.white)}
                        , new int[]{dp2px(30), dp2px(12), dp2px(30), dp2px(12)}
                        , new Typeface[]{mTypefaceDefault, mTypefaceDefault, mTypefaceDefault, mTypefaceDefault}));
            }
        }


        /**
         * 心率
         *
         * @param position
         */
        private void bindHeart(int position) {
            updateHeight();
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageDrawable(getBgByType(bean.getType()));

            try {


                // Null or non-numeric data throws NumberFormatException; the catch below shows
                // "--" and hides the curve.
                int value = Integer.parseInt(bean.getData());
                // The age is looked up before the value is checked, so if the user lookup fails
                // the curve is hidden even when the reading is valid.
                int age = TimeUtils.getAge(DBHelper.getInstance().findUserId(SP.getInstance().getDataSubUserId()).getBirthday());
                // Zero or negative readings are treated as no data.
                if (value > 0) {
                    view_heart.setVisibility(View.VISIBLE);
                    // The reading and the user's age are both handed to the curve view for
                    // drawing.
                    view_heart.setValue(value, age);
                    view_heart.setCircleColor(Color.parseColor("#FFFFFF"));
                    view_heart.invalidate();
                    tv_value.setText(getColorStr(new String[]{bean.getData(), " bpm"}
                            , new int[]{ContextCompat.getColor(mContext, R.color.colorWhite),
                                    ContextCompat.getColor(mContext, R.color.colorWhite)}
                            , new int[]{dp2px(30), dp2px(12)}
                            , new Typeface[]{mTypefaceNum, mTypefaceDefault}));
                } else {
                    view_heart.setVisibility(View.GONE);
                    tv_value.setText(getColorStr(new String[]{"--", ""}
                            , new int[]{ContextCompat.getColor(mContext, R.color.colorWhite),
                                    ContextCompat.getColor(mContext, R.color.colorWhite)}
                            , new int[]{dp2px(30), dp2px(12)}
                            , new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
                }
            } catch (Exception exception) {
                view_heart.setVisibility(View.GONE);
                tv_value.setText(getColorStr(new String[]{"--", ""}
                        , new int[]{ContextCompat.getColor(mContext, R.color.colorWhite),
                                ContextCompat.getColor(mContext, R.color.colorWhite)}
                        , new int[]{dp2px(30), dp2px(12)}
                        , new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }
        }

        /**
         * @param str        要替换颜色的字符串
         * @param colorStr   要替换的颜色
         * @param textSize   要替换的字体大小
         * @param typefaces  要替换的字体
         * @return
         */
        private SpannableString getColorStr(String[] str, int[] colorStr, int[] textSize, Typeface[] typefaces) {
            // Only str, colorStr and textSize are checked. typefaces must have at least as many
            // entries as str, or the loop throws ArrayIndexOutOfBoundsException.
            if ((str == null || colorStr == null || textSize == null)) {
                return new SpannableString("");
            }
            if (str.length != colorStr.length || str.length != textSize.length) {
                return new SpannableString("");
            }
            StringBuilder stringBuilder = new StringBuilder();
            // All pieces are joined into one string, and the spans are then placed over each
            // piece's range in it.
            for (String s : str) {
                stringBuilder.append(s);
            }
            SpannableString spannableString = new SpannableString(stringBuilder.toString());

            int lastLen = 0;
            for (int i = 0; i < colorStr.length; i++) {
                // Each search starts where the previous piece ended, so repeated pieces get their
                // own ranges. For {"7", "h", "7", "m"} the joined text is "7h7m": the first "7"
                // covers 0–1, "h" covers 1–2, and the search for the second "7" starts at 2 and
                // finds 2–3, not 0–1.
                int startIndex = stringBuilder.indexOf(str[i], lastLen);
                int endIndex = startIndex + str[i].length();
                lastLen = endIndex;
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorStr[i]);
                spannableString.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // AbsoluteSizeSpan with a single argument reads the size as pixels, which is why
                // callers pass dp2px values.
                AbsoluteSizeSpan size = new AbsoluteSizeSpan(textSize[i]);
                spannableString.setSpan(size, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The typeface is applied per piece, letting numbers use the asset font while
                // labels use the default.
                CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(typefaces[i]);
                spannableString.setSpan(customTypefaceSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            return spannableString;
        }


        /**
         * 更新宽高比　33 * 35
         */
        private void updateHeight() {
            if (cons_content != null) {
                // Posted so it runs after layout; before that itemView.getWidth() is 0. A layout
                // without cons_content skips the resize.
                cons_content.post(() -> {
                    // The cast requires cons_content's parent to be a FrameLayout; other parents
                    // throw ClassCastException.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cons_content.getLayoutParams();
                    int w = itemView.getWidth();
                    // The height is set to width × 35 / 33 and truncated; for example a width of
                    // 330 px gives a height of 350 px.
                    layoutParams.height = (int) (w / 33f * 35);
                    cons_content.setLayoutParams(layoutParams);
                });
            }
        }


        private int dp2px(float dp) {
            // The pixel value is truncated to an int; at a density of 3, 12dp gives 36 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
        }
    }


    /**
     * Maps bean type codes, not view types, to card icons. Codes without a case, such as 8, return
     * null, and setImageDrawable(null) leaves the background empty.
     */
    private Drawable getBgByType(int type) {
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
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sports_ic);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_spo2_ic);
                break;

        }
        return drawable;
    }
}
