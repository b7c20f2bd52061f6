/*
 * Base activity for the earphone module that runs one fixed setup sequence. Window styling is
 * applied before super.onCreate. The content view comes from getLayoutId, or from getLayoutView
 * when the id is 0. The saved-state hook runs next, then the init template: top bar, addInit,
 * initView, initData, initListener. The back key, the home menu item and the back image all close
 * through myFinish, so a subclass can override closing in one place. A touch-down that no view
 * consumes hides the keyboard. Queued Handler messages are forwarded to uiHandlerMessage through a
 * weak reference and are dropped in onDestroy.
 */
package com.solretro.moduleearphone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.utils.KeyBoardUtils;
import com.normevik.modulebase.utils.ScreenUtil;

import java.lang.ref.WeakReference;

/**
 * 基类
 */
public abstract class EarphoneAppBaseActivity extends BaseLanguageActivity {
    /**
     * Uses the runtime class name, so each subclass logs under its own name rather than this base
     * class.
     */
    protected String TAG = getClass().getName();
    protected Context mContext;
    protected ImageView ivBack;
    protected TextView mTvTopTitle;

    /**
     * Built in a field initializer during construction, before onCreate, using the no-argument
     * Handler constructor, which binds to the looper of the constructing thread.
     */
    protected Handler mHandler = new MyHandler(this);
    protected int mStatusBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the status bar changes are on the
        // window before any content is attached.
        initWindows();
        super.onCreate(savedInstanceState);

        // A non-zero layout id wins, and getLayoutView is asked only when the id is 0. If neither
        // is supplied, no content is set, init never runs and mContext stays null.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            // Runs after setContentView so views exist, and before init so restored state is
            // available to initView and initData.
            SaveActivityData(savedInstanceState);
            mContext = this;
            init();
        }else if (getLayoutView() != null) {
            View layoutView = getLayoutView();
            setContentView(layoutView);
            SaveActivityData(savedInstanceState);
            mContext = this;
            init();
        }
    }

    /**
     * activity初始化
     */
    protected void initWindows() {
        ScreenUtil.hideStateBar(getWindow());
        ScreenUtil.setWhiteStateBar(getWindow(),true);
    }

    /**
     * 保存数据判断
     */
    protected void SaveActivityData(Bundle savedInstanceState) {

    }

    /**
     * activity调用
     */
    protected final void init() {
        // findTopView runs first so mTvTopTitle and ivBack are already set when subclasses use
        // them in initView or initData.
        findTopView();
        addInit();
        initView();
        initData();
        initListener();
    }

    /**
     * 获取顶部布局并设置事件
     */
    protected void findTopView() {
        ivBack = findViewById(R.id.img_back);
        mTvTopTitle = findViewById(R.id.tv_title);
        if (ivBack != null) {
            // Only layouts that contain img_back get the close click and the top margin
            // adjustment; without it both steps are skipped.
            ivBack.setOnClickListener(v -> myFinish());
            /**
             * 设置顶部高度距离
             */
            ScreenUtil.setViewTopMargin(ivBack);
        }
    }

    /**
     * 初始化
     */
    protected void addInit() {
    }

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 获取布局视图
     */
    protected View getLayoutView() {
        return null;
    }

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化事件
     */
    protected abstract void initListener();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Handles the toolbar home button and the right-side item; any other id goes to the
        // default handling.
        if (i == android.R.id.home) {
            myFinish();
            return true;
        } else if (i == R.id.img_public_right) {
            onClickRight();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 顶部进行点击操作后触发实现
     */
    protected void onClickRight() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first event of a press closes the screen; repeats
        // from a held key fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void myFinish() {
        finish();
    }

    /**
     * 触发隐藏键盘
     */
    protected void onTriggerHideKeyBoard() {
        // Casts mContext to Activity, so it relies on mContext having been set in onCreate.
        KeyBoardUtils.hide((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE), (Activity) mContext);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN triggers the hide. onTouchEvent only sees touches that no child view
        // consumed, such as taps on empty space.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTriggerHideKeyBoard();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending callback and message, so nothing queued reaches
            // uiHandlerMessage after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 静态Handler内部类，持有外部类弱引用
     */
    private static class MyHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while messages are still queued.
         */
        private WeakReference<EarphoneAppBaseActivity> mActivity;

        MyHandler(EarphoneAppBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the activity was collected is silently ignored.
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().uiHandlerMessage(msg);
        }
    }

    /**
     * 接受handler
     */
    protected abstract void uiHandlerMessage(Message msg);
}
