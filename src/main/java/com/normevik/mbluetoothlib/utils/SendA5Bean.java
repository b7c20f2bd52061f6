package com.normevik.mbluetoothlib.utils;

import android.bluetooth.BluetoothGattCharacteristic;

import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.SendDataBean;

/**
 * Data passed through to a scale's MCU as an A5 frame on the write characteristic:
 * <pre>A5 cidH cidL len payload... sum 5A</pre> where sum is the low byte of the cid, len and
 * payload bytes. The scale's A5 answers come back as other data (OnBleOtherDataListener).
 */
public class SendA5Bean extends SendDataBean {

    public SendA5Bean() {
        super(null, BleConfig.UUID_WRITE_AILINK, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, BleConfig.UUID_SERVER_AILINK);
    }

    public void setHex(int cid, byte[] payload) {
        byte[] frame = new byte[payload.length + 6];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) (cid >> 8);
        frame[2] = (byte) cid;
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        int sum = 0;
        for (int i = 1; i < frame.length - 2; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 2] = (byte) sum;
        frame[frame.length - 1] = (byte) 0x5A;
        setHex(frame);
    }
}
