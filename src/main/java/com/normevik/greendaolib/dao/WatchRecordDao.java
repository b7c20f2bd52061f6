/*
 * Maps WatchRecord objects to and from rows of the SQLite table WATCH_RECORD through the greenDAO
 * AbstractDao base, keyed by a long stored in the "_id" column and held on the entity as
 * uploadTime. Several pieces follow one shared 35-column order: the Properties ordinals, the
 * column order in createTable, the 1-based parameter indexes in both bindValues overloads, and the
 * cursor offsets in both readEntity overloads. A column change therefore has to be made in all of
 * them together. On write, bindValues clears the statement and binds each non-null field; on read,
 * readEntity turns NULL columns back into null fields. After an insert, updateKeyAfterInsert
 * copies the row id SQLite assigned back into uploadTime, and getKey hands that value to the base
 * class.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.normevik.greendaolib.bean.WatchRecord;

/** 
 * DAO for table "WATCH_RECORD".
*/
public class WatchRecordDao extends AbstractDao<WatchRecord, Long> {

    /**
     * The same name appears quoted literally inside the createTable and dropTable SQL, which do
     * not use this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "WATCH_RECORD";

    /**
     * Properties of entity WatchRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key (the fourth argument is true); it
         * is a primitive long mapped onto the "_id" column, so it can never be null, which is why
         * bindValues binds it without a check and readKey and readEntity read it without isNull.
         */
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "_id");
        /**
         * From here on every property has a wrapper or String type and false for the key flag, so
         * each may be null; the ordinal is both the column's position in createTable and the
         * offset readEntity adds, and ordinal + 1 is the parameter index in bindValues, e.g.
         * CreateTime with ordinal 1 is bound at index 2.
         */
        public final static Property CreateTime = new Property(1, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property WatchId = new Property(2, Long.class, "watchId", false, "WATCH_ID");
        public final static Property AppUserId = new Property(3, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(5, Long.class, "subUserId", false, "SUB_USER_ID");
        /**
         * Integer-typed properties are stored in SQLite INTEGER columns; they are written with
         * bindLong, which widens the int, and read back with cursor.getInt.
         */
        public final static Property StepNumber = new Property(6, Integer.class, "stepNumber", false, "STEP_NUMBER");
        public final static Property StepNumberTarget = new Property(7, Integer.class, "stepNumberTarget", false, "STEP_NUMBER_TARGET");
        /**
         * String properties map to TEXT columns and are stored as given, so numeric-looking values
         * held here compare as text in any query built on these properties, e.g. "10" sorts before
         * "9".
         */
        public final static Property RunLength = new Property(8, String.class, "runLength", false, "RUN_LENGTH");
        public final static Property RunLengthUnit = new Property(9, String.class, "runLengthUnit", false, "RUN_LENGTH_UNIT");
        public final static Property RunTime = new Property(10, String.class, "runTime", false, "RUN_TIME");
        public final static Property RunTimeUnit = new Property(11, String.class, "runTimeUnit", false, "RUN_TIME_UNIT");
        public final static Property RunCalories = new Property(12, String.class, "runCalories", false, "RUN_CALORIES");
        public final static Property RunCaloriesUnit = new Property(13, String.class, "runCaloriesUnit", false, "RUN_CALORIES_UNIT");
        public final static Property RunResult = new Property(14, String.class, "runResult", false, "RUN_RESULT");
        public final static Property RunType = new Property(15, Integer.class, "runType", false, "RUN_TYPE");
        public final static Property HeartRate = new Property(16, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property HeartRateAll = new Property(17, String.class, "heartRateAll", false, "HEART_RATE_ALL");
        public final static Property TimeDate = new Property(18, String.class, "timeDate", false, "TIME_DATE");
        public final static Property TimeDay = new Property(19, Integer.class, "timeDay", false, "TIME_DAY");
        public final static Property TimeAllDate = new Property(20, String.class, "timeAllDate", false, "TIME_ALL_DATE");
        public final static Property Pace = new Property(21, String.class, "pace", false, "PACE");
        public final static Property PaceUnit = new Property(22, String.class, "paceUnit", false, "PACE_UNIT");
        public final static Property Speed = new Property(23, String.class, "speed", false, "SPEED");
        public final static Property SpeedMax = new Property(24, String.class, "speedMax", false, "SPEED_MAX");
        public final static Property SpeedMin = new Property(25, String.class, "speedMin", false, "SPEED_MIN");
        public final static Property SpeedUnit = new Property(26, String.class, "speedUnit", false, "SPEED_UNIT");
        public final static Property CadenceAvg = new Property(27, String.class, "cadenceAvg", false, "CADENCE_AVG");
        public final static Property CadenceUnit = new Property(28, String.class, "cadenceUnit", false, "CADENCE_UNIT");
        public final static Property Stride = new Property(29, String.class, "stride", false, "STRIDE");
        public final static Property StrideUnit = new Property(30, String.class, "strideUnit", false, "STRIDE_UNIT");
        public final static Property MapStartUnixTime = new Property(31, String.class, "mapStartUnixTime", false, "MAP_START_UNIX_TIME");
        public final static Property MapEndUnixTime = new Property(32, String.class, "mapEndUnixTime", false, "MAP_END_UNIX_TIME");
        public final static Property MapType = new Property(33, String.class, "mapType", false, "MAP_TYPE");
        /**
         * Last ordinal, 34, giving 35 properties in all; the matching last column in createTable
         * is MAP_TRACE_URL and its bind index is 35.
         */
        public final static Property MapTraceUrl = new Property(34, String.class, "mapTraceUrl", false, "MAP_TRACE_URL");
    }


    /**
     * Builds the DAO from the table metadata in config alone, without a session.
     */
    public WatchRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor but also passes daoSession to the AbstractDao base.
     */
    public WatchRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the clause "IF NOT EXISTS " (trailing space included) is spliced
        // between CREATE TABLE and the name, making the call a no-op when the table already
        // exists; with false, SQLite rejects the statement if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The offsets readEntity adds follow this column order, 0 for "_id" through 34 for
        // MAP_TRACE_URL. "_id" is declared INTEGER PRIMARY KEY, so in SQLite it is the row id
        // itself, which is what lets updateKeyAfterInsert use the insert's row id as the key. No
        // other column has NOT NULL or a default, so any field left unbound is stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: uploadTime
                "\"CREATE_TIME\" INTEGER," + // 1: createTime
                "\"WATCH_ID\" INTEGER," + // 2: watchId
                "\"APP_USER_ID\" INTEGER," + // 3: appUserId
                "\"DEVICE_ID\" INTEGER," + // 4: deviceId
                "\"SUB_USER_ID\" INTEGER," + // 5: subUserId
                "\"STEP_NUMBER\" INTEGER," + // 6: stepNumber
                "\"STEP_NUMBER_TARGET\" INTEGER," + // 7: stepNumberTarget
                "\"RUN_LENGTH\" TEXT," + // 8: runLength
                "\"RUN_LENGTH_UNIT\" TEXT," + // 9: runLengthUnit
                "\"RUN_TIME\" TEXT," + // 10: runTime
                "\"RUN_TIME_UNIT\" TEXT," + // 11: runTimeUnit
                "\"RUN_CALORIES\" TEXT," + // 12: runCalories
                "\"RUN_CALORIES_UNIT\" TEXT," + // 13: runCaloriesUnit
                "\"RUN_RESULT\" TEXT," + // 14: runResult
                "\"RUN_TYPE\" INTEGER," + // 15: runType
                "\"HEART_RATE\" INTEGER," + // 16: heartRate
                "\"HEART_RATE_ALL\" TEXT," + // 17: heartRateAll
                "\"TIME_DATE\" TEXT," + // 18: timeDate
                "\"TIME_DAY\" INTEGER," + // 19: timeDay
                "\"TIME_ALL_DATE\" TEXT," + // 20: timeAllDate
                "\"PACE\" TEXT," + // 21: pace
                "\"PACE_UNIT\" TEXT," + // 22: paceUnit
                "\"SPEED\" TEXT," + // 23: speed
                "\"SPEED_MAX\" TEXT," + // 24: speedMax
                "\"SPEED_MIN\" TEXT," + // 25: speedMin
                "\"SPEED_UNIT\" TEXT," + // 26: speedUnit
                "\"CADENCE_AVG\" TEXT," + // 27: cadenceAvg
                "\"CADENCE_UNIT\" TEXT," + // 28: cadenceUnit
                "\"STRIDE\" TEXT," + // 29: stride
                "\"STRIDE_UNIT\" TEXT," + // 30: strideUnit
                "\"MAP_START_UNIX_TIME\" TEXT," + // 31: mapStartUnixTime
                "\"MAP_END_UNIX_TIME\" TEXT," + // 32: mapEndUnixTime
                "\"MAP_TYPE\" TEXT," + // 33: mapType
                "\"MAP_TRACE_URL\" TEXT);"); // 34: mapTraceUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The optional "IF EXISTS " turns dropping a missing table into a no-op instead of an
        // SQLite error; the name is quoted the same way as in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a prepared statement through greenDAO's DatabaseStatement wrapper;
     * parameter n receives the property with ordinal n - 1, so parameter 1 is uploadTime and
     * parameter 35 is mapTraceUrl. The SQLiteStatement overload below repeats the same bindings
     * and has to be kept in step with this one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WatchRecord entity) {
        // Clearing first matters if the same statement is reused for several entities: the null
        // checks below skip binding rather than bind NULL, so without this a null field would keep
        // the previous entity's value; after clearing, every skipped parameter is sent as NULL.
        stmt.clearBindings();
        // The key is a primitive long, so there is nothing to null-check and it is bound on every
        // call.
        stmt.bindLong(1, entity.getUploadTime());
 
        // Each nullable field follows this pattern: read once through the getter, bind only when
        // non-null, otherwise leave the cleared parameter so the column is stored as NULL.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long watchId = entity.getWatchId();
        if (watchId != null) {
            stmt.bindLong(3, watchId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(4, appUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(5, deviceId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(6, subUserId);
        }
 
        // Integer values go through bindLong by widening; e.g. a stepNumber of 8000 is bound as
        // the long 8000.
        Integer stepNumber = entity.getStepNumber();
        if (stepNumber != null) {
            stmt.bindLong(7, stepNumber);
        }
 
        Integer stepNumberTarget = entity.getStepNumberTarget();
        if (stepNumberTarget != null) {
            stmt.bindLong(8, stepNumberTarget);
        }
 
        // Strings are bound verbatim with bindString; only a null reference is skipped, so an
        // empty string is stored as empty TEXT rather than NULL.
        String runLength = entity.getRunLength();
        if (runLength != null) {
            stmt.bindString(9, runLength);
        }
 
        String runLengthUnit = entity.getRunLengthUnit();
        if (runLengthUnit != null) {
            stmt.bindString(10, runLengthUnit);
        }
 
        String runTime = entity.getRunTime();
        if (runTime != null) {
            stmt.bindString(11, runTime);
        }
 
        String runTimeUnit = entity.getRunTimeUnit();
        if (runTimeUnit != null) {
            stmt.bindString(12, runTimeUnit);
        }
 
        String runCalories = entity.getRunCalories();
        if (runCalories != null) {
            stmt.bindString(13, runCalories);
        }
 
        String runCaloriesUnit = entity.getRunCaloriesUnit();
        if (runCaloriesUnit != null) {
            stmt.bindString(14, runCaloriesUnit);
        }
 
        String runResult = entity.getRunResult();
        if (runResult != null) {
            stmt.bindString(15, runResult);
        }
 
        // runType is an Integer placed among the text run fields, so the binder switches back to
        // bindLong for index 16.
        Integer runType = entity.getRunType();
        if (runType != null) {
            stmt.bindLong(16, runType);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(17, heartRate);
        }
 
        String heartRateAll = entity.getHeartRateAll();
        if (heartRateAll != null) {
            stmt.bindString(18, heartRateAll);
        }
 
        String timeDate = entity.getTimeDate();
        if (timeDate != null) {
            stmt.bindString(19, timeDate);
        }
 
        // timeDay is the one Integer among the date fields; it uses bindLong at index 20 while its
        // neighbours at 19 and 21 use bindString.
        Integer timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindLong(20, timeDay);
        }
 
        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(21, timeAllDate);
        }
 
        String pace = entity.getPace();
        if (pace != null) {
            stmt.bindString(22, pace);
        }
 
        String paceUnit = entity.getPaceUnit();
        if (paceUnit != null) {
            stmt.bindString(23, paceUnit);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(24, speed);
        }
 
        String speedMax = entity.getSpeedMax();
        if (speedMax != null) {
            stmt.bindString(25, speedMax);
        }
 
        String speedMin = entity.getSpeedMin();
        if (speedMin != null) {
            stmt.bindString(26, speedMin);
        }
 
        String speedUnit = entity.getSpeedUnit();
        if (speedUnit != null) {
            stmt.bindString(27, speedUnit);
        }
 
        String cadenceAvg = entity.getCadenceAvg();
        if (cadenceAvg != null) {
            stmt.bindString(28, cadenceAvg);
        }
 
        String cadenceUnit = entity.getCadenceUnit();
        if (cadenceUnit != null) {
            stmt.bindString(29, cadenceUnit);
        }
 
        String stride = entity.getStride();
        if (stride != null) {
            stmt.bindString(30, stride);
        }
 
        String strideUnit = entity.getStrideUnit();
        if (strideUnit != null) {
            stmt.bindString(31, strideUnit);
        }
 
        String mapStartUnixTime = entity.getMapStartUnixTime();
        if (mapStartUnixTime != null) {
            stmt.bindString(32, mapStartUnixTime);
        }
 
        String mapEndUnixTime = entity.getMapEndUnixTime();
        if (mapEndUnixTime != null) {
            stmt.bindString(33, mapEndUnixTime);
        }
 
        String mapType = entity.getMapType();
        if (mapType != null) {
            stmt.bindString(34, mapType);
        }
 
        // Final parameter, index 35, matching the 35th and last column, MAP_TRACE_URL.
        String mapTraceUrl = entity.getMapTraceUrl();
        if (mapTraceUrl != null) {
            stmt.bindString(35, mapTraceUrl);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, applied to a raw Android SQLiteStatement;
     * both are overrides, so a column change must be repeated here with identical indexes or the
     * two write paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WatchRecord entity) {
        // Clears leftovers from earlier use of the statement, for the same reason as in the other
        // overload.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUploadTime());
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long watchId = entity.getWatchId();
        if (watchId != null) {
            stmt.bindLong(3, watchId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(4, appUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(5, deviceId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(6, subUserId);
        }
 
        Integer stepNumber = entity.getStepNumber();
        if (stepNumber != null) {
            stmt.bindLong(7, stepNumber);
        }
 
        Integer stepNumberTarget = entity.getStepNumberTarget();
        if (stepNumberTarget != null) {
            stmt.bindLong(8, stepNumberTarget);
        }
 
        String runLength = entity.getRunLength();
        if (runLength != null) {
            stmt.bindString(9, runLength);
        }
 
        String runLengthUnit = entity.getRunLengthUnit();
        if (runLengthUnit != null) {
            stmt.bindString(10, runLengthUnit);
        }
 
        String runTime = entity.getRunTime();
        if (runTime != null) {
            stmt.bindString(11, runTime);
        }
 
        String runTimeUnit = entity.getRunTimeUnit();
        if (runTimeUnit != null) {
            stmt.bindString(12, runTimeUnit);
        }
 
        String runCalories = entity.getRunCalories();
        if (runCalories != null) {
            stmt.bindString(13, runCalories);
        }
 
        String runCaloriesUnit = entity.getRunCaloriesUnit();
        if (runCaloriesUnit != null) {
            stmt.bindString(14, runCaloriesUnit);
        }
 
        String runResult = entity.getRunResult();
        if (runResult != null) {
            stmt.bindString(15, runResult);
        }
 
        Integer runType = entity.getRunType();
        if (runType != null) {
            stmt.bindLong(16, runType);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(17, heartRate);
        }
 
        String heartRateAll = entity.getHeartRateAll();
        if (heartRateAll != null) {
            stmt.bindString(18, heartRateAll);
        }
 
        String timeDate = entity.getTimeDate();
        if (timeDate != null) {
            stmt.bindString(19, timeDate);
        }
 
        Integer timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindLong(20, timeDay);
        }
 
        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(21, timeAllDate);
        }
 
        String pace = entity.getPace();
        if (pace != null) {
            stmt.bindString(22, pace);
        }
 
        String paceUnit = entity.getPaceUnit();
        if (paceUnit != null) {
            stmt.bindString(23, paceUnit);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(24, speed);
        }
 
        String speedMax = entity.getSpeedMax();
        if (speedMax != null) {
            stmt.bindString(25, speedMax);
        }
 
        String speedMin = entity.getSpeedMin();
        if (speedMin != null) {
            stmt.bindString(26, speedMin);
        }
 
        String speedUnit = entity.getSpeedUnit();
        if (speedUnit != null) {
            stmt.bindString(27, speedUnit);
        }
 
        String cadenceAvg = entity.getCadenceAvg();
        if (cadenceAvg != null) {
            stmt.bindString(28, cadenceAvg);
        }
 
        String cadenceUnit = entity.getCadenceUnit();
        if (cadenceUnit != null) {
            stmt.bindString(29, cadenceUnit);
        }
 
        String stride = entity.getStride();
        if (stride != null) {
            stmt.bindString(30, stride);
        }
 
        String strideUnit = entity.getStrideUnit();
        if (strideUnit != null) {
            stmt.bindString(31, strideUnit);
        }
 
        String mapStartUnixTime = entity.getMapStartUnixTime();
        if (mapStartUnixTime != null) {
            stmt.bindString(32, mapStartUnixTime);
        }
 
        String mapEndUnixTime = entity.getMapEndUnixTime();
        if (mapEndUnixTime != null) {
            stmt.bindString(33, mapEndUnixTime);
        }
 
        String mapType = entity.getMapType();
        if (mapType != null) {
            stmt.bindString(34, mapType);
        }
 
        // Last binding, index 35, as in the other overload.
        String mapTraceUrl = entity.getMapTraceUrl();
        if (mapTraceUrl != null) {
            stmt.bindString(35, mapTraceUrl);
        }
    }

    /**
     * Reads the key from the first column of this entity's column block, which starts at offset
     * within the cursor row; e.g. with offset 5 the key comes from cursor column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new WatchRecord from the 35 columns starting at offset, in property order; every
     * nullable column is checked with isNull first so SQL NULL becomes a Java null rather than a
     * zero. Example: with offset 0, a row whose HEART_RATE is NULL gives heartRate null, while a
     * stored 72 gives the Integer 72 via getInt.
     */
    @Override
    public WatchRecord readEntity(Cursor cursor, int offset) {
        // Argument order must match WatchRecord's constructor parameter order exactly; because
        // many neighbours share a type (most are String), a swap would still compile yet put
        // values into the wrong fields.
        WatchRecord entity = new WatchRecord(
            cursor.getLong(offset + 0), // uploadTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // watchId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // appUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // subUserId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // stepNumber
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // stepNumberTarget
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // runLength
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // runLengthUnit
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // runTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // runTimeUnit
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // runCalories
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // runCaloriesUnit
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // runResult
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // runType
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // heartRate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // heartRateAll
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // timeDate
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // timeDay
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // timeAllDate
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // pace
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // paceUnit
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // speed
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // speedMax
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // speedMin
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // speedUnit
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // cadenceAvg
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // cadenceUnit
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // stride
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // strideUnit
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // mapStartUnixTime
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // mapEndUnixTime
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // mapType
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // mapTraceUrl
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row instead of allocating a new
     * one, using the same offsets and null handling as the constructor-based readEntity; a field
     * whose column is NULL is set to null, not left unchanged.
     */
    @Override
    public void readEntity(Cursor cursor, WatchRecord entity, int offset) {
        // uploadTime is read without isNull because the key column is declared NOT NULL.
        entity.setUploadTime(cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWatchId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAppUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSubUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        // Integer fields are read with getInt; the values bindValues wrote for them came from
        // Integers, so they fit in an int.
        entity.setStepNumber(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStepNumberTarget(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRunLength(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRunLengthUnit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRunTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRunTimeUnit(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRunCalories(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRunCaloriesUnit(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRunResult(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRunType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setHeartRate(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setHeartRateAll(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTimeDate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTimeDay(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setTimeAllDate(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPace(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPaceUnit(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSpeed(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSpeedMax(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSpeedMin(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSpeedUnit(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCadenceAvg(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCadenceUnit(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setStride(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setStrideUnit(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setMapStartUnixTime(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setMapEndUnixTime(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setMapType(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // Last column, offset + 34, closing the 35-column block that begins at offset.
        entity.setMapTraceUrl(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
     }
    
    /**
     * Receives the row id SQLite returned for the insert; because "_id" is INTEGER PRIMARY KEY,
     * that row id is the key value, so storing it in uploadTime keeps the entity in step with its
     * row. Example: an entity bound with uploadTime 1700 is stored at row id 1700, so this write
     * leaves 1700 in place and returns it boxed.
     */
    @Override
    protected final Long updateKeyAfterInsert(WatchRecord entity, long rowId) {
        entity.setUploadTime(rowId);
        return rowId;
    }
    
    /**
     * Returns null only for a null entity; otherwise it boxes uploadTime, so a non-null entity
     * always yields a non-null key.
     */
    @Override
    public Long getKey(WatchRecord entity) {
        if(entity != null) {
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    /**
     * Throws on every call instead of answering; the message ties this to the key being non-null,
     * so callers cannot use this method to ask whether an entity already has a key.
     */
    @Override
    public boolean hasKey(WatchRecord entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Always returns true, telling the AbstractDao base that WatchRecord rows can be updated; the
     * row to update is located by the key from getKey.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
