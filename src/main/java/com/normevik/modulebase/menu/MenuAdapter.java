/*
 * Feeds a RecyclerView with the family members stored in the local database, plus one trailing add
 * row unless hideAdd is set. The constructor and refreshData copy DBHelper's user list into mList.
 * Rows past the end of mList are the add row and are bound with a null user. Clicks report the
 * current adapter position, together with the user at that position or null. mSubUserId picks
 * which member row is drawn as selected; setSelectedUserId changes it and redraws every row.
 */
package com.normevik.modulebase.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.R;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单的家人列表: one row per family member, the shown member marked, and an "add" row
 * last (its user is null).
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    /**
     * The adapter owns this list; refreshData clears and refills it rather than swapping in the
     * list the database returns.
     */
    private final List<User> mList = new ArrayList<>();
    private final boolean mHideAdd;
    private long mSubUserId;
    private final OnItemClickListener mOnItemClickListener;

    /**
     * @param hideAdd   true leaves out the "add member" row
     * @param subUserId 当前显示的家人
     */
    public MenuAdapter(Context context, boolean hideAdd, long subUserId, OnItemClickListener onItemClickListener) {
        mHideAdd = hideAdd;
        mSubUserId = subUserId;
        mOnItemClickListener = onItemClickListener;
        refreshData();
    }

    /**
     * 刷新家人列表 from the local database
     */
    public void refreshData() {
        mList.clear();
        // A null result from the database leaves the list empty, so only the add row is shown, if
        // it is enabled.
        List<User> users = DBHelper.getInstance().findUser();
        if (users != null) {
            mList.addAll(users);
        }
        notifyDataSetChanged();
    }

    public void setSelectedUserId(long subUserId) {
        mSubUserId = subUserId;
        notifyDataSetChanged();
    }

    /**
     * @return the marked member, or null when it is not in the list
     */
    public User getSelectedUser() {
        for (User user : mList) {
            if (user.getSubUserId() == mSubUserId) {
                return user;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_menu_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions past the members are the add row. For example, with 3 members and the add row
        // shown, position 3 has no user.
        User user = position < mList.size() ? mList.get(position) : null;
        if (user == null) {
            holder.tvName.setText(R.string.menu_add_user);
            holder.avatar.setImg(true);
            holder.avatar.getImageView().setImageResource(R.drawable.base_add_user_ic);
            // A recycled view may have shown a selected member, so the add row clears the selected
            // state itself.
            holder.itemView.setSelected(false);
        } else {
            holder.tvName.setText(user.getNickname());
            int age = -1;
            // A birthday that TimeUtils cannot turn into an age leaves age at -1 instead of
            // failing the bind.
            try {
                age = TimeUtils.getAge(user.getBirthday());
            } catch (Exception ignored) {
            }
            AvatarUtils.showAvatarNoFlash(holder.itemView.getContext(), holder.avatar, 40, user.getPhoto(), user.getSex(), age);
            holder.itemView.setSelected(user.getSubUserId() == mSubUserId);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not when the row was bound, so a list
            // that changed since binding still reports the right row.
            int pos = holder.getAdapterPosition();
            if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(pos, pos < mList.size() ? mList.get(pos) : null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size() + (mHideAdd ? 0 : 1);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RoundBgTextView avatar;
        final TextView tvName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.rbt_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        /**
         * @param user the member, null for the "add" row
         */
        void onItemClick(int position, User user);
    }
}
