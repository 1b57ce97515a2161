/*
 * Maps MenuItem objects to rows of the MENU_ITEM SQLite table for greenDAO's AbstractDao.
 * AbstractDao calls the hooks here to turn an entity into statement bindings on insert or update,
 * and to turn a cursor row back into an entity on load. Each of the 22 columns has one fixed
 * position shared by Properties, the CREATE TABLE text, both bindValues overloads and both
 * readEntity methods: ordinal n is bind index n+1 and cursor column offset+n. The local key _id is
 * a nullable Long that SQLite fills on insert, and updateKeyAfterInsert copies it back into the
 * entity. ID is a separate int kept unique by its own index.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "MENU_ITEM".
*/
public class MenuItemDao extends AbstractDao<MenuItem, Long> {

    /**
     * Table name used by the SQL in createTable and dropTable.
     */
    public static final String TABLENAME = "MENU_ITEM";

    /**
     * Properties of entity MenuItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, property name, primary-key flag and column name.
         * LocalId is the only one flagged as key, and its ordinal 0 is the column readKey reads.
         */
        public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
        /**
         * Id is a plain int separate from LocalId; the unique index built in createTable rejects a
         * second row with the same value.
         */
        public final static Property Id = new Property(1, int.class, "Id", false, "ID");
        public final static Property Type = new Property(2, int.class, "Type", false, "TYPE");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property Des = new Property(4, String.class, "Des", false, "DES");
        public final static Property Icon1 = new Property(5, String.class, "Icon1", false, "ICON1");
        public final static Property Icon2 = new Property(6, String.class, "Icon2", false, "ICON2");
        public final static Property MinVerAnd = new Property(7, int.class, "MinVerAnd", false, "MIN_VER_AND");
        public final static Property MaxVerAnd = new Property(8, int.class, "MaxVerAnd", false, "MAX_VER_AND");
        public final static Property MinVerIos = new Property(9, int.class, "MinVerIos", false, "MIN_VER_IOS");
        public final static Property MaxVerIos = new Property(10, int.class, "MaxVerIos", false, "MAX_VER_IOS");
        public final static Property OpenType = new Property(11, int.class, "OpenType", false, "OPEN_TYPE");
        public final static Property OpenUrl = new Property(12, String.class, "OpenUrl", false, "OPEN_URL");
        public final static Property SortNum = new Property(13, int.class, "SortNum", false, "SORT_NUM");
        public final static Property SafeModel = new Property(14, int.class, "SafeModel", false, "SAFE_MODEL");
        /**
         * Booleans such as IsEnable sit in INTEGER columns as 1 or 0, converted in bindValues and
         * readEntity.
         */
        public final static Property IsEnable = new Property(15, boolean.class, "IsEnable", false, "IS_ENABLE");
        public final static Property UpdateTime = new Property(16, long.class, "UpdateTime", false, "UPDATE_TIME");
        public final static Property CreateTime = new Property(17, long.class, "CreateTime", false, "CREATE_TIME");
        public final static Property IsDeleted = new Property(18, boolean.class, "IsDeleted", false, "IS_DELETED");
        public final static Property SortNumLocal = new Property(19, int.class, "SortNumLocal", false, "SORT_NUM_LOCAL");
        public final static Property IsMyFav = new Property(20, boolean.class, "IsMyFav", false, "IS_MY_FAV");
        /**
         * AreaTypeIds holds the last ordinal, 21. A new property would take ordinal 22, bind index
         * 23 and cursor column offset + 22, and must be added in createTable, both bindValues,
         * both readEntity methods and the MenuItem constructor call together.
         */
        public final static Property AreaTypeIds = new Property(21, String.class, "AreaTypeIds", false, "AREA_TYPE_IDS");
    }


    public MenuItemDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao along with the table and property metadata in config.
     */
    public MenuItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index. With ifNotExists true a repeat
        // call leaves both in place; with false a repeat call fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals. NOT NULL columns back the primitive
        // fields, while the TEXT columns allow the NULLs that bindValues leaves unbound.
        // AUTOINCREMENT makes SQLite assign a new _id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"MENU_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"TYPE\" INTEGER NOT NULL ," + // 2: Type
                "\"NAME\" TEXT," + // 3: Name
                "\"DES\" TEXT," + // 4: Des
                "\"ICON1\" TEXT," + // 5: Icon1
                "\"ICON2\" TEXT," + // 6: Icon2
                "\"MIN_VER_AND\" INTEGER NOT NULL ," + // 7: MinVerAnd
                "\"MAX_VER_AND\" INTEGER NOT NULL ," + // 8: MaxVerAnd
                "\"MIN_VER_IOS\" INTEGER NOT NULL ," + // 9: MinVerIos
                "\"MAX_VER_IOS\" INTEGER NOT NULL ," + // 10: MaxVerIos
                "\"OPEN_TYPE\" INTEGER NOT NULL ," + // 11: OpenType
                "\"OPEN_URL\" TEXT," + // 12: OpenUrl
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 13: SortNum
                "\"SAFE_MODEL\" INTEGER NOT NULL ," + // 14: SafeModel
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 15: IsEnable
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 16: UpdateTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 17: CreateTime
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 18: IsDeleted
                "\"SORT_NUM_LOCAL\" INTEGER NOT NULL ," + // 19: SortNumLocal
                "\"IS_MY_FAV\" INTEGER NOT NULL ," + // 20: IsMyFav
                "\"AREA_TYPE_IDS\" TEXT);"); // 21: AreaTypeIds
        // Unique index on ID: inserting a row whose ID already exists fails with a constraint
        // error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MENU_ITEM_ID ON \"MENU_ITEM\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENU_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Binds an entity's fields into a DatabaseStatement. The SQLiteStatement overload below does
     * the same work, and the two must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MenuItem entity) {
        // Clearing first matters because a null field is skipped rather than bound. Without
        // clearing, a reused statement would keep the previous entity's value where this one has
        // null.
        stmt.clearBindings();
 
        // A null LocalId leaves parameter 1 NULL, so SQLite assigns a fresh _id on insert.
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        // Bind indexes are 1-based, one above the Property ordinal: Id, ordinal 1, goes to index
        // 2.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());
 
        // Nullable strings are bound only when set; null leaves the column NULL.
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
 
        String Des = entity.getDes();
        if (Des != null) {
            stmt.bindString(5, Des);
        }
 
        String Icon1 = entity.getIcon1();
        if (Icon1 != null) {
            stmt.bindString(6, Icon1);
        }
 
        String Icon2 = entity.getIcon2();
        if (Icon2 != null) {
            stmt.bindString(7, Icon2);
        }
        stmt.bindLong(8, entity.getMinVerAnd());
        stmt.bindLong(9, entity.getMaxVerAnd());
        stmt.bindLong(10, entity.getMinVerIos());
        stmt.bindLong(11, entity.getMaxVerIos());
        stmt.bindLong(12, entity.getOpenType());
 
        String OpenUrl = entity.getOpenUrl();
        if (OpenUrl != null) {
            stmt.bindString(13, OpenUrl);
        }
        stmt.bindLong(14, entity.getSortNum());
        stmt.bindLong(15, entity.getSafeModel());
        // Booleans become 1 or 0; for example, IsEnable true binds 1L at index 16.
        stmt.bindLong(16, entity.getIsEnable() ? 1L: 0L);
        stmt.bindLong(17, entity.getUpdateTime());
        stmt.bindLong(18, entity.getCreateTime());
        stmt.bindLong(19, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(20, entity.getSortNumLocal());
        stmt.bindLong(21, entity.getIsMyFav() ? 1L: 0L);
 
        String AreaTypeIds = entity.getAreaTypeIds();
        if (AreaTypeIds != null) {
            // AreaTypeIds, ordinal 21, takes the last index, 22.
            stmt.bindString(22, AreaTypeIds);
        }
    }

    /**
     * Same bindings for a raw SQLiteStatement; any change to one overload must be made in the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MenuItem entity) {
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
 
        String Des = entity.getDes();
        if (Des != null) {
            stmt.bindString(5, Des);
        }
 
        String Icon1 = entity.getIcon1();
        if (Icon1 != null) {
            stmt.bindString(6, Icon1);
        }
 
        String Icon2 = entity.getIcon2();
        if (Icon2 != null) {
            stmt.bindString(7, Icon2);
        }
        stmt.bindLong(8, entity.getMinVerAnd());
        stmt.bindLong(9, entity.getMaxVerAnd());
        stmt.bindLong(10, entity.getMinVerIos());
        stmt.bindLong(11, entity.getMaxVerIos());
        stmt.bindLong(12, entity.getOpenType());
 
        String OpenUrl = entity.getOpenUrl();
        if (OpenUrl != null) {
            stmt.bindString(13, OpenUrl);
        }
        stmt.bindLong(14, entity.getSortNum());
        stmt.bindLong(15, entity.getSafeModel());
        stmt.bindLong(16, entity.getIsEnable() ? 1L: 0L);
        stmt.bindLong(17, entity.getUpdateTime());
        stmt.bindLong(18, entity.getCreateTime());
        stmt.bindLong(19, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(20, entity.getSortNumLocal());
        stmt.bindLong(21, entity.getIsMyFav() ? 1L: 0L);
 
        String AreaTypeIds = entity.getAreaTypeIds();
        if (AreaTypeIds != null) {
            stmt.bindString(22, AreaTypeIds);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null when _id is NULL, so a row
        // without a key yields no key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MenuItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so rows whose columns begin
        // later can be read too; with offset 5, Name comes from column 8. Arguments follow the
        // Property order, which must also be the MenuItem constructor's parameter order.
        MenuItem entity = new MenuItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LocalId
            cursor.getInt(offset + 1), // Id
            cursor.getInt(offset + 2), // Type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Des
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Icon1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Icon2
            cursor.getInt(offset + 7), // MinVerAnd
            cursor.getInt(offset + 8), // MaxVerAnd
            cursor.getInt(offset + 9), // MinVerIos
            cursor.getInt(offset + 10), // MaxVerIos
            cursor.getInt(offset + 11), // OpenType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // OpenUrl
            cursor.getInt(offset + 13), // SortNum
            cursor.getInt(offset + 14), // SafeModel
            cursor.getShort(offset + 15) != 0, // IsEnable
            cursor.getLong(offset + 16), // UpdateTime
            cursor.getLong(offset + 17), // CreateTime
            cursor.getShort(offset + 18) != 0, // IsDeleted
            cursor.getInt(offset + 19), // SortNumLocal
            cursor.getShort(offset + 20) != 0, // IsMyFav
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // AreaTypeIds
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MenuItem entity, int offset) {
        // Refreshes an existing instance in place, using the same positions and null handling as
        // the constructor-based readEntity above; keep the two in step.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // int and long columns are NOT NULL in the table, so they are read without an isNull
        // check.
        entity.setId(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMinVerAnd(cursor.getInt(offset + 7));
        entity.setMaxVerAnd(cursor.getInt(offset + 8));
        entity.setMinVerIos(cursor.getInt(offset + 9));
        entity.setMaxVerIos(cursor.getInt(offset + 10));
        entity.setOpenType(cursor.getInt(offset + 11));
        entity.setOpenUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSortNum(cursor.getInt(offset + 13));
        entity.setSafeModel(cursor.getInt(offset + 14));
        // Any nonzero stored value reads as true, so the 1 written by bindValues comes back as
        // true.
        entity.setIsEnable(cursor.getShort(offset + 15) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 16));
        entity.setCreateTime(cursor.getLong(offset + 17));
        entity.setIsDeleted(cursor.getShort(offset + 18) != 0);
        entity.setSortNumLocal(cursor.getInt(offset + 19));
        entity.setIsMyFav(cursor.getShort(offset + 20) != 0);
        // Only the nullable TEXT columns get the isNull check, so a stored NULL stays null rather
        // than becoming an empty string.
        entity.setAreaTypeIds(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MenuItem entity, long rowId) {
        // Copies the row id SQLite assigned into LocalId so later updates and deletes through this
        // DAO find the row; the same value is returned as the entity's key.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MenuItem entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MenuItem entity) {
        // An entity whose LocalId is still null, such as one never inserted, has no row key yet.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that MenuItem entities may be updated.
        return true;
    }
    
}
