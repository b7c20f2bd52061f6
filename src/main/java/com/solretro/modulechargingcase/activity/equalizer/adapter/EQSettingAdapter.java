/*
 * Binds a list of EqSettingBean items to grid cells that show each preset's icon, name and a
 * status label. The item marked in use gets its own styling. The adapter reads the list it was
 * given on every bind and count, so the owner edits that list and then calls a notify method. Taps
 * go back through OnItemClickListener with the cell's adapter position.
 */
package com.solretro.modulechargingcase.activity.equalizer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.activity.equalizer.bean.EqSettingBean;

import java.util.List;

/**
 * EQ列表适配器
 */
public class EQSettingAdapter extends RecyclerView.Adapter<EQSettingAdapter.ViewHolder> {
    private List<EqSettingBean> mList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public EQSettingAdapter(Context mContext, List<EqSettingBean> list, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        // Keeps the caller's list reference, not a copy.
        this.mList = list;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zalvotia_0063_item_eq, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EqSettingBean equalizerListBean = mList.get(position);
        // A null entry is skipped, and the cell keeps what it last showed.
        if (null == equalizerListBean) {
            return;
        }
        holder.tv_earphone_item_eq_title.setText(equalizerListBean.getEqName());
        // Reset on every bind and replaced only for the selected item, because holders are
        // recycled and could otherwise keep the in-use label; background and text colour are set
        // in both branches for the same reason.
        holder.tv_earphone_item_eq_status.setText(R.string.zalvotia_0063_eq_use);
        holder.img_earphone_item_eq_logo.setImageResource(equalizerListBean.getResLogo());
        if (equalizerListBean.isStatus()) {
            holder.tv_earphone_item_eq_status.setBackground(ContextCompat.getDrawable(mContext, R.drawable.zalvotia_0063_bg_watch_rectangle_primary));
            holder.tv_earphone_item_eq_status.setTextColor(ContextCompat.getColor(mContext, R.color.public_white));
            holder.tv_earphone_item_eq_status.setText(R.string.zalvotia_0063_eq_useing);
        } else {
            holder.tv_earphone_item_eq_status.setBackground(ContextCompat.getDrawable(mContext, R.drawable.zalvotia_0063_bg_watch_rectangle_light_red));
            holder.tv_earphone_item_eq_status.setTextColor(ContextCompat.getColor(mContext, R.color.zalvotia_0063_colorPrimary));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_earphone_item_eq_logo;
        private TextView tv_earphone_item_eq_title;
        private TextView tv_earphone_item_eq_status;

        public ViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            img_earphone_item_eq_logo = itemView.findViewById(R.id.img_earphone_item_eq_logo);
            tv_earphone_item_eq_title = itemView.findViewById(R.id.tv_earphone_item_eq_title);
            tv_earphone_item_eq_status = itemView.findViewById(R.id.tv_earphone_item_eq_status);
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read at tap time, so it reflects changes since binding, and
                    // it is -1 while changes are not yet laid out; the status argument is always
                    // true.
                    onItemClickListener.onItemClick(getAdapterPosition(), true);
                }
            });
        }
    }

    /**
     * EQSettingActivity implements this and bounds-checks the position itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, boolean status);

    }


}
