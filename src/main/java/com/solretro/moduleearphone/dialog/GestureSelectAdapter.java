/*
 * Fills a RecyclerView with gesture options, each row showing a title and a round on/off marker.
 * Each bean's status chooses the look of its row. Status 1 is selected and 0 is unselected, and
 * both can be clicked. Any other value gives a greyed row that cannot be clicked. Clicks report
 * the row's adapter position to the listener given in the constructor.
 */
package com.solretro.moduleearphone.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleearphone.R;

import java.util.List;

public class GestureSelectAdapter extends RecyclerView.Adapter<GestureSelectAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<GestureSelectBean> mList;


    public GestureSelectAdapter(Context context, List<GestureSelectBean> data, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        // The list is held as given, not copied, so the caller must call notify methods after
        // changing it.
        this.mList = data;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ailink_0057_item_gesture_select_dialog, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Returning early on a null bean leaves the holder's title, image, alpha and click
        // listener as they were when it was last bound.
        GestureSelectBean bean = mList.get(i);
        if (bean == null) {
            return;
        }
        String typeClickTitle = bean.getTypeClickTitle();
        holder.tv_earphone_item_gesture_select_title.setText(typeClickTitle);

        int status = bean.getStatus();
        // Alpha is reset first because holders are recycled, and a row dimmed earlier would
        // otherwise stay at 0.5.
        holder.itemView.setAlpha(1);
        // e.g. status 1 shows the on marker, status 0 the off marker, and a status such as 2 shows
        // the off marker at half opacity.
        if (status == 1) {
            holder.img_earphone_item_gesture_select.setImageResource(R.drawable.zalvotia_tws_headset_circle_choose_on);
        } else if (status == 0) {
            holder.img_earphone_item_gesture_select.setImageResource(R.drawable.zalvotia_tws_headset_circle_c_choose_off);
        } else {
            holder.img_earphone_item_gesture_select.setImageResource(R.drawable.zalvotia_tws_headset_circle_c_choose_off);
            holder.itemView.setAlpha(0.5f);
            // The click listener is removed because a recycled holder may still carry one from an
            // enabled row, and the early return skips setting a new one.
            holder.itemView.setOnClickListener(null);
            return;
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than captured when binding, so
                    // rows that move after binding still report where they are now.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_earphone_item_gesture_select;
        private TextView tv_earphone_item_gesture_select_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_earphone_item_gesture_select_title = itemView.findViewById(R.id.tv_earphone_item_gesture_select_title);
            img_earphone_item_gesture_select = itemView.findViewById(R.id.img_earphone_item_gesture_select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }
}
