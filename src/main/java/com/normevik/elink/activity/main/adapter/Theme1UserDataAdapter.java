/*
 * Shows a user's latest measurements as cards in a RecyclerView that uses a
 * StaggeredGridLayoutManager, with the first card spanning the full width. getItemViewType turns
 * each bean's numeric data type into a view type, onCreateViewHolder inflates the matching card
 * layout, and onBindViewHolder sends the position to one of the ViewHolder's bind methods. Each
 * bind method reads the bean at that position from the shared list and fills the card's views.
 * Mixed-style values are built by getColorStr, and updateHeight resizes each card's content to a
 * fixed aspect ratio once the card has been laid out.
 */
package com.normevik.elink.activity.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.normevik.elink.views.NewUserDataHeartView;
import com.normevik.elink.views.NewUserDataSleepView;
import com.normevik.elink.views.NewUserDataStepView;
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
 * Adapter over a list of UserMeasuringDataBean whose getType value picks the card layout. A tap on
 * a card reports its current adapter position to an optional OnSelectListener.
 */
public class Theme1UserDataAdapter extends RecyclerView.Adapter<Theme1UserDataAdapter.ViewHolder> {
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_STEP = 1;
    private static final int TYPE_SPORT = 2;
    private static final int TYPE_HEART = 3;
    private static final int TYPE_SLEEP = 4;
    private static final int TYPE_WEIGHT = 10;
    /**
     * The context is used to inflate layouts and to resolve strings, colors and display metrics
     * during binding.
     */
    private Context mContext;
    /**
     * Held by reference and never copied, so a caller that changes this list must notify the
     * adapter itself.
     */
    private List<UserMeasuringDataBean> mList;
    /**
     * Static fields that every constructor call reassigns, so the latest adapter's typefaces are
     * the ones all instances use.
     */
    private static Typeface mTypefaceDefault;
    private static Typeface mTypefaceNum;
    private OnSelectListener mOnSelectListener;

    /**
     * The click handler reads this field at the moment of the tap, so a listener set after the
     * holders exist still receives clicks.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public Theme1UserDataAdapter(Context context, List<UserMeasuringDataBean> list) {
        mContext = context;
        mList = list;
        mTypefaceDefault = Typeface.DEFAULT;
        // Loads the number font from the app's assets and uses it for the large numeric parts of a
        // value.
        mTypefaceNum = Typeface.createFromAsset(context.getAssets(), "Oswald-Regular.ttf");
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        int type = mList.get(position).getType();
        // Maps the data type of the bean to the view type of the item
        switch (type) {
            // Bean type 10 becomes the sport view type (2), while view type 10 is the weight card.
            // Bean types and view types are separate number spaces and must not be mixed up.
            case 8:
                viewType = TYPE_STEP;
                break;
            case 10:
                viewType = TYPE_SPORT;
                break;
            case 2:
                viewType = TYPE_HEART;
                break;
            case 7:
                viewType = TYPE_WEIGHT;
                break;
            case 5:
                viewType = TYPE_SLEEP;
                break;
            // Any bean type not listed here, including 1, falls back to the default card.
            default:
                viewType = TYPE_DEFAULT;
                break;
        }
        return viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout into the same ViewHolder class. Views that a
        // layout lacks are left null in the holder.
        ViewHolder holder;
        switch (viewType) {
            case TYPE_STEP:
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme1_user_data_step, parent, false));
                break;
            case TYPE_SPORT:
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme1_user_data_sport, parent, false));
                break;
            case TYPE_HEART:
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme1_user_data_heart, parent, false));
                break;
            case TYPE_WEIGHT:
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme1_user_data_weight, parent, false));
                break;
            case TYPE_SLEEP:
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme1_user_data_sleep, parent, false));
                break;
            default:
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme1_user_data_default, parent, false));
                break;
        }
        holder.itemView.setOnClickListener(view -> {
            // The position is read when the tap happens rather than captured at creation, because
            // the holder may be rebound to another item later.
            int adapterPosition = holder.getAdapterPosition();
            // NO_POSITION means the holder no longer maps to an item, for example during a
            // removal, so the tap is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            if (null != mOnSelectListener) {
                mOnSelectListener.onSelect(adapterPosition);
            }
        });
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(Theme1UserDataAdapter.ViewHolder holder, int position) {
        // The first item spans the full width
        ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(position == 0);
        // The view type is computed again from the bean, which gives the same value that was used
        // to pick the holder's layout.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_STEP:
                holder.bindStep(position);
                break;
            case TYPE_SPORT:
                holder.bindSport(position);
                break;
            case TYPE_HEART:
                holder.bindHeart(position);
                break;
            case TYPE_WEIGHT:
                holder.bindWeight(position);
                break;
            case TYPE_SLEEP:
                holder.bindSleep(position);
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
     * Holds the views for every card variant. findViewById returns null for ids that are missing
     * from the inflated layout, so each bind method may use only the views its own layout
     * contains.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout cons_content;
        private TextView tv_title;
        private TextView tv_sub_title;
        private ImageView iv_bg;

        private NewUserDataStepView view_step;
        private TextView tv_distance;
        private TextView tv_cal;

        private TextView tv_time;

        private TextView tv_value;
        private LineChart line_chart;

        private NewUserDataSleepView view_sleep;
        private NewUserDataHeartView view_heart;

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

        @SuppressLint("SetTextI18n")
        private void bindDefault(int position) {
            // The resize is posted because the item width is only known after layout.
            updateHeight(position);
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageResource(bean.getGridImage());
            // The value is drawn at 30dp, or at 24dp for bean type 1. The unit text after it
            // always uses 12dp.
            int dataSize = 30;

            if (bean.getType() == 1) {
                dataSize = 24;
            }
            // Builds a two-part value such as "72" plus "kg", with the number in the number font
            // and dark color and the unit smaller and gray.
            tv_value.setText(getColorStr(new String[]{
                    bean.getData(), bean.getUnit(),
            }, new int[]{
                    ContextCompat.getColor(mContext, R.color.colorElinkBlackText),
                    ContextCompat.getColor(mContext, R.color.colorElinkGrayText)
            }, new int[]{
                    dp2px(dataSize),
                    dp2px(12)
            }, new Typeface[]{
                    mTypefaceNum,
                    mTypefaceDefault,
            }));
        }

        /**
         * Fills the step card from the first WatchRecord in the bean's list. Only the title, the
         * step ring, the distance and the calories are set here.
         */
        private void bindStep(int position) {
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            // These defaults are shown when there is no record or its parsing fails. Values
            // already assigned before a failing parse stay in place.
            String steps = "0", distance = "0";
            String unitStr = " " + mContext.getString(R.string.watch_unit_km);//单位
            int sportsGoal = 0;
            int stepNumber = 0;
            float cal = 0;
            if (bean.getList() != null) {
                if (bean.getList().size() > 0) {
                    if (bean != null) {
                        try {
                            // The first list element is cast to WatchRecord. A different element
                            // type throws, and the catch below handles it.
                            WatchRecord watchRecord = (WatchRecord) bean.getList().get(0);
                            stepNumber = watchRecord.getStepNumber();
                            sportsGoal = SPWatch.getInstance().getSportsGoal();
                            steps = String.valueOf(stepNumber);
                            // Stored calories are divided by 1000, so a stored 45000 is shown as
                            // 45 kcal.
                            cal = Float.parseFloat(watchRecord.getRunCalories()) / 1000;
                            // A missing length unit counts as 3, which selects kilometres. Any
                            // other parsed value selects miles.
                            int unit = watchRecord.getRunLengthUnit() == null ? 3 : Integer.parseInt(watchRecord.getRunLengthUnit());
                            boolean isKm = unit == 3;
                            if (isKm) {
                                // The stored length is divided by 1000 for kilometres, so 2500
                                // becomes 2.5 before it is formatted with two decimals.
                                distance = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(watchRecord.getRunLength()) / 1000);
                                unitStr = " " + mContext.getString(R.string.watch_unit_km);//单位
                            } else {
                                // For miles the stored length goes through mToYard and then
                                // yardToMi before it is formatted with two decimals.
                                distance = UnitUtils.getHoldDecimalNotRounding(2, UnitUtils.yardToMi(UnitUtils.mToYard(Float.parseFloat(watchRecord.getRunLength()))));
                                unitStr = " " + mContext.getString(R.string.watch_unit_mi);//单位
                            }
                        } catch (Exception e) {
                            L.i(e.toString());
                        }
                    }
                }
            }
            // The ring gets the raw count, the goal from the watch settings and the text to show.
            // The goal stays 0 when no record was read.
            view_step.setValue(stepNumber, sportsGoal, steps);
            view_step.invalidate();
            // Each line is a gray label followed by a dark value, both at 13dp in the default
            // typeface.
            tv_distance.setText(getColorStr(new String[]{
                    mContext.getString(R.string.frame_data_sport_distance) + ": ", distance + unitStr,
            }, new int[]{
                    ContextCompat.getColor(mContext, R.color.colorElinkGrayText),
                    ContextCompat.getColor(mContext, R.color.colorElinkBlackText)
            }, new int[]{
                    dp2px(13),
                    dp2px(13)
            }, new Typeface[]{
                    mTypefaceDefault,
                    mTypefaceDefault,
            }));
            tv_cal.setText(getColorStr(new String[]{
                    mContext.getString(R.string.frame_data_sport_calories) + ": ", UnitUtils.getHoldDecimalNotRounding(2, cal) + " kcal",
            }, new int[]{
                    ContextCompat.getColor(mContext, R.color.colorElinkGrayText),
                    ContextCompat.getColor(mContext, R.color.colorElinkBlackText)
            }, new int[]{
                    dp2px(13),
                    dp2px(13)
            }, new Typeface[]{
                    mTypefaceDefault,
                    mTypefaceDefault,
            }));
        }

        @SuppressLint("SetTextI18n")
        private void bindSport(int position) {
            updateHeight(position);
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageResource(bean.getGridImage());
            float distance = 0;
            float cals = 0;
            int time = 0;
            if (bean.getWatchRecord() != null) {
                try {
                    WatchRecord watchRecord = bean.getWatchRecord();
                    // The sport name is looked up by using runType as an index into the sport_type
                    // array. An index at or past the array end leaves the name empty.
                    String[] sports_array = mContext.getResources().getStringArray(R.array.sport_type);//运动类型
                    String sportType = "";
                    if (sports_array.length > watchRecord.getRunType()) {
                        sportType = sports_array[watchRecord.getRunType()] + "  ";
                    }
                    // The sub title set above is read back and prefixed, so it must be set with
                    // the time before this step.
                    String timeText = tv_sub_title.getText().toString().trim();
                    tv_sub_title.setText(sportType + timeText);
                    // A stored length of 5230 is shown as "5.23 km". Locale.US keeps the decimal
                    // separator a dot.
                    distance = Float.parseFloat(watchRecord.getRunLength()) / 1000;
                    cals = Float.parseFloat(watchRecord.getRunCalories()) / 1000;
                    // Run time is divided by 60 and rounded, so 150 becomes 2.5 and is shown as 3
                    // minutes.
                    time = Math.round(Float.parseFloat(watchRecord.getRunTime()) / 60);
                } catch (Exception e) {
                    L.i(e.toString());
                }
            }
            // Each array holds one text, one color and one size. The extra typeface entry is not
            // read, because getColorStr loops over the colors.
            tv_distance.setText(getColorStr(new String[]{
                    String.format(Locale.US, "%.2f", distance) + " km",
            }, new int[]{
                    ContextCompat.getColor(mContext, R.color.colorElinkBlackText),
            }, new int[]{
                    dp2px(13),
            }, new Typeface[]{
                    mTypefaceDefault,
                    mTypefaceDefault,
            }));
            tv_cal.setText(getColorStr(new String[]{
                    Math.round(cals) + " kcal"
            }, new int[]{
                    ContextCompat.getColor(mContext, R.color.colorElinkBlackText),
            }, new int[]{
                    dp2px(13),
            }, new Typeface[]{
                    mTypefaceDefault,
                    mTypefaceDefault,
            }));
            tv_time.setText(getColorStr(new String[]{
                    time + " " + mContext.getString(R.string.user_data_minute_full)
            }, new int[]{
                    ContextCompat.getColor(mContext, R.color.colorElinkBlackText),
            }, new int[]{
                    dp2px(13),
            }, new Typeface[]{
                    mTypefaceDefault,
                    mTypefaceDefault,
            }));
        }

        @SuppressLint("SetTextI18n")
        private void bindWeight(int position) {
            updateHeight(position);
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageResource(bean.getGridImage());
            if (bean.getList() != null) {
                List<?> list = bean.getList();
                int lineColor = ContextCompat.getColor(mContext, R.color.user_data_weight);
                line_chart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), false);
                line_chart.setPointColorBig(lineColor);
                line_chart.setPointColor(lineColor);
                line_chart.setLineColor(lineColor);
                line_chart.setPointRimColor(Color.WHITE);
                line_chart.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
                // At most three entries are charted, even if the list is longer.
                int showSize = Math.min(list.size(), 3);
                int dataTextMaxSize = 5;
                line_chart.setDataTextSize(dataTextMaxSize);
                line_chart.setShowSize(3);
                line_chart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.white));
                List<LineChartBean> chartBeans = new ArrayList<>();
                int maxRang = 0;
                for (int i = 0; i < showSize; i++) {
                    // Elements are cast to UserDataWeight. Weights are stored in thousandths, so
                    // 70500 becomes 70.5.
                    UserDataWeight userDataWeight = (UserDataWeight) list.get(i);
                    float wVal = userDataWeight.getWeightStandard() / 1000f;
                    int roundWVal = (int) wVal;
                    // maxRang keeps the truncated largest weight. For 70.5 and 68.2 it ends at 70,
                    // which gives a range top of 100 below.
                    if (wVal > maxRang) {
                        maxRang = roundWVal;
                    }
                    int unit = userDataWeight.getWeightUnit();
                    String unitStr = "";
                    unitStr = UnitUtil.weightUnitToString(unit);
                    // Each entry is inserted at the front, so the chart shows the list in reverse
                    // order and the list's first item is drawn last.
                    chartBeans.add(0, new LineChartBean(userDataWeight.getUploadTime(), wVal, "", unitStr));
                }
                // Leave headroom above the largest value
                line_chart.setValueRange(maxRang + 30, 0);
                line_chart.setList(chartBeans);
                line_chart.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the chart's space in the layout, so the card size does not
                // change when there is no data.
                line_chart.setVisibility(View.INVISIBLE);
            }
            tv_value.setText(getColorStr(new String[]{
                    bean.getData(), bean.getUnit(),
            }, new int[]{
                    ContextCompat.getColor(mContext, R.color.colorElinkBlackText),
                    ContextCompat.getColor(mContext, R.color.colorElinkGrayText)
            }, new int[]{
                    dp2px(30),
                    dp2px(12)
            }, new Typeface[]{
                    mTypefaceNum,
                    mTypefaceDefault,
            }));
        }

        @SuppressLint("SetTextI18n")
        private void bindSleep(int position) {
            updateHeight(position);
            UserMeasuringDataBean bean = mList.get(position);
            SleepRecord sleepRecord = mList.get(position).getSleepRecord();
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageResource(bean.getGridImage());
            if (sleepRecord != null) {
                // Missing phase durations count as 0, so a partly filled record still adds up.
                long sleepLightTime = sleepRecord.getSleepLight() == null ? 0 : sleepRecord.getSleepLight();
                long sleepHeavyTime = sleepRecord.getSleepHeavy() == null ? 0 : sleepRecord.getSleepHeavy();
                long sleepUpTime = sleepRecord.getSleepUp() == null ? 0 : sleepRecord.getSleepUp();
                long sleepTotalTime = sleepLightTime + sleepHeavyTime + sleepUpTime;
                view_sleep.setVisibility(View.VISIBLE);
                view_sleep.setValue(sleepUpTime, sleepLightTime, sleepHeavyTime);
                view_sleep.invalidate();
                // The total is treated as seconds. For 27000 the card reads 7 hours and 30
                // minutes.
                int hour = (int) sleepTotalTime / 3600;
                int min = (int) (sleepTotalTime - hour * 3600) / 60;
                String hourStr = mContext.getString(R.string.user_data_hour);
                String minStr = mContext.getString(R.string.user_data_minute_full);
                tv_value.setText(getColorStr(new String[]{
                        String.valueOf(hour), hourStr, String.valueOf(min), minStr
                }, new int[]{
                        ContextCompat.getColor(mContext, R.color.colorElinkBlackText),
                        ContextCompat.getColor(mContext, R.color.colorElinkGrayText),
                        ContextCompat.getColor(mContext, R.color.colorElinkBlackText),
                        ContextCompat.getColor(mContext, R.color.colorElinkGrayText),
                }, new int[]{
                        dp2px(30),
                        dp2px(12),
                        dp2px(30),
                        dp2px(12),
                }, new Typeface[]{
                        mTypefaceNum,
                        mTypefaceDefault,
                        mTypefaceNum,
                        mTypefaceDefault,
                }));
            } else {
                // The text is cleared as well, so a recycled holder does not keep the previous
                // card's sleep total.
                view_sleep.setVisibility(View.GONE);
                tv_value.setText("");
            }
        }

        /**
         * Shows the heart-rate view only when the bean's data parses to a positive integer and the
         * current sub-user's age can be computed.
         */
        private void bindHeart(int position) {
            updateHeight(position);
            UserMeasuringDataBean bean = mList.get(position);
            tv_title.setText(bean.getTitle());
            tv_sub_title.setText(bean.getTime());
            iv_bg.setImageResource(bean.getGridImage());
            try {
                int data = Integer.parseInt(bean.getData());
                // The age comes from the birthday of the user record found for the selected data
                // sub-user. Any exception on this path hides the view.
                int age = TimeUtils.getAge(DBHelper.getInstance().findUserId(SP.getInstance().getDataSubUserId()).getBirthday());
                if (data > 0) {
                    view_heart.setVisibility(View.VISIBLE);
                    view_heart.setValue(data, age);
                    view_heart.invalidate();
                } else {
                    view_heart.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                view_heart.setVisibility(View.GONE);
            }
        }

        /**
         * Joins the parts into one string and gives the i-th part the i-th color, size and
         * typeface. Null text, color or size arrays, or text and color or size arrays of different
         * lengths, give an empty string. The typefaces array is not checked and needs at least as
         * many entries as colors.
         */
        private SpannableString getColorStr(String[] text, int[] color, int[] textSize, Typeface[] typefaces) {
            if (text == null || color == null || textSize == null) {
                return new SpannableString("");
            }
            if (text.length != color.length || text.length != textSize.length) {
                return new SpannableString("");
            }
            StringBuilder sbStr = new StringBuilder();
            for (String s : text) {
                sbStr.append(s);
            }
            SpannableString spannableString = new SpannableString(sbStr.toString());
            int indexStart = 0;
            for (int i = 0; i < color.length; i++) {
                ForegroundColorSpan foregroundColorSpan;
                AbsoluteSizeSpan absoluteSizeSpan;
                CustomTypefaceSpan customTypefaceSpan;
                // The search starts where the previous part ended, so repeated parts such as two
                // "0" values are each found in their own place. For "7","h","30","min" the spans
                // are 0-1, 1-2, 2-4 and 4-7.
                int index = sbStr.indexOf(text[i], indexStart);
                indexStart = index + text[i].length();
                foregroundColorSpan = new ForegroundColorSpan(color[i]);
                absoluteSizeSpan = new AbsoluteSizeSpan(textSize[i]);
                customTypefaceSpan = new CustomTypefaceSpan(typefaces[i]);
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges out of that span.
                spannableString.setSpan(foregroundColorSpan, index, indexStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(absoluteSizeSpan, index, indexStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(customTypefaceSpan, index, indexStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }

        /**
         * Sets the content height from the item width once the view has been laid out.
         *
         * @param position
         */
        private void updateHeight(int position) {
            if (cons_content != null) {
                // Posting defers the work until after layout, when itemView has its real width.
                cons_content.post(() -> {
                    // The cast requires cons_content's parent to be a FrameLayout in every layout
                    // that contains it.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cons_content.getLayoutParams();
                    int height;
                    // The height is the width times 35/33, so a 330px-wide card gets a 350px
                    // content area.
                    height = (int) (itemView.getWidth() / 33f * 35f);
                    layoutParams.height = height;
                    cons_content.setLayoutParams(layoutParams);
                });
            }
        }

        /**
         * Converts dp to pixels with the current display density and truncates the result. At
         * density 3, 12dp becomes 36px.
         */
        private int dp2px(float dpVal) {
            return (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dpVal,
                    mContext.getResources().getDisplayMetrics());
        }
    }

    /**
     * Receives the adapter position of the tapped card, read when the tap happens.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }
}
