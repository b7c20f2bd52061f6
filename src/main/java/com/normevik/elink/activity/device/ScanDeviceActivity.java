/*
 * Runs the add-device scan screen. It scans for BLE advertisements through the shared
 * AILinkBleManager, then either lists matching devices in a ScanDeviceFragment or, when a target
 * MAC was passed in, picks that one device directly. initData sends BIND_SERVER_OK, whose handler
 * runs the Bluetooth permission check, whose callback sends SCAN_DEVICE. onResume, bleOpen and
 * onScanErr also reschedule that message, so all scanning goes through uiHandlerMessage. Each
 * advertisement reaching onScanning is filtered by cid and MAC, matched against the user's shared
 * and family devices cached in mSet, and checked against single-binding rules. A chosen device is
 * stored in scanDevicesBean, and ADD_DEVICE then stops scanning, opens its module screen or its
 * binding flow, and finishes.
 */
package com.normevik.elink.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.modulepermission.OpenBleExtensionsKt;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.google.gson.Gson;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.elink.AppConfig;
import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.BleAppBaseActivity;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.utils.MacAreaUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.utils.BleScanUtil;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Registered with AILinkBleManager as the scan callback for results, scan errors, timeouts and
 * adapter on/off, and as the version listener whose unit list and version must both arrive before
 * BIND_SUCCESS is posted.
 */
public class ScanDeviceActivity extends BleAppBaseActivity implements OnCallbackBle, OnBleVersionListener {
    private static String TAG = ScanDeviceActivity.class.getName();

    // 绑定设备 2
    private final static int BIND_SERVER_OK = 2;

    // 扫描设备
    private final static int SCAN_DEVICE = 4;

    //系统蓝牙是否打开回调请求码
    private final int REQUEST_ENABLE_BT = 100;

    // 繁琐的数据处理
    private static final int ADD_DEVICE = 300;

    //连接设备成功
    private static final int CONNECT_SUCCESS = 6;

    //扫描之后的显示的的Fragment
    private FragmentManager mFragmentManager;

    /**
     * Created once in initData; scanned devices reach the on-screen list through its addDevice and
     * updateDevice, and user picks come back through its OnSelectDevice listener.
     */
    private ScanDeviceFragment mScanDeviceFragment;

    //设备的cid
    private int mCid;

    // 扫描广播设备 CID
    private int mBroadCastCid = 255;


    //选中设备的 MAC 地址
    private String mMac = null;

    //蓝牙扫描超时时间,后期看是否要删除
    private int scanOut = 30000;

    // 设备的mac 缓存
    private Set<Device> mSet;

    //选中的设备
    private ScanDevicesBean scanDevicesBean;

    /**
     * Binding intent built by BindDeviceWayUtil in the ADD_DEVICE case; it is kept as a field but
     * only read inside that case.
     */
    private Intent intent;

    /**
     * Bluetooth-off dialog, built lazily in bleClose and shown again on later closings; onDestroy
     * drops the reference.
     */
    private HintDataDialog mHintDataDialog;

    //绑定成功的消息
    private static final int BIND_SUCCESS = 200;

    //绑定失败的消息
    private static final int BIND_FAILURE = 400;

    /**
     * Request code for the failure screen started from onScanTimeOut; onActivityResult uses its
     * result to decide between rescanning and closing.
     */
    private static final int REQUEST_BIND_FAIL = 333;

    /**
     * Shown when the user already owns a device of a single-binding cid; built once in
     * showTipDialog.
     */
    private HintDataDialogFragment mOneWatchTip;

    /**
     * Shown when a single-binding advertisement flags itself as already bound; built once in
     * showTipWatchBindDialog.
     */
    private HintDataDialogFragment mUnbindWatchTip;

    /**
     * JSON of the device's supported units from onSupportUnit; stays null until a non-empty list
     * arrives and is passed to the binding screen.
     */
    private String mUnitStr;

    /**
     * Device version from onBmVersion; together with mUnitStr it gates BIND_SUCCESS and is passed
     * to the binding screen.
     */
    private String mVersion;

    //重复返回的bean数据，后期因为涉及到多个 不再看
    private ArrayList<BleValueBean> mList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_device;
    }


    /**
     * UI操作
     *
     * @param msg
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case SCAN_DEVICE:
                // 扫描设备
                if (mMac != null) {
                    // 防止更新固件过程中，扫描不到
                    scanOut = 30 * 1000;
                } else {
                    // Without a target MAC, scanOut 0 is handed to scanLeDevice and no failure
                    // timer is scheduled below.
                    scanOut = 0;
                }
                // 设置消息接收
                AILinkBleManager.getInstance().setOnCallbackBle(ScanDeviceActivity.this);
                // The callback has to be set before scanning so onScanning gets results;
                // ADD_DEVICE and onDestroy remove it again.
                BleScanUtil.scanLeDevice(AILinkBleManager.getInstance(), scanOut);//开始扫描
                L.i(TAG, "开始搜索");
                if (scanOut != 0) {
                    // Only one BIND_FAILURE is kept pending, so rescans from onResume or onScanErr
                    // do not push the deadline back; the 30 s runs from the first targeted scan.
                    if (!mHandler.hasMessages(BIND_FAILURE)) {
                        mHandler.sendEmptyMessageDelayed(BIND_FAILURE, scanOut);
                    }
                }
                break;
            // Reached once a device is chosen, either from the fragment's selection or directly
            // from onScanning in targeted mode.
            case ADD_DEVICE:
                // Guards against an ADD_DEVICE that arrives with no chosen device.
                if (scanDevicesBean == null) {
                    return;
                }
                //跳转
                mHandler.removeMessages(BIND_FAILURE);
                mHandler.removeMessages(BIND_SUCCESS);
                // Pending timers are cleared and the callback detached before the scan stops, so
                // later advertisements and timers cannot act after this screen hands off.
                AILinkBleManager.getInstance().removeOnCallbackBle(ScanDeviceActivity.this);
                AILinkBleManager.getInstance().stopScan();
                // 判断是否连接上了蓝牙
                if (AILinkBleManager.getInstance().getBleDevice(scanDevicesBean.getMac()) != null) {
                    // 添加设备时断开蓝牙，设备端有些可能还没有断开
                    AILinkBleManager.getInstance().disconnect(scanDevicesBean.getMac());
                }
                // isAdd is set when the device matched one in mSet (same cid, vid, pid and MAC),
                // so the existing device's module screen opens instead of a second binding.
                if (scanDevicesBean.isAdd()) {
                    // 已经添加
                    AppStart.startModuleActivity(ScanDeviceActivity.this,
                            scanDevicesBean.getType(),
                            scanDevicesBean.getVid(),
                            scanDevicesBean.getPid(),
                            scanDevicesBean.getDeviceId(),
                            scanDevicesBean.getDeviceName(), false);
                } else {
                    //还未绑定
                    intent = BindDeviceWayUtil.getConnectWay(false, this, scanDevicesBean);
                    // With no connect way for this device, it returns without finishing, leaving
                    // the screen open with scanning already stopped.
                    if (intent == null) {
                        return;
                    }
                    // Extras carry the scanned identity plus mUnitStr and mVersion, which are
                    // still null unless onSupportUnit and onBmVersion have run.
                    intent.putExtra("deviceCid", scanDevicesBean.getType());
                    intent.putExtra("deviceVid", scanDevicesBean.getVid());
                    intent.putExtra("devicePid", scanDevicesBean.getPid());
                    intent.putExtra("deviceMac", scanDevicesBean.getMac());
                    intent.putExtra("deviceUnitAll", mUnitStr);//支持的单位
                    intent.putExtra("device_version", mVersion);//当前设备版本号
                    intent.putExtra("BingIconUrl", scanDevicesBean.getBigIconUrl());//大的展示图片
                    intent.putExtra("IconUrl", scanDevicesBean.getIconUrl());//小的展示图片
                    intent.putExtra("device_name", scanDevicesBean.getDeviceName());//设备名称
                    startActivity(intent);
                }
                // Both branches close this screen once the next one has been started.
                finish();
                break;
            case BIND_SERVER_OK:
                // Sent once from initData; any duplicate is dropped so the permission check runs
                // once per message.
                mHandler.removeMessages(BIND_SERVER_OK);
                initPermissions();
                break;
            default:
                L.i("未识别的指令:" + msg.what);
                break;
        }
    }


    @Override
    protected void initData() {
        // Registered through a WeakReference so AddDeviceManageUtil can close this screen
        // (exitActivity is called from showTipDialog) without keeping it alive.
        AddDeviceManageUtil.getInstance().addActivity(new WeakReference<>(this));
        mList = new ArrayList<>();
        //扫描过程，设备的缓存
        initSaveMac();
        // The fragment and its listener are made only on the first call, even if initData runs
        // again.
        if (mScanDeviceFragment == null) {
            mScanDeviceFragment = new ScanDeviceFragment();
            //设置选中设备的点击事件的监听
            mScanDeviceFragment.setOnSelectDevice(new ScanDeviceFragment.OnSelectDevice() {
                @Override
                public void selectDevice(ScanDevicesBean scanDevicesBean) {
                    // Picks of single-binding cids that are already owned, or flagged as bound in
                    // manufacturer data, are refused; checkWatchDevice shows the matching dialog.
                    if (!checkWatchDevice(scanDevicesBean.getType(), scanDevicesBean.getManufacturerData())) {
                        return;
                    }
                    ScanDeviceActivity.this.scanDevicesBean = scanDevicesBean;
                    // ADD_DEVICE is posted to the handler rather than run inline; the scan is
                    // stopped here at once as well.
                    mHandler.sendEmptyMessage(ADD_DEVICE);
                    // 停止扫描
                    AILinkBleManager.getInstance().stopScan();
                }
            });
        }
        mScanDeviceFragment.setDeviceType(mCid);
        addFragment(mScanDeviceFragment);
        // With no manufacturer data, only an already owned single-binding device is caught here;
        // the return value is ignored and only the dialog matters.
        checkWatchDevice(mCid, null);
        // Starts the chain that leads to the permission check and then the first scan.
        mHandler.sendEmptyMessage(BIND_SERVER_OK);
    }

    private void addFragment(Fragment baseFragment) {
        // replace leaves a single fragment in frameLayout; it needs the mFragmentManager set in
        // initView.
        mFragmentManager.beginTransaction().replace(R.id.frameLayout, baseFragment).commit();
    }

    @Override
    protected void initView() {
        mFragmentManager = getSupportFragmentManager();
        // 0 when the caller passes no cid; in targeted mode onScanning treats mCid 0 as no cid
        // filter.
        mCid = getIntent().getIntExtra("deviceCid", 0);
        // A non-null MAC switches onScanning into targeted mode and gives SCAN_DEVICE its 30 s
        // failure timer.
        mMac = getIntent().getStringExtra("deviceMac");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onPermissionsOk() {
        // 具有蓝牙权限，开始扫描
        mHandler.sendEmptyMessage(SCAN_DEVICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_FAIL) {//绑定失败
            // RESULT_OK from the failure screen restarts scanning; any other result closes this
            // screen.
            if (resultCode == Activity.RESULT_OK) {
                mHandler.sendEmptyMessage(SCAN_DEVICE);
            } else {
                finish();
            }
        }
    }

    /**
     * 扫描的MAC地址本地缓存处理
     * 只要是添加过的设备扫描到都不在显示
     */
    private void initSaveMac() {
        // A reused set is cleared, so a rerun does not keep devices from an earlier home.
        if (mSet == null) {
            mSet = new ArraySet<>();
        } else {
            mSet.clear();
        }
        //操作的家庭ID
        long homeId = SP.getInstance().getSelectedHomeId();
        //共享的设备列表
        List<Device> deviceListSQL = DBHelper.getInstance().findShareDeviceList();
        // Either query may return null; the set then holds only the other list, or stays empty.
        if (deviceListSQL != null) {
            mSet.addAll(deviceListSQL);
        }
        //家庭的设备列表
        deviceListSQL = DBHelper.getInstance().findFamilyDeviceListSQL(homeId);
        if (deviceListSQL != null) {
            mSet.addAll(deviceListSQL);
        }
    }



    /**
     * @param cid
     * @return 根据cid获取当前用户下相同cid的设备
     */
    private Device getMyDevice(int cid) {
        // Returns the first owned device with this cid in the set's iteration order, or null; mSet
        // must already be filled by initSaveMac.
        for (Device device : mSet) {
            if (device.getType() == cid) {
                return device;
            }
        }
        return null;
    }

    /**
     * 是否属于指定家庭
     *
     * @param bleValueBean
     * @return null 不属于
     */
    private Device isPresenceCurrentFamily(BleValueBean bleValueBean, int cid) {
        // Nothing cached yet, so every scanned device counts as not added.
        if (mSet == null || mSet.isEmpty()) {
            return null;
        }
        for (Device device : mSet) {
            String type = String.valueOf(device.getType());
            String vid = String.valueOf(device.getVid());
            String pid = String.valueOf(device.getPid());
            String mac = device.getMac();
            // The key is type, vid, pid and MAC joined together, e.g. type 1, vid 2, pid 3, MAC
            // aa:bb gives "123aa:bb"; the scanned side uses the cid passed in, with the broadcast
            // offset applied, and the case-insensitive compare ignores MAC letter case.
            String addLocalMacStr = type + vid + pid + mac;
            String scanBleMacStr = String.valueOf(cid) + bleValueBean.getVid() + bleValueBean.getPid() + bleValueBean.getMac();
            if (addLocalMacStr.equalsIgnoreCase(scanBleMacStr)) {
                return device;
            }
        }
        return null;
    }

    /**
     * 扫描到的广播
     *
     * @param bleValueBean
     */
    @Override
    public void onScanning(BleValueBean bleValueBean) {
        int cid = bleValueBean.getCid();
        int pid = bleValueBean.getPid();
        int vid = bleValueBean.getVid();
        String mac = bleValueBean.getMac();
        L.i(TAG, "扫描到设备:" + bleValueBean.getName() + " mac:" + mac + "  mMac=" + mMac);
        // In targeted mode every matching advertisement sends ADD_DEVICE. Only the first one acts,
        // because ADD_DEVICE removes this callback and stops the scan. The cid here is compared
        // with the broadcast offset applied, and only when the caller named one (a code entered on the
        // add-device screen carries the MAC alone).
        if (mMac != null) {//如果MAC地址不为空,则只过滤当前的设备
            if (bleValueBean.isBroadcastModule()) {//如果是广播模块
                // Broadcast modules are compared with 65535 added, e.g. raw cid 3 becomes 65538.
                cid += 65535;//进行转换
            }
            if (mCid != 0 && cid != mCid) {
                return;
            }
            // 判断设备是否一致，cid、mac一致
            if (!mMac.equalsIgnoreCase(mac)) {
                return;
            }
            // A refused single-binding target also stops the scan, since this mode waits for that
            // one device only.
            if (!checkWatchDevice(cid, bleValueBean.getManufacturerData())) {
                AILinkBleManager.getInstance().stopScan();
                return;
            }

            // 设备一致
            ScanDevicesBean scanDevicesBean = new ScanDevicesBean();
            scanDevicesBean.setDeviceName(DeviceTypeUtils.getDeviceBindName(mContext, cid));
            scanDevicesBean.setMac(mac);
            scanDevicesBean.setManufacturerData(bleValueBean.getManufacturerData());
            scanDevicesBean.setType(cid);
            scanDevicesBean.setPid(pid);
            scanDevicesBean.setVid(vid);
            scanDevicesBean.setBleDB(bleValueBean.getRssi());
            // A match in the user's devices marks the bean as added, so ADD_DEVICE opens it
            // instead of binding.
            Device device = isPresenceCurrentFamily(bleValueBean, cid);

            if (device != null) {
                scanDevicesBean.setDeviceId(device.getDeviceId());
                scanDevicesBean.setAdd(true);
            }
            ScanDeviceActivity.this.scanDevicesBean = scanDevicesBean;
            mHandler.sendEmptyMessage(ADD_DEVICE);
        } else {
            // For cid 65543 the advertised MAC is replaced by one carried in manufacturer data,
            // and only advertisements that isOkOkDevice accepts go on.
            if (cid == 65543) {//okOk 技术无法更改协议,所以只能这样判断
                if (!MacAreaUtils.isOkOkDevice(bleValueBean)) {
                    return;
                }
                String okOkMac = null;
                byte[] manufacturerData = bleValueBean.getManufacturerData();
                byte[] macBytes = new byte[6];
                // Copies bytes 9 through 14, so the manufacturer data must hold at least 15 bytes
                // or arraycopy throws.
                System.arraycopy(manufacturerData, 9, macBytes, 0, macBytes.length);
                // The hex string is trimmed, its spaces turned into colons and upper-cased, giving
                // a MAC in AA:BB form.
                okOkMac = BleStrUtils.byte2HexStr(macBytes).trim().replace(" ", ":").toUpperCase();
                mac = okOkMac;
            }
            // The offset goes onto a copy; the raw cid is not used after this.
            int cidBoo = cid;
            if (bleValueBean.isBroadcastModule()) {//如果是广播模块
                cidBoo += 65535;//进行转换
            }
            //该页面只显示绑定设备页面的设备
            if (checkCidIsOk(mCid, cidBoo)) {
                qualifiedDevice(bleValueBean, mac, cidBoo, pid, vid);
            }
        }

    }

    /**
     * 判断显示的设备是否相同
     *
     * @param cid
     * @param cidBoo
     * @return
     */
    private boolean checkCidIsOk(int cid, int cidBoo) {
        // Devices that DeviceGroupUtils groups with the screen's cid are also shown; otherwise the
        // offset cid must equal mCid exactly.
        if (DeviceGroupUtils.getInstance().isShowScanDevice(cid, cidBoo)) {//相同界面显示的设备
            return true;
        }
        return cid == cidBoo;
    }

    /**
     * 合格的设备
     *
     * @param bleValueBean
     * @param mac
     * @param cid
     * @param pid
     * @param vid
     */
    private void qualifiedDevice(BleValueBean bleValueBean, String mac, int cid, int pid, int vid) {
        // mList keeps every accepted advertisement, and BleValueBean's equals decides whether this
        // one is a repeat.
        if (mList.contains(bleValueBean)) {
            for (int i = 0; i < mList.size(); i++) {
                BleValueBean bean = mList.get(i);
                if (bean.equals(bleValueBean)) {
                    // A repeat refreshes the fragment only when its manufacturer data differs,
                    // compared as hex strings; the stored bean is not replaced, so later repeats
                    // still compare against the first one seen.
                    if (!BleStrUtils.byte2HexStr(bleValueBean.getManufacturerData())
                            .equals(BleStrUtils.byte2HexStr(bean.getManufacturerData()))) {
                        if (mScanDeviceFragment != null) {
                            mScanDeviceFragment.updateDevice(bleValueBean);
                        }
                    }
                    return;
                }
            }
        } else {
            // A first sighting is remembered and added to the fragment as a new row.
            mList.add(bleValueBean);
            ScanDevicesBean scanDevicesBean = new ScanDevicesBean();
            // The app config picks between the advertised name and the bind name derived from the
            // cid.
            if(AppConfig.INSTANCE.getSHOW_BROADCAST_DEVICE_NAME()){
                scanDevicesBean.setDeviceName(bleValueBean.getName());
            }else {
                scanDevicesBean.setDeviceName(DeviceTypeUtils.getDeviceBindName(mContext, cid));
            }
            scanDevicesBean.setMac(mac);
            scanDevicesBean.setManufacturerData(bleValueBean.getManufacturerData());
            scanDevicesBean.setType(cid);
            scanDevicesBean.setPid(pid);
            scanDevicesBean.setVid(vid);
            scanDevicesBean.setBleDB(bleValueBean.getRssi());
            Device device = isPresenceCurrentFamily(bleValueBean, cid);
            if (device != null) {
                scanDevicesBean.setDeviceId(device.getDeviceId());
                scanDevicesBean.setAdd(true);
            }
            if (mScanDeviceFragment != null) {
                mScanDeviceFragment.addDevice(scanDevicesBean);
            }
        }
    }

    /**
     * 单绑类型的设备
     * true 可以绑定
     * false 不可以绑定
     *
     * @param cid
     */
    public boolean checkWatchDevice(int cid, byte[] manufacturerData) {
        // Only cids in the single-binding list are restricted; any other cid always returns true.
        if (AppConfig.INSTANCE.getGetSingleBindingCid().contains(cid)) {
            Device device = getMyDevice(cid);
            if (device != null) {
                showTipDialog(device);
                return false;
            } else {//没有绑定
                // Byte 14 equal to 1 marks an advertisement as already bound; null data, as passed
                // from initData, or data shorter than 15 bytes skips this check.
                if (manufacturerData != null && manufacturerData.length >= 15) {//手表模块
                    int value = 0x01;
                    if (manufacturerData[14] == value) {
                        showTipWatchBindDialog();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onServicesDiscovered(String mac) {

    }

    @Override
    public void onScanErr(int errType, long delay) {
        // Error 3 with no delay switches the adapter off and retries the scan after 5 s; any other
        // error retries after the delay the scanner reports.
        if (errType == 3 && delay == 0l) {
            try {
                //出现重复扫描解决办法,android特有
                if (AILinkBleManager.getInstance().getBluetoothAdapter() != null) {
                    AILinkBleManager.getInstance().getBluetoothAdapter().disable();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //如果是3等于过度扫描错误,因为系统规定30/5分钟扫描次数 报错这个,等等重新扫描
            mHandler.removeMessages(SCAN_DEVICE);
            mHandler.sendEmptyMessageDelayed(SCAN_DEVICE, 5000);
            return;
        }
        mHandler.removeMessages(SCAN_DEVICE);
        mHandler.sendEmptyMessageDelayed(SCAN_DEVICE, delay);
    }

    /**
     * 扫描超时
     */
    @Override
    public void onScanTimeOut() {
        //绑定失败
        L.i(TAG, "onScanTimeOut");
        // Any pending rescan is cancelled so it cannot start behind the failure screen.
        mHandler.removeMessages(SCAN_DEVICE);
        Intent intent = new Intent(mContext, BindDeviceResultActivity.class);
        intent.putExtra("deviceCid", mCid);
        intent.putExtra("result", BindDeviceResultActivity.BIND_FAILURE);
        // The failure screen is opened for a result; onActivityResult then rescans or closes.
        startActivityForResult(intent, REQUEST_BIND_FAIL);
    }

    /**
     * 系统蓝牙打开回调
     */
    @Override
    public void bleOpen() {

        //打开后的操作
        L.i(TAG, "bleOpen");
        mHandler.removeMessages(SCAN_DEVICE);
        // After Bluetooth comes back on, the scan restarts 1 s later, replacing any pending
        // SCAN_DEVICE.
        mHandler.sendEmptyMessageDelayed(SCAN_DEVICE, 1000);
    }

    /**
     * 系统蓝牙关闭回调
     */
    @Override
    public void bleClose() {
        L.i(TAG, "bleClose");
        // Built on the first close only; later closings show the same dialog again.
        if (mHintDataDialog == null) {
            mHintDataDialog = new HintDataDialog(this.mContext, null,
                    mContext.getString(R.string.bluetooth_off_tips_txt),
                    true,
                    mContext.getString(R.string.cancel_bt),
                    mContext.getString(R.string.turn_on_bt_txt), new HintDataDialog.DialogListener() {
                @Override
                public void tvSucceedListener(View v) {
                    // The confirm button asks the system to turn Bluetooth on with
                    // REQUEST_ENABLE_BT.
                    OpenBleExtensionsKt.openBle(ScanDeviceActivity.this, REQUEST_ENABLE_BT);
                }
            },
                    ContextCompat.getColor(mContext, R.color.lightGrayTextColor),
                    ContextCompat.getColor(mContext, R.color.white));
        }
        mHintDataDialog.setBottom(true);
        mHintDataDialog.show();
    }

    @Override
    public void onSupportUnit(List<SupportUnitBean> list) {
        //设备返回的支持的单位列表
        L.i(TAG, "返回单位列表" + mVersion);
        // A null or empty list is ignored and leaves mUnitStr unchanged.
        if (list == null || list.size() <= 0) {
            return;
        }
        // The unit list is kept as JSON so it can travel as a string extra to the binding screen.
        mUnitStr = new Gson().toJson(list);
        L.i(TAG, "单位列表" + mUnitStr);
        if (TextUtils.isEmpty(mVersion)) {
            //版本号为空，证明还没有拿到
            return;
        }
        // Whichever of the unit list and the version arrives second posts BIND_SUCCESS; removing
        // first keeps a single one pending.
        mHandler.removeMessages(BIND_SUCCESS);
        mHandler.sendEmptyMessage(BIND_SUCCESS);
    }

    @Override
    public void onBmVersion(String version) {
        //返回版本号
        L.i(TAG, "返回版本号" + mUnitStr);
        // Stored even when units are still missing, so a later onSupportUnit can complete the
        // pair.
        mVersion = version;
        if (TextUtils.isEmpty(mUnitStr)) {
            //支持的单位为空，证明还没有拿到
            return;
        }
        mHandler.removeMessages(BIND_SUCCESS);
        mHandler.sendEmptyMessage(BIND_SUCCESS);
    }


    private void showTipDialog(final Device d) {
        // Built once and reused; its OK action keeps the Device from the first call, closes the
        // add-device screens and opens that device's module screen.
        if (mOneWatchTip == null) {
            mOneWatchTip = HintDataDialogFragment.newInstance()
                    .setTitle(getString(R.string.warm_reminder_title))
                    .setContent(getString(R.string.bound_watch_to_unbind), true)
                    .setCancel(getString(R.string.cancel_bt), 0)
                    .setOk(getString(R.string.go_unbind_third_party_bt), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onCancelListener(View v) {
                            myFinish();
                        }

                        @Override
                        public void onSucceedListener(View v) {
                            AddDeviceManageUtil.getInstance().exitActivity();
                            AppStart.startModuleActivity(mContext, d, false);
                        }
                    });
        }
        mOneWatchTip.show(getSupportFragmentManager());
    }

    private void showTipWatchBindDialog() {
        // Built once; both of its buttons close this screen through myFinish.
        if (mUnbindWatchTip == null) {
            mUnbindWatchTip = HintDataDialogFragment.newInstance()
                    .setTitle(getString(R.string.warm_reminder_title))
                    .setContent(getString(R.string.device_has_been_bound), true)
                    .setCancel(getString(R.string.cancel_bt), 0)
                    .setOk(getString(R.string.ok_bt), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onCancelListener(View v) {
                            myFinish();
                        }

                        @Override
                        public void onSucceedListener(View v) {
                            // 已经绑定
                            myFinish();
                        }
                    });
        }
        mUnbindWatchTip.show(getSupportFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG, "onResume");
        mHandler.removeMessages(SCAN_DEVICE);
        // Each resume schedules a scan 1 s later, replacing any pending SCAN_DEVICE so repeated
        // resumes do not queue several.
        mHandler.sendEmptyMessageDelayed(SCAN_DEVICE, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除数据监听
        AILinkBleManager.getInstance().removeOnCallbackBle(this);
        L.i(TAG, "onDestroy");
        // Dropped so the dialog is not kept after the activity is gone.
        mHintDataDialog = null;
    }

    @Override
    protected void initPermissions() {
        // A new checker is made on each call; its callback runs onPermissionsOk, which posts
        // SCAN_DEVICE.
        CheckBluetoothPermissionUtils permissionUtils = new CheckBluetoothPermissionUtils(this);
        permissionUtils.checkPermissions((aBoolean -> {
            onPermissionsOk();
        }));
    }
}
