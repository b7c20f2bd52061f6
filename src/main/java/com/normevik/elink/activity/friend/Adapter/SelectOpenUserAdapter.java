/*
 * Lists users with an avatar and a name. Every user whose flag is not 1 also gets a checkbox that
 * marks them as selected. Selection lives in the map passed in by the caller, keyed by sub-user
 * id, and the adapter both reads it on bind and changes it on taps. A tap reports to
 * OnItemCheckListener first and then updates the map. The caller can later undo a check or uncheck
 * with addFail or delFail, record an assigned id with addSuccess, and read the selection with
 * getSelectUser.
 */
package com.normevik.elink.activity.friend.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.activity.friend.Data.OpenUserData;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description : SelectOpenUserAdapter
 */
public class SelectOpenUserAdapter extends RecyclerView.Adapter<SelectOpenUserAdapter.ViewHolder> {
    private Context context;
    private List<User> list;
    private SelectOpenUserAdapter.OnItemCheckListener onItemCheckListener;
    private Map<Long, OpenUserData> selectmap;

    public SelectOpenUserAdapter(Context context, List<User> users, Map<Long, OpenUserData> selectmap, SelectOpenUserAdapter.OnItemCheckListener onItemCheckListener) {
        this.list = users;
        this.context = context;
        this.selectmap = selectmap;
        this.onItemCheckListener = onItemCheckListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_open_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectOpenUserAdapter.ViewHolder holder, int position) {
        final User user = list.get(position);
        try {
            AvatarUtils.showAvatar(context, holder.roundBgTextView, 110, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (user.getUserFlag() == 1) {
            holder.name.setText(TextUtils.setTitleText(context, user.getNickname(), context.getResources().getColor(R.color.blackTextColor), 16
                    , context.getResources().getString(R.string.friend_main_user), context.getResources().getColor(R.color.grayTextColor), 10));
            holder.cb_select.setVisibility(View.GONE);
        } else {
            // The checked state comes from the map on every bind, because a recycled checkbox
            // would otherwise keep the state of a previous row.
            if (selectmap.get(user.getSubUserId()) != null) {
                holder.cb_select.setChecked(true);
            } else {
                holder.cb_select.setChecked(false);
            }
            holder.name.setText(user.getNickname());
            holder.cb_select.setVisibility(View.VISIBLE);
            // The listener is set on each bind so that it captures this row's user and holder.
            // When it runs, the checkbox already shows its new state, so isChecked tells a check
            // from an uncheck.
            holder.cb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.cb_select.isChecked()) {
                        OpenUserData openUserData = new OpenUserData(user.getSubUserId(), user.getNickname(), 0, -1);
                        onItemCheckListener.onItemCheck(openUserData, true);
                        selectmap.put(user.getSubUserId(), openUserData);
                    } else {
                        // The listener receives the stored entry before it is removed, so an id
                        // set by addSuccess reaches it.
                        onItemCheckListener.onItemCheck(selectmap.get(user.getSubUserId()), false);
                        selectmap.remove(user.getSubUserId());
                    }
                }
            });
        }
    }

    /**
     * Each entry, whatever its flag, is inserted at index 0, so the result is in reverse of the
     * map's key iteration order.
     */
    public List<OpenUserData> getSelectUser() {
        List<OpenUserData> openUserDataList = new ArrayList<>();
        for (Long id : selectmap.keySet()) {
            if (selectmap.get(id).getUserFlag() == 1) {
                openUserDataList.add(0, selectmap.get(id));
            } else {
                openUserDataList.add(0, selectmap.get(id));
            }
        }
        return openUserDataList;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Rolls back a check by dropping the entry and redrawing, which unchecks the box.
     */
    public void addFail(OpenUserData openUserData) {
        selectmap.remove(openUserData.getSubUserId());
        notifyDataSetChanged();
    }

    /**
     * Looks up the entry by sub-user id and stores the assigned id in it; the id must already be a
     * key in the map.
     */
    public void addSuccess(long id,long subuserId){
        selectmap.get(id).setId(subuserId);
    }

    /**
     * Rolls back an uncheck by putting the entry back and redrawing, which checks the box again.
     */
    public void delFail(OpenUserData openUserData) {
        selectmap.put(openUserData.getSubUserId(), openUserData);
        notifyDataSetChanged();
    }

    //接口回调
    public interface OnItemCheckListener {
        void onItemCheck(OpenUserData openUserData, boolean isOpen);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundBgTextView roundBgTextView;
        private TextView name;
        private CheckBox cb_select;

        public ViewHolder(View view) {
            super(view);
            cb_select = view.findViewById(R.id.cb_select);
            name = view.findViewById(R.id.tv_name);
            roundBgTextView = view.findViewById(R.id.roundBgTextView);
        }
    }
}
