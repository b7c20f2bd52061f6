/*
 * A grid adapter that shows summary items for a workout record, each with an icon, a title, a
 * value and a unit. It observes a LiveData list for the given lifecycle owner and hands each
 * emission to an AsyncListDiffer. The differ compares the new list with the old one off the main
 * thread and dispatches only the changed rows, so binding and the item count always read the
 * differ's current list.
 */
package com.solretro.zalvotia.modulesport.activity.history;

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

/**
 * desc   : 历史运动数据列表的适配器
 */
public class SportHistoryAdapter extends RecyclerView.Adapter<SportHistoryAdapter.ViewHolder> {


    /**
     * Owns the list that is on screen; the LiveData value is only a source of new lists.
     */
    private AsyncListDiffer<SportHistoryItemBean> mDiffer;

    public SportHistoryAdapter(LifecycleOwner owner, MutableLiveData<List<SportHistoryItemBean>> sportDataHistoryLiveData) {
        // Passing this adapter lets the differ send row insert, remove, move and change events
        // straight to it.
        mDiffer = new AsyncListDiffer<>(this, new DiffCallback());

        //订阅运动数据
        sportDataHistoryLiveData.observe(owner, sportHistoryItemBeans -> {
            // AsyncListDiffer ignores a submitted list that is the same instance as its current
            // one, so copying makes sure every emission is diffed, even when the source posts the
            // same list again after changing it.
            mDiffer.submitList(new ArrayList<>(sportHistoryItemBeans));
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zalvotia_path_particle_item_sport_history_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position refers to the differ's current list, which can lag behind the latest
        // LiveData value while a diff is still running.
        SportHistoryItemBean sportHistoryItemBean = mDiffer.getCurrentList().get(position);
        holder.iv_sport_history.setImageResource(sportHistoryItemBean.getResIdImage());//图标
        holder.tv_sport_history_info_title.setText(sportHistoryItemBean.getResIdTitle());//标题
        holder.tv_sport_history_info.setText(sportHistoryItemBean.getContent());//数据
        holder.tv_sport_history_unit.setText(sportHistoryItemBean.getUnit());//单位
    }

    @Override
    public int getItemCount() {
        // Zero until the first diff result is applied.
        return mDiffer.getCurrentList().size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_sport_history;
        private TextView tv_sport_history_info_title;
        private TextView tv_sport_history_info;
        private TextView tv_sport_history_unit;

        /**
         * Only the value text gets the replacement typeface; the title and unit keep the layout's
         * font.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_sport_history = (ImageView) itemView.findViewById(R.id.iv_sport_history);
            tv_sport_history_info_title = (TextView) itemView.findViewById(R.id.tv_sport_history_info_title);
            tv_sport_history_info = (TextView) itemView.findViewById(R.id.tv_sport_history_info);
            tv_sport_history_unit = (TextView) itemView.findViewById(R.id.tv_sport_history_unit);

            //替换字体
            TypefaceUtils.getInstance().refreshTextTypeface(itemView.getContext(),tv_sport_history_info);
        }

    }

    static class DiffCallback extends DiffUtil.ItemCallback<SportHistoryItemBean> {
        /**
         * Two rows with the same title id count as one item, so a value change shows as an
         * in-place update rather than a remove followed by an insert.
         */
        @Override
        public boolean areItemsTheSame(@NonNull SportHistoryItemBean oldItem, @NonNull SportHistoryItemBean newItem) {
            // Rows are identified by their title. A row whose value changes is updated in place.
            return Objects.equals(oldItem.getResIdTitle(), newItem.getResIdTitle());
        }

        @Override
        public boolean areContentsTheSame(@NonNull SportHistoryItemBean oldItem, @NonNull SportHistoryItemBean newItem) {
            // All four shown fields are compared, so a change in any of them rebinds the row.
            // Objects.equals also handles null text and the boxed resource ids.
            return Objects.equals(oldItem.getContent(), newItem.getContent())
                    && Objects.equals(oldItem.getResIdTitle(), newItem.getResIdTitle())
                    && Objects.equals(oldItem.getResIdImage(), newItem.getResIdImage())
                    && Objects.equals(oldItem.getUnit(), newItem.getUnit());
        }
    }

}
