/*
 * Lists nutrient types as text items. Each entry of mList is an index into the
 * blens_nutrition_names array. The entry equal to mCurSelectNutrition is green and the rest are
 * gray. A tap moves the highlight first and then tells the listener, so the adapter's state is
 * already updated when the listener runs.
 */
package com.solretro.moduleblenutritionscale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;

import java.util.List;

/**
 * The nutrients the trend chart can show (RniBean types), the shown one highlighted.
 */
public class RecordNutritionAdapter extends RecyclerView.Adapter<RecordNutritionAdapter.Holder> {
    private final Context mContext;
    private final List<Integer> mList;
    /**
     * -1 matches no row, so nothing is highlighted until a type is set or tapped.
     */
    private int mCurSelectNutrition = -1;
    private OnSelectListener mListener;

    public interface OnSelectListener {
        void onSelect(int position, int nutrition);
    }

    public RecordNutritionAdapter(Context context, List<Integer> list) {
        mContext = context;
        mList = list;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    /**
     * Does not redraw; the new highlight appears at the next bind or notify.
     */
    public void setCurSelectNutrition(int nutrition) {
        mCurSelectNutrition = nutrition;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.blens_item_record_nutrition, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int nutrition = mList.get(position);
        // The stored integer is also the array index, so type 1 shows the second name in the
        // array.
        holder.tv_name.setText(mContext.getResources().getStringArray(R.array.blens_nutrition_names)[nutrition]);
        holder.tv_name.setTextColor(ContextCompat.getColor(mContext, nutrition == mCurSelectNutrition ? R.color.blens_green : R.color.blens_gray_font));
        holder.itemView.setOnClickListener(v -> {
            mCurSelectNutrition = nutrition;
            // Redraws every row so the old highlight turns gray; the listener is told only after
            // the state changes.
            notifyDataSetChanged();
            if (mListener != null) mListener.onSelect(holder.getAdapterPosition(), nutrition);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv_name;

        Holder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
