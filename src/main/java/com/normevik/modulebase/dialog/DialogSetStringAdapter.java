/*
 * RecyclerView adapter that shows the name of each DialogStringBean in a single-text row and
 * reports taps by adapter position. The caller maps that position back to its own list, where
 * getType tells the options apart.
 */
package com.normevik.modulebase.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.R;

import java.util.List;

/**
 * 列表弹框的文字列表; a tap reports the row's position.
 */
public class DialogSetStringAdapter extends RecyclerView.Adapter<DialogSetStringAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so the caller must notify the adapter after changing it. A
     * null list counts as empty.
     */
    private final List<? extends DialogStringBean> mList;
    private final OnItemClickListener mOnItemClickListener;

    public DialogSetStringAdapter(List<? extends DialogStringBean> list, OnItemClickListener onItemClickListener) {
        mList = list;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_dialog_string, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getName());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind time, so a row that moved
            // since binding reports where it is now. For a row being removed, RecyclerView gives
            // NO_POSITION (-1). A null listener makes taps do nothing.
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class DialogStringBean {
        private final String name;
        /**
         * Not read by the adapter; only callers that look up the bean by position use it.
         */
        private final int type;

        /**
         * @param type 调用方用来区分选项
         */
        public DialogStringBean(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
