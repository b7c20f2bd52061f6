/*
 * Replaces the base class's transfer step with the JL OTA library: one JLManager per attempt is
 * built over the case's BLE device and the downloaded file. Its progress feeds the shared seek
 * bar. Its outcome is posted to the base handler as UPDATE_OK or UPDATE_ERR, which lowers the busy
 * flag and updates the screen.
 */
package com.solretro.modulechargingcase.activity.ota;

import com.normevik.mbluetoothlib.ota.OnBleOTAListener;
import com.normevik.mbluetoothlib.ota.jl.JLManager;
import com.normevik.modulebase.utils.L;

/**
 * Firmware upgrade of a charging case with a JL chip (IC type 19020): the package goes through the
 * JL OTA library (JLManager).
 */
public class ChargingCaseFirmwareUpgradeJLActivity extends ChargingCaseFirmwareUpgradeZalvotiaActivity {
    private JLManager mJLManager;

    @Override
    protected void startUpgrade(String filePath) {
        // A retry after a failure builds a new manager, so the earlier one is released first
        // instead of being left holding the link.
        if (mJLManager != null) {
            mJLManager.release();
        }
        mJLManager = JLManager.newBuilder(mContext)
                .setFilePath(filePath)
                .setOnBleOTAListener(new OnBleOTAListener() {
                    @Override
                    public void onOtaProgress(float schedule, int index, int packageSize) {
                        onProgress(schedule);
                    }

                    @Override
                    public void onOtaSuccess() {
                        // Posting to the handler moves the outcome onto the UI thread, where
                        // uiHandlerMessage touches the views.
                        mHandler.sendEmptyMessage(UPDATE_OK);
                    }

                    @Override
                    public void onOtaFailure(int status, String msg) {
                        L.e(TAG, "JL OTA失败:" + status + " " + msg);
                        mHandler.sendEmptyMessage(UPDATE_ERR);
                    }
                })
                .setType(1)
                .build(mZalvoTiaChargingCaseData.getBleDevice());
        mJLManager.startOta();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the library session when the screen is destroyed.
        if (mJLManager != null) {
            mJLManager.release();
        }
    }
}
