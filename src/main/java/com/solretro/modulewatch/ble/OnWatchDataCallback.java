package com.solretro.modulewatch.ble;

import com.solretro.modulewatch.ble.bean.WatchBleAlarmBean;
import com.solretro.modulewatch.ble.bean.WatchBloodOxygenDataBean;
import com.solretro.modulewatch.ble.bean.WatchBloodPressureDataBean;
import com.solretro.modulewatch.ble.bean.WatchBloodSugarDataBean;
import com.solretro.modulewatch.ble.bean.WatchCustomizeDialBean;
import com.solretro.modulewatch.ble.bean.WatchDailyDataBean;
import com.solretro.modulewatch.ble.bean.WatchHeartDataBean;
import com.solretro.modulewatch.ble.bean.WatchNoDisturbBean;
import com.solretro.modulewatch.ble.bean.WatchSleepDataBean;
import com.solretro.modulewatch.ble.bean.WatchSportDataBean;
import com.solretro.modulewatch.ble.bean.WatchTempDataBean;
import com.solretro.modulewatch.ble.bean.WatchWeighingReminderBean;
import com.solretro.modulewatch.ble.bean.WatchWeightDataBean;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Listener for decoded watch responses. Every method has an empty default, so an implementer
 * overrides only the events it cares about, and adding a method here breaks no existing listener.
 * Several status arguments are -1 when the packet was not the last subcontract (subcontract != 0),
 * because only that packet carries a status byte. Timestamps handed over by ParseWatchData are in
 * milliseconds: the seconds read from the packet are multiplied by 1000 first. onCallbackIcType
 * gets the IC type as the decimal string of a 16-bit big-endian value, so compare it with
 * String.valueOf of an IcType constant, not with the constant's name. A zero in a numeric argument
 * can mean the packet ended before that field, since the parsers keep their initial zeros when
 * reading fails partway.
 */
public interface OnWatchDataCallback {

    /**
     * Hook for the raw bytes of an incoming packet, before any parsing.
     */
    default void onReceive(byte[] value) {
    }

    /**
     * Hook for the raw bytes of an outgoing packet.
     */
    default void onSend(byte[] value) {
    }

    /**
     * 绑定
     *
     * @param status
     * @param flag
     * @param support
     * @param signal
     */
    default void onCallbackBind(int status, long flag, Map<Integer, Boolean> support, String signal) {

    }

    /**
     * 获取IC信息
     *
     * @param icType IC类型 {@link com.solretro.modulewatch.ble.WatchCmdConfig.IcType}
     * @param code   IC编码
     */
    default void onCallbackIcType(int flag, int mode, String icType, String code) {

    }

    /**
     * 登录认证
     *
     * @param status
     */
    default void onCallbackLogin(int status) {

    }


    /**
     * 系统电量
     *
     * @param value
     */
    default void onCallbackSystemBattery(int value) {

    }

    /**
     * 获取手表MAC
     *
     * @param value
     */
    default void onCallbackSystemMac(String value) {

    }

    /**
     * 获取当前版本号
     *
     * @param values
     */
    default void onCallbackSystemVersion(List<String> values) {

    }

    /**
     * 蓝牙信息
     *
     * @param btName
     * @param mac
     */
    default void onCallbackBtInfo(String btName, String mac) {

    }

    /**
     * 当前数据
     *
     * @param status
     * @param step
     * @param distance
     * @param calorie
     */
    default void onCallbackCurrentData(int status, long step, long distance, long calorie) {

    }

    /**
     * 用户信息
     */
    default void onCallbackUser(int status, int sex, int age, int height, float weight, float stride) {

    }


    /**
     * 时间同步
     *
     * @param status
     * @param time
     * @param standard
     * @param timeZone
     */
    default void onCallbackSystemTime(int status, long time, int standard, int timeZone) {

    }

    /**
     * 闹钟
     *
     * @param status
     * @param watchBleAlarmBean
     */
    default void onCallbackAlarm(int status, WatchBleAlarmBean watchBleAlarmBean) {

    }

    /**
     * 删除闹钟
     *
     * @param status
     * @param index
     */
    default void onCallbackAlarmDelete(int status, int index) {

    }

    /**
     * 闹钟列表
     *
     * @param list
     */
    default void onCallbackAlarmList(List<WatchBleAlarmBean> list) {

    }

    /**
     * 单位
     *
     * @param status
     * @param metric
     */
    default void onCallbackMetric(int status, int metric) {

    }

    /**
     * 久坐设置
     *
     * @param status
     * @param enable
     * @param start
     * @param end
     * @param period
     * @param save
     * @param repeat
     */
    default void onCallbackSedentary(int status, boolean enable, int start, int end, int period, int save, int repeat) {

    }

    /**
     * 饮水设置
     *
     * @param status
     * @param enable
     * @param start
     * @param end
     * @param frequency
     * @param save
     * @param repeat
     */
    default void onCallbackWater(int status, boolean enable, int start, int end, int frequency, int save, int repeat) {

    }

    /**
     * 设置语言
     *
     * @param status
     * @param value
     */
    default void onCallbackLanguage(int status, int value) {

    }

    /**
     * 翻转检测
     *
     * @param status
     * @param enable
     */
    default void onCallbackHandLight(int status, boolean enable, int start1, int end1, int start2, int end2) {

    }

    /**
     * 摇一摇拍照
     *
     * @param result
     * @param status
     */
    default void onCallbackShake(int result, int status) {

    }

    /**
     * 拍照控制指令
     *
     * @param control
     */
    default void onCallbackCameraControl(int control) {

    }

    /**
     * 定时心率监测
     *
     * @param status
     * @param enable
     * @param start
     * @param end
     * @param period
     * @param save
     * @param repeat
     */
    default void onCallbackHeart(int status, boolean enable, int start, int end, int period, int save, int repeat) {

    }


    /**
     * 恢复出厂
     *
     * @param status
     */
    default void onCallbackReset(int status) {

    }

    /**
     * 背光
     *
     * @param result
     * @param status
     * @param values
     */
    default void onCallbackBackLight(int result, int status, List<Integer> values) {

    }


    /**
     * 勿扰模式
     *
     * @param status
     * @param autoStart
     * @param stime
     */
    default void onCallbackDisturb(int status, boolean autoStart, List<WatchNoDisturbBean> stime) {

    }

    /**
     * 佩戴方式
     *
     * @param status
     * @param flag
     */
    default void onCallbackWear(int status, boolean flag) {

    }

    /**
     * 查找手机
     *
     * @param status
     */
    default void onCallbackFindPhone(int status) {

    }


    /**
     * 小时制
     *
     * @param status
     * @param isStart
     */
    default void onCallbackHourSystem(int status, boolean isStart) {

    }

    /**
     * 查找手表返回
     *
     * @param status
     */
    default void onCallbackWatch(int status, boolean flag) {

    }

    /**
     * 天气单位
     * @param status
     * @param value
     */
    default void onCallbackWeatherUnit(int status, int value) {

    }

    /**
     * 步数目标
     */
    default void onCallbackStepTarget(int status, int target) {

    }

    /**
     * 发送报警
     *
     * @param status
     * @param start
     * @param stop
     */
    default void onCallbackSos(int status, String start, String stop) {

    }

    /**
     * 卡包内容
     *
     * @param status
     * @param type
     * @param index
     * @param name
     * @param card
     */
    default void onCallbackCardBag(int status, int type, int index, String name, String card) {

    }

    /**
     * 设置防丢
     *
     * @param status
     * @param flag
     */
    default void onCallbackSetAntiLost(int status, int flag) {

    }

    /**
     * 消息开关
     *
     * @param result
     * @param type   类别
     * @param status
     */
    default void onCallbackSetMessagePush(int result, int type, byte[] status) {

    }


    /**
     * 重置密码
     *
     * @param status
     */
    default void onCallbackResetPassword(int status, long revMac, boolean update) {

    }

    /**
     * 广播同步周期
     *
     * @param status
     * @param enable
     */
    default void onCallbackBroadcastSwitch(int status, boolean enable) {

    }


    /**
     * 经期
     *
     * @param result
     * @param status
     * @param start
     * @param stop
     */
    default void onCallbackMenstrualPeriod(int result, boolean status, int period, int duration, int remind, int start, int stop) {

    }

    /**
     * 配对
     */
    default void onCallbackPair() {

    }


    /**
     * 挂断电话
     */
    default void onCallbackHangUpPhone() {

    }

    /**
     * 驱蚊时间
     *
     * @param result
     * @param status
     * @param start
     * @param stop
     */
    default void onCallbackMosquitoRepellent(int result, boolean status, int start, int stop) {

    }

    /**
     * 体温
     *
     * @param result
     * @param status
     * @param start
     * @param stop
     * @param period
     * @param standard
     * @param alarm
     */
    default void onCallbackTimingTemp(int result, boolean status, int start, int stop, int period, int standard, int alarm) {

    }

    /**
     * 体重称重
     *
     * @param status
     * @param weightDataBean
     */
    default void onCallbackWeightData(int status, WatchWeightDataBean weightDataBean) {

    }

    /**
     * 体重目标
     *
     * @param result
     * @param status
     * @param weight
     */
    default void onCallbackTargetWeightData(int result, boolean status, int weight) {

    }


    /**
     * 查询升级状态
     *
     * @param type
     * @param status
     */
    default void onCallbackUpdateStatus(int type, int status) {

    }

    /**
     * 称重提醒功能
     *
     * @param status
     * @param beans
     */
    default void onCallbackWeighingReminder(int status, List<WatchWeighingReminderBean> beans) {

    }

    /**
     * 升级时间
     *
     * @param type
     * @param value
     */
    default void onCallbackUpdateTime(int type, int value) {

    }

    /**
     * 获取已有表盘
     *
     * @param status
     * @param dials
     */
    default void onCallbackDialList(int status, List<Long> dials) {

    }

    /**
     * 心率数据
     *
     * @param status
     * @param list
     */
    default void onCallbackHeartData(int status, List<WatchHeartDataBean> list) {

    }

    /**
     * 血氧数据
     *
     * @param status
     * @param list
     */
    default void onCallbackBloodOxygenData(int status, List<WatchBloodOxygenDataBean> list) {

    }

    /**
     * 血压数据
     *
     * @param status
     * @param list
     */
    default void onCallbackBloodPressureData(int status, List<WatchBloodPressureDataBean> list) {

    }

    /**
     * 睡眠
     *
     * @param status
     */
    @Deprecated
    default void onCallbackSleep(int status) {

    }

    /**
     * 睡眠数据
     *
     * @param status
     * @param list
     */
    default void onCallbackSleepData(int status, List<WatchSleepDataBean> list) {

    }


    /**
     * 老版本每日数据
     *
     * @param status
     * @param list
     */
    default void onCallbackDailyDataOld(int status, List<WatchDailyDataBean> list) {

    }

    /**
     * 新版本每日数据
     *
     * @param status
     * @param list
     */
    default void onCallbackDailyDataNew(int status, List<WatchDailyDataBean> list) {

    }

    /**
     * 通讯录
     *
     * @param result
     * @param status
     */
    default void onCallbackPhoneBook(int result, int status) {

    }

    /**
     * 通讯录操作类型
     *
     * @param result
     * @param type
     */
    default void onCallbackPhoneBookType(int result, int type) {

    }


    /**
     * 自定义表盘
     *
     * @param status
     * @param type
     * @param tree
     */
    default void onCallbackCustomizeDial(int status, int type, TreeMap<Integer, List<Integer>> tree) {

    }

    /**
     * 运动数据
     *
     * @param status
     * @param list
     */
    default void onCallbackSportDataRecord(int status, List<WatchSportDataBean> list) {

    }

    /**
     * 体温数据
     *
     * @param status
     * @param list
     */
    default void onCallbackTempData(int status, List<WatchTempDataBean> list) {

    }

    /**
     * 血糖校准
     *
     * @param status
     * @param index
     * @param type
     * @param value
     * @param test
     */
    default void onCallbackBloodSugarCalibration(int status, int index, int type, int value, int test) {

    }

    /**
     * 血糖监测
     *
     * @param result
     * @param status
     * @param start
     * @param stop
     * @param period
     * @param save
     * @param repeat
     */
    default void onCallbackBloodSugarMonitoring(int result, boolean status, int start, int stop, int period, int save, int repeat) {

    }

    /**
     * 血糖数据回调---查询
     *
     * @param status
     * @param list
     */
    default void onCallbackBloodSugarData(int status, List<WatchBloodSugarDataBean> list) {

    }

    /**
     * 推送音乐
     *
     * @param status
     */
    default void onCallbackPushMusic(int status) {

    }

    /**
     * 推送音乐查询信息
     */
    default void onCallbackPushMusicInfo() {

    }

    /**
     * 推送音乐改变状态
     *
     * @param status
     */
    default void onCallbackPushMusicChange(int status) {

    }

    /**
     * 推送音乐音量
     *
     * @param status
     */
    default void onCallbackPushMusicVolume(int status) {

    }

    /**
     * 推送天气
     *
     * @param status
     */
    default void onCallbackPushWeatherFeature(int status) {

    }

    /**
     * push实时天气
     *
     * @param status
     */
    default void onCallbackPushWeatherNow(int status) {

    }

    /**
     * 消息推送
     *
     * @param status
     */
    default void onCallbackPushMessage(int status) {

    }

    /**
     * 获取当前表盘
     *
     * @param dial 表盘
     */
    default void onCallbackCurrentDial(int status, long dial) {

    }

    /**
     * 自定义表盘---查询
     *
     * @param list
     */
    default void onCallbackCustomizeDialInfo(List<WatchCustomizeDialBean> list) {

    }
}
