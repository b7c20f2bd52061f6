/*
 * Turns a typed or pasted friend code into a numeric user id and asks the server whether that user
 * exists. A code carrying the app's web scheme prefix has it stripped first. Codes that are not
 * numbers, and the user's own id, are refused with a toast before any request is sent. When the
 * server returns the user, the details go into the extras AddFriendDetailActivity reads, that
 * screen opens and this one closes.
 */
package com.normevik.elink.activity.main;

import android.content.Intent;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.friend.AddFriendDetailActivity;
import com.normevik.elink.activity.friend.FriendConfig;
import com.normevik.httplib.app.bean.HttpUser;
import com.normevik.httplib.app.bean.HttpUserOtherBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;

/**
 * 扫码加好友: takes a friend's code ("scheme://userId" or the bare id), looks the user up and
 * opens the add-friend screen.
 */
public class ScanCodeFriendActivity extends AppBaseActivity {
    private EditText mEtCode;

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void initView() {
        mEtCode = findViewById(R.id.et_scan_code);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_scan_code_ok).setOnClickListener(v -> onCode(mEtCode.getText().toString().trim()));
    }

    private void onCode(String code) {
        String prefix = AppConfig.INSTANCE.getWEB_VIEW_SCHEME() + "://";
        if (code.startsWith(prefix)) {
            code = code.substring(prefix.length());
        }
        long userId;
        try {
            // Empty text, letters, or a number beyond the range of long all raise
            // NumberFormatException and get the same error toast.
            userId = Long.parseLong(code);
        } catch (NumberFormatException e) {
            MyToast.makeText(mContext, R.string.friend_scan_coed_error, Toast.LENGTH_SHORT);
            return;
        }
        // Compared as numbers, so a code with leading zeros, e.g. "0012" for id 12, still matches
        // the user's own id.
        if (userId == SP.getInstance().getAppUserId()) {
            MyToast.makeText(mContext, R.string.friend_add_friend_tip_error_add_myself, Toast.LENGTH_SHORT);
            return;
        }
        new AddfrienHttpUtils().queryUserIsExist(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), String.valueOf(userId),
                new AddfrienHttpUtils.OnQueryUserIsExistListener() {
                    @Override
                    public void onSuccess(HttpUserOtherBean bean) {
                        HttpUser user = bean.getData();
                        // Code 200 with null data gets the same error toast as any other code.
                        if (bean.getCode() != 200 || user == null) {
                            MyToast.makeText(mContext, R.string.friend_scan_coed_error, Toast.LENGTH_SHORT);
                            return;
                        }
                        Intent intent = new Intent(mContext, AddFriendDetailActivity.class);
                        intent.putExtra(FriendConfig.ACTIVITY_NICKNAME, user.getNickname());
                        intent.putExtra(FriendConfig.ACTIVITY_APPID, user.getAppUserId());
                        intent.putExtra(FriendConfig.ACTIVITY_SUDID, user.getSubUserId());
                        intent.putExtra(FriendConfig.ACTIVITY_PHOTO, user.getPhoto());
                        intent.putExtra(FriendConfig.ACTIVITY_SEX, user.getSex());
                        // If computing the age throws, the extra is left out and
                        // AddFriendDetailActivity falls back to its default age of 20.
                        try {
                            intent.putExtra(FriendConfig.ACTIVITY_AGE, TimeUtils.getAge(user.getBirthday()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                        // Closing here means going back from the add screen skips this code
                        // screen.
                        finish();
                    }

                    @Override
                    public void onFailed() {
                        MyToast.makeText(mContext, R.string.friend_scan_coed_error, Toast.LENGTH_SHORT);
                    }
                });
    }
}
