/*
 * Feeds a RecyclerView of measurement cards built from UserMeasuringDataBean items, in grid mode
 * (0) or waterfall mode (1). getItemViewType maps each item's type to a layout kind and adds the
 * mode times 1000. onCreateViewHolder strips the mode with % 1000 and inflates the matching
 * layout. onBindViewHolder then dispatches on the item type to one bind method per card kind:
 * weight, steps, body index, sport, and a general fallback. The mode, text size and no-data text
 * are shared fields that setMode changes together, and the bind methods read them at bind time,
 * with helpers below filling line charts, progress bars and sport summaries.
 */
package com.normevik.elink.activity.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.elink.R;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.elink.utils.UserDataBodyfatUtil;
import com.normevik.elink.views.linechart.LineChart;
import com.normevik.elink.views.linechart.LineChartBean;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.config.SportDataConfig;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.widget.MyProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class UserDataAdapter extends RecyclerView.Adapter<UserDataAdapter.UserDataViewHolder> {

    /**
     * getItemViewType gives this view type to items of type -2.
     */
    private final int FOOTER_VIEW = 99;
    private final int HEADER_VIEW = -1;
    //标题
    private final int TITLE_VIEW = 1;
    //其它数据
    private final int DATA_VIEW = 0;
    //折线图:体重/步数
    private final int DATA_VIEW_LINE_WEIGHT = 2;
    //BMI数据
    private final int DATA_VIEW_BMI = 3;
    //SportLog 数据
    private final int DATA_VIEW_LINE_SPORT = 4;
    //  GridOrLine =0  :网格
    //  GridOrLine =1  :瀑布流
    private int GridOrLine;
    /**
     * The caller's list itself is held, not a copy, so any change to it must be followed by the
     * matching RecyclerView notify call before the next layout pass.
     */
    private List<UserMeasuringDataBean> mList;
    private Context mContext;
    private OnItemClickListener listener;
    /**
     * Rebuilt on every waterfall step-chart bind and handed to that chart, so it only holds the
     * lines of the latest such bind.
     */
    private List<Integer> standardlinelist;
    /**
     * Size of the main value in status texts: 25 in grid mode, 20 otherwise, as set by the
     * constructor and setMode.
     */
    private int textSize = 20;
    /**
     * Shown when an item has no value: empty in waterfall mode, the no_data string in grid mode.
     */
    private String nodataString = "";
    /**
     * Overwritten by setBfr and setrom on every call, with 15 in waterfall mode and 10 in grid
     * mode, just before it is passed to the bar.
     */
    private int progressSize = 15;
    /**
     * Cached body-index helper, kept together with the user and weight unit it was built from so
     * that bmiItem can tell when to rebuild it.
     */
    private UserDataBodyfatUtil userDataBodyfatUtil;
    /**
     * The user and weight unit the cached helper was built with; bmiItem compares them with the
     * current user and the item's unit.
     */
    private User bodyfatUser;
    private Object bodyfatWeightUnit;
    private User user;

    /**
     * Passed to UserDataBodyfatUtil. bmiItem compares it by reference with bodyfatUser, so a new
     * User object, even an equal one, rebuilds the helper on the next body-index bind.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Encodes both the layout kind and the mode in one int. For example, a body-index item (type
     * 9) gives 3 + 1 * 1000 = 1003 in waterfall mode and 3 in grid mode. Because the mode is part
     * of the view type, RecyclerView keeps the holders of each mode in separate pools. Item types
     * with no case of their own fall to DATA_VIEW.
     */
    @Override
    public int getItemViewType(int position) {
        int type = mList.get(position).getType();
        int viewType = DATA_VIEW;
        switch (type) {
            case -2://空白填充
                viewType = FOOTER_VIEW;
                break;
            case -1://标题
                viewType = TITLE_VIEW;
                break;
            case 7://体重
            case 8://步数
                viewType = DATA_VIEW_LINE_WEIGHT;
                break;
            case 9://BMI
                viewType = DATA_VIEW_BMI;
                break;
            case 10://运动
                viewType = DATA_VIEW_LINE_SPORT;
                break;

                default:
                    viewType = DATA_VIEW;
        }

        return viewType + GridOrLine * 1000;
    }

    /**
     * @param mContext
     * @param data
     * @param model    0:网格 1:瀑布流
     */
    public UserDataAdapter(Context mContext, List<UserMeasuringDataBean> data, int model, OnItemClickListener listener) {
        this.mList = data;
        this.listener = listener;
        this.mContext = mContext;
        this.GridOrLine = model;

        // Grid mode uses the larger main value, 25 against the default 20; setMode keeps the same
        // rule.
        if (model == 0) {
            //网格
            textSize = 25;
        }

        if (model == 1) {
            nodataString = "";
        } else {
            nodataString = mContext.getResources().getString(R.string.no_data);
        }
    }


    /**
     * Called with the adapter position that was captured when the item was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Drops the mode with % 1000 (1003 becomes 3) and picks the waterfall or grid layout for that
     * kind by the current GridOrLine. Every layout goes into the same UserDataViewHolder.
     */
    @Override
    public UserDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserDataViewHolder userDataViewHolder = null;
        View view = null;
        switch (viewType % 1000) {
            case TITLE_VIEW:
                //标题
                view = LayoutInflater.from(mContext).inflate(R.layout.item_user_data_title, parent, false);
                break;
            case DATA_VIEW_LINE_WEIGHT://体重/步数
                //GridOrLine =0  :网格
                //GridOrLine =1  :瀑布流
                view = GridOrLine == 1 ? LayoutInflater.from(mContext).inflate(R.layout.item_user_data_line_chart, parent, false) : LayoutInflater.from(mContext).inflate(R.layout.item_data_grid_weight_data, parent, false);
                break;
            case DATA_VIEW_BMI:
                view = GridOrLine == 1 ? LayoutInflater.from(mContext).inflate(R.layout.item_user_data_bodyfat, parent, false) : LayoutInflater.from(mContext).inflate(R.layout.item_data_grid_bmi_data, parent, false);
                break;
            case DATA_VIEW_LINE_SPORT://运动
                view = GridOrLine == 1 ? LayoutInflater.from(mContext).inflate(R.layout.item_user_data_sport, parent, false) : LayoutInflater.from(mContext).inflate(R.layout.item_data_grid_sport, parent, false);
                break;
            // DATA_VIEW shares the default branch, so view type 99 from item type -2 also gets the
            // general card layout.
            case DATA_VIEW:
                //其它数据
            default:
                view = GridOrLine == 1 ? LayoutInflater.from(mContext).inflate(R.layout.item_user_data_card, parent, false) : LayoutInflater.from(mContext).inflate(R.layout.item_data_grid_general_data, parent, false);
                break;

        }
        userDataViewHolder = new UserDataViewHolder(view);

        return userDataViewHolder;
    }

    /**
     * 修改布局
     *
     * @param model 0:网格 1:瀑布流
     */
    public void setMode(int model) {
        // The view type encodes the mode, so holders inflated for the earlier mode are not reused.
        // The bind methods read the new mode on the next bind.
        this.GridOrLine = model;
        // Nothing is notified here, so the caller must refresh the list before the new view types
        // and texts take effect.
        textSize = model == 0 ? 25 : 20;
        nodataString = model == 1 ? "" : mContext.getResources().getString(R.string.no_data);
    }


    /**
     * Dispatches on the raw item type, not the view type: 7 weight, 8 steps, 9 body index, 10
     * sport. Titles (-1) get nothing bound, and every other type, -2 included, goes to publicItem.
     */
    @Override
    public void onBindViewHolder(UserDataViewHolder holder, int position) {
        UserMeasuringDataBean bean = mList.get(position);
        try {
            switch (bean.getType()) {
                case 7:
                    weightItem(holder, bean, position);
                    //体重
                    break;
                case 8:
                    stepItem(holder, bean, position);
                    //步数
                    break;
                case 9:
                    bmiItem(holder, bean, position);
                    break;
                case 10:
                    sportItem(holder, bean, position);
                    break;
                case -1:

                    break;
                default:
                    publicItem(holder, bean, position);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(e.getMessage());
        }
    }

    /**
     * 体重 绑定对应的数据
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void weightItem(UserDataViewHolder holder, UserMeasuringDataBean bean, int position) {
        // The chart needs at least two records; with a null list or a single record it is hidden.
        if (bean.getList() != null && bean.getList().size() > 1) {
            holder.lineChart.setVisibility(View.VISIBLE);
            // isLine is false for weight and true for steps; the flag only reaches
            // setStandardLineColor.
            showWeightLineChart(bean.getList(), holder.lineChart, R.color.user_data_weight, false);
        } else {
            holder.lineChart.setVisibility(View.GONE);
        }


        // Grid mode hides the icon but still loads the grid image into it.
        if (GridOrLine == 1) {
            holder.img_item_user_data_ic.setVisibility(View.VISIBLE);
            holder.img_item_user_data_ic.setImageResource(bean.getImage());

        } else {

            holder.img_item_user_data_ic.setVisibility(View.GONE);
            holder.img_item_user_data_ic.setImageResource(bean.getGridImage());
        }


        holder.tv_item_user_data_title.setText(bean.getTitle());
        holder.tv_item_user_data_hint.setText(bean.getTime());
        // getData() must not be null here. A null throws, which onBindViewHolder catches, leaving
        // the rest of this item unbound; an empty value shows the no-data text.
        if (bean.getData().isEmpty()) {
            holder.tv_item_user_data_status.setText(nodataString);
        } else {
            SpannableString spannableString = TextUtils.setTitleText(mContext, bean.getData(), ContextCompat.getColor(mContext, R.color.blackTextColor), textSize, bean.getUnit(), ContextCompat.getColor(mContext, R.color.grayTextColor), 12, true, false);
            holder.tv_item_user_data_status.setText(spannableString);
        }

        // The lambda captures the position passed to this bind, so if items move without a rebind,
        // the listener reports the old position.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);

            }
        });
    }

    /**
     * 步数  绑定对应的数据
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void stepItem(UserDataViewHolder holder, UserMeasuringDataBean bean, int position) {
        // Same shape as weightItem, except the chart gets isLine true and the unit is the
        // frame_data_step string instead of the bean's unit.
        if (bean.getList() != null && bean.getList().size() > 1) {
            holder.lineChart.setVisibility(View.VISIBLE);
            showStepLineChart(bean.getList(), holder.lineChart, R.color.user_data_step_count, true);
        } else {
            holder.lineChart.setVisibility(View.GONE);
        }


        if (GridOrLine == 1) {
            holder.img_item_user_data_ic.setVisibility(View.VISIBLE);
            holder.img_item_user_data_ic.setImageResource(bean.getImage());

        } else {

            holder.img_item_user_data_ic.setVisibility(View.GONE);
            holder.img_item_user_data_ic.setImageResource(bean.getGridImage());
        }

        holder.tv_item_user_data_title.setText(bean.getTitle());
        holder.tv_item_user_data_hint.setText(bean.getTime());
        if (bean.getData().isEmpty()) {
            holder.tv_item_user_data_status.setText(nodataString);
        } else {
            SpannableString spannableString = TextUtils.setTitleText(mContext, bean.getData(), mContext.getResources().getColor(R.color.blackTextColor), textSize, mContext.getResources().getString(R.string.frame_data_step), mContext.getResources().getColor(R.color.grayTextColor), 12, true, false);
            holder.tv_item_user_data_status.setText(spannableString);
        }

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);

            }
        });
    }


    /**
     * 运动 绑定对应的数据
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void sportItem(UserDataViewHolder holder, UserMeasuringDataBean bean, int position) {

        // Unlike the weight and step cards, the icon is never hidden here; it is only switched
        // between the waterfall and grid image.
        if (GridOrLine == 1) {
            holder.img_item_user_data_ic.setImageResource(bean.getImage());

        } else {

            holder.img_item_user_data_ic.setImageResource(bean.getGridImage());
        }

        holder.tv_item_user_data_title.setText(bean.getTitle());
        // A null record means there is no sport entry: the else branch shows the data_sport_tip
        // hint and hides the step row.
        WatchRecord watchRecord = bean.getWatchRecord();
        if (watchRecord != null) {
            holder.ll_step.setVisibility(View.VISIBLE);
            // Reset to the no-data text first. Only the first column's value, when present,
            // overwrites it with a formatted main value.
            holder.tv_item_user_data_status.setText(nodataString);

            // res[1] and res[2] pick which value each of the two columns shows: 1 calories, 2
            // distance, 3 heart rate, 4 steps, 5 jump count, each with its own icon.
            int[] res = getImageRes(watchRecord.getRunType());
            holder.tv_step_1.setCompoundDrawablesWithIntrinsicBounds(getSportDataTypeImg(res[1]), 0, 0, 0);
            if (res[1] == 2) {
                //公里
                if (!android.text.TextUtils.isEmpty(watchRecord.getRunLength())) {
                    //转成 km
                    String kmcount = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(watchRecord.getRunLength()) / 1000.0);
                    SpannableString spannableString = TextUtils.setTitleText(mContext, kmcount, mContext.getResources().getColor(R.color.blackTextColor), 24, "km", true);
                    holder.tv_item_user_data_status.setText(spannableString);

                    holder.tv_step_1.setText(String.format("%skm", kmcount));
                } else {
                    holder.tv_step_1.setText("--");

                }

            } else if (res[1] == 1) {
                //卡路里
                if (!android.text.TextUtils.isEmpty(watchRecord.getRunCalories())) {
                    // Calories are divided by 1000 and kept with no decimals, so "250000" gives
                    // 250 Kcal.
                    String luliic = UnitUtils.getHoldDecimalNotRounding(0, Float.parseFloat(watchRecord.getRunCalories()) / 1000);
                    SpannableString spannableString = TextUtils.setTitleText(mContext, luliic, mContext.getResources().getColor(R.color.blackTextColor), 24, "Kcal", true);
                    holder.tv_item_user_data_status.setText(spannableString);

                    holder.tv_step_1.setText(String.format("%s Kcal", luliic));
                } else {
                    holder.tv_step_1.setText("--");

                }

            } else if (res[1] == 3) {
                //心率
                if (null != watchRecord.getHeartRate()) {

                    // Heart rate and step counts are shown as stored, with no scaling.
                    String step = String.valueOf(watchRecord.getHeartRate());
                    SpannableString spannableString = TextUtils.setTitleText(mContext, step, mContext.getResources().getColor(R.color.blackTextColor), 24, "bpm", true);
                    holder.tv_item_user_data_status.setText(spannableString);

                    holder.tv_step_1.setText(String.format("%s bpm", step));
                } else {
                    holder.tv_step_1.setText("--");

                }

            } else if (res[1] == 4) {
                //步数
                if (null != watchRecord.getStepNumber()) {
                    String step = String.valueOf(watchRecord.getStepNumber());
                    // Steps carry no unit in the main value; the jump case below uses the
                    // user_data_ge string as its unit.
                    SpannableString spannableString = TextUtils.setTitleText(mContext, step, mContext.getResources().getColor(R.color.blackTextColor), 24, "", true);
                    holder.tv_item_user_data_status.setText(spannableString);

                    holder.tv_step_1.setText(String.format("%s", step));

                } else {
                    holder.tv_step_1.setText("--");

                }

            } else if (res[1] == 5) {
                //跳跃个数
                if (null != watchRecord.getStepNumber()) {
                    String step = String.valueOf(watchRecord.getStepNumber());
                    String unint = mContext.getResources().getString(R.string.user_data_ge);
                    SpannableString spannableString = TextUtils.setTitleText(mContext, step, mContext.getResources().getColor(R.color.blackTextColor), 24, unint, true);
                    holder.tv_item_user_data_status.setText(spannableString);

                    holder.tv_step_1.setText(String.format("%s %s", step, unint));

                } else {
                    holder.tv_step_1.setText("--");

                }

            }
            // The second column repeats the same five cases but only fills tv_step_2; the main
            // value in the status text comes from the first column alone.
            holder.tv_step_2.setCompoundDrawablesWithIntrinsicBounds(getSportDataTypeImg(res[2]), 0, 0, 0);
            if (res[2] == 2) {
                if (!android.text.TextUtils.isEmpty(watchRecord.getRunLength())) {
                    String kmcount = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(watchRecord.getRunLength()) / 1000.0);
                    holder.tv_step_2.setText(String.format("%skm", kmcount));
                } else {
                    holder.tv_step_2.setText("--");

                }

            } else if (res[2] == 1) {
                if (!android.text.TextUtils.isEmpty(watchRecord.getRunCalories())) {
                    String calorie = UnitUtils.getHoldDecimalNotRounding(0, Float.parseFloat(watchRecord.getRunCalories()) / 1000);
                    holder.tv_step_2.setText(String.format("%s Kcal", calorie));
                } else {
                    holder.tv_step_2.setText("--");

                }

            } else if (res[2] == 3) {
                //心率
                if (null != watchRecord.getHeartRate()) {
                    holder.tv_step_2.setText(String.format("%s bpm", watchRecord.getHeartRate()));

                } else {
                    holder.tv_step_2.setText("--");

                }

            } else if (res[2] == 4) {
                //步数
                if (null != watchRecord.getStepNumber()) {
                    holder.tv_step_2.setText(String.format("%s", watchRecord.getStepNumber()));

                } else {
                    holder.tv_step_2.setText("--");

                }

            } else if (res[2] == 5) {
                //跳跃个数
                if (null != watchRecord.getStepNumber()) {
                    holder.tv_step_2.setText(String.format("%s %s", watchRecord.getStepNumber(), mContext.getString(R.string.user_data_ge)));

                } else {
                    holder.tv_step_2.setText("--");

                }

            }
            holder.tv_item_user_data_hint.setText(bean.getTime() + " ");
            // parseInt throws on a null or non-numeric unit, which skips the rest of this method,
            // including the click listener. The time text is shown only when the unit is 0.
            if (Integer.parseInt(watchRecord.getRunTimeUnit()) == 0) {
                // Run time is parsed as a float and formatted by TimeUtil.getSportTime; a null or
                // non-numeric value throws just like the unit check above.
                float time = Float.parseFloat(watchRecord.getRunTime());
                holder.tv_step_time.setText(TimeUtil.getSportTime(time));


            } else {
                holder.tv_step_time.setText("");
            }
            // Only grid mode clears the status text's compound drawables when a record exists. In
            // waterfall mode they are left as the layout or an earlier bind set them.
            if (GridOrLine == 0) {
                holder.tv_item_user_data_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        } else {
            holder.tv_item_user_data_hint.setText(mContext.getResources().getString(R.string.data_sport_tip));
            holder.tv_item_user_data_status.setText(nodataString);
            holder.tv_item_user_data_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.ll_step.setVisibility(View.GONE);

        }
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);

            }
        });
    }

    /**
     * BMI数据 绑定对应的数据
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void bmiItem(UserDataViewHolder holder, UserMeasuringDataBean bean, int position) {

        // A missing body index hides all three bars; the title, hint and status text below are
        // still bound.
        if (bean.getUserDataBodyindex() == null) {
            holder.rom.setVisibility(View.GONE);
            holder.bmi.setVisibility(View.GONE);
            holder.bfr.setVisibility(View.GONE);
        } else {
            holder.rom.setVisibility(View.VISIBLE);
            holder.bmi.setVisibility(View.VISIBLE);
            holder.bfr.setVisibility(View.VISIBLE);
            // Rebuilt whenever the user or the weight unit differs from those it was built with.
            Object weightUnit = bean.getUserDataBodyindex().getWeightUnit();
            // The user is compared by reference and the unit with Objects.equals. Binds with the
            // same user object and an equal unit reuse the helper.
            if (userDataBodyfatUtil == null || bodyfatUser != user || !Objects.equals(bodyfatWeightUnit, weightUnit)) {
                userDataBodyfatUtil = new UserDataBodyfatUtil(mContext, bean.getUserDataBodyindex().getWeightUnit(), user);
                bodyfatUser = user;
                bodyfatWeightUnit = weightUnit;
            }

            try {
                // Each bar is colored by ScheduleViewBeanUtil from its value and a list built from
                // its parsed interval string. The first argument to getList is 3 for muscle rate,
                // 1 for BMI and 2 for body fat, and the bar maxima passed are 100, 70 and 100.
                setrom(holder, bean.getUserDataBodyindex().getRom(), "%", 100, ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getUserDataBodyindex().getRom(), userDataBodyfatUtil.getList(3, 0, getSection(bean.getUserDataBodyindex().getRomInterval()))));
                setBmi(holder, bean.getUserDataBodyindex().getBmi(), " ", 70, ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getUserDataBodyindex().getBmi(), userDataBodyfatUtil.getList(1, 0, getSection(bean.getUserDataBodyindex().getBmiInterval()))));
                setBfr(holder, bean.getUserDataBodyindex().getBfr(), "%", 100, ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getUserDataBodyindex().getBfr(), userDataBodyfatUtil.getList(2, 0, getSection(bean.getUserDataBodyindex().getBfrInterval()))));


            } catch (Exception e) {
                e.printStackTrace();

            }


        }

        // In waterfall mode the status text is the empty no-data string and the bars carry the
        // values; in grid mode it shows the item's data with BMI as its unit.
        if (GridOrLine == 1) {
            holder.tv_item_user_data_status.setText(nodataString);

            holder.img_item_user_data_ic.setImageResource(bean.getImage());

        } else {

            SpannableString spannableString = TextUtils.setTitleText(mContext, bean.getData(), mContext.getResources().getColor(R.color.blackTextColor), textSize, "BMI", mContext.getResources().getColor(R.color.grayTextColor), 12, true, false);
            holder.tv_item_user_data_status.setText(spannableString);
            holder.img_item_user_data_ic.setImageResource(bean.getGridImage());
        }

        holder.tv_item_user_data_title.setText(bean.getTitle());
        holder.tv_item_user_data_hint.setText(bean.getTime());
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);

            }
        });
    }

    //其它数据 绑定对应的数据
    private void publicItem(UserDataViewHolder holder, UserMeasuringDataBean bean, int position) {

        if (GridOrLine == 1) {
            holder.img_item_user_data_ic.setImageResource(bean.getImage());

        } else {

            holder.img_item_user_data_ic.setImageResource(bean.getGridImage());
        }

        holder.tv_item_user_data_title.setText(bean.getTitle());
        holder.tv_item_user_data_hint.setText(bean.getTime());
        // Unlike weightItem and stepItem, a null data value is handled here and shows the no-data
        // text.
        if (bean.getData() == null || bean.getData().isEmpty()) {
            holder.tv_item_user_data_status.setText(nodataString);

        } else {
            SpannableString spannableString = TextUtils.setTitleText(mContext, bean.getData(), ContextCompat.getColor(mContext, R.color.blackTextColor), textSize, bean.getUnit(), ContextCompat.getColor(mContext, R.color.grayTextColor), 12, true, false);
            holder.tv_item_user_data_status.setText(spannableString);

        }
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every item, including titles and type -2 fillers.
        return mList.size();
    }

    /**
     * One holder serves every layout. findViewById returns null for ids a layout lacks, so each
     * bind method may only touch views present in its kind's layouts. A missing view throws on
     * first use, which onBindViewHolder catches.
     */
    static class UserDataViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img_item_user_data_ic;
        private final TextView tv_item_user_data_title;
        private final TextView tv_item_user_data_hint;
        private final TextView tv_item_user_data_status;
        private final TextView tv_item_data_title;
        private final TextView tv_step_time;
        private final TextView tv_step_1;
        private final TextView tv_step_2;
        private final LineChart lineChart;
        private final LinearLayout ll_step;
        private MyProgressBar bmi;
        private MyProgressBar bfr;
        private MyProgressBar rom;

        UserDataViewHolder(View convertView) {
            super(convertView);
            img_item_user_data_ic = convertView.findViewById(R.id.img_item_user_data_ic);
            tv_item_user_data_title = convertView.findViewById(R.id.tv_item_user_data_title);
            tv_item_user_data_hint = convertView.findViewById(R.id.tv_item_user_data_hint);
            tv_item_user_data_status = convertView.findViewById(R.id.tv_item_user_data_status);
            tv_item_data_title = convertView.findViewById(R.id.tv_item_data_title);
            tv_step_time = convertView.findViewById(R.id.tv_step_time);
            tv_step_1 = convertView.findViewById(R.id.tv_step_1);
            tv_step_2 = convertView.findViewById(R.id.tv_step_2);
            lineChart = convertView.findViewById(R.id.linechart);
            ll_step = convertView.findViewById(R.id.ll_step);
            // The casts assume these ids, where present, are MyProgressBar views; in layouts
            // without them the fields stay null.
            bmi = (MyProgressBar) convertView.findViewById(R.id.pb_item_user_data_bmi);
            bfr = (MyProgressBar) convertView.findViewById(R.id.pb_item_user_data_bfr);
            rom = (MyProgressBar) convertView.findViewById(R.id.pb_item_user_data_rom);

        }
    }


    /**
     * bmi
     *
     * @param value 值
     * @param unit  显示的单位
     * @param color 颜色
     */
    private void setBmi(UserDataViewHolder viewholder, Float value, String unit, int max, int color) {


        // BMI always uses size 15 and never calls setLine, unlike setBfr and setrom, so its line
        // setting stays whatever the bar already had.
        viewholder.bmi.set(mContext.getString(R.string.body_fat_scale_bmi_title), value, unit, 15, max, ContextCompat.getColor(mContext, R.color.blackTextColor), color, ContextCompat.getColor(mContext, R.color.publicDividerBg), ContextCompat.getColor(mContext, R.color.lightGrayTextColor));

    }

    /**
     * 体脂率
     *
     * @param value 值
     * @param unit  显示的单位
     * @param color 颜色
     */
    private void setBfr(UserDataViewHolder viewholder, Float value, String unit, int max, int color) {
        // Waterfall mode calls setLine(false) with size 15, grid mode setLine(true) with size 10;
        // the shared progressSize is read at once by the set call below.
        if (GridOrLine == 1) {
            viewholder.bfr.setLine(false);
            progressSize = 15;
        } else {
            viewholder.bfr.setLine(true);
            progressSize = 10;
        }
        viewholder.bfr.set(mContext.getString(R.string.frame_data_body_index_bfr), value, unit, progressSize, max, ContextCompat.getColor(mContext, R.color.blackTextColor), color, ContextCompat.getColor(mContext, R.color.publicDividerBg), ContextCompat.getColor(mContext, R.color.lightGrayTextColor));
    }

    /**
     * 肌肉率
     *
     * @param value 值
     * @param unit  显示的单位
     * @param color 颜色
     */
    private void setrom(UserDataViewHolder viewholder, Float value, String unit, int max, int color) {
        // Same mode rule as setBfr: setLine(false) and size 15 in waterfall mode, setLine(true)
        // and size 10 in grid mode.
        if (GridOrLine == 1) {
            viewholder.rom.setLine(false);
            progressSize = 15;


        } else {
            viewholder.rom.setLine(true);
            progressSize = 10;

        }
        viewholder.rom.set(mContext.getString(R.string.frame_data_body_index_muscle_rate), value, unit, progressSize, max, ContextCompat.getColor(mContext, R.color.blackTextColor), color, ContextCompat.getColor(mContext, R.color.publicDividerBg), ContextCompat.getColor(mContext, R.color.lightGrayTextColor));
    }

    /**
     * Parses a comma-separated interval string into floats, so "18.5,24,28" gives {18.5, 24.0,
     * 28.0}. A null string returns null, which is passed on to getList as is. A non-numeric part
     * throws NumberFormatException, caught in bmiItem.
     */
    private float[] getSection(String v) {
        if (v == null) {
            return null;
        }
        String[] strs = v.split(",");
        float[] fs = new float[strs.length];
        for (int i = 0; i < strs.length; i++) {
            fs[i] = Float.valueOf(strs[i]);
        }
        return fs;
    }

    /**
     * 显示  体重 的折线图
     */
    private void showWeightLineChart(List<UserDataWeight> weightList, LineChart lineChart, @ColorRes int color_id, boolean isLine) {
        // Waterfall mode passes every record but sets a window of 7 points; grid mode passes at
        // most the first three records, with a window of 3.
        int showSize = 7;
        int color = ContextCompat.getColor(mContext, color_id);

        //标准线的颜色,如果是由动画的
        lineChart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), isLine);
        //坐标点 原点与画布一起移动的颜色,不管帧
        lineChart.setPointColorBig(color);
        //坐标点 原点的颜色
        lineChart.setPointColor(color);
        //线的颜色
        lineChart.setLineColor(color);
        //坐标点 原点--边的颜色
        lineChart.setPointRimColor(0xffffffff);
        //底部字体的颜色
        lineChart.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
        int listSize = weightList.size();
        if (GridOrLine == 1) {
            lineChart.setShowSize(showSize);
            lineChart.setDataTextSize(7);
            lineChart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.publicDividerBg));
        } else {
            //网格模式最多显示 3 个点
            listSize = listSize >= 3 ? 3 : listSize;

            //设置下面时间的字体大小
            lineChart.setDataTextSize(5);
            lineChart.setShowSize(3);
            lineChart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.white));
        }


        int max = 0;

        List<LineChartBean> list = new ArrayList<>();
        for (int i = 0; i < listSize; i++) {
            UserDataWeight weight = weightList.get(i);

            // Weight standard is stored in thousandths, so 65300 gives 65.3 after the division;
            // max keeps only the whole part, 65, of the largest value.
            float v = weight.getWeightStandard().intValue() / 1000f;
            if (v > max) {
                max = (int) v;
            }

            // Inserting at index 0 reverses the order, so records [A, B, C] become chart points
            // [C, B, A] and the first input record is plotted last.
            list.add(0, new LineChartBean(weight.getUploadTime(), v, weight.getWeight(), UnitUtil.weightUnitToString(weight.getWeightUnit())));
        }


        //重量的最大值
        max = max + 30;

        // The range top is the largest whole value plus 30, so 65 becomes 95, with 0 as the
        // bottom.
        lineChart.setValueRange(max, 0);

        //绑定数据,开始动画
        lineChart.setList(list);
    }


    /**
     * 显示  步数 的折线图
     */
    private void showStepLineChart(List<WatchRecord> list, LineChart lineChart, @ColorRes int color_id, boolean isLine) {
        // Mirrors showWeightLineChart for step records, with three differences: grid mode clears
        // the standard lines, waterfall mode rebuilds them from the largest count, and the range
        // top is the largest count plus 100.
        int color = ContextCompat.getColor(mContext, color_id);

        //标准线的颜色,如果是由动画的
        lineChart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), isLine);
        //坐标点 原点与画布一起移动的颜色,不管帧
        lineChart.setPointColorBig(color);
        //坐标点 原点的颜色
        lineChart.setPointColor(color);
        //线的颜色
        lineChart.setLineColor(color);
        //坐标点 原点--边的颜色
        lineChart.setPointRimColor(0xffffffff);
        //底部字体的颜色
        lineChart.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
        int listSize = list.size();
        if (GridOrLine == 1) {
            lineChart.setDataTextSize(7);
            lineChart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.publicDividerBg));
            lineChart.setShowSize(7);
        } else {
            //网格模式最多显示 3 个点
            listSize = listSize > 3 ? 3 : listSize;

            //设置下面时间的字体大小
            lineChart.setDataTextSize(5);
            lineChart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.white));
            lineChart.setShowSize(3);
            // Grid mode shows no standard lines; standardlinelist itself is left as it was.
            lineChart.setStandardLineList(null);
        }

        List<LineChartBean> data = new ArrayList<>();
        int max = 0;

        for (int i = 0; i < listSize; i++) {
            WatchRecord watchRecord = list.get(i);
            // Steps are plotted unscaled; the label is the count as text with the
            // user_data_step_unit string as its unit.
            int v = watchRecord.getStepNumber();

            if (v > max) {
                max = v;
            }
            // Also inserted at index 0, so the points run in the reverse of the input order.
            data.add(0, new LineChartBean(watchRecord.getUploadTime(), v, v + "", mContext.getString(R.string.user_data_step_unit)));
        }

        if (GridOrLine == 1) {
            // The standard lines are rebuilt from the max of each waterfall bind. For example, a
            // max of 9000 gives v = 3000 and lines at 3000, 6000 and 9100. Integer division
            // truncates, so a max of 100 gives 33, 66 and 199.
            standardlinelist = new ArrayList<>();
            int v = max / 3;
            standardlinelist.add(v);
            standardlinelist.add(v * 2);
            standardlinelist.add(v * 3 + 100);
            lineChart.setStandardLineList(standardlinelist);
        }

        //步数的最大值
        max = max + 100;

        // A largest count of 9000 gives a range from 0 to 9100, which matches the top standard
        // line built above.
        lineChart.setValueRange(max, 0);

        //绑定数据,开始动画
        lineChart.setList(data);


    }

    /**
     * 运动记录
     *
     * @return [0]:运动图标 [1]:第一项数据类型 [2]:第二项数据类型
     */

    private int[] getImageRes(int runType) {

        // Returns [icon, first column, second column]. Run types 1, 2 and 13 show distance then
        // steps; 4 and 15 steps then calories; 18 jumps then calories. Every other type, unknown
        // ones included, shows calories then heart rate.
        int[] res = new int[3];
        // The map is loaded on the first call and reused by every later bind.
        if (mSportTypeLogoMap == null) {
            mSportTypeLogoMap = SportDataConfig.getSportTypeLogoMap();
        }
        Integer integer = mSportTypeLogoMap.get(runType);
        // A run type missing from the map gets the other-sport drawable.
        res[0] = integer == null ? R.drawable.watch_activity_allmotio_other_sport : integer;

        switch (runType) {
            case 1:
                res[1] = 2;
                res[2] = 4;
                break;
            case 2:
                res[1] = 2;
                res[2] = 4;
                break;
            case 3:
                res[1] = 1;
                res[2] = 3;
                break;
            case 4:
                res[1] = 4;
                res[2] = 1;
                break;
            case 5:
                res[1] = 1;
                res[2] = 3;
                break;
            case 6:
                res[1] = 1;
                res[2] = 3;
                break;
            case 7:
                res[1] = 1;
                res[2] = 3;
                break;
            case 8:
                res[1] = 1;
                res[2] = 3;
                break;
            case 9:
                res[1] = 1;
                res[2] = 3;
                break;
            case 10:
                res[1] = 1;
                res[2] = 3;
                break;
            case 11:
                res[1] = 1;
                res[2] = 3;
                break;
            case 12:
                res[1] = 1;
                res[2] = 3;
                break;
            case 13:
                res[1] = 2;
                res[2] = 4;
                break;
            case 14:
                res[1] = 1;
                res[2] = 3;
                break;
            case 15:
                res[1] = 4;
                res[2] = 1;
                break;
            case 16:
                res[1] = 1;
                res[2] = 3;
                break;
            case 17:
                res[1] = 1;
                res[2] = 3;
                break;
            case 18:
                res[1] = 5;
                res[2] = 1;
                break;
            case 19:
                res[1] = 1;
                res[2] = 3;
                break;
            case 20:
                res[1] = 1;
                res[2] = 3;
                break;
            case 21:
                res[1] = 1;
                res[2] = 3;
                break;
            case 22:
                res[1] = 1;
                res[2] = 3;
                break;
            case 23:
                res[1] = 1;
                res[2] = 3;
                break;

            default:
                res[1] = 1;
                res[2] = 3;
                break;

        }

        return res;
    }


    /**
     * Maps a column code to its icon. Any code outside 1 to 5 gives 0, which
     * setCompoundDrawablesWithIntrinsicBounds treats as no drawable.
     */
    private int getSportDataTypeImg(int type) {
        int resid = 0;

        switch (type) {
            case 1:
                //卡路里
                //返回卡路里 icon;
                resid = R.drawable.watch_activity_allmotion_kcal_ic;
                break;
            case 2:
                //公里
                //返回公里 icon;
                resid = R.drawable.watch_activity_allmotion_km_ic;
                break;
            case 3:
                //心率
                //返回心率 icon;
                resid = R.drawable.watch_activity_allmotion_hr_ic;
                break;
            case 4:
                //步数
                //返回步数 icon;
                resid = R.drawable.watch_activity_allmotion_steps_ic;
                break;
            case 5:
                //跳跃个数
                //返回跳跃个数 icon;
                resid = R.drawable.aicare_cid_0x003e_62_jump_pcs_ic;
                break;
            default:
                resid = 0;
                break;

        }

        return resid;
    }


    /**
     * Filled lazily by getImageRes from SportDataConfig, and null until the first sport bind.
     */
    private Map<Integer, Integer> mSportTypeLogoMap;

    /**
     * Rounds to two decimals through a string, formatted with Locale.US so the separator is a dot
     * that Float.parseFloat accepts. For example, 3.14159 gives "3.14", and 2.5 gives "2.50",
     * which becomes "2.5" after the float round trip.
     */
    private String decimal(double source) {

        String s = String.format(Locale.US, "%.2f", source);
        return String.valueOf(Float.parseFloat(s));
    }
}
