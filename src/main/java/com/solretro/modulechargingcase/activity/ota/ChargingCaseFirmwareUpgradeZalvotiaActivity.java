/*
 * Runs a case firmware upgrade in steps. The model builds the version list from the stored device
 * and reports current and newest versions, and the service connection asks the case for its
 * versions and the server for newer ones. A tap downloads the package, startUpgrade sends it, and
 * the handler's UPDATE_OK or UPDATE_ERR ends the attempt. mOtaStatus is raised at the tap and the
 * service's OTA flag once the download succeeds; uiHandlerMessage lowers both. Subclasses replace
 * only startUpgrade and reuse onProgress and the handler messages.
 */
package com.solretro.modulechargingcase.activity.ota;

import android.os.Message;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.ota.OnBleFlashListener;
import com.normevik.mbluetoothlib.ota.ZalvotiaOtaFileManager;
import com.normevik.modulebase.utils.L;
import com.solretro.modulechargingcase.ChargingCaseBleAppBaseActivity;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.activity.ota.model.ChargingCaseFirmwareUpgradeZalvotiaModel;
import com.solretro.modulechargingcase.ble.OnChargingCaseDataCallback;
import com.solretro.modulechargingcase.ble.ZalvoTiaChargingCaseData;
import com.solretro.modulechargingcase.utils.ChargingCaseDownloadFirmwareUtils;

import java.util.List;

/**
 * Firmware upgrade of a charging case whose OTA flag is 1 (the home screen opens it with extra
 * deviceMac): shows the case's versions and the server's newest ones
 * (ChargingCaseFirmwareUpgradeZalvotiaModel), downloads the newer package and sends it through the
 * case's own data session (ZalvotiaOtaFileManager, OTA type of the version). The JL and other chips
 * send it their own way (see the subclasses).
 */
public class ChargingCaseFirmwareUpgradeZalvotiaActivity extends ChargingCaseBleAppBaseActivity
        implements ChargingCaseFirmwareUpgradeZalvotiaModel.OnUiListener, OnChargingCaseDataCallback {
    /**
     * The two message codes the transfer callbacks post; uiHandlerMessage ignores every other
     * code.
     */
    protected static final int UPDATE_OK = 1;
    protected static final int UPDATE_ERR = 2;
    private TextView tv_ota_cur_version;
    private TextView tv_ota_new_version;
    private TextView tv_ota_status;
    private TextView tv_ota_upgrade;
    protected SeekBar sb_ota;
    protected Device mDevice;
    private ChargingCaseFirmwareUpgradeZalvotiaModel mModel;
    /**
     * The version to install, set by onNewVersion and cleared after a success, so a later tap
     * cannot resend the same package.
     */
    protected DeviceVersionInfoBean mNewVersionBean;
    private ChargingCaseDownloadFirmwareUtils mDownloadUtils;
    /**
     * True from the download until the transfer ends: the button does nothing meanwhile.
     */
    protected boolean mOtaStatus = false;

    @Override
    protected void initWindows() {
        // Keeps the display on for the whole screen, so the phone does not sleep during a long
        // download and transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0063_activity_firmware_upgrade;
    }

    @Override
    protected void initView() {
        tv_ota_cur_version = findViewById(R.id.tv_ota_cur_version);
        tv_ota_new_version = findViewById(R.id.tv_ota_new_version);
        tv_ota_status = findViewById(R.id.tv_ota_status);
        tv_ota_upgrade = findViewById(R.id.tv_ota_upgrade);
        sb_ota = findViewById(R.id.sb_ota);
        // Transfer progress is cast straight into this bar, so 100 is its full value.
        sb_ota.setMax(100);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.zalvotia_0063_firmware_upgrade);
        }
        // The device row is found by the case's CID and the MAC from the intent; the model reads
        // the stored versions from it.
        mDevice = DBHelper.getInstance().findDevice(ZalvoTiaChargingCaseData.CID, getIntent().getStringExtra("deviceMac"));
        mModel = new ChargingCaseFirmwareUpgradeZalvotiaModel(mContext, mDevice, this);
        mModel.updateDeviceVersionList();
        // Stays disabled until onNewVersion reports a newer version.
        tv_ota_upgrade.setEnabled(false);
    }

    @Override
    protected void initListener() {
        tv_ota_upgrade.setOnClickListener(v -> download());
    }

    @Override
    public void onServiceSuccess() {
        // The case session comes from the service; without it there is nothing to query or flash,
        // so the user is told the case is disconnected.
        mZalvoTiaChargingCaseData = mBluetoothService.getZalvoTiaChargingCaseData();
        if (mZalvoTiaChargingCaseData == null) {
            HintConnectDisDialog();
            return;
        }
        // Registering before the request makes sure the version reply reaches
        // onCallbackSystemVersion.
        mZalvoTiaChargingCaseData.addOnCallback(this);
        mZalvoTiaChargingCaseData.appGetSystemVersion();
        mModel.httpGetNewVersion();
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
        if (mZalvoTiaChargingCaseData != null) {
            mZalvoTiaChargingCaseData.removeOnCallback(this);
        }
        // Lowers the service's OTA flag on leaving, so it is not left raised if the screen goes
        // away during a transfer.
        if (mBluetoothService != null) {
            mBluetoothService.setOtaStatus(false);
        }
    }

    /**
     * The case tells its versions (stored by the service): the list is rebuilt and checked again.
     */
    @Override
    public void onCallbackSystemVersion(List<String> list) {
        // While an upgrade runs, the version list and the server check are not redone.
        if (!mOtaStatus) {
            mModel.updateDeviceVersionList();
            mModel.httpGetNewVersion();
        }
    }

    @Override
    public void onVersion(String curVersion, String newVersion) {
        tv_ota_cur_version.setText(curVersion);
        tv_ota_new_version.setText(newVersion);
    }

    @Override
    public void onNewVersion(DeviceVersionInfoBean deviceVersionInfoBean) {
        mNewVersionBean = deviceVersionInfoBean;
        tv_ota_upgrade.setEnabled(true);
        tv_ota_status.setText(R.string.zalvotia_0063_ota_new_version);
    }

    private void download() {
        // Ignores repeated taps, and taps made before a newer version or a case session exists.
        if (mOtaStatus || mNewVersionBean == null || mZalvoTiaChargingCaseData == null) {
            return;
        }
        mOtaStatus = true;
        sb_ota.setProgress(0);
        tv_ota_status.setText(R.string.zalvotia_0063_ota_downloading);
        if (mDownloadUtils == null) {
            mDownloadUtils = new ChargingCaseDownloadFirmwareUtils(mContext);
        }
        // Every download is saved under the same file name.
        mDownloadUtils.getDownloadFile(mNewVersionBean.getNewVersionUrl(), "charging_case_ota.ufw", new ChargingCaseDownloadFirmwareUtils.OnDownloadFileListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                if (mBluetoothService == null) {
                    return;
                }
                tv_ota_status.setText(R.string.zalvotia_0063_ota_upgrading);
                // The service's flag goes up only once the package is on the phone, just before
                // the transfer begins.
                mBluetoothService.setOtaStatus(true);
                startUpgrade(filePath);
            }

            @Override
            public void onDownloadFail() {
                mHandler.sendEmptyMessage(UPDATE_ERR);
            }
        });
    }

    /**
     * Sends the downloaded package to the case.
     */
    protected void startUpgrade(String filePath) {
        // The package goes over the existing data session in chunks sized by its MTU, with the OTA
        // type taken from the chosen version.
        ZalvotiaOtaFileManager manager = ZalvotiaOtaFileManager.newBuilder()
                .setFilePath(filePath)
                .setOtaType(mNewVersionBean.getType())
                .setBleFlashListener(new OnBleFlashListener() {
                    @Override
                    public void onFlashProgress(float progress, int index, int packageSize) {
                        onProgress(progress);
                    }

                    @Override
                    public void onFlashSuccess() {
                        mHandler.sendEmptyMessage(UPDATE_OK);
                    }

                    @Override
                    public void onFlashFailure(int type, String message) {
                        L.e(TAG, "OTA失败:" + type + " " + message);
                        mHandler.sendEmptyMessage(UPDATE_ERR);
                    }
                })
                .build(mZalvoTiaChargingCaseData, mZalvoTiaChargingCaseData.getMtu());
        // A null from build is reported as a failure through the handler.
        if (manager == null) {
            mHandler.sendEmptyMessage(UPDATE_ERR);
        } else {
            manager.startOta();
        }
    }

    protected void onProgress(float progress) {
        // Fractions are cut off: 57.8 shows as 57.
        sb_ota.setProgress((int) progress);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what != UPDATE_OK && msg.what != UPDATE_ERR) {
            return;
        }
        // Either outcome ends the attempt: back and the button work again, and the service leaves
        // OTA mode.
        mOtaStatus = false;
        if (mBluetoothService != null) {
            mBluetoothService.setOtaStatus(false);
        }
        if (msg.what == UPDATE_OK) {
            sb_ota.setProgress(100);
            tv_ota_status.setText(R.string.zalvotia_0063_ota_success);
            tv_ota_upgrade.setEnabled(false);
            // After a success the new version counts as current; the model stores it and
            // initVersion shows it, while the button stays disabled.
            mNewVersionBean.setCurVersion(mNewVersionBean.getNewVersion());
            mModel.updateDeviceVersionList(mNewVersionBean);
            mModel.initVersion();
            mNewVersionBean = null;
        } else {
            tv_ota_status.setText(R.string.zalvotia_0063_ota_failure);
        }
    }

    @Override
    protected void myFinish() {
        // Back is ignored while mOtaStatus is true, so the user cannot leave in the middle of an
        // upgrade.
        if (!mOtaStatus) {
            finish();
        }
    }
}
