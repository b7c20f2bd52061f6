/*
 * Shows gesture settings as a RecyclerView list that mixes section title rows with clickable
 * setting rows, both built from GestureSettingBean entries. getItemViewType picks the layout from
 * the sign of the bean's type title. At bind time the holder's found views decide the branch: a
 * title TextView means a header, and the combined image-text view means a setting row. Setting
 * rows show a title, a hint text and an optional start icon, and send their adapter position to
 * OnItemClickListener when tapped.
 */
package com.solretro.moduleearphone.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.bean.GestureSettingBean;
import com.solretro.viewlib.combination.MyImageTextHintImage;

import java.util.List;

public class GestureSettingAdapter extends RecyclerView.Adapter<GestureSettingAdapter.ViewHolder> {

    private List<GestureSettingBean> mList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public GestureSettingAdapter(Context context, List<GestureSettingBean> list, OnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Negative type titles use the setting row layout (type 0) and all others use the title
        // layout (type 1). Example: -1 gives 0, while 0 or 3 gives 1.
        return (mList.get(position).getTypeTitle() < 0) ? 0 : 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        if (viewType == 0) {
            view = layoutInflater.inflate(R.layout.ailink_0057_item_gesture_setting, parent, false);
        } else {
            view = layoutInflater.inflate(R.layout.ailink_0057_item_gesture_setting_title, parent, false);
        }
        // One holder class serves both layouts; whichever view id is absent from the inflated
        // layout stays null.
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GestureSettingBean bean = mList.get(position);
        // A null entry is skipped and its row is not rebound.
        if (null == bean) {
            return;
        }

        // The title check comes first and returns, so a holder that found the title view is always
        // bound as a header, even if it also has the setting view.
        if (null != holder.tv_earphone_item_gesture_setting_title) {
            String typeTitleStr = bean.getTypeTitleStr();
            holder.tv_earphone_item_gesture_setting_title.setText(typeTitleStr);
            return;
        }

        if (holder.ll_earphone_gesture_setting_ear != null) {

            String typeClickStr = bean.getTypeClickStr();
            // An empty click string clears the hint.
            if (!TextUtils.isEmpty(typeClickStr)) {
                holder.ll_earphone_gesture_setting_ear.setTextHint(typeClickStr);
            } else {
                // An explicit empty hint is set so a recycled row never shows the previous item's
                // click text.
                holder.ll_earphone_gesture_setting_ear.setTextHint("");
            }

            // A new listener replaces the old one on every bind, and the position is read when the
            // tap happens, so it can be -1 if the item was removed.
            holder.ll_earphone_gesture_setting_ear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });

            // A resource id of 0 means no icon; the null drawable clears any icon left on a
            // recycled view.
            int resLogo = bean.getResLogo();
            // 0 means no icon, and any drawable already on the view is cleared.
            if (resLogo != 0) {
                holder.ll_earphone_gesture_setting_ear.setImageDrawableStart(ContextCompat.getDrawable(mContext, resLogo));
            } else {
                holder.ll_earphone_gesture_setting_ear.setImageDrawableStart(null);
            }

            // The setting row reuses the bean's type title string as its own title.
            holder.ll_earphone_gesture_setting_ear.setTextTitle(bean.getTypeTitleStr());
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
        void onItemClick(int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_earphone_item_gesture_setting_title;
        private MyImageTextHintImage ll_earphone_gesture_setting_ear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_earphone_item_gesture_setting_title = (TextView) itemView.findViewById(R.id.tv_earphone_item_gesture_setting_title);
            ll_earphone_gesture_setting_ear = (MyImageTextHintImage) itemView.findViewById(R.id.ll_earphone_gesture_setting_ear);
        }
    }
}
