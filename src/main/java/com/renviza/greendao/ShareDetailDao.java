/*
 * Moves ShareDetail objects to and from the SHARE_DETAIL table for greenDAO's AbstractDao; the
 * base class compiles the SQL and calls these overrides to transfer values each way. Seven columns
 * keep one fixed order across Properties ordinals 0 to 6, createTable, bind slots 1 to 7 and
 * cursor offsets offset+0 to offset+6, so adding or moving a column means editing all of them
 * together. Besides the nullable REMARK text, the "_id" key is null until insert, when
 * updateKeyAfterInsert writes the SQLite row id back.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "SHARE_DETAIL".
*/
public class ShareDetailDao extends AbstractDao<ShareDetail, Long> {

    public static final String TABLENAME = "SHARE_DETAIL";

    /**
     * Properties of entity ShareDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes LocalId the key that readKey, getKey and hasKey work
         * with; the other ordinals give each column's cursor offset.
         */
        public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
        public final static Property Id = new Property(1, int.class, "Id", false, "ID");
        public final static Property Type = new Property(2, int.class, "Type", false, "TYPE");
        public final static Property ShareId = new Property(3, int.class, "ShareId", false, "SHARE_ID");
        public final static Property MemberId = new Property(4, int.class, "MemberId", false, "MEMBER_ID");
        public final static Property CreateTime = new Property(5, long.class, "CreateTime", false, "CREATE_TIME");
        public final static Property Remark = new Property(6, String.class, "Remark", false, "REMARK");
    }


    public ShareDetailDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ShareDetailDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false the prefix is empty, so calling this on a database that already
        // has the table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CREATE_TIME stores the long value directly in a NOT NULL INTEGER. REMARK is the only
        // nullable data column, and the unique index created next stops two rows from sharing an
        // ID.
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"TYPE\" INTEGER NOT NULL ," + // 2: Type
                "\"SHARE_ID\" INTEGER NOT NULL ," + // 3: ShareId
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 4: MemberId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: CreateTime
                "\"REMARK\" TEXT);"); // 6: Remark
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SHARE_DETAIL_ID ON \"SHARE_DETAIL\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_DETAIL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareDetail entity) {
        // Resetting first makes any slot not bound below NULL, so a reused statement never carries
        // over an old _id or Remark.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        // Slots are 1-based: ordinal n binds at n+1. For example, Type (ordinal 2) goes to slot 3
        // and CreateTime (ordinal 5) goes to slot 6.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getShareId());
        stmt.bindLong(5, entity.getMemberId());
        stmt.bindLong(6, entity.getCreateTime());
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(7, Remark);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareDetail entity) {
        // Mirror of the DatabaseStatement version for Android's SQLiteStatement; the two must bind
        // the same slots.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getShareId());
        stmt.bindLong(5, entity.getMemberId());
        stmt.bindLong(6, entity.getCreateTime());
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(7, Remark);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because getLong would report 0 for a NULL key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShareDetail readEntity(Cursor cursor, int offset) {
        // Values are passed in ShareDetail's constructor order. The int and long columns are NOT
        // NULL and are read directly, while Remark at offset+6 maps SQL NULL to null.
        ShareDetail entity = new ShareDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LocalId
            cursor.getInt(offset + 1), // Id
            cursor.getInt(offset + 2), // Type
            cursor.getInt(offset + 3), // ShareId
            cursor.getInt(offset + 4), // MemberId
            cursor.getLong(offset + 5), // CreateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // Remark
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShareDetail entity, int offset) {
        // Fills a caller-supplied object instead of creating one; its offsets must stay in step
        // with the other readEntity.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setShareId(cursor.getInt(offset + 3));
        entity.setMemberId(cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ShareDetail entity, long rowId) {
        // Puts the SQLite row id into LocalId so the object in memory now matches its row, and
        // returns that same value as the key.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ShareDetail entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ShareDetail entity) {
        // Needs a non-null entity, unlike getKey; false means the object has no row id yet.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
