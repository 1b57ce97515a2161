/*
 * Converts SystemNotice objects to and from SYSTEM_NOTICE rows for greenDAO. Each of the 20
 * columns has one ordinal shared by Properties, the CREATE TABLE text, bindValues (ordinal plus 1)
 * and both readEntity methods (offset plus ordinal), so a column must be added or moved in all of
 * them at once. LocalId, in _id, is the row key: it is null before insert, assigned by SQLite and
 * written back through updateKeyAfterInsert. IsRead and IsDeleted are the two flags, and they are
 * stored as 0 or 1.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "SYSTEM_NOTICE".
*/
public class SystemNoticeDao extends AbstractDao<SystemNotice, Long> {

    /**
     * Name used in SQL; createTable and dropTable repeat it as a quoted literal, so all three
     * places must match.
     */
    public static final String TABLENAME = "SYSTEM_NOTICE";

    /**
     * Properties of entity SystemNotice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property (the true argument). It is a Long so that null can mark an
         * entity that was never inserted, and its column is _id.
         */
        public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
        /**
         * Id and Type (ordinal 5) together form the unique index, so the same Id can appear once
         * for each Type.
         */
        public final static Property Id = new Property(1, int.class, "Id", false, "ID");
        public final static Property AppId = new Property(2, int.class, "AppId", false, "APP_ID");
        public final static Property AppVersion = new Property(3, String.class, "AppVersion", false, "APP_VERSION");
        public final static Property Title = new Property(4, String.class, "Title", false, "TITLE");
        public final static Property Type = new Property(5, int.class, "Type", false, "TYPE");
        public final static Property Source = new Property(6, String.class, "Source", false, "SOURCE");
        public final static Property OpenType = new Property(7, int.class, "OpenType", false, "OPEN_TYPE");
        public final static Property OpenId = new Property(8, int.class, "OpenId", false, "OPEN_ID");
        public final static Property OpenUrl = new Property(9, String.class, "OpenUrl", false, "OPEN_URL");
        public final static Property CoverImg = new Property(10, String.class, "CoverImg", false, "COVER_IMG");
        public final static Property Content = new Property(11, String.class, "Content", false, "CONTENT");
        /**
         * Each time column is a NOT NULL long; this class fixes no unit for it.
         */
        public final static Property CreateTime = new Property(12, long.class, "CreateTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(13, long.class, "UpdateTime", false, "UPDATE_TIME");
        public final static Property SortNum = new Property(14, int.class, "SortNum", false, "SORT_NUM");
        /**
         * IsRead and IsDeleted are booleans held as 0 or 1 in INTEGER columns, because SQLite has
         * no boolean type.
         */
        public final static Property IsRead = new Property(15, boolean.class, "IsRead", false, "IS_READ");
        public final static Property IsDeleted = new Property(16, boolean.class, "IsDeleted", false, "IS_DELETED");
        /**
         * Position and SortNum are separate plain ints, and nothing here links them.
         */
        public final static Property Position = new Property(17, int.class, "Position", false, "POSITION");
        public final static Property StartTime = new Property(18, long.class, "StartTime", false, "START_TIME");
        public final static Property EndTime = new Property(19, long.class, "EndTime", false, "END_TIME");
    }


    public SystemNoticeDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SystemNoticeDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true, both statements get IF NOT EXISTS, so rerunning against an
        // existing database leaves the table and index alone; when it is false, a second run fails
        // on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Strings are nullable TEXT columns and every primitive is NOT NULL, matching bindValues,
        // which leaves only null strings and a null LocalId unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_NOTICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"APP_ID\" INTEGER NOT NULL ," + // 2: AppId
                "\"APP_VERSION\" TEXT," + // 3: AppVersion
                "\"TITLE\" TEXT," + // 4: Title
                "\"TYPE\" INTEGER NOT NULL ," + // 5: Type
                "\"SOURCE\" TEXT," + // 6: Source
                "\"OPEN_TYPE\" INTEGER NOT NULL ," + // 7: OpenType
                "\"OPEN_ID\" INTEGER NOT NULL ," + // 8: OpenId
                "\"OPEN_URL\" TEXT," + // 9: OpenUrl
                "\"COVER_IMG\" TEXT," + // 10: CoverImg
                "\"CONTENT\" TEXT," + // 11: Content
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: CreateTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 13: UpdateTime
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 14: SortNum
                "\"IS_READ\" INTEGER NOT NULL ," + // 15: IsRead
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 16: IsDeleted
                "\"POSITION\" INTEGER NOT NULL ," + // 17: Position
                "\"START_TIME\" INTEGER NOT NULL ," + // 18: StartTime
                "\"END_TIME\" INTEGER NOT NULL );"); // 19: EndTime
        // Add Indexes
        // Notices are matched on ID and TYPE together (see SystemNoticeRepository.mergeAll), so the
        // same ID under another TYPE is a separate row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SYSTEM_NOTICE_ID_TYPE ON \"SYSTEM_NOTICE\"" +
                " (\"ID\" ASC,\"TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table throws; the ID/TYPE index is dropped
        // along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_NOTICE\"";
        db.execSQL(sql);
    }

    /**
     * Positions are ordinal plus 1, for example Type (ordinal 5) binds at position 6 and EndTime
     * (ordinal 19) at position 20, the last of the 20 parameters.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemNotice entity) {
        // Resets all 20 parameters to NULL first, so a skipped null string cannot carry over a
        // value from an earlier use of the statement.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        // Left unbound when null so that SQLite picks the next _id, and AUTOINCREMENT stops it
        // from reusing the ids of deleted rows.
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        // Id and AppId are ints bound every time, and each is 0 if it was never set.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getAppId());
 
        String AppVersion = entity.getAppVersion();
        // A null string is skipped, which leaves NULL in its nullable TEXT column.
        if (AppVersion != null) {
            stmt.bindString(4, AppVersion);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(5, Title);
        }
        stmt.bindLong(6, entity.getType());
 
        String Source = entity.getSource();
        if (Source != null) {
            stmt.bindString(7, Source);
        }
        stmt.bindLong(8, entity.getOpenType());
        stmt.bindLong(9, entity.getOpenId());
 
        String OpenUrl = entity.getOpenUrl();
        if (OpenUrl != null) {
            stmt.bindString(10, OpenUrl);
        }
 
        String CoverImg = entity.getCoverImg();
        if (CoverImg != null) {
            stmt.bindString(11, CoverImg);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(12, Content);
        }
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getUpdateTime());
        stmt.bindLong(15, entity.getSortNum());
        // true binds as 1 and false as 0; the readers turn any nonzero value back into true.
        stmt.bindLong(16, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(18, entity.getPosition());
        stmt.bindLong(19, entity.getStartTime());
        stmt.bindLong(20, entity.getEndTime());
    }

    /**
     * Mirror of the DatabaseStatement overload for the framework SQLiteStatement; any column
     * change must be repeated here with the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemNotice entity) {
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getAppId());
 
        String AppVersion = entity.getAppVersion();
        if (AppVersion != null) {
            stmt.bindString(4, AppVersion);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(5, Title);
        }
        stmt.bindLong(6, entity.getType());
 
        String Source = entity.getSource();
        if (Source != null) {
            stmt.bindString(7, Source);
        }
        stmt.bindLong(8, entity.getOpenType());
        stmt.bindLong(9, entity.getOpenId());
 
        String OpenUrl = entity.getOpenUrl();
        if (OpenUrl != null) {
            stmt.bindString(10, OpenUrl);
        }
 
        String CoverImg = entity.getCoverImg();
        if (CoverImg != null) {
            stmt.bindString(11, CoverImg);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(12, Content);
        }
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getUpdateTime());
        stmt.bindLong(15, entity.getSortNum());
        stmt.bindLong(16, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(18, entity.getPosition());
        stmt.bindLong(19, entity.getStartTime());
        stmt.bindLong(20, entity.getEndTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at offset and returns null for a NULL value, instead of depending on
        // getLong, whose result for NULL the Cursor contract leaves open.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SystemNotice readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 0 Content comes from index 11
        // and EndTime from index 19. isNull guards only the nullable columns, and the arguments
        // must follow the SystemNotice constructor's parameter order.
        SystemNotice entity = new SystemNotice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LocalId
            cursor.getInt(offset + 1), // Id
            cursor.getInt(offset + 2), // AppId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AppVersion
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Title
            cursor.getInt(offset + 5), // Type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Source
            cursor.getInt(offset + 7), // OpenType
            cursor.getInt(offset + 8), // OpenId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // OpenUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // CoverImg
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Content
            cursor.getLong(offset + 12), // CreateTime
            cursor.getLong(offset + 13), // UpdateTime
            cursor.getInt(offset + 14), // SortNum
            cursor.getShort(offset + 15) != 0, // IsRead
            cursor.getShort(offset + 16) != 0, // IsDeleted
            cursor.getInt(offset + 17), // Position
            cursor.getLong(offset + 18), // StartTime
            cursor.getLong(offset + 19) // EndTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SystemNotice entity, int offset) {
        // Same reads as the constructor form but through setters on an existing object, so the two
        // methods must keep the same column order.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setAppId(cursor.getInt(offset + 2));
        entity.setAppVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setSource(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOpenType(cursor.getInt(offset + 7));
        entity.setOpenId(cursor.getInt(offset + 8));
        entity.setOpenUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCoverImg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.getLong(offset + 12));
        entity.setUpdateTime(cursor.getLong(offset + 13));
        entity.setSortNum(cursor.getInt(offset + 14));
        // Any nonzero value becomes true, so a stored 1 reads as true and 0 reads as false.
        entity.setIsRead(cursor.getShort(offset + 15) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 16) != 0);
        entity.setPosition(cursor.getInt(offset + 17));
        entity.setStartTime(cursor.getLong(offset + 18));
        entity.setEndTime(cursor.getLong(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SystemNotice entity, long rowId) {
        // rowId equals _id because an INTEGER PRIMARY KEY column aliases SQLite's rowid; setting
        // it on the entity lets later updates and deletes by key reach this row.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SystemNotice entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SystemNotice entity) {
        // Dereferences entity without a check, so a null argument throws NullPointerException,
        // unlike getKey; an entity counts as keyed only once LocalId is non-null.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entity as mutable, which the setter-based readEntity and
        // updateKeyAfterInsert rely on.
        return true;
    }
    
}
