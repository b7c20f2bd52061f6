/*
 * Maps WatchPhoneBookTable entities to an SQLite table through greenDAO, keyed by the phone number
 * text rather than a row id. The bindValues pair writes an entity into a prepared statement by
 * column position. readKey and the readEntity pair read a cursor row back starting at a given
 * offset. The ordinals in Properties, the CREATE TABLE column order, the bind indexes (ordinal
 * plus one) and the cursor offsets must all agree, so adding or reordering a column means changing
 * all of them together.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.normevik.greendaolib.bean.WatchPhoneBookTable;

/** 
 * DAO for table "WATCH_PHONE_BOOK_TABLE".
*/
public class WatchPhoneBookTableDao extends AbstractDao<WatchPhoneBookTable, String> {

    public static final String TABLENAME = "WATCH_PHONE_BOOK_TABLE";

    /**
     * Properties of entity WatchPhoneBookTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 means bind index 1 and cursor column offset + 0, and the true flag makes phone
         * number the primary key.
         */
        public final static Property PhoneNumber = new Property(0, String.class, "phoneNumber", true, "PHONE_NUMBER");
        public final static Property PhoneNumberType = new Property(1, Integer.class, "phoneNumberType", false, "PHONE_NUMBER_TYPE");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Avatar = new Property(3, String.class, "Avatar", false, "AVATAR");
    }


    public WatchPhoneBookTableDao(DaoConfig config) {
        super(config);
    }
    
    public WatchPhoneBookTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_PHONE_BOOK_TABLE\" (" + //
                "\"PHONE_NUMBER\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: phoneNumber
                "\"PHONE_NUMBER_TYPE\" INTEGER," + // 1: phoneNumberType
                "\"NAME\" TEXT," + // 2: Name
                "\"AVATAR\" TEXT);"); // 3: Avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH_PHONE_BOOK_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WatchPhoneBookTable entity) {
        // The statement is reused and null fields are skipped rather than bound, so clearing first
        // is what leaves those columns NULL instead of the previous entity's values.
        stmt.clearBindings();
 
        // Bound unconditionally, so the phone number must be non-null.
        stmt.bindString(1, entity.getPhoneNumber());
 
        Integer phoneNumberType = entity.getPhoneNumberType();
        if (phoneNumberType != null) {
            stmt.bindLong(2, phoneNumberType);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Avatar = entity.getAvatar();
        if (Avatar != null) {
            stmt.bindString(4, Avatar);
        }
    }

    /**
     * Mirrors the DatabaseStatement version for raw Android statements, so the two must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WatchPhoneBookTable entity) {
        stmt.clearBindings();
 
        // Android's SQLiteStatement.bindString rejects null with IllegalArgumentException.
        stmt.bindString(1, entity.getPhoneNumber());
 
        Integer phoneNumberType = entity.getPhoneNumberType();
        if (phoneNumberType != null) {
            stmt.bindLong(2, phoneNumberType);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Avatar = entity.getAvatar();
        if (Avatar != null) {
            stmt.bindString(4, Avatar);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    @Override
    public WatchPhoneBookTable readEntity(Cursor cursor, int offset) {
        // With offset 3 in a joined query, phone number comes from column 3 and avatar from column
        // 6. The isNull checks turn empty cells into null instead of getInt's 0.
        WatchPhoneBookTable entity = new WatchPhoneBookTable( //
            cursor.getString(offset + 0), // phoneNumber
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // phoneNumberType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Avatar
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WatchPhoneBookTable entity, int offset) {
        // Overwrites every field of an existing entity, key included.
        entity.setPhoneNumber(cursor.getString(offset + 0));
        entity.setPhoneNumberType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(WatchPhoneBookTable entity, long rowId) {
        // The key is the phone number itself, so the SQLite rowId is ignored.
        return entity.getPhoneNumber();
    }
    
    @Override
    public String getKey(WatchPhoneBookTable entity) {
        if(entity != null) {
            return entity.getPhoneNumber();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WatchPhoneBookTable entity) {
        // Throws for every entity of this type, so greenDAO paths that call hasKey cannot be used
        // with this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
