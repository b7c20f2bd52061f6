/*
 * Hosts one of five settings pages in the same layout, chosen in initView from the AcToSFg extra.
 * Any value other than the page constants shows the current user's profile. Profile pages put a
 * UserInfoFragment into fl_me, and the reminder page puts an AlarmClockFragment there. The device
 * and theme pages fill views already in the layout. The device is looked up once from the stored
 * device id and reused by the device page and by the click handler.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.Fragment.UserInfoFragment;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulecustomize.CustomizeModuleUtil;
import cn.net.zalvotia.wifibodyfatscale.Fragment.AlarmClockFragment;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

/**
 * The Me tab's pages, chosen by the extra AcToSFg: 400 the current user's profile, 404 a new
 * family member, 401 the scale's details (tap the firmware row five times for its module info),
 * 402 the theme colour, 403 weighing reminders.
 */
public class MeActivity extends BaseActivity {
    /**
     * Values of the AcToSFg extra; a caller passes one of them to pick the page.
     */
    public static final int PAGE_USER = 400;
    public static final int PAGE_DEVICE = 401;
    public static final int PAGE_THEMES = 402;
    public static final int PAGE_REMINDER = 403;
    public static final int PAGE_ADD_USER = 404;
    private int page;
    private Device device;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_me;
    }

    @Override
    protected void initView() {
        // Read in initView rather than initData because the title and content are chosen here.
        page = getIntent().getIntExtra("AcToSFg", PAGE_USER);
        device = DBHelper.getInstance().findDevice(SPbodyfat.getInstance().getDeviceId());
        int white = getResources().getColor(R.color.white);
        switch (page) {
            case PAGE_DEVICE:
                setThemetopbar(false, Theme_color, getString(R.string.body_fat_scale_device_setting), white, 0);
                showDevice();
                break;
            case PAGE_THEMES:
                setThemetopbar(false, Theme_color, getString(R.string.body_fat_scale_themes), white, 0);
                showThemes();
                break;
            case PAGE_REMINDER:
                setThemetopbar(false, Theme_color, getString(R.string.body_fat_scale_reminder), white, 0);
                showFragment(new AlarmClockFragment());
                break;
            case PAGE_ADD_USER:
                setThemetopbar(false, Theme_color, getString(R.string.body_fat_scale_add_user), white, 0);
                // No user is passed and create is true, unlike the profile page, which passes the
                // stored sub-user with create false.
                showUser(null, true);
                break;
            case PAGE_USER:
            default:
                setThemetopbar(false, Theme_color, getString(R.string.body_fat_scale_user_info), white, 0);
                // If no user matches the stored sub-user id, the fragment gets null here with
                // create false.
                showUser(DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId()), false);
                break;
        }
    }

    @Override
    protected void initData() {
    }

    private void showFragment(androidx.fragment.app.Fragment fragment) {
        // commitNow applies the replacement at once, while still inside onCreate, rather than
        // queuing it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_me, fragment).commitNow();
    }

    private void showUser(User user, boolean create) {
        UserInfoFragment fragment = new UserInfoFragment();
        // initData is given to the fragment before it is attached to the screen.
        fragment.initData(user, create, true);
        showFragment(fragment);
    }

    private void showDevice() {
        // The device block is made visible even when no device is found, and is then left with its
        // layout's default text.
        findViewById(R.id.ll_me_device).setVisibility(View.VISIBLE);
        if (device == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_me_device_name)).setText(device.getDeviceName());
        ((TextView) findViewById(R.id.tv_me_device_mac)).setText(device.getMac());
        ((TextView) findViewById(R.id.tv_me_device_version)).setText(device.getVersion() == null ? "--" : device.getVersion());
        // The version row gets a listener only when a device exists; onclickEvent checks for a
        // device again.
        findViewById(R.id.ll_me_device_version).setOnClickListener(this);
    }

    /**
     * One swatch per theme colour; choosing one keeps it and closes the page.
     */
    private void showThemes() {
        LinearLayout themes = findViewById(R.id.ll_me_themes);
        themes.setVisibility(View.VISIBLE);
        int[] colors = getResources().getIntArray(R.array.theme_color);
        // Swatch index i is the value stored, the same index the base screens read back from the
        // theme_color array.
        for (int i = 0; i < colors.length; i++) {
            View swatch = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (48 * getResources().getDisplayMetrics().density));
            params.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
            swatch.setLayoutParams(params);
            swatch.setBackgroundColor(colors[i]);
            // The tag carries the index to the click lambda.
            swatch.setTag(i);
            swatch.setContentDescription(getString(R.string.body_fat_scale_themes) + " " + (i + 1));
            swatch.setOnClickListener(v -> {
                SPbodyfat.getInstance().setThemeColor((Integer) v.getTag());
                // RESULT_OK lets the caller react to the new theme; screens built on
                // BodyFatAppBaseActivity also pick up the change in onResume.
                setResult(RESULT_OK);
                finish();
            });
            themes.addView(swatch);
        }
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.ll_me_device_version && device != null) {
            CustomizeModuleUtil.showModuleInfo(this, device.getType(), device.getVid(), device.getPid(), device.getVersion());
        }
    }
}
