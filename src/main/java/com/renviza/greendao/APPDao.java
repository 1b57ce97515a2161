/*
 * Maps APP objects to rows of the SQLite table APP through greenDAO's AbstractDao, with LocalId as
 * the primary key in column _id. createTable and dropTable manage the schema. The two bindValues
 * overloads copy an entity into statement parameters 1 to 14, while readKey and the readEntity
 * methods copy cursor columns offset to offset+13 back. Property ordinals, createTable column
 * order, bind indexes minus one and cursor offsets all follow one sequence, so a moved or added
 * column must change every place together. After an insert, updateKeyAfterInsert stores the new
 * row id in the entity, and getKey and hasKey report it from then on.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "APP".
*/
public class APPDao extends AbstractDao<APP, Long> {

    /**
     * createTable and dropTable write the table name as a literal rather than using this constant,
     * so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "APP";

    /**
     * Properties of entity APP.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes LocalId the single primary-key property; every other
         * property passes false. Each ordinal equals the column's cursor offset and is one less
         * than its bind index; for example AppName is ordinal 3, read at offset+3 and bound at
         * index 4.
         */
        public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
        public final static Property Id = new Property(1, int.class, "Id", false, "ID");
        public final static Property AppId = new Property(2, String.class, "AppId", false, "APP_ID");
        public final static Property AppName = new Property(3, String.class, "AppName", false, "APP_NAME");
        public final static Property AppVersionCode = new Property(4, int.class, "AppVersionCode", false, "APP_VERSION_CODE");
        public final static Property AppVersion = new Property(5, String.class, "AppVersion", false, "APP_VERSION");
        public final static Property PackageName = new Property(6, String.class, "PackageName", false, "PACKAGE_NAME");
        public final static Property FileSize = new Property(7, long.class, "FileSize", false, "FILE_SIZE");
        public final static Property DownUrl = new Property(8, String.class, "DownUrl", false, "DOWN_URL");
        public final static Property Pic = new Property(9, String.class, "Pic", false, "PIC");
        /**
         * The two flags are stored as INTEGER 0 or 1 and read back as true for any non-zero value.
         */
        public final static Property IsInstalled = new Property(10, boolean.class, "IsInstalled", false, "IS_INSTALLED");
        public final static Property IsDeleted = new Property(11, boolean.class, "IsDeleted", false, "IS_DELETED");
        public final static Property CreateTime = new Property(12, long.class, "CreateTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(13, long.class, "UpdateTime", false, "UPDATE_TIME");
    }


    public APPDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public APPDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // One prefix serves both the table and the index statement. With ifNotExists true, neither
        // fails when the object already exists; with false, a second call fails on the existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns, and LocalId and the String fields stay nullable.
        // AUTOINCREMENT makes SQLite assign a new, never-reused _id when NULL is inserted there,
        // and the unique index created next rejects a second row with the same ID.
        db.execSQL("CREATE TABLE " + constraint + "\"APP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"APP_ID\" TEXT," + // 2: AppId
                "\"APP_NAME\" TEXT," + // 3: AppName
                "\"APP_VERSION_CODE\" INTEGER NOT NULL ," + // 4: AppVersionCode
                "\"APP_VERSION\" TEXT," + // 5: AppVersion
                "\"PACKAGE_NAME\" TEXT," + // 6: PackageName
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 7: FileSize
                "\"DOWN_URL\" TEXT," + // 8: DownUrl
                "\"PIC\" TEXT," + // 9: Pic
                "\"IS_INSTALLED\" INTEGER NOT NULL ," + // 10: IsInstalled
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 11: IsDeleted
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: CreateTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 13: UpdateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_APP_ID ON \"APP\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Only the table is named; SQLite removes IDX_APP_ID along with it. With ifExists false,
        // dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, APP entity) {
        // Null Strings and a null LocalId are skipped below. Clearing first keeps a value bound on
        // earlier use of the statement from carrying over, so those parameters become SQL NULL.
        stmt.clearBindings();
 
        // Left unbound when null, so an insert puts NULL into _id and SQLite picks the row id that
        // updateKeyAfterInsert copies back.
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        // Primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getId());
 
        String AppId = entity.getAppId();
        if (AppId != null) {
            stmt.bindString(3, AppId);
        }
 
        String AppName = entity.getAppName();
        if (AppName != null) {
            stmt.bindString(4, AppName);
        }
        stmt.bindLong(5, entity.getAppVersionCode());
 
        String AppVersion = entity.getAppVersion();
        if (AppVersion != null) {
            stmt.bindString(6, AppVersion);
        }
 
        String PackageName = entity.getPackageName();
        if (PackageName != null) {
            stmt.bindString(7, PackageName);
        }
        stmt.bindLong(8, entity.getFileSize());
 
        String DownUrl = entity.getDownUrl();
        if (DownUrl != null) {
            stmt.bindString(9, DownUrl);
        }
 
        String Pic = entity.getPic();
        if (Pic != null) {
            stmt.bindString(10, Pic);
        }
        // For example, an installed, not-deleted app binds 1 at index 11 and 0 at index 12.
        stmt.bindLong(11, entity.getIsInstalled() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, APP entity) {
        // Same binding for Android's SQLiteStatement. The two bodies must stay identical, or
        // stored rows would differ with the statement type in use.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
 
        String AppId = entity.getAppId();
        if (AppId != null) {
            stmt.bindString(3, AppId);
        }
 
        String AppName = entity.getAppName();
        if (AppName != null) {
            stmt.bindString(4, AppName);
        }
        stmt.bindLong(5, entity.getAppVersionCode());
 
        String AppVersion = entity.getAppVersion();
        if (AppVersion != null) {
            stmt.bindString(6, AppVersion);
        }
 
        String PackageName = entity.getPackageName();
        if (PackageName != null) {
            stmt.bindString(7, PackageName);
        }
        stmt.bindLong(8, entity.getFileSize());
 
        String DownUrl = entity.getDownUrl();
        if (DownUrl != null) {
            stmt.bindString(9, DownUrl);
        }
 
        String Pic = entity.getPic();
        if (Pic != null) {
            stmt.bindString(10, Pic);
        }
        stmt.bindLong(11, entity.getIsInstalled() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0, so a missing key stays distinct from row id
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public APP readEntity(Cursor cursor, int offset) {
        // Reads the row in constructor order starting at offset; with offset 2, Id comes from
        // column 3 and UpdateTime from column 15. Nullable columns are tested with isNull first;
        // primitive ones are read directly.
        APP entity = new APP( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LocalId
            cursor.getInt(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // AppId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AppName
            cursor.getInt(offset + 4), // AppVersionCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // AppVersion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // PackageName
            cursor.getLong(offset + 7), // FileSize
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // DownUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Pic
            cursor.getShort(offset + 10) != 0, // IsInstalled
            cursor.getShort(offset + 11) != 0, // IsDeleted
            cursor.getLong(offset + 12), // CreateTime
            cursor.getLong(offset + 13) // UpdateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, APP entity, int offset) {
        // Overwrites every field of an existing APP, LocalId included, using the same column
        // mapping as the constructor-based readEntity.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setAppId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppVersionCode(cursor.getInt(offset + 4));
        entity.setAppVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPackageName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileSize(cursor.getLong(offset + 7));
        entity.setDownUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsInstalled(cursor.getShort(offset + 10) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 11) != 0);
        entity.setCreateTime(cursor.getLong(offset + 12));
        entity.setUpdateTime(cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(APP entity, long rowId) {
        // From here on, later updates and deletes of this object find its row through LocalId.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(APP entity) {
        // Gives null both for a null entity and for one not yet stored.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(APP entity) {
        // Unlike getKey, this has no null check on the entity, so it needs a non-null APP; it is
        // false only while LocalId is null.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks APP rows as updatable, so greenDAO may write changes to existing rows and reload
        // them into the same object, matched by LocalId.
        return true;
    }
    
}
