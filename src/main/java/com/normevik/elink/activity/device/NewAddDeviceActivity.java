/*
 * Lists nearby Bluetooth devices that can be added, plus a grid of device types for manual adding,
 * and sends a tap to the matching bind or module screen. initData loads the device groups, builds
 * mSet from the shared devices plus the selected home's devices, and keeps any type 62 device as
 * the bound watch. It then requests Bluetooth permission; onPermissionsOk registers this activity
 * as scan callback and filter and starts scanning. onFilter drops types the group utils do not
 * show, and onScanning turns each new MAC into a ScanDevicesBean marked by whether mSet already
 * holds it. A local broadcast with a true status closes the screen.
 */
package com.normevik.elink.activity.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulepermission.OpenBleExtensionsKt;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.elink.AppConfig;
import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.BleAppBaseActivity;
import com.normevik.elink.activity.device.adapter.NewAddDeviceAutoAdapter;
import com.normevik.elink.activity.device.adapter.NewAddDeviceManualAdapter;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.elink.activity.main.ScanCodeDeviceActivity;
import com.normevik.elink.bean.AddDeviceType;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.utils.MacAreaUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.utils.BleScanUtil;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NewAddDeviceActivity extends BleAppBaseActivity implements OnScanFilterListener, OnCallbackBle {
    private static final String TAG = NewAddDeviceActivity.class.getSimpleName();
    private TextView tv_auto_title, tv_auto_text, tv_manual;
    private ImageView iv_back, img_scan_add_device;
    private RecyclerView rv_auto, rv_manual;

    /**
     * Scanned devices in arrival order, one entry per MAC; tap positions from mAutoAdapter index
     * into this list.
     */
    private List<ScanDevicesBean> mAutoList;
    /**
     * Device types from DeviceGroupUtils group 0, filled once in initData.
     */
    private List<AddDeviceType> mManualList;

    private NewAddDeviceAutoAdapter mAutoAdapter;//扫描到的设备适配器
    private NewAddDeviceManualAdapter mManualAdapter;//手动设备适配器

    /**
     * Value passed to every scan call outside onPermissionsOk, which passes 0L instead.
     */
    private final int SCAN_TIME_OUY = 10000;

    /**
     * 设备分组管理
     */
    private DeviceGroupUtils mDeviceGroupUtils;
    private Activity mActivity;
    /**
     * Devices of the selected home plus shared devices, built in initData; isPresenceCurrentFamily
     * searches it and the watch check reads it.
     */
    private Set<Device> mSet;
    /**
     * The type 62 device found in mSet, or null; when set, scan-to-add passes its details on and
     * tapping another type 62 device shows showTipDialog instead of binding.
     */
    private Device mBindWatchDevice = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_new;
    }

    @Override
    protected void onDestroy() {
        // mReceiver is only assigned in initData, so this check covers a destroy that happens
        // before it ran.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
        // Unhooks this activity from the shared manager so scan results stop reaching a destroyed
        // screen.
        AILinkBleManager.getInstance().removeOnCallbackBle(this);
        //停止扫描
        AILinkBleManager.getInstance().stopScan(SCAN_TIME_OUY);
        BleScanUtil.scanLeDevice(AILinkBleManager.getInstance(), SCAN_TIME_OUY);
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(v -> finish());

        // Opens the code-scanning screen; when a watch is already bound, its cid, MAC, pid, vid,
        // name and id go along as extras, otherwise the intent carries none.
        img_scan_add_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ScanCodeDeviceActivity.class);
                if (mBindWatchDevice != null) {
                    intent.putExtra("deviceCid", mBindWatchDevice.getType());
                    intent.putExtra("deviceMac", mBindWatchDevice.getMac());
                    intent.putExtra("devicePid", mBindWatchDevice.getPid());
                    intent.putExtra("deviceVid", mBindWatchDevice.getVid());
                    intent.putExtra("device_name", mBindWatchDevice.getDeviceName());
                    intent.putExtra("device_id", mBindWatchDevice.getDeviceId());
                }
                startActivity(intent);
            }
        });


        //选择要添加的设备
        mAutoAdapter.setOnSelectListener(position -> {
            // The auto adapter is built on mAutoList, so position indexes the same bean that was
            // shown.
            ScanDevicesBean scanDevicesBean = mAutoList.get(position);
            int type = scanDevicesBean.getType();
            //是否已在当前家庭中
            Device device = isPresenceCurrentFamily(scanDevicesBean.getMac(), type, scanDevicesBean.getVid(), scanDevicesBean.getPid());
            if (device == null) {
                //需要判断是不是已经绑定了三方手表
                if (mBindWatchDevice != null && scanDevicesBean.getType() == 62) {//已经绑定了手表
                    showTipDialog();//弹窗提示
                    return;
                }
                //判断是不是未被绑定的手表
                byte[] manufacturerData = scanDevicesBean.getManufacturerData();
                // Byte 14 is read only when the manufacturer data has at least 15 bytes; shorter
                // or missing data skips the check. onScanning refreshes this data on each repeat
                // advert, so the latest value is seen.
                if (manufacturerData != null && manufacturerData.length >= 15) {
                    if ((manufacturerData[14] == 0x01)) {//手表已经被绑定了
                        //显示提示框
                        showTipWatchBindDialog();
                        return;
                    }
                }
                final String mBigIconUrl = scanDevicesBean.getBigIconUrl();
                final String mIconUrl = scanDevicesBean.getIconUrl();
                final String device_name = scanDevicesBean.getDeviceName();
                BleScanUtil.scanLeDevice(AILinkBleManager.getInstance(), SCAN_TIME_OUY);
                // BindDeviceWayUtil picks the bind screen for this bean; when it returns null,
                // nothing opens and the list stays as it is.
                Intent intent = BindDeviceWayUtil.getConnectWay(true, mContext, scanDevicesBean);
                if (intent == null) {
                    return;
                }
                intent.putExtra("deviceCid", type);
                intent.putExtra("BingIconUrl", mBigIconUrl);
                intent.putExtra("IconUrl", mIconUrl);
                intent.putExtra("deviceMac", scanDevicesBean.getMac());
                intent.putExtra("devicePid", scanDevicesBean.getPid());
                intent.putExtra("deviceVid", scanDevicesBean.getVid());
                intent.putExtra("device_name", device_name);
                startActivity(intent);
            } else {
                // The device is already in this home: open its module screen instead of binding,
                // stop receiving scan callbacks and close this list.
                AppStart.startModuleActivity(mContext, device, false);
                BleScanUtil.scanLeDevice(AILinkBleManager.getInstance(), SCAN_TIME_OUY);
                AILinkBleManager.getInstance().removeOnCallbackBle(this);
                finish();
            }
        });


        //手动选择绑定设备
        mManualAdapter.setOnSelectListener(position -> {
            // Manual entries start the add flow from the type alone; no MAC, vid or pid is known
            // here.
            AddDeviceType addDeviceType = mManualList.get(position);
            int type = addDeviceType.getType();
            AppStart.startAddModuleActivity(mContext, type);
        });
    }


    @Override
    protected void uiHandlerMessage(Message msg) {
    }


    @Override
    protected void initData() {
        tv_auto_title.setText(mContext.getString(R.string.add_device_bt));//蓝牙和广播
        tv_auto_text.setText(mContext.getString(R.string.add_device_auto_scan));//自动扫描
        tv_manual.setText(mContext.getString(R.string.add_device_manually));//手动选择
        //添加到容器中
        AddDeviceManageUtil.getInstance().addActivity(new WeakReference(this));

        mActivity = this;
        mDeviceGroupUtils = new DeviceGroupUtils();

        // Listens for add_device_broadcast; a true add_device_broadcast_status closes this screen
        // through myFinish.
        mReceiver = new AddDeviceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("add_device_broadcast");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);

        mAutoList = new ArrayList<>();
        mAutoAdapter = new NewAddDeviceAutoAdapter(mContext, mAutoList);
        rv_auto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_auto.setAdapter(mAutoAdapter);

        mManualList = new ArrayList<>();
        mManualAdapter = new NewAddDeviceManualAdapter(mContext, mManualList);
        rv_manual.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_manual.setAdapter(mManualAdapter);
        // Group 0 of DeviceGroupUtils supplies the manual types; a null or empty result leaves the
        // grid blank.
        List<AddDeviceType> addDeviceTypeList = mDeviceGroupUtils.getDeviceGroup(mContext, 0);
        if (addDeviceTypeList != null && addDeviceTypeList.size() > 0) {
            mManualList.addAll(addDeviceTypeList);
            mManualAdapter.notifyDataSetChanged();
        }

        // Cleared rather than recreated when initData runs again, so devices from an earlier load
        // do not linger.
        if (mSet == null) {
            mSet = new ArraySet<>();
        } else {
            mSet.clear();
        }
        //当前家庭id
        long familyId = SP.getInstance().getSelectedHomeId();
        //共享设备
        List<Device> shareAllList = DBHelper.getInstance().findShareDeviceList();
        if (shareAllList != null) {
            mSet.addAll(shareAllList);
        }
        //当前家庭所有设备
        List<Device> allList = DBHelper.getInstance().findFamilyDeviceListSQL(familyId);
        if (allList != null) {
            mSet.addAll(allList);
        }
        //判断是否已经绑定了三方手表
        for (Device device : mSet) {
            if (device.getType() == 62) {
                //已经绑定了三方手表
                mBindWatchDevice = device;
            }
        }
        // Permission is requested last, so mSet and both adapters exist before any scan result
        // arrives.
        requestPermission();
    }

    @Override
    protected void initView() {
        tv_auto_title = findViewById(R.id.tv_auto_title);
        tv_auto_text = findViewById(R.id.tv_auto_text);
        tv_manual = findViewById(R.id.tv_manual);
        iv_back = findViewById(R.id.iv_back);
        img_scan_add_device = findViewById(R.id.img_scan_add_device);
        rv_auto = findViewById(R.id.rv_auto);
        rv_manual = findViewById(R.id.rv_manual);
        ScreenUtil.changeBar(getWindow(), ContextCompat.getColor(mContext, R.color.colorElinkBgGray));
    }

    private AddDeviceReceiver mReceiver;

    public class AddDeviceReceiver extends BroadcastReceiver {
        public AddDeviceReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "add_device_broadcast")) {
                // A missing extra reads as false, so only an explicit success closes the screen.
                boolean add_result = intent.getBooleanExtra("add_device_broadcast_status", false);
                if (add_result) {
                    myFinish();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    //扫描到设备
    @Override
    public void onScanning(BleValueBean info) {
        L.i(TAG, "扫描到设备:" + info.getName() + " mac:" + info.getMac() + "  mac:" + info.getAddress());

        //先判断是不是广播蓝牙设备
        int type = info.getCid();
        if (info.isBroadcastModule()) {//广播蓝牙设备
            type = info.getCid() + 65535;
        }
        int vid = info.getVid();
        int pid = info.getPid();
        String mac = info.getMac();
        // For this type the MAC is taken from manufacturer data: bytes 9 to 14 are copied,
        // hex-encoded with spaces turned into colons and upper-cased, and that string replaces
        // info.getMac(). Devices of this type that are not okok scales are dropped.
        if (type == 65543) {//okok模块的mac换算
            if (!MacAreaUtils.isOkOkDevice(info)) {//不是okok体脂秤
                return;
            }
            byte[] b = new byte[6];
            System.arraycopy(info.getManufacturerData(), 9, b, 0, 6);
            mac = BleStrUtils.byte2HexStr(b).trim().replace(" ", ":").toUpperCase();
        }
        //过滤已经添加的设备
        for (ScanDevicesBean mScanDevicesBean : mAutoList) {
            if (mScanDevicesBean.getMac().equals(mac)) {
                mScanDevicesBean.setManufacturerData(info.getManufacturerData());
                return;
            }
        }
        // isAdd is stored on the bean for the adapter; tapping such a device later opens its
        // module screen rather than a bind screen.
        Device device = isPresenceCurrentFamily(mac, type, vid, pid);
        boolean isAdd = device != null;

        ScanDevicesBean mScanDevicesBean = new ScanDevicesBean();
        String deviceBindName = DeviceTypeUtils.getDeviceBindName(mContext, type);
        //是否显示广播名称
        String deviceName;
        // With the AppConfig switch on, the advertised name is shown; otherwise the bind name for
        // the raw cid is shown, not for the shifted type.
        if (AppConfig.INSTANCE.getSHOW_BROADCAST_DEVICE_NAME()) {
            deviceName = info.getName();
        } else {
            deviceName = DeviceTypeUtils.getDeviceBindName(mContext, info.getCid());
        }

        mScanDevicesBean.setDeviceName(deviceName);
        mScanDevicesBean.setMac(mac);
        mScanDevicesBean.setManufacturerData(info.getManufacturerData());
        mScanDevicesBean.setType(type);
        mScanDevicesBean.setVid(vid);
        mScanDevicesBean.setPid(pid);
        mScanDevicesBean.setBleDB(info.getRssi());
        mScanDevicesBean.setAdd(isAdd);
        String connectType;
        // The bind name's second line, without parentheses, becomes the connect type: a second
        // line of (BLE) yields BLE. A single-line or empty name gives an empty string.
        if (!TextUtils.isEmpty(deviceBindName) && deviceBindName.contains("\n")) {
            connectType = deviceBindName.split("\n")[1].replace("(", "").replace(")", "");
        } else {
            connectType = "";
        }
        mScanDevicesBean.setConnectType(connectType);//连接类型
        mAutoList.add(mScanDevicesBean);
        // Only the new row is notified, so existing items keep their state.
        mAutoAdapter.notifyItemInserted(mAutoList.size() - 1);
    }


    @Override
    public void onScanErr(int code, long timestamp) {
        MyToast.makeText(mContext, R.string.network_error_request_more_frequently, Toast.LENGTH_LONG);
    }

    @Override
    public boolean onFilter(BleValueBean info) {
        //根据码过滤
        int type = info.getCid();
        // Must shift the cid exactly as onScanning does, or the filter would judge a different
        // type than the one listed.
        if (info.isBroadcastModule()) {//广播设备
            type = info.getCid() + 65535;
        }
        return mDeviceGroupUtils.isShowScanDevice(type);
    }

    @Override
    public void bleOpen() {
        // Bluetooth was switched on, so scanning resumes the same way as after a permission grant.
        onPermissionsOk();
    }

    @Override
    public void bleClose() {
        // Offers to turn Bluetooth back on; confirming calls openBle with request code 100.
        HintDataDialogFragment.newInstance()
                .setTitle(null)
                .setContent(mContext.getString(com.solretro.modulewatch.R.string.bluetooth_off_tips_txt), true)
                .setCancel(mContext.getString(com.solretro.modulewatch.R.string.cancel_bt), ContextCompat.getColor(mContext, R.color.lightGrayTextColor))
                .setOk(mContext.getString(com.solretro.modulewatch.R.string.turn_on_bt_txt), ContextCompat.getColor(mContext, R.color.public_white))
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        OpenBleExtensionsKt.openBle(NewAddDeviceActivity.this, 100);
                    }

                }).show(getSupportFragmentManager());
    }

    @Override
    protected void onPermissionsOk() {
        // Callback and filter are registered before the scan starts, so the first results already
        // pass through onFilter and onScanning.
        AILinkBleManager.getInstance().setOnCallbackBle(this);
        AILinkBleManager.getInstance().setOnScanFilterListener(this);
        //不停搜索设备
        BleScanUtil.scanLeDevice(AILinkBleManager.getInstance(), 0L);
    }

    private void requestPermission() {
        initPermissions();
    }

    @Override
    protected void initPermissions() {
        // The callback calls onPermissionsOk without reading granted.
        new CheckBluetoothPermissionUtils(this).checkPermissions(granted -> onPermissionsOk());
    }

    /**
     * 当前家庭设备集合中，是否存在该设备
     *
     * @param mac
     * @param type
     * @param vid
     * @param pid
     * @return
     */
    private Device isPresenceCurrentFamily(final String mac, final int type, final int vid, final int pid) {
        // Linear search of mSet: devices with a null MAC are skipped, MAC is compared ignoring
        // case, and type, vid and pid must match exactly. Returns the first match, or null for a
        // null or empty set. Example: stored aa:bb type 5 matches scanned AA:BB type 5 when vid
        // and pid are equal.
        if (mSet != null && (!mSet.isEmpty())) {
            for (Device device : mSet) {
                if (device.getMac() != null && device.getMac().equalsIgnoreCase(mac) && device.getType() == type
                        && device.getVid() == vid && device.getPid() == pid) {
                    return device;
                }
            }
        }
        return null;
    }

    private void showTipDialog() {//弹窗提示绑定第三方手表
        // Confirming closes the add screens registered with AddDeviceManageUtil, then opens the
        // watch module page from mBindWatchDevice, which is non-null whenever this dialog is
        // shown.
        HintDataDialogFragment.newInstance()
                .setTitle(getString(R.string.warm_reminder_title))
                .setContent(getString(R.string.bound_watch_to_unbind), true)
                .setCancel(getString(R.string.cancel_bt), 0)
                .setOk(getString(R.string.go_unbind_third_party_bt), 0)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        //关闭添加界面，打开手表设备
                        AddDeviceManageUtil.getInstance().exitActivity();
                        AppStart.startModuleActivity(mContext, mBindWatchDevice.getType(), mBindWatchDevice.getDeviceId(),
                                mBindWatchDevice.getDeviceName(), false);
                    }
                }).show(getSupportFragmentManager());

    }


    private void showTipWatchBindDialog() {//弹窗提示设备已被绑定
        // No dialog listener is attached, so confirming starts nothing.
        HintDataDialogFragment.newInstance()
                .setTitle(getString(R.string.warm_reminder_title))
                .setContent(getString(R.string.device_has_been_bound), true)
                .setCancel(getString(R.string.cancel_bt), 0)
                .setOk(getString(R.string.ok_bt), 0)
                .show(getSupportFragmentManager());
    }

}
