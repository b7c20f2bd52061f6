/*
 * Shows a list of foods, one FoodLibraryBean per row, with its name, its energy per 100 g, a
 * favourite icon and, if the food allows it, a delete icon. Row taps and delete taps both go to
 * one OnSelectListener, with the row's current position and the food id. The adapter keeps the
 * caller's list and never changes it.
 */
package com.solretro.moduleblenutritionscale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.bean.FoodLibraryBean;

import java.util.List;

/**
 * Foods of a food library tab: name, kcal per 100 g, a favourite mark, and a delete button on
 * custom foods.
 */
public class FoodLibraryAdapter extends RecyclerView.Adapter<FoodLibraryAdapter.Holder> {
    private final Context mContext;
    private final List<FoodLibraryBean> mList;
    /**
     * May be null or set at any time. Each click reads it only when it happens, so a listener set
     * after binding still gets the taps.
     */
    private OnSelectListener mListener;

    public interface OnSelectListener {
        void onSelect(int position, long foodId);

        /**
         * Empty by default, so a listener that only handles selection need not implement it.
         */
        default void onDelete(int position, long foodId) {
        }
    }

    public FoodLibraryAdapter(Context context, List<FoodLibraryBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.blens_item_food_library, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FoodLibraryBean bean = mList.get(position);
        holder.tv_name.setText(bean.getName());
        // A null energy shows as 0. Math.round makes the float a whole number, so 52.6 shows as
        // 53, then the kcal unit, /100 and the g unit.
        holder.tv_kcal.setText(Math.round(bean.getCal() == null ? 0 : bean.getCal()) + mContext.getString(R.string.blens_unit_kcal)
                + "/100" + mContext.getString(R.string.blens_unit_g));
        // Both icons are set to shown or gone on every bind, because a recycled holder keeps the
        // state of the row it showed before.
        holder.iv_collect.setVisibility(bean.isCollect() ? View.VISIBLE : View.GONE);
        holder.iv_delete.setVisibility(bean.isCanDelete() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it reflects moves since the bind. The id is
            // that of the bean bound here.
            if (mListener != null) mListener.onSelect(holder.getAdapterPosition(), bean.getFoodId());
        });
        holder.iv_delete.setOnClickListener(v -> {
            if (mListener != null) mListener.onDelete(holder.getAdapterPosition(), bean.getFoodId());
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final TextView tv_kcal;
        final ImageView iv_collect;
        final ImageView iv_delete;

        Holder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_kcal = itemView.findViewById(R.id.tv_kcal);
            iv_collect = itemView.findViewById(R.id.iv_collect);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
