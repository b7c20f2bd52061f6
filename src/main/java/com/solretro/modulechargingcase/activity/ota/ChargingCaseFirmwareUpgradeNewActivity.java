/*
 * Replaces the base class's transfer step with WatchOtaManager, which is chosen and configured by
 * the IC type and IC code that SPCharging stored from the case. The manager runs over the case's
 * BLE device. Progress and outcome flow back to the base screen's seek bar and handler, as in the
 * other transfers.
 */
package com.solretro.modulechargingcase.activity.ota;

import android.text.TextUtils;

import com.normevik.modulebase.utils.L;
import com.solretro.modulechargingcase.utils.SPCharging;
import com.solretro.modulewatch.ble.ota.OnBleOTAListener;
import com.solretro.modulewatch.ble.ota.WatchOtaManager;

import java.util.Map;

/**
 * Firmware upgrade of a charging case with any other chip: the package goes through the chip
 * vendor's OTA (WatchOtaManager picks it by the IC type the case reported, e.g. 8 or 23116).
 */
public class ChargingCaseFirmwareUpgradeNewActivity extends ChargingCaseFirmwareUpgradeZalvotiaActivity {
    private WatchOtaManager mOtaManager;

    @Override
    protected void startUpgrade(String filePath) {
        // Read again on each attempt, so the values stored at that moment are the ones used.
        Map<String, String> updateType = SPCharging.getInstance().getUpdateType();
        String icType = updateType.get("IC_TYPE");
        // Clears the previous attempt's manager before building another, so two transfers do not
        // run side by side.
        if (mOtaManager != null) {
            mOtaManager.clear();
        }
        mOtaManager = WatchOtaManager.newBuilder(mContext)
                .setFilePath(filePath)
                .setTypeCode(updateType.get("IC_CODE"))
                .setOnBleOTAListener(new OnBleOTAListener() {
                    @Override
                    public void onOtaProgress(float percent, int position, int size) {
                        onProgress(percent);
                    }

                    @Override
                    public void onOtaSuccess() {
                        mHandler.sendEmptyMessage(UPDATE_OK);
                    }

                    @Override
                    public void onOtaFailure(int type, String msg) {
                        L.e(TAG, "OTA失败:" + type + " " + msg);
                        mHandler.sendEmptyMessage(UPDATE_ERR);
                    }
                })
                .build(mZalvoTiaChargingCaseData.getBleDevice(), TextUtils.isEmpty(icType) ? 0 : Integer.parseInt(icType));
        // build can hand back null instead of a manager. That case ends the attempt as a failure
        // through the same handler path, which lowers the busy flag.
        if (mOtaManager == null) {
            mHandler.sendEmptyMessage(UPDATE_ERR);
        } else {
            mOtaManager.startOta();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOtaManager != null) {
            mOtaManager.clear();
        }
    }
}
