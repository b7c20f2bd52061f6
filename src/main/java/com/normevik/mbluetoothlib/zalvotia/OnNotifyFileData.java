/*
 * Callback that receives a byte array of file data.
 */
package com.normevik.mbluetoothlib.zalvotia;

public interface OnNotifyFileData {
    void onFileData(byte[] data);
}
