/*
 * Tracks charging-case firmware versions: it loads stored current versions into a list of
 * DeviceVersionInfoBean, asks the OTA server for each entry's newest package, and reports the
 * results to OnUiListener. updateDeviceVersionList() must fill the list first; httpGetNewVersion
 * then sends one request per entry and shows the current versions at once. A shared
 * pending-request counter lets the last reply, success or failure, run checkVersion, which
 * compares versions, redraws the version text and reports the first entry with a higher version.
 * updateDeviceVersionList(bean) replaces one entry and writes all current versions back to
 * storage.
 */
package com.solretro.modulechargingcase.activity.ota.model;

import android.content.Context;
import android.text.TextUtils;

import com.solretro.modulechargingcase.activity.ota.DeviceVersionInfoBean;
import com.solretro.modulechargingcase.utils.SPCharging;
import com.normevik.greendaolib.bean.Device;
import com.normevik.httplib.manage.UniversalOta.UniversalOtaUtils;
import com.normevik.httplib.manage.UniversalOta.UpgradeNewData;
import com.normevik.mbluetoothlib.utils.BleVersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电仓固件更新
 */
public class ChargingCaseFirmwareUpgradeZalvotiaModel {
    private Context mContext;
    private OnUiListener mOnUiListener;
    private List<DeviceVersionInfoBean> mDeviceVersionInfoBeans;
    private Device mDevice;

    private UniversalOtaUtils mUniversalOtaUtils;
    private DeviceVersionInfoBean mDeviceVersionInfoBean = null;
    /**
     * Count of server requests not yet answered; incremented per request and decremented in both
     * callbacks, and checkVersion runs when it returns to zero.
     */
    private int mHttpCount = 0;
    /**
     * Type codes by list position: entry 0 gets 0x11 and entry 1 gets 0x12.
     */
    private List<Integer> mListType;

    public ChargingCaseFirmwareUpgradeZalvotiaModel(Context context, Device device, OnUiListener onUiListener) {
        mContext = context;
        mDevice = device;
        mOnUiListener = onUiListener;
        mDeviceVersionInfoBeans = new ArrayList<>();
        mListType = new ArrayList<>();
        mListType.add(0x11);
        mListType.add(0x12);
    }


    /**
     * 从本地读取版本号
     */
    public void updateDeviceVersionList() {
        // Cleared before refilling so each entry's index equals its position in the list.
        mDeviceVersionInfoBeans.clear();
        List<String> version = SPCharging.getInstance().getVersion();
        for (int i = 0; i < version.size(); i++) {
            String curversion = version.get(i);
            // Only two type codes exist, so a third stored version makes mListType.get(i) throw
            // IndexOutOfBoundsException.
            DeviceVersionInfoBean deviceVersionInfoBean = new DeviceVersionInfoBean(i, curversion, mListType.get(i));
            mDeviceVersionInfoBeans.add(deviceVersionInfoBean);
        }
    }

    /**
     * 更新版本信息
     *
     * @param deviceVersionInfoBean
     */
    public void updateDeviceVersionList(DeviceVersionInfoBean deviceVersionInfoBean) {
        if (mDeviceVersionInfoBeans != null) {
            // The bean's index must lie within the list, or set throws IndexOutOfBoundsException.
            mDeviceVersionInfoBeans.set(deviceVersionInfoBean.getIndex(), deviceVersionInfoBean);
        }
        List<String> version = new ArrayList<>();

        // Stores each entry's current version.
        for (DeviceVersionInfoBean bean : mDeviceVersionInfoBeans) {
            version.add(bean.getCurVersion());
        }

        // Saves every current version in index order, the same order the no-argument
        // updateDeviceVersionList reads them back in.
        SPCharging.getInstance().setVersion(version);
    }

    /**
     * 去服务器获取新的版本号
     */
    public void httpGetNewVersion() {
        if (mDeviceVersionInfoBeans == null || mDeviceVersionInfoBeans.size() == 0) {
            return;
        }
        for (DeviceVersionInfoBean item : mDeviceVersionInfoBeans) {
            getNewVersion(item);
        }
        // Runs before any reply arrives; new versions are still empty then, so both displayed
        // columns show the current versions.
        initVersion();//先显示当前版本
    }

    /**
     * 初始化版本信息
     */
    public void initVersion() {
        if (mDeviceVersionInfoBeans == null || mDeviceVersionInfoBeans.size() == 0) {
            return;
        }
        // stringBuilder collects current versions and stringBuilder1 the new version or, if none,
        // the current one, one per line; entries 1.0.2 (no new) and 1.1.0 (new 1.2.0) give
        // "1.0.2\n1.1.0" and "1.0.2\n1.2.0".
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder1 = new StringBuilder();
        for (DeviceVersionInfoBean item : mDeviceVersionInfoBeans) {
            String curVersion = item.getCurVersion();
            String newVersion = item.getNewVersion();
            stringBuilder.append(curVersion);
            stringBuilder.append("\n");
            if (TextUtils.isEmpty(newVersion)) {
                stringBuilder1.append(curVersion);
            } else {
                stringBuilder1.append(newVersion);
            }
            stringBuilder1.append("\n");
        }

        // Drops the trailing newline; the emptiness check above guarantees at least one to remove.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);

        stringBuilder1.deleteCharAt(stringBuilder1.length() - 1);

        if (mOnUiListener != null) {
            mOnUiListener.onVersion(stringBuilder.toString(), stringBuilder1.toString());
        }
    }

    /**
     * 检查版本
     */
    public boolean checkVersion() {
        try {
            // Reset so a result from an earlier check does not carry over.
            mDeviceVersionInfoBean = null;
            for (DeviceVersionInfoBean deviceVersionInfoBean : mDeviceVersionInfoBeans) {
                String curVersion = deviceVersionInfoBean.getCurVersion();
                String newVersion = deviceVersionInfoBean.getNewVersion();
                // Entries with no remote version yet are skipped, not compared.
                if (TextUtils.isEmpty(newVersion)) {
                    continue;
                }
                String version = BleVersionUtils.getVersion(curVersion);
                String[] split = version.split("\\.");
                // Packs major.minor.patch as major*10000+minor*100+patch, e.g. 1.2.3 becomes
                // 10203; the ordering holds only while minor and patch stay below 100.
                int versionCode = Integer.parseInt(split[0]) * 10000 + Integer.parseInt(split[1]) * 100 + Integer.parseInt(split[2]);
                String version1 = BleVersionUtils.getVersion(newVersion);
                String[] split1 = version1.split("\\.");
                int versionCode1 = Integer.parseInt(split1[0]) * 10000 + Integer.parseInt(split1[1]) * 100 + Integer.parseInt(split1[2]);
                // The first entry with a higher code wins and the loop stops, so later entries are
                // not examined.
                if (versionCode1 > versionCode) {
                    //有和需要升级
                    mDeviceVersionInfoBean = deviceVersionInfoBean;
                    break;
                }
            }
            // Redraws the version text now that replies have filled in new versions.
            initVersion();
            if (mDeviceVersionInfoBean != null) {
                if (mOnUiListener != null) {
                    mOnUiListener.onNewVersion(mDeviceVersionInfoBean);
                    return true;
                }
            }
        } catch (Exception e) {
            // A version without three numeric dot-separated parts throws during parsing; the match
            // field is still null at that point, so the method returns false.
            e.printStackTrace();
        }

        // Also reached when an upgrade was found but no listener is set, in which case it returns
        // true.
        return mDeviceVersionInfoBean != null;
    }

    /**
     * 去服务器获取新的版本号
     */
    private void getNewVersion(DeviceVersionInfoBean deviceVersionInfoBean) {
        // Without a device the request is skipped before counting, so this entry never decrements
        // the counter.
        if(mDevice==null){
            return;
        }
        // Incremented before sending so the counter covers this request before any callback can
        // decrement it.
        mHttpCount++;
        if (mUniversalOtaUtils == null) {
            mUniversalOtaUtils = new UniversalOtaUtils();
        }
        String type = String.valueOf(mDevice.getType());
        String vid = String.valueOf(mDevice.getVid());
        String pid = String.valueOf(mDevice.getPid());
        String mac = mDevice.getMac();
        String curVersion = deviceVersionInfoBean.getCurVersion();
        // The current version is split by BleVersionUtils into head and sub parts for the request;
        // replies rebuild a version the same way, as head plus version.
        String versionHead = BleVersionUtils.getVersionHead(curVersion);
        String versionSub = BleVersionUtils.getVersion(curVersion);
        mUniversalOtaUtils.newUpgradeMcuHttpNew(mac, versionHead, versionSub, type, vid, pid, new UniversalOtaUtils.OnUpGradeDataNewListener() {
            @Override
            public void onSuccess(UpgradeNewData.DataBean dataBean) {
                try {
                    // Decremented first so this reply counts as answered before any later step can
                    // throw.
                    mHttpCount--;
                    List<UpgradeNewData.DataBean.McuPackagesBean> packagesBeans = dataBean.getMcuPackages();
                    // Defaults to the current version, so with no packages the new version equals
                    // the current one and checkVersion finds no upgrade for this entry.
                    String newVsersion = deviceVersionInfoBean.getCurVersion();
                    if (packagesBeans != null && packagesBeans.size() != 0) {
                        //获取最后一个版本
                        UpgradeNewData.DataBean.McuPackagesBean mcuPackagesBean = packagesBeans.get(packagesBeans.size() - 1);
                        // The last package in the reply is taken as the newest.
                        newVsersion = mcuPackagesBean.getVersionHead() + mcuPackagesBean.getVersion();
                        String downloadUrl = mcuPackagesBean.getDownloadUrl();
                        deviceVersionInfoBean.setNewVersionUrl(downloadUrl);
                    }
                    deviceVersionInfoBean.setNewVersion(newVsersion);
                    mDeviceVersionInfoBeans.set(deviceVersionInfoBean.getIndex(), deviceVersionInfoBean);

                    // Only the final outstanding reply triggers the comparison, so checkVersion
                    // sees every entry's result at once.
                    if (mHttpCount == 0) {
                        checkVersion();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                // A failure decrements the counter; the last reply runs checkVersion.
                mHttpCount--;
                if (mHttpCount == 0) {
                    checkVersion();
                }
            }
        });
    }


    /**
     * onVersion receives two newline-joined strings, one line per entry in list order;
     * onNewVersion receives the first entry whose remote version is higher.
     */
    public interface OnUiListener {
        //显示版本
        void onVersion(String firmwareRevision, String newfirmwareRevision);

        //新的版本号
        void onNewVersion(DeviceVersionInfoBean deviceVersionInfoBean);
    }
}
