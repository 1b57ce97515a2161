/*
 * Maps PointDetail objects to rows of the POINT_DETAIL table through greenDAO's AbstractDao, keyed
 * by the nullable LocalId in _id. The Properties ordinals give each field's position. createTable
 * declares columns in that order, both bindValues overloads bind position n at index n+1, and
 * readEntity reads offset+n, either into a new PointDetail through its ten-argument constructor or
 * into an existing one through the setters. updateKeyAfterInsert copies the rowid of each inserted
 * row into LocalId.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "POINT_DETAIL".
*/
public class PointDetailDao extends AbstractDao<PointDetail, Long> {

    /**
     * Must equal the table name written literally in createTable and dropTable, which do not refer
     * to this constant.
     */
    public static final String TABLENAME = "POINT_DETAIL";

    /**
     * Properties of entity PointDetail.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag: LocalId lives in _id, is read from offset+0 and is
         * bound at index 1.
         */
        public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
        /**
         * Id is NOT NULL and guarded by the unique index IDX_POINT_DETAIL_ID.
         */
        public final static Property Id = new Property(1, int.class, "Id", false, "ID");
        public final static Property UserId = new Property(2, int.class, "UserId", false, "USER_ID");
        public final static Property Points = new Property(3, int.class, "Points", false, "POINTS");
        public final static Property SourceType = new Property(4, int.class, "SourceType", false, "SOURCE_TYPE");
        /**
         * SourceDes is the only nullable TEXT column; every other column except _id is declared
         * NOT NULL.
         */
        public final static Property SourceDes = new Property(5, String.class, "SourceDes", false, "SOURCE_DES");
        public final static Property AppId = new Property(6, int.class, "AppId", false, "APP_ID");
        public final static Property FileId = new Property(7, int.class, "FileId", false, "FILE_ID");
        public final static Property CreateTime = new Property(8, long.class, "CreateTime", false, "CREATE_TIME");
        public final static Property ValidTime = new Property(9, long.class, "ValidTime", false, "VALID_TIME");
    }


    public PointDetailDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PointDetailDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // A single prefix covers the table and its index. With ifNotExists false, calling twice
        // fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POINT_DETAIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: UserId
                "\"POINTS\" INTEGER NOT NULL ," + // 3: Points
                "\"SOURCE_TYPE\" INTEGER NOT NULL ," + // 4: SourceType
                "\"SOURCE_DES\" TEXT," + // 5: SourceDes
                "\"APP_ID\" INTEGER NOT NULL ," + // 6: AppId
                "\"FILE_ID\" INTEGER NOT NULL ," + // 7: FileId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 8: CreateTime
                "\"VALID_TIME\" INTEGER NOT NULL );"); // 9: ValidTime
        // Because the index on ID is unique, inserting a second row with an existing Id fails with
        // a constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_POINT_DETAIL_ID ON \"POINT_DETAIL\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table fails. SQLite drops the table's index with
        // it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINT_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PointDetail entity) {
        // The statement is reused across entities. Clearing removes the prior bindings, so a null
        // SourceDes, left unbound, is stored as NULL instead of the previous value.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        // A null LocalId stays unbound, and the AUTOINCREMENT key column then receives a new rowid
        // from SQLite.
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getPoints());
        stmt.bindLong(5, entity.getSourceType());
 
        String SourceDes = entity.getSourceDes();
        // Skipping the bind for null is how a NULL reaches the nullable SOURCE_DES column.
        if (SourceDes != null) {
            stmt.bindString(6, SourceDes);
        }
        stmt.bindLong(7, entity.getAppId());
        stmt.bindLong(8, entity.getFileId());
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getValidTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PointDetail entity) {
        // Mirrors the DatabaseStatement overload index for index; a change to one must be made in
        // both.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getPoints());
        stmt.bindLong(5, entity.getSourceType());
 
        String SourceDes = entity.getSourceDes();
        if (SourceDes != null) {
            stmt.bindString(6, SourceDes);
        }
        stmt.bindLong(7, entity.getAppId());
        stmt.bindLong(8, entity.getFileId());
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getValidTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id. NULL gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PointDetail readEntity(Cursor cursor, int offset) {
        // Arguments line up with the ordinals and with the PointDetail constructor parameters. For
        // example, at offset 0, Points comes from column 3 and ValidTime from column 9. Only
        // LocalId and SourceDes are null-checked, since the rest are NOT NULL.
        PointDetail entity = new PointDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LocalId
            cursor.getInt(offset + 1), // Id
            cursor.getInt(offset + 2), // UserId
            cursor.getInt(offset + 3), // Points
            cursor.getInt(offset + 4), // SourceType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // SourceDes
            cursor.getInt(offset + 6), // AppId
            cursor.getInt(offset + 7), // FileId
            cursor.getLong(offset + 8), // CreateTime
            cursor.getLong(offset + 9) // ValidTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PointDetail entity, int offset) {
        // Overwrites every field of the given instance from the row at the same positions as the
        // constructing form.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setUserId(cursor.getInt(offset + 2));
        entity.setPoints(cursor.getInt(offset + 3));
        entity.setSourceType(cursor.getInt(offset + 4));
        entity.setSourceDes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppId(cursor.getInt(offset + 6));
        entity.setFileId(cursor.getInt(offset + 7));
        entity.setCreateTime(cursor.getLong(offset + 8));
        entity.setValidTime(cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PointDetail entity, long rowId) {
        // The rowid of the inserted row equals _id, an INTEGER PRIMARY KEY. For example, rowid 3
        // becomes LocalId 3, so later updates find the row.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PointDetail entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(PointDetail entity) {
        // Requires a non-null entity. Returns false while LocalId is null, as after the
        // no-argument constructor.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class update and refresh existing PointDetail instances.
        return true;
    }
    
}
