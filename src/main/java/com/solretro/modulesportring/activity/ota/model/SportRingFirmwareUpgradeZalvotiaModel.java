/*
 * Works out, per firmware part of the sport ring, whether a newer version can be installed, and
 * reports the result through OnUiListener. updateDeviceVersionList() builds one
 * DeviceVersionInfoBean per stored watch version; httpGetNewVersion() then sends one server query
 * per bean and shows the current versions at once. Once the last reply or failure arrives,
 * checkVersion() compares each installed version with its fetched one and reports the first bean
 * that has a newer one. After an upgrade, the bean-taking updateDeviceVersionList stores the new
 * version list.
 */
package com.solretro.modulesportring.activity.ota.model;

import android.content.Context;
import android.text.TextUtils;

import com.solretro.modulesportring.activity.ota.DeviceVersionInfoBean;
import com.solretro.modulesportring.utils.SPSportRing;
import com.normevik.greendaolib.bean.Device;
import com.normevik.httplib.manage.UniversalOta.UniversalOtaUtils;
import com.normevik.httplib.manage.UniversalOta.UpgradeNewData;
import com.normevik.mbluetoothlib.utils.BleVersionUtils;

import java.util.ArrayList;
import java.util.List;

public class SportRingFirmwareUpgradeZalvotiaModel {
    private Context mContext;
    private Device mDevice;
    private OnUiListener mOnUiListener;
    /**
     * Position in this list equals each bean's index, which the set(index, bean) calls rely on.
     */
    private List<DeviceVersionInfoBean> mDeviceVersionInfoBeans;
    private DeviceVersionInfoBean mDeviceVersionInfoBean=null;
    private UniversalOtaUtils mUniversalOtaUtils;
    /**
     * Counts version queries still waiting for a reply; it must be zero before a comparison runs.
     */
    private int mHttpCount=0;
    /**
     * Type codes matched by position to the stored versions, so the first version gets 17 and the
     * second gets 18.
     */
    private List<Integer> mListType;
    public SportRingFirmwareUpgradeZalvotiaModel(Context context, Device device , OnUiListener onUiListener){
        this.mContext=context;
        this.mDevice=device;
        this.mOnUiListener=onUiListener;
        mDeviceVersionInfoBeans=new ArrayList<>();
        mListType=new ArrayList<>();
        mListType.add(17);
        mListType.add(18);

    }

    /**
     * 更新列表
     */
    public void updateDeviceVersionList() {
        mDeviceVersionInfoBeans.clear();
        List<String> watchVersion = SPSportRing.getInstance().getWatchVersion();
        for (int i = 0; i < watchVersion.size(); i++) {
            String curVersion = watchVersion.get(i);
            // The list index becomes the bean's index and also picks its type from mListType, so
            // more stored versions than type codes would go out of range.
            DeviceVersionInfoBean deviceVersionInfoBean=new DeviceVersionInfoBean(i,curVersion,mListType.get(i));
            mDeviceVersionInfoBeans.add(deviceVersionInfoBean);
        }

    }

    /**
     * 更新列表
     */
    public void updateDeviceVersionList(DeviceVersionInfoBean deviceVersionInfoBean) {
        if(mDeviceVersionInfoBeans!=null){
            // Puts the upgraded bean back into the slot its index names, so the loop below meets
            // that same object.
            mDeviceVersionInfoBeans.set(deviceVersionInfoBean.getIndex(),deviceVersionInfoBean);
        }
        List<String> versionList=new ArrayList<>();
        for (DeviceVersionInfoBean infoBean: mDeviceVersionInfoBeans) {
            // The reference check (==) picks out only the bean passed in, storing its new version
            // while every other part keeps its current one.
            versionList.add(infoBean == deviceVersionInfoBean ? infoBean.getNewVersion() : infoBean.getCurVersion());
        }
        // Saves the installed version of each bean, in list order, as the stored version list.
        SPSportRing.getInstance().setWatchVersion(versionList);

    }

    //检查最新版本
    public void httpGetNewVersion(){
        if(mDeviceVersionInfoBeans ==null|| mDeviceVersionInfoBeans.size()==0){
            return;
        }
        for (DeviceVersionInfoBean deviceVersionInfoBean: mDeviceVersionInfoBeans) {
            getNewVersion(deviceVersionInfoBean);
        }
        // Runs before any reply arrives, so the screen first shows each current version in both
        // columns until the replies come back.
        initVersion();
    }

    /**
     * 页面初始化显示当前版本和最新版本信息
     */
    public void initVersion() {
        if(mDeviceVersionInfoBeans ==null|| mDeviceVersionInfoBeans.size()==0){
            return;
        }
        StringBuilder curVersionInfo=new StringBuilder();
        StringBuilder newVersionInfo=new StringBuilder();
        for (DeviceVersionInfoBean deviceVersionInfoBean: mDeviceVersionInfoBeans) {
            String curVersion=deviceVersionInfoBean.getCurVersion();
            String newVersion=deviceVersionInfoBean.getNewVersion();
            curVersionInfo.append(curVersion).append("\n");
            // An empty fetched version falls back to the current one, so the second column never
            // shows a blank line.
            newVersion= TextUtils.isEmpty(newVersion)?curVersion:newVersion;
            newVersionInfo.append(newVersion).append("\n");
        }
        // Drops the final newline; for versions "A" and "B" the text becomes "A\nB". The
        // empty-list guard above keeps this from running on an empty builder.
        curVersionInfo.deleteCharAt(curVersionInfo.length()-1);
        newVersionInfo.deleteCharAt(newVersionInfo.length()-1);
        if(mOnUiListener!=null){
            mOnUiListener.onVersion(curVersionInfo.toString(),newVersionInfo.toString());
        }

    }

    /**
     * 判断哪个版本有更新,如果有更新提示更新,否则不更新
     */
    public boolean checkVersion() {
        try {
            // Cleared first, so a pass that finds nothing newer returns false instead of an
            // earlier result.
            mDeviceVersionInfoBean =null;
            for (DeviceVersionInfoBean deviceVersionInfoBean:mDeviceVersionInfoBeans) {
                String curVersion=deviceVersionInfoBean.getCurVersion();
                String newVersion=deviceVersionInfoBean.getNewVersion();
                if(TextUtils.isEmpty(newVersion)){
                    continue;
                }
                String curVersionCode = BleVersionUtils.getVersion(curVersion);
                String[] curVersionCodeArvesion = curVersionCode.split("\\.");
                // Folds major.minor.patch into one number; "1.2.3" gives 10203 and "1.3.0" gives
                // 10300, so 1.3.0 counts as newer. Any part that is not a number throws, and the
                // catch below makes the method return false.
                int curVersionCodeSum=Integer.parseInt(curVersionCodeArvesion[0])*10000+Integer.parseInt(curVersionCodeArvesion[1])*100+Integer.parseInt(curVersionCodeArvesion[2]);
                String newVersionCode = BleVersionUtils.getVersion(newVersion);
                String[] newVersionCodeArvesion = newVersionCode.split("\\.");
                int newVersionCodeSum=Integer.parseInt(newVersionCodeArvesion[0])*10000+Integer.parseInt(newVersionCodeArvesion[1])*100+Integer.parseInt(newVersionCodeArvesion[2]);
                if(newVersionCodeSum>curVersionCodeSum){
                    mDeviceVersionInfoBean =deviceVersionInfoBean;
                    // Only the first part with a newer version is reported, in list order.
                    break;
                }

            }
            initVersion();
            if (mDeviceVersionInfoBean != null) {
                if (mOnUiListener != null) {
                    mOnUiListener.onNewVersion(mDeviceVersionInfoBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mDeviceVersionInfoBean != null;
    }


    /**
     * 获取最新版本信息版本
     *
     */
    private void getNewVersion(DeviceVersionInfoBean deviceVersionInfoBean) {
        if (mDevice == null) {
            // Returns before the counter goes up, so no query is counted without being sent.
            return;
        }
        // Counts requests still pending. Both callbacks decrement it, and checkVersion runs from
        // whichever callback brings it to zero.
        mHttpCount++;
        if (mUniversalOtaUtils == null) {
            mUniversalOtaUtils = new UniversalOtaUtils();
        }
        String deviceCode = String.valueOf(mDevice.getType());
        String vid = String.valueOf(mDevice.getVid());
        String pid = String.valueOf(mDevice.getPid());
        String mac = mDevice.getMac();
        String curVersion=deviceVersionInfoBean.getCurVersion();
        String versionHead=BleVersionUtils.getVersionHead(curVersion);
        String versionCode=BleVersionUtils.getVersion(curVersion);
        mUniversalOtaUtils.newUpgradeMcuHttpNew(mac, versionHead,versionCode, deviceCode, vid, pid, new UniversalOtaUtils.OnUpGradeDataNewListener() {
            @Override
            public void onSuccess(UpgradeNewData.DataBean dataBean) {
                try {
                    mHttpCount--;
                    List<UpgradeNewData.DataBean.McuPackagesBean> mcuPackagesBeans = dataBean.getMcuPackages();
                    // Starts from the current version, so a reply with no packages leaves new
                    // equal to current and checkVersion finds nothing to update.
                    String newVersion=deviceVersionInfoBean.getCurVersion();
                    if (mcuPackagesBeans != null && mcuPackagesBeans.size() != 0) {
                        // Takes the last package in the reply as the one to offer.
                        UpgradeNewData.DataBean.McuPackagesBean mcuBean = mcuPackagesBeans.get(mcuPackagesBeans.size() - 1);
                        newVersion=mcuBean.getVersionHead()+mcuBean.getVersion();
                        String downloadUrl = mcuBean.getDownloadUrl();
                        deviceVersionInfoBean.setNewVersionUrl(downloadUrl);
                    }
                    deviceVersionInfoBean.setNewVersion(newVersion);
                    mDeviceVersionInfoBeans.set(deviceVersionInfoBean.getIndex(),deviceVersionInfoBean);
                    if(mHttpCount==0){
                        checkVersion();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // A failed query leaves the bean's new version unchanged but still counts toward
                // the total, so the comparison still runs once every query has ended.
                mHttpCount--;
                if(mHttpCount==0){
                    checkVersion();
                }
            }
        });
    }

    public interface OnUiListener {
        void onVersion(String curVersion, String newVersion);
        void onNewVersion(DeviceVersionInfoBean deviceVersionInfoBean);
    }
}
