package com.normevik.modulebase.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.R;
import com.normevik.modulebase.config.ServerConfig;

/**
 * 账户失效提示: shown after the session ended (code 20998: logged in on another device, 20999:
 * expired). OK or Back opens the login screen.
 */
public class HintExitUserActivity extends BaseLanguageActivity {
    public static final String EXTRA_CODE = "code";
    /**
     * The app's login host; modulebase does not depend on the app, so it is named here.
     */
    private static final String LOGIN_ACTIVITY = "com.normevik.elink.activity.user.SelectLoginRegisteredActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_hint_data);
        setFinishOnTouchOutside(false);
        int code = getIntent().getIntExtra(EXTRA_CODE, ServerConfig.ERR_EXPIRED);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.hint_exit_user_title);
        ((TextView) findViewById(R.id.tv_content)).setText(code == ServerConfig.ERR_NEW_LOGIN
                ? R.string.hint_exit_user_new_login : R.string.hint_exit_user_expired);
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.tv_ok).setOnClickListener(v -> toLogin());
    }

    @Override
    public void onBackPressed() {
        toLogin();
    }

    private void toLogin() {
        Intent intent = new Intent();
        intent.setClassName(this, LOGIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
