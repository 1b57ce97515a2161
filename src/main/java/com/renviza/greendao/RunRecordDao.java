/*
 * Maps RunRecord objects to rows of the RUN_RECORD SQLite table for greenDAO's AbstractDao, which
 * calls the overrides here when it inserts, loads or updates. Writing goes through bindValues,
 * which fills statement slots 1 to 10 in the column order that createTable declares and Properties
 * numbers 0 to 9. Reading goes through readEntity and readKey, which take the same order from a
 * cursor starting at a caller-given offset. The "_id" key stays null until insert, when
 * updateKeyAfterInsert copies the new row id back, so a column change must be made in all these
 * places together.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "RUN_RECORD".
*/
public class RunRecordDao extends AbstractDao<RunRecord, Long> {

    public static final String TABLENAME = "RUN_RECORD";

    /**
     * Properties of entity RunRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag makes LocalId the primary key on "_id". Each ordinal equals the column's
         * cursor offset in readEntity and is one less than its bind slot: Id is ordinal 1, read at
         * offset+1 and bound at slot 2.
         */
        public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
        public final static Property Id = new Property(1, int.class, "Id", false, "ID");
        public final static Property AppId = new Property(2, int.class, "AppId", false, "APP_ID");
        public final static Property AppName = new Property(3, String.class, "AppName", false, "APP_NAME");
        public final static Property VersionId = new Property(4, int.class, "VersionId", false, "VERSION_ID");
        public final static Property VersionName = new Property(5, String.class, "VersionName", false, "VERSION_NAME");
        public final static Property PhoneId = new Property(6, String.class, "PhoneId", false, "PHONE_ID");
        public final static Property MemberId = new Property(7, int.class, "MemberId", false, "MEMBER_ID");
        public final static Property FistTime = new Property(8, long.class, "FistTime", false, "FIST_TIME");
        public final static Property LastTime = new Property(9, long.class, "LastTime", false, "LAST_TIME");
    }


    public RunRecordDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public RunRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes before both the table and the index, so with ifNotExists true a
        // second createTable on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign a fresh row id when NULL is
        // inserted into "_id". Primitive fields become NOT NULL columns, the String fields stay
        // nullable TEXT, and the unique index built next rejects a second row with the same ID
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"RUN_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"APP_ID\" INTEGER NOT NULL ," + // 2: AppId
                "\"APP_NAME\" TEXT," + // 3: AppName
                "\"VERSION_ID\" INTEGER NOT NULL ," + // 4: VersionId
                "\"VERSION_NAME\" TEXT," + // 5: VersionName
                "\"PHONE_ID\" TEXT," + // 6: PhoneId
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 7: MemberId
                "\"FIST_TIME\" INTEGER NOT NULL ," + // 8: FistTime
                "\"LAST_TIME\" INTEGER NOT NULL );"); // 9: LastTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_RUN_RECORD_ID ON \"RUN_RECORD\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUN_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RunRecord entity) {
        // clearBindings resets every slot to NULL, so a slot skipped below for a null value is
        // written as NULL rather than keeping the value bound for an earlier entity when the
        // statement is reused.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        // A null LocalId leaves slot 1 NULL, so SQLite picks the row id on insert, and
        // updateKeyAfterInsert then stores it.
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getAppId());
 
        String AppName = entity.getAppName();
        if (AppName != null) {
            stmt.bindString(4, AppName);
        }
        stmt.bindLong(5, entity.getVersionId());
 
        String VersionName = entity.getVersionName();
        if (VersionName != null) {
            stmt.bindString(6, VersionName);
        }
 
        String PhoneId = entity.getPhoneId();
        if (PhoneId != null) {
            stmt.bindString(7, PhoneId);
        }
        stmt.bindLong(8, entity.getMemberId());
        stmt.bindLong(9, entity.getFistTime());
        stmt.bindLong(10, entity.getLastTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RunRecord entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the
        // slot numbers in both must stay identical.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getAppId());
 
        String AppName = entity.getAppName();
        if (AppName != null) {
            stmt.bindString(4, AppName);
        }
        stmt.bindLong(5, entity.getVersionId());
 
        String VersionName = entity.getVersionName();
        if (VersionName != null) {
            stmt.bindString(6, VersionName);
        }
 
        String PhoneId = entity.getPhoneId();
        if (PhoneId != null) {
            stmt.bindString(7, PhoneId);
        }
        stmt.bindLong(8, entity.getMemberId());
        stmt.bindLong(9, entity.getFistTime());
        stmt.bindLong(10, entity.getLastTime());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at offset; SQL NULL becomes null rather than the
        // 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RunRecord readEntity(Cursor cursor, int offset) {
        // Offsets offset+0 to offset+9 follow column order and must match the RunRecord
        // constructor's argument order. NOT NULL columns are read without an isNull check, while
        // the nullable ones map SQL NULL to null.
        RunRecord entity = new RunRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LocalId
            cursor.getInt(offset + 1), // Id
            cursor.getInt(offset + 2), // AppId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AppName
            cursor.getInt(offset + 4), // VersionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // VersionName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // PhoneId
            cursor.getInt(offset + 7), // MemberId
            cursor.getLong(offset + 8), // FistTime
            cursor.getLong(offset + 9) // LastTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RunRecord entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setAppId(cursor.getInt(offset + 2));
        entity.setAppName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersionId(cursor.getInt(offset + 4));
        entity.setVersionName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhoneId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMemberId(cursor.getInt(offset + 7));
        entity.setFistTime(cursor.getLong(offset + 8));
        entity.setLastTime(cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RunRecord entity, long rowId) {
        // rowId is the id SQLite assigned on insert; writing it into LocalId makes later getKey,
        // hasKey and updates refer to that row.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RunRecord entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RunRecord entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
