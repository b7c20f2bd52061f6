/*
 * Bottom dialog that lists FriendList entries in a RecyclerView and marks the selected sub-user.
 * The owner passes the friend's app id, the selected sub-user id and the list, plus two callbacks:
 * row taps go straight to the adapter's listener, and pull-to-refresh calls OnRefreshListener.
 * When new data arrives the owner calls setAppid, which copies it into mFriendLists and redraws
 * only while the view exists; otherwise onCreateView draws it.
 */
package com.normevik.elink.activity.friend.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.normevik.elink.R;
import com.normevik.elink.activity.friend.Adapter.FriendUserListAdapter;
import com.normevik.elink.databinding.DialogFriendUserListBinding;
import com.normevik.httplib.app.bean.FriendList;
import com.normevik.modulebase.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the members a friend has opened to the user; a tap switches to that member,
 * pulling down asks for the list again.
 */
public class FriendUserListDialog extends BaseDialog {
    private long mAppId, mSubUserId;
    /**
     * The dialog's own copy of the entries, handed to the adapter; setAppid replaces its contents
     * rather than the list object.
     */
    private final List<FriendList> mFriendLists = new ArrayList<>();
    private final FriendUserListAdapter.OnItemClickListener mOnItemClickListener;
    private final OnRefreshListener mOnRefreshListener;
    private DialogFriendUserListBinding mBinding;
    private FriendUserListAdapter mAdapter;

    public interface OnRefreshListener {
        void onRefreshUser();
    }

    public FriendUserListDialog(long appId, long subUserId, List<FriendList> friendLists,
                                FriendUserListAdapter.OnItemClickListener onItemClickListener, OnRefreshListener onRefreshListener) {
        mOnItemClickListener = onItemClickListener;
        mOnRefreshListener = onRefreshListener;
        mBottom = true;
        setAppid(appId, subUserId, friendLists);
    }

    /**
     * A null friendLists leaves the list empty. Before onCreateView or after onDestroyView
     * mBinding is null, so only the fields change and the next onCreateView shows them.
     */
    public void setAppid(long appId, long subUserId, List<FriendList> friendLists) {
        mAppId = appId;
        mSubUserId = subUserId;
        mFriendLists.clear();
        if (friendLists != null) {
            mFriendLists.addAll(friendLists);
        }
        if (mBinding != null) {
            refresh();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DialogFriendUserListBinding.inflate(inflater, container, false);
        mAdapter = new FriendUserListAdapter(requireContext(), mFriendLists, mSubUserId, mOnItemClickListener);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.ivClose.setOnClickListener(v -> dismiss());
        mBinding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner stops at once; new data comes back later through setAppid, not through
            // this listener.
            mBinding.swipeRefreshLayout.setRefreshing(false);
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefreshUser();
            }
        });
        refresh();
        return mBinding.getRoot();
    }

    private void refresh() {
        mBinding.tvAccount.setText(getString(R.string.friend_friend_id) + ": " + mAppId);
        // Set again because setAppid may have changed mSubUserId after the adapter was built with
        // the old value.
        mAdapter.setSelectId(mSubUserId);
        mAdapter.setFriendLists(mFriendLists);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }
}
