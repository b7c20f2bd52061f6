/*
 * Keeps the blood oxygen module's settings in one private SharedPreferences file, with a getter
 * and a setter for each key. init must run before any other call, because the preferences field is
 * late-initialised and any earlier access throws. A key that was never written falls back to a
 * default: -1 for the device and sub-user ids, alert and auto shutdown on, alarm off, and the
 * threshold constants below.
 */
package com.callatro.moduleblebloodoxygen.util

import android.content.Context
import android.content.SharedPreferences

/**
 * 血氧仪模块的本地设置：当前设备和用户、报警开关与阈值、自动关机
 */
object SPBleBloodOxygen {
    private const val DEVICE_ID = "deviceId"
    private const val SUB_USER_ID = "subUserId"
    private const val ALERT = "alert"
    private const val ALARM = "alarm"
    private const val AUTO_SHUTDOWN = "autoShutdown"
    private const val BLOOD_OXYGEN_VALUE = "bloodOxygenValue"
    private const val HEART_RATE_MIN = "heartRateMin"
    private const val HEART_RATE_MAX = "heartRateMax"

    /** 默认：血氧低于 90% 报警，心率 50~120 bpm 之外报警 */
    const val DEFAULT_BLOOD_OXYGEN = 90
    const val DEFAULT_HEART_RATE_MIN = 50
    const val DEFAULT_HEART_RATE_MAX = 120

    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences("SPBleBloodOxygen", Context.MODE_PRIVATE)
    }

    /**
     * Returns -1 until setDeviceId has stored a value.
     */
    fun getDeviceId(): Long = sp.getLong(DEVICE_ID, -1)

    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so the next
     * get already sees the new value.
     */
    fun setDeviceId(deviceId: Long) = sp.edit().putLong(DEVICE_ID, deviceId).apply()

    fun getSubUserId(): Long = sp.getLong(SUB_USER_ID, -1)

    fun setSubUserId(subUserId: Long) = sp.edit().putLong(SUB_USER_ID, subUserId).apply()

    /** 报警开关 */
    fun getAlert(): Boolean = sp.getBoolean(ALERT, true)

    fun setAlert(alert: Boolean) = sp.edit().putBoolean(ALERT, alert).apply()

    /** 是否正在报警（响铃中） */
    fun getAlarm(): Boolean = sp.getBoolean(ALARM, false)

    fun setAlarm(alarm: Boolean) = sp.edit().putBoolean(ALARM, alarm).apply()

    fun getAutoShutdown(): Boolean = sp.getBoolean(AUTO_SHUTDOWN, true)

    fun setAutoShutdown(autoShutdown: Boolean) = sp.edit().putBoolean(AUTO_SHUTDOWN, autoShutdown).apply()

    /** 血氧报警阈值（%） */
    fun getBloodOxygenValue(): Int = sp.getInt(BLOOD_OXYGEN_VALUE, DEFAULT_BLOOD_OXYGEN)

    fun setBloodOxygenValue(value: Int) = sp.edit().putInt(BLOOD_OXYGEN_VALUE, value).apply()

    /** 心率报警范围 [最小, 最大]（bpm） */
    fun getHeartRateValue(): IntArray =
        intArrayOf(sp.getInt(HEART_RATE_MIN, DEFAULT_HEART_RATE_MIN), sp.getInt(HEART_RATE_MAX, DEFAULT_HEART_RATE_MAX))

    /**
     * Both bounds go in one edit, so they are saved together. Neither is checked, so a min above
     * max is stored as given.
     */
    fun setHeartRateValue(min: Int, max: Int) = sp.edit().putInt(HEART_RATE_MIN, min).putInt(HEART_RATE_MAX, max).apply()
}
