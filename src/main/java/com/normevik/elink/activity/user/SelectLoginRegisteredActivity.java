package com.normevik.elink.activity.user;

import android.content.Intent;
import android.os.Message;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;

/**
 * 登录页: hosts LoginFragment, which logs in and then opens MainActivity or FirstLoginActivity.
 */
public class SelectLoginRegisteredActivity extends AppBaseActivity {
    private LoginFragment mLoginFragment;

    public SelectLoginRegisteredActivity() {
        mStatusBarColor = R.color.public_white;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_login_registered;
    }

    @Override
    protected void initView() {
        mLoginFragment = new LoginFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, mLoginFragment).commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * Third-party sign-in screens are started from the activity, so their results go on to the
     * fragment that waits for them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mLoginFragment != null) {
            mLoginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
