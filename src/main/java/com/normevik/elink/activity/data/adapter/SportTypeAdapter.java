/*
 * Renders one card per WatchRecord, showing a sport name, the upload date, the duration and two
 * metric lines whose kind depends on the record's run type. getImageRes maps a run type to an icon
 * from the sport_type_img array plus two metric codes (1 calories, 2 kilometres, 3 heart rate, 4
 * steps). onBindViewHolder uses those codes to pick each line's drawable through
 * getSportDataTypeImg and to pick its text from the record. A nonzero whoShow hides every card
 * whose run type differs, and tapping a card passes its record to OnItemClickListener.
 */
package com.normevik.elink.activity.data.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.utils.ArraysUtils;

import java.util.List;
import java.util.Locale;

public class SportTypeAdapter extends RecyclerView.Adapter<SportTypeAdapter.ViewHolder> {
    private List<WatchRecord> watchRecordList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private String[] typeName;
    /**
     * Placeholder shown when a value is missing or its unit is not the one handled.
     */
    private String mNoData = "--";
    /**
     * A value of 0 shows every record; any other value keeps only the records whose run type
     * equals it.
     */
    private int whoShow = 0;

    public SportTypeAdapter(Context context, List<WatchRecord> watchRecordList, String[] typeName, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.watchRecordList = watchRecordList;
        this.onItemClickListener = onItemClickListener;
        this.typeName = typeName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_sport_type, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final WatchRecord watchRecord = watchRecordList.get(position);
        // runType indexes typeName directly, and the name is set only when that index is in range.
        if (typeName.length > (watchRecord.getRunType())) {
            holder.tv_value.setText(typeName[watchRecord.getRunType()]);
        }
        holder.tv_time.setText(TimeUtil.getDateDefaultDay((watchRecord.getUploadTime())));

        // getRunTimeUnit must hold an integer string, or parseInt throws. Only unit 0 gets a
        // formatted duration; any other unit shows the placeholder.
        if (Integer.parseInt(watchRecord.getRunTimeUnit()) == 0) {
            float v = Float.parseFloat(watchRecord.getRunTime());
            String sportTime = TimeUtil.getSportTime(v);
            holder.tv_sport_time.setText(sportTime);
        } else {
            holder.tv_sport_time.setText(mNoData);
        }

        int[] imageRes = getImageRes(watchRecord.getRunType());


        // Hidden cards are still bound, and only their visibility changes: e.g. a whoShow of 4
        // hides a run-type-2 record but shows a run-type-4 one.
        if (whoShow != 0 && whoShow != watchRecord.getRunType()) {
            holder.ll_sport_type.setVisibility(View.GONE);
        } else {

            holder.ll_sport_type.setVisibility(View.VISIBLE);

            holder.iv_type_icon.setImageResource(imageRes[0]);
            // The two metric codes choose each line's leading icon; a code that
            // getSportDataTypeImg does not list gives no icon.
            holder.tv_sport_step.setCompoundDrawablesWithIntrinsicBounds(getSportDataTypeImg(imageRes[1]), 0, 0, 0);
            holder.tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(getSportDataTypeImg(imageRes[2]), 0, 0, 0);

            // For the first line, code 2 shows runLength divided by 1000 and rounded to two
            // places, e.g. "5230" gives 5.23km. Code 1 shows runCalories divided by 1000, e.g.
            // "125400" gives 125.4 Kcal. Codes 3 and 4 print the heart rate or step count as they
            // are, and a missing value falls back to the placeholder.
            if (imageRes[1] == 2) {
                if (!TextUtils.isEmpty(watchRecord.getRunLength())) {
                    holder.tv_sport_step.setText(String.format("%skm", decimal(Float.parseFloat(watchRecord.getRunLength()) / 1000)));
                } else {
                    holder.tv_sport_step.setText(mNoData);
                }
            } else if (imageRes[1] == 1) {
                if (!TextUtils.isEmpty(watchRecord.getRunCalories())) {
                    float v = decimal(Float.parseFloat(watchRecord.getRunCalories()) / 1000);
                    holder.tv_sport_step.setText(String.format("%s Kcal", v));
                } else {
                    holder.tv_sport_step.setText(mNoData);
                }
            } else if (imageRes[1] == 3) {
                if (watchRecord.getHeartRate() != null) {
                    holder.tv_sport_step.setText(String.format("%s bpm", watchRecord.getHeartRate()));
                } else {
                    holder.tv_sport_step.setText(mNoData);
                }
            } else if (imageRes[1] == 4) {
                if (watchRecord.getStepNumber() != null) {
                    holder.tv_sport_step.setText(String.format("%s", watchRecord.getStepNumber()));
                } else {
                    holder.tv_sport_step.setText(mNoData);
                }

            }


            // The second line follows the same codes into tv_sport_kcal. getImageRes never gives 2
            // as a second code, so the branch for code 2 is not reached.
            if (imageRes[2] == 2) {
                if (!TextUtils.isEmpty(watchRecord.getRunLength())) {
                    holder.tv_sport_step.setText(String.format("%skm", decimal(Float.parseFloat(watchRecord.getRunLength()) / 1000)));
                } else {
                    holder.tv_sport_step.setText(mNoData);
                }
            } else if (imageRes[2] == 1) {
                if (!TextUtils.isEmpty(watchRecord.getRunCalories())) {
                    holder.tv_sport_kcal.setText(String.format("%s Kcal", decimal(Float.parseFloat(watchRecord.getRunCalories()) / 1000)));
                } else {
                    holder.tv_sport_kcal.setText(mNoData);
                }
            } else if (imageRes[2] == 3) {
                if (watchRecord.getHeartRate() != null) {
                    holder.tv_sport_kcal.setText(String.format("%s bpm", watchRecord.getHeartRate()));
                } else {
                    holder.tv_sport_kcal.setText(mNoData);
                }
            } else if (imageRes[2] == 4) {
                if (watchRecord.getStepNumber() != null) {
                    holder.tv_sport_kcal.setText(String.format("%s ", watchRecord.getStepNumber()));
                } else {
                    holder.tv_sport_kcal.setText(mNoData);
                }
            }
        }


        // The listener is set on every bind, hidden cards included, and the callback receives the
        // final record captured here.
        holder.ll_sport_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(watchRecord);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return watchRecordList.size();
    }

    /**
     * Replaces the list reference and rebinds all rows.
     */
    public void setWatchRecordList(List<WatchRecord> watchRecordList) {
        this.watchRecordList = watchRecordList;
        notifyDataSetChanged();
    }

    /**
     * Rounds to two decimals by formatting with Locale.US, so the decimal point is '.' and
     * parseFloat can read it back: 5.2349 becomes "5.23" and then 5.23f.
     */
    private float decimal(double value) {
        return Float.parseFloat(String.format(Locale.US, "%.2f", value));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_type_icon;
        private TextView tv_value;
        private TextView tv_time;
        private TextView tv_sport_time;
        private TextView tv_sport_step;
        private TextView tv_sport_kcal;
        private LinearLayout ll_sport_type;


        public ViewHolder(View itemView) {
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
     * Rebinds all rows, so the filter also applies to cards already shown.
     */
    public void setWhoShow(int whoShow) {
        this.whoShow = whoShow;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(WatchRecord watchRecord);
    }

    /**
     * Returns {icon resource, first metric code, second metric code}, reading the icon list from
     * R.array.sport_type_img on each call. The icon slot stays 0 when the type is past the end of
     * that list. Types 1, 2 and 13 get distance then steps, types 4 and 15 get steps then
     * calories, and every other type gets calories then heart rate; e.g. type 15 gives {icon, 4,
     * 1}.
     */
    private int[] getImageRes(int type) {
        int[] ints = new int[3];
        List<Integer> array = ArraysUtils.getArray(mContext, R.array.sport_type_img);
        if (type < array.size()) {
            ints[0] = array.get(type);
        }
        switch (type) {
            case 1:
            case 2:
            case 13:
                ints[1] = 2;
                ints[2] = 4;
                break;
            case 4:
            case 15:
                ints[1] = 4;
                ints[2] = 1;
                break;
            default:
                ints[1] = 1;
                ints[2] = 3;
                break;
        }
        return ints;
    }

    /**
     * Maps a metric code to its drawable. Any other code returns 0, which sets no drawable.
     */
    private int getSportDataTypeImg(int type) {
        int resource = 0;
        switch (type) {
            case 1:  //卡路里
                resource = R.drawable.watch_activity_allmotion_kcal_ic;
                break;
            case 2: //公里
                resource = R.drawable.watch_activity_allmotion_km_ic;
                break;
            case 3:  //心率
                resource = R.drawable.watch_activity_allmotion_hr_ic;
                break;
            case 4: //步数
                resource = R.drawable.watch_activity_allmotion_steps_ic;
                break;

        }
        return resource;
    }
}
