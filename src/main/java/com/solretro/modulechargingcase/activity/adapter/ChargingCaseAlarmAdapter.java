/*
 * Lists the charging case's alarms in a RecyclerView over a list the caller owns, turning each
 * bean's minute-of-day count into "HH:MM remark" text. Row taps, user switch flips and delete taps
 * go to one listener with the adapter position. The adapter never changes the list itself; the
 * screen updates it and notifies the adapter.
 */
package com.solretro.modulechargingcase.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.bean.ChargingCaseAlarmBean;

import java.util.List;
import java.util.Locale;

/**
 * The case's alarms: time and remark, an on/off switch and a delete button per row.
 */
public class ChargingCaseAlarmAdapter extends RecyclerView.Adapter<ChargingCaseAlarmAdapter.ViewHolder> {
    private final Context mContext;
    private final List<ChargingCaseAlarmBean> mList;
    private final OnItemClickListener mListener;

    public ChargingCaseAlarmAdapter(Context context, List<ChargingCaseAlarmBean> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_watch_alarm, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChargingCaseAlarmBean bean = mList.get(position);
        // Minutes since midnight become hours and minutes: 485 gives 485/60 = 8 and 485%60 = 5,
        // shown as "08:05" followed by a space and the remark. A null remark is shown as empty.
        // Locale.US keeps the digits ASCII.
        holder.time.setText(String.format(Locale.US, "%02d:%02d %s", bean.getMinuteAll() / 60, bean.getMinuteAll() % 60,
                bean.getRemark() == null ? "" : bean.getRemark()));
        // A recycled holder still carries the previous row's listener; clearing it first stops
        // setChecked below from reporting to that old row.
        holder.open.setOnCheckedChangeListener(null);
        holder.open.setChecked(bean.isStatus());
        holder.open.setOnCheckedChangeListener((v, isChecked) -> {
            // Only a pressed switch reports, so state set from code during binding or scrolling
            // never reaches the listener.
            if (v.isPressed()) {
                mListener.onCheckedChanged(holder.getAdapterPosition(), isChecked);
            }
        });
        // Positions are read at tap time rather than captured at bind, so they stay right after
        // rows move. The value can be RecyclerView.NO_POSITION (-1) during a pending layout.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition()));
        holder.delete.setOnClickListener(v -> mListener.onDeleteClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onCheckedChanged(int position, boolean isChecked);

        void onDeleteClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final SwitchCompat open;
        final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_item_watch_alarm_time);
            open = itemView.findViewById(R.id.sw_item_watch_alarm);
            delete = itemView.findViewById(R.id.img_item_watch_alarm_delete);
        }
    }
}
