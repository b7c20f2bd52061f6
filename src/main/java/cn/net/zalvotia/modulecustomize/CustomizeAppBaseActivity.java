/*
 * Sets up each customisation screen in a fixed order. onCreate stores the context, sets the
 * subclass's layout and wires the back button when the layout has one. It then calls initView,
 * initData and initListener, so views exist before data fills them and listeners attach last.
 * Messages posted to mHandler reach the subclass's uiHandlerMessage on the main thread, and
 * onDestroy drops any that are still queued.
 */
package cn.net.zalvotia.modulecustomize;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.normevik.modulebase.BaseLanguageActivity;

import java.lang.ref.WeakReference;

/**
 * Base of the customisation screens: a title bar (title_back, title_tv), the layout's views
 * found (initView) before the data (initData) and the listeners (initListener), and a handler
 * whose messages go to uiHandlerMessage.
 */
public abstract class CustomizeAppBaseActivity extends BaseLanguageActivity {
    protected Context mContext;
    protected TextView mTvTopTitle;
    protected Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // This is null when the layout has no title_tv, so a subclass that sets a title relies on
        // its layout providing that view.
        mTvTopTitle = findViewById(R.id.title_tv);
        View back = findViewById(R.id.title_back);
        if (back != null) {
            // The click goes through myFinish so that a subclass can change what leaving the
            // screen does.
            back.setOnClickListener(v -> myFinish());
        }
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void uiHandlerMessage(Message msg);

    protected void myFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so none of them is delivered
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private static class MyHandler extends Handler {
        private final WeakReference<CustomizeAppBaseActivity> mActivity;

        MyHandler(CustomizeAppBaseActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference does not keep the activity alive while messages wait in the
            // queue; once the reference is cleared, the message is dropped.
            CustomizeAppBaseActivity activity = mActivity.get();
            if (activity != null) {
                activity.uiHandlerMessage(msg);
            }
        }
    }
}
