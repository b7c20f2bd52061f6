/*
 * Sets up the scale's home screens. onCreate reads the theme index and colour, takes the device id
 * from the "device_id" extra (falling back to the stored one) and stores it back. It then inflates
 * the layout and wires the title and three bottom tabs, then calls initView, initData,
 * initFragment, initListener and refreshTabs in that order. A tab click recolours the tabs and
 * calls the matching bottom...Click hook; any other click goes to the abstract onClick(int).
 * onResume re-reads the theme index, so a colour chosen on another screen is applied on return.
 * The back key and mHandler messages are routed to myFinish and uiHandlerMessage.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.View.AnimationTextView;

import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.utils.ChangeIconColorUtil;

import java.lang.ref.WeakReference;

/**
 * Base of the scale's home screens: title bar, the bottom tabs Measure / History / Me, the device
 * from the "device_id" extra, the theme colour (re-applied through changeTheme when it was changed
 * elsewhere) and a handler whose messages go to uiHandlerMessage.
 */
public abstract class BodyFatAppBaseActivity extends BaseLanguageActivity implements View.OnClickListener {
    protected int Theme_color;
    protected Context mContext;
    protected long deviceid;
    /**
     * The scale's MAC address.
     */
    protected String mac = "";
    protected ImageView title_back;
    protected AnimationTextView mTvTopTitle;
    protected ImageView title_right;
    protected FrameLayout title_fl;
    /**
     * Created by the field initialiser before onCreate runs, so it exists for any message posted
     * during setup; onDestroy drops its pending messages.
     */
    protected Handler mHandler = new MyHandler(this);
    /**
     * Indices 0, 1 and 2 are Measure, History and Me, matching the values passed to selectTab.
     */
    private TextView[] tabs;
    /**
     * Starts at 0, so the Measure tab is the coloured one when the screen opens.
     */
    private int selectedTab = 0;
    /**
     * The theme index last applied; onResume compares the stored index with it to detect a change.
     */
    private int themeIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        themeIndex = SPbodyfat.getInstance().getThemeColor();
        Theme_color = getResources().getIntArray(R.array.theme_color)[themeIndex];
        // When the intent has no device_id the stored device id is kept; either way it is written
        // back so later reads of the stored id give this device.
        deviceid = getIntent().getLongExtra("device_id", SPbodyfat.getInstance().getDeviceId());
        SPbodyfat.getInstance().setDeviceId(deviceid);
        setContentView(getLayoutId());
        title_back = findViewById(R.id.title_back);
        mTvTopTitle = findViewById(R.id.title_tv);
        title_right = findViewById(R.id.title_right);
        title_fl = findViewById(R.id.title_fl);
        // There are no null checks here, so every layout used with this class must contain the
        // title views and all three tab views, or setup throws.
        title_back.setOnClickListener(this);
        title_right.setOnClickListener(this);
        tabs = new TextView[]{findViewById(R.id.bottom_measure_tv), findViewById(R.id.bottom_history_tv), findViewById(R.id.bottom_me_tv)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        initView();
        initData();
        initFragment();
        initListener();
        // Runs after the subclass hooks, so the tab colours use the final Theme_color.
        refreshTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int index = SPbodyfat.getInstance().getThemeColor();
        // Only a changed index triggers changeTheme; the first onResume after onCreate finds both
        // equal and does nothing.
        if (index != themeIndex) {
            themeIndex = index;
            Theme_color = getResources().getIntArray(R.array.theme_color)[index];
            changeTheme();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initFragment() {
    }

    protected abstract void initListener();

    protected abstract void bottomMeasureClick();

    protected abstract void bottomHistoryClick();

    protected abstract void bottomPersonalClick();

    protected abstract void uiHandlerMessage(Message msg);

    protected abstract void onClick(int id);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom_measure_tv) {
            // selectTab runs before the subclass hook, so the tab is recoloured even if the hook
            // opens another screen.
            selectTab(0);
            bottomMeasureClick();
        } else if (id == R.id.bottom_history_tv) {
            selectTab(1);
            bottomHistoryClick();
        } else if (id == R.id.bottom_me_tv) {
            selectTab(2);
            bottomPersonalClick();
        } else {
            // The title back and right icons, and any other view using this listener, end up here.
            onClick(id);
        }
    }

    private void selectTab(int index) {
        selectedTab = index;
        refreshTabs();
    }

    private void refreshTabs() {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab takes the theme colour and the other two take the gray text colour.
            tabs[i].setTextColor(i == selectedTab ? Theme_color : getResources().getColor(R.color.grayTextColor));
        }
    }

    /**
     * The theme colour changed: the title bar and tabs take it. Screens re-colour their parts.
     */
    protected void changeTheme() {
        title_fl.setBackgroundColor(Theme_color);
        changstatusBar(Theme_color);
        refreshTabs();
    }

    public void setTitle(CharSequence title, int bgColor, int titleColor, int iconColor) {
        mTvTopTitle.setText(title);
        mTvTopTitle.setTextColor(titleColor);
        title_fl.setBackgroundColor(bgColor);
        // An iconColor of 0 leaves the back arrow as it is.
        if (iconColor != 0) {
            title_back.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.back, iconColor));
        }
        changstatusBar(bgColor);
    }

    /**
     * Shows the right title icon (res), or hides it.
     */
    protected void showrighticon(boolean show, int res) {
        if (show) {
            title_right.setVisibility(View.VISIBLE);
            // With res 0 the icon is shown with whatever image it already had.
            if (res != 0) {
                title_right.setImageResource(res);
            }
        } else {
            title_right.setVisibility(View.GONE);
        }
    }

    public void changstatusBar(int color) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // White is swapped for light gray on the status bar only; the title bar keeps the colour
        // it was given.
        window.setStatusBarColor(color == Color.WHITE ? Color.LTGRAY : color);
    }

    protected void startActivityforreslut(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * Starts cls for a result with one int extra.
     */
    protected void startActivityforreslut(Class<?> cls, int requestCode, String key, int value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivityForResult(intent, requestCode);
    }

    protected void myFinish() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, not repeats from holding the key. It goes to
        // myFinish, which subclasses can override to do more than close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every queued message and callback, so nothing reaches uiHandlerMessage after the
        // screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the screen weakly, so a pending delayed message does not keep a closed screen.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BodyFatAppBaseActivity> mActivity;

        MyHandler(BodyFatAppBaseActivity activity) {
            // Bound to the main looper, so uiHandlerMessage runs on the UI thread whichever thread
            // sends the message.
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BodyFatAppBaseActivity activity = mActivity.get();
            // A collected or finishing screen drops the message.
            if (activity != null && !activity.isFinishing()) {
                activity.uiHandlerMessage(msg);
            }
        }
    }
}
