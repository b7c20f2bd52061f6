/*
 * Holds the current brightness and time setting for the case, the allowed brightness range and a
 * list of supported time values. setCurrentBrightness clamps into the range, while the constructor
 * stores its value as given.
 */
package com.solretro.modulechargingcase.ble.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChargingCaseBrightnessAndTimeBean {

    private int currentBrightness;
    private int currentTime;
    /**
     * Default range is 0..100 unless the constructor or the setters change it.
     */
    private int minBrightness = 0;
    private int maxBrightness = 100;
    /**
     * Final, so the same list instance lives as long as the bean and setSupportedTime replaces its
     * contents.
     */
    private final List<Integer> supportedTime = new ArrayList<>();

    public ChargingCaseBrightnessAndTimeBean() {

    }

    /**
     * currentBrightness is not clamped here, so it may lie outside min..max.
     */
    public ChargingCaseBrightnessAndTimeBean(int currentBrightness, int currentTime, int minBrightness, int maxBrightness) {
        this.currentBrightness = currentBrightness;
        this.currentTime = currentTime;
        this.minBrightness = minBrightness;
        this.maxBrightness = maxBrightness;
    }

    public int getCurrentBrightness() {
        return currentBrightness;
    }

    /**
     * Clamps against the bounds at the time of the call, e.g. with 0..100 a value of 150 stores
     * 100 and -5 stores 0; later changes to the bounds do not re-clamp.
     */
    public void setCurrentBrightness(int currentBrightness) {
        if (currentBrightness < minBrightness) {
            currentBrightness = minBrightness;
        } else {
            if (currentBrightness > maxBrightness) {
                currentBrightness = maxBrightness;
            }
        }
        this.currentBrightness = currentBrightness;
    }

    public int getMinBrightness() {
        return minBrightness;
    }

    public void setMinBrightness(int minBrightness) {
        this.minBrightness = minBrightness;
    }

    public int getMaxBrightness() {
        return maxBrightness;
    }

    public void setMaxBrightness(int maxBrightness) {
        this.maxBrightness = maxBrightness;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Returns the bean's own list, so changes made by the caller show up in the bean.
     */
    public List<Integer> getSupportedTime() {
        return supportedTime;
    }

    /**
     * Copies the elements into the bean's list; a null argument throws from addAll after the list
     * has been cleared.
     */
    public void setSupportedTime(List<Integer> supportedTime) {
        this.supportedTime.clear();
        this.supportedTime.addAll(supportedTime);
    }

    @Override
    public String toString() {
        return "ChargingCaseBrightnessAndTimeBean{" +
                "currentBrightness=" + currentBrightness +
                ", currentTime=" + currentTime +
                ", minBrightness=" + minBrightness +
                ", maxBrightness=" + maxBrightness +
                ", supportedTime=" + Arrays.toString(supportedTime.toArray()) +
                '}';
    }
}
