/*
 * Maps Suggestions objects to and from rows of the SUGGESTIONS table for greenDAO. Each of the 18
 * columns has one ordinal, and four places must agree on it: the Properties list, the CREATE TABLE
 * text, the bind positions (ordinal plus 1) and the cursor reads (offset plus ordinal). Adding or
 * reordering a column therefore means changing all four together. LocalId, stored in _id, is the
 * row key: it is null on a new entity, SQLite assigns it on insert, and updateKeyAfterInsert
 * copies it back. The two bindValues overloads bind the same values for greenDAO's two statement
 * types.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "SUGGESTIONS".
*/
public class SuggestionsDao extends AbstractDao<Suggestions, Long> {

    /**
     * Table name for queries; createTable and dropTable also spell it as a quoted literal, so a
     * rename must change all three places.
     */
    public static final String TABLENAME = "SUGGESTIONS";

    /**
     * Properties of entity Suggestions.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property marked as primary key (the true argument). It maps to _id and uses
         * Long so that null can mean the entity has no row yet.
         */
        public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
        /**
         * An int kept apart from LocalId in column ID, and the column that the unique index is
         * built on.
         */
        public final static Property Id = new Property(1, int.class, "Id", false, "ID");
        public final static Property PhoneId = new Property(2, String.class, "PhoneId", false, "PHONE_ID");
        public final static Property MemberId = new Property(3, int.class, "MemberId", false, "MEMBER_ID");
        /**
         * VerisonId and VERISON_ID are the exact property and column names, so queries must use
         * them as spelled here.
         */
        public final static Property VerisonId = new Property(4, int.class, "VerisonId", false, "VERISON_ID");
        public final static Property Type = new Property(5, int.class, "Type", false, "TYPE");
        public final static Property AppName = new Property(6, String.class, "AppName", false, "APP_NAME");
        public final static Property Name = new Property(7, String.class, "Name", false, "NAME");
        public final static Property Contact = new Property(8, String.class, "Contact", false, "CONTACT");
        public final static Property Content = new Property(9, String.class, "Content", false, "CONTENT");
        public final static Property VersionName = new Property(10, String.class, "VersionName", false, "VERSION_NAME");
        public final static Property OSType = new Property(11, int.class, "OSType", false, "OSTYPE");
        public final static Property SubmitTime = new Property(12, long.class, "SubmitTime", false, "SUBMIT_TIME");
        public final static Property State = new Property(13, int.class, "State", false, "STATE");
        public final static Property UpdateTime = new Property(14, long.class, "UpdateTime", false, "UPDATE_TIME");
        public final static Property ReplyContent = new Property(15, String.class, "ReplyContent", false, "REPLY_CONTENT");
        public final static Property ReplyTime = new Property(16, long.class, "ReplyTime", false, "REPLY_TIME");
        /**
         * A boolean stored as 0 or 1 in an INTEGER column, because SQLite has no boolean type.
         */
        public final static Property IsRead = new Property(17, boolean.class, "IsRead", false, "IS_READ");
    }


    public SuggestionsDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SuggestionsDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true, both the table and the index are created only if they are
        // missing; when it is false, a second run throws on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL columns and object fields (Long, String) to nullable
        // ones, which is why bindValues skips only the object fields when they are null.
        db.execSQL("CREATE TABLE " + constraint + "\"SUGGESTIONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"PHONE_ID\" TEXT," + // 2: PhoneId
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 3: MemberId
                "\"VERISON_ID\" INTEGER NOT NULL ," + // 4: VerisonId
                "\"TYPE\" INTEGER NOT NULL ," + // 5: Type
                "\"APP_NAME\" TEXT," + // 6: AppName
                "\"NAME\" TEXT," + // 7: Name
                "\"CONTACT\" TEXT," + // 8: Contact
                "\"CONTENT\" TEXT," + // 9: Content
                "\"VERSION_NAME\" TEXT," + // 10: VersionName
                "\"OSTYPE\" INTEGER NOT NULL ," + // 11: OSType
                "\"SUBMIT_TIME\" INTEGER NOT NULL ," + // 12: SubmitTime
                "\"STATE\" INTEGER NOT NULL ," + // 13: State
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 14: UpdateTime
                "\"REPLY_CONTENT\" TEXT," + // 15: ReplyContent
                "\"REPLY_TIME\" INTEGER NOT NULL ," + // 16: ReplyTime
                "\"IS_READ\" INTEGER NOT NULL );"); // 17: IsRead
        // Add Indexes
        // A synced suggestion arrives without a LocalId, so the unique index on ID makes
        // insertOrReplace overwrite the stored row instead of adding a second one.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SUGGESTIONS_ID ON \"SUGGESTIONS\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table throws; dropping the table also removes
        // its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUGGESTIONS\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity at position ordinal plus 1, so Id (ordinal 1) goes to position 2 and IsRead
     * (ordinal 17) goes to position 18.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Suggestions entity) {
        // Clearing first makes every skipped parameter NULL, rather than a value left from an
        // earlier binding of the same statement.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        // A null LocalId leaves position 1 NULL, so SQLite assigns a new _id on insert.
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        // Primitive values are bound every time; an int that was never set goes in as 0.
        stmt.bindLong(2, entity.getId());
 
        String PhoneId = entity.getPhoneId();
        // A null string is skipped, which leaves the cleared parameter NULL for its nullable TEXT
        // column.
        if (PhoneId != null) {
            stmt.bindString(3, PhoneId);
        }
        stmt.bindLong(4, entity.getMemberId());
        stmt.bindLong(5, entity.getVerisonId());
        stmt.bindLong(6, entity.getType());
 
        String AppName = entity.getAppName();
        if (AppName != null) {
            stmt.bindString(7, AppName);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(8, Name);
        }
 
        String Contact = entity.getContact();
        if (Contact != null) {
            stmt.bindString(9, Contact);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(10, Content);
        }
 
        String VersionName = entity.getVersionName();
        if (VersionName != null) {
            stmt.bindString(11, VersionName);
        }
        stmt.bindLong(12, entity.getOSType());
        stmt.bindLong(13, entity.getSubmitTime());
        stmt.bindLong(14, entity.getState());
        stmt.bindLong(15, entity.getUpdateTime());
 
        String ReplyContent = entity.getReplyContent();
        if (ReplyContent != null) {
            stmt.bindString(16, ReplyContent);
        }
        stmt.bindLong(17, entity.getReplyTime());
        // true is stored as 1 and false as 0; the readers map any nonzero value back to true.
        stmt.bindLong(18, entity.getIsRead() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; a column
     * change must be made in both with the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Suggestions entity) {
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
 
        String PhoneId = entity.getPhoneId();
        if (PhoneId != null) {
            stmt.bindString(3, PhoneId);
        }
        stmt.bindLong(4, entity.getMemberId());
        stmt.bindLong(5, entity.getVerisonId());
        stmt.bindLong(6, entity.getType());
 
        String AppName = entity.getAppName();
        if (AppName != null) {
            stmt.bindString(7, AppName);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(8, Name);
        }
 
        String Contact = entity.getContact();
        if (Contact != null) {
            stmt.bindString(9, Contact);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(10, Content);
        }
 
        String VersionName = entity.getVersionName();
        if (VersionName != null) {
            stmt.bindString(11, VersionName);
        }
        stmt.bindLong(12, entity.getOSType());
        stmt.bindLong(13, entity.getSubmitTime());
        stmt.bindLong(14, entity.getState());
        stmt.bindLong(15, entity.getUpdateTime());
 
        String ReplyContent = entity.getReplyContent();
        if (ReplyContent != null) {
            stmt.bindString(16, ReplyContent);
        }
        stmt.bindLong(17, entity.getReplyTime());
        stmt.bindLong(18, entity.getIsRead() ? 1L: 0L);
    }

    /**
     * The isNull check keeps a NULL _id as null instead of relying on getLong, whose result for
     * NULL the Cursor contract leaves open.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Suggestions readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so with offset 0 Content
        // comes from index 9 and IsRead from index 17. Only the nullable columns are guarded by
        // isNull, and the arguments follow the Suggestions constructor's parameter order.
        Suggestions entity = new Suggestions( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LocalId
            cursor.getInt(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // PhoneId
            cursor.getInt(offset + 3), // MemberId
            cursor.getInt(offset + 4), // VerisonId
            cursor.getInt(offset + 5), // Type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // AppName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Contact
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Content
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // VersionName
            cursor.getInt(offset + 11), // OSType
            cursor.getLong(offset + 12), // SubmitTime
            cursor.getInt(offset + 13), // State
            cursor.getLong(offset + 14), // UpdateTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ReplyContent
            cursor.getLong(offset + 16), // ReplyTime
            cursor.getShort(offset + 17) != 0 // IsRead
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Suggestions entity, int offset) {
        // Fills an existing entity in place using the same column order as the constructor form,
        // so the two readEntity methods must change together.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setPhoneId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMemberId(cursor.getInt(offset + 3));
        entity.setVerisonId(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setAppName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContact(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVersionName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOSType(cursor.getInt(offset + 11));
        entity.setSubmitTime(cursor.getLong(offset + 12));
        entity.setState(cursor.getInt(offset + 13));
        entity.setUpdateTime(cursor.getLong(offset + 14));
        entity.setReplyContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReplyTime(cursor.getLong(offset + 16));
        entity.setIsRead(cursor.getShort(offset + 17) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Suggestions entity, long rowId) {
        // The row id SQLite returns equals _id, because an INTEGER PRIMARY KEY column aliases the
        // rowid; storing it on the entity lets later updates and deletes by key find this row.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Suggestions entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Suggestions entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException;
        // an entity counts as keyed only once LocalId is non-null, for example after
        // updateKeyAfterInsert.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entity as mutable, which the setter-based readEntity and
        // updateKeyAfterInsert above depend on.
        return true;
    }
    
}
