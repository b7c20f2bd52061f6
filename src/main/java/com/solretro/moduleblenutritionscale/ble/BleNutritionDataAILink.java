/*
 * Wraps one connected BleDevice for the nutrition scale, with a single BaseBleDeviceData (mData)
 * used in both directions. Every notification goes to the inherited parse, and version and
 * supported-unit reports from the device's listener are passed on to mCallback. Outbound payloads
 * leave through send, wrapped in a SendMcuBean tagged with CID. The constructor asks for both
 * firmware versions as its last step.
 */
package com.solretro.moduleblenutritionscale.ble;

import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;

import java.util.List;

/**
 * The connected AILink nutrition scale (cid 52): its payloads (BaseBleNutritionData) in A7 frames;
 * the module's versions and units come as A6 replies, asked for on connection.
 */
public class BleNutritionDataAILink extends BaseBleNutritionData {
    private static final int CID = 52;
    /**
     * The only channel to the device, created once per instance; receiving goes through its
     * onNotifyData override and sending goes through its sendData.
     */
    private final BaseBleDeviceData mData;

    public BleNutritionDataAILink(BleDevice bleDevice) {
        mData = new BaseBleDeviceData(bleDevice) {
            @Override
            public void onNotifyData(byte[] data, int type) {
                // The notification type is ignored, so every notification goes to the inherited
                // parser.
                parse(data);
            }
        };
        // Each handler checks mCallback for null and drops the report when no callback is set.
        bleDevice.setOnBleVersionListener(new OnBleVersionListener() {
            @Override
            public void onBmVersion(String version) {
                if (mCallback != null) mCallback.mcuBmVersion(version);
            }

            @Override
            public void onBmVersion46(String version) {
                if (mCallback != null) mCallback.mcuBmVersion46(version);
            }

            @Override
            public void onSupportUnit(List<SupportUnitBean> list) {
                if (mCallback != null) mCallback.mcuSupportUnit(list);
            }
        });
        // Both version queries are sent after the listener is registered, so their replies have a
        // handler waiting.
        mData.sendData(new SendBleBean(BleSendCmdUtil.getInstance().getBleVersion()));
        mData.sendData(new SendBleBean(BleSendCmdUtil.getInstance().getBleVersion46()));
    }

    @Override
    protected void send(byte[] payload) {
        SendMcuBean bean = new SendMcuBean();
        // The payload is tagged with CID here, so subclasses of the base only ever hand over the
        // bare payload.
        bean.setHex(CID, payload);
        mData.sendData(bean);
    }
}
