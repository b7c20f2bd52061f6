/*
 * Wraps one BLE device: commands go out through send as two-byte payloads under the scale's cid,
 * and each notification is decoded in onNotifyData and handed to every registered listener in
 * registration order. Listeners are keyed by string so each screen can add and remove its own, and
 * putting an existing key replaces its listener. After onDestroy the object has no listeners,
 * ignores further data and getInstance returns null, so holders should check that result.
 */
package com.solretro.modulebleweightscale.ble;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendMcuBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The connected weight scale (cid 86). Its MCU data (A7 payloads, command byte first):
 * <ul>
 * <li>0x01 status weightH weightM weightL (point << 4 | unit): a reading, status 1 weighing,
 * 2 stable; point = decimal places of the weight; unit 0 kg, 1 jin, 4 st:lb, 6 lb</li>
 * <li>0x02: the measurement ended</li>
 * <li>0x03 status weightH weightM weightL (point << 4 | unit): infant weight (status 2 final)</li>
 * <li>0x05 code: error code</li>
 * <li>0x82 unit: unit set; 0x84 result: mode change result</li>
 * </ul>
 * The app writes 0x81 unit (set unit) and 0x83 mode (0 normal, 1 baby holding).
 */
public class WeightScaleDevice extends BaseBleDeviceData implements DeviceInterface {
    public static final int CID = 86;
    private final Map<String, OnWeightScaleDataListener> listeners = new LinkedHashMap<>();
    private boolean destroyed;
    private int receivedInfantWeight;

    private WeightScaleDevice(BleDevice bleDevice) {
        super(bleDevice);
    }

    public static WeightScaleDevice init(BleDevice bleDevice) {
        return new WeightScaleDevice(bleDevice);
    }

    @Override
    public DeviceInterface getInstance() {
        return destroyed ? null : this;
    }

    @Override
    public void setScaleUnit(int unit) {
        send(0x81, unit);
    }

    @Override
    public void setCurMode(int curMode) {
        send(0x83, curMode);
    }

    @Override
    public void setReceivedInfantWeight(int receivedInfantWeight) {
        this.receivedInfantWeight = receivedInfantWeight;
    }

    private void send(int cmd, int value) {
        SendMcuBean bean = new SendMcuBean();
        // The cast keeps only the low eight bits of each argument, so a value above 255 wraps.
        bean.setHex(CID, new byte[]{(byte) cmd, (byte) value});
        sendData(bean);
    }

    @Override
    public void setOnWeightScaleDataListener(String key, OnWeightScaleDataListener listener) {
        listeners.put(key, listener);
    }

    @Override
    public void removeListener(String key) {
        listeners.remove(key);
    }

    @Override
    public void onNotifyData(byte[] data, int type) {
        // Two-argument notifications take the same path with version and uid 0, which the decoding
        // does not use.
        onNotifyData(data, type, 0, 0);
    }

    @Override
    public void onNotifyData(byte[] value, int type, int version, int uid) {
        if (destroyed || value == null || value.length == 0) {
            return;
        }
        // Listeners are copied first so a callback may add or remove a listener without disturbing
        // this loop.
        List<OnWeightScaleDataListener> all = new ArrayList<>(listeners.values());
        switch (value[0] & 0xFF) {
            case 0x01:
            case 0x03:
                // A reading needs the command, status, three weight bytes and the point/unit byte;
                // shorter frames are dropped.
                if (value.length < 6) {
                    return;
                }
                int status = value[1] & 0xFF;
                // The weight is a 24-bit big-endian integer: bytes 00 1C 52 give 7250, and a last
                // byte 0x20 gives point 2 and unit 0, that is 72.50 kg.
                int weight = ((value[2] & 0xFF) << 16) | ((value[3] & 0xFF) << 8) | (value[4] & 0xFF);
                int point = (value[5] & 0xF0) >> 4;
                int unit = value[5] & 0x0F;
                for (OnWeightScaleDataListener l : all) {
                    if ((value[0] & 0xFF) == 0x03) {
                        // Infant weights are rescaled to one decimal place: point 2 turns 7250
                        // into 725, point 0 turns 7 into 70, and point 1 keeps the value.
                        l.onInfantWeight(status, unit, point == 1 ? weight : (int) Math.round(weight * Math.pow(10, 1 - point)));
                    } else {
                        // Each listener gets the raw reading with its status, then exactly one of
                        // the stable or real-time callbacks.
                        l.onWeightData(point, weight, unit, type, status);
                        if (status == 2) {
                            l.onStableWeightData(point, weight, unit, type);
                        } else {
                            l.onRealWeightData(point, weight, unit, type);
                        }
                    }
                }
                break;
            case 0x02:
                for (OnWeightScaleDataListener l : all) l.onMeasureOk();
                break;
            case 0x05:
                // Frames of one byte carry no code and are ignored; the same holds for 0x82 and
                // 0x84.
                if (value.length > 1) for (OnWeightScaleDataListener l : all) l.onErrorCode(value[1] & 0xFF);
                break;
            case 0x82:
                if (value.length > 1) for (OnWeightScaleDataListener l : all) l.onUnitResult(value[1] & 0xFF);
                break;
            case 0x84:
                if (value.length > 1) for (OnWeightScaleDataListener l : all) l.onChangeModeResult(value[1] & 0xFF);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        listeners.clear();
    }

}
