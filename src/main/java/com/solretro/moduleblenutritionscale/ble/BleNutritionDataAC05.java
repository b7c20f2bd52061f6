/*
 * Links the nutrition payloads of BaseBleNutritionData to the AC05 scale's frames. Notifications
 * from the read characteristic are unpacked and passed to parse. Each command from send is wrapped
 * in a frame and written to the write characteristic through a BaseBleDeviceData bound to the same
 * device.
 */
package com.solretro.moduleblenutritionscale.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendDataBean;
import com.normevik.bluetoothlib.listener.OnBleOtherDataListener;

/**
 * The AC05 nutrition scale (cid 55): its payloads (BaseBleNutritionData) in AC05 frames
 * (BleNutritionConfig) on its own characteristics. A frame with a wrong sum is dropped.
 */
public class BleNutritionDataAC05 extends BaseBleNutritionData {
    /**
     * An empty anonymous subclass, used here only for its sendData.
     */
    private final BaseBleDeviceData mData;

    public BleNutritionDataAC05(BleDevice bleDevice) {
        mData = new BaseBleDeviceData(bleDevice) {
        };
        bleDevice.setOnBleOtherDataListener(new OnBleOtherDataListener() {
            @Override
            public void onNotifyOtherData(String uuid, byte[] data) {
                // Notifications from other characteristics are ignored; the UUID text is compared
                // ignoring case.
                if (BleNutritionConfig.UUID_AC05_READ.toString().equalsIgnoreCase(uuid)) {
                    // parse ignores a null from unpack, so bad frames are dropped silently.
                    parse(unpack(data));
                }
            }
        });
    }

    /**
     * @return the cmd and payload of an AC05 frame, null when it is none
     */
    static byte[] unpack(byte[] frame) {
        if (frame == null || frame.length < 5 || (frame[0] & 0xFF) != 0xAC || frame[1] != 0x05) {
            return null;
        }
        int len = frame[3] & 0xFF;
        if (frame.length < 5 + len) {
            return null;
        }
        int sum = 0;
        // The sum covers the cmd, len and payload bytes, from index 2 up to the byte before the
        // checksum.
        for (int i = 2; i < 4 + len; i++) {
            sum += frame[i] & 0xFF;
        }
        if ((sum & 0xFF) != (frame[4 + len] & 0xFF)) {
            return null;
        }
        byte[] payload = new byte[len + 1];
        payload[0] = frame[2];
        System.arraycopy(frame, 4, payload, 1, len);
        return payload;
    }

    @Override
    protected void send(byte[] payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) 0xAC;
        frame[1] = 0x05;
        frame[2] = payload[0];
        frame[3] = (byte) (payload.length - 1);
        // The sum starts with cmd and len. For example, setUnit(1) gives payload 81 01 and frame
        // AC 05 81 01 01 83, with 0x81 + 1 + 1 = 0x83 as the checksum.
        int sum = (payload[0] & 0xFF) + payload.length - 1;
        for (int i = 1; i < payload.length; i++) {
            frame[3 + i] = payload[i];
            sum += payload[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        mData.sendData(new SendDataBean(frame, BleNutritionConfig.UUID_AC05_WRITE, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, BleNutritionConfig.UUID_AC05_SERVICE));
    }
}
