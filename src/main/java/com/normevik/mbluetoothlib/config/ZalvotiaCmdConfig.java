/*
 * Gathers shared command settings: a check that a feature key is set to true in a map, an MTU
 * ceiling, int constant sets for chip types and device status, and a send interval. The IntDef
 * annotations with SOURCE retention only let tools check int arguments against the listed values
 * and are not kept in compiled classes.
 */
package com.normevik.mbluetoothlib.config;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class ZalvotiaCmdConfig {

    /**
     * 根据 值判断，需要确定是否有这个Hint
     */
    public static boolean getSupportFunction(Map<Integer, Boolean> map, int function) {
        try {
            if (map != null) {
                Boolean b = map.get(function);
                // A missing key, a null value or a null map all yield false; only a stored true
                // yields true.
                return b != null && b;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Evaluates to 517.
     */
    public final static int MTU_MAX = 23 + 494;


    @IntDef({
            IcType.JL,
            IcType.ZK,
            IcType.BK,
            IcType.NC,
            IcType.TI,
            IcType.DA,
            IcType.RK,
            IcType.HD,
            IcType.FRK,
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface IcType {
        // JL and ZK are two-byte values, while the rest run from 2 to 8.
        int JL = 0x4a4c;
        int ZK = 0x5A4C;
        int BK = 2;
        int NC = 3;
        int TI = 4;
        int DA = 5;
        int RK = 6;
        int HD = 7;
        int FRK = 8;

    }

    @IntDef({
            StatusCode.STATUS_OK,
            StatusCode.STATUS_ERR,
            StatusCode.STATUS_OTA,
            StatusCode.STATUS_FILE,
            StatusCode.STATUS_CHARGE,
            StatusCode.STATUS_LOW_POWER,
            StatusCode.STATUS_SPORTS,
            StatusCode.STATUS_CALL,
    })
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

    //发送间隔
    public final static int SEND_INTERVAL = 150;
}
