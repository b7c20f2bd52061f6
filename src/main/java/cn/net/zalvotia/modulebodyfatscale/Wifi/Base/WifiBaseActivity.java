/*
 * Base activity for the scale's Wi-Fi screens. On creation it reads the theme color, locks the
 * screen to portrait and sets the content view from a layout id or a View. It then runs
 * findTopView, initView, initData and initListener in that order. Clicks on views that use this
 * activity as their listener all go through one method: the back icon finishes the screen, and any
 * other view reaches the subclass as its id. A weak-referenced Handler forwards messages to
 * uiHandlerMessage, and the back key is routed to the overridable myFinish.
 */
package cn.net.zalvotia.modulebodyfatscale.Wifi.Base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.KeyBoardUtils;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *     desc   : 功能-WiFi基础类
 * </pre>
 */

public abstract class WifiBaseActivity extends BaseLanguageActivity implements View.OnClickListener {
    protected int[] mycolor;
    protected int Theme_color;
    /**
     * getClass() gives the runtime class, so each subclass logs under its own full class name
     * rather than this base class.
     */
    protected String TAG = getClass().getName();
    protected ImageView title_back;
    protected TextView mTvTopTitle;
    protected ImageView title_right;
    protected Context mContext;
    protected FrameLayout title_fl;
    protected long deviceid;
    /**
     * MyHandler holds only a weak reference to the activity, so a message delivered after the
     * activity has been collected is dropped instead of keeping the activity alive.
     */
    protected Handler mHandler = new MyHandler(this);

    private HintDataDialog mHintDataDialog=null;

    /**
     * 得到前一个Activity传来的数据
     *
     * @param savedInstanceState
     */
    protected void SaveActivityData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mycolor = getResources().getIntArray(R.array.theme_color);
        // The index stored in SPbodyfat picks one entry of the theme_color array, so that stored
        // index must lie within the array's length.
        Theme_color = mycolor[SPbodyfat.getInstance().getThemeColor()];
        // The layout id takes priority, and getLayoutView is consulted only when the id is 0. If
        // both are absent, nothing is inflated, mContext stays null and init never runs.
        if (getLayoutId() != 0) {
            //横竖屏锁定
            initWindows();
            setContentView(getLayoutId());
            // SaveActivityData runs after setContentView but before init, so subclasses can read
            // extras or saved state before their views and data are set up.
            SaveActivityData(savedInstanceState);
            // mContext must be set before init, because onTriggerHideKeyBoard later casts it to
            // Activity.
            mContext = this;
            init();
        } else if (getLayoutView() != null) {
            //横竖屏锁定
            initWindows();
            setContentView(getLayoutView());
            SaveActivityData(savedInstanceState);
            mContext = this;
            init();
        }

    }

    /**
     * layout id
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * layout 布局， setContentView要添加的布局
     *
     * @return
     */
    protected View getLayoutView() {
        return null;
    }

    /**
     * 初始化界面
     */
    protected abstract void initView();

    /**
     * 找到titleView
     */
    protected void findTopView() {
        // Every subclass layout must contain title_back, title_tv, title_right and title_fl,
        // because each lookup is dereferenced right below without a null check.
        title_back = findViewById(R.id.title_back);
        mTvTopTitle = findViewById(R.id.title_tv);
        title_right = findViewById(R.id.title_right);
        title_fl = findViewById(R.id.title_fl);
        title_right.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        mTvTopTitle.setOnClickListener(this);
        title_right.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled here. Any other view that uses this activity as its
        // listener, including views wired by subclasses, is passed on by id to onClick(int).
        if (v.getId() == R.id.title_back) {
            finish();
        } else {
            onClick(v.getId());
        }
    }

    protected abstract void onClick(int id);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听
     */
    protected abstract void initListener();

    /**
     * 初始化所有的东西
     */
    protected final void init() {
        // The order is fixed: title bar first, then the subclass's views, data and listeners.
        // Because the method is final, subclasses cannot reorder it.
        findTopView();
        initView();
        initData();
        initListener();

    }

    public void startActivity(Class mClass){
        startActivity(new Intent(this,mClass));
    }

    protected abstract void uiHandlerMessage(Message msg);

    /**
     * 横竖屏锁定
     */
    protected void initWindows() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // setSystemUiVisibility replaces the whole flag set, so only the light-status-bar flag
            // (dark icons) remains. That constant needs API 23, hence the check.
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is taken (repeat count 0). It is consumed and handed to myFinish so
        // subclasses can change what back does, while repeats from a held key fall through to
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 添加可重写的退出
     */
    protected void myFinish() {
        finish();
    }

    protected void onTriggerHideKeyBoard() {


        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        KeyBoardUtils.hide(manager, (Activity) mContext);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes arrive here. On finger-down the soft keyboard is hidden,
        // and the event still goes to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTriggerHideKeyBoard();
        }
        return super.onTouchEvent(event);

    }


    @Override
    protected void onResume() {
        super.onResume();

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
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * @param title
     * @param bgColor
     * @param titleColor
     */
    public void setTitle(CharSequence title, int bgColor, int titleColor, int iconColor) {
        mTvTopTitle.setText(title);
        mTvTopTitle.setTextColor(titleColor);
        title_fl.setBackgroundColor(bgColor);
        // An iconColor of 0 leaves the back icon as it is; any other value retints the back
        // drawable with that color.
        if (iconColor != 0) {
            title_back.setImageDrawable(ChangeIconColorUtil.getTintDrawable
                    (this, R.mipmap.back, iconColor));
        }

        changstatusBar(bgColor);

    }

    public void setTitle(CharSequence title, int bgColor, int titleColor, int iconColor, int unitType) {
        mTvTopTitle.setText(title);
        mTvTopTitle.setTextColor(titleColor);
        // TextView.setTextSize(float) reads its argument in scaled pixels, so unitType becomes the
        // title size in sp.
        mTvTopTitle.setTextSize(unitType);
        title_fl.setBackgroundColor(bgColor);

        if (iconColor != 0) {
            title_back.setImageDrawable(ChangeIconColorUtil.getTintDrawable
                    (this, R.mipmap.back, iconColor));
        }

        changstatusBar(bgColor);

    }


    public void changstatusBar(int color) {
        Window window = getWindow();
        // 取消设置半透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Clearing translucency and requesting system-bar backgrounds are both needed for
        // setStatusBarColor below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置颜色
        window.setStatusBarColor(Color.argb(0xDD, 0x00, 0x00, 0x00) + color);
    }

    private static class MyHandler extends Handler {
        /**
         * 持有弱引用HandlerActivity,GC回收时会被回收掉.
         */
        private WeakReference<WifiBaseActivity> mActivity;

        MyHandler(WifiBaseActivity activity) {
            mActivity = new WeakReference<WifiBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is ignored.
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().uiHandlerMessage(msg);

        }
    }
}
