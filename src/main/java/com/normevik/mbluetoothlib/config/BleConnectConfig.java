/*
 * Holds two shared timing constants for auto-reconnect and device-reset handling.
 */
package com.normevik.mbluetoothlib.config;

public class BleConnectConfig {

    //手动断线后多久重置掉
    public final static long DIS_AUTO_CONNECT_TIME = 3000;
    //重置多久停止搜索
    public final static long RESET_DEVICE_TIME = 5 * 60 * 1000;
}
