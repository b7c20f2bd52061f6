/*
 * Holds configuration values reported for one earphone device as a mutable bean, with no
 * validation and no links between fields, so setters can be called in any order. The chip and OTA
 * type fields are boxed Integers that start null, and each has an int and an Integer setter, so
 * callers can pass a primitive or a nullable value.
 */
package com.solretro.moduleearphone.bean;

public class DeviceConfigBean {

    private Integer icType;
    private String icCode;

    private Integer otaType;
    // 是否支持开启低延迟模式
    private boolean lowLatencyModeSwitch = false;

    /**
     * 空间音频功能类型。
     * <p>
     * 0x00:不开启 开启后，音乐App使用空间音频，利用传感器数据实现人头追踪，环景音效果。
     * 0x01：动态空间音效 使用空间音频后，不会使用传感器数据实现人头追踪，但有环景效果。
     * 0x02：虚拟环绕声 使用空间音频后，不会使用传感器数据实现人头追踪，不会有环景效果。
     */
    private int spatialAudio = 0;
    // 是否支持开启/关闭入耳检测
    private boolean inEarDetectionSwitch = false;
    // 降噪上报屏蔽
    private int noiseControlSyn;

    /**
     * icType is an Integer that starts as null, so calling this before a setIcType call returns
     * the default 0.
     */
    public int getIcType() {
        return icType == null ? 0 : icType;
    }

    public void setIcType(int icType) {
        this.icType = icType;
    }

    public String getIcCode() {
        return icCode;
    }

    public void setIcCode(String icCode) {
        this.icCode = icCode;
    }

    /**
     * Unlike getIcType, this returns the boxed field as is, so it is null until a setter stores a
     * value, and unboxing it into an int before then throws NullPointerException.
     */
    public Integer getOtaType() {
        return otaType;
    }

    /**
     * An int argument resolves to this overload, while a boxed Integer argument, including null,
     * resolves to the Integer overload below.
     */
    public void setOtaType(int otaType) {
        this.otaType = otaType;
    }

    public int getSpatialAudio() {
        return spatialAudio;
    }

    public void setSpatialAudio(int spatialAudio) {
        this.spatialAudio = spatialAudio;
    }

    public int getNoiseControlSyn() {
        return noiseControlSyn;
    }

    public void setNoiseControlSyn(int noiseControlSyn) {
        this.noiseControlSyn = noiseControlSyn;
    }

    public DeviceConfigBean() {
    }

    /**
     * Accepts null, which getIcType then reports as 0.
     */
    public void setIcType(Integer icType) {
        this.icType = icType;
    }

    public void setOtaType(Integer otaType) {
        this.otaType = otaType;
    }

    public boolean isLowLatencyModeSwitch() {
        return lowLatencyModeSwitch;
    }

    public void setLowLatencyModeSwitch(boolean lowLatencyModeSwitch) {
        this.lowLatencyModeSwitch = lowLatencyModeSwitch;
    }

    public boolean isInEarDetectionSwitch() {
        return inEarDetectionSwitch;
    }

    public void setInEarDetectionSwitch(boolean inEarDetectionSwitch) {
        this.inEarDetectionSwitch = inEarDetectionSwitch;
    }
}
