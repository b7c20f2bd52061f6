/*
 * Lists data-type cards for an editing screen in one of two modes fixed at construction: add mode
 * inflates cards with an add button, while edit mode inflates cards with a delete button and a
 * long-press action. Click handlers are attached once per holder in onCreateViewHolder and look up
 * the current adapter position at click time, so they stay correct after items move. Each card's
 * bind sets its name text and a start icon chosen from the card's type. Events go to an optional
 * OnSelectListener set after construction.
 */
package com.normevik.elink.activity.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.activity.main.bean.DataTypeBean;

import java.util.List;

public class NewEditCardAdapter extends RecyclerView.Adapter<NewEditCardAdapter.ViewHolder> {

    private List<DataTypeBean> mList;//数据源
    private Context mContext;//上下文
    private boolean mIsAdd;//是否是添加卡片(并非指隐藏的)

    /**
     * All three callbacks have empty defaults, so a caller implements only the events of the mode
     * it uses; add mode fires only onAdd, edit mode only onDelete and onLongClick.
     */
    public interface OnSelectListener {
        //删除回调
        default void onDelete(int position) {
        }

        //添加回调
        default void onAdd(int position) {
        }

        //长按
        default void onLongClick(int position, ViewHolder viewHolder) {
        }
    }

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }


    /**
     * The list reference is stored, not copied, so later changes to it must be followed by the
     * matching notify call for the cards to update.
     */
    public NewEditCardAdapter(Context context, List<DataTypeBean> list, boolean isAdd) {
        this.mContext = context;
        this.mList = list;
        this.mIsAdd = isAdd;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        final ViewHolder holder;
        if (mIsAdd) {
            viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_edit_card_add, parent, false));
            holder = viewHolder;
            viewHolder.iv_add.setOnClickListener(v -> {
                // NO_POSITION is returned while the holder is not bound to a live item, such as
                // just after removal; such taps are dropped, as are taps before a listener is set.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnSelectListener != null) {
                    mOnSelectListener.onAdd(position);
                }
            });
        } else {
            viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_edit_card, parent, false));
            holder = viewHolder;
            viewHolder.iv_delete.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnSelectListener != null) {
                    mOnSelectListener.onDelete(position);
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && mOnSelectListener != null) {
                        mOnSelectListener.onLongClick(position, holder);
                    }
                    // Returning false leaves the long press unconsumed, so the view's own
                    // long-press handling can still run.
                    return false;
                }
            });

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_type;//类型
        private ImageView iv_delete;//删除
        private ImageView iv_add;//添加

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_add = itemView.findViewById(R.id.iv_add);

        }


        /**
         * Reads the card at the given adapter position from mList; a name resource id of -1 leaves
         * the label text untouched.
         */
        void bind(int position) {
            DataTypeBean dataTypeBean = mList.get(position);

            if (dataTypeBean.getNameResId() != -1) {
                tv_type.setText(mContext.getString(dataTypeBean.getNameResId()));
            }

            int iconResIdByType = getIconResIdByType(dataTypeBean.getType());
            // The icon goes in the start slot; a resource id of 0 from getIconResIdByType puts no
            // drawable there.
            tv_type.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResIdByType, 0, 0, 0);

        }
    }

    /**
     * Maps a card type to its icon drawable; types with no case, such as 8 or anything above 17,
     * give 0, meaning no icon. Protected so a subclass can supply other icons.
     */
    protected int getIconResIdByType(int type) {
        int resId = 0;
        switch (type) {
            case 1:
                resId = R.drawable.zalvotia_healthy_bloodpressure_ic;
                break;
            case 2:
                resId = R.drawable.zalvotia_healthy_heart_rate_ic;
                break;
            case 3:
                resId = R.drawable.zalvotia_healthy_bodytemperature_ic;
                break;
            case 4:
                resId = R.drawable.zalvotia_healthy_bloodsugar_ic;
                break;
            case 5:
                resId = R.drawable.zalvotia_healthy_sleep_ic;
                break;
            case 6:
                resId = R.drawable.zalvotia_healthy_height_ic;
                break;
            case 7:
                resId = R.drawable.zalvotia_healthy_weight_ic;
                break;
            case 9:
                resId = R.drawable.zalvotia_theme2_body_index_ic2;
                break;
            case 10:
                resId = R.drawable.zalvotia_healthy_sports_ic;
                break;
            case 11:
                resId = R.drawable.zalvotia_healthy_spo2_ic;
                break;
            case 12:
                resId = R.drawable.zalvotia_healthy_theme2_microcirculation_ic;
                break;
            case 13:
                resId = R.drawable.zalvotia_healthy_theme2_hpv_ic;
                break;
            case 14:
                resId = R.drawable.zalvotia_healthy_pressure_ic2;
                break;
            case 15:
                resId = R.drawable.zalvotia_theme2_fatigue_ic;
                break;
            case 16:
                resId = R.drawable.zalvotia_theme2_emotion_ic;
                break;
            case 17:
                resId = R.drawable.zalvotia_menstrual_manage_theme2_home_ic;
                break;
        }
        return resId;
    }
}
