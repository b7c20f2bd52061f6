/*
 * Turns raw sport readings into display strings for the view models that extend it. It formats
 * seconds as hh:mm:ss, thousandths with two decimals, hundredths as speed, pace seconds as minutes
 * and seconds, and epoch milliseconds as a date. Null or zero readings mostly become the "- -"
 * placeholder, but time, speed and distance print zeros instead.
 */
package com.solretro.zalvotia.modulesport.activity.viewmodel;

import androidx.lifecycle.ViewModel;

import com.normevik.modulebase.utils.UnitUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BaseSportViewModel extends ViewModel {
    protected final String NOT_DATA="- -";

    /**
     * Parses as a double and truncates, so "75.9" shows as 75 seconds; a non-numeric string throws
     * NumberFormatException.
     */
    protected String getTimeShow(String timeStr) {
        double time = Double.parseDouble(timeStr);
        return getTimeShow((int) time);
    }

    /**
     * Example: 3725 gives hour 1, then 125 left gives min 2 and sec 5, so the result is
     * "01:02:05"; hours are not capped at 24.
     */
    protected String getTimeShow(int time) {
        int hour = time / 3600;
        int min = (time - (hour * 3600)) / 60;
        int sec = (time - (hour * 3600)) - (min * 60);
        return String.format(Locale.US, "%02d:%02d:%02d", hour, min, sec);
    }

    protected String getDistanceShow(long steps) {
        double stepsD = steps;
        // Floating-point division, so 12345 becomes 12.345 before the UnitUtils helper is asked
        // for 2 decimals.
        stepsD = stepsD / 1000;
        return UnitUtils.getHoldDecimalNotRounding(2,stepsD);
    }

    /**
     * Input is in hundredths: 1234 gives "12.34", and null gives "0.00".
     */
    protected String getSpeedShow(Integer speed) {
        if (speed == null) speed = 0;
        return String.format(Locale.US,"%.2f",speed / 100d);
    }

    protected String getPaceShow(Integer pace) {
        if (pace == null || pace == 0) {
            return NOT_DATA;
        } else {
            // Example: 365 seconds gives 6 and 5, shown as "6’05”".
            int min = pace / 60;
            int sec = pace % 60;
            return String.format(Locale.US, "%d’%02d”", min, sec);
        }
    }

    /**
     * Truncates the parsed value the same way getTimeShow(String) does.
     */
    protected String getKcalShow(String kcalStr) {
        double kcal = Double.parseDouble(kcalStr);
        return getKcalShow((int) kcal);
    }

    protected String getKcalShow(Integer kcal) {
        if (kcal == null) kcal = 0;
        // Integer division drops the remainder, so 999 gives 0 and the placeholder, and 2500 gives
        // "2".
        int k = kcal / 1000;
        if (k == 0) {
            return NOT_DATA;
        } else {
            return String.valueOf(k);
        }
    }


    protected String getHeartRateShow(Integer heartRate) {
        if (heartRate == null || heartRate == 0) {
            return NOT_DATA;
        } else {
            return String.valueOf(heartRate);
        }
    }

    protected String getStepShow(Integer step) {
        if (step == null || step == 0) {
            return NOT_DATA;
        } else {
            if (step < 1000) {
                return step + "";
            } else {
                // Only one separator is inserted: 1005 gives "1,005", but 1234567 gives
                // "1234,567".
                int end = step % 1000;
                return step / 1000 + "," + String.format(Locale.US, "%03d", end);
            }
        }
    }

    protected String getStartTimeShow(long startTime) {
        // startTime is read as epoch milliseconds in the default time zone; a new formatter is
        // built on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
        return simpleDateFormat.format(startTime);
    }


    protected String getCadenceShow(Integer cadence) {
        if (cadence == null || cadence == 0) {
            return NOT_DATA;
        } else {
            return String.valueOf(cadence);
        }
    }


    protected String getStrideShow(Integer cadence) {
        if (cadence == null || cadence == 0) {
            return NOT_DATA;
        } else {
            return String.valueOf(cadence);
        }
    }

}
