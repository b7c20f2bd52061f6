/*
 * Records which measurements are selected, keeping one boolean per measurement and mirroring each
 * into a two-byte bitmask that getBytes hands out. Each setter updates its boolean and its bit
 * together, so the flags and the mask agree only while changes go through the setters. mSwitchAll
 * and mType come from the constructor and never touch the mask.
 */
package com.solretro.modulesportring.ble.bean;

/**
 * 设备主动测试的实体
 */

public class SportRingInitiativeTestBean {
    /**
     * 连续测量
     */
    public static final int TYPE_CONTINUOUS = 0;
    /**
     * 一次测量
     */
    public static final int TYPE_ONCE = 1;
    private boolean mHrTest = false;//心率
    private boolean mBloodPressureTest = false;//血压
    private boolean mBloodOxygenTest = false;//血氧
    private boolean mBloodSugarTest = false;//血糖
    private boolean mTemperatureTest = false;//体温
    private boolean mPressureTest = false;//压力
    private boolean mFatigueTest = false;//疲劳值
    private boolean mMicrocirculationTest = false;//微循环
    private boolean mHRVTest = false;//HRV
    /**
     * Bit layout: byte 0 holds heart rate (bit 0), blood pressure (bit 1), blood oxygen (bit 2),
     * blood sugar (bit 3), temperature (bit 4), pressure (bit 5), fatigue (bit 6) and
     * microcirculation (bit 7); byte 1 holds HRV in bit 0. No setter touches the other bits of
     * byte 1. For example, heart rate plus temperature gives byte 0 = 0x11.
     */
    private byte[] mBytes = new byte[2];

    private boolean mSwitchAll;
    private int mType;

    /**
     * Starts with every measurement flag false and both mask bytes 0.
     */
    public SportRingInitiativeTestBean(boolean mSwitchAll, int mType) {
        this.mSwitchAll = mSwitchAll;
        this.mType = mType;
    }

    public boolean isHrTest() {
        return mHrTest;
    }

    public void setHrTest(boolean mHrTest) {
        this.mHrTest = mHrTest;
        // Setting ORs the bit in and clearing ANDs with its complement, so repeating a call leaves
        // the mask unchanged and never disturbs other bits.
        if (mHrTest) mBytes[0] |= (1 << 0); else mBytes[0] &= ~(1 << 0);
    }

    public boolean isBloodPressureTest() {
        return mBloodPressureTest;
    }

    public void setBloodPressureTest(boolean mBloodPressureTest) {
        this.mBloodPressureTest = mBloodPressureTest;
        if (mBloodPressureTest) mBytes[0] |= (1 << 1); else mBytes[0] &= ~(1 << 1);
    }

    public boolean isBloodOxygenTest() {
        return mBloodOxygenTest;
    }

    public void setBloodOxygenTest(boolean mBloodOxygenTest) {
        this.mBloodOxygenTest = mBloodOxygenTest;
        if (mBloodOxygenTest) mBytes[0] |= (1 << 2); else mBytes[0] &= ~(1 << 2);
    }

    public boolean isBloodSugarTest() {
        return mBloodSugarTest;
    }

    public void setBloodSugarTest(boolean mBloodSugarTest) {
        this.mBloodSugarTest = mBloodSugarTest;
        if (mBloodSugarTest) mBytes[0] |= (1 << 3); else mBytes[0] &= ~(1 << 3);
    }

    public boolean isTemperatureTest() {
        return mTemperatureTest;
    }

    public void setTemperatureTest(boolean mTemperatureTest) {
        this.mTemperatureTest = mTemperatureTest;
        if (mTemperatureTest) mBytes[0] |= (1 << 4); else mBytes[0] &= ~(1 << 4);
    }

    public boolean isPressureTest() {
        return mPressureTest;
    }

    public void setPressureTest(boolean mPressureTest) {
        this.mPressureTest = mPressureTest;
        if (mPressureTest) mBytes[0] |= (1 << 5); else mBytes[0] &= ~(1 << 5);

    }

    public boolean isFatigueTest() {
        return mFatigueTest;
    }

    public void setFatigueTest(boolean mFatigueTest) {
        this.mFatigueTest = mFatigueTest;
        if (mFatigueTest) mBytes[0] |= (1 << 6); else mBytes[0] &= ~(1 << 6);

    }

    public boolean isMicrocirculationTest() {
        return mMicrocirculationTest;
    }

    public void setMicrocirculationTest(boolean mMicrocirculationTest) {
        this.mMicrocirculationTest = mMicrocirculationTest;
        // 1 << 7 is 128, beyond byte range, but the compound assignment narrows it implicitly.
        // Setting makes byte 0 negative (-128 when only this bit is on), and clearing keeps the
        // low seven bits because ~128 narrows to 0x7F.
        if (mMicrocirculationTest) mBytes[0] |= (1 << 7); else mBytes[0] &= ~(1 << 7);

    }

    public boolean isHRVTest() {
        return mHRVTest;
    }

    public void setHRVTest(boolean mHRVTest) {
        this.mHRVTest = mHRVTest;
        // HRV is the only flag in the second byte, at bit 0, so with only HRV on the mask is {0,
        // 1}.
        if (mHRVTest) mBytes[1] |= (1 << 0); else mBytes[1] &= ~(1 << 0);
    }

    public boolean isSwitchAll() {
        return mSwitchAll;
    }

    public void setSwitchAll(boolean mSwitchAll) {
        this.mSwitchAll = mSwitchAll;
    }

    /**
     * Returns the live array, not a copy. A caller that changes it also changes this bean's mask
     * without updating the booleans.
     */
    public byte[] getBytes() {
        return mBytes;
    }


    @Override
    public String toString() {
        return "SportRingInitiativeTestBean{" +
                "mSwitchAll=" + mSwitchAll +
                ", mType=" + mType +
                ", mHrTest=" + mHrTest +
                ", mBloodPressureTest=" + mBloodPressureTest +
                ", mBloodOxygenTest=" + mBloodOxygenTest +
                ", mBloodSugarTest=" + mBloodSugarTest +
                ", mTemperatureTest=" + mTemperatureTest +
                ", mPressureTest=" + mPressureTest +
                ", mFatigueTest=" + mFatigueTest +
                ", mMicrocirculationTest=" + mMicrocirculationTest +
                ", mHRVTest=" + mHRVTest +
                '}';
    }
}
