/*
 * Implements the scale listener and turns each callback it uses into a value on one
 * SingleLiveData, which the screens observe; the callbacks it does not use are empty. Readings
 * reach weightMeasureData only through onWeightData, with the raw integer turned into a double and
 * its decimal count kept beside it, so screens can format and compare weights without knowing the
 * scale's encoding.
 */
package com.solretro.modulebleweightscale.model;

import androidx.lifecycle.ViewModel;

import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.modulebase.utils.SingleLiveData;
import com.solretro.modulebleweightscale.bean.WeightMeasureBean;
import com.solretro.modulebleweightscale.ble.OnWeightScaleDataListener;

import java.util.List;

/**
 * Hands what the scale sends (through DeviceManage) to the screens as LiveData: readings, BMI,
 * end of a measurement, unit and mode replies, and the infant weighing.
 */
public class BleMeasureDataViewModel extends ViewModel implements OnWeightScaleDataListener {
    private final SingleLiveData<WeightMeasureBean> weightMeasureData = new SingleLiveData<>();
    private final SingleLiveData<Float> bmiData = new SingleLiveData<>();
    private final SingleLiveData<Boolean> measureOkData = new SingleLiveData<>();
    private final SingleLiveData<Integer> supportChangModeData = new SingleLiveData<>();
    private final SingleLiveData<Integer> unitSetData = new SingleLiveData<>();
    private final SingleLiveData<WeightMeasureBean> infantWeightData = new SingleLiveData<>();

    public SingleLiveData<WeightMeasureBean> getWeightMeasureData() {
        return weightMeasureData;
    }

    public SingleLiveData<Float> getBmiData() {
        return bmiData;
    }

    public SingleLiveData<Boolean> getMeasureOkData() {
        return measureOkData;
    }

    public SingleLiveData<Integer> getSupportChangModeData() {
        return supportChangModeData;
    }

    public SingleLiveData<Integer> getUnitSetData() {
        return unitSetData;
    }

    public SingleLiveData<WeightMeasureBean> getInfantWeightData() {
        return infantWeightData;
    }

    /**
     * Stable and real-time readings also arrive through onWeightData with their status, so nothing
     * is posted here and each reading is published once.
     */
    @Override
    public void onStableWeightData(int code, int value, int uint, int type) {
    }

    @Override
    public void onRealWeightData(int code, int value, int uint, int type) {
    }

    /**
     * code is the number of decimal places of value.
     */
    @Override
    public void onWeightData(int code, int value, int uint, int type, int status) {
        // For example value 7250 with code 2 gives 72.5 with point 2, so the display can still
        // show 72.50.
        weightMeasureData.setValue(new WeightMeasureBean(value / Math.pow(10, code), code, uint, status));
    }

    @Override
    public void onBmi(float bmi) {
        bmiData.setValue(bmi);
    }

    @Override
    public void onVersion(String version) {
    }

    @Override
    public void onUnitResult(int uint) {
        // The unit reply is posted as received, in the scale's own unit numbering.
        unitSetData.setValue(uint);
    }

    @Override
    public void onBattery(int battery, int state) {
    }

    @Override
    public void onSupportUnit(List<SupportUnitBean> uintList) {
    }

    @Override
    public void onMeasureOk() {
        measureOkData.setValue(true);
    }

    @Override
    public void onChangeModeResult(int result) {
        // The mode reply byte is passed on unchanged; the observer decides what each result means.
        supportChangModeData.setValue(result);
    }

    @Override
    public void onErrorCode(int errorCode) {
    }

    /**
     * value carries one decimal place.
     */
    @Override
    public void onInfantWeight(int status, int uint, int value) {
        // For example 725 gives 72.5 with point 1; the status passes through, so observers can
        // wait for the final value.
        infantWeightData.setValue(new WeightMeasureBean(value / 10.0, 1, uint, status));
    }

    @Override
    public void onDataA6(String hex) {
    }

    @Override
    public void onDataA7(String hex) {
    }
}
