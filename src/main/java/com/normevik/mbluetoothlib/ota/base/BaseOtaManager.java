package com.normevik.mbluetoothlib.ota.base;

/**
 * A firmware update of one chip family.
 */
public abstract class BaseOtaManager {

    public abstract void startOta();

    /**
     * Stops the update and drops its callbacks.
     */
    public abstract void clear();
}
