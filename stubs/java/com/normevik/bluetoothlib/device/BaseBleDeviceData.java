/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.device;

import android.bluetooth.BluetoothGattCharacteristic;

import com.normevik.bluetoothlib.config.BleConfig;

/**
 * Base of a device's data handler: it is attached to its BleDevice when built, takes the
 * device's A7 and A6 payloads, and writes through the device's send queue.
 */
public abstract class BaseBleDeviceData {
    private final BleDevice mDevice;

    public BaseBleDeviceData(BleDevice bleDevice) {
        mDevice = bleDevice;
        if (bleDevice != null) {
            bleDevice.addDeviceData(this);
        }
    }

    /**
     * Queued behind earlier writes.
     */
    public void sendData(SendDataBean sendDataBean) {
        if (mDevice != null) mDevice.sendData(sendDataBean);
    }

    /**
     * A frame the caller built, queued for the AILink write characteristic.
     */
    public void sendData(byte[] hex) {
        sendData(new SendDataBean(hex, BleConfig.UUID_WRITE_AILINK, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, BleConfig.UUID_SERVER_AILINK));
    }

    /**
     * Queued ahead of the writes still waiting.
     */
    public void sendDataNow(SendDataBean sendDataBean) {
        if (mDevice != null) mDevice.sendDataNow(sendDataBean);
    }

    /**
     * Written at once, outside the queue: the OTA managers pace their blocks themselves.
     */
    public void sendDataOta(SendDataBean sendDataBean) {
        if (mDevice != null) mDevice.write(sendDataBean);
    }

    /**
     * An A7 payload from the MCU; type is the cid of its frame.
     */
    public void onNotifyData(String mac, byte[] data, int type) {
        onNotifyData(data, type);
    }

    public void onNotifyData(byte[] data, int type) {
    }

    /**
     * An A6 payload from the Bluetooth module, command byte first.
     */
    public void onNotifyDataA6(byte[] data) {
    }

    public void onHandshake(boolean handshake) {
    }

    public void onDisConnected() {
    }
}
