/*
 * Shows the meal-time labels from the eat_time string array as a single-choice list, with one row
 * drawn highlighted (white text on the blue background) and the rest in black on white. Tapping a
 * row moves the highlight there, redraws every row, then reports the tapped position to the
 * constructor's listener.
 */
package com.normevik.elink.activity.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;

public class EatTimeAdapter extends RecyclerView.Adapter<EatTimeAdapter.ViewHolder> {

    private Context context;

    private String[] timeType;
    private OnGluItemClickListener onGluItemClickListener;

    /**
     * Index of the highlighted row; starting at 0 means the first label is highlighted before any
     * tap.
     */
    private int selectPosition = 0;

    public EatTimeAdapter(Context context, EatTimeAdapter.OnGluItemClickListener onGluItemClickListener) {
        timeType = context.getResources().getStringArray(R.array.eat_time);
        this.context = context;
        this.onGluItemClickListener = onGluItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_eattime, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both branches set colour and background so a recycled holder never keeps the look of its
        // previous row.
        if (selectPosition == position) {
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.public_white));
            holder.tv_time.setBackgroundResource(R.drawable.dialog_bg_blue);
        } else {
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.blackTextColor));
            holder.tv_time.setBackgroundResource(R.drawable.dialog_bg_white);
        }
        holder.tv_time.setText(timeType[position]);
    }

    @Override
    public int getItemCount() {
        return timeType.length;
    }

    /**
     * Non-static so the click handler can write selectPosition and call notifyDataSetChanged on
     * the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored before the full redraw so onBindViewHolder sees the
                    // new index; the listener is called without a null check, so it must be
                    // non-null.
                    selectPosition = getLayoutPosition();
                    notifyDataSetChanged();
                    onGluItemClickListener.onItem(getLayoutPosition());
                }
            });
        }
    }

    public interface OnGluItemClickListener {
        void onItem(int postion);
    }
}
