/*
 * Runs the add-device scan screen: it binds to ELinkBleServer, scans Bluetooth LE in 30-second
 * rounds, and plots each new eligible device on a radar view, marking devices already in the
 * selected home or shared list. Control flows from onViewCreated to initData and bindService, then
 * onServiceConnected posts BIND_SERVER_OK, which posts SCAN_DEVICE, which starts
 * BleScanUtil.scanLeDevice. Results arrive in onScanning, and onScanTimeOut schedules the next
 * round after 5 seconds. mList and mBleList are appended together, so onSelect can index mList by
 * the view's position. For each accepted device, server-side custom info fetched by cid/vid/pid
 * goes into mMap and updates the shown name and icon. Tapping either opens an already-owned device
 * or starts the bind flow with the device details as extras.
 */
package com.normevik.elink.activity.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.solretro.modulepermission.OpenBleExtensionsKt;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.elink.AppConfig;
import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.views.ScanDeviceView;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.utils.BleScanUtil;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.WaterWaveView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 添加设备搜索
 */
public class AddDeviceScanFragment extends Fragment implements ScanDeviceView.OnSelectListener, OnCallbackBle, View.OnClickListener, CustomizeInfoUtils.onCustomizeInfoListener, OnScanFilterListener {
    private static String TAG = AddDeviceScanFragment.class.getName();
    private ScanDeviceView mScanDeviceView;
    private WaterWaveView mWaterWaveView;
    private ArrayList<ScanDevicesBean> mList;
    /**
     * Runs on the looper of the thread that constructs the fragment. SCAN_DEVICE does nothing
     * until the service is connected, so any early delayed posts from onResume or bleOpen are
     * dropped.
     */
    private Handler mHandler = new WeakReference<Handler>(new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Every round starts empty: the radar, mList and mBleList are cleared, and both
                // listeners are set again before the scan starts.
                case SCAN_DEVICE:
                    if (mBluetoothService != null) {
                        mScanDeviceView.cleanDevice();
                        mList.clear();
                        mBleList.clear();
                        mBluetoothService.setOnScanFilterListener(AddDeviceScanFragment.this);
                        mBluetoothService.setOnCallback(AddDeviceScanFragment.this);
                        // The 30000 ms scan length is the window after which onScanTimeOut is
                        // expected to fire.
                        BleScanUtil.scanLeDevice(mBluetoothService, 30000L);
                        L.i(TAG, "开始搜索:" + mBluetoothService);
                    }
                    break;
                case BIND_SERVER_ERR:
                    L.i(TAG, "绑定服务失败");
                    break;
                case BIND_SERVER_OK:
                    //开启扫描
                    if (mBluetoothService != null) {
                        mHandler.sendEmptyMessage(SCAN_DEVICE);
                    }
                    break;

            }
        }
    }).get();
    private TextView tv_faq;
    private long mAppUserId;
    private String mToken;
    /**
     * Message codes for mHandler. BIND_SERVER_OK leads into SCAN_DEVICE, and BIND_SERVER_ERR is
     * only logged.
     */
    private static final int BIND_SERVER_OK = 2;
    private static final int BIND_SERVER_ERR = 3;
    private static final int SCAN_DEVICE = 4;

    private Context mContext;


    /**
     * Raw scan results already placed on the radar. onScanning uses contains on it to skip repeats
     * within one round.
     */
    private ArrayList<BleValueBean> mBleList;
    private Intent bindIntent;
    private String mIconUrl;
    private String mBindIconUrl;
    private String mDeviceName;
    private DeviceGroupUtils mDeviceGroupUtils;

    /**
     * Keyed by MAC address. Filled in onSuccess and read in onSelect to pass custom icons and name
     * to the bind screen.
     */
    private Map<String, CustomizeInfo> mMap = new HashMap<>();//保存服务器的自定义信息

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(R.layout.fragment_add_device_scan, container, false);
        mWaterWaveView = view.findViewById(R.id.water_wave_view);
        mScanDeviceView = view.findViewById(R.id.scan_device_view);
        //雷达扫描控件初始化
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int Height = outMetrics.heightPixels;
        int Width = outMetrics.widthPixels;
        mWaterWaveView.setColor(mContext.getResources().getColor(R.color.colorPrimary));
        mWaterWaveView.setStyle(Paint.Style.STROKE);
        mWaterWaveView.setDuration(7500);
        mWaterWaveView.setSpeed(1200);
        // Ripple radius is half the screen height, for example 960 px on a 1920-pixel-tall
        // display.
        mWaterWaveView.setMaxRadiusPx(Height >> 1);
        mWaterWaveView.start();

        mList = new ArrayList<>();
        mBleList = new ArrayList<>();
        tv_faq = view.findViewById(R.id.tv_faq);
        tv_faq.setOnClickListener(this);
        mScanDeviceView.setOnSelectListener(this);
        mScanDeviceView.setBindImage(R.drawable.nearby_device_connected_ic, -1);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initSaveMac runs before bindService so mSet is filled before any scan result is checked
        // against owned devices. mDeviceGroupUtils is set in the same synchronous call, before the
        // connection callback can start a scan.
        initData();
    }

    private void initData() {

        initSaveMac();
        bindService();
        tv_faq.setText(getResources().getString(R.string.add_device_not_find_devices_tips) + getResources().getString(R.string.add_device_view_help));
        mAppUserId = SP.getInstance().getAppUserId();
        mToken = SP.getInstance().getToken();
        mDeviceGroupUtils = new DeviceGroupUtils();

    }


    /**
     * 点击连接
     */
    @Override
    public void onSelect(int position) {
        // position is the radar's index, which lines up with mList because both are appended only
        // when addDevice accepts a device.
        ScanDevicesBean scanDevicesBean = mList.get(position);
        int deviceCid = scanDevicesBean.getType();
        // Same key format as the devices in mSet: type, vid, pid and MAC concatenated. For
        // example, type 14, vid 1, pid 2 and MAC AA:BB gives "1412AA:BB". getType already holds
        // the 0xFFFF offset for broadcast modules.
        String macKey = "" + scanDevicesBean.getType() + scanDevicesBean.getVid() + scanDevicesBean.getPid() + scanDevicesBean.getMac();
        Device device = isPresenceCurrentFamily(macKey);
        if (device == null) {
            Device myDevice = getMyDevice(scanDevicesBean.getType());
            // For cids in the single-binding list, a user who already owns a device of that type
            // gets a dialog leading to it instead of a second bind.
            if (myDevice != null && AppConfig.INSTANCE.getGetSingleBindingCid().contains(scanDevicesBean.getType())){
                    showTipDialog(myDevice);
                    return;
            }
            byte[] manufacturerData = scanDevicesBean.getManufacturerData();
            // When manufacturer byte 14 equals 1, binding is refused with a reminder dialog. The
            // length check keeps shorter records from throwing.
            if (manufacturerData != null && manufacturerData.length >= 15 && manufacturerData[14] == 1){
                showTipWatchBindDialog();
                return;
            }

            // Reset so icons or a name from an earlier tap never carry over to a device with no
            // custom info.
            mBindIconUrl = "";
            mIconUrl = "";
            mDeviceName = DeviceTypeUtils.getDeviceBindName(mContext, deviceCid);
            CustomizeInfo customizeInfo = mMap.get(scanDevicesBean.getMac());
            if (customizeInfo != null) {
                mBindIconUrl = customizeInfo.getBindIcon();
                mIconUrl = customizeInfo.getIcon();
                mDeviceName = CustomizeInfoUtils.getInstance(getContext()).getDeviceBindNameByClient(customizeInfo.getCid(), customizeInfo.getName());
            }
            if (mBluetoothService != null) {
                mBluetoothService.stopScan();
            }
            Intent intent = BindDeviceWayUtil.getConnectWay(true, getContext(), scanDevicesBean);
            // A null intent means no bind route for this device, so nothing opens and the scan
            // stays stopped.
            if (intent == null) {
                return;
            }
            intent.putExtra("deviceCid", deviceCid);
            intent.putExtra("BingIconUrl", mBindIconUrl);
            intent.putExtra("IconUrl", mIconUrl);
            intent.putExtra("deviceMac", scanDevicesBean.getMac());
            intent.putExtra("devicePid", scanDevicesBean.getPid());
            intent.putExtra("deviceVid", scanDevicesBean.getVid());
            intent.putExtra("device_name", mDeviceName);
            startActivity(intent);
        } else {
            // The device is already owned: open its page, stop scanning, release the service, and
            // close the host activity.
            AppStart.startModuleActivity(mContext, device, false);
            if (mBluetoothService != null) {
                mBluetoothService.stopScan();
            }
            if (getActivity() != null) {
                unbindService();

                getActivity().finish();

            }
        }
    }

    /**
     * 保存所有设备的Mac地址
     */
    private Set<Device> mSet;

    /**
     * Rebuilt from the shared-device list plus the selected home's devices. The set drops
     * duplicates by Device equality, and null query results are skipped.
     */
    private void initSaveMac() {
        if (mSet == null) {
            mSet = new ArraySet<>();
        } else {
            mSet.clear();
        }
        long selectedHomeId = SP.getInstance().getSelectedHomeId();
        //获取共享设备
        List<Device> familyList = DBHelper.getInstance().findShareDeviceList();
        if (familyList != null) {
            mSet.addAll(familyList);
        }
        //获取家庭设备
        List<Device> deviceList = DBHelper.getInstance().findFamilyDeviceListSQL(selectedHomeId);
        if (deviceList != null) {
            mSet.addAll(deviceList);
        }
    }

    /**
     * Returns the first owned device of this type in set iteration order, or null.
     */
    private Device getMyDevice(int cid) {
        for (Device device : mSet) {
            if (device.getType() == cid) {
                return device;
            }
        }
        return null;
    }

    private void showTipDialog(Device device) {
        // OK closes the host activity and then opens the owned device. Cancel only dismisses the
        // dialog.
        HintDataDialogFragment.newInstance().setTitle(getString(R.string.body_fat_scale_tips_title)).setContent(getString(R.string.bound_watch_to_unbind), true).setCancel(getString(R.string.cancel_bt), 0).setOk(getString(R.string.ok_bt), 0).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
            @Override
            public void onSucceedListener(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                AppStart.startModuleActivity(mContext, device, false);
            }
        }).show(getChildFragmentManager());
    }

    private void showTipWatchBindDialog(){
        HintDataDialogFragment.newInstance().setTitle(getString(R.string.warm_reminder_title)).setContent(getString(R.string.device_has_been_bound), true).setCancel(getString(R.string.cancel_bt), 0).setOk(getString(R.string.ok_bt), 0).show(getChildFragmentManager());
    }


    /**
     * 可以直接连接
     */
    private Device isPresenceCurrentFamily(BleValueBean bleValueBean) {
        // Broadcast modules are offset by 0xFFFF, for example cid 3 becomes 65538. This matches
        // onScanning so keys line up with stored device types.
        int cid = bleValueBean.isBroadcastModule() ? bleValueBean.getCid() + 0xFFFF : bleValueBean.getCid();
        String macKey = String.valueOf(cid) + bleValueBean.getVid() + bleValueBean.getPid() + bleValueBean.getMac();
        return isPresenceCurrentFamily(macKey);
    }

    private Device isPresenceCurrentFamily(String macKey) {
        if (mSet != null && !mSet.isEmpty()) {
            for (Device device : mSet) {
                // Case-insensitive, so MAC letter case differences still match. A null or empty
                // mSet gives null.
                if (("" + device.getType() + device.getVid() + device.getPid() + device.getMac()).equalsIgnoreCase(macKey)) {
                    return device;
                }
            }
        }
        return null;
    }


    /**
     * True only when bindService succeeded, so unbindService never unbinds a connection that was
     * not made.
     */
    private boolean isBound = false;
    private ServiceConnection mFhrSCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder rawBinder) {
            L.i(TAG, "服务与界面建立连接成功");
            // Expects the binder to be ELinkBleServer.BluetoothBinder, and a different binder type
            // throws ClassCastException here. The scan is started through the handler rather than
            // directly.
            mBluetoothService = ((ELinkBleServer.BluetoothBinder) rawBinder).getService();
            mHandler.sendEmptyMessage(BIND_SERVER_OK);
        }

        @Override
        public void onServiceDisconnected(ComponentName classname) {
            L.e(TAG, "服务与界面连接断开");
            // The service reference is dropped so handler and callbacks skip scanning until a
            // reconnect.
            mBluetoothService = null;
            mHandler.sendEmptyMessage(BIND_SERVER_ERR);
        }
    };

    /**
     * 绑定服务
     */
    private void bindService() {
        L.i(TAG, "绑定服务");
        // The null check makes repeat calls no-ops until unbindService clears bindIntent.
        if (bindIntent == null) {
            bindIntent = new Intent(mContext, ELinkBleServer.class);
            if (mFhrSCon != null && mContext != null) {
                isBound = mContext.bindService(bindIntent, mFhrSCon, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * 解绑服务
     */
    private void unbindService() {
        L.i(TAG, "解绑服务");
        if (mFhrSCon != null && getContext() != null && isBound) {
            getContext().unbindService(mFhrSCon);
            isBound = false;
        }
        // Cleared even if the unbind was skipped, so a later bindService call binds again.
        bindIntent = null;
        mBluetoothService = null;
    }

    private ELinkBleServer mBluetoothService;

    /**
     * 搜索设备的状态
     */
    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // Duplicate detection depends on BleValueBean equality, and repeats are ignored for the
        // rest of the round.
        if (!mBleList.contains(bleValueBean)) {
            String mac = bleValueBean.getMac();
            int rssi = bleValueBean.getRssi();
            int deviceCid = bleValueBean.getCid();
            if (bleValueBean.isBroadcastModule()) {
                deviceCid = bleValueBean.getCid() + 0xFFFF;
            }
            int vid = bleValueBean.getVid();
            int pid = bleValueBean.getPid();
            // Types that the group rules do not show are dropped before any view work.
            if (!mDeviceGroupUtils.isShowScanDevice(deviceCid)){
                return;
            }
            // Type 55 is shown only when the first two manufacturer bytes are 172 and 5. Null data
            // or data under two bytes skips this check and is kept.
            if (deviceCid == 55){
                byte[] manufacturerData = bleValueBean.getManufacturerData();
                if (manufacturerData != null && manufacturerData.length >= 2){
                    if ((manufacturerData[0] & 0xFF) != 172 || (manufacturerData[1] & 0xFF) != 5){
                        return;
                    }
                }
            }
            String deviceName = DeviceTypeUtils.getDeviceBindName(mContext, deviceCid);
            int img = DeviceTypeUtils.getDeviceImage(deviceCid);
            // Types without a known image are never plotted.
            if (img <=0){
                return;
            }
            Device device = isPresenceCurrentFamily(bleValueBean);
            boolean isBind;
            // An owned device is labelled with its stored name and drawn as bound.
            if (device != null) {
                deviceName = device.getDeviceName();
                isBind = true;
            } else {
                isBind = false;
            }
            // The radar decides acceptance, and only accepted devices enter both lists, keeping
            // indices aligned. The stored bean keeps the generic type name, not the owned device's
            // name.
            if (mScanDeviceView.addDevice(mac, rssi, deviceName, img, isBind)) {
                mBleList.add(bleValueBean);
                ScanDevicesBean scanDevicesBean = new ScanDevicesBean();
                scanDevicesBean.setDeviceName(DeviceTypeUtils.getDeviceBindName(mContext, deviceCid));
                scanDevicesBean.setMac(bleValueBean.getMac());
                scanDevicesBean.setManufacturerData(bleValueBean.getManufacturerData());
                scanDevicesBean.setType(deviceCid);
                scanDevicesBean.setPid(pid);
                scanDevicesBean.setVid(vid);
                scanDevicesBean.setBleDB(bleValueBean.getRssi());
                mList.add(scanDevicesBean);
                // Asks the server for custom info on this cid/vid/pid, answered through onSuccess
                // or onFailure.
                CustomizeInfoUtils.getInstance(getContext()).getCustomizeInfo(mAppUserId, mToken, deviceCid, vid, pid, true, this);
            }
        }
    }

    /**
     * 获取自定义的服务器数据
     */
    @Override
    public void onSuccess(CustomizeInfo customizeInfo) {
        // One response updates every scanned device of that model, since matching is by cid, vid
        // and pid, not MAC. Each match is recorded in mMap under its own MAC.
        String deviceName = CustomizeInfoUtils.getInstance(getContext()).getDeviceBindNameByClient(customizeInfo.getCid(), customizeInfo.getName());
        for (ScanDevicesBean bleValueBean : mList) {
            int type = bleValueBean.getType();
            int vid = bleValueBean.getVid();
            int pid = bleValueBean.getPid();
            if (type == customizeInfo.getCid() && vid == customizeInfo.getVid() && pid == customizeInfo.getPid()) {
                mMap.put(bleValueBean.getMac(), customizeInfo);
                if (customizeInfo.getIcon() != null && !customizeInfo.getIcon().isEmpty()) {
                    // The icon loads asynchronously. Once it arrives, the radar entry is redrawn
                    // and the bind icon is preloaded for the bind screen.
                    GlideShowImgUtil.downloadImg(mContext, customizeInfo.getIcon(), new GlideShowImgUtil.onDownImgCallback<Bitmap>() {
                        @Override
                        public void success(Bitmap obj) {
                            mScanDeviceView.refreshBitmap(bleValueBean.getMac(), deviceName, obj);
                            GlideShowImgUtil.prestrain(mContext, customizeInfo.getBindIcon());
                        }
                    });
                } else {
                    // No icon URL, so only the name is refreshed and the default image stays.
                    mScanDeviceView.refreshBitmap(bleValueBean.getMac(), deviceName);
                }
            }

        }
    }


    @Override
    public void onFailure() {

    }

    /**
     * 30秒扫描完成后调用
     */
    @Override
    public void onScanTimeOut() {
        L.i(TAG, "onScanTimeOut");

        // Pending scan posts are removed first so only one restart, 5 seconds later, is queued.
        // Existing connections are then closed.
        mHandler.removeMessages(SCAN_DEVICE);
        mHandler.sendEmptyMessageDelayed(SCAN_DEVICE, 5000);
        if (mBluetoothService != null) {
            mBluetoothService.disconnectAll();
        }

    }

    @Override
    public void onScanRecord(BleValueBean bleValueBean) {

    }

    @Override
    public boolean onFilter(BleValueBean bleValueBean) {
        return true;
    }


    private int scanOut = 30000;

    //重新搜索ELink设备
    public void reScanBle() {
        L.i(TAG, "reScanBle");
        // If a scan is running, it is stopped and this fragment is set again as callback.
        // Otherwise a fresh round is queued after 1 second.
        if (mBluetoothService != null && mBluetoothService.isScanStatus()) {
            //扫描状态正常
            mBluetoothService.stopScan();
            mBluetoothService.setOnCallback(this);
        } else {
            //扫描状态不正常，需要定时扫描
            mHandler.removeMessages(SCAN_DEVICE);
            mHandler.sendEmptyMessageDelayed(SCAN_DEVICE, 1000);
        }
    }

    private HintDataDialog mHintDataDialog;

    @Override
    public void bleOpen() {
        L.i(TAG, "bleOpen");
        // Once Bluetooth is on again, a new round is queued after 1 second, replacing any pending
        // one.
        mHandler.removeMessages(SCAN_DEVICE);
        mHandler.sendEmptyMessageDelayed(SCAN_DEVICE, 1000);

    }

    @Override
    public void bleClose() {
        L.i(TAG, "bleClose");
        // The dialog is built once and reused on later bleClose calls until onDestroy clears it.
        // Its confirm button asks to turn Bluetooth on with request code 100.
        if (mHintDataDialog == null) {
            mHintDataDialog = new HintDataDialog(mContext, null, mContext.getString(R.string.bluetooth_off_tips_txt), true, mContext.getString(R.string.cancel_bt)
                    , mContext.getString(R.string.turn_on_bt_txt), new HintDataDialog.DialogListener() {
                @Override
                public void tvSucceedListener(View view) {
                    OpenBleExtensionsKt.openBle(AddDeviceScanFragment.this.requireActivity(), 100);
                }
            }, mContext.getResources().getColor(R.color.lightGrayTextColor), mContext.getResources().getColor(R.color.white));
        }
        mHintDataDialog.setBottom(true);
        mHintDataDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG, "onResume");
        // Each return to the screen queues one scan round after 1 second. Removing pending posts
        // first avoids stacking rounds.
        mHandler.removeMessages(SCAN_DEVICE);
        mHandler.sendEmptyMessageDelayed(SCAN_DEVICE, 1000);
    }


    @Override
    public void onDestroy() {
        // The service is released before the fragment is torn down, which also clears
        // mBluetoothService so handler messages stop scanning.
        unbindService();
        super.onDestroy();
        L.i(TAG, "onDestroy");
        mHintDataDialog = null;
    }


    @Override
    public void onClick(View view) {
        // Only the help text is handled. It opens the usage-help page with the user's language
        // appended to the URL.
        switch (view.getId()) {
            case R.id.tv_faq:
                //使用帮助
                AppStart.startWeb(getContext(), getResources().getString(R.string.add_device_scan_help), AppConfig.INSTANCE.getUSING_HELP() + LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()));
                break;
        }
    }
}
