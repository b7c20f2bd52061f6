/*
 * Shows a friend's app id and the names of the members that friend shares, and lets the user
 * delete the friend. initData fetches the shared list with the stored user id and token and joins
 * the remark names into one line. Deleting posts to the server and, on code 200, sets the result
 * ACTIVITY_DELFRIEND and closes, so the calling screen can drop the friend from its list.
 */
package com.normevik.elink.activity.friend;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.databinding.ActivityFriendDetailBinding;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.app.bean.FriendList;
import com.normevik.httplib.app.bean.FriendListBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.SP;

/**
 * 好友详情: the friend's id, the members the friend shares with the user, and deleting the
 * friend (result ACTIVITY_DELFRIEND).
 */
public class FriendDetailActivity extends AppBaseActivity {
    private ActivityFriendDetailBinding mBinding;
    private AddfrienHttpUtils mHttpUtils;
    private long mFriendAppId;

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void initView() {
        mBinding = ActivityFriendDetailBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // The remark field is hidden; this screen only displays the friend.
        mBinding.edRemark.setVisibility(View.GONE);
        mBinding.tvOpenTip.setText(R.string.friend_open_tip);
        mBinding.tvDel.setText(R.string.friend_delete);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.friend_detail_title);
        }
        // A missing extra gives 0, which is shown and sent as is.
        mFriendAppId = getIntent().getLongExtra(FriendConfig.ACTIVITY_APPID, 0);
        mBinding.tvAppid.setText(getString(R.string.friend_friend_id) + ": " + mFriendAppId);
        // Created here and reused by the delete listener in initListener, so initData must have
        // run before tvDel is tapped.
        mHttpUtils = new AddfrienHttpUtils();
        mHttpUtils.friendUserList(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), mFriendAppId, 1, 30,
                new AddfrienHttpUtils.OnFriendListListener() {
                    @Override
                    public void onSuccess(FriendListBean bean) {
                        // Any code other than 200, or a missing data or list, leaves the
                        // shared-members line unchanged without a message.
                        if (bean.getCode() != 200 || bean.getData() == null || bean.getData().getList() == null) {
                            return;
                        }
                        StringBuilder names = new StringBuilder();
                        for (FriendList friend : bean.getData().getList()) {
                            // Separates names with commas, e.g. entries named A and B show "A, B";
                            // an empty list sets an empty line.
                            if (names.length() > 0) names.append(", ");
                            names.append(friend.getRemarkName());
                        }
                        mBinding.tvOpenUser.setText(names.toString());
                    }

                    @Override
                    public void onFailed(FriendListBean bean) {
                    }
                });
    }

    @Override
    protected void initListener() {
        mBinding.tvDel.setOnClickListener(v -> mHttpUtils.delFriend(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), mFriendAppId,
                new AddfrienHttpUtils.OnPostCallbackListener() {
                    @Override
                    public void onSuccess(BaseHttpBean baseHttpBean) {
                        if (baseHttpBean.getCode() == 200) {
                            setResult(FriendConfig.ACTIVITY_DELFRIEND);
                            finish();
                        } else {
                            // Other server codes go to HttpCodeIm and the screen stays open.
                            HttpCodeIm.getInstance().onCode(baseHttpBean.getCode());
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                }));
    }
}
