package com.normevik.elink.utils;

import android.content.Context;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.WatchRecord;

/**
 * Sport texts of the cards, and today's step record built from the watch's live totals.
 */
public class UserDataSportUtil {

    /**
     * @return the sport's name from R.array.sport_type by run type, "" when unknown
     */
    public static String getRunTitle(Context context, Integer runType) {
        String[] types = context.getResources().getStringArray(R.array.sport_type);
        if (runType == null || runType < 0 || runType >= types.length) {
            return "";
        }
        return types[runType];
    }

    /**
     * Calorie unit code to its text: "1" is kilojoules, else kilocalories.
     */
    public static String getCalorieUnitStr(String unit) {
        return "1".equals(unit) ? "kJ" : "kcal";
    }

    /**
     * Today's steps, distance and calories as a step record (run type 0, metric units), stamped
     * with time.
     */
    public static WatchRecord getWatchRecordDay(long steps, long distance, long calories, long time) {
        WatchRecord record = new WatchRecord();
        record.setUploadTime(time);
        record.setCreateTime(time);
        record.setStepNumber((int) steps);
        record.setRunLength(String.valueOf(distance));
        record.setRunLengthUnit("0");
        record.setRunCalories(String.valueOf(calories));
        record.setRunCaloriesUnit("0");
        record.setRunType(0);
        return record;
    }
}
