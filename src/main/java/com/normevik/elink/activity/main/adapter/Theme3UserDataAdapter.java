/*
 * Shows a list of health measurement summaries as cards in a RecyclerView that is laid out with a
 * StaggeredGridLayoutManager. getItemViewType maps each bean's type code to a card layout, and
 * onBindViewHolder sends the card to the matching bind method on ViewHolder. Each bind method
 * reads the bean, and some also read records attached to it or the database. It then fills the
 * title, the background image and a value text built by getColorStr, and may set up a chart view.
 * Taps on a card are passed to the optional OnSelectListener as the adapter position.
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

public class Theme3UserDataAdapter extends RecyclerView.Adapter<Theme3UserDataAdapter.ViewHolder> {
    /**
     * Held by reference and read at bind time, so the caller must call the usual notify methods
     * after it changes the list.
     */
    private List<UserMeasuringDataBean> mList;
    private Context mContext;
    private OnSelectListener mOnSelectListener;
    /**
     * View-type constants, which are not the same numbers as the bean type codes: bean type 7
     * gives TYPE_WEIGHT (10), and bean type 10 gives TYPE_SPORT (2).
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_STEP = 1;
    private static final int TYPE_SPORT = 2;
    private static final int TYPE_HEART = 3;
    private static final int TYPE_SLEEP = 4;
    private static final int TYPE_WEIGHT = 10;
    /**
     * Static, so they are reassigned by every constructor call and shared by all instances of this
     * adapter.
     */
    private static Typeface mTypefaceDefault;
    private static Typeface mTypefaceNum;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public Theme3UserDataAdapter(Context context, List<UserMeasuringDataBean> list) {
        mContext = context;
        mList = list;
        mTypefaceDefault = Typeface.DEFAULT;
        // Loads the number typeface from the app assets once per adapter; it is used for numeric
        // parts of value texts.
        mTypefaceNum = Typeface.createFromAsset(context.getAssets(), "Oswald-Regular.ttf");
    }

    @Override
    public int getItemViewType(int position) {
        // Bean codes 2, 5, 10, 7 and 8 get dedicated layouts; every other code, including 1, 3, 4,
        // 6 and 11, uses the default card.
        switch (mList.get(position).getType()) {
            case 2:
                return TYPE_HEART;
            case 5:
                return TYPE_SLEEP;
            case 10:
                return TYPE_SPORT;
            case 7:
                return TYPE_WEIGHT;
            case 8:
                return TYPE_STEP;
        }
        return TYPE_DEFAULT;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_WEIGHT:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_theme3_user_data_weight, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            case TYPE_STEP:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_theme3_user_data_step, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            case TYPE_SPORT:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_theme3_user_data_sport, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            case TYPE_SLEEP:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_theme3_user_data_sleep, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            case TYPE_HEART:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_theme3_user_data_heart, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_theme3_user_data_default, parent, false);
                viewHolder = new ViewHolder(view);
                break;
        }
        // The listener is attached once per holder rather than per bind, so it reads the current
        // position when the tap happens instead of capturing a stale one.
        ViewHolder finalViewHolder = viewHolder;
        viewHolder.itemView.setOnClickListener(v -> {
            int position = finalViewHolder.getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, returned while the item is being removed or the
            // adapter is waiting for a layout pass.
            if (position == -1) {
                return;
            }
            if (mOnSelectListener == null) {
                return;
            }
            mOnSelectListener.onSelect(position);
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull Theme3UserDataAdapter.ViewHolder holder, int position) {
        // The cast requires a StaggeredGridLayoutManager; any other layout manager would throw a
        // ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // Only the first card spans every column, and every other card gets one column; the flag
        // is reset on every bind because holders are recycled.
        layoutParams.setFullSpan(position == 0);
        switch (getItemViewType(position)) {
            case TYPE_STEP:
                holder.bindStep(position);
                break;
            case TYPE_SPORT:
                holder.bindSport(position);
                break;
            case TYPE_WEIGHT:
                holder.bindWeight(position);
                break;
            case TYPE_SLEEP:
                holder.bindSleep(position);
                break;
            case TYPE_HEART:
                holder.bindHeart(position);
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
     * Inner class so that it can read mList, mContext and the typefaces. Layouts that lack a view
     * leave the matching field null, so each bind method only uses the fields its own layout
     * provides.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout cons_content;
        private ImageView iv_bg;
        private TextView tv_title, tv_sub_title;
        private TextView tv_distance, tv_cal;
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
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_cal = itemView.findViewById(R.id.tv_cal);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_value = itemView.findViewById(R.id.tv_value);
            line_chart = itemView.findViewById(R.id.line_chart);
            view_sleep = itemView.findViewById(R.id.view_sleep);
            view_heart = itemView.findViewById(R.id.view_heart);
        }

        private void bindDefault(int position) {
            updateHeight();
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            Drawable drawable = getBgByType(bean.getType());
            iv_bg.setImageDrawable(drawable);
            // Sizes are in dp and turned into pixels later; type 1 uses a smaller number font than
            // the other default cards.
            int size = 30;
            if (bean.getType() == 1) {
                //血压
                size = 24;
            }
            if (!TextUtils.isEmpty(bean.getData())) {
                //有数据
                tv_value.setText(getColorStr(new String[]{
                                bean.getData(), bean.getUnit()},
                        new int[]{ContextCompat.getColor(mContext, R.color.black),
                                ContextCompat.getColor(mContext, R.color.black)},
                        new int[]{dp2px(size), dp2px(12)}, new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            } else {
                // With no data, a placeholder is shown in the default typeface, because the number
                // typeface is only used for real values.
                tv_value.setText(getColorStr(new String[]{"--", bean.getUnit()},
                        new int[]{ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black)},
                        new int[]{dp2px(size), dp2px(12)}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }
        }

        private void bindStep(int position) {
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());

            // These defaults are what the card shows when the bean has no records or parsing fails
            // partway through.
            String stepsStr = "0";
            int steps = 0;
            String distance = "0";
            String distanceUnitStr = "";
            float cal = 0f;
            if (bean.getList() != null && bean.getList().size() > 0) {
                if (bean != null) {
                    try {
                        // Only the first record is shown; the cast throws if the list holds
                        // another type, and the catch below handles that.
                        WatchRecord record = (WatchRecord) bean.getList().get(0);
                        steps = record.getStepNumber();
                        SPWatch.getInstance().getSportsGoal();
                        stepsStr = String.valueOf(steps);
                        //卡路里
                        cal = Float.parseFloat(record.getRunCalories()) / 1000;
                        int unit;
                        // A missing unit is treated as code 3, which this card displays as
                        // kilometres.
                        if (record.getRunLengthUnit() == null) {
                            unit = 3;
                        } else {
                            unit = Integer.parseInt(record.getRunLengthUnit());
                        }
                        boolean isKm = unit == 3;
                        if (isKm) {
                            // The run length is treated as metres: "1500" gives 1.5 km, which goes
                            // to the two-decimal helper.
                            distance = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(record.getRunLength()) / 1000f);
                            distanceUnitStr = " " + mContext.getString(R.string.watch_unit_km);
                        } else {
                            // Any unit code other than 3 converts metres to yards and then to
                            // miles before formatting.
                            float yards = UnitUtils.mToYard(Float.parseFloat(record.getRunLength()));
                            float miles = UnitUtils.yardToMi(yards);
                            distance = UnitUtils.getHoldDecimalNotRounding(2, miles);
                            distanceUnitStr = " " + mContext.getString(R.string.watch_unit_mi);
                        }
                    } catch (Exception e) {
                        L.i(e.toString());
                    }
                }
            }
            tv_value.setText(stepsStr);
            tv_value.setTypeface(mTypefaceNum);
            // Label and value are separate spans, so the label and the number can get different
            // colours.
            tv_distance.setText(getColorStr(new String[]{mContext.getString(R.string.frame_data_sport_distance) + " ", distance + distanceUnitStr},
                    new int[]{Color.parseColor("#A39E9D"),  ContextCompat.getColor(mContext, R.color.black)},
                    new int[]{dp2px(13), dp2px(13)}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            tv_cal.setText(getColorStr(new String[]{mContext.getString(R.string.frame_data_sport_calories) + " ", UnitUtils.getHoldDecimalNotRounding(2, cal) + " kcal"},
                    new int[]{Color.parseColor("#A35645"),  ContextCompat.getColor(mContext, R.color.black)},
                    new int[]{dp2px(13), dp2px(13)}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }

        private void bindSport(int position) {
            updateHeight();
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            Drawable drawable = getBgByType(bean.getType());
            iv_bg.setImageDrawable(drawable);
            if (bean.getWatchRecord() != null) {
                float distance = 0f;
                try {
                    // Metres to kilometres; if parsing fails, distance stays 0 and the card shows
                    // "0.00 km".
                    distance = Float.parseFloat(bean.getWatchRecord().getRunLength()) / 1000f;
                } catch (Exception e) {
                    L.i(e.toString());
                }
                // Locale.US keeps a dot as the decimal separator whatever the device language, so
                // 2345 m shows as "2.35".
                tv_distance.setText(getColorStr(new String[]{String.format(Locale.US, "%.2f", distance), " km"},
                        new int[]{ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black)},
                        new int[]{dp2px(30), dp2px(12)}, new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            } else {
                tv_distance.setText(getColorStr(new String[]{"--", ""},
                        new int[]{ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black)},
                        new int[]{dp2px(30), dp2px(12)}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }

        }

        private void bindWeight(int position) {
            updateHeight();
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            Drawable drawable = getBgByType(bean.getType());
            iv_bg.setImageDrawable(drawable);

            // A non-null list is cast unchecked to weight records; only a null list gives the
            // placeholder value and the invisible chart.
            if (bean.getList() != null) {
                List<UserDataWeight> weightRecordList = bean.getList();
                int mColor = ContextCompat.getColor(mContext, R.color.user_data_weight);
                line_chart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), false);
                line_chart.setPointColorBig(mColor);
                line_chart.setPointColor(mColor);
                line_chart.setLineColor(mColor);
                line_chart.setPointRimColor(Color.WHITE);
                line_chart.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));

                //拿集合数据，小于三组取几组
                int weightSize = weightRecordList.size();
                if (weightSize >= 3) {
                    weightSize = 3;
                }
                int lineChartDataTextSizeLarge = 5;
                line_chart.setDataTextSize(lineChartDataTextSizeLarge);//画小点，画数据字体大小
                line_chart.setShowSize(3);//显示3个数据点
                line_chart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.white));
                //体重记录
                List<LineChartBean> chartList = new ArrayList<>();
                int maxWeight = 0;
                // Takes at most the first three records. Inserting each one at index 0 reverses
                // them, so a list [a, b, c] reaches the chart as [c, b, a].
                for (int i = 0; i < weightSize; i++) {
                    UserDataWeight dataWeightBean = weightRecordList.get(i);
                    // Stored weight is divided by 1000: 72500 becomes 72.5.
                    float newWeight = dataWeightBean.getWeightStandard() / 1000f;
                    int weightUnit = dataWeightBean.getWeightUnit();
                    // maxWeight keeps the integer part of the largest value seen, so 72.5 raises
                    // it to 72.
                    if (newWeight > maxWeight) {
                        maxWeight = (int) newWeight;
                    }
                    String weightUnitStr = UnitUtil.weightUnitToString(weightUnit);
                    chartList.add(0, new LineChartBean(dataWeightBean.getUploadTime(), newWeight, "", weightUnitStr));
                }
                // The top of the axis is 30 above the largest weight and the bottom is 0, so a
                // maximum of 72 gives a range of 102 to 0; an empty list gives 30 to 0.
                line_chart.setValueRange(maxWeight + 30, 0);
                line_chart.setList(chartList);
                line_chart.setVisibility(View.VISIBLE);
                tv_value.setText(getColorStr(new String[]{bean.getData(), bean.getUnit()},
                        new int[]{ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black)},
                        new int[]{dp2px(30), dp2px(12)}, new Typeface[]{mTypefaceNum, mTypefaceDefault}));
            } else {
                line_chart.setVisibility(View.INVISIBLE);
                tv_value.setText(getColorStr(new String[]{"--", bean.getUnit()},
                        new int[]{ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black)},
                        new int[]{dp2px(30), dp2px(12)}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }
        }

        private void bindSleep(int position) {
            updateHeight();
            final UserMeasuringDataBean bean = mList.get(position);
            SleepRecord sleepRecord = mList.get(position).getSleepRecord();
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            Drawable drawable = getBgByType(bean.getType());
            iv_bg.setImageDrawable(drawable);

            String hour = mContext.getString(R.string.user_data_hour);
            String tempMinute = mContext.getString(R.string.user_data_minute_full);
            if (sleepRecord != null) {
                // Null fields count as 0 so that the total can still be computed.
                long sleepWake = sleepRecord.getSleepLight() == null ? 0 : sleepRecord.getSleepLight();
                long sleepLight = sleepRecord.getSleepHeavy() == null ? 0 : sleepRecord.getSleepHeavy();
                long sleepDeepTime = sleepRecord.getSleepUp() == null ? 0 : sleepRecord.getSleepUp();
                long sumSleep = sleepWake + sleepLight + sleepDeepTime;
                view_sleep.setVisibility(View.VISIBLE);
                // The view receives the getSleepUp, getSleepLight and getSleepHeavy values, in
                // that order.
                view_sleep.setValue(sleepDeepTime, sleepWake, sleepLight);
                view_sleep.invalidate();
                // The total is treated as seconds: 27000 gives 7 hours, and the 1800 left over
                // gives 30 minutes.
                int mSleepHour = (int) sumSleep / 3600;
                int mSleepMin = (int) (sumSleep - (mSleepHour * 3600)) / 60;
                // Four spans alternate number and unit, with numbers at 30 dp and units at 12 dp.
                tv_value.setText(getColorStr(new String[]{String.valueOf(mSleepHour), hour, String.valueOf(mSleepMin), tempMinute},
                        new int[]{ContextCompat.getColor(mContext, R.color.black),
                                ContextCompat.getColor(mContext, R.color.black),
                                ContextCompat.getColor(mContext, R.color.black),
                                ContextCompat.getColor(mContext, R.color.black)
                        },
                        new int[]{dp2px(30), dp2px(12), dp2px(30), dp2px(12)}, new Typeface[]{mTypefaceNum, mTypefaceDefault, mTypefaceNum, mTypefaceDefault}));
            } else {
                view_sleep.setVisibility(View.GONE);
                tv_value.setText(getColorStr(new String[]{" -- ", hour, " -- ", tempMinute},
                        new int[]{ContextCompat.getColor(mContext, R.color.black),
                                ContextCompat.getColor(mContext, R.color.black),
                                ContextCompat.getColor(mContext, R.color.black),
                                ContextCompat.getColor(mContext, R.color.black)
                        },
                        new int[]{dp2px(30), dp2px(12), dp2px(30), dp2px(12)}, new Typeface[]{mTypefaceDefault, mTypefaceDefault, mTypefaceDefault, mTypefaceDefault}));
            }
        }

        private void bindHeart(int position) {
            updateHeight();
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            Drawable drawable = getBgByType(bean.getType());
            iv_bg.setImageDrawable(drawable);

            try {
                // Throws for null or non-numeric data, and the catch then shows the placeholder.
                int heartRate = Integer.parseInt(bean.getData());
                // Age comes from the birthday of the sub-user whose id is stored in SP. A missing
                // user or birthday also ends up in the catch block.
                int age = TimeUtils.getAge(DBHelper.getInstance().findUserId(SP.getInstance().getDataSubUserId()).getBirthday());
                // Zero or negative rates hide the chart and show the placeholder, the same as a
                // parse failure does.
                if (heartRate > 0) {
                    view_heart.setVisibility(View.VISIBLE);
                    view_heart.setValue(heartRate, age);
                    view_heart.setCircleColor(Color.parseColor("#FF4821"));
                    view_heart.invalidate();
                    tv_value.setText(getColorStr(new String[]{bean.getData(), " bpm"},
                            new int[]{ContextCompat.getColor(mContext, R.color.colorBlack), ContextCompat.getColor(mContext, R.color.colorBlack)},
                            new int[]{dp2px(30), dp2px(12)}, new Typeface[]{mTypefaceNum, mTypefaceDefault}));
                } else {
                    view_heart.setVisibility(View.GONE);
                    tv_value.setText(getColorStr(new String[]{"--", ""},
                            new int[]{ContextCompat.getColor(mContext, R.color.colorBlack), ContextCompat.getColor(mContext, R.color.colorBlack)},
                            new int[]{dp2px(30), dp2px(12)}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
                }
            } catch (Exception e) {
                view_heart.setVisibility(View.GONE);
                tv_value.setText(getColorStr(new String[]{"--", ""},
                        new int[]{ContextCompat.getColor(mContext, R.color.colorBlack),
                                ContextCompat.getColor(mContext, R.color.colorBlack)},
                        new int[]{dp2px(30), dp2px(12)}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }
        }

        /**
         * Joins the parts into one string and gives each part its own colour, size and typeface.
         * size holds pixel values, because AbsoluteSizeSpan is built without its dip flag. It
         * returns an empty string when strings, color or size is null or their lengths differ.
         * typeface is expected to have at least as many entries as color.
         */
        private SpannableString getColorStr(String[] strings, int[] color, int[] size, Typeface[] typeface) {
            if (strings == null || color == null || size == null) {
                return new SpannableString("");
            } else if (strings.length != color.length || strings.length != size.length) {
                return new SpannableString("");
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : strings) {
                stringBuilder.append(s);
            }
            SpannableString spannableString = new SpannableString(stringBuilder.toString());
            int offset = 0;
            for (int i = 0; i < color.length; i++) {
                // Searches from the end of the previous part, so repeated text gets the right
                // occurrence. For {" -- ", "h", " -- ", "min"}, the second " -- " is found at
                // index 5, not 0. An empty part gets a zero-length span at the offset.
                int start = stringBuilder.indexOf(strings[i], offset);
                int end = start + strings[i].length();
                spannableString.setSpan(new ForegroundColorSpan(color[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(size[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CustomTypefaceSpan(typeface[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                offset = start + strings[i].length();
            }
            return spannableString;
        }

        /**
         * Makes the content square by setting its height to the card's width. This is posted so
         * that it runs after layout, when itemView has a width. The cast requires the parent of
         * cons_content to be a FrameLayout.
         */
        private void updateHeight() {
            if (cons_content != null) {
                cons_content.post(() -> {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cons_content.getLayoutParams();
                    layoutParams.height = itemView.getWidth();
                    cons_content.setLayoutParams(layoutParams);
                });
            }
        }

        /**
         * Truncates to an int: 30 dp at density 3.0 gives 90 px, and at density 1.5 gives 45 px.
         */
        private int dp2px(float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
        }
    }

    /**
     * Picks the card background for a bean type code. Codes not listed, such as 8, return null,
     * and setImageDrawable(null) then clears the image.
     */
    private Drawable getBgByType(int type) {
        Drawable drawable = null;
        switch (type) {
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sports_ic2);
                break;
            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_weight_ic2);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sleep_ic2);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_heart_rate_ic2);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodpressure_ic2);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bodytemperature_ic2);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodsugar_ic2);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_height_ic2);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_spo2_ic2);
                break;
        }
        return drawable;
    }
}
