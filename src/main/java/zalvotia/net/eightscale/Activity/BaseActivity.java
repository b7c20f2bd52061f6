/*
 * Gives the module's activities a shared setup. onCreate locks portrait, reads the theme colour
 * index and the device id from preferences, and loads the device and its MAC. It then inflates the
 * subclass layout, sets up the optional toolbar, colours it and the status bar, and calls initView
 * and then initData. The title-bar icons are driven by fields that onCreateOptionsMenu reads, so
 * the setters call invalidateOptionsMenu to rebuild the menu. Messages posted to mHandler reach
 * uiHandlerMessage on the main thread while the activity is alive and not finishing. The toolbar's
 * back arrow and the back key both go through myFinish.
 */
package zalvotia.net.eightscale.Activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseLanguageActivity;

import java.lang.ref.WeakReference;

/**
 * Base of the module's screens: the device from the "device_id" extra (else the one in use), the
 * theme colour, the title bar (toolbar public_toolbar with tv_public_title; its menu has the
 * right icons img_public_right and img_public_right_other), and a handler whose messages go to
 * uiHandlerMessage.
 */
public abstract class BaseActivity extends BaseLanguageActivity implements View.OnClickListener {
    /**
     * Holds a colour value, not the index; onResume and changeTheme update it when the stored
     * index changes.
     */
    protected int Theme_color;
    protected long deviceid;
    protected Device mDevice;
    /**
     * The scale's MAC address.
     */
    protected String mac = "";
    protected Toolbar toolbar;
    protected TextView tv_public_title;
    /**
     * Messages are delivered on the main looper; onDestroy clears any still queued.
     */
    protected Handler mHandler = new UiHandler(this);
    /**
     * The last index applied from preferences, compared in onResume to spot a change made on
     * another screen.
     */
    private int themeIndex;
    private boolean showRight;
    private int rightIcon;
    private boolean showRightOther;
    private int rightOtherIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        themeIndex = SPEightbodyfat.getInstance().getThemeColor();
        // The stored index picks an entry of the theme_color array; for example, index 2 takes its
        // third colour.
        Theme_color = getResources().getIntArray(R.array.theme_color)[themeIndex];
        // The extra wins; without it, the last saved id is used. Saving the id back makes it the
        // default for the next screen opened without the extra.
        deviceid = getIntent().getLongExtra("device_id", SPEightbodyfat.getInstance().getDeviceId());
        SPEightbodyfat.getInstance().saveDeviceId(deviceid);
        mDevice = DBHelper.getInstance().findDevice(deviceid);
        // mac stays empty when no device matches the id or the device has no MAC.
        if (mDevice != null && mDevice.getMac() != null) {
            mac = mDevice.getMac();
        }
        // The layout must be set before findViewById. A layout without public_toolbar or
        // tv_public_title leaves that field null, which the title methods check.
        setContentView(getLayoutId());
        toolbar = findViewById(R.id.public_toolbar);
        tv_public_title = findViewById(R.id.tv_public_title);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                // Hides the toolbar's own title, so only tv_public_title shows text.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            toolbar.setNavigationOnClickListener(v -> myFinish());
            toolbar.setBackgroundColor(Theme_color);
        }
        // initView and initData run after the theme, the device and the title bar are ready, so
        // subclasses can use them there.
        changstatusBar(Theme_color);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, but the indexes match then, so changeTheme runs
        // only when another screen changed the theme in the meantime.
        int index = SPEightbodyfat.getInstance().getThemeColor();
        if (index != themeIndex) {
            themeIndex = index;
            changeTheme(getResources().getIntArray(R.array.theme_color)[index]);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * The right title icon (img_public_right) was tapped.
     */
    protected abstract void onClickRight();

    /**
     * The second right title icon (img_public_right_other) was tapped.
     */
    protected void onClickRightOther() {
    }

    protected abstract void uiHandlerMessage(Message msg);

    @Override
    public void onClick(View v) {
    }

    /**
     * Title text and colours of the title bar.
     */
    protected void setTitle(String title, int titleColor, int bgColor) {
        if (tv_public_title != null) {
            tv_public_title.setText(title);
            tv_public_title.setTextColor(titleColor);
        }
        if (toolbar != null) {
            toolbar.setBackgroundColor(bgColor);
        }
        changstatusBar(bgColor);
    }

    /**
     * Which title icons show: the back icon (backIcon, 0 keeps none) and the right icon.
     */
    protected void whoTitleShow(boolean showBack, int backIcon, boolean showRight, int rightIcon) {
        if (toolbar != null) {
            // A back icon of 0 clears the navigation icon even when showBack is true.
            if (showBack && backIcon != 0) {
                toolbar.setNavigationIcon(backIcon);
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
        this.showRight = showRight;
        this.rightIcon = rightIcon;
        // Rebuilds the menu, so onCreateOptionsMenu applies the new right-icon fields.
        invalidateOptionsMenu();
    }

    /**
     * Shows the second right icon.
     */
    protected void showRightOther(int icon) {
        // Passing 0 hides the second icon.
        showRightOther = icon != 0;
        rightOtherIcon = icon;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
        MenuItem right = menu.findItem(R.id.img_public_right);
        right.setVisible(showRight);
        // An icon of 0 keeps the icon from the menu resource.
        if (rightIcon != 0) {
            right.setIcon(rightIcon);
        }
        MenuItem other = menu.findItem(R.id.img_public_right_other);
        other.setVisible(showRightOther);
        if (rightOtherIcon != 0) {
            other.setIcon(rightOtherIcon);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.img_public_right) {
            onClickRight();
            // Returning true marks the item as handled; any other item goes to the default
            // handling.
            return true;
        } else if (item.getItemId() == R.id.img_public_right_other) {
            onClickRightOther();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The theme colour changed on another screen.
     */
    protected void changeTheme(int color) {
        Theme_color = color;
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        changstatusBar(color);
    }

    public void changstatusBar(int color) {
        Window window = getWindow();
        // A status bar colour takes effect only without the translucent flag and with the
        // system-bar-backgrounds flag set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Pure white is swapped for light grey; any other colour is used as given.
        window.setStatusBarColor(color == Color.WHITE ? Color.LTGRAY : color);
    }

    /**
     * The one exit path for both the toolbar arrow and the back key, so a subclass can override it
     * to change how the screen closes.
     */
    protected void myFinish() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled, so holding the key does not call myFinish
        // repeatedly; repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token removes every pending callback and message of this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the screen weakly, so a pending delayed message does not keep a closed screen.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<BaseActivity> activity;

        UiHandler(BaseActivity activity) {
            super(Looper.getMainLooper());
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity baseActivity = activity.get();
            // Drops any message that arrives after the activity has been collected or while it is
            // finishing.
            if (baseActivity != null && !baseActivity.isFinishing()) {
                baseActivity.uiHandlerMessage(msg);
            }
        }
    }
}
