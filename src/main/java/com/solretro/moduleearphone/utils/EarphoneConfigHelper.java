/*
 * Keeps one in-memory copy of the current earphone's DeviceConfigBean, loaded lazily from
 * SPEarphone on first use and written back through it after each change. The typed getters and
 * setters all go through getDeviceConfig, and each setter stores the whole bean again, not a
 * single field, but skips the write when the new value equals the current one. The background
 * strings and alphas live only in this object and are never persisted. SPEarphone.init must have
 * run before any config call, since getDeviceConfig and saveConfig both use its instance.
 */
package com.solretro.moduleearphone.utils;

import com.solretro.moduleearphone.bean.DeviceConfigBean;

public class EarphoneConfigHelper {

    /**
     * Null until the first read or after clear(); getDeviceConfig then fills it from storage,
     * which gives a fresh default bean when nothing is stored.
     */
    private DeviceConfigBean deviceConfigBean;

    private String homeBackground = "";
    private String otherBackground = "";
    private int homeBackgroundAlpha;
    private int otherBackgroundAlpha;

    private EarphoneConfigHelper() {

    }

    public static EarphoneConfigHelper getInstance() {
        return SingleHolder.INSTANCE;
    }

    public DeviceConfigBean getDeviceConfig() {
        if (deviceConfigBean == null) {
            deviceConfigBean = SPEarphone.getInstance().getDeviceConfig();
        }
        return deviceConfigBean;
    }

    public void setDeviceConfig(DeviceConfigBean deviceConfigBean) {
        this.deviceConfigBean = deviceConfigBean;
        // Saves at once, so the cache and storage hold the same bean after a replace.
        saveConfig();
    }

    public void saveConfig() {
        SPEarphone.getInstance().setDeviceConfig(deviceConfigBean);
    }

    public int getNoiseControlSyn() {
        return getDeviceConfig().getNoiseControlSyn();
    }

    public void setNoiseControlSyn(int noiseControlSyn) {
        // An equal value returns before touching storage, so repeating the current setting causes
        // no write.
        if (noiseControlSyn == getNoiseControlSyn()) {
            return;
        }
        getDeviceConfig().setNoiseControlSyn(noiseControlSyn);
        saveConfig();
    }

    public int getSpatialAudio() {
        return getDeviceConfig().getSpatialAudio();
    }

    public void setSpatialAudio(int spatialAudio) {
        if (spatialAudio == getSpatialAudio()) {
            return;
        }
        getDeviceConfig().setSpatialAudio(spatialAudio);
        saveConfig();
    }

    public boolean getLowLatencyModeSwitch() {
        return getDeviceConfig().isLowLatencyModeSwitch();
    }

    public void setLowLatencyModeSwitch(boolean lowLatencyModeSwitch) {
        if (lowLatencyModeSwitch == getLowLatencyModeSwitch()) {
            return;
        }
        getDeviceConfig().setLowLatencyModeSwitch(lowLatencyModeSwitch);
        saveConfig();
    }

    public boolean getInEarDetectionSwitch() {
        return getDeviceConfig().isInEarDetectionSwitch();
    }

    public void setInEarDetectionSwitch(boolean inEarDetectionSwitch) {
        if (inEarDetectionSwitch == getInEarDetectionSwitch()) {
            return;
        }
        getDeviceConfig().setInEarDetectionSwitch(inEarDetectionSwitch);
        saveConfig();
    }

    /**
     * All three fields are set with no equality check, then one save covers the three changes.
     */
    public void setICInfo(int icType, String icCode, int otaType) {
        getDeviceConfig().setIcType(icType);
        getDeviceConfig().setOtaType(otaType);
        getDeviceConfig().setIcCode(icCode);
        saveConfig();
    }

    public Integer getOTAType() {
        return getDeviceConfig().getOtaType();
    }

    public String getHomeBackground() {
        return homeBackground;
    }

    public void setHomeBackground(String homeBackground) {
        this.homeBackground = homeBackground;
    }

    public String getOtherBackground() {
        return otherBackground;
    }

    public void setOtherBackground(String otherBackground) {
        this.otherBackground = otherBackground;
    }

    public int getHomeBackgroundAlpha() {
        return homeBackgroundAlpha;
    }

    public void setHomeBackgroundAlpha(int homeBackgroundAlpha) {
        this.homeBackgroundAlpha = homeBackgroundAlpha;
    }

    public int getOtherBackgroundAlpha() {
        return otherBackgroundAlpha;
    }

    public void setOtherBackgroundAlpha(int otherBackgroundAlpha) {
        this.otherBackgroundAlpha = otherBackgroundAlpha;
    }

    public void clearBackground(){
        // Set to null, not to the initial empty string, so getters called after a clear return
        // null.
        this.homeBackground = null;
        this.otherBackground = null;
        this.homeBackgroundAlpha = 0;
        this.otherBackgroundAlpha = 0;
    }

    public void clear() {
        clearBackground();
        // Dropping the cache makes the next getDeviceConfig read storage again, under whatever
        // device key SPEarphone holds at that moment.
        deviceConfigBean = null;
    }

    private static class SingleHolder {
        /**
         * The JVM creates this once, when SingleHolder is first touched, which happens on the
         * first getInstance call.
         */
        private static EarphoneConfigHelper INSTANCE = new EarphoneConfigHelper();
    }
}
