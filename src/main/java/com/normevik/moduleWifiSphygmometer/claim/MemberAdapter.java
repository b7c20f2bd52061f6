/*
 * Shows a list of members as rows, each with an avatar, a nickname and a chosen or unchosen marker
 * that follows each bean's isChoose flag. A tap on a row only reports its current adapter position
 * through OnSelectListener. The adapter never changes the choose flags itself, so the listener
 * must update the beans and call a notify method before the rows redraw. The list is kept by
 * reference, so changes the caller makes to it show after a notify call.
 */
package com.normevik.moduleWifiSphygmometer.claim;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.moduleWifiSphygmometer.R;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.sphygmometer.claim.MemberBean;

import java.util.List;

/**
 * @Description: 待认领成员适配器
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {
    private Context mContext;
    /**
     * This is the caller's own list instance; getItemCount and bind read it directly, with no
     * copy.
     */
    private List<MemberBean> mList;
    /**
     * 单选回调
     */
    private OnSelectListener mOnSelectListener;

    /**
     * May stay null, in which case row taps are ignored.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public MemberAdapter(Context context, List<MemberBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sphymometer_wifi_item_claim_user, parent, false));
        // The listener is attached once per holder, and the position is read at tap time because a
        // recycled holder can show a different row later.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, returned while the holder's row is being removed or
            // is not yet laid out, so such taps are dropped.
            if (position != -1 && mOnSelectListener != null) {
                mOnSelectListener.onSelect(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundBgTextView head_pic;
        private TextView tv_nick;
        private ImageView iv_choose;

        public ViewHolder(View itemView) {
            super(itemView);
            head_pic = itemView.findViewById(R.id.head_pic);
            tv_nick = itemView.findViewById(R.id.tv_nick);
            iv_choose = itemView.findViewById(R.id.iv_choose);
        }

        void bind(int position) {
            MemberBean bean = mList.get(position);
            try {
                // Any exception thrown while reading the user fields or loading the avatar is
                // swallowed, so the selection marker and nickname below are still bound.
                AvatarUtils.showAvatarNoFlash(mContext, head_pic, 45, bean.getUser().getPhoto(), bean.getUser().getSex(), TimeUtils.getAge(bean.getUser().getBirthday()));
            } catch (Exception ignored) {
            }

            // Both branches set the icon and the text color because a recycled row keeps whatever
            // the previous bind left.
            if (bean.isChoose()) {
                iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_wifi_blood_pressure_select_user_on));
                tv_nick.setTextColor(ContextCompat.getColor(mContext, R.color.sphymometer_wifi_color_blue));
            } else {
                iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_wifi_blood_pressure_select_user_off));
                tv_nick.setTextColor(ContextCompat.getColor(mContext, R.color.blackTextColor));
            }

            tv_nick.setText(bean.getUser().getNickname());
        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
