/*
 * Shows a user found by code and sends them a friend request. initData reads the user's ids,
 * nickname, photo, sex and age from the Intent extras that ScanCodeFriendActivity sets, fills the
 * name, remark and avatar, and loads the main member from the local database. A tap on the add
 * button posts the request with the typed remark and message, offering the main member as the only
 * shared member; on success the screen closes.
 */
package com.normevik.elink.activity.friend;

import android.os.Message;
import android.view.ViewGroup;
import android.widget.Toast;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.databinding.ActivityAddFriendDetailBinding;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.AddFriendBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.SP;

/**
 * 添加好友: shows the user found from a link or QR code and sends the friend request, sharing the
 * user's main member with the friend.
 */
public class AddFriendDetailActivity extends AppBaseActivity {
    private ActivityAddFriendDetailBinding mBinding;
    private long mFriendAppId, mFriendSubUserId;
    private String mNickname;
    private User mMainUser;

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend_detail;
    }

    @Override
    protected void initView() {
        // Binds to the first child of the content frame, so the inflated layout must be that
        // child; initData and initListener both use mBinding and rely on this having run.
        mBinding = ActivityAddFriendDetailBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        mBinding.tvOpenTip.setText(R.string.friend_open_tip);
        mBinding.btnAdd.setText(R.string.friend_add_apply);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.friend_add_title);
        }
        // A missing extra gives 0, and that value is sent with the request as is.
        mFriendAppId = getIntent().getLongExtra(FriendConfig.ACTIVITY_APPID, 0);
        mFriendSubUserId = getIntent().getLongExtra(FriendConfig.ACTIVITY_SUDID, 0);
        mNickname = getIntent().getStringExtra(FriendConfig.ACTIVITY_NICKNAME);
        mBinding.tvName.setText(mNickname == null ? "" : mNickname);
        mBinding.edRemark.setText(mNickname == null ? "" : mNickname);
        // Sex 1 and age 20 are used only when the caller passed no value for them.
        AvatarUtils.showAvatar(this, mBinding.roundBgTextView, 60, getIntent().getStringExtra(FriendConfig.ACTIVITY_PHOTO),
                getIntent().getIntExtra(FriendConfig.ACTIVITY_SEX, 1), getIntent().getIntExtra(FriendConfig.ACTIVITY_AGE, 20));
        // Null when no main member is stored; the header then stays empty and the add button does
        // nothing.
        mMainUser = DBHelper.getInstance().findUserMain();
        if (mMainUser != null) {
            mBinding.tvOpenUser.setText(mMainUser.getNickname());
        }
    }

    @Override
    protected void initListener() {
        mBinding.btnAdd.setOnClickListener(v -> {
            if (mMainUser == null) {
                return;
            }
            // Builds a one-element list text from the main member, e.g. sub-user id 57 gives
            // "[57]"; the same id is also sent as the sender's own sub-user id.
            String subUsers = "[" + mMainUser.getSubUserId() + "]";
            new AddfrienHttpUtils().addfriend(mFriendAppId, mFriendSubUserId, mBinding.edRemark.getText().toString().trim(),
                    mBinding.edApply.getText().toString().trim(), subUsers, SP.getInstance().getAppUserId(),
                    mMainUser.getSubUserId(), SP.getInstance().getToken(), new AddfrienHttpUtils.OnAddFriendListener() {
                        @Override
                        public void onFailed() {
                            // A failed request is reported to HttpCodeIm as code 400, the same
                            // path that server error codes take.
                            HttpCodeIm.getInstance().onCode(400);
                        }

                        @Override
                        public void onSuccess(AddFriendBean addFriendBean) {
                            // Only code 200 counts as sent; any other server code goes to
                            // HttpCodeIm and the screen stays open so the user can try again.
                            if (addFriendBean.getCode() == 200) {
                                MyToast.makeText(mContext, R.string.friend_add_sent, Toast.LENGTH_SHORT);
                                finish();
                            } else {
                                HttpCodeIm.getInstance().onCode(addFriendBean.getCode());
                            }
                        }
                    });
        });
    }
}
