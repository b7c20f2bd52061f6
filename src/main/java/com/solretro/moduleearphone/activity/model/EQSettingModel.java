/*
 * Backs the EQ preset picker. It builds a list of preset types 0 to 11 plus one custom entry of
 * type 255 taken from the database, marks the entry that matches the device's current EQ as
 * selected, and sends the chosen preset to the earphone. The model registers for earphone data
 * when it is constructed and deregisters in clear(). Because of this, device-reported EQ changes
 * and its own sends both reach UIListener.onEqDataSyn.
 */
package com.solretro.moduleearphone.activity.model;

import androidx.appcompat.app.AppCompatActivity;

import com.solretro.moduleearphone.bean.EqSettingBean;
import com.solretro.moduleearphone.ble.EarphoneDevice;
import com.solretro.moduleearphone.ble.EarphoneEqConfig;
import com.solretro.moduleearphone.ble.EarphoneEqDataBean;
import com.solretro.moduleearphone.ble.OnEarphoneDataListener;
import com.normevik.greendaolib.bean.EarphoneEqData;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.zalvotia.TLVDataBean;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

public class EQSettingModel extends BaseModel implements OnEarphoneDataListener {

    private UIListener mUIListener;
    private long mDeviceId;

    public EQSettingModel(AppCompatActivity activity, long deviceId, String mac, UIListener uiListener) {
        super(activity, mac);
        this.mUIListener = uiListener;
        this.mDeviceId = deviceId;
        // An EarphoneDevice instance must exist at construction; clear() removes this listener
        // again.
        EarphoneDevice.getInstance().addOnEarphoneDataListener(this);
    }

    public void sendEqSetting(EarphoneEqDataBean dataBean) {
        TLVDataBean tlvDataBean;
        tlvDataBean = mEarphoneSendDataUtils.appSetEqData(dataBean);
        sendTLVDataBean(tlvDataBean);
        // Tells the screen right after sending, using the sent type, without waiting for the
        // device to report back.
        onEqDataSyn(dataBean.getEqType(), dataBean.getList());
    }


    /**
     * @说明 |------->发送数据
     */
    private void sendTLVDataBean(TLVDataBean dataBean) {
        EarphoneDevice earphoneDevice = EarphoneDevice.getInstance();
        if (earphoneDevice != null) {
            earphoneDevice.sendTLVDataBean(dataBean);
        } else {
            L.e("连接断开");
        }
    }


    /**
     * Refills mList and returns the bean to show as selected; id is passed, together with the app
     * user id, to look up stored custom records.
     */
    public EqSettingBean initListData(long id, List<EqSettingBean> mList, EarphoneEqDataBean dataBean) {

        // When mList is null, a fresh list is built here, and only the returned bean reaches the
        // caller.
        if (mList != null) {
            mList.clear();
        } else {
            mList = new ArrayList<>();
        }

        //自定义设置
        List<EarphoneEqData> earphoneEqDataList = DBHelper.getInstance().getEarphoneHelper().getEarphoneEqData(SP.getInstance().getAppUserId(), id);

        mList.add(new EqSettingBean(0));
        mList.add(new EqSettingBean(1));
        mList.add(new EqSettingBean(2));
        mList.add(new EqSettingBean(3));
        mList.add(new EqSettingBean(4));
        mList.add(new EqSettingBean(5));
        mList.add(new EqSettingBean(6));
        mList.add(new EqSettingBean(7));
        mList.add(new EqSettingBean(8));
        mList.add(new EqSettingBean(9));
        mList.add(new EqSettingBean(10));
        mList.add(new EqSettingBean(11));
        // Only the first stored custom record is used; if there is none, a type-255 entry without
        // stored name or data is added.
        if (earphoneEqDataList == null || earphoneEqDataList.isEmpty()) {
            EqSettingBean eqSettingBean = new EqSettingBean(255);
            mList.add(eqSettingBean);
        } else {
            EarphoneEqData earphoneEqData = earphoneEqDataList.get(0);
            EqSettingBean settingBean = new EqSettingBean(255);
            settingBean.setEqName(earphoneEqData.getEqName());
            settingBean.setEqCustomizeTypeId(earphoneEqData.getId());
            List<Integer> data = new ArrayList<>();
            String dataStr = earphoneEqData.getEqData();
            // A value string with no comma yields an empty band list, and each part must parse as
            // an integer.
            if (dataStr.contains(",")) {
                String[] dataArray = dataStr.split(",");
                for (String s : dataArray) {
                    data.add(Integer.parseInt(s));
                }
            }
            settingBean.setList(data);
            mList.add(settingBean);
        }

        EqSettingBean result = null;
        for (EqSettingBean bean : mList) {

            // Entries without a custom record id take their preset name and band values from
            // EarphoneEqConfig; the logo depends on both the type and the custom id.
            if (bean.getEqCustomizeTypeId() < 0) {
                bean.setEqName(EarphoneEqConfig.getEqName(mContext, bean.getEqType()));
                bean.setList(EarphoneEqConfig.getEqList(bean.getEqType()));
            }
            bean.setResLogo(EarphoneEqConfig.getEqLogo(bean.getEqType(), bean.getEqCustomizeTypeId()));
            bean.setStatus(false);

            // Each entry is first unselected, and the one whose type equals the device's current
            // type becomes selected. Example: a dataBean with type 3 selects the fourth entry.
            if (dataBean == null) {

            } else if (bean.getEqType() == dataBean.getEqType()) {
                bean.setStatus(true);
                result = bean;
            }
        }
        // When there is no dataBean or no match, the first preset, type 0, is selected.
        if (result == null) {
            result = mList.get(0);
            result.setStatus(true);
        }
        return result;
    }

    @Override
    public void onEqDataSyn(int eqType, List<Integer> value) {
        if (mUIListener != null) {
            mUIListener.onEqDataSyn(eqType);
        }
    }

    @Override
    public void clear() {
        super.clear();
        if (EarphoneDevice.getInstance() != null) {
            EarphoneDevice.getInstance().removeOnEarphoneDataListener(this);
        }
    }

    /**
     * Unlike the customize listener, this callback carries only the EQ type, not the band values.
     */
    public interface UIListener extends BaseUIListener {

        /**
         * Eq
         */
        void onEqDataSyn(int eqType);
    }
}
