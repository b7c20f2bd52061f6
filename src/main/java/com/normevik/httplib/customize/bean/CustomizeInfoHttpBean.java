/*
 * Response for CustomizeHttpUtils.postGetCustomizeInfo; data carries one model's display name,
 * icons, theme number, purchase contacts and background settings, with the background list kept as
 * a raw JSON string.
 */
package com.normevik.httplib.customize.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * 设备（cid/vid/pid）的定制信息：名称、图标、主题、购买信息、背景图
 */
public class CustomizeInfoHttpBean extends BaseHttpBean {
    /**
     * Null until set; check it before reading any customization.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All fields are plain values; nothing here parses or validates them.
     */
    public static class DataBean {
        /**
         * The same three identifiers that postGetCustomizeInfo sends as query parameters; as
         * primitives they read 0 when unset.
         */
        private int cid;
        private int vid;
        private int pid;
        private String name;
        private String icon;
        /**
         * A second icon field beside icon; HttpDevice carries a similar pair in iconUrl and
         * bingIconUrl.
         */
        private String bindIcon;
        /**
         * Kept as a string, so a theme number is compared as text, not as a number.
         */
        private String themeNo;
        /**
         * The four buy fields are separate strings, each null when unset.
         */
        private String buyLink;
        private String buyEmail;
        private String buyFaq;
        private String buyTelPhone;
        /**
         * An int status for the background images; it reads 0 when unset.
         */
        private int bgImgStatus;
        /**
         * Holds JSON text, not parsed objects: callers must parse it into CustomBackgroundBean
         * entries, and an unset value is null, not an empty list.
         */
        private String bgImgJson;
        /**
         * A long, so it fits values beyond int range; nothing here says which time unit it uses.
         */
        private long updateTime;

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBindIcon() {
            return bindIcon;
        }

        public void setBindIcon(String bindIcon) {
            this.bindIcon = bindIcon;
        }

        public String getThemeNo() {
            return themeNo;
        }

        public void setThemeNo(String themeNo) {
            this.themeNo = themeNo;
        }

        public String getBuyLink() {
            return buyLink;
        }

        public void setBuyLink(String buyLink) {
            this.buyLink = buyLink;
        }

        public String getBuyEmail() {
            return buyEmail;
        }

        public void setBuyEmail(String buyEmail) {
            this.buyEmail = buyEmail;
        }

        public String getBuyFaq() {
            return buyFaq;
        }

        public void setBuyFaq(String buyFaq) {
            this.buyFaq = buyFaq;
        }

        public String getBuyTelPhone() {
            return buyTelPhone;
        }

        public void setBuyTelPhone(String buyTelPhone) {
            this.buyTelPhone = buyTelPhone;
        }

        public int getBgImgStatus() {
            return bgImgStatus;
        }

        public void setBgImgStatus(int bgImgStatus) {
            this.bgImgStatus = bgImgStatus;
        }

        public String getBgImgJson() {
            return bgImgJson;
        }

        public void setBgImgJson(String bgImgJson) {
            this.bgImgJson = bgImgJson;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
