/*
 * Fills the share screen's grid with a record's data items, each showing an icon, a title, a value
 * and a unit. The constructor subscribes to the view model's item list for the owner's lifecycle
 * and passes each new list to an AsyncListDiffer. The differ works out the changes and updates the
 * adapter, and both binding and item count read the differ's current list.
 */
package com.solretro.zalvotia.modulesport.activity.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.history.viewmodel.SportHistoryItemBean;
import com.solretro.zalvotia.modulesport.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SportShareAdapter extends RecyclerView.Adapter<SportShareAdapter.ViewHolder> {
    /**
     * The differ reports changes to this adapter using the DiffCallback below, so the adapter
     * keeps no list of its own.
     */
    private AsyncListDiffer<SportHistoryItemBean> mDiffer = new AsyncListDiffer<>(this, new DiffCallback());

    public SportShareAdapter(LifecycleOwner lifecycleOwner, MutableLiveData<List<SportHistoryItemBean>> listMutableLiveData) {
        listMutableLiveData.observe(lifecycleOwner, sportHistoryItemBeans -> {
            // A new ArrayList is submitted each time because AsyncListDiffer ignores a list
            // instance it already holds, and in-place changes would then never appear.
            mDiffer.submitList(new ArrayList<>(sportHistoryItemBeans));
        });
    }

    /**
     * 创建视图
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zalvotia_path_particle_item_sport_share_data, parent, false));
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads from the differ's current list, so positions match the last update the differ
        // dispatched.
        SportHistoryItemBean sportHistoryItemBean = mDiffer.getCurrentList().get(position);
        holder.iv_sport_history.setImageResource(sportHistoryItemBean.getResIdImage());
        holder.tv_sport_history_info_title.setText(sportHistoryItemBean.getResIdTitle());
        holder.tv_sport_history_info.setText(sportHistoryItemBean.getContent());
        holder.tv_sport_history_unit.setText(sportHistoryItemBean.getUnit());
    }

    /**
     * 获取条数
     */
    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_sport_history;
        private TextView tv_sport_history_info_title;
        private TextView tv_sport_history_info;
        private TextView tv_sport_history_unit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_sport_history = (ImageView) itemView.findViewById(R.id.iv_sport_history);
            tv_sport_history_info_title = (TextView) itemView.findViewById(R.id.tv_sport_history_info_title);
            tv_sport_history_info = (TextView) itemView.findViewById(R.id.tv_sport_history_info);
            tv_sport_history_unit = (TextView) itemView.findViewById(R.id.tv_sport_history_unit);
            // Only the value text gets the custom typeface; the title and unit keep the layout's
            // font.
            TypefaceUtils.getInstance().refreshTextTypeface(itemView.getContext(),tv_sport_history_info);
        }
    }

    /**
     * Identity is decided by title and icon. Contents compare title, icon, value text and unit,
     * and null values are allowed.
     */
    static class DiffCallback extends DiffUtil.ItemCallback<SportHistoryItemBean> {

        @Override
        public boolean areItemsTheSame(@NonNull SportHistoryItemBean oldItem, @NonNull SportHistoryItemBean newItem) {
            // Items with the same title and icon count as the same row, so a changed value is
            // shown as an update of that row instead of a removal plus an insertion.
            return Objects.equals(oldItem.getResIdTitle(), newItem.getResIdTitle())
                    && Objects.equals(oldItem.getResIdImage(), newItem.getResIdImage());
        }

        @Override
        public boolean areContentsTheSame(@NonNull SportHistoryItemBean oldItem, @NonNull SportHistoryItemBean newItem) {
            return Objects.equals(oldItem.getResIdTitle(), newItem.getResIdTitle())
                    && Objects.equals(oldItem.getResIdImage(), newItem.getResIdImage())
                    && Objects.equals(oldItem.getContent(), newItem.getContent())
                    && Objects.equals(oldItem.getUnit(), newItem.getUnit());
        }
    }
}
