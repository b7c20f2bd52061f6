/*
 * Main screen for one nutrition scale: it loads the device by the "device_id" extra, makes sure a
 * sub-user is chosen, builds four tabs backed by lazily created fragments, and drives the
 * Bluetooth link. Bluetooth follows one of two paths, chosen by the stored device type. Type 65539
 * is handled as a broadcast scale whose advertised bytes are parsed directly. Other types are
 * scanned for by MAC, connected, and wrapped in a protocol parser once services are discovered.
 * Parsed readings come back through the BleNutritionCallback methods and are pushed to
 * HomeFragment. For type 52, nutrient values are also computed and written back to the scale.
 */
package com.solretro.moduleblenutritionscale.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.bean.DeviceElementBean;
import com.solretro.moduleblenutritionscale.bean.MainTabLayoutBean;
import com.solretro.moduleblenutritionscale.ble.BaseBleNutritionData;
import com.solretro.moduleblenutritionscale.ble.BleNutritionCallback;
import com.solretro.moduleblenutritionscale.ble.BleNutritionConfig;
import com.solretro.moduleblenutritionscale.ble.BleNutritionDataAC05;
import com.solretro.moduleblenutritionscale.ble.BleNutritionDataAILink;
import com.solretro.moduleblenutritionscale.ble.BleNutritionDataAILinkBroadcast;
import com.solretro.moduleblenutritionscale.fragment.HomeFragment;
import com.solretro.moduleblenutritionscale.fragment.MeFragment;
import com.solretro.moduleblenutritionscale.fragment.PlateFragment;
import com.solretro.moduleblenutritionscale.fragment.RecordFragment;
import com.solretro.moduleblenutritionscale.util.DateUtil;
import com.solretro.moduleblenutritionscale.util.ScreenUtil;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.solretro.moduleblenutritionscale.util.TextUtil;
import com.solretro.moduleblenutritionscale.util.UnitUtil;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.BleStatusListenerIm;
import com.normevik.bluetoothlib.listener.OnBleBroadcastDataListener;
import com.normevik.bluetoothlib.listener.OnBleStatusListener;
import com.normevik.bluetoothlib.listener.OnCallback;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.greendaolib.bean.BlensFood;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.utils.BleScanUtil;
import com.normevik.modulebase.utils.BroadCastUtils;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseBleActivity implements OnScanFilterListener, OnBleStatusListener, OnBleBroadcastDataListener, OnCallbackBle, OnCallback, BleNutritionCallback {
    /**
     * Request code for UserSelectActivity; handler message codes use a separate channel, so
     * sharing the value 100 with MSG_SCAN_TIMEOUT causes no clash.
     */
    private static final int REQUEST_SELECT_USER = 100;

    private List<MainTabLayoutBean> mMainTabLayouts;

    public TabLayout tab_layout;
    private Fragment mCurFragment;
    private HomeFragment mHomeFragment;
    private PlateFragment mPlateFragment;
    private RecordFragment mRecordFragment;
    private MeFragment mMeFragment;
    private MyReceiver mReceiver;
    private TextView tv_point;
    /**
     * Set from the launching intent; -1 when the extra is absent, in which case findDevice is
     * expected to yield null and onCreate finishes.
     */
    private long mDeviceId = -1;
    private Device mDevice;
    /**
     * MAC of the stored device; every scan, broadcast and disconnect event is matched against it
     * to ignore other scales.
     */
    private String mMac;
    private int mWeightErr;//0:正常，1:超重
    private int mBatteryErr;

    /**
     * Connected device handle, assigned in onServicesDiscovered; null until then, which setZero
     * and setUnit check before sending.
     */
    private BleDevice mBleDevice;

    private static final int MSG_SCAN_TIMEOUT = 100;
    /**
     * Bound to the main looper so the timeout branch may touch the scan manager and UI; on
     * MSG_SCAN_TIMEOUT it stops the scan and restarts the whole permission-and-scan chain.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCAN_TIMEOUT) {
                L.i("扫描超时");
                if (mBleManager != null) {
                    mBleManager.stopScan();
                    requestPermission();
                }
            }
        }
    };

    /**
     * Protocol parser for a connected scale, created in onServicesDiscovered (AC05 or AILink
     * variant) and used for zeroing, unit changes and nutrient writes.
     */
    private BaseBleNutritionData mBleNutritionData;
    /**
     * Date the record views work with, defaulting to the moment the activity was constructed;
     * changed through setDateStamp.
     */
    private long mDateStamp = System.currentTimeMillis();
    //广播称数据
    private BleNutritionDataAILinkBroadcast mBroadcastNutritionData;
    private long mFirstDataStamp = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the device must be found before initBle, because the BLE callbacks
        // read mDevice and mMac.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blens_activity_main);
        tab_layout = findViewById(R.id.tab_layout);
        tv_point = findViewById(R.id.tv_point);
        DateUtil.init(mContext);
        mDeviceId = getIntent().getLongExtra("device_id", -1);
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);
        if (mDevice == null) {
            finish();
            return;
        }

        mMac = mDevice.getMac();
        initBle();

        SpBleNutritionScale.setDeviceId(mDeviceId);
        SpBleNutritionScale.setSubUserId(SpBleNutritionScale.getSubUserId());
        // If the remembered sub-user no longer exists in the database, the selection flag is
        // cleared so the picker is shown below.
        if (DBHelper.getInstance().findUserId(SpBleNutritionScale.getSubUserId()) == null) {
            SpBleNutritionScale.setAlreadySelectUser(false);
        }

        // Without a selected user, tab setup and receiver registration are skipped entirely;
        // onActivityResult later recreates the activity so this method runs again with the flag
        // set.
        if (SpBleNutritionScale.isAlreadySelectUser() == false) {
            Intent intent = new Intent(mContext, UserSelectActivity.class);
            startActivityForResult(intent, REQUEST_SELECT_USER);
            return;
        }

        mMainTabLayouts = new ArrayList<>();
        mMainTabLayouts.add(new MainTabLayoutBean(R.drawable.blens_main_tab_layout_home_ic, getString(R.string.blens_home)));
        mMainTabLayouts.add(new MainTabLayoutBean(R.drawable.blens_main_tab_layout_plate_ic, getString(R.string.blens_plate)));
        mMainTabLayouts.add(new MainTabLayoutBean(R.drawable.blens_main_tab_layout_record_ic, getString(R.string.blens_record)));
        mMainTabLayouts.add(new MainTabLayoutBean(R.drawable.blens_main_tab_layout_me_ic, getString(R.string.blens_me)));

        // Each tab gets a custom view inflated from the item layout; the tab index matches the
        // position handled by showFragment.
        for (int i = 0; i < mMainTabLayouts.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.blens_item_main_tab_layout, null);
            ImageView iv_img = view.findViewById(R.id.iv_img);
            TextView tv_title = view.findViewById(R.id.tv_title);
            iv_img.setImageResource(mMainTabLayouts.get(i).getImg());
            tv_title.setText(mMainTabLayouts.get(i).getTitle());
            tab_layout.addTab(tab_layout.newTab().setCustomView(view));
        }
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                showFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Shows the home tab directly, because adding the first tab selects it before the listener
        // is attached, so the listener is not fired for it.
        showFragment(0);
        SpBleNutritionScale.setRedPoint(0);
        mReceiver = new MyReceiver();
        // The receiver-export flag only exists from API 33, so older versions use the two-argument
        // overload.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mReceiver, new IntentFilter("REFRESH_RED_POINT"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, new IntentFilter("REFRESH_RED_POINT"));
        }
    }

    @Override
    protected void onDestroy() {
        Log.i("Tag1", "onDestroy()");
        if (mHandler != null) {
            // Dropping pending messages stops a queued scan timeout from running stopScan or
            // requestPermission after the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // Listeners are detached before stopping the scan, so no late callback reaches this
        // destroyed activity.
        if (mBleManager != null) {
            mBleManager.setOnScanFilterListener(null);
            mBleManager.setOnBleBroadcastDataListener(null);
            mBleManager.removeOnCallbackBle(this);
            mBleManager.stopScan();
        }

        if (mBleDevice != null) {
            mBleDevice.disconnect();
        }
        BleStatusListenerIm.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_USER:
                // Either finishes, when the user left the picker without choosing, or recreates so
                // onCreate builds the tabs.
                if (SpBleNutritionScale.isAlreadySelectUser() == false) {
                    finish();
                } else {
                    recreate();
                }
                break;
        }
    }

    @Override
    public void onServiceSuccess() {
        Log.i("Tag1", "onServiceSuccess()");
        requestPermission();
        if (mDevice.getType() == 65539) {
            BleStatusListenerIm.getInstance().addListListener(this);
            mBleManager.setOnBleBroadcastDataListener(this);
        } else {
            mBleManager.setOnScanFilterListener(this);
            mBleManager.setOnCallbackBle(this);
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void bleOpen() {
        L.i("蓝牙打开");
        requestPermission();
    }

    @Override
    public void bleClose() {
        requestPermission();
        L.i("蓝牙关闭");
        if (mHomeFragment != null) {
            mHomeFragment.setBleStatus(0);
            mHomeFragment.resetUnit();
        }
    }

    @Override
    public void onDisConnected(String mac, int ret) {
        L.i("断开连接:" + mac);
        // Disconnects of other devices are ignored; fragment updates are skipped while the
        // activity is finishing or destroyed.
        if (!mac.equals(mMac)) {
            return;
        }
        if (!isFinishing() && !isDestroyed()) {
            if (mHomeFragment != null) {
                mHomeFragment.setBleStatus(4);
                mHomeFragment.resetUnit();
            }
        }
    }

    @Override
    public boolean onFilter(BleValueBean bleValueBean) {
        return bleValueBean.getMac().equals(mMac);
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // For cid 52 and 55 the scan stops and a connection starts; cid 55 first clears the stored
        // handshake status for that MAC. Results with any other cid are ignored, so the scan keeps
        // running.
        switch (bleValueBean.getCid()) {
            case 52:
                mBleManager.stopScan();
                mBleManager.connectDevice(bleValueBean);
                break;
            case 55:
                BleConfig.setHandshakeStatus(bleValueBean.getMac(), false);
                mBleManager.stopScan();
                mBleManager.connectDevice(bleValueBean);
                break;
        }
    }

    @Override
    public void onBleBroadcastData(BleValueBean bleValueBean, byte[] data) {
        // Raw advertisement bytes from the matching scale go to the broadcast parser, which
        // reports back through mcuWeight and the other callbacks.
        if (bleValueBean.getMac().equals(mMac)) {
            if (bleValueBean.getMac().equals(mMac)) {
                mBroadcastNutritionData.notifyData(data);
            }
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        // Type 55 uses the AC05 parser, with A7 encryption off and notifications on the AC05 read
        // characteristic; every other connected type uses the AILink parser. The device is looked
        // up by mMac, not by the mac argument.
        if (mDevice.getType() == 55) {
            mBleDevice = mBleManager.getBleDevice(mMac);
            mBleDevice.setA7Encryption(false);
            mBleDevice.setNotify(BleNutritionConfig.UUID_AC05_SERVICE, BleNutritionConfig.UUID_AC05_READ);
            mBleNutritionData = new BleNutritionDataAC05(mBleDevice);
        } else {
            mBleDevice = mBleManager.getBleDevice(mMac);
            mBleNutritionData = new BleNutritionDataAILink(mBleDevice);
        }

        // Registering this activity as callback is what routes parsed readings into mcuWeight,
        // mcuErr and the version methods.
        mBleNutritionData.setBleNutritionCallback(this);
        if (mHomeFragment != null) {
            mHomeFragment.setBleStatus(5);
        }
    }

    @Override
    public void onScanTimeOut() {
        // The timeout is ignored only when no manager is available.
        if (mBleManager == null) {
            return;
        }
        L.i("扫描超时");
        mBleManager.stopScan();
        if (mHomeFragment != null) {
            mHomeFragment.setBleStatus(4);
        }
    }

    @Override
    public void onScanErr(int code, long val) {
        L.iw("扫描超时失败");
        mBleManager.stopScan();
        if (mHomeFragment != null) {
            mHomeFragment.setBleStatus(4);
        }
    }

    @Override
    public void mcuBmVersion(String version) {
        if (mDevice == null) {
            return;
        }
        // For type 52 the version is stored only when none is saved yet, so mcuBmVersion46 decides
        // later updates; other types overwrite it on every report.
        if (mDevice.getType() == 52) {
            if (TextUtils.isEmpty(mDevice.getVersion())) {
                mDevice.setVersion(version);
                DBHelper.getInstance().updateDevice(mDevice);
                if (mMeFragment != null) {
                    mMeFragment.refresh();
                }
            }
        } else {
            mDevice.setVersion(version);
            DBHelper.getInstance().updateDevice(mDevice);
            if (mMeFragment != null) {
                mMeFragment.refresh();
            }
        }
    }

    @Override
    public void mcuBmVersion46(String version) {
        if (mDevice.getType() == 52) {
            mDevice.setVersion(version);
            DBHelper.getInstance().updateDevice(mDevice);
            if (mMeFragment != null) {
                mMeFragment.refresh();
            }
        }
    }

    @Override
    public void mcuSupportUnit(List<SupportUnitBean> supportUnitBeans) {
        mDevice.setSupportUnit(new Gson().toJson(supportUnitBeans));
        DBHelper.getInstance().updateDevice(mDevice);
        if (mMeFragment != null) {
            mMeFragment.refresh();
        }
    }

    @Override
    public void mcuWeight(int status, int weightG, int unit, int smallW, int battery, int dataType) {
        // Readings can arrive after the activity starts finishing, so they are dropped then.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        boolean isBroadcast = mDevice.getType() == 65539;
        // On the broadcast path, readings with dataType 1 are discarded while the home tab exists.
        if (isBroadcast && mHomeFragment != null && dataType == 1) {
            return;
        }

        if (52 == mDevice.getType()) {
            checkSendNutrientElements(weightG, unit, smallW, battery);
        }
        if (mHomeFragment != null) {
            // Passes the last error type recorded by mcuErr, so an overweight state stays flagged
            // on later readings.
            mHomeFragment.setBleData(status, dataType, weightG, smallW, unit, battery, 0, mWeightErr, isBroadcast);
        }
    }

    @Override
    public void mcuErr(int errType, int errCode) {
        // Error state is kept for mcuWeight; errType 1 shows the overweight view, and any other
        // value restores the normal display.
        mWeightErr = errType;
        mBatteryErr = errCode;
        if (mHomeFragment != null) {
            if (errType == 1) {
                mHomeFragment.showOverweightErr();
            } else {
                mHomeFragment.showNormalOldData();
            }
        }
    }

    @Override
    public void mcuUnitResult(int unit) {

    }


    public void showFragment(int position) {
        // The current fragment is hidden first. A position outside 0 to 3 then returns early,
        // leaving it hidden while it is still recorded as current.
        if (mCurFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurFragment).commitAllowingStateLoss();
        }
        Fragment fragment = null;
        switch (position) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                }
                fragment = mHomeFragment;
                ScreenUtil.setWhiteStateBar(getWindow());
                break;
            case 1:
                if (mPlateFragment == null) {
                    mPlateFragment = new PlateFragment();
                }
                fragment = mPlateFragment;
                ScreenUtil.setBlackStateBar(getWindow());
                // Opening the plate tab clears the badge counter and broadcasts the refresh, so
                // MyReceiver hides the badge.
                SpBleNutritionScale.setRedPoint(0);
                BroadCastUtils.sendBroadcast(new Intent("REFRESH_RED_POINT"), mContext);
                break;
            case 2:
                if (mRecordFragment == null) {
                    mRecordFragment = new RecordFragment();
                }
                fragment = mRecordFragment;
                ScreenUtil.setBlackStateBar(getWindow());
                break;
            case 3:
                if (mMeFragment == null) {
                    mMeFragment = new MeFragment();
                }
                fragment = mMeFragment;
                ScreenUtil.setWhiteStateBar(getWindow());
                break;
        }
        if (fragment == null) {
            return;
        }
        // Fragments are added once and then only shown or hidden, so each tab keeps its state;
        // commitAllowingStateLoss avoids the exception raised when committing after state is
        // saved.
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_main, fragment).commitAllowingStateLoss();
        }
        mCurFragment = fragment;
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Switching on the action string compiles to a hashCode and equals comparison; only
            // the red-point refresh action is handled.
            switch (action) {
                case "REFRESH_RED_POINT":
                    refreshRedPoint();
                    break;
            }
        }
    }

    private void refreshRedPoint() {
        // The badge is capped at two digits: a count of 150 displays "99". Zero or a negative
        // count hides it.
        int pointCount = SpBleNutritionScale.getRedPoint();
        pointCount = pointCount > 99 ? 99 : pointCount;
        if (pointCount > 0) {
            tv_point.setText(String.valueOf(pointCount));
            tv_point.setVisibility(View.VISIBLE);
        } else {
            tv_point.setVisibility(View.GONE);
        }
    }

    public void requestPermission() {
        // Three checks run in order: permissions, location service, then the Bluetooth switch.
        // Each failing check shows its own status on the home tab and stops the chain. The first
        // two re-run this method from their permission callback.
        if (!CheckBluetoothPermissionUtils.checkPermissionIsOk(mContext)) {
            CheckBluetoothPermissionUtils checkBluetoothPermissionUtils = new CheckBluetoothPermissionUtils(this);
            checkBluetoothPermissionUtils.checkPermissions(strings -> requestPermission());
            if (mHomeFragment != null) {
                mHomeFragment.setBleStatus(1);
            }
            return;
        }
        if (!CheckBluetoothPermissionUtils.isLocServiceEnable(mContext)) {
            CheckBluetoothPermissionUtils checkBluetoothPermissionUtils = new CheckBluetoothPermissionUtils(this);
            checkBluetoothPermissionUtils.checkPermissions(strings -> requestPermission());
            if (mHomeFragment != null) {
                mHomeFragment.setBleStatus(2);
            }
            return;
        }

        if (!CheckBluetoothPermissionUtils.hasBluetooth()) {
            CheckBluetoothPermissionUtils.requestBluetooth(mActivity);
            if (mHomeFragment != null) {
                mHomeFragment.setBleStatus(0);
            }
            return;
        }
        AILinkBleManager mBleManager = AILinkBleManager.getInstance();
        // On the broadcast path a fresh parser is created and bound to this activity before the
        // scan starts, and any earlier scan is stopped. Other types scan with the 30000 value, and
        // results reach onFilter.
        if (mDevice.getType() == 65539) {
            mBleManager.stopScan();
            mBroadcastNutritionData = new BleNutritionDataAILinkBroadcast();
            mBroadcastNutritionData.setBleNutritionCallback(this);
            BleScanUtil.scanLeDevice(mBleManager, -1);
        } else {
            BleScanUtil.scanLeDevice(mBleManager, 30000);
        }
        // The scanning status is posted 200 ms later through the badge view's queue.
        tv_point.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHomeFragment != null) {
                    mHomeFragment.setBleStatus(3);
                }
            }
        }, 200);
    }

    public void setDateStamp(long dateStamp) {
        mDateStamp = dateStamp;
    }

    public long getDateStamp() {
        return mDateStamp;
    }

    /**
     * Zeroing is sent only when a parser exists and the connection has succeeded; otherwise the
     * call does nothing.
     */
    public void setZero() {

        if (mBleDevice != null && mBleDevice.isConnectSuccess()) {
            if (mBleNutritionData != null) {
                mBleNutritionData.setZero();
            }
        }

    }

    /**
     * The unit command is forwarded only while connected, but the home tab's unit display is reset
     * in every case.
     */
    public void setUnit(int type) {
        if (mBleDevice != null && mBleDevice.isConnectSuccess()) {
            if (mBleNutritionData != null) {
                mBleNutritionData.setUnit(type);
            }
        }
        if (mHomeFragment != null) {
            mHomeFragment.resetUnit();
        }
    }

    public void setFirstDataStamp(long firstDataStamp) {
        mFirstDataStamp = firstDataStamp;
    }

    /**
     * Gram weight of the last nutrient write; nutrients are recomputed only when the rounded
     * weight changes, so a steady reading is not resent.
     */
    private int lastWeightG = 0;

    /**
     * Requires a selected food on the home tab. Nothing is sent when battery equals 1 or when the
     * weight is not positive.
     */
    private void checkSendNutrientElements(int weightG, int unit, int smallWeight, int battery) {
        if (mHomeFragment != null && mHomeFragment.getFood() != null) {
            if (battery == 1) {
                return;
            }
            // The raw reading is scaled by its decimal count in double arithmetic, so no integer
            // truncation occurs. For example, weightG 2505 with smallWeight 1 gives 250.5 in the
            // scale's unit, which UnitUtil converts to grams before rounding.
            float v = (float) (weightG / Math.pow(10, smallWeight));
            if (v <= 0) {
                return;
            }
            float weightGf = UnitUtil.getWeightG(v, unit);
            int round = Math.round(weightGf);
            if (round != lastWeightG) {
                lastWeightG = round;
                BlensFood food = mHomeFragment.getFood();
                // food values are per 100 g
                float ratio = round / 100f;
                DeviceElementBean bean = new DeviceElementBean();
                bean.setKcal(Math.round(food.getCal() * ratio));
                bean.setPro(TextUtil.getPreFloat(food.getPro() * ratio));
                bean.setFat(TextUtil.getPreFloat(food.getFat() * ratio));
                bean.setFatCal(TextUtil.getPreFloat(food.getFat() * ratio * 9));
                bean.setCarbohydrate(TextUtil.getPreFloat(food.getCarbo() * ratio));
                // Saturated fat, trans fat and sugar are additionally divided by 1000 after
                // scaling; the other values use the ratio alone.
                bean.setFatSaturated(TextUtil.getPreFloat(food.getFatSaturated() * ratio / 1000));
                bean.setFatTrans(TextUtil.getPreFloat(food.getFatTrans() * ratio / 1000));
                bean.setCholesterol(TextUtil.getPreFloat(food.getChole() * ratio));
                bean.setNa(TextUtil.getPreFloat(food.getNa() * ratio));
                bean.setK(TextUtil.getPreFloat(food.getK() * ratio));
                bean.setSugar(TextUtil.getPreFloat(food.getSugars() * ratio / 1000));
                bean.setDietary(TextUtil.getPreFloat(food.getDietary() * ratio));
                // mBleNutritionData is created in onServicesDiscovered, and this method runs only
                // from mcuWeight for type 52, which receives its readings through that parser.
                mBleNutritionData.sendElement(bean);
            }
        }
    }
}
