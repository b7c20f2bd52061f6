/*
 * Shows the signed-in user's friend list in a paged, pull-to-refresh list and opens a friend's
 * detail screen on tap. getFriendList fetches pages of 30, either replacing the list (REFRESH) or
 * appending to it (LOADMORE), and swaps between the list and an empty-state view. FriendHandler
 * turns off the refresh spinner through delayed SHOWREFRESH messages. Becoming visible, resuming
 * or returning from the detail screen can trigger a reload, but visibility changes only do so once
 * ten minutes have passed since the last successful refresh. A push-message callback polls the
 * unread-message count and asks the parent fragment to update its red dot.
 */
package com.normevik.elink.activity.main;

import zalvotia.net.ailipushlibrary.AliPushMessageCallback;
import zalvotia.net.ailipushlibrary.AliPushUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.net.zalvotia.modulebodyfatscale.Util.T;

import com.solretro.modulepermission.permission.CheckCameraPermissionUtils;
import com.normevik.elink.R;
import com.normevik.elink.ThemeConfig;
import com.normevik.elink.activity.friend.Adapter.FriendListAdapter;
import com.normevik.elink.activity.friend.FriendAllDataActivity;
import com.normevik.elink.activity.friend.FriendConfig;
import com.normevik.httplib.app.bean.FriendList;
import com.normevik.httplib.app.bean.FriendListBean;
import com.normevik.httplib.app.bean.FriendMessageBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表
 */
public class FriendFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    /**
     * Set to false in the constructor and never changed here, so onHiddenChanged effectively runs
     * only when the fragment is not hidden.
     */
    private boolean mRefresh;
    private FriendHandler friendHandler;
    /**
     * Time in milliseconds of the last successful REFRESH. Because it starts at 0, the first
     * onHiddenChanged check always passes.
     */
    private long updataTime = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ConstraintLayout cons_no_data;
    private FriendListAdapter friendListAdapter;
    private List<FriendList> friendLists;
    /**
     * 1-based page number for the next request. onRefresh resets it, onLoadMore advances it and a
     * failed load-more rolls it back.
     */
    private int start = 1;
    /**
     * These values act both as getFriendList mode flags and as FriendHandler message codes.
     */
    private int REFRESH = 1;
    private int LOADMORE = 2;
    private int SHOWREFRESH = 3;
    /**
     * List size at the last notifyDataSetChanged. -1 forces a notify after a refresh; for example,
     * a load-more that returns no rows leaves the size at 30 and skips the notify.
     */
    private int currentnum = -1;
    public boolean isWantOpenCamera;
    private AddfrienHttpUtils addfrienHttpUtils;

    public FriendFragment() {
        mRefresh = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_smart, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mContext = view.getContext();
        init(view);
    }


    /**
     * 初始化
     */
    private void init(View view) {

        initView(view);
        initData();
        initListener();
    }

    /**
     * The handler must exist before any request or showload call, because their callbacks post to
     * it.
     */
    private void initData() {
        friendHandler = new FriendHandler();
        WeakReference<AliPushMessageCallback> weak = new WeakReference<>(new mAliPushMessageCallback());
        AliPushUtils.getInstance().setAliPushMessageCallback(weak.get());
        setShowRedcount();

        // The list is created before the adapter is built with it. Later fetches change this list
        // in place and then notify the adapter.
        friendLists = new ArrayList<>();
        if (friendListAdapter == null) {
            friendListAdapter = new FriendListAdapter(requireContext(), friendLists, friendList -> {
                //调刷新接口
                UserDataHelper.getInstance().getUserAllData(Long.valueOf(SP.getInstance().getAppUserId()), SP.getInstance().getToken(), Long.valueOf(0L), Long.valueOf(friendList.getAppUserId()), Long.valueOf(friendList.getSubUserId()), 1, 200, BroadcastConfig.REFRESH_NOW);

                Intent intent = new Intent(getContext(), FriendAllDataActivity.class);
                intent.putExtra(FriendConfig.ACTIVITY_APPID, friendList.getAppUserId());
                intent.putExtra(FriendConfig.ACTIVITY_SUDID, friendList.getSubUserId());
                intent.putExtra(FriendConfig.ACTIVITY_NICKNAME, friendList.getRemarkName());
                intent.putExtra(FriendConfig.ACTIVITY_PHOTO, friendList.getSubUserPhoto());
                intent.putExtra(FriendConfig.ACTIVITY_FRIENDID, friendList.getId());
                intent.putExtra(FriendConfig.ACTIVITY_MAINUSER, friendList.getUserFlag());
                intent.putExtra(FriendConfig.ACTIVITY_SEX, friendList.getSubUserSex());
                intent.putExtra("subUserBirthday", friendList.getSubUserBirthday());
                // If the birthday cannot be parsed into an age, the age extra is left out and the
                // screen still opens.
                try {
                    int age = TimeUtils.getAge(friendList.getSubUserBirthday());
                    intent.putExtra(FriendConfig.ACTIVITY_AGE, age);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The request code lets onActivityResult know when to reload the list after this
                // screen closes.
                startActivityForResult(intent, FriendConfig.ACTIVITY_REFRESH);
            });
        }

        getFriendList(1, 30, REFRESH);
    }

    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        cons_no_data = view.findViewById(R.id.cons_no_data);
        // Drives paging: reaching the bottom calls onLoadMore.
        EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener();
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    private void initListener() {
    }

    /**
     * Moves to the next page before the request. If it fails, getFriendList's failure path undoes
     * the step.
     */
    private void onLoadMore() {
        start++;
        int pageSize = 30;
        getFriendList(start, pageSize, LOADMORE);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // A pull-down always restarts from page 1, and the REFRESH mode then clears the list once
        // the response arrives.
        start = 1;
        int pageSize = 30;
        getFriendList(start, pageSize, REFRESH);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden || mRefresh) {
            ThemeConfig.changeFragmentBackground(getView(), getContext());
            long currentTime = System.currentTimeMillis();
            // 600000 ms is ten minutes. For example, with the last refresh at T, a check at
            // T+599999 does nothing, while one at T+600000 reloads.
            long time = updataTime + 600000L;
            if (currentTime >= time) {//超過10分鐘，進行刷新操作
                showload();
                onRefresh();
            }
        }
    }

    /**
     * Shows the spinner and schedules a fallback SHOWREFRESH after 7 s to hide it in case no
     * response arrives. Any earlier pending SHOWREFRESH is removed first so only one timer is
     * active.
     */
    private void showload() {
        friendHandler.removeMessages(SHOWREFRESH);
        friendHandler.sendEmptyMessageDelayed(SHOWREFRESH, 7000L);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the visibility check on resume, so coming back to this screen can also trigger
        // the ten-minute refresh.
        boolean hidden = isHidden();
        setShowRedcount();
        onHiddenChanged(hidden);
    }


    /**
     * The start parameter shadows the page field, which is why the callbacks use
     * FriendFragment.this.start for the field.
     */
    public void getFriendList(int start, int pageSize, int Refresh) {//刷新
        if (addfrienHttpUtils == null) {
            addfrienHttpUtils = new AddfrienHttpUtils();
        }
        addfrienHttpUtils.friendList(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), start, pageSize, new AddfrienHttpUtils.OnFriendListListener() {
            @Override
            public void onSuccess(FriendListBean friendListBean) {

                if (friendListBean.getCode() == 200) {
                    if (friendListBean.getData() != null && friendListBean.getData().getList() != null) {
                        // Only a refresh stamps the time and clears old rows. A load-more appends
                        // to what is already shown.
                        if (Refresh == REFRESH) {
                            updataTime = System.currentTimeMillis();
                            friendLists.clear();
                            currentnum = -1;
                        }

                        friendLists.addAll(friendListBean.getData().getList());
                    }
                    if (friendLists.size() > 0) {
                        // When the empty view was showing, the recycler is made visible and the
                        // adapter is set on it, instead of only being notified.
                        if (cons_no_data != null && cons_no_data.getVisibility() == View.VISIBLE) {
                            cons_no_data.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setAdapter(friendListAdapter);
                        } else {
                            if (currentnum != friendLists.size()) {
                                friendListAdapter.notifyDataSetChanged();
                                currentnum = friendLists.size();
                            }
                        }
                    } else {
                        // An empty result, or a failed refresh that leaves nothing, shows the
                        // empty-state view in place of the list.
                        cons_no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    HttpCodeIm.getInstance().onCode(friendListBean.getCode());
                }
                friendHandler.removeMessages(SHOWREFRESH);
                // Hides the spinner shortly after any response, including non-200 codes.
                friendHandler.sendEmptyMessageDelayed(SHOWREFRESH, 580L);
            }

            @Override
            public void onFailed(FriendListBean friendListBean) {
                // Rolls back the page only if no other paging call has moved it since this
                // request. For example, when page 3 fails while start is still 3, start goes back
                // to 2.
                if (Refresh == LOADMORE && FriendFragment.this.start == start) {
                    FriendFragment.this.start = start - 1;
                }
                try {
                    friendHandler.removeMessages(SHOWREFRESH);
                    // Hides the spinner at once on failure instead of waiting for the 7 s
                    // fallback.
                    friendHandler.sendEmptyMessage(SHOWREFRESH);
                    T.showShort(getContext(), R.string.network_error_tips);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen returns the same code as its request code.
        if (requestCode == FriendConfig.ACTIVITY_REFRESH && resultCode == FriendConfig.ACTIVITY_REFRESH) {
            showload();
            onRefresh();
        }
    }

    /**
     * Opens the scanner at once if the camera permission is granted. Otherwise it requests the
     * permission and opens the scanner from the grant callback.
     */
    protected void initPermissions() {
        // 先判断有没有权限，没有就在这里进行权限的申请
        if (!CheckCameraPermissionUtils.checkPermissionIsOk(getContext())) {
            new CheckCameraPermissionUtils(this).checkPermissions(permissions -> onPermissionOk());
        } else {
            // 说明权限都已经通过，可以做你想做的事情去
            isWantOpenCamera = false;
            onPermissionOk();
        }
    }

    private void onPermissionOk() {
        Intent intent = new Intent(getContext(), ScanCodeFriendActivity.class);
        startActivity(intent);
    }


    public void setShowRedcount() {
        // Asks the parent fragment to redraw its red dot. Nothing happens when this fragment has
        // no parent.
        DiscoverFragment discoverFragment = (DiscoverFragment) getParentFragment();
        if (discoverFragment != null) {
            discoverFragment.setRedPoint();
        }
    }

    public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {


        private boolean isSlidingUpward = false;


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Loads more only when scrolling has stopped, the last row is fully visible and the
            // last scroll moved the content upward. For example, with 30 items and position 29
            // visible, page 2 is requested.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取最后一个完全显示的itemPosition
                int lastItemPositio = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int itemCount = linearLayoutManager.getItemCount();
                if (lastItemPositio == (itemCount - 1) && isSlidingUpward) {
                    onLoadMore();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A positive dy means the content moved up, that is, the user was scrolling toward the
            // end of the list.
            isSlidingUpward = dy > 0;
        }
    }


    /**
     * Created in initData on the main thread, so its messages run there and can touch the views.
     */
    public class FriendHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Both message codes only stop the pull-to-refresh spinner.
            if (what == LOADMORE || what == SHOWREFRESH) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Each push message triggers a fresh check of unread friend messages.
     */
    private class mAliPushMessageCallback implements AliPushMessageCallback {
        @Override
        public void onPushMessage(String message) {
            getMessageList();
        }
    }

    private void getMessageList() {
        addfrienHttpUtils = new AddfrienHttpUtils();
        // Requests one item from the first page; the code uses the total count and whether the
        // list is empty.
        addfrienHttpUtils.getMyMessgeNoRead(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), 1, 1, new AddfrienHttpUtils.OnFriendMessage() {
            @Override
            public void onSuccess(FriendMessageBean friendMessageBean) {
                if (friendMessageBean.getData() != null && friendMessageBean.getData().getList() != null) {
                    // Hides the red dot only when the stored count is at least the server total
                    // and no item came back. Otherwise it saves the new total and shows the dot;
                    // for example, stored 3 and total 4 stores 4 and shows it.
                    if (SP.getInstance().getNoReadMessage() >= friendMessageBean.getData().getTotal() && friendMessageBean.getData().getList().size() <= 0) {
                        FriendConfig.SHOWREDCOUNT = false;
                    } else {
                        SP.getInstance().putNoReadMessage(friendMessageBean.getData().getTotal());
                        FriendConfig.SHOWREDCOUNT = true;
                    }
                    setShowRedcount();
                }

            }

            @Override
            public void onFailed() {

            }
        });
    }
}
