/*
 * Lists the user's friend messages and lets the user answer open friend requests. onRefresh
 * fetches the messages with the stored user id and token, replaces mMessages, clears the unread
 * flag FriendConfig.SHOWREDCOUNT and shows an empty-state text when none came back. A row tap goes
 * to answer, which parses the request from the message and asks accept or refuse in a dialog. Both
 * answers share one callback that, on success, sets ACTIVITY_REFRESH as the result and loads the
 * messages again.
 */
package com.normevik.elink.activity.friend;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.friend.Adapter.MyMessageAdapter;
import com.normevik.elink.databinding.ActivityMyMessageBinding;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.app.bean.FriendMessage;
import com.normevik.httplib.app.bean.FriendMessageBean;
import com.normevik.httplib.app.bean.MyMessage;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: the friend messages, newest first; the server marks them read once listed. A request
 * still open is accepted (amendFriendRelation) or refused (delFriend); the friend list that
 * started this screen then loads again.
 */
public class MyMessageActivity extends AppBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ActivityMyMessageBinding mBinding;
    /**
     * The same list object is given to MyMessageAdapter, so it is cleared and refilled in place
     * and the adapter is told through notifyDataSetChanged.
     */
    private final List<FriendMessage> mMessages = new ArrayList<>();
    private final AddfrienHttpUtils mHttpUtils = new AddfrienHttpUtils();

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView() {
        mBinding = ActivityMyMessageBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(new MyMessageAdapter(this, mMessages, (friendMessage, position) -> answer(friendMessage)));
    }

    @Override
    protected void initData() {
        // The first load takes the same path as a pull-down refresh.
        onRefresh();
    }

    @Override
    protected void initListener() {
        mBinding.swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mHttpUtils.getMyMessge(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), 1, 100, new AddfrienHttpUtils.OnFriendMessage() {
            @Override
            public void onSuccess(FriendMessageBean bean) {
                // The spinner is stopped first on every path, so a failed load does not leave it
                // turning.
                mBinding.swipeRefreshLayout.setRefreshing(false);
                if (bean.getCode() != 200 || bean.getData() == null || bean.getData().getList() == null) {
                    // Code 200 with null data or list also goes to HttpCodeIm, passing 200; the
                    // previous list stays on screen.
                    HttpCodeIm.getInstance().onCode(bean.getCode());
                    return;
                }
                // Clearing the flag lets MeFragment hide its red dot the next time it refreshes.
                FriendConfig.SHOWREDCOUNT = false;
                mMessages.clear();
                mMessages.addAll(bean.getData().getList());
                mBinding.recyclerView.getAdapter().notifyDataSetChanged();
                mBinding.tvNoData.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed() {
                mBinding.swipeRefreshLayout.setRefreshing(false);
                HttpCodeIm.getInstance().onCode(400);
            }
        });
    }

    /**
     * Only the rows the adapter marks with an arrow (a request neither taken nor expired) are answered.
     */
    private void answer(FriendMessage friendMessage) {
        // The message's urlJsonParams text holds the request; Gson maps it to MyMessage for its
        // id, friend status and the sender's app user id.
        MyMessage invite = new Gson().fromJson(friendMessage.getUrlJsonParams(), MyMessage.class);
        // No dialog opens when msgType is 2, the request id is -1 or friendStatus is 1.
        if (friendMessage.getMsgType() == 2 || invite.getId() == -1 || invite.getFriendStatus() == 1) {
            return;
        }
        AddfrienHttpUtils.OnPostCallbackListener answered = new AddfrienHttpUtils.OnPostCallbackListener() {
            @Override
            public void onFailed() {
                HttpCodeIm.getInstance().onCode(400);
            }

            @Override
            public void onSuccess(BaseHttpBean bean) {
                if (bean.getCode() == 200) {
                    // The result tells the calling screen to reload the friend list, since
                    // accepting or refusing changes it; the messages are fetched again to show the
                    // new state.
                    setResult(FriendConfig.ACTIVITY_REFRESH);
                    onRefresh();
                } else {
                    HttpCodeIm.getInstance().onCode(bean.getCode());
                }
            }
        };
        HintDataDialogFragment.newInstance()
                .setContent(getString(R.string.friend_request_tip, friendMessage.getMsgTitle()), true)
                .setCancel(getString(R.string.friend_request_refuse), 0)
                .setOk(getString(R.string.friend_request_accept), 0)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View v) {
                        // Accept and refuse both send the sender's app user id taken from the
                        // parsed request.
                        mHttpUtils.amendFriendRelation(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), invite.getAppUserId(), answered);
                    }

                    @Override
                    public void onCancelListener(View v) {
                        mHttpUtils.delFriend(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), invite.getAppUserId(), answered);
                    }
                })
                .show(getSupportFragmentManager());
    }
}
