/*
 * Binds RniBean rows into name and value cells and indents each name by its level. When
 * mShowPercent is set, it also adds the value's share of the recommended intake that
 * RniUtil.getRni gives for the row's type. Title rows show only their name, in bold.
 */
package com.solretro.moduleblenutritionscale.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.bean.RniBean;
import com.solretro.moduleblenutritionscale.util.RniUtil;
import com.solretro.moduleblenutritionscale.util.TextUtil;

import java.util.List;

/**
 * Nutrient rows: group titles in bold, main rows, indented detail rows, each with its value and
 * unit; with showPercent also the share of the user's recommended intake.
 */
public class RniAdapter extends RecyclerView.Adapter<RniAdapter.Holder> {
    private final Context mContext;
    private final List<RniBean> mList;
    /**
     * Fixed for each adapter; FoodSelectAdapter passes false.
     */
    private final boolean mShowPercent;

    public RniAdapter(Context context, List<RniBean> list, boolean showPercent) {
        mContext = context;
        mList = list;
        mShowPercent = showPercent;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.blens_item_rni, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RniBean bean = mList.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_name.setTypeface(null, bean.isTitle() ? Typeface.BOLD : Typeface.NORMAL);
        // 16 dp per level, converted to pixels. At density 2.0 a level 1 row is indented 32 px,
        // and a level 0 row not at all. The padding is set on every bind so a recycled row loses
        // its old indent.
        int indent = (int) (mContext.getResources().getDisplayMetrics().density * 16 * bean.getLevel());
        holder.tv_name.setPadding(indent, 0, 0, 0);
        if (bean.isTitle()) {
            // The value is cleared so a recycled holder shows no number beside a title.
            holder.tv_value.setText("");
            return;
        }
        String value = TextUtil.getPreFloatStr(bean.getValue(), 1) + bean.getUnit();
        float rni = RniUtil.getRni(bean.getType());
        // The check skips rows with no recommended intake, which would otherwise divide by zero. A
        // value of 30 against an intake of 60 shows as 50%.
        if (mShowPercent && rni > 0) {
            value += " (" + Math.round(bean.getValue() / rni * 100) + "%)";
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
