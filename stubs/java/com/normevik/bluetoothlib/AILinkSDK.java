/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib;

import android.content.Context;

import com.normevik.bluetoothlib.bean.AilinkLicenseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry point. Once a licence list is given, scans report only the devices (cid, vid,
 * pid) on it; before that no list applies.
 */
public class AILinkSDK {
    private static final AILinkSDK INSTANCE = new AILinkSDK();
    private Context mContext;
    private List<AilinkLicenseBean> mLicenses;

    public static AILinkSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean isInitOk() {
        return mContext != null;
    }

    public void initLicense(List<AilinkLicenseBean> licenses) {
        mLicenses = new ArrayList<>(licenses);
    }

    public boolean isLicensed(int cid, int vid, int pid) {
        List<AilinkLicenseBean> licenses = mLicenses;
        if (licenses == null) {
            return true;
        }
        for (AilinkLicenseBean bean : licenses) {
            if (bean.getCid() == cid && bean.getVid() == vid && bean.getPid() == pid) {
                return true;
            }
        }
        return false;
    }
}
