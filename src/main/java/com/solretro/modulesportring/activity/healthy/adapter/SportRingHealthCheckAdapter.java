/*
 * Shows a list of health measurements in a RecyclerView, one row per HealthCheckBean. Each row
 * takes its icon and title from lookups keyed by the bean's numeric type. The time, value and
 * status text come from the bean, and a measure button takes its visibility and label from the
 * bean's flags. Tapping that button passes the row position and bean to the OnItemClickListener
 * given to the constructor.
 */
package com.solretro.modulesportring.activity.healthy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulesportring.R;
import com.solretro.modulesportring.activity.healthy.bean.HealthCheckBean;

import java.util.List;

public class SportRingHealthCheckAdapter extends RecyclerView.Adapter<SportRingHealthCheckAdapter.ViewHolder> {
    /**
     * Rows are read from this list directly, so after changing it the owner must notify the
     * adapter.
     */
    private List<HealthCheckBean> mList;
    private Context mContext;
    /**
     * May be null, in which case taps on the measure button do nothing.
     */
    private SportRingHealthCheckAdapter.OnItemClickListener listener;

    public SportRingHealthCheckAdapter(Context context, List<HealthCheckBean> list, SportRingHealthCheckAdapter.OnItemClickListener listener) {
        mList = list;
        this.listener = listener;
        this.mContext = context;
    }

    @NonNull
    @Override
    public SportRingHealthCheckAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.zalvotia_0061_item_health_check, parent, false);
        return new SportRingHealthCheckAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SportRingHealthCheckAdapter.ViewHolder holder, int position) {

        HealthCheckBean healthCheckBean = mList.get(position);
        // For a type not handled by getResImg the result is 0 and no image is set, so the holder
        // keeps whatever image it already shows.
        int resImg = getResImg(healthCheckBean.getType());
        if (resImg != 0) {
            holder.img_health_check_logo.setImageResource(resImg);
        }

        int titleRes = getTitleRes(healthCheckBean.getType());
        if (titleRes != 0) {
            holder.tv_health_check_title.setText(titleRes);
        }


        holder.tv_health_check_time.setText(healthCheckBean.getTime());

        holder.tv_health_check_data.setText(healthCheckBean.getValue());
        holder.tv_health_check_status.setText(healthCheckBean.getValueStatus());

        // A color of 0 is treated as no color, leaving the text color as the holder last had it.
        if (healthCheckBean.getValueStatusColor() != 0) {
            holder.tv_health_check_status.setTextColor(healthCheckBean.getValueStatusColor());
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
        holder.tv_health_check_start_test.setVisibility(healthCheckBean.getShowSwitch() ? View.VISIBLE : View.INVISIBLE);

        // The label reads measuring while a test runs and start measuring otherwise.
        if (healthCheckBean.getTestStatus()) {
            holder.tv_health_check_start_test.setText(R.string.zalvotia_0061_health_check_measuring);
        } else {
            holder.tv_health_check_start_test.setText(R.string.zalvotia_0061_health_check_start_measuring);
        }


        // The listener captures this bind's position and bean; a new listener replaces it each
        // time the holder is rebound.
        holder.tv_health_check_start_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(position, healthCheckBean);
                }
            }
        });

    }


    /**
     * Maps measurement type codes to icons; getTitleRes uses the same nine codes, and any other
     * code returns 0.
     */
    private int getResImg(int type) {
        int resImg = 0;
        switch (type) {
            case 43:
                resImg = R.drawable.aicar_0061_data_bloodsugar_ic;
                break;
            case 44:
                resImg = R.drawable.aicar_0061_data_temp_ic;
                break;
            case 38:
                resImg = R.drawable.aicar_0061_data_spo2_ic;
                break;
            case 37:
                resImg = R.drawable.aicar_0061_data_bloodpressure_ic;
                break;
            case 36:
                resImg = R.drawable.aicar_0061_data_hr_ic;
                break;
            case 59:
                resImg = R.drawable.aicar_0061_data_stress_ic;
                break;
            case 62:
                resImg = R.drawable.aicar_0061_data_hrp_ic;
                break;
            case 60:
                resImg = R.drawable.aicar_0061_data_fatigues_ic;
                break;
            case 61:
                resImg = R.drawable.aicar_0061_data_microcirculation_ic;
                break;


        }

        return resImg;
    }

    /**
     * Title strings for the same codes as getResImg; any other code returns 0, which
     * onBindViewHolder treats as no title.
     */
    private int getTitleRes(int type) {
        int res = 0;
        switch (type) {
            case 43:
                res = R.string.zalvotia_0061_health_check_bloodsugar;
                break;
            case 44:
                res = R.string.zalvotia_0061_health_check_temperature;
                break;
            case 38:
                res = R.string.zalvotia_0061_health_check_bloodoxygen;
                break;
            case 37:
                res = R.string.zalvotia_0061_health_check_bloodpressure;
                break;
            case 36:
                res = R.string.zalvotia_0061_health_check_heartrate;
                break;
            case 59:
                res = R.string.zalvotia_0061_health_check_stress;
                break;
            case 62:
                res = R.string.zalvotia_0061_health_check_hrv;
                break;
            case 60:
                res = R.string.zalvotia_0061_health_check_fatigue;
                break;
            case 61:
                res = R.string.zalvotia_0061_health_check_microcirculation;
                break;

        }

        return res;


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_health_check_logo;
        private TextView tv_health_check_title, tv_health_check_data, tv_health_check_status, tv_health_check_time, tv_health_check_start_test;

        ViewHolder(View itemView) {
            super(itemView);
            img_health_check_logo = itemView.findViewById(R.id.img_health_check_logo);
            tv_health_check_title = itemView.findViewById(R.id.tv_health_check_title);
            tv_health_check_data = itemView.findViewById(R.id.tv_health_check_data);
            tv_health_check_status = itemView.findViewById(R.id.tv_health_check_status);
            tv_health_check_time = itemView.findViewById(R.id.tv_health_check_time);
            tv_health_check_start_test = itemView.findViewById(R.id.tv_health_check_start_test);

        }
    }

    /**
     * Implemented by the list's owner to react to the measure button of a row.
     */
    public interface OnItemClickListener {

        public void onItemClick(int pos, HealthCheckBean bean);


    }
}
