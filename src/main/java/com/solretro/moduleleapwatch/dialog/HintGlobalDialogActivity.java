/*
 * Modal hint dialog, hosted in an activity, that shows a title and message from its launching
 * intent and stops the find-phone alert when dismissed. onCreate inflates the layout and runs
 * init. init injects routing, binds the views, fills the text, sets the OK listener and registers
 * a local receiver. Tapping OK and receiving the TURN_UP_PHONE local broadcast both call
 * closeFindPhone. closeFindPhone asks the watch data layer to stop, stops the sound player and
 * finishes. The first back press is consumed and outside touches do not close the dialog.
 * onNewIntent refreshes the text in place.
 */
package com.solretro.moduleleapwatch.dialog;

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
import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.PlayDefaultSoundUtils;

public class HintGlobalDialogActivity extends Activity  {

    private TextView tv_hint_data_ok;
    private TextView tv_hint_data_title;
    private TextView tv_hint_data_context;
    private Context mContext;
    private ActivityReceiver mActivityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getLayoutId always returns a layout here, so this guard never skips init. mContext is
        // set before init because every step in init uses it.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            mContext = this;

            init();
        }
    }

    private void init() {
        ARouter.getInstance().inject(mContext);
        // Order matters: initView must run before initData and initListener, because both use the
        // views it binds.
        initView();
        initData();
        initListener();
        initReceiver();
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastConfig.TURN_UP_PHONE);
        mActivityReceiver = new ActivityReceiver();
        // Only broadcasts sent through the same local manager in this process arrive here. The
        // receiver is removed in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mActivityReceiver, intentFilter);
    }

    private int getLayoutId() {
        return R.layout.activity_global_dialog;
    }

    private void initListener() {
        tv_hint_data_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFindPhone();
            }
        });
    }

    protected void closeFindPhone() {
        L.i("找到手机,关闭音乐,关闭弹框提示");
        ZalvoTiaWatchData watchData = ZalvoTiaWatchData.getInstance();
        // getInstance may return null, so the watch is told to stop only when the data layer
        // exists. The sound still stops and the activity still closes either way.
        if(watchData != null) {
            watchData.appCloseFindPhone();
        }
        PlayDefaultSoundUtils.getInstance().closeMediaPlayer();
        finish();
    }

    private void initData() {
        if (getWindow()!=null){
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setFinishOnTouchOutside(false);
        Intent intent = getIntent();
        // Without an intent there is no text to show, so the dialog closes at once.
        if (intent==null){
            finish();
            return;
        }
        // The extra keys differ in case, lowercase "title" and uppercase "CONTENT", so senders
        // must use exactly these strings.
        String title =  intent.getStringExtra("title");
        String content =  intent.getStringExtra("CONTENT");
        initData(title,content);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent here finishes the dialog instead of keeping the old text on screen.
        if (intent==null){
            finish();
            return;
        }
        String title =  intent.getStringExtra("title");
        String content =  intent.getStringExtra("CONTENT");
        initData(title,content);
    }

    private void initData(String text, String contentText) {
        //标题
        if (tv_hint_data_title != null && text != null &&  !text.equals("")) {
            tv_hint_data_title.setText(text);
        }
        //内容
        if (tv_hint_data_context != null && contentText != null && !contentText.equals("")) {
            tv_hint_data_context.setText(contentText);
        }
    }

    private void initView() {
        tv_hint_data_ok = findViewById(R.id.tv_hint_data_ok);
        tv_hint_data_title = findViewById(R.id.tv_hint_data_title);
        tv_hint_data_context = findViewById(R.id.tv_hint_data_context);

        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (m!=null&&getWindow()!=null) {
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams attr = getWindow()
                    .getAttributes();
            // The width is 80% of the display width: a 1080 px display gives 864 px. The height
            // keeps its layout value.
            attr.width = (int) (d.getWidth() * 0.8);
            getWindow().setAttributes(attr);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果是返回键且事件未被处理，屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This guard covers the case where init never ran and no receiver was registered.
        if (mActivityReceiver!=null&&mContext!=null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mActivityReceiver);
        }
    }

    private class ActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A TURN_UP_PHONE broadcast dismisses the dialog the same way as tapping OK.
            if (BroadcastConfig.TURN_UP_PHONE.equals(action)) {
                closeFindPhone();
            }
        }
    }
}
