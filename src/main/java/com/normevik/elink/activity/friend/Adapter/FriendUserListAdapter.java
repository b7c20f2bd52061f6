/*
 * Shows a list of FriendList entries as rows with an avatar and a remark name, colors the row
 * whose sub-user id equals selectId blue, and reports row taps to an OnItemClickListener. The
 * caller owns both the list and the selected id. onBindViewHolder reads them each time a row is
 * bound, so after setSelectId or setFriendLists the caller has to trigger a redraw before rows
 * change.
 */
package com.normevik.elink.activity.friend.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.httplib.app.bean.FriendList;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.List;

/**
 * Description : FriendUserListAdapter
 */
public class FriendUserListAdapter extends RecyclerView.Adapter<FriendUserListAdapter.ViewHolder> {
    private Context context;
    private List<FriendList> friendLists;
    /**
     * Sub-user id of the row drawn in blue; every other row uses the gray text color.
     */
    private long selectId;

    /**
     * Only stores the id; rows already on screen keep their old color until they are bound again.
     */
    public void setSelectId(long selectId) {
        this.selectId = selectId;
    }

    private FriendUserListAdapter.OnItemClickListener onItemClickListener;

    public FriendUserListAdapter(Context context, List<FriendList> friendLists, long selectId, FriendUserListAdapter.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.friendLists = friendLists;
        this.selectId = selectId;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_friend_user_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FriendList user = friendLists.get(position);
        if (user.getSubUserId() == selectId) {
            holder.tv_account.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.tv_account.setTextColor(context.getResources().getColor(R.color.grayTextColor));

        }
        // A flag of 1 gets a two-line label: the remark name at size 14 above the friend_main_user
        // string at size 11. Any other flag gets one plain line. Both branches set the line count
        // because holders are reused across rows.
        if (user.getUserFlag() == 1) {
            holder.tv_account.setLines(2);
            holder.tv_account.setMaxLines(2);
            holder.tv_account.setText(TextUtils.setTitleText(context, user.getRemarkName(), context.getResources().getColor(R.color.blackTextColor), 14
                    , context.getResources().getString(R.string.friend_main_user), context.getResources().getColor(R.color.grayTextColor), 11));
        } else {
            holder.tv_account.setLines(1);
            holder.tv_account.setMaxLines(1);
            holder.tv_account.setText(user.getRemarkName());
        }
        // Any exception from the avatar call, including one raised while computing the age from
        // the birthday, is printed, and the row keeps its text without an avatar update.
        try {
            AvatarUtils.showAvatarNoFlash(context, holder.roundBgTextView, 45, user.getSubUserPhoto(), user.getSubUserSex(), TimeUtils.getAge(user.getSubUserBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return friendLists.size();
    }

    /**
     * Replaces the reference without notifying; getItemCount and clicks use the new list at once.
     */
    public void setFriendLists(List<FriendList> friendLists) {
        this.friendLists = friendLists;
    }

    //接口回调
    public interface OnItemClickListener {
        void OnItemClick(FriendList friendList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundBgTextView roundBgTextView;
        private TextView tv_account;
        private LinearLayout ll;

        public ViewHolder(View view) {
            super(view);
            roundBgTextView = view.findViewById(R.id.roundBgTextView);
            tv_account = view.findViewById(R.id.tv_account);
            ll = view.findViewById(R.id.ll);

            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the item by layout position at tap time, so it follows whatever
                    // list the field holds then.
                    onItemClickListener.OnItemClick(friendLists.get(getLayoutPosition()));
                }
            });
        }
    }
}
