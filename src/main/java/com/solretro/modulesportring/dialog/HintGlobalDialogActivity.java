/*
 * Shows a dialog-styled activity whose title and body come from the intent extras "title" and
 * "CONTENT". The text is set again when a later intent reaches the same instance. Either the OK
 * button or a local TURN_UP_PHONE broadcast runs one close path: it ends find-phone through
 * SportRingData, stops the default sound player and finishes. Outside taps are disabled, and the
 * first back key-down is held back from Activity's own handling. The receiver is registered during
 * init and removed in onDestroy.
 */
package com.solretro.modulesportring.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.modulesportring.R;
import com.solretro.modulesportring.ble.SportRingData;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.PlayDefaultSoundUtils;

public class HintGlobalDialogActivity extends Activity {
    private Context mContext;
    private TextView tv_hint_data_ok;
    private TextView tv_hint_data_title;
    private TextView tv_hint_data_context;

    /**
     * Registered with LocalBroadcastManager in initReceiver and unregistered in onDestroy; it
     * stays null if init never ran.
     */
    private ActivityReceiver mActivityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only when a layout id exists, which also sets mContext; onDestroy checks
        // mContext before unregistering.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            this.mContext = this;
            init();
        }

    }


    /**
     * Order matters: views are looked up before initData fills them and before initListener
     * attaches the OK click, and the receiver is registered last.
     */
    private void init() {
        ARouter.getInstance().inject(mContext);
        initView();
        initData();
        initListener();
        initReceiver();
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastConfig.TURN_UP_PHONE);// 更新手环找手机提示弹框
        mActivityReceiver = new ActivityReceiver();
        // A local registration receives only broadcasts sent through LocalBroadcastManager inside
        // this app process, not system-wide ones.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mActivityReceiver, intentFilter);
    }

    private int getLayoutId() {
        return R.layout.zalvotia_0061_activity_global_dialog;
    }

    private void initListener() {
        tv_hint_data_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFindPhone();
            }
        });

    }

    /**
     * Shared close path for the OK button and the TURN_UP_PHONE broadcast; the SportRingData call
     * is skipped when getInstance gives null, and the sound is still stopped.
     */
    private void closeFindPhone() {
        L.i("找到手机,关闭音乐,关闭弹框提示");
        SportRingData findPhoneBle = SportRingData.getInstance();
        if (findPhoneBle != null)
            findPhoneBle.appCloseFindPhone();
        PlayDefaultSoundUtils.getInstance().closeMediaPlayer();
        finish();
    }


    /**
     * Makes the window transparent and blocks finishing on outside touch before reading the
     * extras; a null intent finishes the activity at once.
     */
    private void initData() {

        if (getWindow() != null)
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setFinishOnTouchOutside(false);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Extra keys are case-sensitive, so senders must use lowercase "title" and uppercase
        // "CONTENT".
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("CONTENT");
        initData(title, content);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            finish();
            return;
        }
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("CONTENT");
        initData(title, content);
    }

    /**
     * Writes a value only when its view exists and the value is non-null and non-empty, so a
     * missing extra keeps the current text, e.g. a new intent with only CONTENT keeps the earlier
     * title.
     */
    private void initData(String title, String content) {
        if ((tv_hint_data_title != null) && (title != null) && (!title.equals("")))
            tv_hint_data_title.setText(title);
        if ((tv_hint_data_context != null) && (content != null) && (!content.equals("")))
            tv_hint_data_context.setText(content);
    }

    /**
     * Sets the window width to 80% of the default display width, e.g. 1080 px gives 864 px; the
     * other window attributes are left as they are.
     */
    private void initView() {
        tv_hint_data_ok = findViewById(R.id.tv_hint_data_ok);
        tv_hint_data_title = findViewById(R.id.tv_hint_data_title);
        tv_hint_data_context = findViewById(R.id.tv_hint_data_context);
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && getWindow() != null) {
            Display d = wm.getDefaultDisplay();
            WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.8);
            getWindow().setAttributes(p); // 设置生效
        }

    }

    /**
     * A non-repeated back key-down returns false without calling super, so Activity's own back
     * handling does not start from it; repeats and other keys pass through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unregistering here keeps the broadcast manager from holding this receiver after the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivityReceiver != null) {
            if (mContext != null)
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mActivityReceiver);
        }
    }

    /**
     * Runs the same close path as the OK button when TURN_UP_PHONE arrives; any other action is
     * ignored.
     */
    private class ActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String broadcastName = intent.getAction();
            if (BroadcastConfig.TURN_UP_PHONE.equals(broadcastName)) {//更新手环找手机提示弹框
                closeFindPhone();

            }
        }
    }
}
