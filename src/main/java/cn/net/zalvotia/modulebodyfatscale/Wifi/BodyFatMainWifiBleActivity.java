/*
 * Runs the main screen of a Wi-Fi and Bluetooth body-fat scale. It swaps three bottom-tab
 * fragments (measure, history, personal) in one FrameLayout, follows the scale's Bluetooth
 * connection, and turns finished measurements into saved records. Bluetooth service callbacks
 * update the title and the measure fragment, then hand the discovered device to MainModelWifiBle.
 * The model reports back through showData, whose messages uiHandlerMessage handles on the handler.
 * Most deferred work goes through mHandler codes: 400 restarts the permission and scan flow, 126
 * is the idle-disconnect timer, 117 pushes the unit, 118 pushes the user's weight and adc, and
 * ToWifiActivity opens Wi-Fi setup. Receivers registered in initData are unregistered in
 * onDestroy.
 */
package cn.net.zalvotia.modulebodyfatscale.Wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulebodyfatscale.Activity.AddRecordActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatBleAppBaseActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.HistoryCalendarShareActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.MeActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.SetUnitActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.ShareActivity;
import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Dialog.NoDataDialog;
import cn.net.zalvotia.modulebodyfatscale.Dialog.UseHelpDialog;
import cn.net.zalvotia.modulebodyfatscale.Dialog.WifiTipDialog;
import cn.net.zalvotia.modulebodyfatscale.Fragment.HistoryFragment;
import cn.net.zalvotia.modulebodyfatscale.Fragment.MeFragment;
import cn.net.zalvotia.modulebodyfatscale.Fragment.WifiTestFragment;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.Model.MainModelWifiBle;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.Wifi.Base.WifiConfig;
import cn.net.zalvotia.modulebodyfatscale.ble.BleWeightDataBean;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatBleUtils;
import cn.net.zalvotia.modulebodyfatscale.imp.MoveListener;
import cn.net.zalvotia.modulebodyfatscale.imp.OnMoveActionListener;
import cn.net.zalvotia.modulebodyfatscale.imp.OnRefreshUICallback;
import cn.net.zalvotia.modulebodyfatscale.imp.ToRefreshActivity;

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.DialogSetStringAdapter;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.SetListDialogFragment;
import com.normevik.modulebase.menu.MenuAdapter;
import com.normevik.modulebase.menu.MenuUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

/**
 * One object receives the Bluetooth, model, fragment and Wi-Fi callbacks. mHandler,
 * mBluetoothService, mac, deviceid, Theme_color and mTvTopTitle are not declared in this class, so
 * they come from the base activity.
 */
public class BodyFatMainWifiBleActivity extends BodyFatBleAppBaseActivity implements OnCallbackBle, OnRefreshUICallback,
        BaseModel, ToRefreshActivity, OnWifiInfoListener, OnBleConnectStatus {

    /**
     * Created once in initData, with this activity passed as all four listeners. The null check
     * there keeps a repeated initData from replacing a model that is already running.
     */
    private MainModelWifiBle mainModel;

    /**
     * Loaded once from assets in initView and passed to each tab fragment when that fragment is
     * first created.
     */
    private Typeface typeface;
    private WifiTestFragment testFragment;
    private HistoryFragment historyFragment;
    private MeFragment meFragment;
    /**
     * The tab currently on screen. addFragment sets it, and the next tab switch hides it. onClick
     * reads it to offer the menu only on the measure tab.
     */
    private Fragment fragment;
    private FragmentManager fm;
    private FrameLayout frameLayout;
    /**
     * The last finished weight, converted to kg in testFinish. Message 118 sends it to the model
     * together with adc.
     */
    private float weight_float;
    private Device device;
    /**
     * The last finished measurement. It is kept in a field so the dialog callbacks can still save
     * it after the user answers.
     */
    private BodyFatRecord bodyFatRecord;
    /**
     * The latest value reported through getAdc. It is sent with weight_float when message 118
     * runs.
     */
    private int adc;
    private HomeReceiver mHomeReceiver;
    /**
     * The menu entries, built on the first title-right click and then reused. Each entry's type
     * (0, 1 or 2) selects the action in the dialog listener.
     */
    private List<DialogSetStringAdapter.DialogStringBean> list;
    /**
     * Created on the first bleClose and reused for every later Bluetooth-off event.
     */
    private HintDataDialog mHintDataDialog;
    private User mUser;
    /**
     * Handler message code for opening Wi-Fi setup. The value 10087 keeps it apart from the small
     * numeric codes handled in uiHandlerMessage.
     */
    public final static int ToWifiActivity = 10087;

    // Whether the "scale not connected to Wi-Fi" dialog may still be shown
    private boolean isShowNoConnectWifi = true;
    /**
     * One instance is reused, so each call to noConnectWifiDialog reconfigures and shows the same
     * dialog.
     */
    private WifiTipDialog wifiTipDialog;

    private DrawerLayout mDrFamily;
    private MenuUtils mMenuUtils;
    /**
     * Starts at -1, so the first refreshUserData raises it to 0 and that first load does not show
     * the help dialog.
     */
    private int refreshUserDataCount = -1;
    /**
     * Set from outside through setSubUserId. refreshUserData compares it with curSubUserId to
     * detect a change of user.
     */
    private long mSubUerId = -1;
    private long curSubUserId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_main;
    }


    /**
     * Registers the title-fade listener, shows the connecting title and keeps the family drawer
     * from opening by swipe. The drawer can then only be opened in code, through request 710 in
     * refreshFromFragment.
     */
    @Override
    protected void initView() {
        MoveListener.init(onMoveActionListener);
        typeface = Typeface.createFromAsset(getAssets(), "Oswald-Light-TTF.sfd.ttf");
        setTitle(getResources().getString(R.string.body_fat_scale_connecting), Theme_color,
                getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        showrighticon(true, R.mipmap.body_fat_scale_more_ic);
        mDrFamily = findViewById(R.id.drawer_layout_data);
        // LOCK_MODE_LOCKED_CLOSED blocks the user's gesture but still allows the openDrawer and
        // closeDrawer calls made in refreshFromFragment.
        mDrFamily.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        fm = getSupportFragmentManager();
        frameLayout = findViewById(R.id.main_fl);
    }

    @Override
    protected void initFragment() {

    }


    /**
     * Order matters here. Receivers are registered before the model exists, the model is built
     * once, and a missing Bluetooth state is shown at once through bleClose. The first-use help
     * dialog comes last.
     */
    @Override
    protected void initData() {

        registerBroad();
        IntentFilter filter = new IntentFilter();
        filter.addAction("notifyotheractivity");
        // From API 33, the flag overload of registerReceiver is used with RECEIVER_NOT_EXPORTED,
        // so only this app can deliver the action.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
        if (mainModel == null) {
            // The extra is read only when the model is first built. A later initData with a
            // different extra has no effect.
            boolean changeToMainUser = getIntent().getBooleanExtra("EXTRA_CHANGE_TO_MAIN_USER", false);
            mainModel = new MainModelWifiBle(this, this, this, this, deviceid, changeToMainUser);
        }
        initReceiver();

        // bleClose here marks Bluetooth as off and shows the enable-Bluetooth dialog before any
        // service callback arrives.
        if (!CheckBluetoothPermissionUtils.hasBluetooth()) {
            bleClose();
        }

        if (SPbodyfat.getInstance().getShowUseHelpDialog()) {
            if (frameLayout != null) {
                // postDelayed on the frame layout runs the dialog 300 ms later on the UI thread,
                // after the view is in the window.
                frameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showUseHelpDialog();
                    }
                }, 300);

            } else {
                showUseHelpDialog();
            }
        }
    }

    public void showUseHelpDialog() {
        new UseHelpDialog.Builder(BodyFatMainWifiBleActivity.this).create().show();
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app process
     * reach HomeReceiver.
     */
    private void initReceiver() {
        mHomeReceiver = new HomeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SEND_USER_DATA_TO_MCU");
        LocalBroadcastManager.getInstance(this).registerReceiver(mHomeReceiver, filter);
    }

    @Override
    protected void initListener() {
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
    protected void onRestoreInstanceState(Bundle bundle) {
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
    }

    /**
     * The measure fragment is built on the first tap and reused later. The current tab is hidden
     * before the new one is shown or added, so only one tab is visible at a time.
     */
    @Override
    protected void bottomMeasureClick() {
        showrighticon(true, R.mipmap.body_fat_scale_more_ic);
        if (testFragment == null) {
            testFragment = new WifiTestFragment();
            testFragment.setTypeface(typeface);
        }
        HideFragment(fragment);
        addFragment(testFragment);
    }

    @Override
    protected void bottomHistoryClick() {
        // Hiding the right icon on this tab, and on the personal tab, matches onClick, which
        // offers the menu only while the measure fragment is current.
        showrighticon(false, 0);
        if (historyFragment == null) {
            historyFragment = new HistoryFragment();
            historyFragment.setTypeface(typeface);
        }
        HideFragment(fragment);
        addFragment(historyFragment);
    }

    /**
     * The personal fragment is built once. Its item listener opens Wi-Fi setup only while
     * Bluetooth is on; otherwise it shows a toast.
     */
    @Override
    protected void bottomPersonalClick() {
        showrighticon(false, 0);
        if (meFragment == null) {
            meFragment = new MeFragment(true);
            meFragment.setOnItemOnClickListener(new MeFragment.OnItemOnClickListener() {
                @Override
                public void onItemClick() {
                    if (bleisopen) {
                        // Removing any pending ToWifiActivity before posting again turns quick
                        // repeated taps into a single launch 300 ms after the last one.
                        mHandler.removeMessages(ToWifiActivity);
                        mHandler.sendEmptyMessageDelayed(ToWifiActivity, 300);
                    } else {
                        Toast.makeText(BodyFatMainWifiBleActivity.this, getResources().getString(R.string.bluetooth_off_tips), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            meFragment.setToRefreshActivity(this);
        }
        HideFragment(fragment);
        addFragment(meFragment);
    }

    /**
     * If the Bluetooth service already holds a device for mac, Wi-Fi setup starts on the network
     * list screen. Otherwise scanning stops, the permission flow restarts and the connecting
     * screen opens. Both paths return as request 210. device must already have been set by message
     * 3, because its id is read without a check.
     */
    private void startWifiActivity() {
        Intent intent;
        if (mBluetoothService.getBleDevice(mac) != null) {
            intent = new Intent(this, WiFiInfoListActivity.class);
        } else {
            stopScanBle();
            initPermissions();
            intent = new Intent(this, BleConnectingActivityNew.class);
        }
        intent.putExtra("device_id", device.getDeviceId());
        startActivityForResult(intent, 210);
    }

    /**
     * Request codes: 4 is the unit choice, 210 is Wi-Fi setup, 120 is a manual record and 404 is
     * adding a user. 404 is tested in its own if, not in the else-if chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if (requestCode == 4) {
            if (testFragment != null) {
                testFragment.refreshWeightUnit();
            }
            mainModel.saveUnit(SPbodyfat.getInstance().getWeightUnit());
            mainModel.setUnit();
        } else if (requestCode == 210) {
            // After Wi-Fi setup this activity registers itself again as the connect and Wi-Fi
            // listener on the shared BleDevice. It then asks the model to request the scale's
            // Wi-Fi connection state.
            setTitle("", Theme_color, getResources().getColor(R.color.white), getResources().getColor(R.color.white));
            frameLayout.setVisibility(View.VISIBLE);
            if (BodyFatBleUtils.getInstance() != null) {
                if (BodyFatBleUtils.getInstance().getBleDevice() != null) {
                    BodyFatBleUtils.getInstance().getBleDevice().setOnBleConnectListener(this);
                    BodyFatBleUtils.getInstance().getBleDevice().setOnWifiInfoListener(this);
                }
            }

            mainModel.torequestConnectWifi();
        } else if (requestCode == 120) {
            if (testFragment != null) {
                testFragment.refreshRecordUi();
            }
            if (historyFragment != null) {
                historyFragment.refreshUi();
            }
        }
        if (requestCode == 404) {
            // The user is reloaded by the stored sub-user id. The scale receives the user and the
            // user list only if that lookup finds someone.
            mUser = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
            if (mUser != null) {
                testFragment.refreshUser(mUser);
                if (mainModel != null) {
                    mainModel.setUser();
                    mainModel.synUserList();
                }
            }
        }
    }

    /**
     * Reloads user data through the model and counts the calls. Example: the first call has count
     * 0 and cur -1, so it records the id with no dialog. A later call with a new id has count at
     * least 1 and shows the help dialog.
     */
    public void refreshUserData() {
        if (mainModel != null) {
            mainModel.getUserData();
            refreshUserDataCount++;
            if (SPbodyfat.getInstance().getShowUseHelpDialog()) {
                // While the first-use help is unseen, a switch to another user shows it (the
                // screen's own first load is skipped: initData shows it then)
                if (curSubUserId != mSubUerId) {
                    curSubUserId = mSubUerId;
                    if (refreshUserDataCount > 0) {
                        new UseHelpDialog.Builder(this).create().show();
                    }
                }
            }
        }
    }

    public void setSubUserId(long mSubUerId) {
        this.mSubUerId = mSubUerId;
    }


    /**
     * The back button finishes the screen. The right button opens the three-item menu only on the
     * measure tab.
     */
    @Override
    protected void onClick(int id) {
        if (id == R.id.title_back) {
            myFinish();
        }
        if (id == R.id.title_right) {
            if (list == null) {
                list = new ArrayList<>();
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.body_fat_scale_wifi_manual_input), 0));
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.body_fat_scale_data_share), 1));
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.body_fat_scale_data_vs), 2));
            }
            if (fragment instanceof WifiTestFragment) {
                // Type 0 opens manual entry as request 120. Type 1 shares the measure tab's record
                // when its id is not -1. Type 2 opens the calendar comparison and passes the last
                // record's time under "shijan" when one exists.
                SetListDialogFragment.newInstance().setList(list).setOnDialogListener(i -> {
                    switch (list.get(i).getType()) {
                        case 0:
                            startActivityforreslut(AddRecordActivity.class, 120);
                            break;
                        case 1:
                            if (testFragment != null && testFragment.getRecordId() != -1) {
                                Intent intent = new Intent(this, ShareActivity.class);
                                intent.putExtra("share_data_id", testFragment.getRecordId());
                                startActivity(intent);
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.body_fat_scale_no_data_share), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
                            // This uses mUser's sub-user and app-user ids, so a user must already
                            // be set by message 8 or another path.
                            BodyFatRecord bean = DBHelper.getInstance().getBodyFat().getLastData(mUser.getSubUserId(), deviceid, mUser.getAppUserId());
                            Intent intentVs = new Intent(this, HistoryCalendarShareActivity.class);
                            if (bean != null && bean.getCreateTime() != 0) {
                                intentVs.putExtra("shijan", bean.getCreateTime());
                            }
                            startActivity(intentVs);
                        default:
                            break;
                    }
                }).show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Builds the family menu once and marks the measure tab's current user as selected. A null
     * user item means "add user", allowed only while fewer than 8 users exist. Picking a user
     * stores its id and position, refreshes the measure tab, reloads data, syncs the scale and
     * closes the drawer.
     */
    private void initMenu() {
        if (mMenuUtils == null) {
            mMenuUtils = new MenuUtils(this);
        }
        mMenuUtils.init(false, testFragment.getUser().getSubUserId(), new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final User user) {
                if (user == null) {
                    if (DBHelper.getInstance().findUserNum() < 8) {
                        startActivityforreslut(MeActivity.class, 404, "AcToSFg", MeActivity.PAGE_ADD_USER);
                    } else {
                        MyToast.makeText(BodyFatMainWifiBleActivity.this, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
                    }
                } else {
                    SPbodyfat.getInstance().setDataSubUserId(user.getSubUserId());
                    SPbodyfat.getInstance().setUserBodyId(position);
                    mUser = user;
                    testFragment.refreshUser(mUser);
                    if (mainModel != null) {
                        mainModel.getAllData();
                    }
                    refreshInfantUser();
                }
                mDrFamily.closeDrawer(Gravity.START);
            }
        }, this);
        mMenuUtils.refreshData();
    }


    /**
     * Sends the current user and then the full user list to the scale. The same pair runs after
     * request 404 and in HomeReceiver.
     */
    private void refreshInfantUser() {
        if (mainModel != null) {
            mainModel.setUser();
            mainModel.synUserList();
        }
    }


    /**
     * Handles both codes the model posts through showData and the activity's own delayed timers.
     * Unknown codes are ignored.
     */
    @Override
    protected void uiHandlerMessage(Message message) {
        switch (message.what) {
            case 3:
                // Message 3 carries the bound Device, and its mac becomes the address that
                // scanning and disconnect events are matched against.
                device = (Device) message.obj;
                if (device != null) {
                    mac = device.getMac();
                }
                // A stored unit of -1 means none is chosen yet. The unit screen opens as request
                // 4, and its result saves and pushes the unit. Otherwise the stored unit is pushed
                // right away.
                if (SPbodyfat.getInstance().getWeightUnit() == -1) {
                    startActivityforreslut(SetUnitActivity.class, 4, "DevicesType", 17);
                } else {
                    mainModel.setUnit();
                }
                break;
            case 5:
                // Only the first time, the no-Wi-Fi flag is saved and the tip is shown. Later
                // ToWifiActivity messages read that flag and show the tip instead of opening
                // setup.
                if (SPbodyfat.getInstance().IsFirstShowNoWifiTip()) {
                    SPbodyfat.getInstance().saveIsNoWiFiFunction(true);
                    SPbodyfat.getInstance().saveIsFirstShowNoWifiTip(false);
                    showNoWiFiDialog();
                }
                break;
            case 8:
                // Message 8 sets the current user and then refreshes that user's Fitbit token when
                // linking is enabled.
                mUser = (User) message.obj;
                setRefreshThirdShard();
                break;
            case 115:
                if (mainModel != null) {
                    mainModel.synUserList();
                }
                break;
            case 121:
                // After records change, other screens are told through a local broadcast and the
                // measure tab reloads its records.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                if (testFragment != null) {
                    testFragment.refreshRecordUi();
                }
                break;
            case 126:
                if (mBluetoothService != null) {
                    // The idle timer fired. isTimeOutDis makes onDisConnected report a scan
                    // timeout instead of scheduling a rescan.
                    isTimeOutDis = true;
                    mBluetoothService.disconnect(mac);
                }
                break;
            case 217:
                if (mainModel != null) {
                    // Message 217 arrives through showData, which delays it 800 ms and drops
                    // earlier pending copies, so a burst loads offline data once.
                    mainModel.getAllOfflineData(deviceid);
                }
                break;
            case ToWifiActivity:
                if (SPbodyfat.getInstance().IsNoWiFiFunction()) {
                    showNoWiFiDialog();
                } else {
                    startWifiActivity();
                }
                break;
            case 117:
                if (mainModel != null) {
                    mainModel.setUnit();
                }
                break;
            case 118:
                if (mainModel != null) {
                    mainModel.updatePresentUser(weight_float, adc);
                }
                break;
            case 213:
                if (testFragment != null) {
                    // message.obj is cast to int, so these two codes must carry an Integer; a null
                    // or other type throws here.
                    testFragment.showOfflineRecord(213, (int) message.obj);
                }
                break;
            case 214:
                if (testFragment != null) {
                    testFragment.showOfflineRecord(214, (int) message.obj);
                }
                break;
            case 400:
                // Code 400 re-runs initPermissions. The scan, reconnect and Bluetooth-on paths
                // post this code instead of calling it directly, and most remove pending copies
                // first.
                initPermissions();
                break;
            default:
                break;
        }
    }

    /**
     * Once the Bluetooth service is bound, this activity becomes its callback and the permission
     * and scan flow starts 350 ms later.
     */
    @Override
    public void onServiceSuccess() {
        mBluetoothService.setOnCallback(this);
        mHandler.sendEmptyMessageDelayed(400, 350);
    }

    @Override
    public void unbindServices() {
        super.unbindServices();
    }

    /**
     * Shows the connecting state. Clearing the status click listener means a tap does nothing
     * while scanning is under way.
     */
    @Override
    public void onStartScan() {
        mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_connecting));
        mTvTopTitle.startAnim();
        if (testFragment != null) {
            testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_connecting));
            testFragment.setRefreshtatusAnima(true);
            testFragment.setTest_statusOnclick(null);
        }
    }

    /**
     * Set only by message 126 and cleared by the next disconnect of mac. It tells a timed-out
     * disconnect apart from a link loss.
     */
    private boolean isTimeOutDis = false;

    /**
     * Events for other addresses are ignored, and the address is compared without case. All the
     * work, including the rescan, sits inside the measure-fragment check, so with no measure
     * fragment nothing else happens.
     */
    @Override
    public void onDisConnected(String mac, int isActiveDisconnection) {
        if (this.mac.equalsIgnoreCase(mac)) {
            if (testFragment != null) {
                testFragment.stopTestAnima();
                testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_connecting));
                mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_connecting));
                mTvTopTitle.startAnim();
                testFragment.disconnect();
                if (isTimeOutDis) {
                    isTimeOutDis = false;
                    onScanTimeOut();
                } else {
                    mHandler.removeMessages(400);
                    // Rescan shortly after an unexpected disconnect
                    mHandler.sendEmptyMessageDelayed(400, 600);
                }
            }
        }
    }

    @Override
    public void onScanning(BleValueBean bean) {
        // The mac comparison uses equals, so the advertised address must match mac in case. On a
        // match, scanning stops and a connection starts.
        if (bean.getMac().equals(mac) && mBluetoothService != null) {
            mBluetoothService.stopScan();
            mBluetoothService.connectDevice(bean);
        }
    }

    /**
     * Shows the connect-failed text and makes the status tappable to retry through code 400 after
     * 100 ms. When WifiConfig.ISCONNECTBLEACTIVITY is set, the connecting screen is also opened
     * with code 11.
     */
    @Override
    public void onScanTimeOut() {
        if (testFragment != null) {
            testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_connect_failed_tips));
            testFragment.setRefreshtatusAnima(false);
            mTvTopTitle.setText("");
            mTvTopTitle.stopAnim();
            testFragment.setTest_statusOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.removeMessages(400);
                    mHandler.sendEmptyMessageDelayed(400, 100);
                }
            });
        }

        if (WifiConfig.ISCONNECTBLEACTIVITY) {
            Intent intent = new Intent(this, BleConnectingActivityNew.class);
            intent.putExtra("notifyotheractivity", 11);
            startActivity(intent);
        }
    }

    /**
     * Marks the connection as successful and starts the idle timer. Message 126 will disconnect
     * after 300000 ms (5 minutes) unless testFinish or the foreground receiver restarts it.
     */
    @Override
    public void onServicesDiscovered(String mac) {
        if (testFragment != null) {
            testFragment.connectSuccess();
            testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_connection_success));
            testFragment.setRefreshtatusAnima(false);
        }
        mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_connection_success));
        mTvTopTitle.stopAnim();
        if (mBluetoothService != null) {
            discoveredBle();
            mHandler.removeMessages(126);
            mHandler.sendEmptyMessageDelayed(126, 300000L);
        }
    }

    /**
     * Gives the connected device to the model, asks for the scale's status and pushes the unit 250
     * ms later. Code 7 is sent to the connecting screen when the Wi-Fi config flag is set.
     */
    private void discoveredBle() {
        mainModel.ConnectBlue(mBluetoothService.getBleDevice(mac));
        mHandler.removeMessages(117);
        if (mainModel != null) {
            mainModel.getBleStatus();
        }
        mHandler.sendEmptyMessageDelayed(117, 250);
        if (WifiConfig.ISCONNECTBLEACTIVITY) {
            Intent intent = new Intent(this, BleConnectingActivityNew.class);
            intent.putExtra("notifyotheractivity", 7);
            startActivity(intent);
        }
    }

    /**
     * bleisopen is set first. The UI work runs in runOnUiThread so this method can be called from
     * a thread other than the UI thread. The turn-on button asks the system to enable Bluetooth.
     */
    @Override
    public void bleClose() {
        bleisopen = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (testFragment != null) {
                    testFragment.refreshBleTatus(getResources().getString(R.string.bluetooth_off_tips));
                    testFragment.setRefreshtatusAnima(false);
                    mTvTopTitle.setText(getResources().getString(R.string.bluetooth_off_tips));
                    mTvTopTitle.stopAnim();
                }
                // The hint dialog is created once per activity and shown on every Bluetooth-off
                // event.
                if (mHintDataDialog == null) {
                    mHintDataDialog = new HintDataDialog(BodyFatMainWifiBleActivity.this, null, getResources().getString(R.string.bluetooth_off_tips_txt),
                            true, getResources().getString(R.string.cancel_bt), getResources().getString(R.string.turn_on_bt_txt), new HintDataDialog.DialogListener() {
                        @Override
                        public void tvSucceedListener(View view) {
                            CheckBluetoothPermissionUtils.requestBluetooth(BodyFatMainWifiBleActivity.this);

                        }

                        @Override
                        public void tvCancelListener(View v) {

                        }
                    }, getResources().getColor(R.color.lightGrayTextColor), getResources().getColor(R.color.white));
                    mHintDataDialog.setBottom(true);
                }
                mHintDataDialog.show();
            }
        });

    }

    /**
     * Marks Bluetooth as on and restarts the permission and scan flow 200 ms later, replacing any
     * pending copy of code 400.
     */
    @Override
    public void bleOpen() {
        bleisopen = true;
        mHandler.removeMessages(400);
        mHandler.sendEmptyMessageDelayed(400, 200);
    }


    /**
     * Shown when a record has no adc and the user has not turned the tip off. Its cancel action
     * saves the record anyway and syncs the user. nextShow stores the "don't show again" choice
     * that isHasAdc reads.
     */
    private void showTipNoadcDialog() {
        NoDataDialog.newInstance()
                .setTitle("")
                .setContent("", false)
                .setOk("", 0,
                        ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color))
                .setCancel("", 0)
                .setBackground(true)
                .setOnClickListener(new NoDataDialog.OnDialogListener() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {
                        if (testFragment != null) {
                            updateScalesUser();
                            if (bodyFatRecord != null) {
                                testFragment.tosaveData(bodyFatRecord);

                            } else {
                                MyToast.makeText(BodyFatMainWifiBleActivity.this, R.string.body_fat_scale_save_data_fail, Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void nextShow(boolean is) {
                        SPbodyfat.getInstance().putDialogIsNotTips(is);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Asks before keeping a measurement that differs from the last one. The cancel button,
     * labelled save, continues into isHasAdc. The ok button, labelled delete, does nothing here,
     * so the record is not saved.
     */
    private void showTipDifWeightDialog() {
        HintDataDialogFragment.newInstance().setTitle(getResources().getString(R.string.body_fat_scale_tips_title))
                .setContent(getResources().getString(R.string.body_fat_scale_data_exception_tips), true)
                .setCancel(getResources().getString(R.string.body_fat_scale_blewifi_save_bt),
                        0)
                .setOk(getResources().getString(R.string.body_fat_scale_blewifi_delete_bt), 0,
                        ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color))
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                    }

                    @Override
                    public void onCancelListener(View view) {
                        if (bodyFatRecord != null) {
                            isHasAdc(bodyFatRecord);
                        } else {
                            MyToast.makeText(BodyFatMainWifiBleActivity.this, R.string.body_fat_scale_save_data_fail, Toast.LENGTH_SHORT);
                        }
                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * Tip shown when the scale is marked as having no Wi-Fi function. It has no cancel button and
     * both listener methods do nothing.
     */
    private void showNoWiFiDialog() {
        WifiTipDialog.newInstance().setTitle(getResources().getString(R.string.body_fat_scale_tips_title))
                .setContent(getResources().getString(R.string.body_fat_scale_blewifi_wifi_expired_tips), true)
                .setCancel(null, 0)
                .setOk(getResources().getString(R.string.body_fat_scale_blewifi_wifi_expired_bt),
                        getResources().getColor(R.color.white))
                .setOkbackgroud(Theme_color)
                .setBackground(true)
                .setCancelBlank(false)
                .setOnClickListener(new WifiTipDialog.OnDialogListener() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {

                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * Asks the user to put the scale on Wi-Fi. Confirm opens setup 300 ms later; cancel tells the
     * model to drop its connect-status binding. Clearing isShowNoConnectWifi stops getSN from
     * showing it again, while onBleConnectStatus calls this without checking that flag.
     */
    private void noConnectWifiDialog() {
        if (wifiTipDialog == null) {
            wifiTipDialog = WifiTipDialog.newInstance();
        }
        wifiTipDialog.setTitle(getString(R.string.body_fat_scale_tips_title))
                .setContent(getString(R.string.body_fat_scale_wifi_no_wifi_tips1), true).
                setCancel(getString(R.string.cancel_bt), getResources().getColor(R.color.font_2))
                .setBackground(true).setCancelBlank(false).setOnClickListener(new WifiTipDialog.OnDialogListener() {

            @Override
            public void confirm() {
                mHandler.removeMessages(ToWifiActivity);
                mHandler.sendEmptyMessageDelayed(ToWifiActivity, 300);
            }

            @Override
            public void cancel() {
                mainModel.setOnBleConnectStatusUnbing();
            }
        }).show(getSupportFragmentManager());
        isShowNoConnectWifi = false;
    }

    /**
     * Each live reading switches the UI to measuring and keeps a display string for testFinish's
     * title. For example, a shown weight of 62.3 with unit kg stores "62.3kg".
     */
    @Override
    public void refreshWeight(BleWeightDataBean bean) {
        if (testFragment != null) {
            testFragment.startTestAnima();
            testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_measuring));
            testFragment.setRefreshtatusAnima(false);
            mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_measuring));
            mTvTopTitle.stopAnim();
            testFragment.refreshWeight(bean.getWeightShow(), bean.getWeightUnitStr());
        }
        weight = bean.getWeightShow() + bean.getWeightUnitStr();
    }

    private String weight;

    /**
     * Handles the finished measurement; a null record means the measurement failed.
     *
     * @param roundedData the measured record
     */
    @Override
    public void testFinish(Object roundedData) {
        mHandler.removeMessages(126);
        mHandler.sendEmptyMessageDelayed(126, 300000L);
        if (roundedData == null) {
            Toast.makeText(this, getResources().getString(R.string.body_fat_scale_measurement_failed_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        bodyFatRecord = JsonHelper.transToObject(JsonHelper.toJsonString(roundedData), BodyFatRecord.class);
        if (bodyFatRecord.getWeight() == null || bodyFatRecord.getWeightUnit() == null) {
            Toast.makeText(this, getResources().getString(R.string.body_fat_scale_measurement_failed_tips), Toast.LENGTH_SHORT).show();
            mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_measurement_failed_tips));
            mTvTopTitle.stopAnim();
            mainModel.sendTestStatus(0);
            return;
        }
        mTvTopTitle.setText(TextUtils.setTitleText(this, weight, getResources().getColor(R.color.white), 15, getString(R.string.body_fat_scale_measurement_completed)));
        mTvTopTitle.stopAnim();
        if (testFragment != null) {
            testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_measurement_completed));
            testFragment.setRefreshtatusAnima(false);
            testFragment.stopTestAnima();
            mainModel.sendTestStatus(1);

            if (mUser == null) {
                mUser = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
            }
            // A null mode type is set to 0 so that isHasAdc's comparison with 3 never unboxes a
            // null.
            if (mUser.getModeType() == null) {
                mUser.setModeType(0);
            }
            weight_float = UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit());
            // A last weight of 0 is treated as no previous record, so the jump check is skipped.
            if (testFragment.getLastWeight() == 0) {
                isHasAdc(bodyFatRecord);
                return;
            }
            // The kg difference is cut to an int before the comparison. Example: a last weight of
            // 60.0 and 62.9 now gives 2, which is saved directly; 63.1 gives 3, which asks first.
            int difWeight = (int) Math.abs(weight_float - testFragment.getLastWeight());
            // A jump of more than 2 kg from the last record asks the user before saving
            if (difWeight > 2) {
                showTipDifWeightDialog();
            } else {
                isHasAdc(bodyFatRecord);
            }
        }
    }

    /**
     * The record is saved directly if it has a non-zero adc, or if the user's mode type is 3.
     * Otherwise the no-adc tip is shown unless the user has turned it off. Each save is followed
     * by a delayed user sync through message 118.
     */
    private void isHasAdc(BodyFatRecord bodyFatRecord) {
        if (bodyFatRecord.getAdc() != null && bodyFatRecord.getAdc() != 0) {
            testFragment.tosaveData(bodyFatRecord);
            updateScalesUser();
            return;
        }
        if (mUser.getModeType() == 3) {
            testFragment.tosaveData(bodyFatRecord);
            updateScalesUser();
            return;
        }
        if (!SPbodyfat.getInstance().getDialogIsNotTips()) {
            showTipNoadcDialog();
        } else {
            testFragment.tosaveData(bodyFatRecord);
            updateScalesUser();
        }
    }

    /**
     * Maps the scale's status codes to status text on the measure tab. Codes 4 and 11 keep the
     * status animation running; all other codes are ignored.
     */
    @Override
    public void testStatus(int status) {
        switch (status) {
            case 4:
                if (testFragment != null) {
                    testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_data_analyzing));
                    testFragment.setRefreshtatusAnima(true);
                }
                break;
            case 6:
                if (testFragment != null) {
                    testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_bfr_fail_tip));
                }
                break;
            case 11:
                if (testFragment != null) {
                    testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_heart_measreing));
                    testFragment.setRefreshtatusAnima(true);
                }
                break;
            case 12:
                if (testFragment != null) {
                    testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_hr_measure_success));
                    testFragment.setRefreshtatusAnima(false);
                }
                break;
            case 13:
                if (testFragment != null) {
                    testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_heart_fail_tips));
                }
                break;
        }
    }

    /**
     * A status of 1 sends the current user to the scale again.
     */
    @Override
    public void syncUser(int status) {
        if (status == 1) {
            mainModel.setUser();
        }
    }

    @Override
    public void syncUnit(int status) {
        if (status == 0) {
            if (weight != null) {
                weight.contains(UnitUtil.weightUnitToString(SPbodyfat.getInstance().getWeightUnit()));
            }
        } else if (status == 1) {
            // A status of 1 pushes the unit again after 200 ms through message 117.
            mHandler.sendEmptyMessageDelayed(117, 200);
        }
    }

    @Override
    public void onVersion(String ver) {
        if (mainModel != null) {
            mainModel.onVersion(ver);
        }
    }

    @Override
    public void getAdc(int adc) {
        this.adc = adc;
    }

    @Override
    public void getMcuParameter(int weight, int adc) {

    }

    @Override
    public void getOffLineRecordsMcu(McuHistoryRecordBean record) {

    }

    @Override
    public void getOffLineRecordsApp(AppHistoryRecordBean record) {

    }

    /**
     * Turns model results into handler messages so they are handled in uiHandlerMessage. Code 217
     * is debounced: each new one cancels the pending copy and waits 800 ms. Any exception while
     * posting is printed and dropped.
     */
    @Override
    public void showData(int what, Object obj) {
        try {
            Message message = new Message();
            message.what = what;
            message.obj = obj;
            if (what == 217) {
                mHandler.removeMessages(what);
                mHandler.sendMessageDelayed(message, 800);
            } else {
                mHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates and shows the measure tab only if none exists yet. Because addFragment also sets
     * fragment, this becomes the first visible tab.
     */
    @Override
    public void downDataSuccess() {
        if (testFragment == null) {
            testFragment = new WifiTestFragment();
            testFragment.setTypeface(typeface);
            testFragment.setToRefreshActivity(this);
            addFragment(testFragment);
        }
    }

    @Override
    public void syncRecordsStatus(int status) {

    }

    @Override
    public void updateUserAndUserList(int status) {

    }

    /**
     * A null fragment, as before any tab is shown, is skipped. The hide runs in its own
     * transaction.
     */
    private void HideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(fragment).commit();

    }

    /**
     * Records the tab as current. A fragment already added is shown and refreshed; a new one is
     * added to main_fl. Both commits are asynchronous, as commit is in the support library.
     */
    private void addFragment(Fragment fragment) {
        this.fragment = fragment;
        if (fragment.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.show(fragment).commit();
            refreshFragment(fragment);
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.main_fl, fragment).commit();
        }
    }

    /**
     * Refreshes a tab that is shown again. Each branch uses the matching field, which is the same
     * instance that addFragment received.
     */
    private void refreshFragment(Fragment fragment) {
        if (fragment instanceof MeFragment) {
            meFragment.refreshUserInfo();
        } else if (fragment instanceof HistoryFragment) {
            historyFragment.refreshUi();
        } else if (fragment instanceof WifiTestFragment) {
            testFragment.refreshRecordUi();
        }
    }

    /**
     * Requests from the fragments: 122 reloads the stored user and refreshes the measure and
     * history tabs. 711 takes the user chosen in the personal tab. 710 rebuilds the family menu
     * and toggles the drawer.
     */
    @Override
    public void refreshFromFragment(int type, Fragment fragment, Object object) {
        switch (type) {
            case 122:
                mUser = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
                if (mUser != null) {
                    testFragment.refreshUser(mUser);
                }
                if (historyFragment != null) {
                    historyFragment.refreshUi();
                }
                break;
            case 711:
                if (fragment instanceof MeFragment) {
                    mUser = (User) object;
                    if (testFragment != null) {
                        testFragment.refreshUser(mUser);
                    }
                }
                break;
            case 710:
                initMenu();
                if (mDrFamily.isDrawerOpen(Gravity.START)) {
                    mDrFamily.closeDrawer(Gravity.START);
                } else {
                    mDrFamily.openDrawer(Gravity.START);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onSetWifiNameOrPawOrConnectCallback(int pawtype, int type) {

    }

    @Override
    public void onScanWiFiStatus(int status) {

    }

    @Override
    public void onWifiListName(int pawType, String wifiName) {

    }

    @Override
    public void onConnecting(String mac) {

    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onWifiScanFinish(int deviceType) {

    }

    @Override
    public void onWifiListInfo(int powerNumber, String ssidName, int isEncrypt, int bestR, int supportedRate) {

    }

    // An SN of 0 means the scale has not been bound to Wi-Fi yet
    @Override
    public void getSN(long SN) {
        L.e("\u83b7\u53d6\u5230\u79e4\u8fd4\u56de\u7684\u8bbe\u5907id" + SN + "   \u8bbe\u5907id" + deviceid);
        // Because noConnectWifiDialog clears isShowNoConnectWifi, this path shows the Wi-Fi prompt
        // at most once per screen.
        if (SN == 0) {
            if (isShowNoConnectWifi) {
                noConnectWifiDialog();
            }
        }
    }


    /**
     * The scale id is requested on every call. Type 3 drops the status binding and requests the
     * Wi-Fi connection again. Types 1 and 2 prompt for Wi-Fi setup. Any other type does only the
     * id request.
     */
    @Override
    public void onBleConnectStatus(int mac, int type, int reason) {
        mainModel.torequestScalesid();
        if (type == 3) {
            mainModel.setOnBleConnectStatusUnbing();
            mainModel.torequestConnectWifi();
        } else if (type == 2 || type == 1) {
            noConnectWifiDialog();
        }
    }

    /**
     * The name is trimmed before it is saved and shown on the personal tab. The measure tab gets
     * it inside a formatted string.
     */
    @Override
    public void onConnectedWifiName(String wifiName) {
        if (testFragment != null) {
            testFragment.refreshBleTatus(getString(R.string.body_fat_wifi_current_connection, wifiName).trim());
        }
        SPbodyfat.getInstance().saveWifiName(wifiName.trim());
        if (meFragment != null) {
            meFragment.refreshWifiName(wifiName.trim());
        }

    }

    /**
     * Runs only when Fitbit linking is on for this user and device and a stored token parses. A
     * refreshed token is saved; an error or cancel turns linking off for that user and device.
     * mUser must be non-null.
     */
    private void setRefreshThirdShard() {
        if (SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(), deviceid)) {
            FitbitToken token = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(), FitbitToken.class);
            if (token == null) {
                return;
            }
            FitbitUtils.getInstance().refreshToken(token.getRefresh_token(), new PlatformActionListener<FitbitToken>() {
                @Override
                public void onComplete(FitbitToken token) {
                    SPThird.getInstance().saveFitBitToken(token.toString());
                }

                @Override
                public void onError(int reason) {
                    SPThird.getInstance().saveIsOpenFitBit(mUser.getSubUserId(), deviceid, false);
                }

                @Override
                public void onCancel(int reason) {
                    SPThird.getInstance().saveIsOpenFitBit(mUser.getSubUserId(), deviceid, false);
                }
            });
        }
    }

    /**
     * Listens for the local "SEND_USER_DATA_TO_MCU" action and sends the current user and the user
     * list to the scale. Intents with no action are ignored.
     */
    public class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (android.text.TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (intent.getAction().equalsIgnoreCase("SEND_USER_DATA_TO_MCU")) {
                if (mainModel != null) {
                    mainModel.setUser();
                    mainModel.synUserList();
                }
            }
        }
    }

    /**
     * Passes the new theme color to each tab that has already been created.
     */
    @Override
    protected void changeTheme() {
        super.changeTheme();
        if (testFragment != null) {
            testFragment.changeTheme(Theme_color);
        }
        if (historyFragment != null) {
            historyFragment.changeTheme(Theme_color);
        }
        if (meFragment != null) {
            meFragment.changeTheme(Theme_color);

        }
    }

    /**
     * Registered with the system in initData. A "notifyotheractivity" broadcast restarts the
     * permission and scan flow after 200 ms.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("notifyotheractivity")) {
                mHandler.removeMessages(400);
                mHandler.sendEmptyMessageDelayed(400, 200);
            }
        }
    };

    private OnMoveActionListener onMoveActionListener = new OnMoveActionListener() {
        @Override
        public void onMove(float alpha) {
            // Fades the title against the move amount. For example, an alpha of 0.25 leaves the
            // title at 0.75 opacity.
            mTvTopTitle.setAlpha(1 - alpha);
        }
    };

    /**
     * Debounced: saves close together send the user's weight and adc to the model once, 200 ms
     * after the last call.
     */
    private void updateScalesUser() {
        mHandler.removeMessages(118);
        mHandler.sendEmptyMessageDelayed(118, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every pending message stops the idle disconnect and the delayed scans from
        // running after the screen is gone. The three receivers from initData are then
        // unregistered.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(viewHideBroadCast);
        LocalBroadcastManager.getInstance(BodyFatMainWifiBleActivity.this).unregisterReceiver(mHomeReceiver);
    }

    private BroadcastReceiver viewHideBroadCast;
    /**
     * Starts as true. bleClose and bleOpen change it, and the personal tab's Wi-Fi item checks it.
     */
    private boolean bleisopen = true;

    /**
     * Builds the app foreground-state receiver once and registers it. The receiver sets how long
     * the scale may stay connected while idle.
     */
    public void registerBroad() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastConfig.APP_FRONT_DESK);
        if (viewHideBroadCast == null) {
            viewHideBroadCast = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(BroadcastConfig.APP_FRONT_DESK)) {
                        // Disconnect after 5 minutes in the foreground, 30 seconds in the background
                        Boolean isAppOnForeground = intent.getBooleanExtra(BroadcastConfig.APP_FRONT_DESK_DATA, false);
                        // Each event cancels the pending timer first, so only the latest
                        // foreground state decides when message 126 disconnects.
                        mHandler.removeMessages(126);
                        if (isAppOnForeground) {
                            mHandler.sendEmptyMessageDelayed(126, 300000L);
                        } else {
                            mHandler.sendEmptyMessageDelayed(126, 30000L);
                        }
                    }
                }
            };
        }
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(viewHideBroadCast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(viewHideBroadCast, filter);
        }
    }

}
