/*
 * Binds ShareIntakeBean rows into the same row layout RniAdapter uses. Each row shows the
 * nutrient's name, then the amount eaten over the recommended intake with its unit, and a
 * percentage when an intake is set.
 */
package com.solretro.moduleblenutritionscale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.bean.ShareIntakeBean;
import com.solretro.moduleblenutritionscale.util.TextUtil;

import java.util.List;

/**
 * The day's intake of each nutrient against the recommended intake.
 */
public class ShareIntakeAdapter extends RecyclerView.Adapter<ShareIntakeAdapter.Holder> {
    private final Context mContext;
    private final List<ShareIntakeBean> mList;

    public ShareIntakeAdapter(Context context, List<ShareIntakeBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.blens_item_rni, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ShareIntakeBean bean = mList.get(position);
        // The bean's type indexes both resource arrays, so the names array and the units array
        // must list the types in the same order.
        String unit = mContext.getResources().getStringArray(R.array.blens_nutrition_units)[bean.getType()];
        holder.tv_name.setText(mContext.getResources().getStringArray(R.array.blens_nutrition_names)[bean.getType()]);
        // Both numbers go through TextUtil.getPreFloatStr with 1, and the unit follows only the
        // recommended intake.
        String value = TextUtil.getPreFloatStr(bean.getIntake(), 1) + "/" + TextUtil.getPreFloatStr(bean.getRni(), 1) + unit;
        // If the intake is not above zero, the percentage is left out instead of dividing by zero.
        // For 12.5 eaten of 60, 12.5 / 60 × 100 is 20.83, which Math.round makes 21.
        if (bean.getRni() > 0) {
            value += " (" + Math.round(bean.getIntake() / bean.getRni() * 100) + "%)";
        }
        holder.tv_value.setText(value);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final TextView tv_value;

        Holder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }
}
