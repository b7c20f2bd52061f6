/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of disconnect listeners: the SDK feeds it every link loss and Bluetooth-off.
 */
public class CallbackDisIm {
    private static final CallbackDisIm INSTANCE = new CallbackDisIm();
    private final List<OnCallbackDis> mList = new CopyOnWriteArrayList<>();

    public static CallbackDisIm getInstance() {
        return INSTANCE;
    }

    public void addListListener(OnCallbackDis listener) {
        if (listener != null && !mList.contains(listener)) {
            mList.add(listener);
        }
    }

    public void removeListener(OnCallbackDis listener) {
        mList.remove(listener);
    }

    public void onDisConnected(String mac, int status) {
        for (OnCallbackDis listener : mList) {
            listener.onDisConnected(mac, status);
        }
    }

    public void bleClose() {
        for (OnCallbackDis listener : mList) {
            listener.bleClose();
        }
    }

    /**
     * Tells the other listeners; the given one has had the event already.
     */
    public void onServicesDiscovered(OnCallbackBle told, String mac) {
        for (OnCallbackDis listener : mList) {
            if (listener != told) {
                listener.onServicesDiscovered(mac);
            }
        }
    }
}
