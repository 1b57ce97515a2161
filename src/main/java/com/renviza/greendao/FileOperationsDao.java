/*
 * Maps FileOperations objects to the FILE_OPERATIONS table in SQLite through greenDAO's
 * AbstractDao. The static createTable and dropTable manage the table and its unique index on ID
 * and are called by DaoMaster. Properties gives each column an ordinal, and that ordinal is the
 * cursor offset used by readEntity and one less than the bind index used by bindValues. On insert
 * the "_id" value is left NULL when LocalId is null, so SQLite assigns one, and
 * updateKeyAfterInsert copies the new row id back into the object. Both bindValues overloads bind
 * the same values, one for greenDAO's statement wrapper and one for Android's SQLiteStatement.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "FILE_OPERATIONS".
*/
public class FileOperationsDao extends AbstractDao<FileOperations, Long> {

    /**
     * Used in the generated SQL and for lookups by table name.
     */
    public static final String TABLENAME = "FILE_OPERATIONS";

    /**
     * Properties of entity FileOperations.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * Only LocalId is the primary key, stored as "_id".
         */
        public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
        public final static Property Id = new Property(1, int.class, "Id", false, "ID");
        public final static Property AppId = new Property(2, int.class, "AppId", false, "APP_ID");
        public final static Property AppName = new Property(3, String.class, "AppName", false, "APP_NAME");
        public final static Property VersionId = new Property(4, int.class, "VersionId", false, "VERSION_ID");
        public final static Property VersionName = new Property(5, String.class, "VersionName", false, "VERSION_NAME");
        public final static Property OpType = new Property(6, int.class, "OpType", false, "OP_TYPE");
        public final static Property OpTypeName = new Property(7, String.class, "OpTypeName", false, "OP_TYPE_NAME");
        public final static Property OpFileId = new Property(8, int.class, "OpFileId", false, "OP_FILE_ID");
        public final static Property OpFileName = new Property(9, String.class, "OpFileName", false, "OP_FILE_NAME");
        public final static Property OpCount = new Property(10, int.class, "OpCount", false, "OP_COUNT");
        public final static Property PhoneId = new Property(11, String.class, "PhoneId", false, "PHONE_ID");
        public final static Property MemberId = new Property(12, int.class, "MemberId", false, "MEMBER_ID");
        public final static Property Remark = new Property(13, String.class, "Remark", false, "REMARK");
        public final static Property SubmitTime = new Property(14, long.class, "SubmitTime", false, "SUBMIT_TIME");
    }


    /**
     * Builds a DAO without a session, so it is not linked to any DaoSession.
     */
    public FileOperationsDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public FileOperationsDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index, so with ifNotExists true a
        // rerun on an existing schema creates neither again and raises no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_OPERATIONS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"APP_ID\" INTEGER NOT NULL ," + // 2: AppId
                "\"APP_NAME\" TEXT," + // 3: AppName
                "\"VERSION_ID\" INTEGER NOT NULL ," + // 4: VersionId
                "\"VERSION_NAME\" TEXT," + // 5: VersionName
                "\"OP_TYPE\" INTEGER NOT NULL ," + // 6: OpType
                "\"OP_TYPE_NAME\" TEXT," + // 7: OpTypeName
                "\"OP_FILE_ID\" INTEGER NOT NULL ," + // 8: OpFileId
                "\"OP_FILE_NAME\" TEXT," + // 9: OpFileName
                "\"OP_COUNT\" INTEGER NOT NULL ," + // 10: OpCount
                "\"PHONE_ID\" TEXT," + // 11: PhoneId
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 12: MemberId
                "\"REMARK\" TEXT," + // 13: Remark
                "\"SUBMIT_TIME\" INTEGER NOT NULL );"); // 14: SubmitTime
        // Makes ID unique across rows: inserting a second row with an ID already present fails
        // with a constraint error, even though "_id" differs.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FILE_OPERATIONS_ID ON \"FILE_OPERATIONS\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Dropping the table also removes its index, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_OPERATIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileOperations entity) {
        // Statements are reused from row to row; clearing first makes every skipped parameter NULL
        // instead of the previous row's value.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            // Bind indices are 1-based, one more than the Properties ordinal: LocalId has ordinal
            // 0 and bind index 1. When LocalId is null nothing is bound, so "_id" is NULL and
            // SQLite picks the key.
            stmt.bindLong(1, LocalId);
        }
        // Primitive fields are always bound, since their columns are NOT NULL.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getAppId());
 
        String AppName = entity.getAppName();
        // A null String is skipped, so the column is stored as NULL.
        if (AppName != null) {
            stmt.bindString(4, AppName);
        }
        stmt.bindLong(5, entity.getVersionId());
 
        String VersionName = entity.getVersionName();
        if (VersionName != null) {
            stmt.bindString(6, VersionName);
        }
        stmt.bindLong(7, entity.getOpType());
 
        String OpTypeName = entity.getOpTypeName();
        if (OpTypeName != null) {
            stmt.bindString(8, OpTypeName);
        }
        stmt.bindLong(9, entity.getOpFileId());
 
        String OpFileName = entity.getOpFileName();
        if (OpFileName != null) {
            stmt.bindString(10, OpFileName);
        }
        stmt.bindLong(11, entity.getOpCount());
 
        String PhoneId = entity.getPhoneId();
        if (PhoneId != null) {
            stmt.bindString(12, PhoneId);
        }
        stmt.bindLong(13, entity.getMemberId());
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(14, Remark);
        }
        // SubmitTime is the last column, ordinal 14, bind index 15.
        stmt.bindLong(15, entity.getSubmitTime());
    }

    /**
     * Same bindings and null handling as the overload above; keep the two in step when columns
     * change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileOperations entity) {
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
        stmt.bindLong(7, entity.getOpType());
 
        String OpTypeName = entity.getOpTypeName();
        if (OpTypeName != null) {
            stmt.bindString(8, OpTypeName);
        }
        stmt.bindLong(9, entity.getOpFileId());
 
        String OpFileName = entity.getOpFileName();
        if (OpFileName != null) {
            stmt.bindString(10, OpFileName);
        }
        stmt.bindLong(11, entity.getOpCount());
 
        String PhoneId = entity.getPhoneId();
        if (PhoneId != null) {
            stmt.bindString(12, PhoneId);
        }
        stmt.bindLong(13, entity.getMemberId());
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(14, Remark);
        }
        stmt.bindLong(15, entity.getSubmitTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block, read as null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FileOperations readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor. Example: with offset 3,
        // Id is read from column 4 and SubmitTime from column 17. NULL text columns become null
        // Strings, while int columns are read directly with getInt.
        FileOperations entity = new FileOperations(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LocalId
            cursor.getInt(offset + 1), // Id
            cursor.getInt(offset + 2), // AppId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AppName
            cursor.getInt(offset + 4), // VersionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // VersionName
            cursor.getInt(offset + 6), // OpType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // OpTypeName
            cursor.getInt(offset + 8), // OpFileId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // OpFileName
            cursor.getInt(offset + 10), // OpCount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // PhoneId
            cursor.getInt(offset + 12), // MemberId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Remark
            cursor.getLong(offset + 14) // SubmitTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FileOperations entity, int offset) {
        // Fills an existing object in place using the same column layout as the method above, so
        // the object keeps its identity.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setAppId(cursor.getInt(offset + 2));
        entity.setAppName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersionId(cursor.getInt(offset + 4));
        entity.setVersionName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOpType(cursor.getInt(offset + 6));
        entity.setOpTypeName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOpFileId(cursor.getInt(offset + 8));
        entity.setOpFileName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOpCount(cursor.getInt(offset + 10));
        entity.setPhoneId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMemberId(cursor.getInt(offset + 12));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSubmitTime(cursor.getLong(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FileOperations entity, long rowId) {
        // Stores the SQLite row id in LocalId so that later updates and deletes of this object
        // find its row.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FileOperations entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileOperations entity) {
        // The caller must pass a non-null entity; a null LocalId means the object has not been
        // inserted yet.
        return entity.getLocalId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO update rows from changed objects and refresh objects in
        // place.
        return true;
    }
    
}
