package com.solretro.moduleleapwatch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.modulebase.BaseLanguageActivity;

import java.lang.ref.WeakReference;

/**
 * Base of the watch screens that need no watch link: sets the layout, finds the top bar (img_back,
 * tv_title) and runs handler messages through uiHandlerMessage on the main thread.
 */
public abstract class WatchAppBaseActivity extends BaseLanguageActivity {
    protected String TAG = getClass().getName();
    protected Context mContext;
    protected TextView mTvTopTitle;
    protected Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ImageView ivBack = findViewById(R.id.img_back);
        mTvTopTitle = findViewById(R.id.tv_title);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> myFinish());
        }
        initView();
        initData();
        initListener();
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

    private static class MyHandler extends Handler {
        private final WeakReference<WatchAppBaseActivity> mActivity;

        MyHandler(WatchAppBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WatchAppBaseActivity activity = mActivity.get();
            if (activity != null) {
                activity.uiHandlerMessage(msg);
            }
        }
    }
}
