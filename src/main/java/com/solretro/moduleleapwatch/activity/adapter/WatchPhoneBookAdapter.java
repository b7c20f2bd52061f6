/*
 * Shows each WatchPhoneBookTable of a list the caller owns as a row with its name and number, and
 * reports row and delete taps through OnItemClickListener. The adapter keeps the list by
 * reference, so the caller edits it and then calls a notify method for the rows to change;
 * getItemCount and onBindViewHolder read it directly.
 */
package com.solretro.moduleleapwatch.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.normevik.greendaolib.bean.WatchPhoneBookTable;

import java.util.List;

/**
 * Rows of the SOS contact or the watch's phone book: name, number and a delete mark.
 */
public class WatchPhoneBookAdapter extends RecyclerView.Adapter<WatchPhoneBookAdapter.Holder> {
    private final Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes show up at the next count or
     * bind.
     */
    private final List<WatchPhoneBookTable> mList;
    private final OnItemClickListener mListener;

    public WatchPhoneBookAdapter(Context context, List<WatchPhoneBookTable> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_watch_phone_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WatchPhoneBookTable table = mList.get(position);
        holder.tv_item_watch_phone_name.setText(table.getName());
        holder.tv_item_watch_phone_number.setText(table.getPhoneNumber());
        // The position is read when the tap happens rather than at bind, so it follows rows moved
        // since; while a row is being removed it can be RecyclerView.NO_POSITION (-1), which the
        // listener receives as is.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition()));
        holder.img_item_watch_phone_delete.setOnClickListener(v -> mListener.onDeleteClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks the three views up once per inflated row, so binding a recycled row only sets text and
     * listeners.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private final TextView tv_item_watch_phone_name;
        private final TextView tv_item_watch_phone_number;
        private final ImageView img_item_watch_phone_delete;

        Holder(@NonNull View itemView) {
            super(itemView);
            tv_item_watch_phone_name = itemView.findViewById(R.id.tv_item_watch_phone_name);
            tv_item_watch_phone_number = itemView.findViewById(R.id.tv_item_watch_phone_number);
            img_item_watch_phone_delete = itemView.findViewById(R.id.img_item_watch_phone_delete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDeleteClick(int position);

        void onCheckedChanged(int position, boolean isChecked);
    }
}
