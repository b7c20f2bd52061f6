/*
 * Fills the account rows from SP in initData and hides the rows for features this program does not
 * offer. Logging out calls endSession directly. Deleting first asks for confirmation in a dialog,
 * then stopUser asks the server, and only a reply code of 200 leads to endSession, so a failed
 * delete keeps the user logged in. endSession announces the logout before anything else and opens
 * SelectLoginRegisteredActivity last.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.databinding.ActivityMeDataBinding;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.StopUserBean;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.SP;

/**
 * 账号信息: the account's id and e-mail, logging out and deleting the account. Both end the
 * session: SP and the database are wiped and the login screen opens.
 */
public class MeDataActivity extends AppBaseActivity {
    private ActivityMeDataBinding mBinding;

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_data;
    }

    @Override
    protected void initView() {
        mBinding = ActivityMeDataBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // Changing the password and linking other accounts have no screen in this program.
        mBinding.llMeDataMovePwd.setVisibility(View.GONE);
        mBinding.llMeDataOther.setVisibility(View.GONE);
        mBinding.tvMeDataOtherHint.setVisibility(View.GONE);
        mBinding.tvMeDataQuit.setText(R.string.me_data_quit);
        mBinding.llMeDataStopUser.setTextHint(getString(R.string.me_data_stop_user));
    }

    @Override
    protected void initData() {
        // The title view comes from the base screen and is checked for null.
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.me_data_title);
        }
        mBinding.llMeDataUserid.setTextHint(String.valueOf(SP.getInstance().getAppUserId()));
        String email = SP.getInstance().getEmail();
        // A missing e-mail shows as an empty hint instead of null.
        mBinding.llMeDataEmail.setTextHint(email == null ? "" : email);
    }

    @Override
    protected void initListener() {
        mBinding.tvMeDataQuit.setOnClickListener(v -> endSession());
        mBinding.llMeDataStopUser.setOnClickListener(v -> HintDataDialogFragment.newInstance()
                .setTitle(getString(R.string.me_data_stop_user))
                .setContent(getString(R.string.me_data_stop_user_tip), true)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View onClickView) {
                        stopUser();
                    }

                    @Override
                    public void onCancelListener(View onClickView) {
                    }
                })
                .show(getSupportFragmentManager()));
    }

    private void stopUser() {
        // The server needs the user id and session token from SP, so this must run before
        // endSession clears them.
        new RegisteredHttpUtils().postStopUser(SP.getInstance().getAppUserId(), SP.getInstance().getToken(),
                new RegisteredHttpUtils.OnStopUserListener() {
                    @Override
                    public void onSuccess(StopUserBean bean) {
                        if (bean.getCode() == 200) {
                            endSession();
                        } else {
                            HttpCodeIm.getInstance().onCode(bean.getCode());
                        }
                    }

                    @Override
                    public void onFailed(StopUserBean bean) {
                        // A failed call is reported as code 400, and the session stays open.
                        HttpCodeIm.getInstance().onCode(400);
                    }
                });
    }

    /**
     * The policy was agreed on this phone, so only that flag survives the wipe.
     */
    private void endSession() {
        // LocalBroadcastManager.sendBroadcast only queues the intent for the main thread, so
        // receivers run after this method returns and find SP and the database already cleared.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.APP_LOGIN_OUT));
        SP.getInstance().clear();
        // Must follow clear, which would otherwise remove this flag too.
        SP.getInstance().setIsAgreePolicy(true);
        DBHelper.getInstance().clean();
        Intent intent = new Intent(this, SelectLoginRegisteredActivity.class);
        // Clearing the task removes this screen and every screen behind it, so back cannot return
        // to the logged-in app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
