/*
 * Shows a list of health measurement cards in a staggered grid, picking one of six layouts from
 * each bean's numeric type code. getItemViewType turns the bean type into a view type;
 * onCreateViewHolder inflates the matching layout and sets a click handler; onBindViewHolder sends
 * each position to one bind method on the ViewHolder. Each bind method fills the card's title,
 * icon, background and value text. The value text is built by getColorStr, which gives each part
 * its own color, size and typeface. The first item spans the whole grid width, and taps report the
 * item's current adapter position to an optional OnSelectListener.
 */
package com.normevik.elink.activity.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.normevik.elink.views.NewUserDataStepTheme5View;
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

public class Theme5UserDataAdapter extends RecyclerView.Adapter<Theme5UserDataAdapter.ViewHolder> {

    /**
     * Held by reference as passed to the constructor, so getItemCount and every bind read the
     * caller's live list; after the caller changes it, the usual RecyclerView notify calls are
     * needed.
     */
    private List<UserMeasuringDataBean> mList;

    /**
     * View type ids are separate from bean type codes: bean type 10 maps to TYPE_SPORT (2), and
     * TYPE_WEIGHT is 10 but is reached from bean type 7.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_STEP = 1;
    private static final int TYPE_SPORT = 2;
    private static final int TYPE_HEART = 3;
    private static final int TYPE_SLEEP = 4;
    private static final int TYPE_WEIGHT = 10;

    private Context mContext;
    private OnSelectListener mOnSelectListener;

    /**
     * Static, so all adapters share them, and each constructor call replaces both with fresh
     * instances.
     */
    private static Typeface mTypefaceDefault;
    private static Typeface mTypefaceNum;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public Theme5UserDataAdapter(Context context, List<UserMeasuringDataBean> list) {
        this.mContext = context;
        this.mList = list;
        mTypefaceDefault = Typeface.DEFAULT;
        // Loaded from the app's assets on each construction; the numeric parts of value text use
        // this face and the units use mTypefaceDefault.
        mTypefaceNum = Typeface.createFromAsset(context.getAssets(), "Oswald-Regular.ttf");
    }

    /**
     * Bean type 7 maps to weight, 8 to step, 2 to heart, 10 to sport and 5 to sleep. Any other
     * code, for example 1 or 11, falls to TYPE_DEFAULT and is drawn by bindDefault.
     */
    @Override
    public int getItemViewType(int position) {
        switch (mList.get(position).getType()) {
            case 7:
                return TYPE_WEIGHT;
            case 8:
                //计步
                return TYPE_STEP;
            case 2:
                //心率
                return TYPE_HEART;
            case 10:
                return TYPE_SPORT;
            case 5:
                //睡眠
                return TYPE_SLEEP;
            default:
                return TYPE_DEFAULT;
        }
    }

    /**
     * The view type chooses which layout is inflated, and so which child ids the ViewHolder
     * constructor can find.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_STEP:
                viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_theme5_user_data_step, parent, false));
                break;
            case TYPE_SPORT:
                viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_theme5_user_data_sport, parent, false));
                break;
            case TYPE_SLEEP:
                viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_theme5_user_data_sleep, parent, false));
                break;
            case TYPE_HEART:
                viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_theme5_user_data_heart, parent, false));
                break;
            case TYPE_WEIGHT:
                viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_theme5_user_data_weight, parent, false));
                break;
            default:
                viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_theme5_user_data_default, parent, false));
                break;
        }
        ViewHolder finalViewHolder = viewHolder;
        // The position is read when the click happens, not when the holder is bound, so it stays
        // correct after items move. NO_POSITION, for a holder whose item was removed, is skipped,
        // as is a click made before any listener is set.
        viewHolder.itemView.setOnClickListener(v -> {
            int position = finalViewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mOnSelectListener != null) {
                mOnSelectListener.onSelect(position);
            }
        });
        return viewHolder;
    }


    /**
     * The cast needs a StaggeredGridLayoutManager. Full span is set to true or false on every bind
     * because recycled holders keep the flag from their last position; only position 0 spans all
     * columns.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(position == 0);

        // The type is worked out again here so the bind method always matches the layout chosen in
        // onCreateViewHolder.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_STEP:
                holder.bindStep(position);
                break;
            case TYPE_SPORT:
                holder.bindSport(position);
                break;
            case TYPE_SLEEP:
                holder.bindSleep(position);
                break;
            case TYPE_HEART:
                holder.bindHeart(position);
                break;
            case TYPE_WEIGHT:
                holder.bindWeight(position);
                break;
            case TYPE_DEFAULT:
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
     * Gives the card icon for a bean type. Codes with no case, such as 8 or 9, give null, which
     * clears any icon left from a recycled item.
     */
    private Drawable getBgByType(int type) {
        Drawable background = null;
        switch (type) {
            case 1:
                background = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodpressure_ic4);
                break;
            case 2:
                background = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_heart_rate_ic4);
                break;
            case 3:
                background = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bodytemperature_ic4);
                break;
            case 4:
                background = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodsugar_ic4);
                break;
            case 5:
                background = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sleep_ic4);
                break;
            case 6:
                background = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_height_ic4);
                break;
            case 7:
                background = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_weight_ic4);
                break;
            case 10:
                background = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sports_ic4);
                break;
            case 11:
                background = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_spo2_ic4);
                break;
        }

        return background;
    }

    /**
     * Card background color by bean type: 1, 2 and 4 red; 5 purple; 6 and 10 blue; 3 and 7 green;
     * 11 pink. Any other code gives null, which removes the background.
     */
    private Drawable getContentBgByType(int type) {
        Drawable background = null;
        switch (type) {
            case 1:
            case 2:
            case 4:
                background = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_red);
                break;
            case 5:
                background = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_purple);
                break;
            case 6:
            case 10:
                background = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_blue);
                break;
            case 3:
            case 7:
                background = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_green);
                break;
            case 11:
                background = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_pink);

                break;
        }

        return background;
    }

    /**
     * Inner class so the bind methods can use the adapter's mContext, mList and the shared
     * typefaces. One holder class serves all six layouts.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_sub_title;
        private TextView tv_value;
        private ImageView iv_bg;
        private TextView tv_distance;
        private TextView tv_cal;
        private TextView tv_time;
        private LineChart line_chart;
        private ConstraintLayout cons_content;
        private NewUserDataStepTheme5View view_step;
        private NewUserDataSleepView view_sleep;
        private NewUserDataHeartLineView view_heart;

        /**
         * Every id is looked up whatever the layout, and findViewById returns null for ids the
         * inflated layout lacks. Each bind method must therefore touch only views that its own
         * layout has.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            cons_content = itemView.findViewById(R.id.cons_content);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_cal = itemView.findViewById(R.id.tv_cal);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_value = itemView.findViewById(R.id.tv_value);
            line_chart = itemView.findViewById(R.id.line_chart);
            view_sleep = itemView.findViewById(R.id.view_sleep);
            view_heart = itemView.findViewById(R.id.view_heart);
            view_step = itemView.findViewById(R.id.view_step);
        }

        /**
         * 默认加载
         */
        private void bindDefault(int position) {
            // Called before the views are filled; the resize it posts runs after layout.
            updateHeight();
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageDrawable(getBgByType(bean.getType()));
            cons_content.setBackground(getContentBgByType(bean.getType()));

            // Type 1 uses a smaller 24dp number; every other default-layout type uses 30dp.
            int textSize1;
            if (bean.getType() == 1) {
                textSize1 = dp2px(24);
            } else {
                textSize1 = dp2px(30);
            }

            int textSize2 = dp2px(12);
            int valueColor = ContextCompat.getColor(mContext, R.color.white);
            tv_title.setTextColor(valueColor);
            tv_sub_title.setTextColor(valueColor);

            // With no data, a "--" placeholder in the default typeface is shown next to the unit
            // instead of a number.
            if (!TextUtils.isEmpty(bean.getData())) {
                tv_value.setText(getColorStr(new String[]{bean.getData(), bean.getUnit()},
                        new int[]{valueColor, valueColor},
                        new int[]{textSize1, textSize2},
                        new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            } else {
                tv_value.setText(getColorStr(new String[]{"--", bean.getUnit()},
                        new int[]{valueColor, valueColor},
                        new int[]{textSize1, textSize2},
                        new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }
        }

        /**
         * 计步
         */
        private void bindStep(int position) {
            UserMeasuringDataBean bean = mList.get(position);
            String distance = "0";
            String distanceUnit = "";
            int step = 0;
            String stepCount = "0";
            int targetCount = 0;
            float cal = 0;
            if (bean.getList() != null && bean.getList().size() > 0 && bean != null) {
                try {
                    // Only the first list element is read, and it must be a WatchRecord; a wrong
                    // type raises ClassCastException, which the catch below handles.
                    WatchRecord watchRecord = (WatchRecord) bean.getList().get(0);
                    //计步
                    step = watchRecord.getStepNumber();
                    // The goal comes from the watch settings singleton, not from the record.
                    targetCount = SPWatch.getInstance().getSportsGoal();
                    stepCount = step + "";

                    //热量(kcal)
                    cal = Float.parseFloat(watchRecord.getRunCalories()) / 1000;

                    //公里  单位  	默认 3(	km：公里   Miles：mile)
                    int lengthUnit = watchRecord.getRunLengthUnit() == null ? 3 : Integer.parseInt(watchRecord.getRunLengthUnit());
                    // A missing length unit counts as 3, which selects kilometres; any other
                    // number selects miles.
                    boolean unitToKm = lengthUnit == 3;
                    if (unitToKm) {
                        // Run length is divided by 1000 before formatting, so "2345" becomes 2.345
                        // and is then shown with two decimals.
                        distance = UnitUtils.getHoldDecimalNotRounding(2, (Float.parseFloat(watchRecord.getRunLength()) / 1000));
                        distanceUnit = " " + mContext.getString(R.string.watch_unit_km);
                    } else {
                        // For miles, the raw length goes to yards and then to miles through
                        // UnitUtils before being formatted to two decimals.
                        distance = UnitUtils.getHoldDecimalNotRounding(2, UnitUtils.yardToMi(UnitUtils.mToYard(Float.parseFloat(watchRecord.getRunLength()))));
                        distanceUnit = " " + mContext.getString(R.string.watch_unit_mi);
                    }
                } catch (Exception e) {
                    // Fields assigned before the failure keep their values. If the calories string
                    // fails to parse, the step count and goal are still shown, calories stay 0,
                    // and distance shows "0" with no unit.
                    L.i(e.toString());
                    distanceUnit = "";
                }
            }
            // Set even when the list is empty, so a recycled step card is reset to 0 of 0.
            view_step.setValue(step, targetCount, stepCount);
            view_step.invalidate();

            /**
             * 距离
             */
            int valueColor = ContextCompat.getColor(mContext, R.color.black);
            // Numbers are black and units light gray, both at 13dp.
            int unitColor = ContextCompat.getColor(mContext, R.color.lightGrayTextColor);
            int textSize = dp2px(13);
            // distance is a String already; the "" + only keeps the array element a String.
            tv_distance.setText(getColorStr(new String[]{"" + distance, distanceUnit},
                    new int[]{valueColor, unitColor},
                    new int[]{textSize, textSize},
                    new Typeface[]{mTypefaceDefault, mTypefaceDefault}));

            /**
             * 热量
             */
            tv_cal.setText(getColorStr(new String[]{UnitUtils.getHoldDecimalNotRounding(2, cal) + "", " kcal"},
                    new int[]{valueColor, unitColor},
                    new int[]{textSize, textSize},
                    new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }

        /**
         * 运动
         */
        private void bindSport(int position) {
            updateHeight();
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageDrawable(getBgByType(bean.getType()));
            cons_content.setBackground(getContentBgByType(bean.getType()));
            int textSize1 = dp2px(30);
            int textSize2 = dp2px(12);
            int valueColor = ContextCompat.getColor(mContext, R.color.white);
            tv_title.setTextColor(valueColor);
            tv_sub_title.setTextColor(valueColor);

            if (bean.getWatchRecord() != null) {
                float length;
                try {
                    // A run length that is null or not a number falls back to 0, so the card shows
                    // 0.00 km rather than "--".
                    length = Float.parseFloat(bean.getWatchRecord().getRunLength()) / 1000;
                } catch (Exception e) {
                    L.i(e.toString());
                    length = 0;
                }

                // Locale.US fixes '.' as the decimal sign: "5230" becomes 5.23 and is shown as
                // "5.23 km".
                tv_distance.setText(getColorStr(new String[]{String.format(Locale.US, "%.2f", length), " " + "km"},
                        new int[]{valueColor, valueColor},
                        new int[]{textSize1, textSize2},
                        new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            } else {
                // With no watch record at all, the card shows "--" with an empty unit part.
                tv_distance.setText(getColorStr(new String[]{"--", ""},
                        new int[]{valueColor, valueColor},
                        new int[]{textSize1, textSize2},
                        new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }

        }

        /**
         * 体重
         */
        private void bindWeight(int position) {
            updateHeight();
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageDrawable(getBgByType(bean.getType()));
            cons_content.setBackground(getContentBgByType(bean.getType()));
            if (bean.getList() != null) {
                // Unchecked cast; the elements are used as UserDataWeight in the loop, so other
                // element types fail there.
                List<UserDataWeight> list = (List<UserDataWeight>) bean.getList();
                int pointColor = ContextCompat.getColor(mContext, R.color.white);
                line_chart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), false);
                line_chart.setPointColorBig(pointColor);
                line_chart.setPointColor(pointColor);
                line_chart.setLineColor(pointColor);
                line_chart.setPointRimColor(Color.WHITE);
                line_chart.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
                // At most the first three records are charted, matching setShowSize(3).
                int listSize = list.size() >= 3 ? 3 : list.size();
                line_chart.setDataTextSize(5);
                line_chart.setShowSize(3);
                line_chart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.white));
                List<LineChartBean> datas = new ArrayList<>();
                int maxData = 0;
                // Inserting at index 0 reverses the order: list [A, B, C] becomes chart data [C,
                // B, A].
                for (int j = 0; j < listSize; j++) {
                    UserDataWeight weight = list.get(j);
                    // Stored weight is divided by 1000: 72500 gives 72.5.
                    float weightValue = weight.getWeightStandard() / 1000f;
                    if (weightValue > maxData) {
                        // maxData keeps the integer part of the largest value, so 72.5 gives 72. A
                        // later 72.9 passes the float test but still stores 72.
                        maxData = (int) weightValue;
                    }
                    datas.add(0, new LineChartBean(weight.getUploadTime(), weightValue, "", UnitUtil.weightUnitToString(weight.getWeightUnit())));
                }
                // The top of the range sits 30 above the truncated maximum, for example 72 + 30 =
                // 102, with 0 as the bottom. An empty list gives a range of 0 to 30 and a visible
                // chart with no points.
                line_chart.setValueRange(maxData + 30, 0f);
                line_chart.setList(datas);
                line_chart.setVisibility(View.VISIBLE);

                int textSize1 = dp2px(30);
                int textSize2 = dp2px(12);
                int valueColor = ContextCompat.getColor(mContext, R.color.white);
                // The value text comes from the bean's data and unit, not from the charted
                // records, so it is set even when the list is empty.
                tv_value.setText(getColorStr(new String[]{bean.getData(), bean.getUnit()},
                        new int[]{valueColor, valueColor},
                        new int[]{textSize1, textSize2},
                        new Typeface[]{mTypefaceNum, mTypefaceDefault}));


            } else {
                // INVISIBLE keeps the chart's space in the card, so the card height does not
                // change when there is no list.
                line_chart.setVisibility(View.INVISIBLE);
                int textSize1 = dp2px(30);
                int textSize2 = dp2px(12);
                int valueColor = ContextCompat.getColor(mContext, R.color.white);
                tv_value.setText(getColorStr(new String[]{"--", bean.getUnit()},
                        new int[]{valueColor, valueColor},
                        new int[]{textSize1, textSize2},
                        new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }
        }


        /**
         * 睡眠
         */
        private void bindSleep(int position) {
            updateHeight();
            UserMeasuringDataBean bean = mList.get(position);
            SleepRecord dataSleep = mList.get(position).getSleepRecord();
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageDrawable(getBgByType(bean.getType()));
            cons_content.setBackground(getContentBgByType(bean.getType()));
            int textSize1 = dp2px(30);
            int textSize2 = dp2px(12);
            int valueColor = ContextCompat.getColor(mContext, R.color.white);
            String hour = mContext.getString(R.string.user_data_hour);
            String minute = mContext.getString(R.string.user_data_minute_full);

            if (dataSleep != null){
                // Null durations count as 0, so a record with only some parts set still gives a
                // total.
                long sleepLight = dataSleep.getSleepLight() == null ? 0 : dataSleep.getSleepLight();
                long sleepHeavy = dataSleep.getSleepHeavy() == null ? 0 : dataSleep.getSleepHeavy();
                long sleepUp = dataSleep.getSleepUp() == null ? 0 : dataSleep.getSleepUp();

                long sleepTotal = sleepLight + sleepHeavy + sleepUp;
                view_sleep.setVisibility(View.VISIBLE);
                // Argument order is (up, light, heavy), which differs from the order the values
                // are read in.
                view_sleep.setValue(sleepUp, sleepLight, sleepHeavy);
                view_sleep.invalidate();

                // Division by 3600 treats the total as seconds. For example 27000 gives h = 7 and
                // m = (27000 - 25200) / 60 = 30, shown as "7", hour, "30", minute; leftover
                // seconds are dropped.
                int h = (int) sleepTotal / 3600;
                int m = (int) (sleepTotal - h * 3600) / 60;
                tv_value.setText(getColorStr(new String[]{String.valueOf(h), hour, String.valueOf(m), minute},
                        new int[]{valueColor, valueColor, valueColor, valueColor},
                        new int[]{textSize1, textSize2, textSize1, textSize2},
                        new Typeface[]{mTypefaceNum, mTypefaceDefault, mTypefaceNum, mTypefaceDefault}));

            }else {
                // GONE rather than INVISIBLE, so the sleep bar takes no space when there is no
                // record.
                view_sleep.setVisibility(View.GONE);
                // The "--" placeholders are padded with spaces, unlike the other cards.
                tv_value.setText(getColorStr(new String[]{" -- ", hour, " -- ", minute},
                        new int[]{valueColor, valueColor, valueColor, valueColor},
                        new int[]{textSize1, textSize2, textSize1, textSize2},
                        new Typeface[]{mTypefaceDefault, mTypefaceDefault, mTypefaceDefault, mTypefaceDefault}));

            }

        }

        /**
         * 心率
         */
        private void bindHeart(int position) {
            updateHeight();
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageDrawable(getBgByType(bean.getType()));
            cons_content.setBackground(getContentBgByType(bean.getType()));
            try {
                // Null or non-numeric data throws here and drops into the catch, which shows "--".
                int heart = Integer.parseInt(bean.getData());
                // Any exception from this lookup, for example if no user record is returned, also
                // ends in the catch block. The card then shows "--" even though the bpm parsed.
                int age = TimeUtils.getAge(DBHelper.getInstance().findUserId(SP.getInstance().getDataSubUserId()).getBirthday());
                int textSize1 = dp2px(30);
                int textSize2 = dp2px(12);
                int valueColor = ContextCompat.getColor(mContext, R.color.white);
                // Zero or negative bpm is treated as no reading.
                if (heart > 0) {
                    view_heart.setVisibility(View.VISIBLE);
                    view_heart.setValue(heart, age);
                    // The circle color is fixed here instead of coming from resources.
                    view_heart.setCircleColor(Color.parseColor("#FF4821"));
                    view_heart.invalidate();
                    tv_value.setText(getColorStr(new String[]{bean.getData() , " bpm"},
                            new int[]{valueColor, valueColor},
                            new int[]{textSize1, textSize2},
                            new Typeface[]{mTypefaceNum, mTypefaceDefault}));

                } else {
                    view_heart.setVisibility(View.GONE);
                    tv_value.setText(getColorStr(new String[]{"--", ""},
                            new int[]{valueColor, valueColor},
                            new int[]{textSize1, textSize2},
                            new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
                }
            } catch (Exception e) {
                view_heart.setVisibility(View.GONE);
                int textSize1 = dp2px(30);
                int textSize2 = dp2px(12);
                int valueColor = ContextCompat.getColor(mContext, R.color.white);
                tv_value.setText(getColorStr(new String[]{"--", ""},
                        new int[]{valueColor, valueColor},
                        new int[]{textSize1, textSize2},
                        new Typeface[]{mTypefaceDefault, mTypefaceDefault}));

            }
        }

        /**
         * Joins the parts into one string and applies color, absolute text size and typeface spans
         * to each part in order. Null arrays, or color or size arrays whose length differs from
         * the strings, give an empty string.
         */
        private SpannableString getColorStr(String[] str, int[] colorArr, int[] textSizeArr, Typeface[] typefaceArr) {
            if (str == null || colorArr == null || textSizeArr == null) {
                return new SpannableString("");
            }
            if (str.length != colorArr.length || str.length != textSizeArr.length) {
                return new SpannableString("");
            }

            StringBuilder mConetn = new StringBuilder();
            for (String aStr : str) {
                mConetn.append(aStr);
            }
            SpannableString mSpannableString = new SpannableString(mConetn.toString());
            int startIndex;
            int endIndex = 0;
            // each part is searched after the end of the previous one
            for (int i = 0; i < colorArr.length; i++) {
                // The offset matters when parts repeat. For ["1","h","1","m"] the text is "1h1m",
                // and the second "1" is found at index 2, not 0. Likewise ["7","h","30","min"]
                // gives spans 0-1, 1-2, 2-4 and 4-7.
                startIndex = mConetn.indexOf(str[i], endIndex);
                endIndex = startIndex + str[i].length();
                mSpannableString.setSpan(new ForegroundColorSpan(colorArr[i]), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // AbsoluteSizeSpan with one argument takes pixels, which is why callers convert
                // sizes with dp2px first.
                mSpannableString.setSpan(new AbsoluteSizeSpan(textSizeArr[i]), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpannableString.setSpan(new CustomTypefaceSpan(typefaceArr[i]), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return mSpannableString;
        }


        /**
         * The height is set in a posted Runnable because itemView width is known only after
         * layout. Height = width / 29 * 41, so a 290px-wide item gets a 410px card. The cast
         * requires cons_content's parent to be a FrameLayout. Layouts without cons_content are
         * skipped.
         */
        private void updateHeight() {
            if (cons_content != null) {
                cons_content.post(new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cons_content.getLayoutParams();
                        layoutParams.height = (int) (itemView.getWidth() / 29f * 41f);
                        cons_content.setLayoutParams(layoutParams);
                    }
                });
            }
        }


        /**
         * Uses the display density and truncates: 30dp at density 2.75 gives 82.5, returned as 82.
         */
        private int dp2px(float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
        }
    }

    /**
     * Receives the adapter position of the tapped card at the moment of the click.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }
}
