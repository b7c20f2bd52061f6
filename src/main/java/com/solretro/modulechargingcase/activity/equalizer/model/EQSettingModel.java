/*
 * Drives the equalizer settings screen for one device. Sending goes through the
 * ZalvoTiaChargingCaseData singleton and carries only the chosen type. The reply comes back
 * through onEqualizerSetting, which merges it into the selection stored in SPCharging and passes
 * it to the UIListener. initListData builds twelve preset rows and marks one as selected. The
 * model registers with the singleton on construction, and clear() removes that registration as
 * well as the BLE callback from BaseModel.
 */
package com.solretro.modulechargingcase.activity.equalizer.model;

import androidx.appcompat.app.AppCompatActivity;

import com.solretro.modulechargingcase.activity.equalizer.EarphoneEqConfig;
import com.solretro.modulechargingcase.activity.equalizer.bean.EarphoneEqDataBean;
import com.solretro.modulechargingcase.activity.equalizer.bean.EqSettingBean;
import com.solretro.modulechargingcase.ble.ZalvoTiaChargingCaseData;
import com.solretro.modulechargingcase.ble.OnChargingCaseDataCallback;
import com.solretro.modulechargingcase.utils.SPCharging;

import java.util.ArrayList;
import java.util.List;

public class EQSettingModel extends BaseModel implements OnChargingCaseDataCallback {

    private UIListener mUIListener;
    private long mDeviceId;

    public EQSettingModel(AppCompatActivity activity, long deviceId, String mac, UIListener uiListener) {
        super(activity, mac);
        mUIListener = uiListener;
        mDeviceId = deviceId;
        // If the singleton does not exist yet, registration is skipped and no equalizer replies
        // reach this model.
        if (ZalvoTiaChargingCaseData.getInstance() != null) {
            ZalvoTiaChargingCaseData.getInstance().addOnCallback(this);
        }
    }

    public void sendEqSetting(EarphoneEqDataBean info) {
        if (ZalvoTiaChargingCaseData.getInstance() != null){
            // Only the type number goes to the device; the name and supported list in info are not
            // sent.
            ZalvoTiaChargingCaseData.getInstance().appSetEqualizerSettings(info.getEqType());
        }
    }


    /**
     * A given list is emptied and refilled in place. If null is passed, a new list is filled, and
     * the caller sees only the returned selected row.
     */
    public EqSettingBean initListData(long mDeviceId, List<EqSettingBean> listSetting, EarphoneEqDataBean eqBean) {
        EqSettingBean eqSettingBeanS = null;
        if (listSetting != null) {
            listSetting.clear();
        } else {
            listSetting = new ArrayList<>();
        }

        // 预置音效类型 0-11
        listSetting.add(new EqSettingBean(0));
        listSetting.add(new EqSettingBean(1));
        listSetting.add(new EqSettingBean(2));
        listSetting.add(new EqSettingBean(3));
        listSetting.add(new EqSettingBean(4));
        listSetting.add(new EqSettingBean(5));
        listSetting.add(new EqSettingBean(6));
        listSetting.add(new EqSettingBean(7));
        listSetting.add(new EqSettingBean(8));
        listSetting.add(new EqSettingBean(9));
        listSetting.add(new EqSettingBean(10));
        listSetting.add(new EqSettingBean(11));


        for (EqSettingBean bean : listSetting) {
            // New rows keep the default id of -1, so each of the twelve takes its name and bands
            // from EarphoneEqConfig.
            if (bean.getEqCustomizeTypeId() < 0) {
                bean.setEqName(EarphoneEqConfig.getEqName(mContext, bean.getEqType()));
                bean.setList(EarphoneEqConfig.getEqList(bean.getEqType()));
            }
            bean.setResLogo(EarphoneEqConfig.getEqLogo(bean.getEqType()));
            bean.setStatus(false);
            // Example: if eqBean has type 5, row 5 is marked selected and returned, and every
            // other row is unselected.
            if (eqBean != null && bean.getEqType() == eqBean.getEqType()) {
                bean.setStatus(true);
                eqSettingBeanS = bean;
            }
        }
        // With no match, because eqBean is null or its type is outside 0-11 (e.g. 12), the first
        // row, type 0, is selected.
        if (eqSettingBeanS == null) {
            eqSettingBeanS = listSetting.get(0);
            eqSettingBeanS.setStatus(true);

        }
        return eqSettingBeanS;
    }

    @Override
    public void onEqualizerSetting(int eqType, List<Integer> list) {
        // Starts from the saved selection, so its customize id and earlier supported list survive
        // the update.
        EarphoneEqDataBean info = SPCharging.getInstance().getEqSelectedSetting();
        if (info == null) info = new EarphoneEqDataBean(eqType);
        String eqTypeName = EarphoneEqConfig.getEqName(mContext, eqType);
        info.setEqType(eqType);
        info.setEqTypeName(eqTypeName);
        // An empty reply list keeps the stored supported list. For example, an empty reply for
        // type 3 updates only the type and name.
        if (list.size() != 0) {
            info.setSupportedList(list);
        }
        SPCharging.getInstance().setEqSelectedSetting(info);
        if (mUIListener != null) {
            // The listener always gets the raw list from the reply, even when it is empty.
            mUIListener.onEqDataSyn(eqType, list);
        }
    }

    @Override
    public void clear() {
        // Removes the BaseModel BLE callback and dialogs first, then this model's data callback.
        super.clear();
        if (ZalvoTiaChargingCaseData.getInstance() != null) {
            ZalvoTiaChargingCaseData.getInstance().removeOnCallback(this);
        }
    }

    public interface UIListener {
        void onEqDataSyn(int type, List<Integer> list);

        default void onDeviceConnectErr() {
        }

        default void onDeviceConnectSuccess() {
        }
    }
}
