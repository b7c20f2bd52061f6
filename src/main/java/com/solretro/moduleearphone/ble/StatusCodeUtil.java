/*
 * Turns an update status code, as read by parseUpdateStatus, into text. The codes themselves are
 * int constants held in the StatusCode annotation.
 */
package com.solretro.moduleearphone.ble;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatusCodeUtil {


    public static String getStatusStr(@StatusCode int code) {
        String str = "";
        // Only STATUS_FILE produces text; every other listed code, and any unlisted one, returns
        // the empty string.
        switch (code) {
            case StatusCode.STATUS_OK:
            case StatusCode.STATUS_ERR:
            case StatusCode.STATUS_OTA:
                break;
            case StatusCode.STATUS_FILE:
                str = "文件传输状态";
                break;
            case StatusCode.STATUS_LOW_POWER:
            case StatusCode.STATUS_SPORTS:
            case StatusCode.STATUS_CHARGE:
                break;
            case StatusCode.STATUS_CALL:
                break;
        }
        return str;
    }


    /**
     * With SOURCE retention, the compiler discards the annotation, so at run time only the int
     * constants remain in use.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode {
        int STATUS_OK = 0;
        int STATUS_ERR = 1;
        int STATUS_OTA = 2;
        int STATUS_FILE = 3;
        int STATUS_CHARGE = 4;
        int STATUS_LOW_POWER = 5;
        int STATUS_SPORTS = 6;
        int STATUS_CALL = 7;
    }
}
