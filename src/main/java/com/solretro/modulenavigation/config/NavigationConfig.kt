package com.solretro.modulenavigation.config

/**
 * 骑行模式
 */
val ROUTE_TYPE_RIDE = 0

/**
 * 开车模式
 */
val ROUTE_TYPE_DRIVE = 1

/**
 * 获取后台定位的通知id
 */
val BACKGROUND_LOCATION_NOTIFICATION_ID = 2002
