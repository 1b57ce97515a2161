/*
 * Maps MenuType objects to the MENU_TYPE table for greenDAO's AbstractDao, in the same way
 * MenuItemDao handles menu items but with 11 columns. Property ordinals, the CREATE TABLE column
 * order, the 1-based bind indexes and the cursor positions all line up: ordinal n binds at n+1 and
 * reads at offset+n. An insert with a null LocalId gets its _id from SQLite, and
 * updateKeyAfterInsert writes it back. ID is kept unique by its own index.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "MENU_TYPE".
*/
public class MenuTypeDao extends AbstractDao<MenuType, Long> {

    public static final String TABLENAME = "MENU_TYPE";

    /**
     * Properties of entity MenuType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; ordinal 0 is the column readKey reads.
         */
        public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
        public final static Property Id = new Property(1, int.class, "Id", false, "ID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Des = new Property(3, String.class, "Des", false, "DES");
        public final static Property Icon = new Property(4, String.class, "Icon", false, "ICON");
        public final static Property Platform = new Property(5, int.class, "Platform", false, "PLATFORM");
        public final static Property SortNum = new Property(6, int.class, "SortNum", false, "SORT_NUM");
        public final static Property DispStyle = new Property(7, int.class, "DispStyle", false, "DISP_STYLE");
        public final static Property UpdateTime = new Property(8, long.class, "UpdateTime", false, "UPDATE_TIME");
        public final static Property CreateTime = new Property(9, long.class, "CreateTime", false, "CREATE_TIME");
        /**
         * IsDeleted holds the last ordinal, 10, so it binds at index 11 and reads from offset +
         * 10; a new property would continue from there in every method below.
         */
        public final static Property IsDeleted = new Property(10, boolean.class, "IsDeleted", false, "IS_DELETED");
    }


    public MenuTypeDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public MenuTypeDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Applied to both the table and the index, so a repeat call with ifNotExists true is a
        // no-op and with false fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only NAME, DES and ICON allow NULL, matching the three String fields that bindValues may
        // leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"MENU_TYPE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"NAME\" TEXT," + // 2: Name
                "\"DES\" TEXT," + // 3: Des
                "\"ICON\" TEXT," + // 4: Icon
                "\"PLATFORM\" INTEGER NOT NULL ," + // 5: Platform
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 6: SortNum
                "\"DISP_STYLE\" INTEGER NOT NULL ," + // 7: DispStyle
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 8: UpdateTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 9: CreateTime
                "\"IS_DELETED\" INTEGER NOT NULL );"); // 10: IsDeleted
        // A second row with an ID already present fails the insert with a constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MENU_TYPE_ID ON \"MENU_TYPE\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENU_TYPE\"";
        db.execSQL(sql);
    }

    /**
     * Must bind exactly what the SQLiteStatement overload below binds.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MenuType entity) {
        // Prevents a null string from inheriting the value bound for the previous entity on a
        // reused statement.
        stmt.clearBindings();
 
        // Left unbound when null, so SQLite picks the next _id on insert.
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        // Id, ordinal 1, binds at index 2.
        stmt.bindLong(2, entity.getId());
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Des = entity.getDes();
        if (Des != null) {
            stmt.bindString(4, Des);
        }
 
        String Icon = entity.getIcon();
        if (Icon != null) {
            stmt.bindString(5, Icon);
        }
        stmt.bindLong(6, entity.getPlatform());
        stmt.bindLong(7, entity.getSortNum());
        stmt.bindLong(8, entity.getDispStyle());
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getCreateTime());
        // true binds 1L and false binds 0L.
        stmt.bindLong(11, entity.getIsDeleted() ? 1L: 0L);
    }

    /**
     * Same bindings for a raw SQLiteStatement; keep in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MenuType entity) {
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
 
        String Des = entity.getDes();
        if (Des != null) {
            stmt.bindString(4, Des);
        }
 
        String Icon = entity.getIcon();
        if (Icon != null) {
            stmt.bindString(5, Icon);
        }
        stmt.bindLong(6, entity.getPlatform());
        stmt.bindLong(7, entity.getSortNum());
        stmt.bindLong(8, entity.getDispStyle());
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getIsDeleted() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MenuType readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward; with offset 2, Icon comes from column 6. Argument
        // order must match the MenuType constructor.
        MenuType entity = new MenuType(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LocalId
            cursor.getInt(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Des
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Icon
            cursor.getInt(offset + 5), // Platform
            cursor.getInt(offset + 6), // SortNum
            cursor.getInt(offset + 7), // DispStyle
            cursor.getLong(offset + 8), // UpdateTime
            cursor.getLong(offset + 9), // CreateTime
            cursor.getShort(offset + 10) != 0 // IsDeleted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MenuType entity, int offset) {
        // Same positions and null handling as the method above, but writes into an existing
        // instance.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlatform(cursor.getInt(offset + 5));
        entity.setSortNum(cursor.getInt(offset + 6));
        entity.setDispStyle(cursor.getInt(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        // Any nonzero value reads as true.
        entity.setIsDeleted(cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MenuType entity, long rowId) {
        // Writes the SQLite-assigned row id into the entity so later updates and deletes address
        // that row.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MenuType entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MenuType entity) {
        // False for an entity not yet given a row key.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that MenuType entities may be updated.
        return true;
    }
    
}
