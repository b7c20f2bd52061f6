/*
 * Firmware package response: data holds separate MCU and Bluetooth package lists, and both use the
 * McuPackagesBean field layout. Either list can be null or empty when nothing is available.
 */
package com.normevik.httplib.manage.UniversalOta;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * 固件升级包（MCU 和蓝牙）
 */
public class UpgradeNewData extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The two lists are independent; one can hold entries while the other is empty.
     */
    public static class DataBean {
        private List<McuPackagesBean> mcuPackages;
        private List<BlePackagesBean> blePackages;

        public List<McuPackagesBean> getMcuPackages() {
            return mcuPackages;
        }

        public void setMcuPackages(List<McuPackagesBean> mcuPackages) {
            this.mcuPackages = mcuPackages;
        }

        public List<BlePackagesBean> getBlePackages() {
            return blePackages;
        }

        public void setBlePackages(List<BlePackagesBean> blePackages) {
            this.blePackages = blePackages;
        }

        public static class McuPackagesBean {
            /**
             * Primitive longs, so missing values read as 0.
             */
            private long createTime;
            private long updateTime;
            /**
             * An int flag that defaults to 0 when absent.
             */
            private int mustUpload;
            /**
             * The same version/versionHead pair that the request sends.
             */
            private String version;
            private String versionHead;
            private String updateContent;
            /**
             * The address to pass as url to downOtaPackage.
             */
            private String downloadUrl;
            private String devicePoint;
            /**
             * Boxed, unlike the other numeric fields, so an absent value stays null.
             */
            private Integer uploadWay;
            /**
             * Hex digest compared case-insensitively by downOtaPackage when it is given as md5.
             */
            private String md5Sign;

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public int getMustUpload() {
                return mustUpload;
            }

            public void setMustUpload(int mustUpload) {
                this.mustUpload = mustUpload;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getVersionHead() {
                return versionHead;
            }

            public void setVersionHead(String versionHead) {
                this.versionHead = versionHead;
            }

            public String getUpdateContent() {
                return updateContent;
            }

            public void setUpdateContent(String updateContent) {
                this.updateContent = updateContent;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public String getDevicePoint() {
                return devicePoint;
            }

            public void setDevicePoint(String devicePoint) {
                this.devicePoint = devicePoint;
            }

            public Integer getUploadWay() {
                return uploadWay;
            }

            public void setUploadWay(Integer uploadWay) {
                this.uploadWay = uploadWay;
            }

            public String getMd5Sign() {
                return md5Sign;
            }

            public void setMd5Sign(String md5Sign) {
                this.md5Sign = md5Sign;
            }
        }

        /**
         * Bluetooth packages have exactly the MCU package fields.
         */
        public static class BlePackagesBean extends McuPackagesBean {
        }
    }
}
