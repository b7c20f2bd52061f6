package com.solretro.modulechargingcase;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.normevik.modulebase.BaseLanguageActivity;

import java.lang.ref.WeakReference;

/**
 * Base of the charging-case screens: sets the layout, finds the top bar (img_back, tv_title, toolbar), runs
 * initView, initData and initListener, and hands handler messages to uiHandlerMessage on the main
 * thread.
 */
public abstract class ChargingCaseAppBaseActivity extends BaseLanguageActivity {
    protected String TAG = getClass().getName();
    protected Context mContext;
    protected ImageView ivBack;
    protected TextView mTvTopTitle;
    protected Toolbar mToolbar;
    protected Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindows();
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ivBack = findViewById(R.id.img_back);
        mTvTopTitle = findViewById(R.id.tv_title);
        mToolbar = findViewById(R.id.toolbar);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> myFinish());
        }
        initView();
        initData();
        initListener();
    }

    /**
     * Window settings, before the content is set.
     */
    protected void initWindows() {
    }

    protected void myFinish() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void uiHandlerMessage(Message msg);

    /**
     * Holds the screen weakly, so queued messages do not keep a closed screen.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ChargingCaseAppBaseActivity> mActivity;

        MyHandler(ChargingCaseAppBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChargingCaseAppBaseActivity activity = mActivity.get();
            if (activity != null) {
                activity.uiHandlerMessage(msg);
            }
        }
    }
}
