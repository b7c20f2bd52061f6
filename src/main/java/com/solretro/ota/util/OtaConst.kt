/*
 * Shared OTA status codes run from 0 to 10, each value naming a single state, alongside string
 * keys and an action name.
 */
package com.solretro.ota.util

/**
 * 检测最新版本
 */
const val STATUS_CHECKING_NEW_VERSION: Int = 0

/**
 * 准备升级
 */
const val STATUS_PREPARE_UPGRADE: Int = 1

/**
 * 升级中
 */
const val STATUS_UPGRADING: Int = 2

/**
 *ota升级中
 */
const val STATUS_UPGRADING_OTA_START: Int = 3

/**
 * 已经是最新版本
 */
const val STATUS_IS_LATEST_VERSION: Int = 4

/**
 * 升级成功
 */
const val STATUS_UPGRADE_SUCCESS: Int = 5

/**
 * 升级失败
 */
const val STATUS_UPGRADE_FAIL: Int = 6

/**
 *下载升级文件失败
 */
const val STATUS_UPGRADE_DOWN_FILE_FAIL: Int = 7

/**
 * 升级超时
 */
const val STATUS_UPGRADE_TIME_OUT: Int = 8

/**
 *网络异常
 */
const val STATUS_NET_ERROR: Int = 9

/**
 *电量不足
 */
const val STATUS_BATTERY_LOWER: Int = 10
/**
 * 新版本字段
 */
const val OTA_NEW_VERSION = "NEW_VERSION"

/**
 * Like OTA_NEW_VERSION, the value is the same text as the constant's name.
 */
const val JUMP_BEAN = "JUMP_BEAN"

const val OTA_ACTION = "com.solretro.android.ota"
