/*
 * Process-wide singleton that picks one DeviceInterface implementation in init from the connected
 * device's type and forwards unit, mode, infant-weight, listener and notification calls to it.
 * Each forwarding method does nothing until init has chosen a device, and calls whatever that
 * device's getInstance() returns. onDestroy clears the chosen device, so init must run again
 * before forwarding resumes. It also keeps an infant-mode flag of its own.
 */
package com.solretro.modulebleweightscale.ble;

import com.solretro.modulebleweightscale.ble.broadcast.BroadcastWeightScaleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;

public class DeviceManage {
    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance() call, under
     * class-initialisation locking.
     */
    private static class SingleHolder {
        private static DeviceManage INSTANCE = new DeviceManage();
    }

    public static DeviceManage getInstance() {
        return SingleHolder.INSTANCE;
    }

    private DeviceInterface mDeviceInterface;

    /**
     * 初始化设置
     *
     * @param bleDevice  连接的设备
     * @param deviceType 连接的设备类型。86 为蓝牙秤，65542 为广播秤，其它类型不处理
     */
    public void init(BleDevice bleDevice, int deviceType) {
        // An unmatched type leaves mDeviceInterface as it was, so a device chosen by an earlier
        // init stays active.
        switch (deviceType) {
            case WeightScaleDevice.CID:
                mDeviceInterface = WeightScaleDevice.init(bleDevice);
                break;
            case 65542:
                mDeviceInterface = BroadcastWeightScaleDeviceData.init();
                break;
        }
    }

    public DeviceInterface getDevice() {
        return mDeviceInterface;
    }

    public void setScaleUnit(int unit) {
        if (mDeviceInterface == null)
            return;

        // Forwards to the object getInstance() returns rather than to mDeviceInterface directly; a
        // null result drops the call.
        if (mDeviceInterface.getInstance() != null)
            mDeviceInterface.getInstance().setScaleUnit(unit);

    }

    public void setCurMode(int mode) {
        if (mDeviceInterface == null)
            return;

        if (mDeviceInterface.getInstance() != null)
            mDeviceInterface.getInstance().setCurMode(mode);
    }


    public void setReceivedInfantWeight(int receivedInfantWeight) {
        if (mDeviceInterface == null)
            return;

        if (mDeviceInterface.getInstance() != null)
            mDeviceInterface.getInstance().setReceivedInfantWeight(receivedInfantWeight);
    }

    /**
     * 设置数据监听回调
     *
     * @param key      本类的唯一标识,请使用类名作为key
     * @param listener 监听的变量
     */
    public void setOnWeightScaleDataListener(String key, OnWeightScaleDataListener listener) {
        if (mDeviceInterface == null)
            return;

        if (mDeviceInterface.getInstance() != null)
            mDeviceInterface.getInstance().setOnWeightScaleDataListener(key, listener);
    }

    /**
     * 根据本类的key移除监听
     */
    public void removeListener(String key) {
        if (mDeviceInterface == null)
            return;
        if (mDeviceInterface.getInstance() != null)
            mDeviceInterface.getInstance().removeListener(key);
    }

    /**
     * 收到的数据处理
     *
     * @param value   收到的数据。
     * @param type    数据类型。
     * @param version 版本号
     */
    public void onNotifyData(byte[] value, int type, int version, int uid) {
        // Incoming notifications are dropped while no device has been chosen.
        if (mDeviceInterface == null)
            return;
        if (mDeviceInterface.getInstance() != null)
            mDeviceInterface.getInstance().onNotifyData(value, type, version, uid);
    }


    public void onDestroy() {
        if (mDeviceInterface == null)
            return;
        // The reference is cleared only when getInstance() is non-null; otherwise mDeviceInterface
        // stays set.
        if (mDeviceInterface.getInstance() != null) {
            mDeviceInterface.getInstance().onDestroy();
            mDeviceInterface = null;

        }
    }

    private DeviceManage() {

    }

    /**
     * Stored only here and never passed to the device; it defaults to false and is not reset by
     * onDestroy.
     */
    private boolean isInfantMode = false;

    public boolean isInfantMode() {
        return isInfantMode;
    }

    public void setIsInfantMode(boolean isInfantMode) {
        this.isInfantMode = isInfantMode;
    }

}
