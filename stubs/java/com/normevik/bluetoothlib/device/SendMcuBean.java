/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.device;

import android.bluetooth.BluetoothGattCharacteristic;

import com.normevik.bluetoothlib.config.BleConfig;

/**
 * Data for the device's MCU, sent as an A7 frame to the write characteristic:
 * <pre>A7 cidH cidL len payload... sum 7A</pre> where sum is the low byte of the cid, len and
 * payload bytes. The MCU answers with an A7 frame of the same form on the notify characteristic.
 */
public class SendMcuBean extends SendDataBean {

    public SendMcuBean() {
        super(null, BleConfig.UUID_WRITE_AILINK, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, BleConfig.UUID_SERVER_AILINK);
    }

    public void setHex(int cid, byte[] payload) {
        setHex(new byte[]{(byte) (cid >> 8), (byte) cid}, payload);
    }

    /**
     * @param cid the two cid bytes, high byte first
     */
    public void setHex(byte[] cid, byte[] payload) {
        byte[] frame = new byte[payload.length + 6];
        frame[0] = (byte) 0xA7;
        frame[1] = cid[0];
        frame[2] = cid[1];
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        frame[frame.length - 2] = (byte) sum(frame, 1, frame.length - 2);
        frame[frame.length - 1] = (byte) 0x7A;
        setHex(frame);
    }

    /**
     * The payload of a well-formed A7 frame, else null; its cid is in bytes 1 and 2.
     */
    public static byte[] unpack(byte[] frame) {
        if (frame == null || frame.length < 6 || (frame[0] & 0xFF) != 0xA7 || (frame[frame.length - 1] & 0xFF) != 0x7A
                || (frame[3] & 0xFF) != frame.length - 6 || (frame[frame.length - 2] & 0xFF) != sum(frame, 1, frame.length - 2)) {
            return null;
        }
        byte[] payload = new byte[frame.length - 6];
        System.arraycopy(frame, 4, payload, 0, payload.length);
        return payload;
    }
}
