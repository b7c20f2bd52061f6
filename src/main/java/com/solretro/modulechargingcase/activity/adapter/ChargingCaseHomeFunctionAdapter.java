/*
 * Fills the charging case home screen's function grid from a caller-owned list, drawing each
 * bean's icon resource and title. Each row is faded by the bean's clickable flag. Taps go to one
 * listener as an adapter position, and the list is never changed here.
 */
package com.solretro.modulechargingcase.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.bean.ChargingCaseHomeFunctionBean;

import java.util.List;

/**
 * The function grid of the charging case home screen: icon and title per function, dimmed while it cannot
 * be used. Every tap is passed on; the screen decides what a dimmed item does.
 */
public class ChargingCaseHomeFunctionAdapter extends RecyclerView.Adapter<ChargingCaseHomeFunctionAdapter.Holder> {
    private final Context mContext;
    private final List<ChargingCaseHomeFunctionBean> mList;
    private final OnItemClickListener mListener;

    public ChargingCaseHomeFunctionAdapter(Context context, List<ChargingCaseHomeFunctionBean> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_watch_home_function, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ChargingCaseHomeFunctionBean bean = mList.get(position);
        holder.img_watch_home_function.setImageResource(bean.getResImg());
        holder.tv_watch_home_function.setText(bean.getTitle());
        // Half opacity is the only cue for an unusable function; the click listener below is
        // attached either way.
        holder.itemView.setAlpha(bean.isClickable() ? 1f : 0.5f);
        // The position is read when tapped, so it follows rows inserted or removed after binding.
        // It may be RecyclerView.NO_POSITION (-1) if the tap lands during a pending layout.
        holder.itemView.setOnClickListener(v -> mListener.onItemClickFunction(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The list is used as the constructor received it, so it has to be non-null here.
        return mList.size();
    }

    /**
     * Looks up the two views once per inflated row, so binding does not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private final ImageView img_watch_home_function;
        private final TextView tv_watch_home_function;

        Holder(@NonNull View itemView) {
            super(itemView);
            img_watch_home_function = itemView.findViewById(R.id.img_watch_home_function);
            tv_watch_home_function = itemView.findViewById(R.id.tv_watch_home_function);
        }
    }

    public interface OnItemClickListener {
        void onItemClickFunction(int position);
    }
}
