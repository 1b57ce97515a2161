/*
 * Converts Sign objects to and from rows of the SIGN table for greenDAO's AbstractDao, which calls
 * these overrides when it inserts, loads or updates. The eight columns keep one order everywhere:
 * Properties ordinals 0 to 7, createTable, bind slots 1 to 8 and cursor offsets offset+0 to
 * offset+7. Only the key and DES can hold NULL. The key is left NULL on insert so SQLite numbers
 * the row, and updateKeyAfterInsert copies that number into the object.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "SIGN".
*/
public class SignDao extends AbstractDao<Sign, Long> {

    public static final String TABLENAME = "SIGN";

    /**
     * Properties of entity Sign.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only LocalId carries the primary-key flag. Each ordinal is the column's cursor offset,
         * and its bind slot is the ordinal plus one; for example, ContinueDay is read at offset 6
         * and bound at slot 7.
         */
        public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
        public final static Property Id = new Property(1, int.class, "Id", false, "ID");
        public final static Property MemberId = new Property(2, int.class, "MemberId", false, "MEMBER_ID");
        public final static Property Type = new Property(3, int.class, "Type", false, "TYPE");
        public final static Property Point = new Property(4, int.class, "Point", false, "POINT");
        public final static Property Des = new Property(5, String.class, "Des", false, "DES");
        public final static Property ContinueDay = new Property(6, int.class, "ContinueDay", false, "CONTINUE_DAY");
        public final static Property CreateTime = new Property(7, long.class, "CreateTime", false, "CREATE_TIME");
    }


    public SignDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SignDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so calling createTable on a database that already holds
        // SIGN makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows. DES is the only
        // nullable column, and the unique index that follows refuses a second row whose ID is
        // already present.
        db.execSQL("CREATE TABLE " + constraint + "\"SIGN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 2: MemberId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: Type
                "\"POINT\" INTEGER NOT NULL ," + // 4: Point
                "\"DES\" TEXT," + // 5: Des
                "\"CONTINUE_DAY\" INTEGER NOT NULL ," + // 6: ContinueDay
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 7: CreateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SIGN_ID ON \"SIGN\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table is not an error; SQLite removes the ID
        // index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIGN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Sign entity) {
        // Clearing first turns every skipped slot into NULL, so a null LocalId or Des never
        // inherits a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getMemberId());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getPoint());
 
        String Des = entity.getDes();
        if (Des != null) {
            // Des goes to slot 6, between Point (5) and ContinueDay (7), matching its column
            // position.
            stmt.bindString(6, Des);
        }
        stmt.bindLong(7, entity.getContinueDay());
        stmt.bindLong(8, entity.getCreateTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Sign entity) {
        stmt.clearBindings();
 
        Long LocalId = entity.getLocalId();
        if (LocalId != null) {
            stmt.bindLong(1, LocalId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getMemberId());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getPoint());
 
        String Des = entity.getDes();
        if (Des != null) {
            stmt.bindString(6, Des);
        }
        stmt.bindLong(7, entity.getContinueDay());
        stmt.bindLong(8, entity.getCreateTime());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column offset+0; a NULL key returns null rather than getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Sign readEntity(Cursor cursor, int offset) {
        // The eight values are passed in Sign's constructor order. For offset 0, Point comes from
        // column 4 and CreateTime comes from column 7 as a long.
        Sign entity = new Sign( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LocalId
            cursor.getInt(offset + 1), // Id
            cursor.getInt(offset + 2), // MemberId
            cursor.getInt(offset + 3), // Type
            cursor.getInt(offset + 4), // Point
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Des
            cursor.getInt(offset + 6), // ContinueDay
            cursor.getLong(offset + 7) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Sign entity, int offset) {
        // Overwrites every field of the given object, including LocalId, using the same offsets as
        // the constructor path.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setMemberId(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setPoint(cursor.getInt(offset + 4));
        entity.setDes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContinueDay(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Sign entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it makes hasKey true and lets later
        // updates find the row.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Sign entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Sign entity) {
        // Dereferences entity, so unlike getKey it does not accept null.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
