package com.normevik.elink.activity.user;

import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;

/**
 * 登录注册: hosts LoginFragment, which logs in and then opens MainActivity or FirstLoginActivity,
 * and RegisteredFragment, whose new account is logged in the same way; the link below switches.
 */
public class SelectLoginRegisteredActivity extends AppBaseActivity {
    private LoginFragment mLoginFragment;
    private RegisteredFragment mRegisteredFragment;
    private TextView mTvSwitch;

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
        mTvSwitch = findViewById(R.id.tv_select_switch);
        mTvSwitch.setOnClickListener(v -> {
            if (mRegisteredFragment == null) {
                mRegisteredFragment = new RegisteredFragment();
                getSupportFragmentManager().beginTransaction().hide(mLoginFragment).add(R.id.frameLayout, mRegisteredFragment).commit();
            } else if (mRegisteredFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().hide(mLoginFragment).show(mRegisteredFragment).commit();
            } else {
                showLogin();
                return;
            }
            mTvSwitch.setText(R.string.login_title);
        });
    }

    private void showLogin() {
        getSupportFragmentManager().beginTransaction().hide(mRegisteredFragment).show(mLoginFragment).commitNow();
        mTvSwitch.setText(R.string.registered_title);
    }

    /**
     * A new account was registered: it logs in as on the login page.
     */
    void loginRegistered(String account, String password) {
        showLogin();
        mLoginFragment.login(account, password);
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
