/*
 * Binds a list of UserMeasuringDataBean records to cards in a staggered grid, choosing one of six
 * layouts from each bean's type code. getItemViewType maps the code to a view type,
 * onCreateViewHolder inflates the matching layout and adds a click handler, and onBindViewHolder
 * passes the holder to the bind method for that view type. The bind methods build styled value
 * text with getColorStr and pick icons and card backgrounds from the bean code. Most of them also
 * resize the card after layout through updateHeight. The two typefaces are static, so every
 * adapter instance shares the pair loaded by the latest constructor.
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

public class Theme4UserDataAdapter extends RecyclerView.Adapter<Theme4UserDataAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list is stored by reference and read again on every bind, so changes to it
     * reach the screen only when the adapter is notified.
     */
    private List<UserMeasuringDataBean> mList;

    /**
     * These are view-type ids returned by getItemViewType, not bean type codes. For example, bean
     * code 10 maps to TYPE_SPORT (2), while TYPE_WEIGHT happens to be 10.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_STEP = 1;
    private static final int TYPE_SPORT = 2;
    private static final int TYPE_HEART = 3;
    private static final int TYPE_SLEEP = 4;

    private static final int TYPE_WEIGHT = 10;

    /**
     * Static fields shared by all instances and set again in each constructor. The numeric face is
     * used for digits and the default face for units and the "--" placeholder.
     */
    private static Typeface mTypefaceDefault;
    private static Typeface mTypefaceNum;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Stays null until setOnSelectListener is called. Clicks are ignored while it is null.
     */
    private OnSelectListener mOnSelectListener;



    public Theme4UserDataAdapter(Context context, List<UserMeasuringDataBean> list) {
        mContext = context;
        mList = list;
        mTypefaceDefault = Typeface.DEFAULT;
        // Loads the numeric typeface from the app assets each time an adapter is built. If the
        // asset is missing, this throws before the adapter exists.
        mTypefaceNum = Typeface.createFromAsset(context.getAssets(), "Oswald-Regular.ttf");
    }

    @Override
    public int getItemViewType(int position) {
        // Bean codes 2, 5, 7, 8 and 10 get their own layouts. Every other code, such as 1, 3, 4, 6
        // or 11, falls to TYPE_DEFAULT and is drawn by bindDefault.
        switch (mList.get(position).getType()) {
            case 2:
                return TYPE_HEART;
            case 5:
                return TYPE_SLEEP;
            case 7:
                return TYPE_WEIGHT;
            case 8:
                return TYPE_STEP;
            case 10:
                return TYPE_SPORT;
        }
        return TYPE_DEFAULT;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        ViewHolder holder;
        // One ViewHolder class serves every layout. Views whose ids a layout lacks come back null
        // from findViewById, so each bind method should use only the views of its own layout.
        switch (viewType) {
            case TYPE_STEP:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_theme4_user_data_step, parent, false);
                holder = new ViewHolder(view);
                break;
            case TYPE_SPORT:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_theme4_user_data_sport, parent, false);
                holder = new ViewHolder(view);
                break;
            case TYPE_HEART:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_theme4_user_data_heart, parent, false);
                holder = new ViewHolder(view);
                break;
            case TYPE_SLEEP:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_theme4_user_data_sleep, parent, false);
                holder = new ViewHolder(view);
                break;
            case TYPE_WEIGHT:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_theme4_user_data_weight, parent, false);
                holder = new ViewHolder(view);
                break;
            case TYPE_DEFAULT:
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_theme4_user_data_default, parent, false);
                holder = new ViewHolder(view);
                break;
        }
        // The position is looked up when the click happens, not when the holder is created,
        // because a recycled holder shows different items over time. A NO_POSITION result, for an
        // item being removed or not yet laid out, is skipped.
        ViewHolder finalHolder = holder;
        holder.itemView.setOnClickListener(v -> {
            int position = finalHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager. Item 0 spans
        // every column, and every other item takes a single column. The flag is set on each bind
        // because holders are recycled between positions.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.setFullSpan(position == 0);
        // Dispatch uses the same mapping as onCreateViewHolder, so each holder reaches the bind
        // method that matches the layout it inflated.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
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
     * Holds every view id used by any layout, and each bind method fills the subset its layout
     * provides.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout cons_content;
        private TextView tv_title;
        private TextView tv_sub_title;
        private ImageView iv_bg;
        private TextView tv_value;
        private TextView tv_distance;
        private TextView tv_cal;
        private TextView tv_time;
        private NewUserDataSleepView view_sleep;
        private NewUserDataHeartLineView view_heart;
        private LineChart line_chart;


        public ViewHolder(View itemView) {
            super(itemView);
            cons_content = itemView.findViewById(R.id.cons_content);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_cal = itemView.findViewById(R.id.tv_cal);
            tv_time = itemView.findViewById(R.id.tv_time);
            line_chart = itemView.findViewById(R.id.line_chart);
            view_sleep = itemView.findViewById(R.id.view_sleep);
            view_heart = itemView.findViewById(R.id.view_heart);

        }

        /**
         * Covers every bean code without its own layout. Codes 1, 6 and 11 get white title and
         * value text with a white subtitle. Every other code gets black text with a light gray
         * subtitle.
         */
        private void bindDefault(int position) {
            updateHeight(position);
            UserMeasuringDataBean data = mList.get(position);
            tv_title.setText(data.getTitle());
            tv_sub_title.setText(data.getTime());
            iv_bg.setImageDrawable(getBgByType(data.getType()));
            cons_content.setBackground(getContentBgByType(data.getType()));
            // The number is drawn at 30dp, or 24dp for code 1, and the unit at 12dp.
            int textSize2 = dp2px(30);
            if (data.getType() == 1) {
                textSize2 = dp2px(24);
            }
            int textColor = ContextCompat.getColor(mContext, R.color.black);
            switch (data.getType()) {
                case 1:
                case 6:
                case 11:
                    textColor = ContextCompat.getColor(mContext, R.color.white);
                    break;
            }
            // The subtitle color follows the title color: white when the title is white, light
            // gray when it is black.
            if (textColor != ContextCompat.getColor(mContext, R.color.black)) {
                tv_sub_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                tv_sub_title.setTextColor(ContextCompat.getColor(mContext, R.color.lightGrayTextColor));
            }
            tv_title.setTextColor(textColor);
            // An empty or null value shows "--" in the default face instead of the numeric face,
            // and the unit is still appended.
            if (!TextUtils.isEmpty(data.getData())) {
                tv_value.setText(getColorStr(new String[]{data.getData(), data.getUnit()},
                        new int[]{textColor, textColor},
                        new int[]{textSize2, dp2px(12)},
                        new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            } else {
                tv_value.setText(getColorStr(new String[]{"--", data.getUnit()},
                        new int[]{textColor, textColor},
                        new int[]{textSize2, dp2px(12)},
                        new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }
        }

        /**
         * Reads only the first element of the bean's list, which must be a WatchRecord. Unlike the
         * other bind methods, it neither resizes the card nor sets the subtitle, icon or
         * background.
         */
        private void bindStep(int position) {
            UserMeasuringDataBean data = mList.get(position);
            tv_title.setText(data.getTitle());
            // Defaults shown when the list is null or empty, or when reading the record throws.
            String stepString = "0";
            String distanceString = "0";
            String distanceUnit = "";
            float cal = 0;

            if (data.getList() != null && data.getList().size() > 0) {
                try {
                    if (data != null) {
                        WatchRecord record = (WatchRecord) data.getList().get(0);
                        int step = record.getStepNumber();
                        SPWatch.getInstance().getSportsGoal();
                        stepString = String.valueOf(step);
                        // The stored calorie value is divided by 1000 before display. For example,
                        // "12500" shows as 12.5 kcal before two-decimal formatting.
                        cal = Float.parseFloat(record.getRunCalories()) / 1000f;
                        String distanceUnitT = record.getRunLengthUnit();
                        // A missing unit is treated as miles (3)
                        int unit = distanceUnitT == null ? 3 : Integer.parseInt(distanceUnitT);
                        boolean useMetric = unit != 3;
                        // For any unit code other than 3, the run length is divided by 1000 for
                        // km, so 1500 gives 1.5. Code 3 converts the same value from metres to
                        // yards to miles.
                        if (useMetric) {
                            distanceString = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(record.getRunLength()) / 1000);
                            distanceUnit = " " + mContext.getString(R.string.watch_unit_km);
                        } else {
                            distanceString = UnitUtils.getHoldDecimalNotRounding(2, UnitUtils.yardToMi(UnitUtils.mToYard(Float.parseFloat(record.getRunLength()))));
                            distanceUnit = " " + mContext.getString(R.string.watch_unit_mi);
                        }
                    }
                } catch (Exception e) {
                    L.i(e.toString());
                }
            }
            tv_value.setText(stepString);
            tv_value.setTypeface(mTypefaceNum);
            // Each line is a gray label followed by a black value, both at 13dp in the default
            // face.
            tv_distance.setText(getColorStr(new String[]{mContext.getString(R.string.frame_data_sport_distance) + " ", distanceString + distanceUnit},
                    new int[]{Color.parseColor("#999393"), ContextCompat.getColor(mContext, R.color.black)},
                    new int[]{dp2px(13), dp2px(13)},
                    new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            tv_cal.setText(getColorStr(new String[]{mContext.getString(R.string.frame_data_sport_calories) + " ", UnitUtils.getHoldDecimalNotRounding(2, cal) + " kcal"},
                    new int[]{Color.parseColor("#999393"), ContextCompat.getColor(mContext, R.color.black)},
                    new int[]{dp2px(13), dp2px(13)},
                    new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }

        /**
         * The sport card shows only the watch record's run length as km with white text. A null
         * record shows "--" with an empty unit.
         */
        private void bindSport(int position) {
            updateHeight(position);
            UserMeasuringDataBean data = mList.get(position);
            tv_title.setText(data.getTitle());
            tv_sub_title.setText(data.getTime());
            iv_bg.setImageDrawable(getBgByType(data.getType()));
            cons_content.setBackground(getContentBgByType(data.getType()));

            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_sub_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            if (data.getWatchRecord() != null) {
                float distance;
                try {
                    // The run length is divided by 1000, so "2500" becomes 2.5. An unparsable or
                    // null length is logged and falls back to 0, which shows as "0.00 km".
                    distance = Float.parseFloat(data.getWatchRecord().getRunLength()) / 1000f;
                } catch (Exception e) {
                    L.i(e.toString());
                    distance = 0;
                }
                // Locale.US keeps a dot as the decimal separator on every device locale.
                tv_distance.setText(getColorStr(new String[]{String.format(Locale.US, "%.2f", distance), " km"},
                        new int[]{ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white)},
                        new int[]{dp2px(30), dp2px(12)},
                        new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            } else {
                tv_distance.setText(getColorStr(new String[]{"--", ""},
                        new int[]{ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white)},
                        new int[]{dp2px(30), dp2px(12)},
                        new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }
        }

        /**
         * A non-null list, even an empty one, shows the chart and the bean's value text. Only a
         * null list hides the chart, as INVISIBLE so it keeps its space, and shows "--".
         */
        private void bindWeight(int position) {
            updateHeight(position);
            UserMeasuringDataBean data = mList.get(position);
            tv_title.setText(data.getTitle());
            tv_sub_title.setText(data.getTime());
            iv_bg.setImageDrawable(getBgByType(data.getType()));
            cons_content.setBackground(getContentBgByType(data.getType()));

            if (data.getList() != null) {
                List list = data.getList();
                int weightColor = ContextCompat.getColor(mContext, R.color.user_data_weight);

                line_chart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), false);
                line_chart.setPointColorBig(weightColor);
                line_chart.setPointColor(weightColor);
                line_chart.setLineColor(weightColor);
                line_chart.setPointRimColor(Color.WHITE);
                line_chart.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
                // At most the first three records are charted, matching setShowSize(3). For
                // example, five records chart items 0 to 2.
                int size = list.size();
                size = size >= 3 ? 3 : size;
                line_chart.setDataTextSize(5);
                line_chart.setShowSize(3);
                line_chart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.white));
                List<LineChartBean> values = new ArrayList<>();
                int maxWeight = 0;
                for (int i = 0; i < size; i++) {
                    UserDataWeight w = (UserDataWeight) list.get(i);
                    // The stored weight is divided by 1000, so 65500 becomes 65.5. The running
                    // maximum is truncated to an int, so 65.5 counts as 65.
                    float realWeight = w.getWeightStandard() / 1000f;
                    if (realWeight > maxWeight) maxWeight = (int) realWeight;
                    // Insert at the front, so the chart shows the records in reverse order
                    values.add(0, new LineChartBean(w.getUploadTime(), realWeight,
                            "",
                            UnitUtil.weightUnitToString(w.getWeightUnit())));
                }
                // The top of the value range is the largest charted weight plus 30, and the bottom
                // is 0. A largest weight of 65.5 gives a range of 95 to 0. An empty list gives 30
                // to 0.
                line_chart.setValueRange(maxWeight + 30, 0);
                line_chart.setList(values);
                line_chart.setVisibility(View.VISIBLE);

                tv_value.setText(getColorStr(new String[]{data.getData(), data.getUnit()},
                        new int[]{ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black)},
                        new int[]{dp2px(30), dp2px(12)},
                        new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            } else {
                line_chart.setVisibility(View.INVISIBLE);
                tv_value.setText(getColorStr(new String[]{"--", data.getUnit()},
                        new int[]{ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black)},
                        new int[]{dp2px(30), dp2px(12)},
                        new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }
        }

        /**
         * A null SleepRecord hides the sleep bar entirely with GONE and shows "--" for both hours
         * and minutes.
         */
        private void bindSleep(int position) {
            updateHeight(position);
            UserMeasuringDataBean data = mList.get(position);
            SleepRecord sleepRecord = mList.get(position).getSleepRecord();

            tv_title.setText(data.getTitle());
            tv_sub_title.setText(data.getTime());
            iv_bg.setImageDrawable(getBgByType(data.getType()));
            cons_content.setBackground(getContentBgByType(data.getType()));

            String stringHour = mContext.getString(R.string.user_data_hour);
            String stringMin = mContext.getString(R.string.user_data_minute_full);
            if (sleepRecord != null) {
                // Each null phase counts as 0, so a record with only light sleep still shows a
                // total.
                long lightSleep = sleepRecord.getSleepLight() == null ? 0 : sleepRecord.getSleepLight();
                long deepSleep = sleepRecord.getSleepHeavy() == null ? 0 : sleepRecord.getSleepHeavy();
                long wakeSleep = sleepRecord.getSleepUp() == null ? 0 : sleepRecord.getSleepUp();
                long sleepTime = lightSleep + deepSleep + wakeSleep;
                view_sleep.setVisibility(View.VISIBLE);
                // The bar view takes the phases in the order wake, light, deep. invalidate forces
                // a redraw because the view may be reused with new values.
                view_sleep.setValue(wakeSleep, lightSleep, deepSleep);
                view_sleep.invalidate();

                // The total is split into whole hours and leftover minutes, with seconds dropped.
                // For example, 27000 gives 7 hours and (27000 - 25200) / 60 = 30 minutes.
                int hour = (int) sleepTime / 3600;
                int minute = (int) (sleepTime - hour * 3600) / 60;
                tv_value.setText(getColorStr(new String[]{String.valueOf(hour), stringHour, String.valueOf(minute), stringMin},
                        new int[]{ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black)},
                        new int[]{dp2px(30), dp2px(12), dp2px(30), dp2px(12)},
                        new Typeface[]{mTypefaceNum, mTypefaceDefault, mTypefaceNum, mTypefaceDefault}));
            } else {
                view_sleep.setVisibility(View.GONE);
                // The spaced " -- " parts are distinct strings placed apart, and getColorStr
                // searches from the end of the previous part, so each span lands on its own
                // placeholder.
                tv_value.setText(getColorStr(new String[]{" -- ", stringHour, " -- ", stringMin},
                        new int[]{ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black)},
                        new int[]{dp2px(28), dp2px(12), dp2px(28), dp2px(12)},
                        new Typeface[]{mTypefaceDefault, mTypefaceDefault, mTypefaceDefault, mTypefaceDefault}));
            }
        }

        /**
         * Shows the heart-rate value and gauge only when the value parses to a positive int and
         * the current sub-user's age can be computed.
         */
        private void bindHeart(int position) {
            updateHeight(position);
            UserMeasuringDataBean data = mList.get(position);
            tv_title.setText(data.getTitle());
            tv_sub_title.setText(data.getTime());
            iv_bg.setImageDrawable(getBgByType(data.getType()));
            cons_content.setBackground(getContentBgByType(data.getType()));

            try {
                // A non-numeric or null value throws here and reaches the catch, which shows the
                // same "--" state as a zero or negative reading.
                int bpm = Integer.parseInt(data.getData());
                // The age comes from the birthday of the user record found for the stored sub-user
                // id. If that lookup or the age calculation throws, even a valid reading falls to
                // the placeholder.
                int age = TimeUtils.getAge(DBHelper.getInstance().findUserId(SP.getInstance().getDataSubUserId()).getBirthday());
                if (bpm > 0) {
                    view_heart.setVisibility(View.VISIBLE);
                    view_heart.setValue(bpm, age);
                    view_heart.setCircleColor(Color.parseColor("#FF4821"));
                    view_heart.invalidate();
                    tv_value.setText(getColorStr(new String[]{data.getData(), " bpm"},
                            new int[]{ContextCompat.getColor(mContext, R.color.colorBlack), ContextCompat.getColor(mContext, R.color.colorBlack)},
                            new int[]{dp2px(30), dp2px(12)},
                            new Typeface[]{mTypefaceNum, mTypefaceDefault}));
                } else {
                    view_heart.setVisibility(View.GONE);
                    tv_value.setText(getColorStr(new String[]{"--", ""},
                            new int[]{ContextCompat.getColor(mContext, R.color.colorBlack), ContextCompat.getColor(mContext, R.color.colorBlack)},
                            new int[]{dp2px(30), dp2px(12)},
                            new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
                }

            }catch (Exception e){
                view_heart.setVisibility(View.GONE);
                tv_value.setText(getColorStr(new String[]{"--", ""},
                        new int[]{ContextCompat.getColor(mContext, R.color.colorBlack), ContextCompat.getColor(mContext, R.color.colorBlack)},
                        new int[]{dp2px(30), dp2px(12)},
                        new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }

         }

        /**
         * 获取改变颜色的字符串
         *
         * @param str   字符串数组
         * @param colr  颜色数组
         * @param size  大小数组 （px）
         * @param types 设置字体
         * @return 返回复合要求的字符串
         */
        private SpannableString getColorStr(String[] str, int[] colr, int[] size, Typeface[] types) {
            // Returns an empty string when any of the first three arrays is null or their lengths
            // differ. The typeface array is indexed by the same j, so it must be at least as long
            // as str.
            if (str == null || colr == null || size == null) {
                return new SpannableString("");
            }
            if (str.length != colr.length || str.length != size.length) {
                return new SpannableString("");
            }
            // The display text is the plain concatenation of all parts. For example, {"72", "
            // bpm"} gives "72 bpm".
            StringBuilder content = new StringBuilder();
            for (String s : str) {
                content.append(s);
            }
            SpannableString spannableString = new SpannableString(content.toString());
            int startIndex = 0;
            for (int j = 0; j < colr.length; j++) {
                // Each search starts where the previous part ended, so repeated parts such as two
                // "--" get separate ranges. For "72 bpm", part 0 covers 0 to 2 and part 1 covers 2
                // to 6. An empty part matches at startIndex and gets a zero-length span.
                int index = content.indexOf(str[j], startIndex);
                startIndex = index + str[j].length();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color, size and face from spreading to text
                // inserted at either edge. The size is in pixels, which is why callers pass dp2px
                // values.
                spannableString.setSpan(new ForegroundColorSpan(colr[j]), index, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(size[j]), index, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CustomTypefaceSpan(types[j]), index, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }

        /**
         * Does nothing for layouts without cons_content. The cast inside requires cons_content's
         * parent to be a FrameLayout.
         */
        private void updateHeight(int position) {
            if (cons_content != null) {
                // Posted so the work runs after layout, when itemView has a real width. The type is
                // read when it is posted, so a later change of the list does not reach it.
                int type = mList.get(position).getType();
                cons_content.post(() -> {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cons_content.getLayoutParams();
                    int width = itemView.getWidth();
                    itemView.getHeight();
                    // Codes 1, 6, 10 and 11 get a height of 20/25 of the width, so a 500px-wide
                    // item becomes 400px tall. Codes 2, 3, 4, 5 and 7 get 35/33, so 330px becomes
                    // 350px. Other codes keep their current height, but the params are still
                    // applied again.
                    switch (type) {
                        case 1:
                        case 6:
                        case 10:
                        case 11:
                            int ratioHeight = (int) (width / 25f * 20f);
                            layoutParams.height = ratioHeight;
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                            int ratioHeight2 = (int) (width / 33f * 35f);
                            layoutParams.height = ratioHeight2;
                            break;
                        default:
                            L.i("未识别的指令:" + type);
                            break;
                    }
                    cons_content.setLayoutParams(layoutParams);
                });
            }
        }

        /**
         * Converts dp to pixels with the current display density, truncating the result. At
         * density 3.0, 30dp gives 90px.
         */
        private int dp2px(float dpValue) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
        }
    }

    /**
     * Returns the icon for a bean code. An unlisted code, such as 8, returns null after a log
     * line, and setImageDrawable(null) then clears the image.
     */
    private Drawable getBgByType(int type) {
        Drawable drawable = null;
        switch (type) {
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodpressure_ic3);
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
            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sleep_ic2);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_height_ic3);
                break;
            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_weight_ic2);
                break;
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sports_ic3);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_spo2_ic3);
                break;
            default:
                L.i("未识别的指令:" + type);
                break;
        }
        return drawable;
    }

    /**
     * Returns the card background for a bean code. Codes 2 and 4 share a background, as do codes 1
     * and 11. An unlisted code returns null after a log line, which removes the background.
     */
    private Drawable getContentBgByType(int type) {
        Drawable drawable = null;
        switch (type) {
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_drak_red);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_light_red);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_light_yellow);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_light_red);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_light_purple);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_drak_green);
                break;
            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_light_blue);
                break;
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_drak_blue);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_drak_red);
                break;
            default:
                L.i("未识别的指令:" + type);
                break;
        }
        return drawable;
    }

    /**
     * Receives the adapter position as it is at click time, never NO_POSITION.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }
}
