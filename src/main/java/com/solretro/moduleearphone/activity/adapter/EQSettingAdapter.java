/*
 * Fills RecyclerView rows from a list of EqSettingBean entries, each row showing the bean's name
 * and logo, with a background picked by its status flag. Taps come back through
 * OnItemClickListener with the row position and a flag for whether the whole row or only the logo
 * was tapped. The adapter never changes the beans itself, so the caller updates the list and
 * refreshes it to move the highlight.
 */
package com.solretro.moduleearphone.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.bean.EqSettingBean;

import java.util.List;

public class EQSettingAdapter extends RecyclerView.Adapter<EQSettingAdapter.ViewHolder> {

    /**
     * Held by reference, so the caller's changes to this list show after a notify call.
     */
    private List<EqSettingBean> mList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public EQSettingAdapter(Context context, List<EqSettingBean> list, OnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ailink_0057_item_eq, parent, false);
        // The listener goes to the holder once at creation, so rebinding a recycled row does not
        // add click handlers again.
        ViewHolder holder = new ViewHolder(view, mOnItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EqSettingBean bean = mList.get(position);
        // A null entry is skipped and its row is not rebound.
        if (null == bean) {
            return;
        }
        holder.tv_earphone_item_eq_title.setText(bean.getEqName());
        holder.img_earphone_item_eq_logo.setImageResource(bean.getResLogo());

        // true gives the selected background and false the normal menu background; both branches
        // set one, so recycled rows never keep the old highlight.
        if (bean.isStatus()) {
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ailink_0057_eq_text_bg_selected));
        } else {
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ailink_0057_menu_bg));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 点击接口
     */
    public interface OnItemClickListener {
        /**
         * isItemView is true for a tap on the whole row and false for a tap on the logo.
         */
        void onItemClick(int pos, boolean isItemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_earphone_item_eq_logo;
        private TextView tv_earphone_item_eq_title;

        public ViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            img_earphone_item_eq_logo = (ImageView) itemView.findViewById(R.id.img_earphone_item_eq_logo);
            tv_earphone_item_eq_title = (TextView) itemView.findViewById(R.id.tv_earphone_item_eq_title);

            // 设置点击事件
            itemView.setOnClickListener(v -> {
                if (null != onItemClickListener) {
                    // The position is read at tap time, so it follows moves; RecyclerView returns
                    // -1 when the row is no longer bound to an item.
                    onItemClickListener.onItemClick(getAdapterPosition(), true);
                }
            });

            // The logo has its own click handler, so taps on it report false and do not also fire
            // the row handler.
            img_earphone_item_eq_logo.setOnClickListener(v -> {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(getAdapterPosition(), false);
                }
            });
        }
    }
}
