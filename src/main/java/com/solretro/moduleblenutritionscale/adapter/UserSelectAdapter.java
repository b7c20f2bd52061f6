/*
 * Shows the family members as avatar cells, plus one extra last cell that adds a member. A tap on
 * a member stores its position as the selection and redraws the list so only that name is green. A
 * tap on the extra cell calls onAddUser. Callers read the choice back with getCurSelectPos.
 */
package com.solretro.moduleblenutritionscale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.List;

/**
 * The family members to eat as, one of them chosen, and a last cell that adds a member.
 */
public class UserSelectAdapter extends RecyclerView.Adapter<UserSelectAdapter.Holder> {
    private final Context mContext;
    private final List<User> mList;
    /**
     * An index into mList, or -1 for none. It is not tied to a user, so after the list changes it
     * points to whoever is at that index.
     */
    private int mCurSelectPos = -1;
    private OnSelectListener mListener;

    public interface OnSelectListener {
        void onAddUser();
    }

    public UserSelectAdapter(Context context, List<User> list) {
        mContext = context;
        mList = list;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public int getCurSelectPos() {
        return mCurSelectPos;
    }

    public void setCurSelectPos(int pos) {
        mCurSelectPos = pos;
        // Redraws all cells so the old selection turns back to black.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.blens_item_user_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // getItemCount adds one, so the position equal to the list size is the add cell; with
        // three users, that is the fourth cell.
        if (position == mList.size()) {
            holder.tv_name.setText(R.string.blens_add_user);
            holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.blens_gray_font));
            holder.iv_avatar.setText("+");
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) mListener.onAddUser();
            });
            return;
        }
        User user = mList.get(position);
        holder.tv_name.setText(user.getNickname());
        holder.tv_name.setTextColor(ContextCompat.getColor(mContext, position == mCurSelectPos ? R.color.blens_green : R.color.blens_black_font));
        try {
            AvatarUtils.showAvatar(mContext, holder.iv_avatar, 45, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
        } catch (Exception e) {
            // If the avatar cannot be shown, the nickname is drawn in the round view instead, and
            // the row still binds.
            holder.iv_avatar.setText(user.getNickname());
        }
        holder.itemView.setOnClickListener(v -> setCurSelectPos(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // One more than the number of users, for the add cell. With no users, the list holds only
        // that cell.
        return mList.size() + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final RoundBgTextView iv_avatar;
        final TextView tv_name;

        Holder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
