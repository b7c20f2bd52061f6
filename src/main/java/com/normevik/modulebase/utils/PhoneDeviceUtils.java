/*
 * Tells whether the phone's manufacturer or brand is Huawei or Honor, ignoring case; a missing
 * Build value counts as empty, so it never matches.
 */
package com.normevik.modulebase.utils;

import android.os.Build;

/**
 * 手机品牌
 */
public class PhoneDeviceUtils {

    /**
     * @return true on Huawei and Honor phones
     */
    public static boolean isHuaweiOrHonorDevice() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        return "huawei".equalsIgnoreCase(manufacturer) || "honor".equalsIgnoreCase(manufacturer)
                || "huawei".equalsIgnoreCase(brand) || "honor".equalsIgnoreCase(brand);
    }
}
