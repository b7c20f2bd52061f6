/*
 * Screen for adding devices. It lists BLE devices found by a live scan in a pager of two per page,
 * below a grid of device types that can be added by hand. initView binds views and registers the
 * BLE callbacks. initData builds the grouped manual grid and loads already-known devices into
 * mSet, then checks Bluetooth permission; that check starts a timed scan and the animated scanning
 * dots. Adverts pass onFilter, then onScanning dedupes them by MAC and builds a ScanDevicesBean,
 * and addAutoDevice pages it and fetches custom icons and names. Scan timeouts and errors post a
 * rescan that empties both lists, and tapping a found device either opens the known device, shows
 * a warning, or launches the bind screen from BindDeviceWayUtil.
 */
package com.normevik.elink.activity.device;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.bumptech.glide.Glide;
import com.solretro.modulepermission.OpenBleExtensionsKt;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.moduleview.WaterWaveView;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.elink.AppConfig;
import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.BleAppBaseActivity;
import com.normevik.elink.activity.device.adapter.AddDeviceManualStyleTwoAdapter;
import com.normevik.elink.activity.device.adapter.AutoAddDeviceAdapter;
import com.normevik.elink.activity.device.adapter.ExtensionsKt;
import com.normevik.elink.activity.device.bean.AddDeviceTitleBean;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.elink.activity.main.ScanCodeDeviceActivity;
import com.normevik.elink.bean.AddDeviceType;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.utils.MacAreaUtils;
import com.normevik.greendaolib.bean.CustomizeInfo;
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

/**
 * 添加设备新样式
 */
public class AddDeviceStyleTwoActivity extends BleAppBaseActivity implements OnScanFilterListener, OnCallbackBle {
    private static final String TAG = AddDeviceStyleTwoActivity.class.getSimpleName();
    /**
     * Handler message that moves the dot animation one step; it reposts itself every
     * MSG_SCAN_DELAY_MILLS while Bluetooth is on.
     */
    private static final int MSG_WHAT_SCAN = 1;
    /**
     * Handler message that clears every found device and starts a new scan; queued after a scan
     * timeout or a scan error.
     */
    private static final int MSG_WHAT_RESCAN = 2;
    /**
     * Used both as the dot animation tick and as the pause between a scan timeout and the rescan.
     */
    private static final long MSG_SCAN_DELAY_MILLS = 500;
    /**
     * Scan length in milliseconds, passed to every scanLeDevice call here.
     */
    private static final long MSG_SCAN_TIMEOUT = 30000;
    private ImageView img_scan_add_device;
    private TextView tv_add_device_auto_size, tv_manual;
    private TextView tv_add_device_scan_sub_title;
    private ImageView iv_back;
    private RecyclerView rv_manual;
    private List<AddDeviceType> mManualList;
    private AddDeviceManualStyleTwoAdapter mManualAdapter;
    private ConstraintLayout clManualTop;
    private ConstraintLayout clAuto;
    private NestedScrollView nestedScrollView;
    private ConstraintLayout clMmanual;
    private ConstraintLayout clBleClose;
    private ConstraintLayout clNoDevice;
    private TextView tvAddDeviceBleClose;
    private WaterWaveView wwv_add_device_no_device;
    private ViewPager2 vpAuto;
    private LinearLayout ll_auto_indicator;
    /**
     * 自动搜索列表
     */
    private final List<ScanDevicesBean> mAutoList = new ArrayList<>();
    /**
     * The same devices as mAutoList, split into pages of at most two, with one inner list per
     * pager page; rescan clears both lists together so they stay in step.
     */
    private final List<List<ScanDevicesBean>> mAutoAdapterList = new ArrayList<>();
    private AutoAddDeviceAdapter mAutoAdapter;
    /**
     * Number of dots after the scanning subtitle, kept between 1 and 3.
     */
    private int dotCount = 1;
    /**
     * Pager page last selected, used to highlight the indicator dot.
     */
    private int currentPage = 0;

    private DeviceGroupUtils mDeviceGroupUtils;
    /**
     * Devices the user already has: shared devices plus the selected home's devices, filled in
     * initData and used for every "already added" check.
     */
    private Set<Device> mSet;
    /**
     * Set to false when leaving for an already-added device, so onDestroy leaves the scan started
     * just before running.
     */
    private boolean needStopScan = true;
    private AddDeviceReceiver mReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
        AILinkBleManager.getInstance().removeOnCallbackBle(this);
        if (needStopScan) {
            AILinkBleManager.getInstance().stopScan();
        }
        if (wwv_add_device_no_device != null) {
            wwv_add_device_no_device.stop();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_style_two;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(v -> finish());
        img_scan_add_device.setOnClickListener(v -> startActivity(new Intent(mContext, ScanCodeDeviceActivity.class)));
        mAutoAdapter.setOnScanDeviceBeanClickListener((position, scanDevice) -> {
            onAutoDeviceClick(scanDevice);
        });
        mManualAdapter.setOnSelectListener(position -> {
            // The grid position indexes mManualList directly; that list holds the title rows too,
            // so positions line up with what the grid shows.
            AddDeviceType addDeviceType = mManualList.get(position);
            AppStart.startAddModuleActivity(mContext, addDeviceType.getType());
        });
    }

    /**
     * Checks run in order and the first match wins: a device already in mSet opens its page, a
     * single-binding type already owned shows the unbind tip, a device whose advert flags it as
     * bound shows the bound tip; otherwise the bind flow starts. A known device therefore opens
     * even if its advert byte says bound.
     */
    private void onAutoDeviceClick(ScanDevicesBean bean) {
        int deviceCid = bean.getType();
        /*判断重复添加*/
        Device device = isPresenceCurrentFamily(bean.getMac(), deviceCid, bean.getVid(), bean.getPid());
        if (device != null) {
            AppStart.startModuleActivity(mContext, device, false);
            // A fresh scan is started and this screen detaches from the callbacks; with
            // needStopScan false, the onDestroy that follows finish leaves this scan running.
            BleScanUtil.scanLeDevice(AILinkBleManager.getInstance(), MSG_SCAN_TIMEOUT);
            AILinkBleManager.getInstance().removeOnCallbackBle(this);
            needStopScan = false;
            finish();
            return;
        }

        //单绑设备添加前先判断是否已添加到公有库
        Device myDevice = getMyDevice(deviceCid);
        // getMyDevice matches on type only, so any owned device of the same type blocks adding
        // another one when that type is in the single-binding set.
        if (myDevice != null && AppConfig.INSTANCE.getGetSingleBindingCid().contains(deviceCid)) {
            //单独绑定的设备添加前判断
            showTipDialog(myDevice);
            return;
        }
        //判断是否已经绑定
        byte[] manufacturerData = bean.getManufacturerData();
        // Needs at least 15 bytes so index 14 exists; null or shorter data skips this check.
        if (null != manufacturerData && manufacturerData.length >= 15 && manufacturerData[14] == 1) {
            //已绑定
            showTipWatchBindDialog();
            return;
        }
        String BingIconUrl = bean.getBigIconUrl();
        String IconUrl = bean.getIconUrl();
        String deviceName = bean.getDeviceName();
        // The scan is restarted before the bind intent is built, so it also runs when no intent
        // comes back.
        BleScanUtil.scanLeDevice(AILinkBleManager.getInstance(), MSG_SCAN_TIMEOUT);
        Intent intent = BindDeviceWayUtil.getConnectWay(true, mContext, bean);
        // No connect screen for this device: nothing is started and the scan keeps going.
        if (intent == null) {
            return;
        }
        // The receiving screen reads these extras by these exact keys, including "BingIconUrl".
        intent.putExtra("deviceCid", deviceCid);
        intent.putExtra("BingIconUrl", BingIconUrl);
        intent.putExtra("IconUrl", IconUrl);
        intent.putExtra("deviceMac", bean.getMac());
        intent.putExtra("devicePid", bean.getPid());
        intent.putExtra("deviceVid", bean.getVid());
        intent.putExtra("device_name", deviceName);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        tv_manual.setText(mContext.getString(R.string.add_device_manually));
        // Registered weakly with AddDeviceManageUtil; showTipDialog later calls its exitActivity
        // before jumping to a device page.
        AddDeviceManageUtil.getInstance().addActivity(new WeakReference<>(this));
        mDeviceGroupUtils = new DeviceGroupUtils();
        mReceiver = new AddDeviceReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("add_device_broadcast");
        // Local broadcast that lets another screen close this one once a device has been added.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, mIntentFilter);
        //vp
        mAutoAdapter = new AutoAddDeviceAdapter(mAutoAdapterList);
        vpAuto.setAdapter(mAutoAdapter);
        // Each page swipe refreshes the indicator dots.
        vpAuto.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                onAutoListPageChange();
            }
        });
        //rv
        mManualList = new ArrayList<>();
        mManualAdapter = new AddDeviceManualStyleTwoAdapter(mContext, mManualList);

        List<AddDeviceType> groupAllList = new ArrayList<>();
        // Three columns, where title rows (itemType 1) span all three and device items take one.
        // For [title, A, B, C, D] the rows are title, then A B C, then D. The lookup reads
        // groupAllList, which holds the same items as mManualList after addAll, and returns 1
        // while it is empty.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (groupAllList.isEmpty()) {
                    return 1;
                }
                AddDeviceType bean = groupAllList.get(position);
                //标题
                return bean.getItemType() == 1 ? 3 : 1;
            }
        });

        rv_manual.setLayoutManager(gridLayoutManager);
        rv_manual.setAdapter(mManualAdapter);
        /*获取分组设备*/
        List<AddDeviceType> groupList = mDeviceGroupUtils.getDeviceGroup(mContext, 0);

        /*获取分组标题*/
        List<AddDeviceTitleBean> groupTabList = mDeviceGroupUtils.getDeviceGroupTab(mContext);
        // A title row is inserted each time groupId differs from the previous item, so groupList
        // is expected to come grouped. Groups 1,1,2 give [T1, a, b, T2, c]. A group with no
        // matching tab gets no title, and a group seen again after another one gets a second
        // title.
        if (groupList != null && groupList.size() > 0) {
            int group = -1;
            for (int i = 0; i < groupList.size(); i++) {
                AddDeviceType bean = groupList.get(i);

                if (bean.getGroupId() != group) {
                    for (int j = 0; j < groupTabList.size(); j++) {
                        AddDeviceTitleBean groupTabBean = groupTabList.get(j);
                        if (bean.getGroupId() == groupTabBean.getType()) {
                            groupAllList.add(new AddDeviceType(groupTabBean.getTitle(), 1));
                            break;
                        }
                    }
                    group = bean.getGroupId();
                }
                groupAllList.add(bean);
            }

            mManualList.addAll(groupAllList);
            mManualAdapter.notifyDataSetChanged();
        }
        // Reused and cleared if initData runs again, so stale devices from an earlier home do not
        // stay.
        if (mSet == null) {
            mSet = new ArraySet<>();
        } else {
            mSet.clear();
        }
        // Shared devices go in first, then the selected home's devices; the set drops entries that
        // compare equal.
        long homeId = SP.getInstance().getSelectedHomeId();
        List<Device> list = DBHelper.getInstance().findShareDeviceList();
        if (list != null) {
            mSet.addAll(list);
        }
        list = DBHelper.getInstance().findFamilyDeviceListSQL(homeId);
        if (list != null) {
            mSet.addAll(list);
        }
        // Runs last, so mSet is filled before any scan result is checked against it.
        requestPermission();
    }

    /**
     * 获取单绑设备
     *
     * @param deviceCid deviceCid
     */
    private Device getMyDevice(int deviceCid) {
        for (Device device : mSet) {
            if (device.getType() == deviceCid) {
                return device;
            }
        }
        return null;
    }


    @Override
    protected void initView() {
        tv_manual = findViewById(R.id.tv_manual);
        tv_add_device_auto_size = findViewById(R.id.tv_add_device_auto_size);
        tv_add_device_scan_sub_title = findViewById(R.id.tv_add_device_scan_sub_title);
        iv_back = findViewById(R.id.iv_back);
        img_scan_add_device = findViewById(R.id.img_scan_add_device);
        vpAuto = findViewById(R.id.vp_auto);
        rv_manual = findViewById(R.id.rv_manual);
        clManualTop = findViewById(R.id.cl_manual_top);
        clAuto = findViewById(R.id.cons_auto);
        clBleClose = findViewById(R.id.cl_add_device_ble_close);
        clNoDevice = findViewById(R.id.cl_add_device_no_device);
        clMmanual = findViewById(R.id.cons_manual);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        ScreenUtil.changeBar(getWindow(), ContextCompat.getColor(mContext, R.color.colorElinkBgGray));
        // The scroll listener needs API 23. It shows the pinned manual header once the scroll
        // passes the top of the manual section and swaps the auto card background to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                int visibility = scrollY > clMmanual.getTop() ? View.VISIBLE : View.GONE;
                clManualTop.setVisibility(visibility);
                if (visibility == View.VISIBLE) {
                    clAuto.setBackgroundResource(R.drawable.bg_item_auto_scan_device);
                } else {
                    clAuto.setBackgroundResource(R.drawable.bg_item_auto_scan_device_top);
                }
            });
        }
        // Tapping the auto section scrolls the page back to the top.
        clAuto.setOnClickListener(view -> {
            nestedScrollView.stopNestedScroll();
            nestedScrollView.fullScroll(View.FOCUS_UP);
        });


        // Ripple shown on the no-device panel; it runs from here until onDestroy stops it.
        wwv_add_device_no_device = findViewById(R.id.wwv_add_device_no_device);
        wwv_add_device_no_device.setColor(ContextCompat.getColor(mContext, R.color.colorMain));
        wwv_add_device_no_device.setStyle(Paint.Style.FILL);
        wwv_add_device_no_device.setMaxRadius(30f);
        wwv_add_device_no_device.setInitialRadius(10f);
        wwv_add_device_no_device.setSpeed(1000);
        wwv_add_device_no_device.setDuration(3000);
        wwv_add_device_no_device.start();
        ll_auto_indicator = findViewById(R.id.ll_auto_indicator);


        findViewById(R.id.tv_add_device_ble_close_open).setOnClickListener(view -> showOpenBleDialog());
        tvAddDeviceBleClose = findViewById(R.id.tv_add_device_ble_close);
        tvAddDeviceBleClose.setOnClickListener(view -> showOpenBleDialog());
        // Shows one dot, attaches the BLE callback, then sets the panels for an empty list and the
        // current Bluetooth state.
        setDotCount();
        AILinkBleManager.getInstance().setOnCallbackBle(this);
        onAutoListChanged();
        onBleClosed(isBleClosed());
    }

    /**
     * 蓝牙开关状态改变
     */
    private void onBleClosed(boolean isClosed) {
        boolean isEmpty = isAutoListEmpty();

        //蓝牙关，顶部
        clBleClose.setVisibility(isClosed && isEmpty ? View.VISIBLE : View.GONE);
        //底部
        tvAddDeviceBleClose.setVisibility(isClosed && !isEmpty ? View.VISIBLE : View.GONE);
        //没设备
        clNoDevice.setVisibility(!isClosed && isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_SCAN:
                // With Bluetooth off the loop ends without reposting; bleOpen starts it again
                // through onPermissionsOk and doOnStartScan.
                if (isBleClosed()) {
                    return;
                }
                // 点数在 1~3 之间循环
                dotCount = dotCount % 3 + 1;
                setDotCount();
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_SCAN, MSG_SCAN_DELAY_MILLS);
                break;
            case MSG_WHAT_RESCAN:
                // Both lists and the adapter are emptied before the new scan, so only devices
                // heard again come back; the indicator is reset to the empty page count.
                mAutoList.clear();
                mAutoAdapterList.clear();
                mAutoAdapter.notifyDataSetChanged();
                onAutoListChanged();
                onAutoListPageChange();
                BleScanUtil.scanLeDevice(AILinkBleManager.getInstance(), MSG_SCAN_TIMEOUT);
                break;

        }
    }

    private void setDotCount() {
        // A char array of dotCount '\0' characters becomes a string, and each '\0' is replaced by
        // '.'; dotCount 2 gives "..".
        String subTitle = getString(R.string.add_device_auto_scan) + new String(new char[dotCount]).replace("\0", ".");
        tv_add_device_scan_sub_title.setText(subTitle);
    }

    private boolean isBleClosed() {
        // With no adapter this returns false, so a device without Bluetooth gets the no-device
        // panel instead of the Bluetooth-off banner.
        BluetoothAdapter bt = AILinkBleManager.getInstance().getBluetoothAdapter();
        if (bt == null) {
            return false;
        }
        return !bt.isEnabled();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onScanning(BleValueBean scanResultDevBean) {
        String mDeviceMac;
        if (scanResultDevBean == null) {
            return;
        }
        L.i(TAG, "扫描到设备:" + scanResultDevBean.getName() + " mac:" + scanResultDevBean.getMac() + "  mac:" + scanResultDevBean.getAddress());
        int deviceCid = scanResultDevBean.getCid();
        boolean isBroadcastModule = scanResultDevBean.isBroadcastModule();
        // Broadcast modules are moved into a separate cid range by adding 65535. onFilter applies
        // the same shift, and the shifted value is stored as the bean type and used for all
        // lookups.
        if (isBroadcastModule) {
            deviceCid = scanResultDevBean.getCid() + 65535;
        }
        int vid = scanResultDevBean.getVid();
        int pid = scanResultDevBean.getPid();

        mDeviceMac = scanResultDevBean.getMac();

        // For this cid only, after the MacAreaUtils check, the MAC comes from manufacturer data
        // bytes 9 to 14. byte2HexStr output such as "0A 1B 2C 3D 4E 5F" becomes
        // "0A:1B:2C:3D:4E:5F".
        if (deviceCid == 65543) {
            if (!MacAreaUtils.isOkOkDevice(scanResultDevBean)) {
                return;
            }
            // 真实 mac 位于厂商数据中
            byte[] bytes = new byte[6];
            System.arraycopy(scanResultDevBean.getManufacturerData(), 9, bytes, 0, bytes.length);
            mDeviceMac = BleStrUtils.byte2HexStr(bytes).trim();
            mDeviceMac = mDeviceMac.replace(" ", ":").toUpperCase();
        }
        // 去重
        for (ScanDevicesBean device : mAutoList) {
            if (TextUtils.equals(device.getMac(), mDeviceMac)) {
                device.setManufacturerData(scanResultDevBean.getManufacturerData());
                return;
            }
        }
        boolean isAdd = isPresenceCurrentFamily(mDeviceMac, deviceCid, vid, pid) != null;
        ScanDevicesBean scanDevice = new ScanDevicesBean();
        String deviceBindName;
        // Either the name from the advert or the local bind name for this cid, depending on app
        // config.
        if (AppConfig.INSTANCE.getSHOW_BROADCAST_DEVICE_NAME()) {
            deviceBindName = scanResultDevBean.getName();
        } else {
            deviceBindName = DeviceTypeUtils.getDeviceBindName(mContext, deviceCid);
        }
        scanDevice.setDeviceName(deviceBindName);
        scanDevice.setMac(mDeviceMac);
        scanDevice.setManufacturerData(scanResultDevBean.getManufacturerData());
        scanDevice.setType(deviceCid);
        scanDevice.setVid(vid);
        scanDevice.setPid(pid);
        scanDevice.setBleDB(scanResultDevBean.getRssi());
        scanDevice.setAdd(isAdd);
        // Takes the text after the first newline of the bind name and strips the parentheses, so
        // "Scale\n(BLE)" gives "BLE"; with no newline or an empty name it is "".
        String connectType = TextUtils.isEmpty(deviceBindName)|| !deviceBindName.contains("\n") ? "" : deviceBindName.split("\n")[1].replace("(", "").replace(")", "");
        scanDevice.setConnectType(connectType);
        // Goes into the flat list first, so the count badge and empty checks include it; then it
        // is placed on a page.
        mAutoList.add(scanDevice);
        addAutoDevice(scanDevice);
    }

    /**
     * Skips a MAC that is already on a page, otherwise fills the first page holding fewer than two
     * items, or adds a new page. With pages [[A,B],[C]], adding D gives [[A,B],[C,D]] and notifies
     * page 1; adding E after that inserts page 2.
     */
    private void addAutoDevice(ScanDevicesBean scanDevice) {
        for (List<ScanDevicesBean> scanDevicesBeanList : mAutoAdapterList) {
            for (ScanDevicesBean devicesBean : scanDevicesBeanList) {
                if (TextUtils.equals(devicesBean.getMac(), scanDevice.getMac())) {
                    return;
                }
            }
        }
        if (!mAutoAdapterList.isEmpty()) {
            int index = -1;
            for (int i = 0; i < mAutoAdapterList.size(); i++) {
                List<ScanDevicesBean> scanDevicesBeanList = mAutoAdapterList.get(i);
                if (scanDevicesBeanList.size() < 2) {
                    index = i;
                    scanDevicesBeanList.add(scanDevice);
                    break;
                }
            }
            if (index == -1) {
                List<ScanDevicesBean> scanDevicesBeanList = new ArrayList<>();
                scanDevicesBeanList.add(scanDevice);
                mAutoAdapterList.add(scanDevicesBeanList);
                mAutoAdapter.notifyItemInserted(mAutoAdapterList.size() - 1);
            } else {
                mAutoAdapter.notifyItemChanged(index);
            }
        } else {
            List<ScanDevicesBean> scanDevicesBeanList = new ArrayList<>();
            scanDevicesBeanList.add(scanDevice);
            mAutoAdapterList.add(scanDevicesBeanList);
            mAutoAdapter.notifyItemInserted(mAutoAdapterList.size() - 1);
        }
        // Runs only when advert names are hidden. It asks CustomizeInfoUtils for the icon and name
        // for this cid, vid and pid. The callback finds the bean by MAC in the pages as they are
        // when it returns, so after a rescan that MAC may be gone and nothing changes.
        if (!AppConfig.INSTANCE.getSHOW_BROADCAST_DEVICE_NAME()) {
            //未显示广播名
            long clientUserId = SP.getInstance().getAppUserId();
            String accessToken = SP.getInstance().getToken();
            CustomizeInfoUtils.getInstance(this).getCustomizeInfo(clientUserId, accessToken, scanDevice.getType(), scanDevice.getVid(), scanDevice.getPid(),
                    true, new CustomizeInfoUtils.onCustomizeInfoListener() {
                        @Override
                        public void onSuccess(CustomizeInfo customizeInfo) {
                            try {
                                for (int ii = 0; ii < mAutoAdapterList.size(); ii++) {
                                    List<ScanDevicesBean> scanDevicesBeanList = mAutoAdapterList.get(ii);
                                    for (ScanDevicesBean bean : scanDevicesBeanList) {
                                        if (TextUtils.equals(bean.getMac(), scanDevice.getMac())) {
                                            bean.setIconUrl(customizeInfo.getIcon());
                                            bean.setBigIconUrl(customizeInfo.getBindIcon());
                                            // Preloads the large icon so the bind screen, which
                                            // gets this URL as an extra, can show it from Glide's
                                            // cache.
                                            Glide.with(mContext).load(bean.getBigIconUrl()).preload();
                                            String bindName = CustomizeInfoUtils.getInstance(mContext).getDeviceBindNameByClient(customizeInfo.getCid(),
                                                    customizeInfo.getName());
                                            // An empty custom name keeps the local bind name.
                                            if (!TextUtils.isEmpty(bindName)) {
                                                bean.setDeviceName(bindName);
                                            }
                                            // Only the page holding the device is redrawn, and
                                            // break stops the search in that page.
                                            mAutoAdapter.notifyItemChanged(ii);
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while updating the pages is printed and the list
                                // stays as it was.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
        }
        // Each added device refreshes the empty panels, the count badge and the indicator.
        onAutoListChanged();
        onAutoListPageChange();
    }

    private void onAutoListPageChange() {
        // One indicator dot per page, with currentPage highlighted.
        ExtensionsKt.setAutoScanDevicePage(ll_auto_indicator, mAutoAdapterList.size(), currentPage);
    }

    private void onAutoListChanged() {
        boolean isEmpty = isAutoListEmpty();
        // The no-device panel shows only when Bluetooth is not off and nothing has been found.
        clNoDevice.setVisibility(isBleClosed() || !isEmpty ? View.GONE : View.VISIBLE);
        vpAuto.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        tv_add_device_auto_size.setText(String.valueOf(mAutoList.size()));
        // The count is shown only from three devices up, that is, once there is more than one
        // page.
        tv_add_device_auto_size.setVisibility(mAutoList.size() < 3 ? View.GONE : View.VISIBLE);
    }

    private boolean isAutoListEmpty() {
        return mAutoList.isEmpty();
    }


    @Override
    public void onScanErr(int scanState, long delayRestartTime) {
        MyToast.makeText(mContext, R.string.network_error_request_more_frequently, 1);
        mHandler.removeMessages(MSG_WHAT_RESCAN);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_RESCAN, delayRestartTime);
    }

    @Override
    public boolean onFilter(BleValueBean bleValueBean) {
        int cid = bleValueBean.getCid();
        boolean isBroadcastModule = bleValueBean.isBroadcastModule();
        if (isBroadcastModule) {
            cid = 65535 + bleValueBean.getCid();
        }
        return mDeviceGroupUtils.isShowScanDevice(cid);
    }

    @Override
    public void onScanTimeOut() {
        mHandler.removeMessages(MSG_WHAT_RESCAN);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_RESCAN, MSG_SCAN_DELAY_MILLS);
    }

    @Override
    public void bleOpen() {
        onBleClosed(false);
        onPermissionsOk();
    }

    @Override
    public void bleClose() {
        onBleClosed(true);
        mHandler.removeMessages(MSG_WHAT_SCAN);
        mHandler.removeMessages(MSG_WHAT_RESCAN);
    }

    private void showOpenBleDialog() {
        HintDataDialogFragment.newInstance().setTitle(null).setContent(mContext.getString(com.solretro.modulewatch.R.string.bluetooth_off_tips_txt), true)
                .setCancel(mContext.getString(com.solretro.modulewatch.R.string.cancel_bt), ContextCompat.getColor(mContext, R.color.lightGrayTextColor))
                .setOk(mContext.getString(com.solretro.modulewatch.R.string.turn_on_bt_txt), ContextCompat.getColor(mContext, R.color.public_white))
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View v) {
                        // 100 is the request code handed to openBle.
                        OpenBleExtensionsKt.openBle(AddDeviceStyleTwoActivity.this, 100);
                    }
                }).show(getSupportFragmentManager());
    }

    @Override
    protected void onPermissionsOk() {
        AILinkBleManager.getInstance().setOnScanFilterListener(this);
        BleScanUtil.scanLeDevice(AILinkBleManager.getInstance(), MSG_SCAN_TIMEOUT);

        doOnStartScan();
    }

    private void doOnStartScan() {
        // Removing the pending tick first keeps a single dot loop even when this is called
        // repeatedly.
        mHandler.removeMessages(MSG_WHAT_SCAN);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_SCAN, MSG_SCAN_DELAY_MILLS);
    }

    private void requestPermission() {
        initPermissions();
    }

    @Override
    protected void initPermissions() {
        // The callback does not look at its result argument before starting the scan.
        new CheckBluetoothPermissionUtils(this).checkPermissions(result -> onPermissionsOk());
    }

    /**
     * 判断是否已经添加
     *
     * @param mac 设备mac
     * @param cid CID
     * @param vid VID
     * @param pid PID
     */
    private Device isPresenceCurrentFamily(String mac, int cid, int vid, int pid) {
        if (mSet == null || mSet.isEmpty()) {
            return null;
        }
        for (Device set : mSet) {
            if (set.getMac() != null && set.getMac().equalsIgnoreCase(mac) && set.getType() == cid && set.getVid() == vid && set.getPid() == pid) {
                return set;
            }
        }
        return null;
    }

    /**
     * 提示单独绑定的设备此设备已添加，请前往解绑
     */
    private void showTipDialog(Device device) {

        HintDataDialogFragment.newInstance().setTitle(getString(R.string.warm_reminder_title))
                .setContent(getString(R.string.bound_watch_to_unbind), true)
                .setCancel(getString(R.string.cancel_bt), 0)
                .setOk(getString(R.string.go_unbind_third_party_bt), 0).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View v) {
                        AddDeviceManageUtil.getInstance().exitActivity();
                        AppStart.startModuleActivity(mContext, device, false);
                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * 设备已绑定其它客户端，请先解绑
     */
    private void showTipWatchBindDialog() {
        HintDataDialogFragment.newInstance().setTitle(getString(R.string.warm_reminder_title))
                .setContent(getString(R.string.device_has_been_bound), true)
                .setCancel(getString(R.string.cancel_bt), 0)
                .setOk(getString(R.string.ok_bt), 0).show(getSupportFragmentManager());
    }

    /**
     * Finishes the screen when an "add_device_broadcast" arrives with status true; a false or
     * missing status is ignored.
     */
    public class AddDeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "add_device_broadcast")) {
                boolean status = intent.getBooleanExtra("add_device_broadcast_status", false);
                if (status) {
                    myFinish();
                }
            }
        }
    }

}
