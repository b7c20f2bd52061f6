/*
 * Holds shared constants and lookups for the hygrothermograph screens: unit codes, message codes,
 * and the Temp and Humidity mode keys that SPHumiture uses for alarm limits. Its helpers turn a
 * temperature or humidity reading into a string or icon resource id, and a date-string parser
 * converts text to epoch milliseconds.
 */
package com.normevik.modulehygrothermograph.Utils;

import com.normevik.modulehygrothermograph.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TempStatusUtils {
    public static int TEMPUnit_C = 0;
    public static int TEMPUnit_F = 1;

    public static final int SCAN = 1;
    public static final int CHANGEUNIT = 2;
    public static final int SYNDATA = 3;
    public static final int Heart = 4;
    public static final int Warm = 5;
    public static final int FinishRecord = 6;
    public static final int TimeOut = 7;
    public static final int ShowBattery = 8;

    public static String TEMP_C = "";
    public static String TEMP_F = "";

    public static String Temp = "Temp";
    public static String Humidity = "Humidity";


    /**
     * Each band's upper bound is inclusive, so 18 is colder while 18.5 is comfort; anything above
     * 37, and NaN, falls to extremely hot.
     */
    public static int TempStatus(float tempv) {
        if (tempv <= 4) {
            return R.string.humiture_temp_status_cold;
        } else if (tempv <= 18) {
            return R.string.humiture_temp_status_colder;
        } else if (tempv <= 28) {
            return R.string.humiture_temp_status_comfort;
        } else if (tempv <= 37) {
            return R.string.humiture_temp_status_heat;
        } else {
            return R.string.humiture_temp_status_extremely_hot;
        }
    }

    /**
     * The comfortable band (above 40, up to 65) reuses the temperature comfort string; 65 is
     * comfort, 65.5 is damp.
     */
    public static int HumidityStatus(float humiditytv) {
        if (humiditytv <= 20) {
            return R.string.humiture_humidity_status_dry;
        } else if (humiditytv <= 40) {
            return R.string.humiture_humidity_status_slightly_dry;
        } else if (humiditytv <= 65) {
            return R.string.humiture_temp_status_comfort;
        } else {
            return R.string.humiture_humidity_status_damp;
        }
    }

    /**
     * Smiles only when both readings sit inside the comfort bands of TempStatus and
     * HumidityStatus, e.g. 22 with 50 smiles, 22 with 70 is sad.
     */
    public static int TempIcon(float tempv, int humidity) {
        if (tempv <= 28 && tempv > 18 && humidity <= 65 && humidity > 40) {
            return R.mipmap.humiture_home_phiz_smile;
        } else {
            return R.mipmap.humiture_home_phiz_sad;
        }
    }


    /**
     * 将具体时间转化成Long型的毫秒
     *
     * @param str_date 具体日期
     * @return Long型
     */
    public static long strdateTolong(String str_date, String pattern) throws ParseException {
        // Parses with the device's default locale and time zone, and throws ParseException when
        // str_date does not match pattern.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date data = format.parse(str_date);
        long time = data.getTime();
        return data.getTime();
    }
}
