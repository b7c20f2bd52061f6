/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.device;

import android.bluetooth.BluetoothGattCharacteristic;

import com.normevik.bluetoothlib.config.BleConfig;

/**
 * A command to the device's Bluetooth module, sent as an A6 frame to the write-notify
 * characteristic: <pre>A6 len payload... sum 6A</pre> where sum is the low byte of len plus the
 * payload bytes. The module answers with an A6 frame of the same form.
 */
public class SendBleBean extends SendDataBean {

    public SendBleBean() {
        super(null, BleConfig.UUID_WRITE_NOTIFY_AILINK, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, BleConfig.UUID_SERVER_AILINK);
    }

    public SendBleBean(byte[] payload) {
        this();
        setHex(payload);
    }

    /**
     * @param payload command byte first
     */
    @Override
    public void setHex(byte[] payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) 0xA6;
        frame[1] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        frame[frame.length - 2] = (byte) sum(frame, 1, frame.length - 2);
        frame[frame.length - 1] = (byte) 0x6A;
        super.setHex(frame);
    }

    /**
     * The payload of a well-formed A6 frame, else null.
     */
    public static byte[] unpack(byte[] frame) {
        if (frame == null || frame.length < 4 || (frame[0] & 0xFF) != 0xA6 || (frame[frame.length - 1] & 0xFF) != 0x6A
                || (frame[1] & 0xFF) != frame.length - 4 || (frame[frame.length - 2] & 0xFF) != sum(frame, 1, frame.length - 2)) {
            return null;
        }
        byte[] payload = new byte[frame.length - 4];
        System.arraycopy(frame, 2, payload, 0, payload.length);
        return payload;
    }
}
