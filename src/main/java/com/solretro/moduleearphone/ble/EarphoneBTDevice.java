/*
 * Manages the classic Bluetooth (A2DP) link to the earphone whose classic address is saved in
 * SPEarphone. init builds one shared instance, which asks the adapter for an A2DP profile proxy;
 * the proxy arrives later through mServiceListener, and connectA2dp and the connected and bonded
 * checks in startScanA2dp do nothing until it has arrived. startScanAndConnect registers
 * BtStateReceiver and runs startScanA2dp, which tries an already connected device, then a bonded
 * one, and otherwise starts discovery. The receiver passes matching found devices and newly bonded
 * devices to connectA2dp, which bonds an unbonded device first and connects once the bond
 * broadcast reports BOND_BONDED. unRegisterReceiver and clear undo the registration, the bonds and
 * the proxy.
 */
package com.solretro.moduleearphone.ble;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.solretro.moduleearphone.utils.SPEarphone;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.modulebase.utils.L;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

public class EarphoneBTDevice {
    /**
     * A saved classic address equal to this value is taken to mean the earphone has no classic
     * link: checkIsShowPairDevice returns false for it and startScanA2dp returns at once (compared
     * case-insensitively).
     */
    public static final String DEFAULT_BT_MAC = "00:00:00:00:00:00";
    /**
     * Set only by init, so getInstance returns null until init has run, and each init call
     * replaces the earlier instance.
     */
    private static EarphoneBTDevice mInstance;
    private Context context;
    protected BluetoothAdapter mBluetoothAdapter;
    /**
     * Filled in by mServiceListener once the proxy connects and reset to null when the service
     * disconnects; while null, connectA2dp and disconnectA2dp are skipped.
     */
    private BluetoothA2dp mBluetoothA2dp;
    /**
     * Address from SPEarphone.getDeviceMac, which is separate from the classic address
     * getDeviceMacBt; used by the ACL_CONNECTED branch and by clear.
     */
    private String mDeviceMac = "";
    private final static String TAG = "EarphoneBTDevice";
    /**
     * Bound to the main looper, so runOnMainThread posts its work to the UI thread.
     */
    private Handler mThreadHandler = new Handler(Looper.getMainLooper());
    private BtStateReceiver mBtStateReceiver;
    private boolean isBtStateReceiverRegistered = false;
    /**
     * The context the receiver was registered with, kept so that unRegisterReceiver unregisters
     * through that same context.
     */
    private Context mReceiverContext;
    private final BluetoothProfile.ServiceListener mServiceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // getProfileProxy requests only A2DP, so only that proxy is stored.
            if (profile == BluetoothProfile.A2DP) {
                mBluetoothA2dp = (BluetoothA2dp) proxy;
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            mBluetoothA2dp = null;
        }
    };

    public static EarphoneBTDevice getInstance() {
        return mInstance;
    }

    /**
     * Must run before getInstance. The proxy request in the constructor is asynchronous, so
     * mBluetoothA2dp is still null when init returns.
     */
    public static EarphoneBTDevice init(FragmentActivity context) {
        mInstance = new EarphoneBTDevice(context);
        return mInstance;
    }

    private EarphoneBTDevice(FragmentActivity context) {
        this.context = context;
        mBluetoothAdapter = AILinkBleManager.getInstance().getBluetoothAdapter();
        mDeviceMac = SPEarphone.getInstance().getDeviceMac();

        getProfileProxy();
    }

    /**
     * Registers the receiver at most once: a non-null mBtStateReceiver skips registration, so
     * repeated startScanAndConnect calls don't register twice. After unRegisterReceiver clears it,
     * the next call registers again.
     */
    private void initReceiver(Context context) {
        try {
            if (mBtStateReceiver == null) {
                isBtStateReceiverRegistered = false;
                mBtStateReceiver = new BtStateReceiver();
                IntentFilter mFilter = new IntentFilter();
                mFilter.addAction(BluetoothDevice.ACTION_FOUND);
                mFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
                mFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                mFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                mFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                mFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                // Android 13 (API级别 33)是使用才标志 RECEIVER_EXPORTED
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(mBtStateReceiver, mFilter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(mBtStateReceiver, mFilter);
                }
                // Set only after registerReceiver returns. If registration throws, the flag stays
                // false while mBtStateReceiver stays non-null, so later calls neither retry nor
                // unregister.
                isBtStateReceiverRegistered = true;
                mReceiverContext = context;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when no pair address has been saved yet, the saved classic address is not
     * DEFAULT_BT_MAC, and either the A2DP proxy is not yet available or that address is among the
     * proxy's connected non-LE devices. Every other case returns false.
     */
    public boolean checkIsShowPairDevice() {
        final String btMac = SPEarphone.getInstance().getDeviceMacBt();
        if (TextUtils.isEmpty(SPEarphone.getInstance().getDeviceMacBtPair())) {
            if (DEFAULT_BT_MAC.equalsIgnoreCase(btMac)) {
                L.iw("不支持BT MAC:" + btMac);
                // Saving the default address as the pair address makes the empty check above fail
                // on later calls, so they return false straight away.
                SPEarphone.getInstance().setDeviceMacBtPair(btMac);
                // 不支持经典蓝牙
                return false;
            } else {
                L.iw("需连接的BT MAC:" + btMac);
                if (mBluetoothA2dp == null) {
                    return true;
                }
                List<BluetoothDevice> devices = mBluetoothA2dp.getConnectedDevices();
                for (BluetoothDevice device : devices) {
                    if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                        //判断是否已经连接
                        if (btMac.equalsIgnoreCase(device.getAddress().toUpperCase())) {
                            L.i("当前已连接指定的经典蓝牙,直接返回成功");
                            L.i(TAG, "BT连接成功:" + device.getAddress().toUpperCase());
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Classic address matched against ACTION_FOUND results; startScanA2dp sets it and the receiver
     * refills it from SPEarphone when it is empty.
     */
    private String mScanBtMac = "";
    /**
     * Major device class filter for ACL_CONNECTED events, stored by startScanBluetoothDevice; -1
     * accepts any class.
     */
    private int mScanDeviceType = -1;

    /**
     * Replaces the stored context, which is then used for permission checks. Does nothing when no
     * classic address is saved.
     */
    public void startScanAndConnect(Context context) {
        this.context = context;
        final String btMac = SPEarphone.getInstance().getDeviceMacBt();
        if (!TextUtils.isEmpty(btMac)) {
            initReceiver(context);
            startScanA2dp(btMac);
        }
    }

    /**
     * Asynchronous: the proxy is delivered to mServiceListener. The call is skipped while a proxy
     * is held or when there is no adapter.
     */
    private void getProfileProxy() {
        try {
            if (mBluetoothA2dp == null) {
                if (mBluetoothAdapter != null) {
                    mBluetoothAdapter.getProfileProxy(context, mServiceListener, BluetoothProfile.A2DP);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void closeProfileProxy() {
        if (mBluetoothAdapter == null) {
            return;
        }
        mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
    }

    /**
     * All three conditions must hold, so an extra call, or a call before registration, does
     * nothing. Clearing mBtStateReceiver lets initReceiver register again.
     */
    public void unRegisterReceiver() {
        try {
            if (mReceiverContext != null && mBtStateReceiver != null && isBtStateReceiverRegistered) {
                mReceiverContext.unregisterReceiver(mBtStateReceiver);
                mBtStateReceiver = null;
                isBtStateReceiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class BtStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    BluetoothDevice bond_device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (bond_device == null) {
                        return;
                    }
                    String bond_device_mac = bond_device.getAddress().toUpperCase();
                    String btMac = SPEarphone.getInstance().getDeviceMacBt();
                    // Bond changes for any device other than the saved classic one are ignored.
                    if (btMac == null || !btMac.equalsIgnoreCase(bond_device_mac)) {
                        return;
                    }

                    //绑定状态改变的广播  该广播不仅仅调用在new bondDevice(),也有可能是接收到别的设备的配对请求，导致配对状态发送改变
                    int extra_bond_state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                    if (extra_bond_state == BluetoothDevice.BOND_BONDED) {
                        L.iw("已配对:" + bond_device_mac);
                        if (bond_device_mac.equalsIgnoreCase(btMac)) {
                            // The device is now bonded, so connectA2dp goes on to the A2DP connect
                            // instead of starting another bond.
                            connectA2dp(bond_device);
                            SPEarphone.getInstance().setDeviceMacBtPair(bond_device_mac);
                        }
                    } else if (extra_bond_state == BluetoothDevice.BOND_NONE) {
                        L.i("未配对:" + bond_device_mac);
                    } else if (extra_bond_state == BluetoothDevice.BOND_BONDING) {
                        L.iw("配对中:" + bond_device_mac);
                    }
                    break;
                case BluetoothDevice.ACTION_FOUND: //查找设备
                    BluetoothDevice scanDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Devices that are LE-only are ignored; classic and dual-mode results go on to
                    // the match.
                    if (scanDevice == null || scanDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                        return;
                    }
                    // Runs on the main thread, so reads and writes of mScanBtMac happen there.
                    runOnMainThread(() -> {
                        String scanDeviceMac = scanDevice.getAddress();
                        // startScanA2dp leaves mScanBtMac as "" when discovery starts, so the
                        // first found device loads the saved address here. For example, a saved
                        // AA:BB:CC:DD:EE:FF then matches a found aa:bb:cc:dd:ee:ff, because the
                        // comparison ignores case.
                        if (TextUtils.isEmpty(mScanBtMac)) {
                            mScanBtMac = SPEarphone.getInstance().getDeviceMacBt();
                        }
                        L.i(TAG, "发现经典蓝牙的设备:" + scanDevice.getName() + " 地址:" + scanDevice.getAddress());
                        if (mScanBtMac.equalsIgnoreCase(scanDeviceMac)) {
                            L.iw("发现经典蓝牙的设备:" + scanDevice.getName() + " 地址:" + scanDevice.getAddress().toUpperCase());
                            //停止扫描
                            stopScanBluetoothDevice();
                            connectA2dp(scanDevice);
                        }
                    });
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    L.iw("已开始发现蓝牙设备");
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    L.iw("已完成发现蓝牙设备");
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    BluetoothDevice disconnectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (disconnectedDevice == null) {
                        return;
                    }
                    L.i(TAG, "连接断开:" + disconnectedDevice.getAddress().toUpperCase() + "  设备类型:" + disconnectedDevice.getType());
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    BluetoothDevice connectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (connectedDevice == null) {
                        return;
                    }
                    BluetoothClass btClass = connectedDevice.getBluetoothClass();
                    // Stops discovery when a device of the filtered major class, or of any class
                    // when the filter is -1, connects with an address other than mDeviceMac.
                    // Nothing happens when mDeviceMac is empty.
                    if (mScanDeviceType == -1 || (btClass != null && btClass.getMajorDeviceClass() == mScanDeviceType)) {
                        if (!TextUtils.isEmpty(mDeviceMac)
                                && !connectedDevice.getAddress().equalsIgnoreCase(mDeviceMac)) {
                            //停止扫描
                            stopScanBluetoothDevice();
                        }
                    }
                    break;
                default:
                    L.i("未匹配的指令:" + action);
            }
        }

    }

    /**
     * 直接根据Mac地址连接蓝牙a2dp连接
     *
     * @param addr 蓝牙a2dp的Mac地址
     */
    public void connectA2dp(String addr) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address. Only devices
        // reported as DEVICE_TYPE_CLASSIC go on; dual-mode and unknown types are ignored here.
        final BluetoothDevice reconnectDevice = mBluetoothAdapter.getRemoteDevice(addr);
        if (reconnectDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
            connectA2dp(reconnectDevice);
        }
    }

    /**
     * Needs both the proxy and a device, otherwise it does nothing. An unbonded device is only
     * bonded here; the connect follows from the BOND_BONDED broadcast in BtStateReceiver.
     */
    public void connectA2dp(BluetoothDevice device) {
        if (mBluetoothA2dp != null && device != null) {
            try {
                stopScanBluetoothDevice();
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    createBond(device);
                    return;
                }
                // connect is looked up by reflection on BluetoothA2dp; any failure is only
                // printed.
                Method method = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
                method.invoke(mBluetoothA2dp, device);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Disconnect A2DP profile of the Bluetooth device
     *
     * @param device
     */
    public void disconnectA2dp(BluetoothDevice device) {
        if (mBluetoothA2dp != null && device != null) {
            try {
                // Same reflective pattern as connectA2dp; it is a no-op while the proxy is null.
                Method method = BluetoothA2dp.class.getMethod("disconnect", BluetoothDevice.class);
                method.invoke(mBluetoothA2dp, device);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Start the bonding (AKA pairing) process with the remote device.
     */
    public boolean createBond(BluetoothDevice device) {
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            L.iw("未配对,请求配对" + device.getAddress());
            // 配对过程
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                    return createBond(device, BluetoothDevice.TRANSPORT_LE);
                } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                    return createBond(device, BluetoothDevice.TRANSPORT_BREDR);
                }
            }
            // 经典蓝牙配对
            return device.createBond();
        } else {
            L.iw("已经配对过了:" + device.getAddress());
            String mac = device.getAddress();
            if (mac.equalsIgnoreCase(SPEarphone.getInstance().getDeviceMacBt())){
                SPEarphone.getInstance().setDeviceMacBtPair(mac);
            }
            return true;

        }

    }

    /**
     * Automatically confirmation pairing
     *
     * @param device
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    public void setPairingConfirmation(BluetoothDevice device) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Exceptions from the reflective lookup or invoke are passed on to the caller.
        Method setPairingConfirmation = BluetoothDevice.class.getMethod("setPairingConfirmation", boolean.class);
        setPairingConfirmation.invoke(device, true);
    }


    /**
     * 开始扫描附近的蓝牙设备
     */
    public void startScanA2dp(String btMac) {
        L.i(TAG, "搜索A2dp蓝牙设备:" + btMac);
        if (DEFAULT_BT_MAC.equalsIgnoreCase(btMac)) {
            L.i(TAG, "搜索A2dp蓝牙设备:无效mac地址");
            return;
        }
        if (!CheckBluetoothPermissionUtils.checkPermissionIsOk(context)) {
            L.e(TAG, "没有蓝牙权限");
            return;
        }
        if (!TextUtils.isEmpty(btMac)) {
            // Without the proxy neither list can be checked, so the whole attempt ends here
            // instead of scanning.
            if (mBluetoothA2dp == null) {
                L.e("mBluetoothA2dp=null");
                return;
            }
            List<BluetoothDevice> devices = mBluetoothA2dp.getConnectedDevices();
            for (BluetoothDevice device : devices) {
                if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                    //判断是否已经连接
                    if (btMac.equalsIgnoreCase(device.getAddress().toUpperCase())) {
                        L.i("当前已连接指定的经典蓝牙,直接返回成功");
                        stopScanBluetoothDevice();
                        L.i(TAG, "BT连接成功:" + device.getAddress().toUpperCase());
                        return;
                    }
                }
            }
            //获取已配对的蓝牙设备
            Set<BluetoothDevice> mBondDevices = mBluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : mBondDevices) {
                if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                    //判断是否为指定设备
                    if (btMac.equalsIgnoreCase(device.getAddress().toUpperCase())) {
                        L.i("当前已配对指定的经典蓝牙,直接去连接");
                        stopScanBluetoothDevice();
                        L.i(TAG, "BT已配对,直接去连接:" + device.getAddress().toUpperCase());
                        connectA2dp(device);
                        return;
                    }
                }
            }
        }


        L.i("开始搜索经典蓝牙设备");
        // Limits ACL_CONNECTED handling to audio/video devices while this scan runs.
        if (!startScanBluetoothDevice(BluetoothClass.Device.Major.AUDIO_VIDEO)) {
            L.e("搜索经典蓝牙设备失败");
            // The address is kept when discovery did not start and cleared to "" when it did. In
            // the second case the ACTION_FOUND branch reloads it from SPEarphone.
            mScanBtMac = btMac;
        } else {
            mScanBtMac = "";
        }
    }

    /**
     * 是否开始扫描
     *
     * @param mScanDeviceType 设备主类型，-1获取所有
     */
    private boolean startScanBluetoothDevice(int mScanDeviceType) {

        if (!mBluetoothAdapter.isEnabled()) {
            L.e(TAG, "蓝牙未开启.");
            return false;
        }
        this.mScanDeviceType = mScanDeviceType;
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isDiscovering()) {
                boolean start = mBluetoothAdapter.startDiscovery();
                L.iw(TAG, "开始搜索经典蓝牙:" + start);
                return start;
            }
        }
        return false;
    }

    private void stopScanBluetoothDevice() {
        // Without Bluetooth permission, discovery is left running.
        if (!CheckBluetoothPermissionUtils.checkPermissionIsOk(context)) {
            L.i(TAG, "没有蓝牙权限");
            return;
        }
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            L.i("停止搜索经典蓝牙设备");
            mBluetoothAdapter.cancelDiscovery();
        }

    }

    /**
     * Calls createBond(int) by reflection with the given transport. Returns false for a null
     * device, a non-Boolean result or a reflection failure.
     */
    public boolean createBond(BluetoothDevice btDevice, int transport) {
        if (btDevice == null) return false;

        try {
            Method createBond = BluetoothDevice.class.getMethod("createBond", int.class);
            createBond.setAccessible(true);
            Object result = createBond.invoke(btDevice, transport);
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Remove the bond (pairing) with the remote device.
     *
     * @param btDevice
     */
    public synchronized void removeBond(BluetoothDevice btDevice) {
        if (btDevice == null) return;
        stopScanBluetoothDevice();
        disconnectA2dp(btDevice);
        new Thread(() -> {
            try {
                final Method removeBond = BluetoothDevice.class.getMethod("removeBond");
                SystemClock.sleep(2000);
                final Boolean returnValue = (Boolean) removeBond.invoke(btDevice);
                L.iw("解除配对:" + btDevice.getAddress().toUpperCase() + " status:" + returnValue);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Runs inline when already on the main looper, so no extra post delays the scan match in that
     * case.
     */
    private void runOnMainThread(Runnable run) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mThreadHandler.post(run);
        }
    }

    /**
     * Removes bonds whose address matches mDeviceMac or mScanBtMac, closes the proxy and nulls the
     * adapter, proxy and addresses. After this, methods on this instance that use
     * mBluetoothAdapter throw NullPointerException, so init must run again.
     */
    public void clear() {
        Set<BluetoothDevice> mBondDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice bluetoothDevice : mBondDevices) {
            if (bluetoothDevice.getAddress().equalsIgnoreCase(mDeviceMac) ||
                    bluetoothDevice.getAddress().equalsIgnoreCase(mScanBtMac)) {
                // Each removal finishes on its own thread about 2 s after clear returns, holding
                // its own device reference.
                removeBond(bluetoothDevice);
            }
        }
        closeProfileProxy();
        mBluetoothAdapter = null;
        mBluetoothA2dp = null;
        mDeviceMac = null;
        mScanBtMac = null;
        mScanDeviceType = -1;
    }
}
