/*
 * Callbacks a scale device reports through: stable and real-time weights, weights with a status,
 * BMI, version, unit, battery, supported units, mode results, errors, infant weight and two hex
 * payloads.
 */
package com.solretro.modulebleweightscale.ble;

import com.normevik.bluetoothlib.bean.SupportUnitBean;

import java.util.List;

public interface OnWeightScaleDataListener {
    /**
     * 稳定数据回调。
     * @param code 数据精度
     * @param value 数据
     * @param uint 单位
     * @param type 数据类型
     */
    void onStableWeightData( int code, int value, int uint, int type);
    void onRealWeightData(  int code, int value, int uint,int type);
    void onWeightData(  int code, int value, int uint,int type, int status);
    void onBmi(float bmi);
    void onVersion(String version);
    void onUnitResult(int uint);
    void onBattery(int battery,int state);
    void onSupportUnit(List<SupportUnitBean> uintList);
    void onMeasureOk();
    void onChangeModeResult(int result);
    void onErrorCode(int errorCode);
    /**
     * Parameter order differs from the weight callbacks: status first, then unit, then value.
     */
    void onInfantWeight(int status,int uint,int value);
    void onDataA6(String hex);
    void onDataA7(String hex);
}
