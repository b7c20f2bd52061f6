/*
 * Defines the listener through which the watch layer reports events and data, extending the base
 * module's callback of the same name. Every method has an empty default body, so an implementation
 * overrides only what it handles and anything else is dropped. Most settings callbacks carry a
 * status int first, followed by the values the watch reported. The one override turns the
 * four-argument bind callback into a three-argument one that drops the status, so the rest of this
 * module sees bind results only through that shorter form.
 */
package com.solretro.moduleleapwatch.ble;

import com.solretro.modulewatch.ble.bean.WatchBleAlarmBean;
import com.solretro.modulewatch.ble.bean.WatchBloodOxygenDataBean;
import com.solretro.modulewatch.ble.bean.WatchBloodPressureDataBean;
import com.solretro.modulewatch.ble.bean.WatchBloodSugarDataBean;
import com.solretro.modulewatch.ble.bean.WatchDailyDataBean;
import com.solretro.modulewatch.ble.bean.WatchHeartDataBean;
import com.solretro.modulewatch.ble.bean.WatchNoDisturbBean;
import com.solretro.modulewatch.ble.bean.WatchSleepDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchSportDataBean;
import com.solretro.modulewatch.ble.bean.WatchTempDataBean;
import com.solretro.modulewatch.ble.bean.WatchWeighingReminderBean;
import com.solretro.modulewatch.ble.bean.WatchWeightDataBean;

import java.util.List;
import java.util.Map;

public interface OnWatchDataCallback extends com.solretro.modulewatch.ble.OnWatchDataCallback {
    /**
     * Receives the raw bytes of an outgoing frame; onReceive below receives incoming bytes. Both
     * do nothing by default.
     */
    default void onSend(byte[] bytes) {
    }

    default void onReceive(byte[] bytes) {
    }

    default void onCallbackSystemVersion(String version) {

    }

    default void onCallbackSystemMac(String mac) {

    }

    default void onCallbackSystemBattery(int battery) {

    }

    /**
     * Live totals arrive as plain ints after the status: step count, calorie, distance, in that
     * order.
     */
    default void onCallbackCurrentData(int status, int stepCount, int calorie, int distance) {

    }

    default void onCallbackWatch(int status, boolean isOpen) {

    }

    default void onCallbackStepTarget(int status, int stepTarget) {

    }

    default void onCallbackIcType(int status, int type, String icName, String icCode) {

    }

    default void onCallbackShake(int status, int shakeCount) {

    }

    /**
     * A single on/off flag covers the whole list of quiet periods; the list is passed as given,
     * and its size is not checked here.
     */
    default void onCallbackDisturb(int status, boolean isOpen, List<WatchNoDisturbBean> disturbBeans) {

    }

    /**
     * Water, timed temperature and heart callbacks share this layout: status, flag, start hour and
     * minute, end hour and minute, interval. Hand light below has the same layout without the
     * interval.
     */
    default void onCallbackSedentary(int status, boolean isOpen, int startHour, int startMinute, int endHour, int endMinute, int interval) {

    }

    default void onCallbackHandLight(int status, boolean isOpen, int startHour, int startMinute, int endHour, int endMinute) {

    }

    default void onCallbackMenstrualPeriod(int status, boolean isOpen, int duration, int cycle, int year, int month, int day) {

    }

    default void onCallbackMosquitoRepellent(int status, boolean isOpen, int interval) {

    }

    default void onCallbackHourSystem(int status, boolean is24Hour) {

    }

    default void onCallbackLanguage(int status, int type) {

    }

    default void onCallbackWeatherUnit(int status, int temp) {

    }

    default void onCallbackMetric(int status, int metric) {

    }

    default void onCallbackBackLight(int status, int type, List<Integer> durations) {

    }

    default void onCallbackFindPhone(int status) {

    }

    default void onCallbackPushMessage(int status) {
    }

    default void onCallbackPair(int status) {
    }

    /**
     * The full alarm list comes with no status, while a single alarm change and a delete by id
     * each carry one.
     */
    default void onCallbackAlarmList(List<WatchBleAlarmBean> alarms) {

    }

    default void onCallbackAlarm(int status, WatchBleAlarmBean bleAlarm) {

    }

    default void onCallbackAlarmDelete(int status, int id) {

    }

    default void onCallbackWater(int status, boolean isOpen, int startHour, int startMinute, int endHour, int endMinute, int interval) {

    }

    default void onCallbackTimingTemp(int status, boolean isOpen, int startHour, int startMinute, int endHour, int endMinute, int interval) {

    }

    default void onCallbackWear(int status, boolean isOpen) {

    }

    default void onCallbackHeart(int status, boolean isOpen, int startHour, int startMinute, int endHour, int endMinute, int interval) {

    }

    default void onCallbackSetAntiLost(int status, int type) {

    }

    /**
     * Dial ids are long here and in the list callback below, unlike the int ids used for alarms.
     */
    default void onCallbackCurrentDial(int status, long id) {

    }

    default void onCallbackDialList(int status, List<Long> ids) {

    }

    default void onCallbackSystemTime(int status, long time, int hour, int minute) {

    }

    default void onCallbackUser(int status, int sex, int age, int height, float weight, float target) {

    }

    default void onCallbackResetPassword(int status, long password, boolean isSuccess) {

    }

    default void onCallbackLogin(int status) {

    }

    default void onCallbackBroadcastSwitch(int status, boolean isOpen) {

    }

    default void onCallbackSos(int status, String number, String name) {

    }

    default void onCallbackHangUpPhone() {

    }

    default void onCallbackSleep(int status) {

    }

    default void onCallbackPushMusic(int status) {

    }

    default void onCallbackPushMusicInfo() {

    }

    default void onCallbackPushMusicChange(int status) {

    }

    default void onCallbackPushMusicVolume(int status) {

    }

    default void onCallbackPushWeatherNow(int status) {

    }

    default void onCallbackPushWeatherFeature(int status) {

    }

    /**
     * The list element type is imported from this module's own bean package, while every other
     * data bean here comes from the modulewatch bean package.
     */
    default void onCallbackSportData(int status, List<WatchSportDataBean> sportDataBeans) {

    }

    default void onCallbackDailyData(int status, List<WatchDailyDataBean> dailyDataBeans) {

    }

    default void onCallbackHeartData(int status, List<WatchHeartDataBean> heartDataBeans) {

    }

    default void onCallbackSleepData(int status, List<WatchSleepDataBean> sleepDataBeans) {

    }

    default void onCallbackTargetWeightData(int status, boolean isOpen, int weight) {

    }

    default void onCallbackWeighingReminder(int status, List<WatchWeighingReminderBean> weighingReminderBean) {

    }

    default void onCallbackWeightData(int status, WatchWeightDataBean weightDataBean) {

    }

    /**
     * The raw byte array is passed through beside the messagePush value, left for the
     * implementation to read.
     */
    default void onCallbackSetMessagePush(int status, int messagePush, byte[] data) {

    }

    default void onCallbackSetSystemTimeZone(int status) {
    }

    /**
     * Delivers the reported time zone as a long with no status; setting the zone is acknowledged
     * separately by onCallbackSetSystemTimeZone.
     */
    default void onCallbackSystemTimeZone(long mTimeZone) {
    }

    /**
     * Pairs the status with an int progress value so one callback can report both state and
     * advance of an update.
     */
    default void onCallbackUpdateStatus(int status, int progress) {
    }

    default void onCallbackTempData(int status, List<WatchTempDataBean> tempDataBeans) {
    }

    default void onCallbackBloodPressureData(int status, List<WatchBloodPressureDataBean> dataBeans) {
    }

    default void onCallbackBloodOxygenData(int status, List<WatchBloodOxygenDataBean> dataBeans) {
    }

    default void onCallbackBloodSugarData(int status, List<WatchBloodSugarDataBean> dataBeans) {
    }

    default void onCallbackPhoneBook(int status, int count) {
    }

    default void onCallbackPhoneBookType(int status, int type) {
    }


    /**
     * Receives the last three arguments of the four-argument bind by position: the support map
     * arrives as isConnectedBackground and the bluetooth MAC string arrives as random2.
     */
    default void onCallbackBind(long userId, Map<Integer, Boolean> isConnectedBackground, String random2) {
    }

    /**
     * The watch data reports a bind with its status first; this copy's screens take the rest.
     */
    @Override
    default void onCallbackBind(int status, long userId, Map<Integer, Boolean> support, String btMac) {
        // The status is discarded here. An implementation that overrides the four-argument form
        // without calling this default stops the three-argument form from being reached.
        onCallbackBind(userId, support, btMac);
    }

    default void onCallbackCameraControl(int status) {

    }


}
