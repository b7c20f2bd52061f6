package com.normevik.mbluetoothlib;

/**
 * The modules' BLE screen base: binds the SDK's ELinkBleServer (see the SDK's BleBaseActivity).
 */
public abstract class BleBaseActivity extends com.normevik.bluetoothlib.BleBaseActivity {
}
