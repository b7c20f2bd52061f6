/*
 * A base activity that sets its content from a layout id or, failing that, a view, and then runs a
 * fixed chain of init hooks that subclasses fill in. Before the content is set it locks portrait
 * and styles the status bar. A shared Handler holds the activity weakly, hands each message to
 * uiHandlerMessage, and is emptied in onDestroy. The back key and the toolbar home item both go
 * through myFinish, so a subclass can change both by overriding that one method.
 */
package com.solretro.zalvotia.modulesport.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.solretro.zalvotia.modulesport.R;

import java.lang.ref.WeakReference;

/**
 * 基类activity
 */
public abstract class AppBaseActivity extends AppCompatActivity {
    /**
     * Built from the runtime class, so each subclass gets its own tag without declaring one.
     */
    protected String TAG = this.getClass().getName();

    /**
     * Created during construction, before onCreate, so subclasses can post to it from any init
     * hook.
     */
    protected Handler mHandler = new MyHandler(this);

    private static class MyHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the activity in memory; once the
         * activity is collected, messages are dropped.
         */
        private WeakReference<AppBaseActivity> mActivity;

        MyHandler(AppBaseActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().uiHandlerMessage(msg);
        }
    }

    /**
     * Handler执行主要内容，方法中对具体Handler更新操作
     *
     * @param msg Message
     */
    protected abstract void uiHandlerMessage(Message msg);

    protected Context mContext;

    protected Toolbar mToolbar;
    protected TextView mTvTopTitle;

    /**
     * A color resource id, not an ARGB value, since it goes through ContextCompat.getColor; 0
     * leaves the default color. It is read in initWindows during onCreate, so a subclass must set
     * it first, for example in a field initializer.
     */
    protected int mStatusBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A nonzero layout id wins and getLayoutView is only asked when it is 0; if both give
        // nothing, no content is set and none of the init hooks run.
        if (getLayoutId() != 0) {
            initWindows();
            setContentView(getLayoutId());
            mContext = this;
            init(savedInstanceState);
        } else if (getLayoutView() != null) {
            initWindows();
            setContentView(getLayoutView());
            mContext = this;
            init(savedInstanceState);
        }
    }

    protected void initWindows() {
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 如果版本号>=23，修改状态栏字体颜色为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This replaces all system UI visibility flags with the light status bar flag, which
            // gives dark status bar icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setStatusBarColor(mStatusBarColor);
    }

    protected void setStatusBarColor(int statusBarColor) {
        // 0 skips both calls, so the window keeps its theme's status bar.
        if (statusBarColor != 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }
    }

    /**
     * Order matters: the toolbar must be found before subclass hooks use mToolbar, and saved state
     * is restored before initData so that loading sees it.
     */
    protected final void init(Bundle savedInstanceState) {
        // 查找并渲染Toolbar
        findTopView();
        // 初始化设置，有些参数需要在此修改
        addInit(savedInstanceState);
        // 初始化View控件，注意一定不能为空，必须初始化
        initView();
        // 还原数据
        saveActivityData(savedInstanceState);
        // 初始化数据
        initData();
        // 初始化监听
        initListener();

    }

    /**
     * 初始化自定义Toolbar，存在时替代系统ActionBar
     */
    private void findTopView() {
        // Both views are optional; findViewById gives null when the layout lacks them, so later
        // uses must check.
        mToolbar = (Toolbar) findViewById(R.id.tb_public_title);
        mTvTopTitle = (TextView) findViewById(R.id.tv_public_title);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so it clears any title that setSupportActionBar put on the toolbar;
        // the separate mTvTopTitle view shows the title.
        if (mToolbar != null) {
            // 清除系统默认的Title
            mToolbar.setTitle("");
        }
    }

    protected void addInit(Bundle savedInstanceState) {
    }

    /**
     * 不使用布局文件时返回要显示的视图
     *
     * @return 视图
     */
    protected View getLayoutView() {
        return null;
    }

    /**
     * 返回布局id，为0时使用getLayoutView()
     */
    protected abstract int getLayoutId();

    protected void saveActivityData(Bundle savedInstanceState) {

    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow.
        if (item.getItemId() == android.R.id.home) {
            myFinish();
            return true;
        } else if (item.getItemId() == R.id.img_public_right) {
            onClickRight();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 标题右侧按钮的点击事件
     */
    protected void onClickRight() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键监听
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重写finish方法功能
     */
    protected void myFinish() {
        //关闭finish
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending callback and message, so none reaches
            // uiHandlerMessage after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
