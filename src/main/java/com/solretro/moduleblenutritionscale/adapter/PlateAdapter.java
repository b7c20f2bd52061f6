/*
 * Draws the day's plate as one flat list of PlateBean rows, and each row's itemType picks its
 * look. Type 0 is a meal title with the meal's kcal. Types 1 (an empty meal) and 3 (a meal's end)
 * each get an add button. Any other type is a food with its weight, its kcal and a delete button.
 * All taps go to one OnSelectListener: a title tap or an add tap passes that row's timeType, and a
 * delete tap passes the food's record id.
 */
package com.solretro.moduleblenutritionscale.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.bean.PlateBean;
import com.solretro.moduleblenutritionscale.util.TextUtil;

import java.util.List;

/**
 * The day's plate, meal by meal (PlateBean item types): a meal's title opens its share page, an
 * empty meal and a meal's end offer to add food to it, a food can be deleted (unless
 * setCanDelete(false)).
 */
public class PlateAdapter extends RecyclerView.Adapter<PlateAdapter.Holder> {
    private final Context mContext;
    private final List<PlateBean> mList;
    private OnSelectListener mListener;
    /**
     * Read only when a row is bound. Changing it does not refresh rows already on screen.
     */
    private boolean mCanDelete = true;

    public interface OnSelectListener {
        void onSelect(int timeType);

        void onAddFood(int timeType);

        void onDelete(long id);
    }

    public PlateAdapter(Context context, List<PlateBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void setCanDelete(boolean canDelete) {
        mCanDelete = canDelete;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.blens_item_plate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PlateBean bean = mList.get(position);
        String kcal = mContext.getString(R.string.blens_unit_kcal);
        // Only food rows (itemType 2) use normal weight; titles and add rows are bold.
        holder.tv_name.setTypeface(null, bean.getItemType() == 2 ? Typeface.NORMAL : Typeface.BOLD);
        // The add button, the delete button and the row click are cleared before the switch
        // because holders are recycled. Without this, a food row reused for a title would keep its
        // delete icon, or a title's click would stay on a food row.
        holder.tv_add.setVisibility(View.GONE);
        holder.iv_delete.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        switch (bean.getItemType()) {
            case 0:
                holder.tv_name.setText(TextUtil.getTimeTypeStr(mContext, bean.getTimeType()));
                // Math.round of the meal's float kcal, so 612.5 becomes 613.
                holder.tv_value.setText(Math.round(bean.getKcal()) + kcal);
                holder.itemView.setOnClickListener(v -> {
                    if (mListener != null) mListener.onSelect(bean.getTimeType());
                });
                break;
            case 1:
            case 3:
                // Type 1 shows its meal's name. Type 3 closes a meal and shows only the add button
                // under an empty name.
                holder.tv_name.setText(bean.getItemType() == 1 ? TextUtil.getTimeTypeStr(mContext, bean.getTimeType()) : "");
                holder.tv_value.setText("");
                holder.tv_add.setVisibility(View.VISIBLE);
                holder.tv_add.setOnClickListener(v -> {
                    if (mListener != null) mListener.onAddFood(bean.getTimeType());
                });
                break;
            default:
                // The name is followed by the weight, passed through TextUtil.getPreFloatStr with
                // 1 as the second argument, and then the g unit.
                holder.tv_name.setText(bean.getName() + " " + TextUtil.getPreFloatStr(bean.getWeight(), 1) + mContext.getString(R.string.blens_unit_g));
                holder.tv_value.setText(Math.round(bean.getKcal()) + kcal);
                // When deletion is off, the icon stays hidden from the reset above.
                if (mCanDelete) {
                    holder.iv_delete.setVisibility(View.VISIBLE);
                    holder.iv_delete.setOnClickListener(v -> {
                        if (mListener != null) mListener.onDelete(bean.getId());
                    });
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final TextView tv_value;
        final TextView tv_add;
        final ImageView iv_delete;

        Holder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_add = itemView.findViewById(R.id.tv_add);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
