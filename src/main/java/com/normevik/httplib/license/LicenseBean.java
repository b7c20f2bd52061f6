/*
 * License status response, wrapping a single int status inside data.
 */
package com.normevik.httplib.license;

import com.normevik.httplib.BaseHttpBean;

/**
 * 授权状态回应，data.status 为 1 时已授权
 */
public class LicenseBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An absent status reads as 0, which does not match the licensed value 1.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
