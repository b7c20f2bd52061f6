/*
 * Fetches the earphone's chip information for the settings screen as a one-shot request. getICInfo
 * registers this model with the shared EarphoneDevice, shows loading and sends the query.
 * onEarphoneIcType dismisses loading, hands the result to the UIListener and unregisters. clear
 * also unregisters, so a pending reply is not delivered after teardown.
 */
package com.solretro.moduleearphone.activity.model;

import androidx.fragment.app.Fragment;

import com.solretro.moduleearphone.ble.EarphoneDevice;
import com.solretro.moduleearphone.ble.OnEarphoneDataListener;
import com.normevik.mbluetoothlib.zalvotia.TLVDataBean;
import com.normevik.modulebase.utils.L;

public class SettingModel extends BaseModel implements OnEarphoneDataListener {
    private UIListener mUIListener;

    public SettingModel(Fragment fragment, String mac, UIListener uiListener) {
        super(fragment, mac);
        this.mUIListener = uiListener;
    }

    @Override
    public void onEarphoneIcType(int icManufacturer, String icType, int icVersion) {
        dismissLoading();
        if (mUIListener != null) {
            mUIListener.onEarphoneIcType(icManufacturer, icType, icVersion);
            // Unregistering here makes each getICInfo call yield one reply; with a null listener
            // the model stays registered until clear.
            EarphoneDevice.getInstance().removeOnEarphoneDataListener(this);
        }
    }

    public void getICInfo() {
        // Without a connected device, nothing is sent and loading is not shown.
        if (EarphoneDevice.getInstance() != null) {
            EarphoneDevice.getInstance().addOnEarphoneDataListener(this);
            showLoading();
            sendTLVDataBean(mEarphoneSendDataUtils.appGetIcType());
        }
    }

    private void sendTLVDataBean(TLVDataBean tlvDataBean) {
        EarphoneDevice mEarphoneDevice = EarphoneDevice.getInstance();
        if (mEarphoneDevice != null) {
            mEarphoneDevice.sendTLVDataBean(tlvDataBean);
        } else {
            L.e("连接断开");
        }
    }

    @Override
    public void clear() {
        super.clear();
        if (EarphoneDevice.getInstance() != null) {
            EarphoneDevice.getInstance().removeOnEarphoneDataListener(this);
        }
    }

    public interface UIListener extends BaseUIListener {
        void onEarphoneIcType(int icManufacturer, String icType, int icVersion);
    }
}
