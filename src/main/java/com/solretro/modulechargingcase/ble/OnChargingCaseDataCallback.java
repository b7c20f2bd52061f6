package com.solretro.modulechargingcase.ble;

import com.solretro.modulechargingcase.ble.bean.ChargingCaseBleAlarmBean;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseCustomizeDialBean;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Receives parsed replies from the charging case. Every method has an empty default body, so an
 * implementer overrides only the events it needs and the rest are silently dropped. Status
 * arguments carry a StatusCode value, where 0 means success. Some flags arrive as int rather than
 * boolean, such as isCharging in the battery callback. onBrightnessSetting reports maxValue
 * alongside level, so scale the level against that maximum rather than a fixed range. The colour
 * map in onCallbackCustomizeDial is a TreeMap, so its keys iterate in ascending order.
 * onCallbackHourSystem passes true for 24-hour time and false for 12-hour time.
 */
public interface OnChargingCaseDataCallback {
    /**
     * 原始数据回调 - original data callback
     *
     * @param rxData 接收的数据 - Received data
     */
    default void onReceive(byte[] rxData) {
    }

    /**
     * 原始数据回调 - original data callback
     *
     * @param txData 发送的数据 - Sent data
     */
    default void onSend(byte[] txData) {
    }

    /**
     * 校验 - verify
     *
     * @param deviceId 设备id - device id
     */
    default void onCallbackBind(int status, long deviceId, Map<Integer, Boolean> mDataMap, String testContent) {
    }

    /**
     * 登录 - login
     *
     */
    default void onCallbackLogin(int status) {
    }
    /**
     * 重置密码 - reset password
     *
     * @param status 状态编码 - status code
     * @param deviceId 设备ID - device ID
     */
    default void onCallbackResetPassword(int status, long deviceId, boolean unBind) {
    }

    /**
     * MAC地址 - MAC address
     *
     * @param mac MAC地址 - MAC address
     */
    default void onCallbackSystemMac(String mac) {

    }

    /**
     * 设备信息 - device information
     *
     * @param version 返回1：MCU版本号-固件分区2：蓝牙版本号-固件分区 3：字模版本号-字库分区
     *                4：表盘版本号-表盘分区 5：设备模式 - Device mode
     *                6：保留 - reserve
     */
    default void onCallbackSystemVersion(List<String> version) {

    }

    /**
     * 电池 - battery
     *
     * @param status        状态编码{@link ChargingCaseCmdConfig.StatusCode}
     * @param electricity   电量值 - power value
     * @param isCharging    是否正在充电 - Is it charging
     */
    default void onCallbackSystemBattery(int status, int electricity, int isCharging) {

    }

    /**
     * 系统时间 - system time
     *
     * @param timeSecond     秒 - second
     * @param timezone       时区(预留) - time zone (reserved)
     * @param systemLanguage 语言类型 - language type
     */
    default void onCallbackSystemTime(int status, long timeSecond, int timezone, int systemLanguage) {
    }

    /**
     * 闹钟 - alarm clock
     *
     * @param status 状态编码
     * @param data 数据实体类
     */
    default void onCallbackAlarm(int status, ChargingCaseBleAlarmBean data) {
    }
    /**
     * 闹钟列表 - alarm clock list
     *
     * @param watchAlarmBeans 闹钟列表数据集 - Alarm list data set
     */
    default void onCallbackAlarmList(List<ChargingCaseBleAlarmBean> watchAlarmBeans) {
    }

    /**
     * 删除闹钟 - Delete alarm
     *
     * @param status 状态编码
     * @param id     闹钟的唯一Id - the unique id of the alarm clock
     */
    default void onCallbackAlarmDelete(int status, int id) {
    }

    /**
     * 时制 - time system
     *
     * @param status 状态编码
     * @param isOpen 是否24时制， false:12时制 true:24时制 -- is it a 24-hour system, false: 12-hour system true: 24-hour system
     */
    default void onCallbackHourSystem(int status, boolean isOpen) {
    }

    /**
     * 防丢回调 - anti-lost callback
     *
     * @param status 状态编码
     * @param level  强度
     */
    default void onCallbackSetAntiLost(int status, int level) {

    }

    /**
     * 查找手机回调 - Find the phone callback
     *
     * @param status 状态编码
     */
    default void onCallbackFindPhone(int status) {

    }

    /**
     * 当前数据回调 - current data callback
     *
     * @param status   状态编码
     * @param steps    步数 - Steps
     * @param calories 卡路里 - calories
     * @param distance 距离 - distance
     */
    default void onCallbackCurrentData(int status, long steps, long calories, long distance) {

    }

    /**
     * 用户信息回调 - User information callback
     *
     * @param status      状态编码
     * @param sex         性别 - Gender
     * @param age         年龄 - age
     * @param stepsTarget 步数目标 - step target
     * @param height      身高 - body height
     * @param weight      体重 - weight
     */
    default void onCallbackUser(int status, int sex, int age, int stepsTarget, float height, float weight) {

    }

    /**
     * 恢复出厂设置的回调 - Callback to restore factory settings
     *
     * @param status 状态编码
     */
    default void onCallbackReset(int status) {

    }


    /**
     * 通知回调 - Notification callback
     *
     * @param status 状态编码
     */
    default void onCallbackSetMessagePush(int status, int appId, byte[] msgData) {

    }

    /**
     * Ota信息回调 - OTA information callback
     *
     * @param status 状态码 - status code
     * @param type   升级类型参照{@link ChargingCaseCmdConfig.OTAType}
     */
    default void onCallbackUpdateStatus(int status, int type) {

    }

    /**
     * OTA进度回调 - OTA progress callback
     *
     * @param status 状态码 - status code
     * @param curr   当前进度 - Current progress
     */
    default void onCallbackUpdateTime(int status, int curr) {

    }

    /**
     * 天气推送回调 - Weather push callback
     *
     * @param status 状态码 - status code
     */
    default void onCallbackPushWeatherFeature(int status) {

    }

    /**
     * 天气实况回调 - Weather Live Callback
     *
     * @param status 状态码 - status code
     */
    default void onCallbackPushWeatherNow(int status) {

    }

    /**
     * 背光
     */
    default void onCallbackBackLight(int status, int mode, List<Integer> data) {

    }

    /**
     * 震动强度
     */
    default void onCallbackShake(int status, int mode) {

    }

    /**
     * 公英制
     */
    default void onCallbackWatch(int status, boolean mode) {
    }

    /**
     * 温度单位
     */
    default void onCallbackWeatherUnit(int status, int unit) {
    }

    /**
     * 语言设置
     */
    default void onCallbackLanguage(int status, int language) {
    }

    /**
     * 音乐
     */
    default void onCallbackPushMusic(int status) {
    }

    /**
     * 音乐信息
     */
    default void onCallbackPushMusicInfo() {
    }

    /**
     * 音乐信息变更
     */
    default void onCallbackPushMusicChange(int status) {
    }


    /**
     * 音乐音量
     */
    default void onCallbackPushMusicVolume(int status) {
    }


    /**
     * Dial ids arrive as long values.
     */
    default void onCallbackDialList(int status, List<Long> dialNumberList) {

    }

    /**
     * The current dial id is a long, the same type as the entries in onCallbackDialList.
     */
    default void onCallbackCurrentDial(int status, long dialId) {

    }

    /**
     * IC类型
     */
    default void onCallbackIcType(int status, int icType, String version, String id) {

    }

    /**
     * 喝水提醒
     */
    default void onCallbackWater(int status, boolean open, int interval, int workingHourStart, int workingMinutesStart, int workingHourEnd, int workingMinutesEnd) {

    }

    /**
     * 获取蓝牙信息
     *
     * @param bluetoothName
     * @param bluetoothMacAddress
     */
    default void onCallbackBtInfo(String bluetoothName, String bluetoothMacAddress) {

    }


    /**
     * 自定义表盘
     */
    default void onCallbackCustomizeDial(int status, int curr, TreeMap<Integer, List<Integer>> colorTreeMap) {

    }

    /**
     * 自定义表盘信息
     */
    default void onCallbackCustomizeDialInfo(List<ChargingCaseCustomizeDialBean> watchCustomizeDialBeans) {

    }

    /**
     * 相机控制
     */
    default void onCallbackCameraControl(int status) {
    }

    /**
     * 模式设置回调
     */
    default void onModelSetting(int status ,List<Integer> models) {

    }

    /**
     * 均衡回调
     */
    default void onEqualizerSetting(int status ,List<Integer> values) {


    }
    /**
     * 亮度调节回调
     */
    default void onBrightnessSetting(int status ,int level,int maxValue) {

    }

    /**
     * The case asks the phone to pair (bond) with it.
     */
    default void onCallbackPair() {

    }

    /**
     * The case took the pushed app message with this id.
     */
    default void onCallbackPushMessage(byte id) {

    }
}
