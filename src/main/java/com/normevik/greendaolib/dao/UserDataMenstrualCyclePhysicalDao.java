/*
 * Maps UserDataMenstrualCyclePhysical entities to and from one SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The Properties ordinals, the column order in createTable,
 * the bind indices in both bindValues methods (ordinal plus one) and the cursor offsets in
 * readEntity all follow one column order, so adding or moving a column means changing all of them
 * together. Dates are stored as epoch milliseconds and Booleans as 1 or 0. A null field is left
 * unbound and becomes SQL NULL, and it reads back as null. After an insert, updateKeyAfterInsert
 * writes the new row id into the entity so that getKey and hasKey can see it.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.normevik.greendaolib.bean.UserDataMenstrualCyclePhysical;

/**
 * DAO for table "USER_DATA_MENSTRUAL_CYCLE_PHYSICAL".
*/
public class UserDataMenstrualCyclePhysicalDao extends AbstractDao<UserDataMenstrualCyclePhysical, Long> {

    /**
     * The same table name is also written out as a literal inside createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "USER_DATA_MENSTRUAL_CYCLE_PHYSICAL";

    /**
     * Properties of entity UserDataMenstrualCyclePhysical.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and matches the cursor offset in readEntity;
         * bind indices are this number plus one. Only this property is flagged as primary key, and
         * it maps to the column named "_id" rather than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppUserId = new Property(1, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property SubUserId = new Property(2, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property DeviceId = new Property(3, Long.class, "deviceId", false, "DEVICE_ID");
        /**
         * The three Date properties are declared as Date here but stored in INTEGER columns as
         * millisecond values.
         */
        public final static Property CreateTime = new Property(4, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property DataTime = new Property(5, java.util.Date.class, "dataTime", false, "DATA_TIME");
        public final static Property UpdateTime = new Property(6, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
        /**
         * Flow and Dysmenorrhea are nullable Integers; no range is enforced by this class.
         */
        public final static Property Flow = new Property(7, Integer.class, "flow", false, "FLOW");
        public final static Property Dysmenorrhea = new Property(8, Integer.class, "dysmenorrhea", false, "DYSMENORRHEA");
        /**
         * The nine Boolean columns, through Bloating, hold 1, 0 or NULL, so each can be true,
         * false or unset.
         */
        public final static Property AbdominalCramps = new Property(9, Boolean.class, "abdominalCramps", false, "ABDOMINAL_CRAMPS");
        public final static Property BreastTenderness = new Property(10, Boolean.class, "breastTenderness", false, "BREAST_TENDERNESS");
        public final static Property Headache = new Property(11, Boolean.class, "headache", false, "HEADACHE");
        public final static Property Dizziness = new Property(12, Boolean.class, "dizziness", false, "DIZZINESS");
        public final static Property Acne = new Property(13, Boolean.class, "acne", false, "ACNE");
        public final static Property BackPain = new Property(14, Boolean.class, "backPain", false, "BACK_PAIN");
        public final static Property Nausea = new Property(15, Boolean.class, "nausea", false, "NAUSEA");
        public final static Property Fatigue = new Property(16, Boolean.class, "fatigue", false, "FATIGUE");
        public final static Property Bloating = new Property(17, Boolean.class, "bloating", false, "BLOATING");
        /**
         * Others is the only TEXT column and the last ordinal, 18.
         */
        public final static Property Others = new Property(18, String.class, "others", false, "OTHERS");
    }


    /**
     * This constructor passes no session, so the DAO works from its DaoConfig alone.
     */
    public UserDataMenstrualCyclePhysicalDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is handed to AbstractDao together with the config.
     */
    public UserDataMenstrualCyclePhysicalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is INTEGER PRIMARY KEY AUTOINCREMENT, so when an insert leaves it NULL,
        // SQLite assigns a new row id that is larger than any it has used before. Every other
        // column has no NOT NULL constraint, which lets the null checks in bindValues simply skip
        // binding.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_MENSTRUAL_CYCLE_PHYSICAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_USER_ID\" INTEGER," + // 1: appUserId
                "\"SUB_USER_ID\" INTEGER," + // 2: subUserId
                "\"DEVICE_ID\" INTEGER," + // 3: deviceId
                "\"CREATE_TIME\" INTEGER," + // 4: createTime
                "\"DATA_TIME\" INTEGER," + // 5: dataTime
                "\"UPDATE_TIME\" INTEGER," + // 6: updateTime
                "\"FLOW\" INTEGER," + // 7: flow
                "\"DYSMENORRHEA\" INTEGER," + // 8: dysmenorrhea
                "\"ABDOMINAL_CRAMPS\" INTEGER," + // 9: abdominalCramps
                "\"BREAST_TENDERNESS\" INTEGER," + // 10: breastTenderness
                "\"HEADACHE\" INTEGER," + // 11: headache
                "\"DIZZINESS\" INTEGER," + // 12: dizziness
                "\"ACNE\" INTEGER," + // 13: acne
                "\"BACK_PAIN\" INTEGER," + // 14: backPain
                "\"NAUSEA\" INTEGER," + // 15: nausea
                "\"FATIGUE\" INTEGER," + // 16: fatigue
                "\"BLOATING\" INTEGER," + // 17: bloating
                "\"OTHERS\" TEXT);"); // 18: others
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail with an SQL
        // error instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_MENSTRUAL_CYCLE_PHYSICAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataMenstrualCyclePhysical entity) {
        // Statements are reused across entities, so old bindings are cleared first; without this,
        // a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so the insert stores NULL in _id and AUTOINCREMENT picks the
        // key that updateKeyAfterInsert later copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(2, appUserId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(3, subUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(4, deviceId);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Dates are bound as their millisecond value; for example new Date(1500) is stored as
            // 1500, and readEntity rebuilds it with new Date(1500).
            stmt.bindLong(5, createTime.getTime());
        }
 
        java.util.Date dataTime = entity.getDataTime();
        if (dataTime != null) {
            stmt.bindLong(6, dataTime.getTime());
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(7, updateTime.getTime());
        }
 
        Integer flow = entity.getFlow();
        if (flow != null) {
            // The Integer is unboxed and widened to long for binding; readEntity narrows it back
            // with getInt.
            stmt.bindLong(8, flow);
        }
 
        Integer dysmenorrhea = entity.getDysmenorrhea();
        if (dysmenorrhea != null) {
            stmt.bindLong(9, dysmenorrhea);
        }
 
        Boolean abdominalCramps = entity.getAbdominalCramps();
        if (abdominalCramps != null) {
            // Booleans are stored as 1L for true and 0L for false, while null leaves the column
            // NULL, so the three states stay distinct.
            stmt.bindLong(10, abdominalCramps ? 1L: 0L);
        }
 
        Boolean breastTenderness = entity.getBreastTenderness();
        if (breastTenderness != null) {
            stmt.bindLong(11, breastTenderness ? 1L: 0L);
        }
 
        Boolean headache = entity.getHeadache();
        if (headache != null) {
            stmt.bindLong(12, headache ? 1L: 0L);
        }
 
        Boolean dizziness = entity.getDizziness();
        if (dizziness != null) {
            stmt.bindLong(13, dizziness ? 1L: 0L);
        }
 
        Boolean acne = entity.getAcne();
        if (acne != null) {
            stmt.bindLong(14, acne ? 1L: 0L);
        }
 
        Boolean backPain = entity.getBackPain();
        if (backPain != null) {
            stmt.bindLong(15, backPain ? 1L: 0L);
        }
 
        Boolean nausea = entity.getNausea();
        if (nausea != null) {
            stmt.bindLong(16, nausea ? 1L: 0L);
        }
 
        Boolean fatigue = entity.getFatigue();
        if (fatigue != null) {
            stmt.bindLong(17, fatigue ? 1L: 0L);
        }
 
        Boolean bloating = entity.getBloating();
        if (bloating != null) {
            stmt.bindLong(18, bloating ? 1L: 0L);
        }
 
        String others = entity.getOthers();
        if (others != null) {
            // Others is the only value bound as a string, at index 19, which matches ordinal 18
            // plus one.
            stmt.bindString(19, others);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataMenstrualCyclePhysical entity) {
        // Same binding steps as the DatabaseStatement overload, but applied to a raw
        // SQLiteStatement; both overloads must keep identical indices and conversions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(2, appUserId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(3, subUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(4, deviceId);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime.getTime());
        }
 
        java.util.Date dataTime = entity.getDataTime();
        if (dataTime != null) {
            stmt.bindLong(6, dataTime.getTime());
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(7, updateTime.getTime());
        }
 
        Integer flow = entity.getFlow();
        if (flow != null) {
            stmt.bindLong(8, flow);
        }
 
        Integer dysmenorrhea = entity.getDysmenorrhea();
        if (dysmenorrhea != null) {
            stmt.bindLong(9, dysmenorrhea);
        }
 
        Boolean abdominalCramps = entity.getAbdominalCramps();
        if (abdominalCramps != null) {
            stmt.bindLong(10, abdominalCramps ? 1L: 0L);
        }
 
        Boolean breastTenderness = entity.getBreastTenderness();
        if (breastTenderness != null) {
            stmt.bindLong(11, breastTenderness ? 1L: 0L);
        }
 
        Boolean headache = entity.getHeadache();
        if (headache != null) {
            stmt.bindLong(12, headache ? 1L: 0L);
        }
 
        Boolean dizziness = entity.getDizziness();
        if (dizziness != null) {
            stmt.bindLong(13, dizziness ? 1L: 0L);
        }
 
        Boolean acne = entity.getAcne();
        if (acne != null) {
            stmt.bindLong(14, acne ? 1L: 0L);
        }
 
        Boolean backPain = entity.getBackPain();
        if (backPain != null) {
            stmt.bindLong(15, backPain ? 1L: 0L);
        }
 
        Boolean nausea = entity.getNausea();
        if (nausea != null) {
            stmt.bindLong(16, nausea ? 1L: 0L);
        }
 
        Boolean fatigue = entity.getFatigue();
        if (fatigue != null) {
            stmt.bindLong(17, fatigue ? 1L: 0L);
        }
 
        Boolean bloating = entity.getBloating();
        if (bloating != null) {
            stmt.bindLong(18, bloating ? 1L: 0L);
        }
 
        String others = entity.getOthers();
        if (others != null) {
            stmt.bindString(19, others);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the position of this entity's first column in the cursor, which lets the
        // entity be read from a row where its columns start at offset; the key sits at offset plus
        // zero.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserDataMenstrualCyclePhysical readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column ordinals 0 to 18. Boolean columns read as true
        // for any nonzero value, so a stored 2 would come back as true, and NULL columns come back
        // as null rather than false or zero.
        UserDataMenstrualCyclePhysical entity = new UserDataMenstrualCyclePhysical( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // appUserId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // subUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // deviceId
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // createTime
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // dataTime
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // updateTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // flow
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dysmenorrhea
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // abdominalCramps
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // breastTenderness
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // headache
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // dizziness
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // acne
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // backPain
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // nausea
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // fatigue
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // bloating
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // others
        );
        // Each call returns a new entity, unlike the overload below, which fills in an existing
        // one.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserDataMenstrualCyclePhysical entity, int offset) {
        // Every field is overwritten, including with null when the column is NULL, so values
        // already held in the entity are not kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSubUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setDataTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUpdateTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setFlow(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDysmenorrhea(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAbdominalCramps(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setBreastTenderness(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setHeadache(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setDizziness(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setAcne(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setBackPain(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setNausea(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setFatigue(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setBloating(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setOthers(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserDataMenstrualCyclePhysical entity, long rowId) {
        // The row id that SQLite assigned on insert is written into the entity, and the same value
        // is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserDataMenstrualCyclePhysical entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserDataMenstrualCyclePhysical entity) {
        // Unlike getKey, this dereferences the entity directly, so a null argument throws
        // NullPointerException; it returns false for an entity that has not been inserted and has
        // no id set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations against this table.
        return true;
    }
    
}
