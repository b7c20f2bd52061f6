/*
 * Backs a grid of themed dashboard cards, one card per UserMeasuringDataBean in mList, whose
 * integer type is used both as the RecyclerView view type and as the dispatch key. The constructor
 * fills a map from type code to layout id by calling the subclass's layout getters, and
 * onCreateViewHolder inflates from that map. onBindViewHolder then sizes the card and calls the
 * init method for that type. Most init methods follow one pattern: resize the card with
 * updateHeight, set title, subtitle and the backgrounds the subclass supplies, then render the
 * value through getColorStr spans. Subclasses customise a theme by returning layouts and
 * drawables, or by overriding the init hooks.
 */
package com.normevik.elink.activity.theme;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.solretro.moduledatacentersecondary.sleep.SleepDataHandleUtilKt;
import com.solretro.viewlib.other.ElinkRangeIndicatorView;
import com.normevik.elink.R;
import com.normevik.elink.bean.ElinkBarChartData;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.utils.UserDataBodyfatUtil;
import com.normevik.elink.utils.UserDataSportUtil;
import com.normevik.elink.utils.UserDataUtils;
import com.normevik.elink.views.CustomTypefaceSpan;
import com.normevik.elink.views.linechart.GradientLineView;
import com.normevik.elink.views.linechart.LineChartBean;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.CollectionUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ThemeBaseAdapter extends RecyclerView.Adapter<ViewHolderTheme> {
    /**
     * Placeholder value text shown when a card has no measurement.
     */
    protected static final String NO_DATA = "--";
    /**
     * 最小高度
     */
    protected int MIN_HEIGHT = 480;

    /**
     * Receives the adapter position of the tapped card, read at click time.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }

    private OnSelectListener mOnSelectListener;

    /**
     * The constructor stores the caller's list reference directly; positions passed to every init
     * method index into it.
     */
    protected List<UserMeasuringDataBean> mList;
    protected Context mContext;
    protected int mTextColorDefault;
    /**
     * 用户信息
     */
    protected User mUser;
    /**
     * 运动目标
     */
    protected int mStepTarget;


    /**
     * Static, so each new adapter replaces this light numeric face for every instance; used for
     * large values.
     */
    protected static Typeface mTypefaceNum;
    /**
     * Heavier numeric face, used only for the step count text.
     */
    protected Typeface mTypefaceBoldNum;

    /**
     * Type code to layout resource id, filled once by initLayout; a type missing here gets a bare
     * TextView holder.
     */
    private Map<Integer, Integer> mMapLayout = new HashMap<>();


    protected UserDataBodyfatUtil userDataBodyfatUtil;
    protected static Typeface mTypefaceDefault;
    /**
     * Fill and stroke colours of the marker circle drawn by initGradientLine: red fill, white
     * stroke.
     */
    protected int colorNormalCircleStroke, colorNormalCircleInner;
    /**
     * dp 转px
     */
    protected int dp36, dp30, dp24, dp16, dp15, dp13, dp12, dp10, dp9;
    /**
     * 是否需要校正圆角
     */
    protected boolean needCorrectRadius = false;
    /**
     * 圆角比例
     */
    protected float radiusRatio = 15;


    /**
     * Requires a Context with assets and resources; the list and step goal are stored as given.
     */
    public ThemeBaseAdapter(Context context, List<UserMeasuringDataBean> list, int stepTarget) {
        this.mContext = context;
        this.mStepTarget = stepTarget;
        this.mList = list;
        mTypefaceDefault = Typeface.DEFAULT;
        //设置数字字体
        mTypefaceNum = Typeface.createFromAsset(context.getAssets(), "Oswald-Light-TTF.sfd.ttf");
        mTypefaceBoldNum = Typeface.createFromAsset(context.getAssets(), "Oswald-Regular.ttf");

        // initLayout calls the subclass layout getters from inside this constructor, before the
        // subclass's own field initialisers and constructor body run, so those getters must return
        // constants and not read subclass fields.
        initLayout();
        mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);


        colorNormalCircleStroke = Color.WHITE;
        colorNormalCircleInner = Color.RED;


        // dp2px reads mContext, so these conversions depend on mContext being assigned first.
        dp36 = dp2px(36);
        dp30 = dp2px(30);
        dp24 = dp2px(24);
        dp16 = dp2px(16);
        dp15 = dp2px(15);
        dp13 = dp2px(13);
        dp12 = dp2px(12);
        dp10 = dp2px(10);
        dp9 = dp2px(9);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * 设置选择的用户
     *
     * @param user
     */
    public void setUser(User user) {
        // Only stores the reference; nothing is rebound.
        this.mUser = user;
    }

    /**
     * 更新目标步数
     */
    public void refreshStepTarget() {
        // Reads the goal from SP; cards already on screen show the new goal only after their next
        // bind.
        this.mStepTarget = SP.getInstance().getSportsGoal();
    }

    /**
     * Returning null makes the init methods fall back to the bean's grid image for iv_bg.
     */
    protected abstract Drawable getBgByType(int type);


    /**
     * 获取卡片单独存在的背景
     *
     * @param type
     * @return
     */
    protected abstract Drawable getContentBgByType(int type);

    /**
     * Each layout getter returns the layout id for one card type and is called once from the
     * constructor through initLayout.
     */
    protected abstract int getStepLayout();

    protected abstract int getHeartLayout();

    protected abstract int getSleepLayout();

    protected abstract int getWeightLayout();

    protected abstract int getBodyIndexLayout();

    protected abstract int getSportLayout();

    protected abstract int getBloodOxygenLayout();

    protected abstract int getHeightLayout();

    protected abstract int getBloodSugarLayout();

    protected abstract int getTemperatureLayout();

    protected abstract int getBloodPressureLayout();

    protected abstract int getMicrocirculationLayout();

    protected abstract int getHRVLayout();

    protected abstract int getEmotionLayout();

    protected abstract int getStressLayout();

    protected abstract int getTiredLayout();

    protected abstract int getMenstrualCycleLayout();


    /**
     * These codes must match the switch in onBindViewHolder, so adding a card type means adding it
     * in both places.
     */
    private void initLayout() {
        mMapLayout.put(8, getStepLayout());
        mMapLayout.put(10, getSportLayout());
        mMapLayout.put(2, getHeartLayout());
        mMapLayout.put(5, getSleepLayout());
        mMapLayout.put(7, getWeightLayout());
        mMapLayout.put(11, getBloodOxygenLayout());
        mMapLayout.put(6, getHeightLayout());
        mMapLayout.put(4, getBloodSugarLayout());
        mMapLayout.put(3, getTemperatureLayout());
        mMapLayout.put(1, getBloodPressureLayout());
        mMapLayout.put(9, getBodyIndexLayout());
        mMapLayout.put(12, getMicrocirculationLayout());

        mMapLayout.put(13, getHRVLayout());
        mMapLayout.put(16, getEmotionLayout());
        mMapLayout.put(14, getStressLayout());
        mMapLayout.put(15, getTiredLayout());
        mMapLayout.put(17, getMenstrualCycleLayout());
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type code becomes the view type, so holders are recycled only between
        // cards of the same kind.
        return mList.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolderTheme onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ViewHolderTheme holder;

        // Null for any view type that initLayout did not register.
        Integer layoutId = mMapLayout.get(viewType);

        if (layoutId != null) {
            View view = LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false);
            holder = new ViewHolderTheme(view);

            // Reads the position when the click happens instead of capturing it at bind time, so
            // it stays correct after items move; NO_POSITION is skipped when the holder is no
            // longer bound.
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnSelectListener != null) {
                    mOnSelectListener.onSelect(position);
                }
            });

        } else {
            // Fallback holder is an empty TextView with no click listener.
            holder = new ViewHolderTheme(new TextView(mContext));
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderTheme holder, int position) {

        // Keeps a reference to the most recently bound holder, overwritten on every bind.
        mViewHolder = holder;

        // Span is set before the type dispatch so every card type gets it, including unknown ones.
        itemSpanSetting(holder, position);

        int type = getItemViewType(position);

        switch (type) {
            case 8:
                initStep(holder, position);
                break;
            case 10:
                initSport(holder, position);
                break;
            case 2:
                initHeart(holder, position);
                break;
            case 5:
                initSleep(holder, position);
                break;
            case 7:
                initWeight(holder, position);
                break;
            case 11:
                initBloodOxygen(holder, position);
                break;
            case 6:
                initHeight(holder, position);
                break;
            case 4:
                initBloodSugar(holder, position);
                break;
            case 3:
                initTemperature(holder, position);
                break;
            case 1:
                initBloodPressure(holder, position);
                break;
            case 9:
                initBodyIndex(holder, position);
                break;
            case 12:
                initMicrocirculation(holder, position);
                break;
            case 13:
                initHRV(holder, position);
                break;
            case 14:
                initStress(holder, position);
                break;
            case 15:
                initTired(holder, position);
                break;
            case 16:
                initEmotion(holder, position);
                break;
            case 17:
                initMenstrualCycle(holder, position);
                break;
            default:
                // Unknown type codes are logged and rendered with the generic initDefault layout.
                L.i("未知类型" + type);
                initDefault(holder, position);
                break;

        }
    }

    /**
     * 设置 item，第一项占满整行
     *
     * @param holder
     * @param position
     */
    protected void itemSpanSetting(ViewHolderTheme holder, int position) {
        // Params are null until the holder has been attached to a parent, in which case nothing is
        // set.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Only staggered grids are affected; full span is also reset to false for other positions,
        // which matters because holders are recycled.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(position == 0);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    protected void initStep(ViewHolderTheme holder, int position) {
        // Fields in step layouts may be absent, hence the null checks on view_step and tv_value,
        // but tv_distance and tv_cal are used without checks in refreshCalAndDistance.
        if (holder == null) return;
        UserMeasuringDataBean bean = mList.get(position);
        if (holder.tv_title != null) {
            holder.tv_title.setText(bean.getTitle());
        }

        String unit = " " + mContext.getString(R.string.zalvotia_0061_unit_km);
        String distance = "0";
        int stepNumber = 0;
        String stepValue = "0";
        int sportsGoal = 0;
        int calories = 0;
        // Defaults stay at zero when the list is empty. The first element must be a WatchRecord,
        // and any cast, unboxing or parse failure is caught after the fields set so far keep their
        // values. For example, a bad calories string leaves stepNumber and sportsGoal set, with
        // calories 0 and distance "0".
        if (bean.getList() != null && bean.getList().size() > 0) {
            try {
                WatchRecord watchRecord = (WatchRecord) bean.getList().get(0);
                //今日步数
                int step = watchRecord.getStepNumber();
                stepNumber = step;
                // sportsGoal stays 0 when there is no record, so the ring gets a zero goal.
                sportsGoal = mStepTarget;
                stepValue = String.valueOf(step);

                calories = Integer.parseInt(watchRecord.getRunCalories());

                // A null unit is treated as 3, metric; any other value takes the imperial branch.
                int units = watchRecord.getRunLengthUnit() == null ? 3 : Integer.parseInt(watchRecord.getRunLengthUnit());
                if (units == 3) {//公制
                    // Run length is divided by 1000 before formatting to two digits, e.g. 5230
                    // becomes 5.23 km.
                    distance = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(watchRecord.getRunLength()) / 1000.0);
                    unit = " " + mContext.getString(R.string.zalvotia_0061_unit_km);
                } else {//英制
                    distance = UnitUtils.getHoldDecimalNotRounding(2
                            , UnitUtils.yardToMi(UnitUtils.mToYard(Float.parseFloat(watchRecord.getRunLength()))));
                    unit = " " + mContext.getString(R.string.zalvotia_0061_unit_mi);
                }
            } catch (Exception e) {
                L.i(e.toString());
            }
        }

        if (holder.view_step != null) {
            // Ring gets the raw count, the goal and the count as text.
            holder.view_step.setValue(stepNumber, sportsGoal, stepValue);
            holder.view_step.invalidate();
        }

        if (holder.tv_value != null) {
            holder.tv_value.setText(String.valueOf(stepNumber));
            holder.tv_value.setTypeface(mTypefaceBoldNum);
        }

        // Calories always carry the " kcal" suffix; distance carries the unit chosen above.
        refreshCalAndDistance(holder, distance, unit, calories, " kcal");
    }

    /**
     * 刷新卡路里和距离
     *
     * @param holder
     * @param distance
     * @param distanceUnit
     * @param calories
     * @param calUnit
     */
    protected void refreshCalAndDistance(ViewHolderTheme holder, String distance, String distanceUnit, int calories, String calUnit) {
        // Both fields must exist in the step layout, since neither is null-checked here.
        holder.tv_distance.setText(distance + distanceUnit);
        holder.tv_cal.setText(calories + calUnit);
    }

    protected void initSport(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        updateHeight(holder, position);
        UserMeasuringDataBean bean = mList.get(position);

        int type = bean.getType();
        // Sport layouts must contain tv_title, tv_sub_title, iv_bg, cons_content and tv_distance,
        // which are used without null checks.
        holder.tv_title.setText(bean.getTitle());
        holder.tv_title.setTextColor(mTextColorDefault);
        holder.tv_sub_title.setText(bean.getTime());
        if (getBgByType(type) != null) {
            holder.iv_bg.setImageDrawable(getBgByType(type));
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }
        if (getContentBgByType(type) != null) {
            holder.cons_content.setBackground(getContentBgByType(type));
        }

        String unit = "";
        String value = "--";
        // Reads the bean's single WatchRecord, not its list.
        if (bean.getWatchRecord() != null) {
            try {
                WatchRecord watchRecord = bean.getWatchRecord();
                Integer runType = watchRecord.getRunType();
                // Comparing 18 with the Integer unboxes it, so a null runType throws here and the
                // catch leaves value at "--". Run type 18 shows the step count with the count
                // unit; every other type shows length/1000 with a fixed "km".
                if (18 == runType) {
                    value = String.valueOf(watchRecord.getStepNumber() == null ? 0 : watchRecord.getStepNumber());
                    unit = " " + mContext.getResources().getString(R.string.user_data_ge);
                } else {
                    String distance = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(watchRecord.getRunLength()) / 1000.0);
                    value = distance;
                    unit = "km";
                }
                // Subtitle becomes the time followed by the run title for this run type.
                holder.tv_sub_title.setText(bean.getTime() + " " + UserDataSportUtil.getRunTitle(mContext, runType));


                // Hook for themes to show a run-type icon; the base version does nothing.
                refreshSportTypeImg(holder, runType);

            } catch (Exception e) {
                L.i(e.toString());
            }
            // This branch always uses the large numeric style, even when parsing failed and value
            // is still "--".
            holder.tv_distance.setText(getColorStr(new String[]{value, unit}
                    , new int[]{mTextColorDefault, mTextColorDefault}
                    , new int[]{dp30, dp12}, new Typeface[]{mTypefaceNum, mTypefaceDefault}));
        } else {
            holder.tv_distance.setText(getColorStr(new String[]{value, unit}
                    , new int[]{mTextColorDefault, mTextColorDefault}
                    , new int[]{dp24, dp12}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));

        }
    }

    /**
     * 刷新运动类型图片
     *
     * @param holder
     * @param runType
     */
    protected void refreshSportTypeImg(ViewHolderTheme holder, int runType) {
    }

    protected void initWeight(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        updateHeight(holder, position);
        UserMeasuringDataBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_title.setTextColor(mTextColorDefault);
        holder.tv_sub_title.setText(bean.getTime());
        if (getBgByType(bean.getType()) != null) {
            holder.iv_bg.setImageDrawable(getBgByType(bean.getType()));
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }
        if (getContentBgByType(bean.getType()) != null) {
            holder.cons_content.setBackground(getContentBgByType(bean.getType()));
        }

        // A non-null list holds UserDataWeight entries; an empty list yields no points, a hidden
        // chart and still the large value text.
        if (bean.getList() != null) {
            List<UserDataWeight> userDataWeightList = bean.getList();
            int color = ContextCompat.getColor(mContext, R.color.user_data_weight_line);
            holder.line_chart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), false);
            holder.line_chart.setPointColorBig(color);
            holder.line_chart.setPointColor(Color.WHITE);
            holder.line_chart.setLineColor(color);
            holder.line_chart.setPointRimColor(color);
            holder.line_chart.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
            // At most the first three entries are plotted.
            int dataBeanShowSize = 3;
            int weightListSize = userDataWeightList.size();
            if (weightListSize < dataBeanShowSize) {
                dataBeanShowSize = weightListSize;
            }
            holder.line_chart.setDataTextSize(5);
            holder.line_chart.setShowSize(3);
            holder.line_chart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.white));
            List<LineChartBean> list = new ArrayList<>();
            int maxWeight = 0;
            for (int i = 0; i < dataBeanShowSize; i++) {
                UserDataWeight bean2 = userDataWeightList.get(i);
                // Stored weight is scaled down by 1000, e.g. 65300 becomes 65.3; maxWeight keeps
                // only the integer part, 65.
                float weight = bean2.getWeightStandard() / 1000f;
                if (weight > maxWeight) {
                    maxWeight = (int) weight;
                }
                // Inserting at index 0 reverses the order, so the first list entry ends up as the
                // last point.
                list.add(0, new LineChartBean(bean2.getUploadTime(), weight, "", UnitUtil.weightUnitToString(bean2.getWeightUnit())));

            }
            // Top of the range is 20% above the truncated maximum, e.g. 65 gives 78, with the
            // bottom at 0.
            holder.line_chart.setValueRange(maxWeight * 1.2f, 0.0f);
            holder.line_chart.setList(list);
            // A single point is not drawn; the chart needs two or more.
            holder.line_chart.setVisibility(list.size() > 1 ? View.VISIBLE : View.INVISIBLE);

            holder.tv_value.setText(getColorStr(new String[]{bean.getData(), bean.getUnit()}
                    , new int[]{mTextColorDefault, mTextColorDefault}
                    , new int[]{dp30, dp12}, new Typeface[]{mTypefaceNum, mTypefaceDefault}));
        } else {
            holder.line_chart.setVisibility(View.INVISIBLE);
            holder.tv_value.setText(getColorStr(new String[]{NO_DATA, bean.getUnit()}
                    , new int[]{mTextColorDefault, mTextColorDefault}
                    , new int[]{dp24, dp12}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }
    }

    protected void initBodyIndex(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        updateHeight(holder, position);
        UserMeasuringDataBean bean = mList.get(position);

        holder.tv_title.setText(bean.getTitle());
        holder.tv_title.setTextColor(mTextColorDefault);
        // Subtitle gets " BMI" appended unless the time text equals the no_data string.
        boolean string = mContext.getResources().getString(R.string.no_data).equals(bean.getTime());
        holder.tv_sub_title.setText(string ? bean.getTime() : bean.getTime() + " " + "BMI");
        //设置背景
        if (getBgByType(bean.getType()) != null) {
            holder.iv_bg.setImageDrawable(getBgByType(bean.getType()));
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }
        if (getContentBgByType(bean.getType()) != null) {
            holder.cons_content.setBackground(getContentBgByType(bean.getType()));
        }

        if (bean.getUserDataBodyindex() != null) {
            UserDataBodyindex bodyindex = bean.getUserDataBodyindex();
            String[] statusList = mContext.getResources().getStringArray(R.array.frame_weight_status);
            String bmi = bodyindex.getBmiInterval();
            // bmiInterval is parsed as comma-separated thresholds; a null or unparseable string
            // leaves status at the first entry.
            float[] floats = getSection(bmi);

            String status = statusList[0];
            if (floats != null) {
                // The index becomes the last threshold at or below the BMI. With thresholds
                // 18.5,24,28: BMI 22 gives index 0; 26 gives 1; 30 gives 2; 17 gives -1, which
                // fails the range check so status stays at the first entry. A null BMI counts as
                // 0.
                int index = floats.length - 1;
                float data = bodyindex.getBmi() == null ? 0f : bodyindex.getBmi();
                for (int i = 0; i < floats.length; i++) {
                    if (data < floats[i]) {
                        index = i - 1;
                        break;
                    }
                }
                if (index >= 0 && index < statusList.length) {
                    status = statusList[index];
                }
            }
            holder.tv_value.setText(getColorStr(new String[]{bean.getData(), status}
                    , new int[]{mTextColorDefault, mTextColorDefault}
                    , new int[]{dp30, dp12}, new Typeface[]{mTypefaceNum, mTypefaceDefault}));
        } else {
            holder.tv_value.setText(getColorStr(new String[]{NO_DATA, bean.getUnit()}
                    , new int[]{mTextColorDefault, mTextColorDefault}
                    , new int[]{dp24, dp12}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }
    }

    /**
     * 将逗号分隔的区间字符串转为 float 数组，解析失败返回 null
     *
     * @param value
     * @return
     */
    protected float[] getSection(String value) {
        // Example: "18.5,24" gives [18.5, 24]. An empty string splits to one empty piece, which
        // fails to parse and returns null, as does any other non-numeric piece.
        if (value != null) {
            try {
                String[] arr = value.split(",");
                float[] newArr = new float[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    newArr[i] = Float.parseFloat(arr[i]);
                }
                return newArr;
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return null;
        }

    }

    protected void initSleep(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        updateHeight(holder, position);
        UserMeasuringDataBean bean = mList.get(position);
        // Null phase values below count as zero.
        SleepRecord sleepRecord = mList.get(position).getSleepRecord();
        holder.tv_title.setText(bean.getTitle());
        holder.tv_title.setTextColor(mTextColorDefault);
        holder.tv_sub_title.setText(bean.getTime());
        if (getBgByType(bean.getType()) != null) {
            holder.iv_bg.setImageDrawable(getBgByType(bean.getType()));
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }
        if (getContentBgByType(bean.getType()) != null) {
            holder.cons_content.setBackground(getContentBgByType(bean.getType()));
        }

        //时
        String time = mContext.getString(R.string.user_data_hour_time);
        //分
        String minute = mContext.getString(R.string.user_data_min_time);

        if (sleepRecord != null) {
            long deepSleep = sleepRecord.getSleepHeavy() == null ? 0 : sleepRecord.getSleepHeavy();
            long shallowSleep = sleepRecord.getSleepLight() == null ? 0 : sleepRecord.getSleepLight();
            long eyeSleep = sleepRecord.getSleepREM() == null ? 0 : sleepRecord.getSleepREM();

            holder.view_sleep.setVisibility(View.VISIBLE);
            holder.view_sleep.setValue(0, eyeSleep, shallowSleep, deepSleep);
            holder.view_sleep.invalidate();

            //睡眠时间
            long durationSleepTime = deepSleep + shallowSleep + eyeSleep;

            Integer[] ints = SleepDataHandleUtilKt.handleTimeToHM(durationSleepTime);
            //小时
            int hour = ints[0];
            //分钟
            int mis = ints[1];

            // Four parts give alternating large numeric and small default styles, e.g. "7", hour
            // label, "30", minute label.
            holder.tv_value.setText(getColorStr(new String[]{String.valueOf(hour), time
                            , String.valueOf(mis), minute}
                    , new int[]{mTextColorDefault, mTextColorDefault, mTextColorDefault, mTextColorDefault}
                    , new int[]{dp30, dp12, dp30, dp12}, new Typeface[]{mTypefaceNum, mTypefaceDefault
                            , mTypefaceNum, mTypefaceDefault}));
        } else {
            // With no record the sleep graph is removed from layout (GONE) and a dashed
            // placeholder is shown.
            holder.view_sleep.setVisibility(View.GONE);
            holder.tv_value.setText(getColorStr(new String[]{"-- ", ""}
                    , new int[]{mTextColorDefault, mTextColorDefault}
                    , new int[]{dp24, dp12}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }
    }

    protected void initHeart(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        updateHeight(holder, position);
        UserMeasuringDataBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_title.setTextColor(mTextColorDefault);
        holder.tv_sub_title.setText(bean.getTime());
        Drawable bgByType = getBgByType(bean.getType());
        if (bgByType != null) {
            holder.iv_bg.setImageDrawable(bgByType);
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }

        Drawable contentBgByType = getContentBgByType(bean.getType());
        if (contentBgByType != null) {
            holder.cons_content.setBackground(contentBgByType);
        }

        // Any failure in this block, including non-numeric data or a missing user, is caught and
        // shows the placeholder.
        try {
            int heart = Integer.parseInt(bean.getData());
            // The user is looked up in the database by the current sub-user id on every bind; if
            // none is found, the birthday read throws and the card shows the placeholder even when
            // the heart rate is valid.
            User user = DBHelper.getInstance().findUserId(SP.getInstance().getDataSubUserId());
            int age = TimeUtils.getAge(user.getBirthday());
            // A rate of zero or less is treated as no data.
            if (heart > 0) {
                if (holder.view_heart != null) {
                    holder.view_heart.setVisibility(View.VISIBLE);
                    holder.view_heart.setValue(heart, age);
                    holder.view_heart.setCircleColor(Color.parseColor("#FF4821"));
                    holder.view_heart.invalidate();
                }

                if (holder.tv_value != null) {
                    holder.tv_value.setText(getColorStr(new String[]{bean.getData(), "BPM"}
                            , new int[]{mTextColorDefault, mTextColorDefault}
                            , new int[]{dp30, dp12}, new Typeface[]{mTypefaceNum, mTypefaceDefault}));
                }

            } else {
                if (holder.view_heart != null) {
                    holder.view_heart.setVisibility(View.GONE);
                }
                if (holder.tv_value != null) {
                    holder.tv_value.setText(getColorStr(new String[]{NO_DATA, ""}
                            , new int[]{mTextColorDefault, mTextColorDefault}
                            , new int[]{dp24, dp12}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
                }

            }
        } catch (Exception e) {
            if (holder.view_heart != null) {
                holder.view_heart.setVisibility(View.GONE);
            }
            if (holder.tv_value != null) {
                holder.tv_value.setText(getColorStr(new String[]{NO_DATA, ""}
                        , new int[]{mTextColorDefault, mTextColorDefault}
                        , new int[]{dp24, dp12}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
            }

        }
    }


    protected void initBloodOxygen(ViewHolderTheme holder, int position) {
        initDefault(holder, position);
    }

    protected void initHeight(ViewHolderTheme holder, int position) {
        initDefault(holder, position);
    }

    protected void initBloodSugar(ViewHolderTheme holder, int position) {
        // Text is set first by initDefault, then the gradient marker is added.
        initDefault(holder, position);
        initBloodSugarLineView(holder, position);
    }

    protected void initTemperature(ViewHolderTheme holder, int position) {
        initDefault(holder, position);
        // Float marker colour comes from a resource, and the stroke is white.
        int colorFloatPoint = ContextCompat.getColor(mContext,R.color.secondary_25d082);
        initTemperatureView(holder,position, colorFloatPoint, Color.WHITE);
    }

    /**
     * 初始化温度
     */
    protected void initTemperatureView(ViewHolderTheme holder, int position,int colorFloatPoint ,int colorCircleStroke) {

        // Layouts without rangeIndicatorView skip the indicator but keep the text set by
        // initDefault.
        if(holder.rangeIndicatorView == null) return;
        UserMeasuringDataBean bean = mList.get(position);
        Float formatValue = bean.getFormatValue();
        if (formatValue == null) {
            holder.rangeIndicatorView.setVisibility(View.GONE);
        } else {
            holder.rangeIndicatorView.setVisibility(View.VISIBLE);


            int[] colors = {ContextCompat.getColor(mContext, R.color.user_data_temperature_one),

                    ContextCompat.getColor(mContext, R.color.user_data_temperature_two),

                    ContextCompat.getColor(mContext, R.color.user_data_temperature_three)};
            // N boundaries make N-1 coloured segments, each taking colors[i]; only three colours
            // exist, so the list may hold at most four boundaries.
            List<Float> listTemp = UserDataUtils.getInstance().getNormalTempList();

            List<ElinkRangeIndicatorView.RangeIndicatorItemBean> list = new ArrayList<>();

            for (int i = 0; i < listTemp.size() - 1; i++) {
                ElinkRangeIndicatorView.RangeIndicatorItemBean bean1 = new ElinkRangeIndicatorView.RangeIndicatorItemBean(colors[i], listTemp.get(i), listTemp.get(i + 1));
                bean1.setCalculate("≤");
                list.add(i, bean1);
            }

            //点的相对位置 0 - 1
            float[] positions = new float[listTemp.size() - 1];
            float allPosition = listTemp.get(listTemp.size() - 1) - listTemp.get(0);
            for (int i = 1; i < listTemp.size(); i++) {
                //区间长度 / 总长度
                positions[i - 1] = (listTemp.get(i) - listTemp.get(i - 1)) / allPosition;
            }
            List<Float> list2 = new ArrayList<>();
            // A single marker placed at the bean's formatted value.
            list2.add(formatValue);
            holder.rangeIndicatorView.setCircleParams(colorFloatPoint, colorCircleStroke, 6f, 1.5f);
            holder.rangeIndicatorView.setDataList(list, positions, list2);
        }
    }


    protected void initBloodPressure(ViewHolderTheme holder, int position) {
        initDefault(holder, position);
    }

    protected void initMicrocirculation(ViewHolderTheme holder, int position) {
        initDefault(holder, position);
    }

    protected void initHRV(ViewHolderTheme holder, int position) {
        initDefault(holder, position);
    }

    protected void initEmotion(ViewHolderTheme holder, int position) {
        // Emotion, stress and tired cards share the bar chart renderer.
        initBarChart(holder, position);
    }

    protected void initStress(ViewHolderTheme holder, int position) {
        initBarChart(holder, position);
    }

    protected void initTired(ViewHolderTheme holder, int position) {
        initBarChart(holder, position);
    }

    protected void initMenstrualCycle(ViewHolderTheme holder, int position) {
        // Passing true means the theme background is used whenever the subclass provides one.
        initMenstrualCycleLayout(holder, position, true);
    }

    protected void initDefault(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        updateHeight(holder, position);
        UserMeasuringDataBean bean = mList.get(position);
        // A null title is shown as empty text; title, subtitle, iv_bg and cons_content must exist
        // in the layout.
        holder.tv_title.setText(bean.getTitle() == null ? "" : bean.getTitle());
        holder.tv_title.setTextColor(mTextColorDefault);
        holder.tv_sub_title.setText(bean.getTime());
        Drawable bgByType = getBgByType(bean.getType());
        if (bgByType != null) {
            holder.iv_bg.setImageDrawable(bgByType);
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }
        Drawable contentBgByType = getContentBgByType(bean.getType());
        if (contentBgByType != null) {
            holder.cons_content.setBackground(contentBgByType);
        }
        String unit = bean.getUnit();
        int size;
        // 血压或无数据时使用较小字号
        if (bean.getType() != 1
                && (!TextUtils.isEmpty(bean.getData()))) {
            size = dp30;
        } else {
            size = dp24;
        }
        // The numeric face is used only when there is data; the placeholder keeps the default face
        // but the size chosen above.
        if (!TextUtils.isEmpty(bean.getData())) {
            holder.tv_value.setText(getColorStr(new String[]{bean.getData(), unit}
                    , new int[]{mTextColorDefault, mTextColorDefault}
                    , new int[]{size, dp12}, new Typeface[]{mTypefaceNum, mTypefaceDefault}));
        } else {
            holder.tv_value.setText(getColorStr(new String[]{NO_DATA, unit}
                    , new int[]{mTextColorDefault, mTextColorDefault}
                    , new int[]{size, dp12}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }

    }


    /**
     * 设置BarChart
     */
    protected void initBarChart(ViewHolderTheme holder, int position) {
        if (holder == null) return;
        updateHeight(holder, position);
        UserMeasuringDataBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_title.setTextColor(mTextColorDefault);
        holder.tv_sub_title.setText(bean.getTime());
        Drawable bgByType = getBgByType(bean.getType());
        if (bgByType != null) {
            holder.iv_bg.setImageDrawable(bgByType);
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }
        Drawable contentBgByType = getContentBgByType(bean.getType());
        if (contentBgByType != null) {
            holder.cons_content.setBackground(contentBgByType);
        }
        String unit = bean.getUnit();
        // Same text rules as initDefault, except that no type gets the reduced size when data is
        // present.
        if (!TextUtils.isEmpty(bean.getData())) {
            holder.tv_value.setText(getColorStr(new String[]{bean.getData(), unit}
                    , new int[]{mTextColorDefault, mTextColorDefault}
                    , new int[]{dp30, dp12}, new Typeface[]{mTypefaceNum, mTypefaceDefault}));
        } else {
            holder.tv_value.setText(getColorStr(new String[]{NO_DATA, unit}
                    , new int[]{mTextColorDefault, mTextColorDefault}
                    , new int[]{dp24, dp12}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }

        ElinkBarChartData barChartData = bean.getElinkBarChartData();
        // Cards without a bar chart view stop after the text.
        if (holder.ebcv_data == null) return;
        // A null chart config leaves the chart view as it was last configured on this holder.
        if (barChartData != null) {
            holder.ebcv_data.setBarColor(barChartData.getBarColor());
            holder.ebcv_data.setBarWidth(barChartData.getBarWidth());
            holder.ebcv_data.setBarCount(barChartData.getBarCount());
            holder.ebcv_data.setBaselineType(barChartData.getBaselineType());
            holder.ebcv_data.setMaxValue(barChartData.getMaxValue());
            holder.ebcv_data.setNoDataBarColor(barChartData.getNoDataColor());
            holder.ebcv_data.setBarChartBeanList(barChartData.getBarChartBeanList());

        }

    }


    protected void initMenstrualCycleLayout(ViewHolderTheme holder, int position, boolean isBgTitle) {
        // Unlike the other init methods, there is no null-holder guard here.
        updateHeight(holder, position);
        UserMeasuringDataBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_title.setTextColor(mTextColorDefault);
        holder.tv_sub_title.setText(bean.getTime());
        Drawable bgByType = getBgByType(bean.getType());
        // The theme background is used when one exists and either isBgTitle is set or there is no
        // data; otherwise the grid image is shown.
        if (bgByType != null
                && (isBgTitle
                || bean.getList() == null
                || bean.getList().isEmpty())) {
            holder.iv_bg.setImageDrawable(bgByType);
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }
        Drawable contentBgByType = getContentBgByType(bean.getType());
        if (contentBgByType != null) {
            holder.cons_content.setBackground(contentBgByType);
        }

        // Returns before touching tv_value when the layout has no edlv_data view.
        if (holder.edlv_data == null) return;
        if (!CollectionUtils.isEmpty(bean.getList())) {
            holder.tv_value.setVisibility(View.GONE);
            holder.edlv_data.setVisibility(View.VISIBLE);
            try {
                List realList = bean.getList();
                // Only the first 21 entries are drawn; subList is a view over the bean's list.
                if (realList.size() > 21) {
                    realList = realList.subList(0, 21);
                }
                holder.edlv_data.setCircleRadius(5);
                holder.edlv_data.setDataList(realList);
            } catch (Exception e) {
                L.i(e.toString());
            }

        } else {
            holder.edlv_data.setVisibility(View.GONE);
            holder.tv_value.setVisibility(View.VISIBLE);
            holder.tv_value.setText("--");
            holder.tv_value.setTextColor(mTextColorDefault);
            // setTextSize takes sp here, unlike the pixel sizes the spans use elsewhere.
            holder.tv_value.setTextSize(24);
        }
    }

    /**
     * 血糖 线形渐变
     *
     * @param holder
     * @param position
     */
    protected void initBloodSugarLineView(ViewHolderTheme holder, int position) {
        // Called after initDefault has already set the text for this card.
        UserMeasuringDataBean bean = mList.get(position);

        if (bean != null && !TextUtils.isEmpty(bean.getData())) {
            // Non-empty data must parse as a float, since nothing here catches a parse failure.
            float bloodSugar = Float.parseFloat(bean.getData());
            int[] colors = mContext.getResources().getIntArray(R.array.heartrate_color);
            //渐变色会根据点的比例来变
            float[] colorPositions = getDefaultSplitPositions(colors.length);
            // When data is present the bean list must hold Float breakpoints and be non-empty,
            // since an empty size makes getDefaultSplitPositions throw.
            List<Float> breakpoints = bean.getList();
            // Breakpoints are spread evenly along the line, matching the even colour stops.
            float[] breakpointPositions = getDefaultSplitPositions(breakpoints.size());
            initGradientLine(holder, colors, colorPositions, bloodSugar, breakpoints, breakpointPositions);
        } else {
            if (holder.gradientView != null) {
                holder.gradientView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化渐变线形View
     *
     * @param holder
     * @param colors
     * @param colorPositions
     * @param value
     * @param breakpoints
     * @param breakpointPositions
     */
    protected void initGradientLine(ViewHolderTheme holder, int[] colors, float[] colorPositions, float value, List<Float> breakpoints, float[] breakpointPositions) {
        // Visibility is left unchanged when the view is not a GradientLineView or there are no
        // breakpoints.
        if (holder.gradientView instanceof GradientLineView
                && !CollectionUtils.isEmpty(breakpoints)) {


            holder.gradientView.setVisibility(View.VISIBLE);
            //圆参数 (实心色，边框，半径，边框宽度)
            holder.gradientView.initCircleParams(colorNormalCircleInner, colorNormalCircleStroke, 6f, 1.5f);
            //颜色值
            holder.gradientView.initGradientLineParams(colors, colorPositions, dp2px(5));
            // Maps the value onto 0..1 along the line through the breakpoints.
            float findIndexPosition = getValuePosition(value, breakpoints, breakpointPositions);
            holder.gradientView.setCirclePosition(findIndexPosition);
        }
    }

    /**
     * 初始化直线折线View
     *
     * @param holder
     * @param color
     * @param showSize
     * @param lineStyle
     * @param maxValue
     * @param list
     */
    protected void initLineChartParams(ViewHolderTheme holder, int color, int showSize, int lineStyle, int maxValue, List<LineChartBean> list) {

        // Colour 0 is fully transparent, so the standard line and point labels are hidden.
        holder.line_chart.setStandardLineColor(0, false);
        holder.line_chart.setPointColorBig(color);
        holder.line_chart.setPointColor(Color.WHITE);
        holder.line_chart.setPointRimColor(color);
        holder.line_chart.setLineColor(color);
        holder.line_chart.setTextColor(0);

        holder.line_chart.setDataTextSize(5);
        holder.line_chart.setShowSize(showSize);
        holder.line_chart.setBottomlineColor(Color.WHITE);

        holder.line_chart.setLineStyle(lineStyle);
        float maxV = maxValue;
        // Same 20% headroom above maxValue as the weight chart, with the bottom at 0.
        holder.line_chart.setValueRange(maxV * 1.2f, 0.0f);
        holder.line_chart.setList(list);
        holder.line_chart.setVisibility(View.VISIBLE);
    }

    /**
     * 通过值获取在渐变线上的相对位置
     *
     * @param value 值
     * @param breakpoints 分段点
     * @param breakpointPositions 分段点对应的比例位置
     * @return
     */
    protected float getValuePosition(float value, List<Float> breakpoints, float[] breakpointPositions) {
        // Walks the segments keeping the position of the last breakpoint already passed, then adds
        // the fraction of the current segment. With breakpoints 3.9, 6.1, 7.8 at positions 0, 0.5,
        // 1 and value 7: after the first segment it holds 0.5, then adds 0.9/1.7*0.5 to reach
        // about 0.765.
        float valueProportion = 0;
        int realSize = Math.min(breakpoints.size(), breakpointPositions.length);
        for (int i = 0; i < realSize - 1; i++) {
            // Values above the last breakpoint end at the last position; a value below the first
            // gives a negative result, e.g. 3 gives about -0.205.
            if (breakpoints.get(i + 1) < value) {
                valueProportion = breakpointPositions[i + 1];
            } else {

                float valueProportionResidue = breakpoints.get(i + 1) - breakpoints.get(i);
                float valueResidue = value - breakpoints.get(i);
                // The += relies on the running total already equalling breakpointPositions[i]; on
                // the first segment it starts at 0, which holds when positions start at 0, as in
                // getDefaultSplitPositions.
                valueProportion += valueResidue / valueProportionResidue * (breakpointPositions[i + 1] - breakpointPositions[i]);
                break;
            }
        }
        return valueProportion;
    }

    /**
     * Returns count evenly spaced stops from 0 to 1. Example: count 4 gives [0, 0.333, 0.667, 1].
     * count must be at least 1, since 0 throws on positions[0]. With count 1 the second write wins
     * and the result is [1].
     */
    protected static float[] getDefaultSplitPositions(int count) {
        float[] positions = new float[count];
        positions[0] = 0;
        positions[count - 1] = 1;
        for (int i = 1; i < count - 1; i++) {
            positions[i] = i * 1.0f / (count - 1);
        }
        return positions;
    }


    protected SpannableString getColorStr(String[] value, int[] colorList, int[] sizeList, Typeface[] typeface) {
        // Lengths must match or an empty span string is returned; the typeface array is not
        // checked and needs at least as many entries.
        if (value == null || colorList == null || sizeList == null || value.length != colorList.length
                || value.length != sizeList.length) {
            return new SpannableString("");
        }
        StringBuilder textString = new StringBuilder();
        for (String s : value) {
            textString.append(s);
        }
        SpannableString textSpannableString = new SpannableString(textString.toString());
        int index = 0;
        for (int i = 0; i < colorList.length; i++) {
            // Searching from the previous part's end always finds part i at its own offset in the
            // concatenation, so repeated parts such as two "--" each get their own range. For
            // "7","h","30","min" the ranges are 0-1, 1-2, 2-4 and 4-7.
            index = textString.indexOf(value[i], index);
            int end = index + value[i].length();
            textSpannableString.setSpan(new ForegroundColorSpan(colorList[i]), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // AbsoluteSizeSpan with a plain int takes pixels, which is why callers pass
            // dp-converted sizes.
            textSpannableString.setSpan(new AbsoluteSizeSpan(sizeList[i]), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textSpannableString.setSpan(new CustomTypefaceSpan(typeface[i]), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = end;
        }
        return textSpannableString;
    }

    /**
     * 更新高度
     *
     * @param holder
     * @param position
     */
    protected void updateHeight(ViewHolderTheme holder, int position) {
        // Default ratio makes the content 35/33 of the item width, e.g. 990 px wide gives 1050 px
        // tall.
        updateHeight(holder, position, 33f, 35f);
    }

    /**
     * 更新高度，按宽度比例计算，不小于 MIN_HEIGHT
     */
    protected void updateHeight(ViewHolderTheme holder, int position, float dimenRatioCardMatch, float dimenRatioHeight) {
        if (holder.cons_content != null) {
            // Posted so the item has been laid out and has a width; a width of 0 yields height 0,
            // which is raised to MIN_HEIGHT.
            holder.cons_content.post(() -> {
                // The cast requires cons_content to sit directly inside a FrameLayout.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.cons_content.getLayoutParams();
                int itemViewWidth = holder.itemView.getWidth();
                int height = (int) (itemViewWidth / dimenRatioCardMatch * dimenRatioHeight);
                lp.height = height < MIN_HEIGHT ? MIN_HEIGHT : height;
                holder.cons_content.setLayoutParams(lp);

                //校正cv_full 圆角
                if (needCorrectRadius) {
                    if (holder.cv_full != null) {
                        // Radius scales with width using the same ratio, so it tracks the card
                        // size.
                        float radius = itemViewWidth / dimenRatioCardMatch * radiusRatio;
                        holder.cv_full.setRadius(radius);
                    }
                }
            });
        }
    }

    /**
     * 刷新宽度
     *
     * @param holder
     * @param position
     */
    protected void updateWeight(ViewHolderTheme holder, int position) {
        if (holder.tv_title != null) {
            // Posted for the same reason as updateHeight; the title must be inside a
            // ConstraintLayout for the cast.
            holder.tv_title.post(() -> {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.tv_title.getLayoutParams();
                // Title takes 60% of the item width, e.g. 1000 px gives 600 px.
                lp.width = (int) (holder.itemView.getWidth() / 10f * 6f);
                holder.tv_title.setLayoutParams(lp);
            });
        }
    }

    protected int dp2px(float value) {
        // The result is truncated, e.g. 13 dp at density 2.75 is 35.75, which gives 35 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    /**
     * 设置约束布局下的最大宽度
     *
     * @param v
     * @param maxWidth
     */
    protected void setMaxWidth(View v, int maxWidth) {
        if (v == null) return;
        // The cast happens before the type check, so v's params must be MarginLayoutParams; only
        // ConstraintLayout params actually get the max width.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        if (lp instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) lp;
            lp2.matchConstraintMaxWidth = maxWidth;
            v.setLayoutParams(lp);
        }
    }

    /**
     * Holder most recently bound in onBindViewHolder, replaced on each bind.
     */
    protected ViewHolderTheme mViewHolder;
}
