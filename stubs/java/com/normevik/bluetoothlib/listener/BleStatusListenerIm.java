/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of Bluetooth on/off listeners.
 */
public class BleStatusListenerIm {
    private static final BleStatusListenerIm INSTANCE = new BleStatusListenerIm();
    private final List<OnBleStatusListener> mList = new CopyOnWriteArrayList<>();

    public static BleStatusListenerIm getInstance() {
        return INSTANCE;
    }

    public void addListListener(OnBleStatusListener listener) {
        if (listener != null && !mList.contains(listener)) {
            mList.add(listener);
        }
    }

    public void removeListener(OnBleStatusListener listener) {
        mList.remove(listener);
    }

    public void bleOpen() {
        for (OnBleStatusListener listener : mList) {
            listener.bleOpen();
        }
    }

    public void bleClose() {
        for (OnBleStatusListener listener : mList) {
            listener.bleClose();
        }
    }
}
