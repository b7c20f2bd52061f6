/*
 * Lists the relation texts as items and highlights the one whose position equals the selected
 * index, drawing it in white on blue and the rest in black on gray. Taps report only the position;
 * the caller decides the new selection, sets it with setSelectId and then refreshes the adapter.
 */
package com.normevik.elink.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.databinding.ItemRelationTextBinding;

/**
 * The relations a new family member can have (the last one is the user's own text); the selected
 * one is highlighted.
 */
public class UserRelationAdapter extends RecyclerView.Adapter<UserRelationAdapter.ViewHolder> {
    private final String[] mList;
    private final OnItemClickListener mListener;
    private final Context mContext;
    /**
     * A position in mList; any value outside 0 to length-1, such as -1, highlights nothing.
     */
    private int mSelectId;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public UserRelationAdapter(String[] list, OnItemClickListener listener, Context context, int selectId) {
        mList = list;
        mListener = listener;
        mContext = context;
        mSelectId = selectId;
    }

    /**
     * Only stores the index; rows are recolored on their next bind, so the caller must notify the
     * adapter, for example for the old and new positions.
     */
    public void setSelectId(int selectId) {
        mSelectId = selectId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(ItemRelationTextBinding.inflate(LayoutInflater.from(mContext), parent, false));
        // The click listener is set once per holder, and the current adapter position is read at
        // tap time, so a recycled row reports its current position.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or laid out again; such taps are
            // dropped.
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.tvItemRelationData.setText(mList[position]);
        // With mSelectId 2 and five items, only the third item gets white text on the blue
        // background.
        boolean selected = position == mSelectId;
        holder.binding.tvItemRelationData.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.public_white : R.color.blackTextColor));
        holder.binding.tvItemRelationData.setBackgroundResource(selected ? R.drawable.bg_btn_rectangle_blue : R.drawable.bg_btn_rectangle_gray);
    }

    @Override
    public int getItemCount() {
        return mList.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemRelationTextBinding binding;

        ViewHolder(ItemRelationTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
