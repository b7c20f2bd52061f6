/*
 * Binds one switch row per AppInfoImgBean and sends each user tap to the listener as a position
 * and the new state. The adapter never writes that state back into the bean. The listener must
 * update it, or the next bind puts the switch back to the stored value. setSwAll sets one flag for
 * the whole list, and it takes effect only when the caller rebinds.
 */
package com.solretro.modulewatch.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulewatch.R;

import java.util.List;

/**
 * One switch per app whose notifications can go to the watch. While the master switch is off the
 * rows are dimmed and cannot be switched.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    private final List<AppInfoImgBean> mList;
    private final OnItemClickListener mListener;
    private final Context mContext;
    /**
     * Starts false, so every row is disabled until setSwAll(true) is called and the rows are bound
     * again.
     */
    private boolean mSwAll = false;

    public AppListAdapter(Context context, List<AppInfoImgBean> list, OnItemClickListener listener) {
        mList = list;
        mListener = listener;
        mContext = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.zalvotia_0063_item_watch_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AppInfoImgBean bean = mList.get(position);
        // Clears the listener left over from the bean this recycled holder showed before, so that
        // setChecked below cannot report a change for the wrong app.
        holder.sw_notification.setOnCheckedChangeListener(null);
        holder.sw_notification.setChecked(bean.isStatus());
        holder.tv_notification_title.setText(bean.getAppName());
        holder.img_notification_logo.setImageDrawable(bean.getDrawable());
        holder.sw_notification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only the user's own taps count, not setChecked while binding.
            if (buttonView.isPressed()) {
                // The position is read at tap time rather than captured at bind, so it stays right
                // after rows move. It can be RecyclerView.NO_POSITION for a row that is being
                // removed.
                mListener.onItemClick(holder.getAdapterPosition(), isChecked);
            }
        });
        // With the master switch off, the row is disabled so its switch cannot be tapped, and it
        // is drawn at half opacity.
        holder.sw_notification.setEnabled(mSwAll);
        holder.itemView.setAlpha(mSwAll ? 1.0f : 0.5f);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Applies when the rows are bound again.
     */
    public void setSwAll(boolean swAll) {
        mSwAll = swAll;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        private final SwitchCompat sw_notification;
        private final TextView tv_notification_title;
        private final ImageView img_notification_logo;

        public Holder(@NonNull View view) {
            super(view);
            sw_notification = view.findViewById(R.id.sw_notification);
            tv_notification_title = view.findViewById(R.id.tv_notification_title);
            img_notification_logo = view.findViewById(R.id.img_notification_logo);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, boolean isChecked);
    }
}
