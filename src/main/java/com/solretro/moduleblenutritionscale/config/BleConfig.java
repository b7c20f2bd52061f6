/*
 * Shared constants for the nutrition scale's Bluetooth code: integer status codes for the
 * Bluetooth, location permission, location service and connection checks, plus a broadcast timeout
 * value.
 */
package com.solretro.moduleblenutritionscale.config;

public class BleConfig {
    //蓝牙未打开
    public static final int BLE_STATUS_BLE_NOT_OPEN = 0;
    //未开启位置权限
    public static final int BLE_STATUS_LOCATION_PERMISSION_NOT_OPEN = 1;
    //未开启位置服务
    public static final int BLE_STATUS_LOCATION_SERVICE_NOT_OPEN = 2;
    //连接中
    public static final int BLE_STATUS_CONNECTING = 3;
    //连接失败
    public static final int BLE_STATUS_CONNECT_FAIL = 4;
    //连接成功
    public static final int BLE_STATUS_CONNECT_SUCCESS = 5;
    //广播超时时间
    public static final long BROADCAST_TIME_OUT = 5000;
}
