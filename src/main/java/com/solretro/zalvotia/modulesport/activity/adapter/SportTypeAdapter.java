/*
 * Turns each WatchRecord into a card showing its sport name, upload time, duration, type icon and
 * two metric slots. getImageRes maps the run type to a logo and two metric codes.
 * getSportDataTypeImg turns each code into a small icon. onBindViewHolder then fills each slot's
 * value and unit according to its code: 1 calories, 2 distance, 3 heart rate, 4 steps, 5 count. A
 * non-zero whoShow hides cards of other run types, and taps on a card are passed to
 * OnItemClickListener.
 */
package com.solretro.zalvotia.modulesport.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.utils.SportDataUtil;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.config.SportDataConfig;
import com.normevik.modulebase.utils.UnitUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SportTypeAdapter extends RecyclerView.Adapter<SportTypeAdapter.ViewHolder> {


    private Context mContext;
    private List<WatchRecord> watchRecordList;
    private OnItemClickListener onItemClickListener;

    /**
     * This placeholder is shown wherever a value is missing, zero or not applicable.
     */
    private String mNoData = "--";
    private Map<Integer, Integer> mSportTypeNameMap;
    private Map<Integer, Integer> mSportTypeLogoMap;
    /**
     * A value of 0 shows every card; any other value shows only cards whose run type equals it.
     */
    private int whoShow;
    private String mBpmUnit;
    private String mKmUnit;
    private String mKcalUnit;

    public SportTypeAdapter(Context context, List<WatchRecord> watchRecords, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.watchRecordList = watchRecords;
        this.onItemClickListener = onItemClickListener;
        whoShow = 0;
        // The lookup maps and unit strings are loaded once per adapter instance and reused for
        // every bind.
        mSportTypeNameMap = SportDataConfig.getSportTypeNameMap();
        mSportTypeLogoMap = SportDataConfig.getSportTypeLogoMap();
        mBpmUnit = mContext.getString(R.string.zalvotia_path_particle_heart_uint);
        mKmUnit = mContext.getString(R.string.zalvotia_path_particle_distance_uint);
        mKcalUnit = mContext.getString(R.string.zalvotia_path_particle_kcal_uint);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.zalvotia_path_particle_adapter_sport_type, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        WatchRecord watchRecord = watchRecordList.get(position);
        // 运动类型 转换成对应的图片和名字
        Integer sportType = mSportTypeNameMap.get(watchRecord.getRunType());
        if (null == sportType) {
            sportType = R.string.type_other;
        }

        holder.tv_time.setText(SportDataUtil.getSportTimeDay(watchRecord.getUploadTime()));
        // Passing an int makes setText treat it as a string resource id, so the map values must be
        // string resources.
        holder.tv_value.setText((sportType));

        // Parsing throws if the unit or run time is not numeric. Duration text is shown only when
        // the unit is 0; otherwise the placeholder replaces a recycled row's duration.
        if (Integer.parseInt(watchRecord.getRunTimeUnit()) == 0) {
            float f = Float.parseFloat(watchRecord.getRunTime());
            holder.tv_sport_time.setText(SportDataUtil.getSportTime(f));
        } else {
            holder.tv_sport_time.setText(mNoData);
        }


        // Index 0 of the array is the logo, index 1 is the code for the first slot and index 2 is
        // the code for the second slot.
        int[] imageRes = getImageRes(watchRecord.getRunType());
        // Hidden cards still count in getItemCount and keep their list position; only their inner
        // layout collapses.
        if (whoShow == 0 || whoShow == watchRecord.getRunType()) {
            holder.ll_sport_type.setVisibility(View.VISIBLE);
            // 根据运动的类型，选择要显示的内容
            holder.iv_type_icon.setImageResource(imageRes[0]);
            holder.tv_sport_step.setCompoundDrawablesWithIntrinsicBounds(getSportDataTypeImg(imageRes[1]), 0, 0, 0);
            holder.tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(getSportDataTypeImg(imageRes[2]), 0, 0, 0);

            // A null heart rate or step count becomes 0, and a 0 value is then treated as missing,
            // so the slot shows the placeholder.
            int rate = watchRecord.getHeartRate() == null ? 0 : watchRecord.getHeartRate();
            int step = watchRecord.getStepNumber() == null ? 0 : watchRecord.getStepNumber();
            // Each slot starts as the placeholder with no unit. A branch sets the unit even when
            // the value is absent, so a card can show, for example, "-- km" with the unit still
            // present.
            String tvStepText = mNoData;
            String tvStepUnit = "";
            // For distance, runLength is divided by 1000 and formatted to two decimals through
            // UnitUtils. For example, "5230" becomes 5.23 followed by the distance unit.
            if (imageRes[1] == 2){
                String runLength = watchRecord.getRunLength();
                tvStepUnit = mKmUnit;

                if (!TextUtils.isEmpty(runLength)) {
                    tvStepText = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(runLength) / 1000.0);
                    // The combined text set here is overwritten by the final setText once both
                    // slots are built.
                    holder.tv_sport_step.setText(String.format("%s %s", UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(runLength) / 1000.0), mKmUnit));
                }
            }else if (imageRes[1] == 1){
                String runCalories = watchRecord.getRunCalories();
                tvStepUnit = mKcalUnit;
                if (!TextUtils.isEmpty(runCalories)) {
                    // For calories, runCalories is divided by 1000 and formatted with no decimals.
                    // For example, "250000" shows as 250 followed by the kcal unit.
                    tvStepText = UnitUtils.getHoldDecimalNotRounding(0,Float.parseFloat(runCalories)/1000);
                }

            }else if (imageRes[1] == 3){
                tvStepUnit = mBpmUnit;
                if (rate != 0){
                    tvStepText = String.valueOf(rate);
                }
            }else if (imageRes[1] == 4){
                // Step counts get no unit text, while code 5 shows the same step value with the
                // count unit.
                if (step != 0){
                    tvStepText = String.valueOf(step);
                }
            }else if (imageRes[1] == 5){
                tvStepUnit = mContext.getResources().getString(R.string.user_data_ge);
                if (step != 0){
                    tvStepText = String.valueOf(step);
                }
            }

            // The second slot follows the same code scheme as the first, using its own placeholder
            // and unit.
            String tvKcalText = mNoData;
            String tvKcalUnit = "";
            if (imageRes[2] == 2){
                String runLength = watchRecord.getRunLength();
                tvKcalUnit = mKmUnit;
                if (!TextUtils.isEmpty(runLength)) {
                    tvKcalText = UnitUtils.getHoldDecimalNotRounding(2,Float.parseFloat(watchRecord.getRunCalories())/1000);
                }

            }else if (imageRes[2] == 1){
                tvKcalUnit = mKcalUnit;
                if (!TextUtils.isEmpty(watchRecord.getRunCalories())) {
                    tvKcalText = UnitUtils.getHoldDecimalNotRounding(0,Float.parseFloat(watchRecord.getRunCalories())/1000);
                }

            }else if (imageRes[2] == 3){
                tvKcalUnit = mBpmUnit;
                if (rate != 0){
                    tvKcalText = String.valueOf(rate);
                }
            }else if (imageRes[2] == 4){
                if (step != 0){
                    tvKcalText = String.valueOf(step);
                }
            }else if (imageRes[2] == 5){
                tvKcalUnit = mContext.getResources().getString(R.string.user_data_ge);
                if (step != 0) {
                    tvKcalText = String.valueOf(step);
                }
            }
            // Both slots are always written together here, so a recycled card never keeps values
            // from an earlier record.
            holder.tv_sport_step.setText(String.format("%s %s",tvStepText ,tvStepUnit));
            holder.tv_sport_kcal.setText(String.format("%s %s",tvKcalText,tvKcalUnit));

        }else{
            // Because the visible branch sets VISIBLE again, a recycled card that was hidden
            // reappears whenever a later bind matches the filter.
            holder.ll_sport_type.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind and captures this bind's record. With a null
        // listener the tap does nothing.
        holder.ll_sport_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(watchRecord);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return watchRecordList.size();
    }

    public void setWatchRecordList(List<WatchRecord> watchRecords) {
        this.watchRecordList = watchRecords;
        notifyDataSetChanged();
    }

    /**
     * Rounds to two decimals by formatting with a US locale and parsing the text back. For
     * example, 1.236 becomes "1.24" and then 1.24f.
     */
    private float decimal(double input) {
        return Float.parseFloat(String.format(Locale.US, "%.2f",input));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_type_icon;
        private TextView tv_value;
        private TextView tv_time;
        private TextView tv_sport_time;
        private TextView tv_sport_step;
        private TextView tv_sport_kcal;
        private LinearLayout ll_sport_type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_type_icon = itemView.findViewById(R.id.iv_type_icon);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_sport_time = itemView.findViewById(R.id.tv_sport_time);
            tv_sport_step = itemView.findViewById(R.id.tv_sport_step);
            tv_sport_kcal = itemView.findViewById(R.id.tv_sport_kcal);
            ll_sport_type = itemView.findViewById(R.id.ll_sport_type);
        }
    }

    /**
     * Receives the record of the tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(WatchRecord watchRecord);
    }

    /**
     * Stores the run type to filter on, where 0 means show all, and rebinds every card.
     */
    public void setWhoShow(int position) {
        whoShow = position;
        notifyDataSetChanged();
    }

    /**
     * The logo comes from the SportDataConfig map, or the generic other-sport drawable if the type
     * is missing. The two slot codes come from the switch; for example, type 4 gives steps then
     * calories, type 18 gives calories then count, and any type not listed falls to calories then
     * heart rate.
     */
    private int[] getImageRes(int sportType) {
        int[] ints = new int[3];
        Integer logoResId = mSportTypeLogoMap.get(sportType);
        if (null == logoResId){
            logoResId = R.drawable.watch_activity_allmotio_other_sport;
        }
        ints[0] = logoResId;
        switch (sportType) {
            case 1:
                ints[1] = 2;
                ints[2] = 4;
                break;
            case 2:
                ints[1] = 2;
                ints[2] = 4;
                break;
            case 3:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 4:
                ints[1] = 4;
                ints[2] = 1;
                break;
            case 5:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 6:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 7:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 8:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 9:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 10:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 11:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 12:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 13:
                ints[1] = 2;
                ints[2] = 4;
                break;
            case 14:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 15:
                ints[1] = 4;
                ints[2] = 1;
                break;
            case 16:
                ints[1] = 1;
                ints[2] = 3;
                break;

            case 17:
                ints[1] = 1;
                ints[2] = 3;
                break;

            case 18:
                ints[1] = 1;
                ints[2] = 5;
                break;

            case 19:
                ints[1] = 1;
                ints[2] = 3;
                break;

            case 20:
                ints[1] = 1;
                ints[2] = 3;
                break;

            case 21:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 22:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 23:
                ints[1] = 1;
                ints[2] = 3;
                break;
            default:
                //其他
                ints[1] = 1;
                ints[2] = 3;
                break;
        }
        return ints;
    }


    @DrawableRes
    private int getSportDataTypeImg(int sportData) {
        int resId = 0;
        switch (sportData) {
            case 1://卡路里
                resId = R.drawable.watch_activity_allmotion_kcal_ic;
                break;
            case 2://公里
                resId = R.drawable.watch_activity_allmotion_km_ic;
                break;
            case 3://心率
                resId = R.drawable.watch_activity_allmotion_hr_ic;
                break;
            case 4://步数
                resId = R.drawable.watch_activity_allmotion_steps_ic;
                break;
            case 5://个数
                resId = R.drawable.aicare_cid_0x003e_62_jump_pcs_ic;
                break;
        }
        return resId;
    }

}
