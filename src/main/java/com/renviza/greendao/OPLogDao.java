/*
 * Maps OPLog objects to rows of the OPLOG table with greenDAO's AbstractDao, keyed by the nullable
 * LocalId stored in _id. Each Property ordinal is a shared column position. createTable declares
 * the columns in that order, both bindValues overloads bind the field at position n to index n+1,
 * and both readEntity forms read it from offset+n. updateKeyAfterInsert writes SQLite's new rowid
 * back into the entity so later updates and deletes find the row.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "OPLOG".
*/
public class OPLogDao extends AbstractDao<OPLog, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable, which do not use
     * this constant.
     */
    public static final String TABLENAME = "OPLOG";

    /**
     * Properties of entity OPLog.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make LocalId the primary key in _id, read from cursor
         * offset+0 and bound at index 1.
         */
        public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
        /**
         * Id is NOT NULL and unique through IDX_OPLOG_ID, separate from the local key.
         */
        public final static Property Id = new Property(1, int.class, "Id", false, "ID");
        /**
         * The property name is lower camel case (opType) while the column is OP_TYPE. Binding and
         * reading go by position, not by these names.
         */
        public final static Property OpType = new Property(2, int.class, "opType", false, "OP_TYPE");
        public final static Property OpName = new Property(3, String.class, "opName", false, "OP_NAME");
        public final static Property FileId = new Property(4, int.class, "fileId", false, "FILE_ID");
        public final static Property MemberId = new Property(5, int.class, "memberId", false, "MEMBER_ID");
        public final static Property FileName = new Property(6, String.class, "fileName", false, "FILE_NAME");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
    }


    public OPLogDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public OPLogDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The shared prefix makes both the table and the index creation conditional. Without it, a
        // repeated call fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OPLOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"OP_TYPE\" INTEGER NOT NULL ," + // 2: opType
                "\"OP_NAME\" TEXT," + // 3: opName
                "\"FILE_ID\" INTEGER NOT NULL ," + // 4: fileId
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 5: memberId
                "\"FILE_NAME\" TEXT," + // 6: fileName
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 7: createTime
        // With this unique index on ID, a second row with the same Id fails to insert.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_OPLOG_ID ON \"OPLOG\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPLOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OPLog entity) {
        // Clears bindings left on the reused statement, so skipped null strings (opName, fileName)
        // are stored as NULL rather than the previous entity's values.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        // An unbound LocalId is NULL, which lets SQLite assign the AUTOINCREMENT key.
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getOpType());
 
        String opName = entity.getOpName();
        if (opName != null) {
            stmt.bindString(4, opName);
        }
        stmt.bindLong(5, entity.getFileId());
        stmt.bindLong(6, entity.getMemberId());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(7, fileName);
        }
        stmt.bindLong(8, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OPLog entity) {
        // Must bind exactly what the DatabaseStatement overload binds, index for index.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getOpType());
 
        String opName = entity.getOpName();
        if (opName != null) {
            stmt.bindString(4, opName);
        }
        stmt.bindLong(5, entity.getFileId());
        stmt.bindLong(6, entity.getMemberId());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(7, fileName);
        }
        stmt.bindLong(8, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id. A NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OPLog readEntity(Cursor cursor, int offset) {
        // Values follow the ordinal order. For example, at offset 0, fileId comes from column 4
        // and createTime from column 7. Integer columns skip null checks because they are declared
        // NOT NULL.
        OPLog entity = new OPLog(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LocalId
            cursor.getInt(offset + 1), // Id
            cursor.getInt(offset + 2), // opType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // opName
            cursor.getInt(offset + 4), // fileId
            cursor.getInt(offset + 5), // memberId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileName
            cursor.getLong(offset + 7) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OPLog entity, int offset) {
        // Refills an existing instance field by field from the same column positions as the
        // constructing form.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setOpType(cursor.getInt(offset + 2));
        entity.setOpName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileId(cursor.getInt(offset + 4));
        entity.setMemberId(cursor.getInt(offset + 5));
        entity.setFileName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OPLog entity, long rowId) {
        // The rowid equals _id because _id is an INTEGER PRIMARY KEY. For example, an insert given
        // rowid 12 sets LocalId to 12.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OPLog entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(OPLog entity) {
        // Requires a non-null entity. A null LocalId means there is no key yet.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update and refresh stored OPLog instances.
        return true;
    }
    
}
