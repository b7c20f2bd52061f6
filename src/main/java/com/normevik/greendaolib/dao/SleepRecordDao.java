/*
 * Maps SleepRecord objects to and from rows of the SQLite table SLEEP_RECORD through greenDAO's
 * AbstractDao, which drives the overridden hooks below when inserting, updating, loading and
 * refreshing. One column order ties everything together: each Property ordinal, the column
 * position in createTable, the statement parameter index (ordinal plus one) in both bindValues
 * methods, and the cursor position (offset plus ordinal) in readKey and both readEntity methods.
 * The key is uploadTime, stored in the "_id" column, and updateKeyAfterInsert writes it back after
 * an insert. Nullable wrapper fields are bound only when non-null and read back as null when the
 * column is NULL.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.normevik.greendaolib.bean.SleepRecord;

/** 
 * DAO for table "SLEEP_RECORD".
*/
public class SleepRecordDao extends AbstractDao<SleepRecord, Long> {

    /**
     * Same name as the literal quoted in createTable and dropTable; the SQL there does not read
     * this constant, so changing one does not change the other.
     */
    public static final String TABLENAME = "SLEEP_RECORD";

    /**
     * Properties of entity SleepRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and maps to "_id" rather than a column
         * named after the field; its type is primitive long, so the key can never be null. Every
         * ordinal here must match the column's position in createTable, since reads and binds use
         * positions, not names.
         */
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "_id");
        public final static Property CreateTime = new Property(1, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property SleepId = new Property(2, Long.class, "sleepId", false, "SLEEP_ID");
        public final static Property AppUserId = new Property(3, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(5, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property SleepTimeUnit = new Property(6, Integer.class, "sleepTimeUnit", false, "SLEEP_TIME_UNIT");
        public final static Property SleepUp = new Property(7, Long.class, "sleepUp", false, "SLEEP_UP");
        public final static Property SleepLight = new Property(8, Long.class, "sleepLight", false, "SLEEP_LIGHT");
        public final static Property SleepIn = new Property(9, Long.class, "sleepIn", false, "SLEEP_IN");
        public final static Property SleepHeavy = new Property(10, Long.class, "sleepHeavy", false, "SLEEP_HEAVY");
        public final static Property SleepResult = new Property(11, String.class, "sleepResult", false, "SLEEP_RESULT");
        public final static Property SleepUpStandard = new Property(12, String.class, "sleepUpStandard", false, "SLEEP_UP_STANDARD");
        public final static Property SleepLightStandard = new Property(13, String.class, "sleepLightStandard", false, "SLEEP_LIGHT_STANDARD");
        public final static Property SleepHeavyStandard = new Property(14, String.class, "sleepHeavyStandard", false, "SLEEP_HEAVY_STANDARD");
        /**
         * Unlike the other *Standard properties, which are String and TEXT, this one is Integer
         * and stored in an INTEGER column; bindValues and readEntity treat it with bindLong and
         * getInt to match.
         */
        public final static Property SleepInStandard = new Property(15, Integer.class, "sleepInStandard", false, "SLEEP_IN_STANDARD");
        public final static Property TimeDate = new Property(16, String.class, "timeDate", false, "TIME_DATE");
        public final static Property TimeDay = new Property(17, Integer.class, "timeDay", false, "TIME_DAY");
        public final static Property TimeAllDate = new Property(18, String.class, "timeAllDate", false, "TIME_ALL_DATE");
        public final static Property SleepREM = new Property(19, Long.class, "sleepREM", false, "SLEEP_REM");
        /**
         * The column name is SLEEP_REMSTANDARD, with no underscore before STANDARD; queries and
         * raw SQL must use that exact spelling, as createTable does.
         */
        public final static Property SleepREMStandard = new Property(20, String.class, "sleepREMStandard", false, "SLEEP_REMSTANDARD");
        /**
         * Held as TEXT; nothing in this DAO splits or parses the string, it is stored and read
         * back as is.
         */
        public final static Property SleepArraysStr = new Property(21, String.class, "sleepArraysStr", false, "SLEEP_ARRAYS_STR");
        /**
         * Highest ordinal, 22, so it is bound at parameter 23 and read at offset + 22; a new
         * property would take ordinal 23 and needs matching changes in every method below.
         */
        public final static Property DataSource = new Property(22, Integer.class, "dataSource", false, "DATA_SOURCE");
    }


    /**
     * Passes the config to AbstractDao without a session.
     */
    public SleepRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above but also hands the DaoSession to AbstractDao.
     */
    public SleepRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space matters: with ifNotExists true the statement starts CREATE TABLE IF
        // NOT EXISTS "SLEEP_RECORD" (, with false it starts CREATE TABLE "SLEEP_RECORD" ( and
        // fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid;
        // that is what lets updateKeyAfterInsert copy the insert's row id into uploadTime. Column
        // order here defines positions 0 to 22 used throughout.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: uploadTime
                "\"CREATE_TIME\" INTEGER," + // 1: createTime
                "\"SLEEP_ID\" INTEGER," + // 2: sleepId
                "\"APP_USER_ID\" INTEGER," + // 3: appUserId
                "\"DEVICE_ID\" INTEGER," + // 4: deviceId
                "\"SUB_USER_ID\" INTEGER," + // 5: subUserId
                "\"SLEEP_TIME_UNIT\" INTEGER," + // 6: sleepTimeUnit
                "\"SLEEP_UP\" INTEGER," + // 7: sleepUp
                "\"SLEEP_LIGHT\" INTEGER," + // 8: sleepLight
                "\"SLEEP_IN\" INTEGER," + // 9: sleepIn
                "\"SLEEP_HEAVY\" INTEGER," + // 10: sleepHeavy
                "\"SLEEP_RESULT\" TEXT," + // 11: sleepResult
                "\"SLEEP_UP_STANDARD\" TEXT," + // 12: sleepUpStandard
                "\"SLEEP_LIGHT_STANDARD\" TEXT," + // 13: sleepLightStandard
                "\"SLEEP_HEAVY_STANDARD\" TEXT," + // 14: sleepHeavyStandard
                "\"SLEEP_IN_STANDARD\" INTEGER," + // 15: sleepInStandard
                "\"TIME_DATE\" TEXT," + // 16: timeDate
                "\"TIME_DAY\" INTEGER," + // 17: timeDay
                "\"TIME_ALL_DATE\" TEXT," + // 18: timeAllDate
                "\"SLEEP_REM\" INTEGER," + // 19: sleepREM
                "\"SLEEP_REMSTANDARD\" TEXT," + // 20: sleepREMStandard
                "\"SLEEP_ARRAYS_STR\" TEXT," + // 21: sleepArraysStr
                "\"DATA_SOURCE\" INTEGER);"); // 22: dataSource
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the text is DROP TABLE "SLEEP_RECORD", which makes SQLite raise an
        // error when the table is absent; with true the missing table is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity; parameters are 1-based, so each field's
     * index is its Property ordinal plus one, e.g. createTime, ordinal 1, goes to parameter 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepRecord entity) {
        // A prepared statement keeps its bindings between executions, and null fields below are
        // skipped rather than bound, so without this reset a null field would silently reuse the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Bound unconditionally because uploadTime is a primitive and the column is NOT NULL.
        stmt.bindLong(1, entity.getUploadTime());
 
        // Pattern for every nullable field: a null value leaves the slot as NULL from
        // clearBindings, a non-null value is bound.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long sleepId = entity.getSleepId();
        if (sleepId != null) {
            stmt.bindLong(3, sleepId);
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
 
        // Integer fields are widened to long for bindLong; SQLite stores them in the INTEGER
        // column either way.
        Integer sleepTimeUnit = entity.getSleepTimeUnit();
        if (sleepTimeUnit != null) {
            stmt.bindLong(7, sleepTimeUnit);
        }
 
        Long sleepUp = entity.getSleepUp();
        if (sleepUp != null) {
            stmt.bindLong(8, sleepUp);
        }
 
        Long sleepLight = entity.getSleepLight();
        if (sleepLight != null) {
            stmt.bindLong(9, sleepLight);
        }
 
        Long sleepIn = entity.getSleepIn();
        if (sleepIn != null) {
            stmt.bindLong(10, sleepIn);
        }
 
        Long sleepHeavy = entity.getSleepHeavy();
        if (sleepHeavy != null) {
            stmt.bindLong(11, sleepHeavy);
        }
 
        // String fields go to TEXT columns through bindString, which would not accept null, hence
        // the check.
        String sleepResult = entity.getSleepResult();
        if (sleepResult != null) {
            stmt.bindString(12, sleepResult);
        }
 
        String sleepUpStandard = entity.getSleepUpStandard();
        if (sleepUpStandard != null) {
            stmt.bindString(13, sleepUpStandard);
        }
 
        String sleepLightStandard = entity.getSleepLightStandard();
        if (sleepLightStandard != null) {
            stmt.bindString(14, sleepLightStandard);
        }
 
        String sleepHeavyStandard = entity.getSleepHeavyStandard();
        if (sleepHeavyStandard != null) {
            stmt.bindString(15, sleepHeavyStandard);
        }
 
        Integer sleepInStandard = entity.getSleepInStandard();
        if (sleepInStandard != null) {
            stmt.bindLong(16, sleepInStandard);
        }
 
        String timeDate = entity.getTimeDate();
        if (timeDate != null) {
            stmt.bindString(17, timeDate);
        }
 
        Integer timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindLong(18, timeDay);
        }
 
        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(19, timeAllDate);
        }
 
        Long sleepREM = entity.getSleepREM();
        if (sleepREM != null) {
            stmt.bindLong(20, sleepREM);
        }
 
        String sleepREMStandard = entity.getSleepREMStandard();
        if (sleepREMStandard != null) {
            stmt.bindString(21, sleepREMStandard);
        }
 
        String sleepArraysStr = entity.getSleepArraysStr();
        if (sleepArraysStr != null) {
            stmt.bindString(22, sleepArraysStr);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            // Last parameter, 23, matching DataSource's ordinal 22; the statement must have
            // exactly 23 placeholders in this order.
            stmt.bindLong(23, dataSource);
        }
    }

    /**
     * Same binding order and null handling as the DatabaseStatement version, for the Android
     * SQLiteStatement type; any change to columns must be made in both methods identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepRecord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUploadTime());
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long sleepId = entity.getSleepId();
        if (sleepId != null) {
            stmt.bindLong(3, sleepId);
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
 
        Integer sleepTimeUnit = entity.getSleepTimeUnit();
        if (sleepTimeUnit != null) {
            stmt.bindLong(7, sleepTimeUnit);
        }
 
        Long sleepUp = entity.getSleepUp();
        if (sleepUp != null) {
            stmt.bindLong(8, sleepUp);
        }
 
        Long sleepLight = entity.getSleepLight();
        if (sleepLight != null) {
            stmt.bindLong(9, sleepLight);
        }
 
        Long sleepIn = entity.getSleepIn();
        if (sleepIn != null) {
            stmt.bindLong(10, sleepIn);
        }
 
        Long sleepHeavy = entity.getSleepHeavy();
        if (sleepHeavy != null) {
            stmt.bindLong(11, sleepHeavy);
        }
 
        String sleepResult = entity.getSleepResult();
        if (sleepResult != null) {
            stmt.bindString(12, sleepResult);
        }
 
        String sleepUpStandard = entity.getSleepUpStandard();
        if (sleepUpStandard != null) {
            stmt.bindString(13, sleepUpStandard);
        }
 
        String sleepLightStandard = entity.getSleepLightStandard();
        if (sleepLightStandard != null) {
            stmt.bindString(14, sleepLightStandard);
        }
 
        String sleepHeavyStandard = entity.getSleepHeavyStandard();
        if (sleepHeavyStandard != null) {
            stmt.bindString(15, sleepHeavyStandard);
        }
 
        Integer sleepInStandard = entity.getSleepInStandard();
        if (sleepInStandard != null) {
            stmt.bindLong(16, sleepInStandard);
        }
 
        String timeDate = entity.getTimeDate();
        if (timeDate != null) {
            stmt.bindString(17, timeDate);
        }
 
        Integer timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindLong(18, timeDay);
        }
 
        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(19, timeAllDate);
        }
 
        Long sleepREM = entity.getSleepREM();
        if (sleepREM != null) {
            stmt.bindLong(20, sleepREM);
        }
 
        String sleepREMStandard = entity.getSleepREMStandard();
        if (sleepREMStandard != null) {
            stmt.bindString(21, sleepREMStandard);
        }
 
        String sleepArraysStr = entity.getSleepArraysStr();
        if (sleepArraysStr != null) {
            stmt.bindString(22, sleepArraysStr);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindLong(23, dataSource);
        }
    }

    /**
     * offset is where this entity's columns start in the cursor, 0 for a plain query and larger
     * when the entity's columns follow others; position offset + 0 is "_id".
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a fresh entity from one cursor row; the constructor arguments must stay in ordinal
     * order, since they are matched by position, not name.
     */
    @Override
    public SleepRecord readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first so a NULL becomes a Java null instead
        // of a number; e.g. with offset 0 and SLEEP_TIME_UNIT NULL, position 6 yields null for
        // sleepTimeUnit.
        SleepRecord entity = new SleepRecord( //
            cursor.getLong(offset + 0), // uploadTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sleepId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // appUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // subUserId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sleepTimeUnit
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // sleepUp
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // sleepLight
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // sleepIn
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // sleepHeavy
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sleepResult
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sleepUpStandard
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sleepLightStandard
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sleepHeavyStandard
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // sleepInStandard
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // timeDate
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // timeDay
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // timeAllDate
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // sleepREM
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // sleepREMStandard
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // sleepArraysStr
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22) // dataSource
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, used when an entity is reloaded
     * in place rather than created.
     */
    @Override
    public void readEntity(Cursor cursor, SleepRecord entity, int offset) {
        // Read without an isNull check because "_id" is NOT NULL and the field is a primitive
        // long.
        entity.setUploadTime(cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSleepId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAppUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSubUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSleepTimeUnit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSleepUp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSleepLight(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setSleepIn(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSleepHeavy(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSleepResult(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSleepUpStandard(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSleepLightStandard(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSleepHeavyStandard(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSleepInStandard(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setTimeDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTimeDay(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setTimeAllDate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSleepREM(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setSleepREMStandard(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSleepArraysStr(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Final column, position offset + 22; like the constructor call above, this list must
        // cover all 23 columns or a refresh leaves stale values in the skipped fields.
        entity.setDataSource(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
     }
    
    /**
     * The row id SQLite returns for the insert is the "_id" value, so it is stored as uploadTime;
     * e.g. an insert that returns 42 sets uploadTime to 42 and reports 42 as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SleepRecord entity, long rowId) {
        entity.setUploadTime(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key; otherwise the primitive uploadTime is boxed into a Long.
     */
    @Override
    public Long getKey(SleepRecord entity) {
        if(entity != null) {
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    /**
     * Always throws; the primitive long key cannot express an absent key, so any path that asks
     * this DAO whether an entity has a key ends in UnsupportedOperationException.
     */
    @Override
    public boolean hasKey(SleepRecord entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true permits AbstractDao's update operations for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
