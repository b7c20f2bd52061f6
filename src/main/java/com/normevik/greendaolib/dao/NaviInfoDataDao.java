/*
 * Maps NaviInfoData objects to rows of the NAVI_INFO_DATA SQLite table through the greenDAO
 * AbstractDao base class. Properties gives each column an ordinal, and createTable lays the
 * columns out in that same order. bindValues writes field k to statement position k+1, and both
 * readEntity methods read field k from cursor column offset+k, so all four must change together
 * when a column is added or moved. The id field is the key: it lives in the _id column, is copied
 * back into the entity after an insert, and is what getKey and hasKey report.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.normevik.greendaolib.bean.NaviInfoData;

/**
 * DAO for table "NAVI_INFO_DATA".
*/
public class NaviInfoDataDao extends AbstractDao<NaviInfoData, Long> {

    /**
     * Matches the quoted table name used in the create and drop statements below.
     */
    public static final String TABLENAME = "NAVI_INFO_DATA";

    /**
     * Properties of entity NaviInfoData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; its column is _id, while the
         * other columns use upper-case names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTime = new Property(1, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property DeviceId = new Property(2, Long.class, "deviceId", false, "DEVICE_ID");
        /**
         * Declared Integer, so the column is read with getInt and written with bindLong, which
         * widens it.
         */
        public final static Property Cid = new Property(3, Integer.class, "cid", false, "CID");
        public final static Property StartLocation = new Property(4, String.class, "startLocation", false, "START_LOCATION");
        public final static Property StartLatitude = new Property(5, Double.class, "startLatitude", false, "START_LATITUDE");
        public final static Property StartLongitude = new Property(6, Double.class, "startLongitude", false, "START_LONGITUDE");
        public final static Property EndLocation = new Property(7, String.class, "endLocation", false, "END_LOCATION");
        public final static Property EndLatitude = new Property(8, Double.class, "endLatitude", false, "END_LATITUDE");
        public final static Property EndLongitude = new Property(9, Double.class, "endLongitude", false, "END_LONGITUDE");
    }


    /**
     * Builds the DAO without a session; the second constructor also passes a DaoSession to the
     * base class.
     */
    public NaviInfoDataDao(DaoConfig config) {
        super(config);
    }
    
    public NaviInfoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias of the rowid, so inserting a row
        // with _id left NULL gets a new id assigned. No other column has a NOT NULL or other
        // constraint, so every field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NAVI_INFO_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATE_TIME\" INTEGER," + // 1: createTime
                "\"DEVICE_ID\" INTEGER," + // 2: deviceId
                "\"CID\" INTEGER," + // 3: cid
                "\"START_LOCATION\" TEXT," + // 4: startLocation
                "\"START_LATITUDE\" REAL," + // 5: startLatitude
                "\"START_LONGITUDE\" REAL," + // 6: startLongitude
                "\"END_LOCATION\" TEXT," + // 7: endLocation
                "\"END_LATITUDE\" REAL," + // 8: endLatitude
                "\"END_LONGITUDE\" REAL);"); // 9: endLongitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite rejects the statement when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NAVI_INFO_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NaviInfoData entity) {
        // Statements are reused across entities and the null checks below skip binding, so
        // clearing first makes every skipped position NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound and so is inserted as NULL, which lets SQLite pick the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(3, deviceId);
        }
 
        Integer cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(4, cid);
        }
 
        String startLocation = entity.getStartLocation();
        if (startLocation != null) {
            stmt.bindString(5, startLocation);
        }
 
        Double startLatitude = entity.getStartLatitude();
        if (startLatitude != null) {
            // Positions are one-based, so ordinal 5 binds at position 6.
            stmt.bindDouble(6, startLatitude);
        }
 
        Double startLongitude = entity.getStartLongitude();
        if (startLongitude != null) {
            stmt.bindDouble(7, startLongitude);
        }
 
        String endLocation = entity.getEndLocation();
        if (endLocation != null) {
            stmt.bindString(8, endLocation);
        }
 
        Double endLatitude = entity.getEndLatitude();
        if (endLatitude != null) {
            stmt.bindDouble(9, endLatitude);
        }
 
        Double endLongitude = entity.getEndLongitude();
        if (endLongitude != null) {
            stmt.bindDouble(10, endLongitude);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NaviInfoData entity) {
        // Same mapping as the DatabaseStatement overload, for the plain Android statement type;
        // the two bodies must be kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(3, deviceId);
        }
 
        Integer cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(4, cid);
        }
 
        String startLocation = entity.getStartLocation();
        if (startLocation != null) {
            stmt.bindString(5, startLocation);
        }
 
        Double startLatitude = entity.getStartLatitude();
        if (startLatitude != null) {
            stmt.bindDouble(6, startLatitude);
        }
 
        Double startLongitude = entity.getStartLongitude();
        if (startLongitude != null) {
            stmt.bindDouble(7, startLongitude);
        }
 
        String endLocation = entity.getEndLocation();
        if (endLocation != null) {
            stmt.bindString(8, endLocation);
        }
 
        Double endLatitude = entity.getEndLatitude();
        if (endLatitude != null) {
            stmt.bindDouble(9, endLatitude);
        }
 
        Double endLongitude = entity.getEndLongitude();
        if (endLongitude != null) {
            stmt.bindDouble(10, endLongitude);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so with offset 0 it is column 0 and
        // with offset 4 it is column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NaviInfoData readEntity(Cursor cursor, int offset) {
        // Each field checks isNull before reading, so SQL NULL becomes a Java null rather than
        // whatever getLong or getDouble returns for NULL. For example, with offset 2 the id comes
        // from column 2 and endLongitude from column 11.
        NaviInfoData entity = new NaviInfoData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // cid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startLocation
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // startLatitude
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // startLongitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // endLocation
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // endLatitude
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9) // endLongitude
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NaviInfoData entity, int offset) {
        // Refills an existing object in place from the same columns, overwriting every field
        // including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStartLocation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartLatitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setStartLongitude(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setEndLocation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEndLatitude(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setEndLongitude(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NaviInfoData entity, long rowId) {
        // The row id returned by the insert becomes the entity's id; because _id aliases the
        // rowid, they are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NaviInfoData entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NaviInfoData entity) {
        // True only when an id is present, as after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class these entities may be changed in place, as the readEntity that
        // takes an existing object and updateKeyAfterInsert both do.
        return true;
    }
    
}
