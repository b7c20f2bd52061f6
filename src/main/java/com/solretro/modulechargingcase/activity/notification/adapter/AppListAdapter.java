/*
 * Shows a list of AppInfoImgBean as RecyclerView rows, each with an icon, a name and a switch. A
 * user's toggle is reported through OnItemClickListener as the row position and the new switch
 * state; the adapter never writes the state back into the bean, so the listener owner has to. A
 * master flag set by setSwAll controls every row: when off, rows are drawn at half opacity with
 * grey text and their switches stop taking touches. The flag and the list are only read during
 * binding, so changes show after the caller refreshes the adapter.
 */
package com.solretro.modulechargingcase.activity.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulechargingcase.R;

import java.util.List;

/**
 * 智能提醒列表Adapter
 */

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    private String TAG = AppListAdapter.class.getName();
    /**
     * Holds the caller's list by reference; getItemCount and binding read it live, so any change
     * to it must be followed by a notify call.
     */
    private List<AppInfoImgBean> mList;
    private OnItemClickListener mListener;
    /**
     * Starts false, so every row is greyed and locked until setSwAll(true) is called and the rows
     * are bound again.
     */
    private boolean mSwAll = false;
    private Context mContext;

    public AppListAdapter(Context context, List<AppInfoImgBean> list, OnItemClickListener listener) {
        mList = list;
        mListener = listener;
        mContext = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.zalvotia_0063_item_watch_notification, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AppInfoImgBean bean = mList.get(position);
        // On a recycled holder the previous row's listener is still attached here, so setChecked
        // can fire it; the isPressed guard below filters that out.
        holder.sw_notification.setChecked(bean.isStatus());
        if (bean.getAppName() != null) {
            holder.tv_notification_title.setText(bean.getAppName());
        }
        if (bean.getDrawable() != null) {
            holder.img_notification_logo.setImageDrawable(bean.getDrawable());
        }
        holder.sw_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Programmatic setChecked calls also reach this listener; only changes made by a
                // real touch pass the isPressed check and reach mListener.
                if (!buttonView.isPressed()) {
                    return;
                }
                // position is the value captured when this row was bound, not re-read at click
                // time.
                mListener.onItemClick(position, isChecked);
            }
        });
        //开关关闭的时候,item变灰,点击事件失效
        if (mSwAll) {
            holder.sw_notification.setClickable(true);
            holder.tv_notification_title.setTextColor(ContextCompat.getColor(mContext, R.color.blackTextColor));
            //设置item透明度
            holder.itemView.setAlpha(1.0f);
        } else {
            // Grey text plus the 0.5 alpha below mark the row as disabled, while the 1.0 branch
            // restores both for rows reused from a disabled state.
            holder.tv_notification_title.setTextColor(ContextCompat.getColor(mContext, R.color.lightGrayTextColor));
            // An unclickable switch takes no touch, so no callback fires while the master flag is
            // off.
            holder.sw_notification.setClickable(false);
            //设置item透明度
            holder.itemView.setAlpha(0.5f);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the three row views once per inflated layout so binding does not search the view
     * tree again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        private SwitchCompat sw_notification;
        private TextView tv_notification_title;
        private ImageView img_notification_logo;

        public Holder(@NonNull View view) {
            super(view);
            sw_notification = view.findViewById(R.id.sw_notification);
            tv_notification_title = view.findViewById(R.id.tv_notification_title);
            img_notification_logo = view.findViewById(R.id.img_notification_logo);
        }
    }

    /**
     * Only stores the flag; rows already on screen keep their old look until they are rebound.
     */
    public void setSwAll(boolean swAll) {
        mSwAll = swAll;
    }

    /**
     * Receives the adapter position the row had when bound and the switch's new checked state.
     */
    public interface OnItemClickListener {
        /**
         * 点击事件回调
         *
         * @param pos
         * @param isChecked
         */
        void onItemClick(int pos, boolean isChecked);
    }
}
