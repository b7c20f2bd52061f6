/*
 * Defines the callbacks for replies from a ring, one method per kind of reply, plus onSend and
 * onReceive for raw outgoing and incoming byte arrays. Every method has an empty default body, so
 * an implementer overrides only the ones it needs and the rest are dropped silently. Most methods
 * take an int code first, followed by the decoded values or a list of record beans.
 */
package com.solretro.modulesportring.ble;

import com.solretro.modulesportring.ble.bean.SportRingBloodOxygenDataBean;
import com.solretro.modulesportring.ble.bean.SportRingBloodPressureDataBean;
import com.solretro.modulesportring.ble.bean.SportRingBloodSugarDataBean;
import com.solretro.modulesportring.ble.bean.SportRingHRVDataBean;
import com.solretro.modulesportring.ble.bean.SportRingHeartDataBean;
import com.solretro.modulesportring.ble.bean.SportRingInitiativeTestBean;
import com.solretro.modulesportring.ble.bean.SportRingMicrocirculationDataBean;
import com.solretro.modulesportring.ble.bean.SportRingNoDisturbBean;
import com.solretro.modulesportring.ble.bean.SportRingPressureDataBean;
import com.solretro.modulesportring.ble.bean.SportRingSleepDataBean;
import com.solretro.modulesportring.ble.bean.SportRingSportDataBean;
import com.solretro.modulesportring.ble.bean.SportRingStepDataBean;
import com.solretro.modulesportring.ble.bean.SportRingTempDataBean;
import com.solretro.modulesportring.ble.bean.SportRingTiredDataBean;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public interface OnSportRingDataCallback {

    /**
     * Both raw byte hooks are empty by default, so bytes are logged only by an implementer that
     * overrides them.
     */
    default void onSend(byte[] value) {
    }

    default void onReceive(byte[] value) {
    }

    /**
     * Function support comes as a Map keyed by int. A key missing from the map has no flag at all,
     * and get on it returns null rather than false.
     */
    default void onCallbackBind(int code, long sn, Map<Integer, Boolean> functionBean, String deviceName) {
    }

    /**
     * This method and the next two take no code argument, so they give no result code to check.
     */
    default void onCallbackSystemMac(String mac) {
    }

    default void onCallbackBtInfo(String version, String hardware) {
    }

    default void onCallbackSystemVersion(List<String> list) {
    }

    default void onCallbackReset(int code) {
    }

    default void onCallbackPair() {
    }

    default void onCallbackSystemTime(int code, long timestampSec, int sensorIsHasModule, int gd) {
    }

    /**
     * Weight and step length come as float, unlike the int values beside them.
     */
    default void onCallbackUser(int code, int sex, int age, int height, float weight, float stepLength) {
    }

    /**
     * The last menstruation date arrives split into year, month and day ints rather than as one
     * timestamp.
     */
    default void onCallbackMenstrualPeriod(int code, boolean enable, int type, int cycleDay,
                                           int lastMenstruationYear, int lastMenstruationMonth, int lastMenstruationDay) {
    }

    default void onCallbackCurrentData(int code, long step, long calorie, long distanceM) {
    }

    /**
     * Has the same parameter list as OnSportDataCallback.onCallbackSportDataRecord, but this one
     * returns nothing.
     */
    default void onCallbackSportDataRecord(int code, List<SportRingSportDataBean> list) {
    }

    /**
     * The Old and New daily methods share one signature and one bean type, so an implementer that
     * wants both must override both.
     */
    default void onCallbackDailyDataOld(int code, List<SportRingStepDataBean> list) {
    }

    default void onCallbackDailyDataNew(int code, List<SportRingStepDataBean> list) {
    }

    default void onCallbackSleepData(int code, List<SportRingSleepDataBean> list) {
    }

    default void onCallbackHeartData(int code, List<SportRingHeartDataBean> list) {
    }

    default void onCallbackTempData(int code, List<SportRingTempDataBean> list) {
    }

    /**
     * This time value is an int, unlike the long timestampSec in onCallbackSystemTime.
     */
    default void onCallbackUpdateTime(int code, int utcTimestamp) {
    }

    default void onCallbackPressureData(int code, List<SportRingPressureDataBean> list) {
    }

    default void onCallbackFatigueData(int code, List<SportRingTiredDataBean> list) {
    }

    default void onCallbackUpdateStatus(int code, int status) {

    }

    default void onCallbackBackLight(int code, int lightLevel, List<Integer> list) {

    }

    default void onCallbackIcType(int code, int type, String info, String extra) {

    }

    /**
     * The TreeMap keeps its int keys sorted, so iterating over it visits them in ascending order.
     */
    default void onCallbackCustomizeDial(int code, int backLightReportStatusData, TreeMap<Integer, List<Integer>> treeMap) {
    }

    default void onCallbackPushMessage(int code) {
    }

    /**
     * This method and the next four monitoring methods give the interval last, after the end time.
     * The blood pressure and blood sugar monitoring methods further down do the same.
     */
    default void onCallbackPressureMonitoring(int code, boolean enabled, int startHours, int startMins, int endHours, int endMins, int interval) {
    }

    default void onCallbackBloodOxygenMonitoring(int code, boolean enabled, int startHours, int startMins, int endHours, int endMins, int interval) {
    }

    default void onCallbackMicrocirculationMonitoring(int code, boolean enabled, int startHours, int startMins, int endHours, int endMins, int interval) {
    }

    default void onCallbackHRVMonitoring(int code, boolean enabled, int startHours, int startMins, int endHours, int endMins, int interval) {
    }

    default void onCallbackFatigueMonitoring(int code, boolean enabled, int startHours, int startMins, int endHours, int endMins, int interval) {
    }

    default void onCallbackBloodPressureData(int code, List<SportRingBloodPressureDataBean> list) {
    }

    default void onCallbackMicrocirculationData(int code, List<SportRingMicrocirculationDataBean> list) {
    }

    default void onCallbackHRVData(int code, List<SportRingHRVDataBean> list) {

    }

    default void onCallbackBloodSugarData(int code, List<SportRingBloodSugarDataBean> list) {
    }

    default void onCallbackBloodOxygenData(int code, List<SportRingBloodOxygenDataBean> list) {
    }

    default void onCallbackSetAntiLost(int code, int setAntiLostData) {

    }

    default void onCallbackPushWeatherNow(int code) {
    }

    default void onCallbackShake(int code, int shakeNum) {
    }

    default void onCallbackPushWeatherFeature(int code) {

    }

    default void onCallbackLogin(int code) {

    }

    default void onCallbackSleep(int code) {
    }

    /**
     * The current dial id is a long, the same element type as the list in onCallbackDialList.
     */
    default void onCallbackCurrentDial(int code, long currentDial) {
    }

    default void onCallbackHourSystem(int code, boolean enabled) {
    }

    default void onCallbackTargetWeightData(int code, boolean enabled, int targetWeight) {
    }

    /**
     * Hand light gives a start and finish hour and minute but no interval.
     */
    default void onCallbackHandLight(int code, boolean handLightSwitch, int startHour, int startMinute, int finishHour, int finishMinute) {
    }

    /**
     * The calibration switch here is an int, not a boolean like the enabled flags elsewhere.
     * onCallbackBloodSugarCalibration has the same four-int shape.
     */
    default void onCallbackBloodPressureCalibration(int code, int bloodPressureCalibrationSwitch, int bloodPressureCalibrationMin, int bloodPressureCalibrationMax, int bloodPressureCalibrationWarn) {
    }

    default void onCallbackBloodSugarCalibration(int code, int bloodSugarCalibrationSwitch, int bloodSugarCalibrationMin, int bloodSugarCalibrationMax, int bloodSugarCalibrationWarn) {
    }

    /**
     * Dial ids arrive as a List of Long, so each element is boxed and may need unboxing before it
     * is compared with the long in onCallbackCurrentDial.
     */
    default void onCallbackDialList(int code, List<Long> dialList) {
    }

    /**
     * Here the interval comes before the start time, as in onCallbackHeart, onCallbackSedentary
     * and onCallbackWater. This is the reverse of the monitoring methods.
     */
    default void onCallbackTimingTemp(int code, boolean enabled, int interval, int startHour, int startMinute, int finishHour, int finishMinute) {
    }

    default void onCallbackWear(int code, boolean wearing) {
    }

    /**
     * Takes no code argument, as with onCallbackPair and onCallbackPushMusicInfo.
     */
    default void onCallbackHangUpPhone() {
    }

    /**
     * Only whole hours are given for the start and end, with no minute values.
     */
    default void onCallbackMosquitoRepellent(int code, boolean enable, int startHours, int endHours) {
    }

    default void onCallbackInitiativeTest(int code, SportRingInitiativeTestBean bean) {
    }

    default void onCallbackMetric(int code, int unit) {
    }

    default void onCallbackLanguage(int code, int language) {
    }

    default void onCallbackPhoneBookType(int code, int type) {
    }

    default void onCallbackWeatherUnit(int code, int unit) {
    }

    default void onCallbackCameraControl(int code) {
    }

    default void onCallbackAlarmDelete(int code, int alarmId) {
    }

    default void onCallbackBloodPressureMonitoring(int code, boolean enabled, int startHours, int startMins, int endHours, int endMins, int interval) {
    }

    default void onCallbackBloodSugarMonitoring(int code, boolean enabled, int startHours, int startMins, int endHours, int endMins, int interval) {
    }

    default void onCallbackBroadcastSwitch(int code, boolean enabled) {
    }

    default void onCallbackCardBag(int code, int type, int index, String cardName, String cardNumber) {
    }

    /**
     * Carries the same all-day flag and period list that SportRingNoDisturbBeanAll holds.
     */
    default void onCallbackDisturb(int code, boolean allDay, List<SportRingNoDisturbBean> list) {
    }

    default void onCallbackFindPhone(int code) {
    }

    default void onCallbackHeart(int code, boolean enabled, int interval, int startHours, int startMins, int endHours, int endMins) {
    }

    default void onCallbackPhoneBook(int code, int status) {
    }

    default void onCallbackPushMusic(int code) {
    }

    default void onCallbackPushMusicChange(int code) {
    }

    default void onCallbackPushMusicInfo() {
    }

    default void onCallbackPushMusicVolume(int code) {
    }

    default void onCallbackResetPassword(int code, long password, boolean enabled) {
    }

    default void onCallbackSedentary(int code, boolean enabled, int interval, int startHours, int startMins, int endHours, int endMins) {
    }

    default void onCallbackSetMessagePush(int code, int messageType, byte[] value) {
    }

    default void onCallbackSingleItemTest(int code, boolean enabled, int testType, int value) {
    }

    default void onCallbackSos(int code, String name, String phoneNumber) {
    }

    default void onCallbackStepTarget(int code, int stepTarget) {
    }

    /**
     * The battery level has no code argument, so each call carries only the value.
     */
    default void onCallbackSystemBattery(int battery) {
    }

    default void onCallbackWatch(int code, boolean enabled) {
    }

    /**
     * Takes its arguments in the same order as onCallbackSedentary, so the two can share one
     * handler.
     */
    default void onCallbackWater(int code, boolean enabled, int interval, int startHours, int startMins, int endHours, int endMins) {
    }
}
