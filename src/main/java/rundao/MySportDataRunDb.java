/*
 * Adds the workout record entity to the given schema, keyed by upload time. It combines step,
 * distance, calorie and heart-rate totals with pace, speed, cadence, stride and map-trace details.
 * init calls only initSportData. Most measurements and their units are Strings, so any arithmetic
 * on them needs parsing first.
 */
package rundao;

import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

public class MySportDataRunDb {


    public static void init(Schema schema) {
        initSportData(schema);
    }


    /**
     * WatchRecord is keyed by uploadTime, so each workout is identified by its upload timestamp,
     * and watchId is an ordinary column.
     */
    private static void initSportData(Schema schema) {

        Entity watchRecord = schema.addEntity("WatchRecord");
        // Required and unique as the key. Two workouts sent with the same uploadTime value map to
        // the same row.
        watchRecord.addLongProperty("uploadTime").notNull().unique().primaryKey();
        watchRecord.addLongProperty("createTime");
        watchRecord.addLongProperty("watchId");
        watchRecord.addLongProperty("appUserId");
        watchRecord.addLongProperty("deviceId");
        watchRecord.addLongProperty("subUserId");
        watchRecord.addIntProperty("stepNumber");
        watchRecord.addIntProperty("stepNumberTarget");
        watchRecord.addStringProperty("runLength");
        watchRecord.addStringProperty("runLengthUnit");
        watchRecord.addStringProperty("runTime");
        watchRecord.addStringProperty("runTimeUnit");
        watchRecord.addStringProperty("runCalories");
        watchRecord.addStringProperty("runCaloriesUnit");
        watchRecord.addStringProperty("runResult");
        watchRecord.addIntProperty("runType");
        watchRecord.addIntProperty("heartRate");
        // Holds the whole heart-rate series as one String; the average goes in the int heartRate
        // column above.
        watchRecord.addStringProperty("heartRateAll");//心率LIST
        watchRecord.addStringProperty("timeDate");
        watchRecord.addIntProperty("timeDay");
        watchRecord.addStringProperty("timeAllDate");
        watchRecord.addStringProperty("pace");
        watchRecord.addStringProperty("paceUnit");
        watchRecord.addStringProperty("speed");  //平均速度
        watchRecord.addStringProperty("speedMax");  //最大速度
        watchRecord.addStringProperty("speedMin");  //最小速度
        watchRecord.addStringProperty("speedUnit");
        watchRecord.addStringProperty("cadenceAvg");//平均步频
        watchRecord.addStringProperty("cadenceUnit");
        watchRecord.addStringProperty("stride");    //步幅
        watchRecord.addStringProperty("strideUnit");
        // The map start and end timestamps are Strings, unlike the Long uploadTime and createTime
        // columns.
        watchRecord.addStringProperty("mapStartUnixTime");//轨迹开始时间戳
        watchRecord.addStringProperty("mapEndUnixTime");//轨迹结束时间戳
        watchRecord.addStringProperty("mapType");
        watchRecord.addStringProperty("mapTraceUrl");


    }

    /**
     * Builds a WatchRecord definition with the same name and key as initSportData, but without the
     * speed range, stride and map-trace columns.
     */
    private static void initWatch(Schema schema) {

        Entity watchRecord = schema.addEntity("WatchRecord");
        watchRecord.addLongProperty("uploadTime").notNull().unique().primaryKey();
        watchRecord.addLongProperty("createTime");
        watchRecord.addLongProperty("watchId");
        watchRecord.addLongProperty("appUserId");
        watchRecord.addLongProperty("deviceId");
        watchRecord.addLongProperty("subUserId");
        watchRecord.addIntProperty("stepNumber");
        watchRecord.addIntProperty("stepNumberTarget");
        watchRecord.addStringProperty("runLength");
        watchRecord.addStringProperty("runLengthUnit");
        watchRecord.addStringProperty("runTime");
        watchRecord.addStringProperty("runTimeUnit");
        watchRecord.addStringProperty("runCalories");
        watchRecord.addStringProperty("runCaloriesUnit");
        watchRecord.addStringProperty("runResult");
        watchRecord.addIntProperty("runType");
        watchRecord.addIntProperty("heartRate");
        watchRecord.addStringProperty("heartRateAll");//心率LIST
        watchRecord.addStringProperty("timeDate");
        watchRecord.addIntProperty("timeDay");
        watchRecord.addStringProperty("timeAllDate");
        watchRecord.addStringProperty("pace");
        watchRecord.addStringProperty("paceUnit");
        watchRecord.addStringProperty("speed");  //平均速度
        watchRecord.addStringProperty("speedUnit");
        watchRecord.addStringProperty("cadenceAvg");//平均步频
        watchRecord.addStringProperty("cadenceUnit");
    }
}
