/*
 * Hosts the app's main screen: a bottom navigation bar that switches between five fragments, a
 * family-member side drawer, and handlers for push messages, deep links and local broadcasts that
 * feed status codes into a shared HealthDataViewModel. onCreate adds every fragment once and then
 * toggles visibility, runs init() to build the models, drawer and receiver, replays the launch
 * intent through onNewIntent, and seeds the watch and ring status from saved state. onResume
 * re-polls feedback and friend-message counts and may offer a rating dialog, and onDestroy undoes
 * the registrations made earlier. The watch and ring status codes are kept in fields so they
 * survive recreation through the saved-state bundle.
 */
package com.normevik.elink.activity.main;

import zalvotia.net.ailipushlibrary.AliNotificaltionCallback;
import zalvotia.net.ailipushlibrary.AliPushUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.T;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.zalvotia.modulesport.activity.SportFragment;
import com.solretro.alarmlib.AlarmUtils;
import com.solretro.libversionupdate.DialogTextBean;
import com.solretro.libversionupdate.VersionUpdateHelper;
import com.solretro.modulepermission.permission.CheckNotificationPermissionUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.elink.AppConfig;
import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.MigrateDataService;
import com.normevik.elink.R;
import com.normevik.elink.ThemeConfig;
import com.normevik.elink.activity.friend.AddFriendDetailActivity;
import com.normevik.elink.activity.friend.FriendConfig;
import com.normevik.elink.activity.main.model.HealthDataViewModel;
import com.normevik.elink.activity.main.model.MainActivityModel;
import com.normevik.elink.activity.main.model.MainScanModel;
import com.normevik.elink.activity.main.model.MainViewModule;
import com.normevik.elink.activity.theme.bean.ThemeBean;
import com.normevik.elink.activity.user.MeDataActivity;
import com.normevik.elink.activity.user.ProblemAndSuggestActivity;
import com.normevik.elink.bean.GoodReviewsBean;
import com.normevik.elink.dialog.GoodRatingDialogFragment;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.views.MaxDrawerLayout;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.bean.BindThirdInfo;
import com.normevik.httplib.app.bean.BindThirdInfoHttpBean;
import com.normevik.httplib.app.bean.FeedbackDataCountBean;
import com.normevik.httplib.app.bean.FriendMessageBean;
import com.normevik.httplib.app.bean.HttpUserOtherBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.httplib.app.user.FeedbackHttpUtils;
import com.normevik.httplib.app.user.ThirdHttpUtils;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.FacebookTipDialog;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.HintExitUserActivity;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.WarmNotificationToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.menu.MenuUtils;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.BroadCastUtils;
import com.normevik.modulebase.utils.ExitActivityManageUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.ScreenUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulethird.utils.GooglePlayUtils;
import com.normevik.modulethird.utils.SPThird;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Activity that also receives push callbacks; it registers itself as the push callback in
 * onResume, so callbacks can arrive only after the first resume.
 */
@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseLanguageActivity implements AliNotificaltionCallback {
    /**
     * Log tag shared by the L.i calls in this class and in DataReceiver.
     */
    private static String TAG = MainActivity.class.getCanonicalName();
    private BottomNavigationView mBottomNavigationView;
    //fragment
    private HomeFragment mDeviceFragment;
    private Fragment mCurFragment;
    private MeFragment mMeFragment;
    private DiscoverFragment mDiscoverFragment;
    private HealthDataManagerFragment mHealthFragment;
    private SportFragment mSportFragment;
    /**
     * Id of the bottom menu item shown now; 0 matches no menu id, so the first real selection
     * always counts as a change in showSelectFragment.
     */
    private int selectedItemId = 0;
    /**
     * Receives the feedback red-dot state that getFeedBackCount computes; it may be null, and
     * every call checks for that first.
     */
    private OnDeviceNumber mOnDeviceNumber;
    private User mUser;

    private LoadingIosDialogFragment mDialogFragment;
    private Context mContext;

    //侧滑界面相关
    private MaxDrawerLayout mDrFamily;
    private MenuUtils mMenuUtils;
    /**
     * Request code for the add-family screen; onActivityResult reloads the drawer only for this
     * code.
     */
    private int mMenuId = 101;
    /**
     * Message that triggers checkShowFacebookTips; onCreate posts it with a 2000 ms delay and
     * onDestroy removes it by its raw value 202.
     */
    private final static int MSG_FACEBOOK = 202;

    /**
     * Bound to the main looper, so both branches run on the UI thread and can touch views and the
     * fragment-facing broadcast manager.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The refresh message is turned into a REFRESH_DEVICE_DATA broadcast with REFRESH_NOW,
            // which DataReceiver in this class handles by asking the view model to reload health
            // data.
            if (msg.what == MSG_REFRESH_DATA) {
                //刷新首页
                Intent data = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
                data.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.REFRESH_NOW);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(data);
            } else if (msg.what == MSG_FACEBOOK) {
                checkShowFacebookTips();
            }
        }
    };
    private AddfrienHttpUtils addfrienHttpUtils;
    private ThirdHttpUtils mThirdHttpUtils;
    private MainActivityModel mMainActivityModel;
    private MainScanModel mainScanModel;
    private Gson mGson;
    private FeedbackHttpUtils feedbackHttpUtils;
    private MainViewModule mainViewModule;

    private WarmNotificationToast warmNotificationToast;

    /**
     * Only one listener is held; a later call replaces the earlier one, and drawer user switches
     * are ignored while it is null.
     */
    public void setOnRefreshUserListener(OnRefreshUserListener onRefreshUserListener) {
        mOnRefreshUserListener = onRefreshUserListener;
    }

    private OnRefreshUserListener mOnRefreshUserListener;

    /**
     * Called when the user picks another family member in the drawer, after the data request for
     * that user has started.
     */
    public interface OnRefreshUserListener {
        void onRefresh(User user);
    }

    /**
     * Opens the device screen named by the tapped notification; a payload without a usable
     * deviceId, or with an id not in the local database, does nothing.
     */
    @Override
    public void onNotificationOpened(String messageStr) {
        try {
            Gson gson = new Gson();
            // Parsing into a raw Map means deviceId is read as whatever JSON type it had; the code
            // expects a string such as "42", which parseLong turns into 42.
            Map messageMap = gson.fromJson(messageStr, Map.class);
            if (messageMap != null) {
                String deviceIdStr = (String) messageMap.get("deviceId");
                if (deviceIdStr != null && !deviceIdStr.isEmpty()) {
                    long deviceId = Long.parseLong(deviceIdStr);
                    Device device = DBHelper.getInstance().findDevice(deviceId);
                    if (device != null) {
                        AppStart.startModuleActivity(mContext, device, false);
                    }
                }
            }
        } catch (JsonSyntaxException | NumberFormatException e) {
            e.printStackTrace();
        }

    }


    /**
     * 透传消息
     */
    @Override
    public void onAliNotification() {
        // A pass-through message only re-polls the unread friend-message count.
        getMessageList();
    }

    /**
     * Routes a displayed push by the type of the local device it names; every exception, including
     * a null summary map, is swallowed, so an unusable push is dropped silently.
     */
    @Override
    public void onAliNotification(String title, String content, Map<String, String> summaryMap) {
        try {
            String deviceId = summaryMap.get("deviceId");
            // An empty or missing deviceId ends processing before the database lookup.
            if (TextUtils.isEmpty(deviceId)) {
                return;
            }
            long aLong = Long.parseLong(deviceId);

            Device device = DBHelper.getInstance().findDevice(aLong);
            if (device != null) {
                int type = device.getType();
                switch (type) {
                    // The warning toast is created on first use with the application context and
                    // reused afterwards, so its content is replaced rather than stacked.
                    case 54:
                        //显示提示弹框
                        if (null == warmNotificationToast) {
                            warmNotificationToast = new WarmNotificationToast(getApplicationContext());
                        }
                        warmNotificationToast.setContent(content, getString(com.normevik.modulebase.R.string.humiture_warm_tip));
                        warmNotificationToast.show();
                        break;
                    case 48:
                        // These two device types do not show anything here; they only broadcast a
                        // refresh action that other screens listen for.
                        BroadCastUtils.sendBroadcast(new Intent("REFRESH_4G_BLOOD_PRESSURE"), this);
                        break;
                    case 44:
                        BroadCastUtils.sendBroadcast(new Intent("REFRESH_4G_BLOOD_SUGAR"), this);
                        break;
                    // Any other device type is only logged.
                    default:
                        L.i("未识别的指令:" + device.getType());
                        break;
                }
            }

        } catch (Exception ignored) {

        }

    }

    /**
     * 刷新用户数据的消息
     */
    private static final int MSG_REFRESH_DATA = 1;

    /**
     * After the framework recreates the activity, the first-open flag is set and the HTTP code
     * handler is re-initialised with this instance.
     */
    @Override
    public void recreate() {
        super.recreate();
        SP.getInstance().saveFirstOpen(true);
        HttpCodeIm.init(this);
    }

    /**
     * Callback for whoever shows counts from this activity; getFeedBackCount in this class calls
     * onShowFeedBackStatus.
     */
    public interface OnDeviceNumber {
        void onNumber(int number);

        void onShowFeedBackStatus(boolean isShow);
    }

    public void setOnDeviceNumber(OnDeviceNumber onDeviceNumber) {
        mOnDeviceNumber = onDeviceNumber;
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, including those in init().
        setContentView(R.layout.activity_main);
        mContext = this;
        // Queries the push aliases for this install; the result is handled inside the push
        // utility.
        AliPushUtils.getInstance().listAlias();
        ARouter.getInstance().inject(this);

        mBottomNavigationView = findViewById(R.id.bottomNavigationView);
        mBottomNavigationView.inflateMenu(R.menu.bottom_navigation_menu);

        // All five fragments are created up front so that switching tabs later only hides and
        // shows existing instances.
        mHealthFragment = new HealthDataManagerFragment();
        mSportFragment = new SportFragment();
        mDeviceFragment = new HomeFragment();
        mMeFragment = new MeFragment();
        mDiscoverFragment = new DiscoverFragment();

        // Health is visible first and the other four are added hidden; showSelectFragment relies
        // on every fragment being added here, because it calls only hide and show.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, mHealthFragment).show(mHealthFragment);
        transaction.add(R.id.frameLayout, mSportFragment).hide(mSportFragment);
        transaction.add(R.id.frameLayout, mDiscoverFragment).hide(mDiscoverFragment);
        transaction.add(R.id.frameLayout, mDeviceFragment).hide(mDeviceFragment);
        transaction.add(R.id.frameLayout, mMeFragment).hide(mMeFragment);
        transaction.commit();

        //延迟选中第一个菜单项
        mHandler.postDelayed(() -> {
            // Resetting the stored id to 0 makes showSelectFragment treat the deferred selection
            // of the first menu item as a change and run its tab and theme setup.
            selectedItemId = 0;
            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(0).getItemId());
        }, 100);

        // Returning true keeps the tapped item highlighted; the fragment switch itself happens in
        // showSelectFragment.
        mBottomNavigationView.setOnItemSelectedListener((MenuItem item) -> {
            showSelectFragment(item.getItemId());
            return true;
        });

        // init() must run before the status refresh below, because refreshHealRingStatus uses
        // healthDataViewModel without a null check and initData creates it.
        init();
        // The launch intent goes through the same path as later intents, so a cold start with
        // device_id or a deep link behaves the same as a warm one.
        if (getIntent() != null) {
            onNewIntent(getIntent());
        }
        // Starts the migration service only when the old temperature and humidity store still has
        // a record.
        migrateDatabase();
        //初始化闹钟数据
        AlarmUtils.getInstance(this).startAlarm(DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(), SPbodyfat.getInstance().getDeviceId());
        //隐藏状态栏
        ScreenUtil.hideStateBar(getWindow());

        //状态栏设置成黑色字体
        ScreenUtil.setBlackStateBar(getWindow(), true);

        int status;
        int healRingStatus;

        // Without saved state the watch status starts at 4, which makes refreshWatchStatusAndData
        // inspect the bound devices, and the ring status starts at 0.
        if (savedInstanceState != null) {
            status = savedInstanceState.getInt(BroadcastConfig.REFRESH_WATCH_DATE);
            healRingStatus = savedInstanceState.getInt(BroadcastConfig.EXTRA_HEALTH_RING_DATA);
        } else {
            status = 4;
            healRingStatus = 0;
        }

        refreshWatchStatusAndData(status);
        refreshHealRingStatus(healRingStatus);
        checkVersionUpdate();

        // The view model is scoped to this activity; it is released in onDestroy by unregistering
        // its receiver.
        mainViewModule = new ViewModelProvider(this).get(MainViewModule.class);
        mainViewModule.initActiveData(this);

        // The tip check is delayed by 2000 ms; the pending message is removed in onDestroy.
        mHandler.sendEmptyMessageDelayed(MSG_FACEBOOK, 2000);
    }


    /**
     * Runs when the platform uses the persistable variant; its super call goes through the
     * one-argument override, so both write the same keys.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt(BroadcastConfig.REFRESH_WATCH_DATE, mWatchStatusCode);
        outState.putInt(BroadcastConfig.EXTRA_HEALTH_RING_DATA, mHealRingStatusCode);
    }

    /**
     * Because super is not called, the framework writes no view or fragment state here, so a
     * recreated activity never restores old fragments and onCreate always adds a fresh set. Only
     * the two status codes are stored here. The two-argument override's call to super also lands
     * in this method before it stores the same two codes.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        //不保存界面状态
        outState.putInt(BroadcastConfig.REFRESH_WATCH_DATE, mWatchStatusCode);
        outState.putInt(BroadcastConfig.EXTRA_HEALTH_RING_DATA, mHealRingStatusCode);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);

        // Reapplies the stored codes so the view model again holds the watch and ring status after
        // a restore.
        if (savedInstanceState != null) {
            int status = savedInstanceState.getInt(BroadcastConfig.REFRESH_WATCH_DATE);
            int healRingStatus = savedInstanceState.getInt(BroadcastConfig.EXTRA_HEALTH_RING_DATA);
            refreshWatchStatusAndData(status);
            refreshHealRingStatus(healRingStatus);
        }
    }

    /**
     * Switches tabs by hiding the current fragment and showing the chosen one; selecting the tab
     * that is already shown does nothing, and any exception is only logged.
     */
    private void showSelectFragment(int selectedItemId) {
        try {
            if (selectedItemId != this.selectedItemId) {
                this.selectedItemId = selectedItemId;
                //hide current fragment
                if (mCurFragment != null) {
                    // mCurFragment is null until the first selection, so nothing is hidden then;
                    // Health stays visible from onCreate until that first switch.
                    getSupportFragmentManager().beginTransaction().hide(mCurFragment).commit();
                }

                // Each switch first resets the status bar text to dark and the bar to white; only
                // the health tab then replaces the color.
                ScreenUtil.setBlackStateBar(getWindow(), true);
                setThemeColor(ContextCompat.getColor(mContext, R.color.white));

                //show new fragment
                if (selectedItemId == R.id.health_menu) {
                    mCurFragment = mHealthFragment;

                    // The current theme is loaded lazily: a negative saved theme id falls back to
                    // 7, and the first ThemeBean whose id matches is cached, so a saved id of 3
                    // caches the bean with id 3.
                    if (ThemeConfig.sCurrentThemeBean == null) {
                        int i = SP.getInstance().getTheme();
                        if (i < 0) {
                            i = 7;
                        }
                        List<ThemeBean> themeList = ThemeConfig.getThemeList(mContext);
                        for (ThemeBean themeBean : themeList) {
                            if (themeBean.getThemeId() == i) {
                                ThemeConfig.sCurrentThemeBean = themeBean;
                                break;
                            }
                        }
                    }
                    // This line needs the cached theme; if no bean matched, the exception that
                    // follows is caught below and the tab is not shown.
                    setThemeColor(ThemeConfig.sCurrentThemeBean.getThemeMenuColor());
                } else if (selectedItemId == R.id.sport_menu) {
                    mCurFragment = mSportFragment;
                } else if (selectedItemId == R.id.discover_menu) {
                    mCurFragment = mDiscoverFragment;
                } else if (selectedItemId == R.id.device_menu) {
                    mCurFragment = mDeviceFragment;
                } else if (selectedItemId == R.id.me_menu) {
                    mCurFragment = mMeFragment;
                } else {
                    // An unknown id returns before show(), after the previous fragment was already
                    // hidden and the new id stored.
                    return;
                }
                // Each switch commits separate hide and show transactions.
                getSupportFragmentManager().beginTransaction().show(mCurFragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles launch and later intents: it refreshes device groups, opens a device screen from
     * device_id, follows deep links, and may jump to the health tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return this new intent for the rest of the method and for
        // later callers.
        HttpCodeIm.init(this);
        DeviceGroupUtils.getInstance().refresh(this);
        setIntent(intent);
        // device_id defaults to -1; a positive id opens that stored device, exactly 0 opens the
        // module for type 62 with id 0, and negative values open nothing.
        long deviceId = getIntent().getLongExtra("device_id", -1L);
        if (deviceId > 0) {
            Device device = DBHelper.getInstance().findDevice(deviceId);
            if (device != null) {
                AppStart.startModuleActivity(mContext, device, false);
            }
        } else if (deviceId == 0) {
            AppStart.startModuleActivity(mContext, 62, 0L, "0", false);
        }
        // Deep-link parsing errors, such as a non-numeric user id, are caught here so the rest of
        // the intent is still processed.
        try {
            fromWeb(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the value 1 selects the health tab; setSelectedItemId already goes through the
        // listener, so the direct showSelectFragment call that follows sees an unchanged id and
        // does nothing.
        if (intent.hasExtra("show_main_fragment")) {
            int showMainFragment = intent.getIntExtra("show_main_fragment", 0);
            if (showMainFragment == 1) {
                mBottomNavigationView.setSelectedItemId(R.id.health_menu);
                showSelectFragment(R.id.health_menu);
            }
        }
    }


    /**
     * Handles two URI forms: the app's own scheme carrying a user id for adding a friend, and geo
     * URIs, whose coordinates are only logged.
     */
    private void fromWeb(Intent intent) throws Exception {
        Uri data = intent.getData();
        L.i(TAG, "fromWeb: " + data);
        if (data != null) {
            //二维码绑定
            if (data.toString().contains(AppConfig.INSTANCE.getWEB_VIEW_SCHEME() + "://")) {
                String[] split = data.toString().split("//");
                if (split.length >= 2) {
                    long userId = Long.parseLong(split[1]);

                    // Scanning one's own code shows an error and makes no request.
                    if (userId == SP.getInstance().getAppUserId()) {
                        T.showShort(this, getResources().getString(R.string.friend_add_friend_tip_error_add_myself));
                        return;
                    }
                    getUserInfo(userId);
                }
            }
            //地图
            else if (data.toString().startsWith("geo")) {
                // substring(4) drops the "geo:" prefix, so "geo:12.5,45.0" gives lat 12.5 and lon
                // 45.0; anything other than exactly two parts is ignored.
                String coordinates = data.toString().substring(4);
                if (coordinates.contains(",")) {
                    String[] result = coordinates.split(",");
                    if (result.length == 2) {
                        double lat = Double.parseDouble(result[0]);
                        double lon = Double.parseDouble(result[1]);

                        L.i(TAG, "map: " + lat + " : " + lon);
                    }
                }
            }

        }
    }

    /**
     * 获取用户信息
     *
     * @param userId
     */
    private void getUserInfo(long userId) {
        // Looks up the scanned user on the server and opens the add-friend detail screen; the
        // loading dialog is dismissed on both the success and the failure path.
        showLoading();
        if (addfrienHttpUtils == null) {
            addfrienHttpUtils = new AddfrienHttpUtils();
        }
        // The request sends the caller's own id and token plus the scanned user id as a string.
        addfrienHttpUtils.queryUserIsExist(SP.getInstance().getAppUserId(),
                SP.getInstance().getToken(), userId + "", new AddfrienHttpUtils.OnQueryUserIsExistListener() {
                    @Override
                    public void onSuccess(HttpUserOtherBean httpUserOtherBean) {
                        dismissLoading();
                        // A 200 code with no data means the scanned user does not exist, and an
                        // error toast is shown instead of the detail screen.
                        if (httpUserOtherBean.getCode() == 200) {
                            if (httpUserOtherBean.getData() == null) {
                                T.show(MainActivity.this, getResources().getString(R.string.friend_scan_coed_error), Toast.LENGTH_SHORT);
                            } else {
                                Intent intent_detail = new Intent(MainActivity.this, AddFriendDetailActivity.class);
                                intent_detail.putExtra(FriendConfig.ACTIVITY_NICKNAME, httpUserOtherBean.getData().getNickname());
                                intent_detail.putExtra(FriendConfig.ACTIVITY_APPID, httpUserOtherBean.getData().getAppUserId());
                                intent_detail.putExtra(FriendConfig.ACTIVITY_SUDID, httpUserOtherBean.getData().getSubUserId());
                                intent_detail.putExtra(FriendConfig.ACTIVITY_PHOTO, httpUserOtherBean.getData().getPhoto());
                                intent_detail.putExtra(FriendConfig.ACTIVITY_SEX, httpUserOtherBean.getData().getSex());

                                // A birthday that cannot be turned into an age only leaves the age
                                // extra out; the detail screen still opens.
                                try {
                                    intent_detail.putExtra(FriendConfig.ACTIVITY_AGE, TimeUtils.getAge(httpUserOtherBean.getData().getBirthday()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent_detail);
                            }
                        } else {
                            // Non-200 codes go to the shared code handler first, which receives
                            // codes from the other requests as well.
                            HttpCodeIm.getInstance().onCode(httpUserOtherBean.getCode());
                            T.show(MainActivity.this, getResources().getString(R.string.friend_scan_coed_error), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailed() {
                        dismissLoading();
                        T.show(MainActivity.this, getResources().getString(R.string.friend_scan_coed_error), Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Order matters: the crash reporter gets the user id first, initView sets up the drawer before
     * initData's menu callback can close it, and the two status requests are sent last, after
     * initData has registered the receiver that takes the replies.
     */
    private void init() {
        CrashReport.setUserId(String.valueOf(SP.getInstance().getAppUserId()));

        initView();
        initData();
        initListener();
        // These requests go to other components, which answer with REFRESH_HEALTH_RING_STATUS and
        // REFRESH_WATCH_DATE broadcasts that DataReceiver handles.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REQUEST_REFRESH_HEALTH_RING_STATUS));//查询健康戒指状态
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REQUEST_REFRESH_WATCH_STATUS));//查询手表状态
    }

    /**
     * 显示dialog
     */
    private void showLoading() {
        // One dialog instance is reused, so dismissLoading always closes the same object that
        // showLoading displayed.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * 关闭dialog
     */
    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    /**
     * Builds the models and drawer, registers the receiver, may show the auto-start hint, and
     * starts the Bluetooth manager.
     */
    private void initData() {
        mMainActivityModel = new MainActivityModel();
        healthDataViewModel = new ViewModelProvider(this).get(HealthDataViewModel.class);
        // initMenu also starts the first remote data fetch for the resolved user.
        initMenu();

        mMainActivityModel.notifyLoginOk(this);
        mMainActivityModel.startModuleService(this);
        mMainActivityModel.showPermission(this);
        if (mThirdHttpUtils == null) {
            mThirdHttpUtils = new ThirdHttpUtils();
        }
        initReceiver();



        // Both buttons of the auto-start hint lead to the same once-per-day notification
        // permission check.
        if (AppConfig.INSTANCE.getSHOW_APP_AUTO_START_DIALOG()) {
            mMainActivityModel.showAutoStartAppHint(this,new HintDataDialogFragment.OnDialogListener() {
                @Override
                public void onCancelListener(View onClickView) {
                    doRequestNotificationPermission();
                }

                @Override
                public void onSucceedListener(View onClickView) {
                    doRequestNotificationPermission();
                }
            });
        }


        // The scan model is created only on the first successful Bluetooth init and gets the
        // launcher declared at the end of this class; init failure is ignored.
        AILinkBleManager.getInstance().init(this, new AILinkBleManager.onInitListener() {
            @Override
            public void onInitSuccess() {
                if (mainScanModel == null) {
                    mainScanModel = new MainScanModel();
                    mainScanModel.checkAndShowDialog(MainActivity.this, mActivityResultLauncher);
                }
            }

            @Override
            public void onInitFailure() {
            }
        });
    }

    /**
     * 获取用户数据
     *
     * @param user
     */
    private void getUserDataRecord(User user, int status) {
        // Fetches all records for a user; LAZY_LOADING_REFRESH sends 0 as the sub-user id instead
        // of the user's own, and the arguments 1 and 1200 are passed as they stand.
        String token = SP.getInstance().getToken();
        UserDataHelper.getInstance().getUserAllData(user.getAppUserId(), token,
                status == BroadcastConfig.LAZY_LOADING_REFRESH ? 0L : user.getSubUserId(), 1, 1200, status);
    }

    /**
     * 获取关注消息列表
     */
    private void getMessageList() {
        // Asks the server for unread friend messages and updates the shared red-dot flag and
        // stored count.
        if (addfrienHttpUtils == null) {
            addfrienHttpUtils = new AddfrienHttpUtils();
        }
        addfrienHttpUtils.getMyMessgeNoRead(SP.getInstance().getAppUserId(),
                SP.getInstance().getToken(), 1, 1, new AddfrienHttpUtils.OnFriendMessage() {
                    @Override
                    public void onSuccess(FriendMessageBean friendMessageBean) {
                        // The flag is cleared when data or list is missing, or when the stored
                        // count already covers the total and the list is empty; for example stored
                        // 3 and total 3 with an empty list clears it, while total 5 stores 5 and
                        // sets it.
                        if (friendMessageBean.getData() == null || friendMessageBean.getData().getList() == null || (SP.getInstance().getNoReadMessage() >= friendMessageBean.getData().getTotal() && friendMessageBean.getData().getList().size() <= 0)) {
                            FriendConfig.SHOWREDCOUNT = false;
                        } else {
                            SP.getInstance().putNoReadMessage(friendMessageBean.getData().getTotal());
                            FriendConfig.SHOWREDCOUNT = true;
                            if (mDiscoverFragment != null) {
                                mDiscoverFragment.setRedPoint();
                            }
                        }
                        showNoReadCount();
                    }

                    @Override
                    public void onFailed() {
                        showNoReadCount();
                    }
                });
    }

    /**
     * 设置侧滑栏的数据
     */
    private void initMenu() {
        // Resolves whose data the drawer and first fetch use: a stored sub-user id of -1, or an id
        // with no local user, falls back to the main account.
        long subUserId = SP.getInstance().getDataSubUserId();
        //如果本地没有存SubUserId，则去到本地主账户的数据
        if (subUserId == -1) {
            mUser = DBHelper.getInstance().findUserMain();
        } else {
            //如果本地找不到此用户，则到本地找主账户的数据
            mUser = DBHelper.getInstance().findUserId(subUserId);
            if (mUser == null) {
                mUser = DBHelper.getInstance().findUserMain();
            }
        }

        // With no local user at all the drawer is never built and mMenuUtils stays null.
        if (mUser == null) {
            return;
        }
        // The resolved id is saved back so later launches start with the same user.
        SP.getInstance().setDataSubUserId(mUser.getSubUserId());

        /**
         * 获取远程数据
         */
        getUserDataRecord(mUser, BroadcastConfig.LAZY_LOADING_REFRESH);
        //侧滑界面相关
        mMenuUtils = new MenuUtils(mContext);
        // A null user in the callback is the add entry: fewer than 8 local users opens the add
        // screen, so with 7 users the eighth can still be added, while 8 users shows a limit
        // toast.
        mMenuUtils.init(false, mUser.getSubUserId(), (position, user) -> {
            if (user == null) {
                if (DBHelper.getInstance().findUserNum() < 8) {
                    //跳转添加家人界面
                    com.normevik.modulebase.utils.AppStart.addFamilyPeople(this, mMenuId);
                } else {
                    MyToast.makeText(mContext, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
                }
            } else {
                // A picked user is fetched, passed to the listener and saved only when a listener
                // is registered; otherwise the pick is ignored, and the drawer closes in both
                // cases.
                if (mOnRefreshUserListener != null) {
                    getUserDataRecord(user, BroadcastConfig.REFRESH_NOW);
                    mOnRefreshUserListener.onRefresh(user);
                    SP.getInstance().setDataSubUserId(user.getSubUserId());
                }
            }
            mDrFamily.closeDrawer(Gravity.START);
        }, this);
    }


    /**
     * 改变菜单的状态
     */
    public void changeMenuStatus() {
        // Reloads the drawer list before opening it, so users added elsewhere appear, and then
        // toggles the drawer.
        if (mMenuUtils != null) {
            mMenuUtils.refreshData();
        }

        if (mDrFamily.isDrawerOpen(Gravity.START)) {
            mDrFamily.closeDrawer(Gravity.START);
        } else {
            mDrFamily.openDrawer(Gravity.START);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Registers a weak reference so the shared activity manager can track this screen without
        // holding it in memory.
        ExitActivityManageUtil.getInstance().addActivity(new WeakReference<>(this));

        mDrFamily = findViewById(R.id.drawer_layout_data);
        // Locked closed, the drawer cannot be opened by swiping; changeMenuStatus opens it in
        // code.
        mDrFamily.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-family request code refreshes the drawer; other results are left to super.
        if (requestCode == mMenuId) {
            mMenuUtils.refreshData();
        }

    }

    @Override
    protected void onResume() {
        // Each resume re-polls the feedback count and unread messages and may show the rating
        // dialog.
        super.onResume();
        getFeedBackCount();
        // The push callback is re-registered on every resume, pointing the push utility at this
        // instance.
        AliPushUtils.getInstance().setAliNotificaltionCallback(this);
        getMessageList();
        showGoodReviewDialog();
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of finishing, so the activity and
        // its fragments stay alive.
        moveTaskToBack(true);
        L.i(TAG, "onBackPressed");
        System.gc();
    }

    /**
     * ********************************** 广播接收相关  ************************************
     */
    private DataReceiver mReceiver;
    /**
     * Last watch status passed to refreshWatchStatusAndData; it is written before any branch, so
     * it is saved even when case 4 returns early.
     */
    private int mWatchStatusCode;
    /**
     * Last ring status passed to refreshHealRingStatus; saved and restored with the watch status.
     */
    private int mHealRingStatusCode;
    private HealthDataViewModel healthDataViewModel;

    /**
     * 初始化广播接收
     */
    private void initReceiver() {
        // Registered with the local broadcast manager, so it receives only in-process broadcasts;
        // it is unregistered in onDestroy.
        mReceiver = new DataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastConfig.REFRESH_DEVICE_DATA);
        filter.addAction(BroadcastConfig.REFRESH_WATCH_DATE);
        filter.addAction(BroadcastConfig.REFRESH_HEALTH_RING_STATUS);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    /**
     * 刷新健康戒指状态
     *
     * @param status
     */
    private void refreshHealRingStatus(int status) {
        // The value is stored before the view model is updated; setValue needs the main thread,
        // which holds for onCreate, restore and local broadcast delivery.
        mHealRingStatusCode = status;
        healthDataViewModel.getHealthRingStatusData().setValue(status);
    }

    /**
     * 刷新手表状态和手表本地数据
     *
     * @param status 手表状态码
     */
    private void refreshWatchStatusAndData(int status) {

        // Maps a watch status code to view model updates: 2 refreshes health and sport data, 3 and
        // 5 are published as they are, 6 refreshes steps, 4 is recomputed from the bound devices,
        // and other codes are only stored.
        mWatchStatusCode = status;

        switch (status) {
            case 2: {
                //刷新用户数据
                if (healthDataViewModel != null) {
                    healthDataViewModel.getRefreshUserHealthData().postValue(true);
                }
                //更新运动数据
                if (mSportFragment != null) {
                    // The sport fragment gets the user resolved by initMenu, which can be null if
                    // no local user exists.
                    mSportFragment.refreshSportData(mUser);
                }

                break;
            }

            // Codes 3 and 5 are passed to the view model unchanged.
            case 3:
            case 5: {
                if (healthDataViewModel != null) {
                    healthDataViewModel.getWatchStatusData().setValue(status);
                }
                break;
            }
            case 6: {
                if (healthDataViewModel != null) {
                    healthDataViewModel.getRefreshStepData().setValue(true);
                }
                break;
            }
            // Case 4 returns early when no account or no devices exist, leaving the published
            // status as it was.
            case 4: {

                long appUserId = SP.getInstance().getAppUserId();
                if (appUserId <= 0) {
                    L.e("手表服务:没有账户,可能是没注册");
                    return;
                }
                List<Device> deviceList = DBHelper.getInstance().findUserDeviceListSQL(appUserId);
                if (deviceList.isEmpty()) {
                    L.e("手表服务:没有设备,可能是没绑定设备");
                    return;
                }
                //判断当前账户是否绑定有手表
                int currentStatus = 5;
                // Publishes 4 if any bound device has type 62, otherwise 5; for types [null, 54,
                // 62] the null is skipped and 62 gives 4.
                for (Device device : deviceList) {
                    Integer type = device.getType();
                    if (type == null) {
                        continue;
                    }
                    if (type == 62) {
                        currentStatus = 4;
                        break;
                    }
                }
                if (healthDataViewModel != null) {
                    healthDataViewModel.getWatchStatusData().setValue(currentStatus);
                }

                break;
            }
        }
    }

    private void doRequestNotificationPermission() {
        // Prompts at most once per calendar day: the day string is saved before the prompt, so
        // dismissing it does not bring it back the same day.
        String timeDay = TimeUtils.getTimeDay(System.currentTimeMillis(), "/");
        String lastShowNotificationPermissionDay = SP.getInstance().getLastShowNotificationPermissionDay();
        if (timeDay.equals(lastShowNotificationPermissionDay)) {//避免同一天老是提示打开弹窗
            return;
        }

        SP.getInstance().setLastShowNotificationPermissionDay(timeDay);
        requestNotificationPermission();
    }

    private void requestNotificationPermission() {
        // If the runtime permission is granted but notifications are switched off for the app, a
        // dialog leads to settings; otherwise the permission is requested.
        if (CheckNotificationPermissionUtils.checkPermissionIsOk(MainActivity.this)) {//检查通知权限
            if (!isNotificationEnabled()) {
                showNotification();
            }
        } else {
            CheckNotificationPermissionUtils mPermissionUtils = new CheckNotificationPermissionUtils(MainActivity.this);
            mPermissionUtils.checkPermissions(null);
        }
    }

    /**
     * Any exception from the notification manager counts as disabled, so the settings dialog is
     * offered.
     */
    private boolean isNotificationEnabled() {
        boolean enabled = false;
        try {
            NotificationManagerCompat notification = NotificationManagerCompat.from(this);
            enabled = notification.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;

    }


    private void showNotification() {
        HintDataDialogFragment.newInstance()
                .setTitle("  ")
                .setContent(getString(R.string.open_notify), true)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View onClickView) {
                        // The package name is sent both as the standard EXTRA_APP_PACKAGE and as
                        // the app_package and app_uid extras.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        startActivityForResult(intent, 10086);
                    }

                    @Override
                    public void onCancelListener(View onClickView) {
                    }
                })
                .show(getSupportFragmentManager());


    }

    /**
     * 显示好评弹窗
     */
    private void showGoodReviewDialog() {
        // Runs on every resume and stops when the feature is off or the stored review data is
        // missing or fails to parse.
        if (!AppConfig.INSTANCE.getSUPPORT_GOOD_REVIEWS()) {
            return;
        }
        //判断是否显示过好评
        String goodReview = SP.getInstance().getGoodReview();
        if (TextUtils.isEmpty(goodReview)) {
            L.i("没有保存好评数据");
            return;
        }
        if (mGson == null) {
            mGson = new Gson();
        }
        GoodReviewsBean goodReviewBean;
        // Malformed stored JSON is treated like missing data.
        try {
            goodReviewBean = mGson.fromJson(goodReview, GoodReviewsBean.class);
        } catch (JsonSyntaxException e) {
            goodReviewBean = null;
            e.printStackTrace();
        }
        if (goodReviewBean == null) {
            L.i("没有保存好评数据");
            return;
        }

        boolean isChina = GooglePlayUtils.isInChina(this);
        boolean isInstallGooglePlay = GooglePlayUtils.isInstallGooglePlay(this);


        // The dialog needs three things: the day count for key "2.34.02" is satisfied, the device
        // is outside China, and Google Play is installed.
        boolean isFinishDays = goodReviewBean.getSatisfyDayNum("2.34.02");//完成天数满足
        if (isFinishDays && !isChina && isInstallGooglePlay) {//主要针对英文手机弹框,中文手机不弹
            // The day list is cleared and saved before the dialog is shown, so the next resume
            // does not show it again until the day condition is met anew.
            goodReviewBean.clearListTime("2.34.02");
            SP.getInstance().setGoodReview(mGson.toJson(goodReviewBean));
            GoodRatingDialogFragment goodRatingDialogFragment = GoodRatingDialogFragment
                    .newInstance()
                    .setOnDialogListener(new GoodRatingDialogFragment.onDialogListener() {
                        @Override
                        public void onGoodRatingListener(View onClickView) {
                            GooglePlayUtils.startGoodRating(MainActivity.this, it -> {
                                // A result below 1000 is treated as a failed in-app review, and
                                // the store page is opened instead.
                                if (it < 1000) {
                                    L.iw("启动好评失败:" + it);
                                    GooglePlayUtils.launchGooglePlay(MainActivity.this);
                                } else {
                                    L.iw("启动好评成功:" + it);
                                }
                            });
                        }

                        @Override
                        public void onFeedbackListener(View onClickView) {
                            startActivity(new Intent(mContext, ProblemAndSuggestActivity.class));
                        }

                        @Override
                        public void onCancelListener(View onClickView) {
                        }
                    });
            goodRatingDialogFragment.show(getSupportFragmentManager());
        }
    }


    /***
     * 版本更新
     */
    private void checkVersionUpdate() {
        // The dialog text and main color are resolved here so the update helper can show a
        // localised dialog.
        int colorMain = ContextCompat.getColor(this, R.color.colorMain);

        String tips = getString(R.string.frame_find_new_version);
        String updateTitle = getString(R.string.frame_update_content_description_title);
        String updateBtn = getString(R.string.frame_once_update_version);
        String refuseUpdate = getString(R.string.frame_good_reputation_talk_later_title);

        DialogTextBean dialogTextBean = new DialogTextBean(tips, updateTitle, updateBtn, refuseUpdate, colorMain);

        // The helper receives the app key and secret, the update URL and the fragment manager it
        // uses to show the dialog.
        VersionUpdateHelper.INSTANCE.
                checkVersionUpdate(this, HttpConfig.APP_KEY, HttpConfig.APP_SECRET, AppConfig.INSTANCE.getAPP_UPDATE_VERSION_URL(), dialogTextBean, getSupportFragmentManager());

    }


    /**
     * Skips the tip when the per-user flag is off or when the exit-user hint screen is in front;
     * otherwise it asks the server for the third-party bindings.
     */
    private void checkShowFacebookTips() {
        long userId = SP.getInstance().getAppUserId();
        boolean facebookTip = SPThird.getInstance().isShowFacebookTip(userId);
        if (!facebookTip) {
            return;
        }
        // The check uses the foreground activity from the shared manager, not this one, because
        // the handler fires 2000 ms after onCreate.
        Activity currentActivity = ExitActivityManageUtil.getInstance().getCurrentActivity();
        if (currentActivity instanceof HintExitUserActivity) {
            return;
        }
        checkFacebookBind();
    }

    /**
     * 检查fb绑定
     */
    public void checkFacebookBind() {
        // Shows the tip only for a successful reply that contains a binding of type 2 with a
        // non-empty third-party id; failures are ignored.
        long appUserId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        mThirdHttpUtils.getBindThirdInfo(appUserId, token, new ThirdHttpUtils.OnBindThirdInfoListener() {
            @Override
            public void onSuccess(BindThirdInfoHttpBean infoHttpBean) {
                if (infoHttpBean.getCode() == 200) {
                    String faceBookId = "";
                    if (infoHttpBean.getData() != null && infoHttpBean.getData().size() > 0) {
                        // The loop does not stop on a match, so with several type-2 entries the
                        // last one wins.
                        for (BindThirdInfo info : infoHttpBean.getData()) {
                            if (info.getType() == 2) {
                                faceBookId = info.getThirdId();
                            }
                        }
                    }
                    if (TextUtils.isEmpty(faceBookId)) {
                        return;
                    }
                    showFacebookTips(SP.getInstance().getAppUserId());
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 显示facebook tip
     */
    private void showFacebookTips(long appUserId) {
        // Both buttons clear the flag for the user id passed in, so the tip is not shown again for
        // that account.
        FacebookTipDialog
                .newInstance()
                .initContent(true)
                .setOnClickListener(new FacebookTipDialog.OnClickListener() {
                    @Override
                    public void onOkClick() {
                        SPThird.getInstance().setShowFacebookTip(false, appUserId);
                    }

                    @Override
                    public void onPathClick() {
                        SPThird.getInstance().setShowFacebookTip(false, appUserId);
                        startActivity(new Intent(MainActivity.this, MeDataActivity.class));
                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * The migration service starts only when the old store returns a record; otherwise nothing is
     * started.
     */
    private void migrateDatabase() {
        if (DBHelper.getInstance().getDBTempHumidityOldHelper().getNewsRecord() != null) {
            Intent i = new Intent(MainActivity.this, MigrateDataService.class);
            startService(i);
        }
    }

    /**
     * Public so fragments can recolor the bar; showSelectFragment resets it to white on every tab
     * switch.
     */
    public void setThemeColor(int color) {
        mBottomNavigationView.setBackgroundColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only if initReceiver ran, hence the null check.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }

        if (mHandler != null) {
            // 202 is MSG_FACEBOOK, so a tip check that has not fired yet is cancelled.
            mHandler.removeMessages(202);
        }

        // Releases the receiver that initActiveData registered in onCreate.
        if (mainViewModule != null) {
            mainViewModule.unregisterReceiver(this);
        }
    }


    private void initListener() {
    }

    private void showNoReadCount() {
    }

    /**
     * 获取反馈红点数量
     */
    private void getFeedBackCount() {
        // The request is repeated on each resume; a count above 0 turns the feedback dot on, while
        // a null reply or a count of 0 or less turns it off, and a failure leaves the last state
        // unchanged.
        if (feedbackHttpUtils == null) {
            feedbackHttpUtils = new FeedbackHttpUtils();
        }
        feedbackHttpUtils.getFeedbackCount(SP.getInstance().getAppUserId(),
                SP.getInstance().getToken(), new OnHttpListener<FeedbackDataCountBean>() {
                    @Override
                    public void onSuccess(FeedbackDataCountBean feedbackDataCountBean) {
                        if (feedbackDataCountBean != null && feedbackDataCountBean.getData() > 0) {
                            if (mOnDeviceNumber != null) {
                                mOnDeviceNumber.onShowFeedBackStatus(true);
                            }
                            // The state is also stored, so screens that read it later agree with
                            // the callback.
                            SP.getInstance().saveFeedBackStatus(true);
                        } else {
                            if (mOnDeviceNumber != null) {
                                mOnDeviceNumber.onShowFeedBackStatus(false);
                            }
                            SP.getInstance().saveFeedBackStatus(false);
                        }
                    }

                    @Override
                    public void onFailed(FeedbackDataCountBean feedbackDataCountBean) {
                    }
                });
    }

    /**
     * Inner class, so it reads and updates the activity's fields and view model directly.
     */
    public class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A device-data refresh is forwarded only once the health fragment exists; postValue
            // also works off the main thread.
            if (TextUtils.equals(action, BroadcastConfig.REFRESH_DEVICE_DATA)) {
                if (mHealthFragment != null) {
                    L.i(TAG, "刷新首页数据");
                    healthDataViewModel.getRefreshUserHealthData().postValue(true);
                }

            } else if (TextUtils.equals(action, BroadcastConfig.REFRESH_WATCH_DATE)) {//刷新绑定手表的设备状态
                // A broadcast without the extra gives 0, which matches no case in
                // refreshWatchStatusAndData and is only stored.
                int status = intent.getIntExtra(BroadcastConfig.REFRESH_WATCH_DATE, 0);
                refreshWatchStatusAndData(status);
                L.i(TAG, "刷新手表状态和数据:" + status);
            } else if (TextUtils.equals(action, BroadcastConfig.REFRESH_HEALTH_RING_STATUS)) {//刷新健康戒指状态
                // A missing extra gives 0, which is stored and published as the ring status.
                int status = intent.getIntExtra(BroadcastConfig.EXTRA_HEALTH_RING_DATA, 0);
                L.i(TAG, "刷新健康戒指状态 status = " + status);
                refreshHealRingStatus(status);
            }
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts; the scan model
     * launches it, and an OK result opens the add-device screen.
     */
    private ActivityResultLauncher<Intent> mActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Cancelled or failed results do nothing.
                if (null != result && result.getResultCode() == Activity.RESULT_OK) {
                    AppStart.jumpAddDeviceActivity(this);
                }
            });
}
