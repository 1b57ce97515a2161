/*
 * Maps Banner objects to rows of the SQLite table BANNER through greenDAO's AbstractDao, keyed by
 * LocalId in column _id. createTable and dropTable manage the schema. The bindValues overloads
 * write an entity to parameters 1 to 12, and readKey and the readEntity methods read columns
 * offset to offset+11. Property ordinals, column order, bind indexes and cursor offsets share one
 * sequence that every method must follow together. updateKeyAfterInsert copies the new row id into
 * the entity for later updates.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "BANNER".
*/
public class BannerDao extends AbstractDao<Banner, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out instead of using the constant.
     */
    public static final String TABLENAME = "BANNER";

    /**
     * Properties of entity Banner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only LocalId is flagged as primary key. Each ordinal is one less than its bind index;
         * for example OpenUrl is ordinal 6, bound at index 7 and read at offset+6.
         */
        public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
        public final static Property Id = new Property(1, int.class, "Id", false, "ID");
        public final static Property Type = new Property(2, int.class, "Type", false, "TYPE");
        public final static Property BannerPic = new Property(3, String.class, "BannerPic", false, "BANNER_PIC");
        public final static Property OpenType = new Property(4, int.class, "OpenType", false, "OPEN_TYPE");
        public final static Property OpenId = new Property(5, int.class, "OpenId", false, "OPEN_ID");
        public final static Property OpenUrl = new Property(6, String.class, "OpenUrl", false, "OPEN_URL");
        public final static Property Remark = new Property(7, String.class, "Remark", false, "REMARK");
        public final static Property SortNum = new Property(8, int.class, "SortNum", false, "SORT_NUM");
        public final static Property CreateTime = new Property(9, long.class, "CreateTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(10, long.class, "UpdateTime", false, "UPDATE_TIME");
        public final static Property IsDeleted = new Property(11, boolean.class, "IsDeleted", false, "IS_DELETED");
    }


    public BannerDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BannerDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The prefix applies to both the table and its unique index; without it, creating an
        // existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Int and long fields and IsDeleted get NOT NULL columns; LocalId and the three Strings
        // may be NULL. The unique index on ID that follows rejects duplicate Id values.
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"TYPE\" INTEGER NOT NULL ," + // 2: Type
                "\"BANNER_PIC\" TEXT," + // 3: BannerPic
                "\"OPEN_TYPE\" INTEGER NOT NULL ," + // 4: OpenType
                "\"OPEN_ID\" INTEGER NOT NULL ," + // 5: OpenId
                "\"OPEN_URL\" TEXT," + // 6: OpenUrl
                "\"REMARK\" TEXT," + // 7: Remark
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 8: SortNum
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 9: CreateTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 10: UpdateTime
                "\"IS_DELETED\" INTEGER NOT NULL );"); // 11: IsDeleted
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BANNER_ID ON \"BANNER\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // SQLite drops IDX_BANNER_ID together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Banner entity) {
        // Resets all parameters so that the skipped null fields below end up as SQL NULL rather
        // than keeping earlier values.
        stmt.clearBindings();
 
        // A null LocalId stays unbound, letting SQLite choose the _id on insert.
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());
 
        String BannerPic = entity.getBannerPic();
        if (BannerPic != null) {
            stmt.bindString(4, BannerPic);
        }
        stmt.bindLong(5, entity.getOpenType());
        stmt.bindLong(6, entity.getOpenId());
 
        String OpenUrl = entity.getOpenUrl();
        if (OpenUrl != null) {
            stmt.bindString(7, OpenUrl);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(8, Remark);
        }
        stmt.bindLong(9, entity.getSortNum());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getUpdateTime());
        // The deleted flag is stored as 1 or 0.
        stmt.bindLong(12, entity.getIsDeleted() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Banner entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same values at the same indexes.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());
 
        String BannerPic = entity.getBannerPic();
        if (BannerPic != null) {
            stmt.bindString(4, BannerPic);
        }
        stmt.bindLong(5, entity.getOpenType());
        stmt.bindLong(6, entity.getOpenId());
 
        String OpenUrl = entity.getOpenUrl();
        if (OpenUrl != null) {
            stmt.bindString(7, OpenUrl);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(8, Remark);
        }
        stmt.bindLong(9, entity.getSortNum());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getUpdateTime());
        stmt.bindLong(12, entity.getIsDeleted() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Banner readEntity(Cursor cursor, int offset) {
        // Reads columns in constructor order from offset; with offset 1, Type comes from column 3
        // and IsDeleted from column 12, which counts as true when non-zero.
        Banner entity = new Banner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LocalId
            cursor.getInt(offset + 1), // Id
            cursor.getInt(offset + 2), // Type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // BannerPic
            cursor.getInt(offset + 4), // OpenType
            cursor.getInt(offset + 5), // OpenId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // OpenUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Remark
            cursor.getInt(offset + 8), // SortNum
            cursor.getLong(offset + 9), // CreateTime
            cursor.getLong(offset + 10), // UpdateTime
            cursor.getShort(offset + 11) != 0 // IsDeleted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Banner entity, int offset) {
        // Refills every field of an existing Banner, LocalId included, with the same mapping.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setBannerPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOpenType(cursor.getInt(offset + 4));
        entity.setOpenId(cursor.getInt(offset + 5));
        entity.setOpenUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSortNum(cursor.getInt(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setUpdateTime(cursor.getLong(offset + 10));
        entity.setIsDeleted(cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Banner entity, long rowId) {
        // Stores the inserted row id so this object's later updates and deletes find its row.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Banner entity) {
        // Returns null for a null entity and for an unsaved one.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Banner entity) {
        // Needs a non-null entity, as the entity is read without a check; false only while LocalId
        // is null.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing BANNER rows from changed Banner objects, matched by
        // LocalId.
        return true;
    }
    
}
