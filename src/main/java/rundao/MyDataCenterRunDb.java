/*
 * Builds the greenDAO generator schema for user health records by adding one entity definition per
 * measurement kind to a caller-supplied Schema. No classes or tables are produced here; the
 * generator later turns each entity into a class and a DAO, with properties in the order they are
 * added. The public init is the only entry point and calls all seventeen private builders in turn.
 * The entities differ mainly in their keys: five use a generated Long id, seven use uploadTime as
 * the primary key, and the rest use an autoincrement id, a String id, or an autoincrement id plus
 * a composite unique index.
 */
package rundao;

import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Index;
import org.greenrobot.greendao.generator.Property;
import org.greenrobot.greendao.generator.Schema;

/**
 * Stateless holder of static schema builders; every method works only on the Schema argument and
 * keeps no fields.
 */
public class MyDataCenterRunDb {


    /**
     * Adds all seventeen entities to the given schema in a fixed order, so generated code lists
     * them in that order. It should run once per schema, because each builder calls addEntity with
     * a fixed name. The schema must be non-null, since the first builder dereferences it at once.
     */
    public static void init(Schema schema) {
        initUserHeartRateData(schema);
        initUserDataBPM(schema);
        initUserDataTemp(schema);
        initUserDataHeight(schema);
        initUserDataWeight(schema);
        initUserDataBodyFatData(schema);
        initUserDataStep(schema);
        initUserDataBloodOxygen(schema);
        initUserGlu(schema);
        initUserDataMicrocirculation(schema);
        initUserDataHRV(schema);
        initUserDataStress(schema);
        initUserDataTired(schema);
        initUserDataEmotion(schema);
        initUserDataMenstrualCycle(schema);
        initUserDataMenstrualCyclePhysical(schema);
        initUserDataDevice(schema);
    }

    /**
     * Shared layout of the five score entities (tired, stress, emotion, microcirculation, HRV): a
     * generated id key, upload and create times, owner and device ids, a dataId, one String
     * reading and a dataSource code. None of the columns except the key is notNull, so the
     * generated fields are boxed types that may hold null.
     */
    private static void initUserDataTired(Schema schema) {
        Entity userDataTired = schema.addEntity("UserDataTired");
        // addIdProperty adds a Long property named id as the primary key. Without autoincrement,
        // the row key is whatever id the caller sets, or a new one when it is left null.
        userDataTired.addIdProperty();
        userDataTired.addLongProperty("uploadTime");
        userDataTired.addLongProperty("createTime");
        userDataTired.addLongProperty("appUserId");
        userDataTired.addLongProperty("subUserId");
        userDataTired.addLongProperty("deviceId");
        userDataTired.addLongProperty("dataId");
        // The reading is kept as text, so the stored value is not checked as a number and needs
        // parsing before any arithmetic.
        userDataTired.addStringProperty("tired");
        userDataTired.addIntProperty("dataSource");
    }

    /**
     * Same shape as UserDataTired; only the entity name and the reading column (stress) differ.
     */
    private static void initUserDataStress(Schema schema) {
        Entity userDataStress = schema.addEntity("UserDataStress");
        userDataStress.addIdProperty();
        userDataStress.addLongProperty("uploadTime");
        userDataStress.addLongProperty("createTime");
        userDataStress.addLongProperty("appUserId");
        userDataStress.addLongProperty("subUserId");
        userDataStress.addLongProperty("deviceId");
        userDataStress.addLongProperty("dataId");
        userDataStress.addStringProperty("stress");
        userDataStress.addIntProperty("dataSource");
    }

    /**
     * Same shape as UserDataTired, with the reading column named emotion.
     */
    private static void initUserDataEmotion(Schema schema) {
        Entity userDataEmotion = schema.addEntity("UserDataEmotion");
        userDataEmotion.addIdProperty();
        userDataEmotion.addLongProperty("uploadTime");
        userDataEmotion.addLongProperty("createTime");
        userDataEmotion.addLongProperty("appUserId");
        userDataEmotion.addLongProperty("subUserId");
        userDataEmotion.addLongProperty("deviceId");
        userDataEmotion.addLongProperty("dataId");
        userDataEmotion.addStringProperty("emotion");
        userDataEmotion.addIntProperty("dataSource");
    }

    /**
     * Same shape as UserDataTired, with the reading column named microcirculation.
     */
    private static void initUserDataMicrocirculation(Schema schema) {
        Entity userDataMicrocirculation = schema.addEntity("UserDataMicrocirculation");
        userDataMicrocirculation.addIdProperty();
        userDataMicrocirculation.addLongProperty("uploadTime");
        userDataMicrocirculation.addLongProperty("createTime");
        userDataMicrocirculation.addLongProperty("appUserId");
        userDataMicrocirculation.addLongProperty("subUserId");
        userDataMicrocirculation.addLongProperty("deviceId");
        userDataMicrocirculation.addLongProperty("dataId");
        userDataMicrocirculation.addStringProperty("microcirculation");
        userDataMicrocirculation.addIntProperty("dataSource");
    }

    /**
     * Same shape as UserDataTired, with the reading column named hrv.
     */
    private static void initUserDataHRV(Schema schema) {
        Entity userDataHRV = schema.addEntity("UserDataHRV");
        userDataHRV.addIdProperty();
        userDataHRV.addLongProperty("uploadTime");
        userDataHRV.addLongProperty("createTime");
        userDataHRV.addLongProperty("appUserId");
        userDataHRV.addLongProperty("subUserId");
        userDataHRV.addLongProperty("deviceId");
        userDataHRV.addLongProperty("dataId");
        userDataHRV.addStringProperty("hrv");
        userDataHRV.addIntProperty("dataSource");
    }

    /**
     * Glucose record keyed by upload time rather than by id. The reading and its reference value
     * are floats, and the unit, time type, point and fasting result are int codes.
     */
    private static void initUserGlu(Schema schema) {
        Entity userDataGlu = schema.addEntity("UserDataGlu");
        // uploadTime is the primary key, so at most one glucose row exists per timestamp. For
        // example, two readings both uploaded at 1700000000000 share one key, and the second
        // insert either conflicts or, through an insert-or-replace, overwrites the first. notNull
        // makes the generated key a primitive long.
        userDataGlu.addLongProperty("uploadTime").notNull().unique().primaryKey();
        // A plain column named id that is not the key; its values can repeat across rows.
        userDataGlu.addLongProperty("id");
        userDataGlu.addLongProperty("appUserId");
        userDataGlu.addLongProperty("subUserId");
        userDataGlu.addLongProperty("deviceId");
        userDataGlu.addIntProperty("dataSource");
        userDataGlu.addFloatProperty("bsValue");
        userDataGlu.addIntProperty("timeType");
        userDataGlu.addFloatProperty("bsStandard");
        userDataGlu.addIntProperty("bsUnit");
        userDataGlu.addIntProperty("bsPoint");
        userDataGlu.addStringProperty("gluFastingInterval");
        userDataGlu.addIntProperty("gluFastingResult");
        userDataGlu.addStringProperty("timeAllDate");
    }

    /**
     * Heart-rate rows keyed by uploadTime, like glucose. The value, type and standard are ints.
     */
    private static void initUserHeartRateData(Schema schema) {
        Entity userDataHeartRate = schema.addEntity("UserDataHeartRate");
        userDataHeartRate.addLongProperty("uploadTime").notNull().unique().primaryKey();
        userDataHeartRate.addLongProperty("appUserId");
        userDataHeartRate.addLongProperty("subUserId");
        userDataHeartRate.addLongProperty("deviceId");
        userDataHeartRate.addIntProperty("dataSource");
        userDataHeartRate.addLongProperty("id");
        userDataHeartRate.addIntProperty("hrValue");
        userDataHeartRate.addIntProperty("hrType");
        userDataHeartRate.addIntProperty("hrStandard");

    }

    /**
     * Blood-pressure rows keyed by uploadTime. Diastolic and systolic values are Strings, but
     * their standards, result, unit and the pulse column hr are ints.
     */
    private static void initUserDataBPM(Schema schema) {
        Entity userDataBPM = schema.addEntity("UserDataBPM");
        userDataBPM.addLongProperty("uploadTime").notNull().unique().primaryKey();
        userDataBPM.addLongProperty("id");
        userDataBPM.addLongProperty("appUserId");
        userDataBPM.addLongProperty("subUserId");
        userDataBPM.addIntProperty("dataSource");
        userDataBPM.addLongProperty("deviceId");
        userDataBPM.addStringProperty("dbp");
        userDataBPM.addStringProperty("sbp");
        userDataBPM.addIntProperty("bpResult");
        userDataBPM.addIntProperty("bpUnit");
        userDataBPM.addIntProperty("dbpStandard");
        userDataBPM.addIntProperty("sbpStandard");
        userDataBPM.addStringProperty("dbpInterval");
        userDataBPM.addStringProperty("sbpInterval");
        userDataBPM.addIntProperty("hr");
    }


    /**
     * Temperature is the one uploadTime-based entity whose row key is a separate autoincrement id.
     */
    private static void initUserDataTemp(Schema schema) {
        Entity userDataTemp = schema.addEntity("UserDataTemp");
        // autoincrement makes the database assign increasing ids that are not reused after
        // deletes. The id is added first, so it is the first property of the generated class.
        userDataTemp.addIdProperty().autoincrement();
        // uploadTime stays required and unique without being the key. A second row with the same
        // upload time therefore fails on the unique constraint instead of replacing the first row
        // through the key.
        userDataTemp.addLongProperty("uploadTime").notNull().unique();
        userDataTemp.addLongProperty("dataId");
        userDataTemp.addLongProperty("appUserId");
        userDataTemp.addLongProperty("subUserId");
        userDataTemp.addIntProperty("dataSource");
        userDataTemp.addLongProperty("deviceId");
        userDataTemp.addStringProperty("temperatureValue");
        userDataTemp.addIntProperty("temperatureUnit");
        userDataTemp.addIntProperty("temperatureResult");
        userDataTemp.addIntProperty("temperaturePoint");
        userDataTemp.addIntProperty("temperatureValueStandard");
    }


    /**
     * Height rows keyed by uploadTime; the value is a String, and its unit, standard, result and
     * point are int codes.
     */
    private static void initUserDataHeight(Schema schema) {
        Entity userDataHeight = schema.addEntity("UserDataHeight");
        userDataHeight.addLongProperty("uploadTime").notNull().unique().primaryKey();
        userDataHeight.addLongProperty("id");
        userDataHeight.addLongProperty("appUserId");
        userDataHeight.addLongProperty("subUserId");
        userDataHeight.addIntProperty("dataSource");
        userDataHeight.addLongProperty("deviceId");
        userDataHeight.addStringProperty("height");
        userDataHeight.addIntProperty("heightUnit");
        userDataHeight.addIntProperty("heightStandard");
        userDataHeight.addStringProperty("heightInterval");
        userDataHeight.addIntProperty("heightResult");
        userDataHeight.addIntProperty("heightPoint");
    }

    /**
     * Weight rows keyed by uploadTime, with the same pattern of String value, int codes and a
     * String interval.
     */
    private static void initUserDataWeight(Schema schema) {
        Entity userDataWeight = schema.addEntity("UserDataWeight");
        userDataWeight.addLongProperty("uploadTime").notNull().unique().primaryKey();
        userDataWeight.addLongProperty("id");
        userDataWeight.addLongProperty("appUserId");
        userDataWeight.addLongProperty("subUserId");
        userDataWeight.addIntProperty("dataSource");
        userDataWeight.addLongProperty("deviceId");
        userDataWeight.addStringProperty("weight");
        userDataWeight.addIntProperty("weightUnit");
        userDataWeight.addIntProperty("weightTarget");
        userDataWeight.addIntProperty("weightResult");
        userDataWeight.addIntProperty("weightStandard");
        userDataWeight.addStringProperty("weightInterval");
    }

    /**
     * Body-composition rows (entity UserDataBodyindex) keyed by uploadTime. Most metrics have a
     * float or String value, an int result code and a String interval, and the properties are
     * grouped the same way: core metrics, then result codes, then extra String measures, then
     * per-metric intervals.
     */
    private static void initUserDataBodyFatData(Schema schema) {
        Entity bodyIndex = schema.addEntity("UserDataBodyindex");
        bodyIndex.addLongProperty("uploadTime").notNull().unique().primaryKey();
        bodyIndex.addLongProperty("id");
        bodyIndex.addLongProperty("appUserId");
        bodyIndex.addLongProperty("subUserId");
        bodyIndex.addLongProperty("deviceId");
        bodyIndex.addIntProperty("dataSource");
        bodyIndex.addFloatProperty("bmi");
        bodyIndex.addFloatProperty("bodyAge");
        bodyIndex.addStringProperty("bm");
        bodyIndex.addFloatProperty("bfr");
        bodyIndex.addFloatProperty("rom");
        bodyIndex.addStringProperty("vwc");
        bodyIndex.addFloatProperty("bmr");
        bodyIndex.addFloatProperty("pp");
        bodyIndex.addFloatProperty("uvi");
        bodyIndex.addFloatProperty("sfr");
        bodyIndex.addIntProperty("bmiResult");
        bodyIndex.addIntProperty("bfrResult");
        bodyIndex.addIntProperty("romResult");
        bodyIndex.addIntProperty("vwcResult");
        bodyIndex.addIntProperty("bmResult");
        bodyIndex.addIntProperty("bmrResult");
        bodyIndex.addIntProperty("ppResult");
        bodyIndex.addIntProperty("bodyAgeResult");
        bodyIndex.addIntProperty("uviResult");
        bodyIndex.addIntProperty("sfrResult");
        bodyIndex.addStringProperty("adc");//内阻
        bodyIndex.addStringProperty("heartRate");//心率
        bodyIndex.addStringProperty("heartRateResult");
        bodyIndex.addStringProperty("bodyLevel");
        bodyIndex.addStringProperty("deviceAlgorithm");
        bodyIndex.addStringProperty("weighScore");
        bodyIndex.addStringProperty("weight");//体重
        bodyIndex.addIntProperty("weightStandard");
        bodyIndex.addIntProperty("weightUnit");
        bodyIndex.addIntProperty("bmStandard");
        bodyIndex.addStringProperty("fatLevel");
        bodyIndex.addStringProperty("weightControl");
        bodyIndex.addStringProperty("weightControlStandard");
        bodyIndex.addStringProperty("removeFatWeight");
        bodyIndex.addStringProperty("removeFatWeightStandard");
        bodyIndex.addStringProperty("fatWeight");
        //剩余数据库字段
        bodyIndex.addIntProperty("fatWeightResult");
        // Weight-type metrics (fat, rom and pp weights) each have a value, an int result and a
        // String standard, unlike the core metrics whose standards are not stored.
        bodyIndex.addStringProperty("fatWeightStandard");
        bodyIndex.addStringProperty("romWeight");
        bodyIndex.addIntProperty("romWeightResult");
        bodyIndex.addStringProperty("romWeightStandard");
        bodyIndex.addStringProperty("ppWeight");
        bodyIndex.addIntProperty("ppWeightResult");
        bodyIndex.addStringProperty("ppWeightStandard");
        // One String interval per metric; the names match the value columns above, so a new metric
        // needs its value, result and interval added together.
        bodyIndex.addStringProperty("bmiInterval");
        bodyIndex.addStringProperty("bfrInterval");
        bodyIndex.addStringProperty("sfrInterval");
        bodyIndex.addStringProperty("uviInterval");
        bodyIndex.addStringProperty("romInterval");
        bodyIndex.addStringProperty("bmrInterval");
        bodyIndex.addStringProperty("bmInterval");
        bodyIndex.addStringProperty("vwcInterval");
        bodyIndex.addStringProperty("bodyAgeInterval");
        bodyIndex.addStringProperty("ppInterval");
        bodyIndex.addStringProperty("heartRateInterval");
        bodyIndex.addStringProperty("fatWeightInterval");
        bodyIndex.addStringProperty("romWeightInterval");
        bodyIndex.addStringProperty("ppWeightInterval");
        bodyIndex.addStringProperty("weightInterval");

        //分段
        bodyIndex.addStringProperty("fatMassRightTop");//体脂
        // Segment columns for fat and muscle mass, one per limb plus the trunk, all stored as
        // Strings. The musle spelling is part of the generated field and column names, so
        // correcting it renames the column.
        bodyIndex.addStringProperty("fatMassRightBottom");
        bodyIndex.addStringProperty("fatMassLeftTop");
        bodyIndex.addStringProperty("fatMassLeftBottom");
        bodyIndex.addStringProperty("fatMassBody");
        bodyIndex.addStringProperty("musleMassRightTop");//肌肉
        bodyIndex.addStringProperty("musleMassRightBottom");
        bodyIndex.addStringProperty("musleMassLeftTop");
        bodyIndex.addStringProperty("musleMassLeftBottom");
        bodyIndex.addStringProperty("musleMassBody");

    }

    /**
     * Step and activity rows keyed by uploadTime. Distance and calories are Strings, while the
     * counts, durations, unit codes, result, type and heart rate are ints.
     */
    private static void initUserDataStep(Schema schema) {
        Entity userDataStep = schema.addEntity("UserDataStep");
        userDataStep.addLongProperty("uploadTime").notNull().unique().primaryKey();
        userDataStep.addLongProperty("id");
        userDataStep.addLongProperty("appUserId");
        userDataStep.addLongProperty("subUserId");
        userDataStep.addLongProperty("deviceId");
        userDataStep.addIntProperty("dataSource");
        userDataStep.addIntProperty("stepNumber");
        userDataStep.addIntProperty("stepNumberTarget");
        userDataStep.addStringProperty("runLength");
        userDataStep.addIntProperty("runLengthUnit");
        userDataStep.addIntProperty("runTime");
        userDataStep.addIntProperty("runTimeUnit");
        userDataStep.addStringProperty("runCalories");
        userDataStep.addIntProperty("runCaloriesUnit");
        userDataStep.addIntProperty("runResult");
        userDataStep.addIntProperty("runType");
        userDataStep.addIntProperty("heartRate");
    }

    /**
     * Blood oxygen does not follow the uploadTime pattern. It has its own String key, a separate
     * numeric uid, a stamp, and updatedAt and createdAt times instead of uploadTime and
     * createTime.
     */
    private static void initUserDataBloodOxygen(Schema schema) {
        Entity userDataBloodOxygen = schema.addEntity("UserDataBloodOxygen");
        // A String primary key makes the generated DAO key type String, so the caller must supply
        // the id; nothing here generates it.
        userDataBloodOxygen.addStringProperty("id").primaryKey();
        userDataBloodOxygen.addLongProperty("uid");
        userDataBloodOxygen.addLongProperty("appUserId");
        userDataBloodOxygen.addLongProperty("subUserId");
        userDataBloodOxygen.addLongProperty("deviceId");
        userDataBloodOxygen.addLongProperty("stamp");
        userDataBloodOxygen.addLongProperty("updatedAt");
        userDataBloodOxygen.addLongProperty("createdAt");
        userDataBloodOxygen.addIntProperty("spo2");
        userDataBloodOxygen.addIntProperty("pr");
        userDataBloodOxygen.addFloatProperty("pi");
        userDataBloodOxygen.addIntProperty("rr");
    }

    //月经周期记录
    private static void initUserDataMenstrualCycle(Schema schema) {
        // One row per menstrual period, with start and end times as Longs, int day and period
        // counts, and Date audit times.
        Entity userDataMenstrualCycle = schema.addEntity("UserDataMenstrualCycle");
        // Written out as a Long property, but this gives the same autoincrement Long key that
        // addIdProperty().autoincrement() would.
        userDataMenstrualCycle.addLongProperty("id").primaryKey().autoincrement();
        userDataMenstrualCycle.addLongProperty("appUserId");
        userDataMenstrualCycle.addLongProperty("subUserId");
        userDataMenstrualCycle.addLongProperty("deviceId");
        userDataMenstrualCycle.addLongProperty("startTime");
        userDataMenstrualCycle.addLongProperty("endTime");
        userDataMenstrualCycle.addIntProperty("days");
        userDataMenstrualCycle.addIntProperty("period");
        // Date properties become java.util.Date fields in the generated class, unlike the Long
        // epoch values used for startTime and endTime.
        userDataMenstrualCycle.addDateProperty("createTime");
        userDataMenstrualCycle.addDateProperty("updateTime");
    }

    /**
     * Daily symptom entry for the cycle feature, with an autoincrement id, Date timestamps, int
     * flow and pain levels, Boolean symptom flags and free text.
     */
    private static void initUserDataMenstrualCyclePhysical(Schema schema) {
        Entity userDataMenstrualCyclePhysical = schema.addEntity("UserDataMenstrualCyclePhysical");
        userDataMenstrualCyclePhysical.addLongProperty("id").primaryKey().autoincrement();
        userDataMenstrualCyclePhysical.addLongProperty("appUserId");
        userDataMenstrualCyclePhysical.addLongProperty("subUserId");
        userDataMenstrualCyclePhysical.addLongProperty("deviceId");
        userDataMenstrualCyclePhysical.addDateProperty("createTime");
        userDataMenstrualCyclePhysical.addDateProperty("dataTime");
        userDataMenstrualCyclePhysical.addDateProperty("updateTime");
        userDataMenstrualCyclePhysical.addIntProperty("flow"); //经血流量
        userDataMenstrualCyclePhysical.addIntProperty("dysmenorrhea");//痛经
        // These Boolean flags are nullable, so an unset symptom reads as null rather than false.
        userDataMenstrualCyclePhysical.addBooleanProperty("abdominalCramps");//腹部绞痛
        userDataMenstrualCyclePhysical.addBooleanProperty("breastTenderness");//乳房触痛
        userDataMenstrualCyclePhysical.addBooleanProperty("headache");//头痛
        userDataMenstrualCyclePhysical.addBooleanProperty("dizziness");//头晕
        userDataMenstrualCyclePhysical.addBooleanProperty("acne");//痘痘
        userDataMenstrualCyclePhysical.addBooleanProperty("backPain");//腰背酸痛
        userDataMenstrualCyclePhysical.addBooleanProperty("nausea");//恶心
        userDataMenstrualCyclePhysical.addBooleanProperty("fatigue");//疲乏
        userDataMenstrualCyclePhysical.addBooleanProperty("bloating");//腹胀
        userDataMenstrualCyclePhysical.addStringProperty("others");
    }

    /**
     * Links app users to devices. A composite unique index replaces any single-column uniqueness,
     * so one user can hold several devices and one device several users.
     */
    private static void initUserDataDevice(Schema schema) {
        Entity entity = schema.addEntity("UserDataDevice");

        // getProperty returns the built Property so the index below can reference it. Both columns
        // are notNull, which keeps every index entry complete.
        Property appUserId = entity.addLongProperty("appUserId").notNull().getProperty();
        Property deviceId = entity.addLongProperty("deviceId").notNull().getProperty();

        entity.addDateProperty("createTime");
        entity.addDateProperty("updateTime");
        entity.addIntProperty("cid");
        entity.addIntProperty("vid");
        entity.addIntProperty("pid");

        // The id is added after the other columns, so it appears last in the generated constructor
        // and column order. Moving this call changes that order.
        entity.addIdProperty().autoincrement();

        // The unique index over (appUserId, deviceId) allows only one row per pair. For example,
        // rows (5, 9) and (5, 10) can both exist, but a second (5, 9) fails the insert.
        Index unionIndex = new Index();
        unionIndex.addProperty(appUserId);
        unionIndex.addProperty(deviceId);
        unionIndex.makeUnique();
        entity.addIndex(unionIndex);

    }
}
