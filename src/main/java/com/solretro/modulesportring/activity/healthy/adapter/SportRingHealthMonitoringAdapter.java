/*
 * Shows the ring's reminder and monitoring settings in a RecyclerView, one row per
 * SportRingRemindBean. getItemViewType sorts each bean's type into one of two row kinds. A text
 * row shows on/off status and a time range and reports taps through onItemClick. A switch row
 * toggles the bean in place and reports through onCheckedClick. Both kinds share one ViewHolder
 * class whose fields are null for views missing from the inflated layout, hence the null checks
 * while binding, and icons and titles come from two lookups keyed by the same type codes.
 */
package com.solretro.modulesportring.activity.healthy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulesportring.R;
import com.solretro.modulesportring.bean.SportRingRemindBean;
import com.solretro.modulesportring.utils.SportRingTimeUtils;

import java.util.List;

public class SportRingHealthMonitoringAdapter extends RecyclerView.Adapter<SportRingHealthMonitoringAdapter.ViewHolder> {
    /**
     * Beans are read and, on switch rows, changed in place, so the owner sees new switch states in
     * its own list.
     */
    private List<SportRingRemindBean> mList;
    private Context mContext;
    private OnItemClickListener listener;

    public SportRingHealthMonitoringAdapter(Context context, List<SportRingRemindBean> list, OnItemClickListener listener) {
        mList = list;
        this.listener = listener;
        this.mContext = context;
    }

    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TYPE_TEXT = 0, TYPE_SWITCH = 1;

    @Override
    public int getItemViewType(int position) {
        SportRingRemindBean reminder = mList.get(position);
        int type = 0;
        // heart rate (4) and types 7-11 are plain on/off switches, the rest open a time setting
        switch (reminder.getType()) {
            case 1:
                type = TYPE_TEXT;
                break;
            case 2:
                type = TYPE_TEXT;
                break;
            case 3:
                type = TYPE_TEXT;
                break;
            case 4:
                type = TYPE_SWITCH;
                break;
            case 5:
                type = TYPE_TEXT;
                break;
            case 6:
                type = TYPE_TEXT;
                break;
            case 7:
                type = TYPE_SWITCH;
                break;
            case 8:
                type = TYPE_SWITCH;
                break;
            case 9:
                type = TYPE_SWITCH;
                break;
            case 10:
                type = TYPE_SWITCH;
                break;
            case 11:
                type = TYPE_SWITCH;
                break;
            // Any code outside 1 to 11, including 12, becomes a text row.
            default:
                type = TYPE_TEXT;
                break;

        }
        return type;
    }

    @NonNull
    @Override
    public SportRingHealthMonitoringAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        // Text rows and switch rows inflate different layouts; RecyclerView reuses a holder only
        // for rows of the same view type.
        if (viewType == TYPE_TEXT) {
            v = LayoutInflater.from(mContext).inflate(R.layout.zalvotia_0061_item_health_monitoring, parent, false);
        } else {
            v = LayoutInflater.from(mContext).inflate(R.layout.zalvotia_0061_item_health_monitoring_switch, parent, false);
        }
        return new SportRingHealthMonitoringAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SportRingHealthMonitoringAdapter.ViewHolder holder, int position) {

        // Recomputed from the bean, giving the same type that was used when the holder was
        // created.
        int type = getItemViewType(position);

        SportRingRemindBean sportRingRemindBean = mList.get(position);

        int resImg = getResImg(sportRingRemindBean.getType());
        // Both lookups fall back to a default, so an image and a title are always set, even for an
        // unknown type.
        holder.img_health_monitoring_logo.setImageResource(resImg);
        int titleRes = getTitleRes(sportRingRemindBean.getType());
        holder.tv_health_monitoring_title.setText(titleRes);

        String timeText;

        if (type == TYPE_TEXT) {
            // Text rows show the switch state as text, either turned on or closed.
            int textStatus = sportRingRemindBean.isSwitchStatus() ? R.string.zalvotia_0061_turned_on : R.string.zalvotia_0061_closed;
            if (holder.tv_health_monitoring_status != null) {
                holder.tv_health_monitoring_status.setText(textStatus);
            }
            // Start and stop are minutes of the day; each is formatted by SportRingTimeUtils and
            // the two are joined with a dash.
            timeText = SportRingTimeUtils.getFormatTime(sportRingRemindBean.getStartTimeMin()) + "-" + SportRingTimeUtils.getFormatTime(sportRingRemindBean.getStopTimeMin());


            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position, sportRingRemindBean);
                }
            });
        } else {
            if (holder.sw_health_monitoring_status != null) {
                // A listener from an earlier bind may still be attached here; the isPressed check
                // below keeps this call from reporting a change.
                holder.sw_health_monitoring_status.setChecked(sportRingRemindBean.isSwitchStatus());
            }
            // Switch rows show a fixed hint instead of a time range.
            timeText = mContext.getString(R.string.zalvotia_0061_monitoring_tips);
            // The row itself takes no taps; only the switch reacts.
            holder.itemView.setOnClickListener(null);
            holder.sw_health_monitoring_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ignores changes not made by a touch, such as setChecked during binding.
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    // The bean is updated before the listener is called, so onCheckedClick
                    // receives the new state.
                    sportRingRemindBean.setSwitchStatus(isChecked);
                    if (listener != null) {
                        listener.onCheckedClick(position, sportRingRemindBean);
                    }
                }
            });
        }

        if (holder.tv_health_monitoring_time != null) {
            holder.tv_health_monitoring_time.setText(timeText);
        }


    }


    private int getResImg(int type) {
        // Default icon for codes that are not listed; code 3 breaks without changing it, and code
        // 2 has no case, so both keep it.
        int resImg = R.drawable.zalvotia_0061_monitor_lefthand_icon;
        switch (type) {
            case 1:
                resImg = R.drawable.zalvotia_0061_monitor_sedentary_icon;
                break;
            case 3:
                break;
            case 4:
                resImg = R.drawable.zalvotia_0061_health_heartrate_icon;
                break;
            case 5:
                resImg = R.drawable.zalvotia_0061_body_temperature_icon;
                break;
            case 6:
                resImg = R.drawable.zalvotia_0061_health_bloodsugar_ic;
                break;
            case 7:
                resImg = R.drawable.zalvotia_0061_health_stress_ic;
                break;
            case 8:
                resImg = R.drawable.zalvotia_0061_health_bloodoxygen_ic;
                break;
            case 9:
                resImg = R.drawable.zalvotia_0061_health_microcirculation_ic;
                break;
            case 10:
                resImg = R.drawable.zalvotia_0061_health_hrv_ic;
                break;
            case 11:
                resImg = R.drawable.zalvotia_0061_health_fatigue_ic;
                break;
            case 12:
                resImg = R.drawable.zalvotia_0061_health_bloodpressure_ic;
                break;

        }

        return resImg;
    }

    private int getTitleRes(int type) {
        // Codes outside 1 to 12 keep this default title.
        int res = R.string.zalvotia_0061_sedentary_reminder;
        switch (type) {
            case 1:
                res = R.string.zalvotia_0061_sedentary_reminder;
                break;
            case 2:
                res = R.string.zalvotia_0061_drink_water_reminder;
                break;
            case 3:
                res = R.string.zalvotia_0061_raise_your_wrist;
                break;
            case 4:
                res = R.string.zalvotia_0061_continuous_heart_rate_monitoring;
                break;
            case 5:
                res = R.string.zalvotia_0061_body_temperature_monitoring;
                break;
            case 6:
                res = R.string.zalvotia_0061_blood_glucose_monitoring;
                break;
            case 7:
                res = R.string.zalvotia_0061_pressure_monitoring;
                break;
            case 8:
                res = R.string.zalvotia_0061_blood_oxygen_monitoring;
                break;
            case 9:
                res = R.string.zalvotia_0061_microcirculation_monitoring;
                break;
            case 10:
                res = R.string.zalvotia_0061_heart_rate_variability_monitoring;
                break;
            case 11:
                res = R.string.zalvotia_0061_fatigue_monitoring;
                break;
            case 12:
                res = R.string.zalvotia_0061_blood_pressure_monitoring;
                break;

        }

        return res;


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * One holder class serves both layouts; each field is null when the inflated layout has no
     * view with that id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_health_monitoring_logo, img_health_monitoring_next;
        private TextView tv_health_monitoring_title, tv_health_monitoring_time, tv_health_monitoring_status;
        private SwitchCompat sw_health_monitoring_status;


        ViewHolder(View itemView) {
            super(itemView);
            img_health_monitoring_logo = itemView.findViewById(R.id.img_health_monitoring_logo);
            tv_health_monitoring_title = itemView.findViewById(R.id.tv_health_monitoring_title);
            tv_health_monitoring_time = itemView.findViewById(R.id.tv_health_monitoring_time);
            tv_health_monitoring_status = itemView.findViewById(R.id.tv_health_monitoring_status);
            img_health_monitoring_next = itemView.findViewById(R.id.img_health_monitoring_next);
            sw_health_monitoring_status = itemView.findViewById(R.id.sw_health_monitoring_status);
        }
    }

    /**
     * onItemClick serves text rows and onCheckedClick serves switch rows; both receive the row
     * position and its bean.
     */
    public interface OnItemClickListener {

        public void onItemClick(int pos, SportRingRemindBean bean);

        public void onCheckedClick(int pos, SportRingRemindBean bean);

    }
}
