package com.normevik.httplib.license;

import com.normevik.httplib.RetrofitUtils;

/**
 * Holds one lazily created instance and one LicenseAPIService created from RetrofitUtils' default
 * Retrofit. httpPost builds that service once under a class lock. resetAPIService discards it, so
 * the next httpPost call builds a new one.
 */
class LicenseAPIServiceIm {
    private static LicenseAPIServiceIm mDeviceHttpUtils;
    private LicenseAPIService mAPIService;


    public static LicenseAPIServiceIm getInstance() {
        if (mDeviceHttpUtils == null) {
            mDeviceHttpUtils = new LicenseAPIServiceIm();
        }
        return mDeviceHttpUtils;
    }

    public LicenseAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (LicenseAPIServiceIm.class) {
                if (mAPIService == null) {
                    mAPIService = RetrofitUtils.getRetrofit().create(LicenseAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    /**
     * 清除缓存的服务，下次调用时重新创建
     */
    public void resetAPIService() {
        mAPIService = null;
    }
}
