/*
 * Maps MetaData objects to rows of the META_DATA table through greenDAO's AbstractDao, keyed by
 * the nullable Long LocalId stored in the _id column. Properties fixes each field's column
 * position. createTable declares the columns in that order, both bindValues overloads write the
 * field at position n to statement index n+1, and both readEntity forms read it from cursor column
 * offset+n. After an insert, updateKeyAfterInsert hands the new rowid back to the entity, and
 * getKey and hasKey let the base class tell stored entities from new ones. A column change must be
 * made together in Properties, createTable, both bindValues and both readEntity.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "META_DATA".
*/
public class MetaDataDao extends AbstractDao<MetaData, Long> {

    /**
     * Must stay equal to the quoted table name written out in createTable and dropTable, which do
     * not read this constant.
     */
    public static final String TABLENAME = "META_DATA";

    /**
     * Properties of entity MetaData.
     */
    public static class Properties {
        /**
         * The ordinal is the column position: LocalId is 0, so it is read from cursor offset+0 and
         * bound at index 1. The true flag marks it as the primary key, mapped to _id.
         */
        public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
        /**
         * Id is a separate int column, declared NOT NULL and covered by the unique index
         * IDX_META_DATA_ID, so no two rows can share a value.
         */
        public final static Property Id = new Property(1, int.class, "Id", false, "ID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Value = new Property(3, String.class, "Value", false, "VALUE");
        public final static Property Category = new Property(4, String.class, "Category", false, "CATEGORY");
        public final static Property Remark = new Property(5, String.class, "Remark", false, "REMARK");
        public final static Property Updater = new Property(6, String.class, "Updater", false, "UPDATER");
        public final static Property Inputer = new Property(7, String.class, "Inputer", false, "INPUTER");
        public final static Property OrderNo = new Property(8, int.class, "OrderNo", false, "ORDER_NO");
        /**
         * Stored as INTEGER 0 or 1 because SQLite has no boolean column type; see bindValues and
         * readEntity for the conversion.
         */
        public final static Property IsDeleted = new Property(9, boolean.class, "IsDeleted", false, "IS_DELETED");
        public final static Property InputTime = new Property(10, long.class, "InputTime", false, "INPUT_TIME");
        public final static Property UpdateTime = new Property(11, long.class, "UpdateTime", false, "UPDATE_TIME");
    }


    public MetaDataDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public MetaDataDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // One prefix serves both statements. With ifNotExists true, both the table and the index
        // creation are skipped when they already exist. With false, a second call fails on the
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"META_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"NAME\" TEXT," + // 2: Name
                "\"VALUE\" TEXT," + // 3: Value
                "\"CATEGORY\" TEXT," + // 4: Category
                "\"REMARK\" TEXT," + // 5: Remark
                "\"UPDATER\" TEXT," + // 6: Updater
                "\"INPUTER\" TEXT," + // 7: Inputer
                "\"ORDER_NO\" INTEGER NOT NULL ," + // 8: OrderNo
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 9: IsDeleted
                "\"INPUT_TIME\" INTEGER NOT NULL ," + // 10: InputTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 11: UpdateTime
        // With this unique index on ID, an insert whose Id matches an existing row raises a
        // constraint failure instead of adding a duplicate.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_META_DATA_ID ON \"META_DATA\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table fails. SQLite removes the table's index
        // along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"META_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MetaData entity) {
        // Statements are reused across entities, and SQLite keeps old bindings until they are
        // cleared. Without this call, a null Name would silently keep the previous entity's value
        // instead of being stored as NULL.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        // For a new entity LocalId is left unbound, so it is NULL, and the INTEGER PRIMARY KEY
        // AUTOINCREMENT column receives a fresh rowid from SQLite.
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
 
        String Name = entity.getName();
        // Null strings are skipped rather than bound, which after clearBindings stores NULL in the
        // nullable TEXT column.
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(4, Value);
        }
 
        String Category = entity.getCategory();
        if (Category != null) {
            stmt.bindString(5, Category);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(6, Remark);
        }
 
        String Updater = entity.getUpdater();
        if (Updater != null) {
            stmt.bindString(7, Updater);
        }
 
        String Inputer = entity.getInputer();
        if (Inputer != null) {
            stmt.bindString(8, Inputer);
        }
        stmt.bindLong(9, entity.getOrderNo());
        // true is bound as 1 and false as 0. readEntity treats any nonzero stored value as true.
        stmt.bindLong(10, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(11, entity.getInputTime());
        stmt.bindLong(12, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MetaData entity) {
        // Binds the same indexes in the same order as the DatabaseStatement overload, so both
        // overloads must change together.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(4, Value);
        }
 
        String Category = entity.getCategory();
        if (Category != null) {
            stmt.bindString(5, Category);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(6, Remark);
        }
 
        String Updater = entity.getUpdater();
        if (Updater != null) {
            stmt.bindString(7, Updater);
        }
 
        String Inputer = entity.getInputer();
        if (Inputer != null) {
            stmt.bindString(8, Inputer);
        }
        stmt.bindLong(9, entity.getOrderNo());
        stmt.bindLong(10, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(11, entity.getInputTime());
        stmt.bindLong(12, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id. Returns null when that column is NULL instead of letting getLong
        // turn it into 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MetaData readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. For example, at offset 0, Name comes from column 2
        // and OrderNo from column 8. Primitive columns are read without null checks because
        // createTable declares them NOT NULL.
        MetaData entity = new MetaData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LocalId
            cursor.getInt(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Value
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Category
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Remark
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Updater
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Inputer
            cursor.getInt(offset + 8), // OrderNo
            cursor.getShort(offset + 9) != 0, // IsDeleted
            cursor.getLong(offset + 10), // InputTime
            cursor.getLong(offset + 11) // UpdateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MetaData entity, int offset) {
        // Overwrites every field of an existing instance from the current row, the in-place
        // counterpart of the constructing readEntity.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdater(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInputer(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrderNo(cursor.getInt(offset + 8));
        // Reads the stored 0 or 1 as a short; a stored 1 gives 1 != 0, which is true.
        entity.setIsDeleted(cursor.getShort(offset + 9) != 0);
        entity.setInputTime(cursor.getLong(offset + 10));
        entity.setUpdateTime(cursor.getLong(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MetaData entity, long rowId) {
        // rowId is the SQLite rowid of the new row, which equals _id because _id is an INTEGER
        // PRIMARY KEY. For example, an insert assigned rowid 7 leaves LocalId at 7, so later
        // updates and deletes target that row.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MetaData entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(MetaData entity) {
        // Dereferences entity without a null check, so callers must pass a non-null entity. A null
        // LocalId reports that the entity has no key yet.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh existing MetaData instances in
        // place.
        return true;
    }
    
}
