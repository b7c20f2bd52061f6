package com.solretro.modulebleweightscale.ble.broadcast;

import com.solretro.modulebleweightscale.ble.DeviceInterface;
import com.solretro.modulebleweightscale.ble.OnWeightScaleDataListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The broadcast weight scale (cid 65542): it is never connected, each advertisement carries the
 * reading. Manufacturer data: company(2) cid(2) vid(2) pid(2), then status weightH weightM
 * weightL (point << 4 | unit) as the connected scale's 0x01 reading (status 1 weighing,
 * 2 stable). The scale repeats its stable reading in every advertisement: the measurement counts
 * as ended at the first advertisement of a stable reading.
 */
public class BroadcastWeightScaleDeviceData implements DeviceInterface {
    private final Map<String, OnWeightScaleDataListener> listeners = new LinkedHashMap<>();
    private boolean destroyed;
    private int lastStatus;

    public static BroadcastWeightScaleDeviceData init() {
        return new BroadcastWeightScaleDeviceData();
    }

    @Override
    public DeviceInterface getInstance() {
        return destroyed ? null : this;
    }

    /**
     * A broadcast scale takes no commands.
     */
    @Override
    public void setScaleUnit(int unit) {
    }

    @Override
    public void setCurMode(int curMode) {
    }

    @Override
    public void setReceivedInfantWeight(int receivedInfantWeight) {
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
    public void onNotifyData(byte[] value, int type, int version, int uid) {
        if (destroyed || value == null || value.length < 13) {
            return;
        }
        int status = value[8] & 0xFF;
        int weight = ((value[9] & 0xFF) << 16) | ((value[10] & 0xFF) << 8) | (value[11] & 0xFF);
        int point = (value[12] & 0xF0) >> 4;
        int unit = value[12] & 0x0F;
        boolean ended = status == 2 && lastStatus != 2;
        lastStatus = status;
        for (OnWeightScaleDataListener l : new ArrayList<>(listeners.values())) {
            l.onWeightData(point, weight, unit, type, status);
            if (ended) {
                l.onMeasureOk();
            }
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        listeners.clear();
    }
}
