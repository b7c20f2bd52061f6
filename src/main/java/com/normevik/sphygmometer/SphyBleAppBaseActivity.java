/*
 * Base for the module's Bluetooth screens: after BleBaseActivity's onCreate it sets the content
 * view and calls the three init hooks in a fixed order. It also gives subclasses a main-thread
 * handler whose messages go to uiHandlerMessage.
 */
package com.normevik.sphygmometer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.normevik.mbluetoothlib.BleBaseActivity;

import java.lang.ref.WeakReference;

/**
 * 血压计蓝牙页面的基类：绑定蓝牙服务（BleBaseActivity），
 * 设置布局（布局 id 优先，为 0 时用 getLayoutView），然后依次调用 initView、initData、initListener。
 */
public abstract class SphyBleAppBaseActivity extends BleBaseActivity {
    protected String TAG = getClass().getSimpleName();

    protected Handler mHandler = new UiHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            setContentView(getLayoutView());
        }
        // Views are looked up first so initData can fill them, and listeners are attached last.
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    /**
     * 布局 id 为 0 时使用的视图
     */
    protected View getLayoutView() {
        return null;
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void uiHandlerMessage(Message msg);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and posted runnables so none reach the screen after it is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 持有页面的弱引用，页面回收后不再分发消息
     */
    private static class UiHandler extends Handler {
        private final WeakReference<SphyBleAppBaseActivity> mActivity;

        UiHandler(SphyBleAppBaseActivity activity) {
            // Main looper, so uiHandlerMessage always runs on the UI thread.
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            SphyBleAppBaseActivity activity = mActivity.get();
            if (activity != null) {
                activity.uiHandlerMessage(msg);
            }
        }
    }
}
