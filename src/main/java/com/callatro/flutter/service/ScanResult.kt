package com.callatro.flutter.service

/**
 * Outcomes of a ring scan request, reported to the caller.
 */
enum class ScanResult {
    BLE_CLOSED,//蓝牙未开启
    NO_PERMISSION,//没有权限
    CONNECTED,//已连接
    SCANNING,//扫描中
    NOT_FOUND_DEVICE;//未发现戒指
}
