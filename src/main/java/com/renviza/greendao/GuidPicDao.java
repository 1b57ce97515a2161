/*
 * Maps GuidPic objects to the GUID_PIC SQLite table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema. The two bindValues overloads copy an entity into statement
 * parameters 1 to 9. readEntity and readKey copy cursor columns back, starting at a given offset.
 * Column order is shared by Properties, the CREATE TABLE text, the bind indexes and the cursor
 * offsets, so all four must change together. The _id key is generated on insert and written back
 * into the entity by updateKeyAfterInsert.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class GuidPicDao extends AbstractDao<GuidPic, Long> {

	public static final String TABLENAME = "GUID_PIC";

	/**
	 * Properties of entity GuidPic.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each ordinal 0 to 8 equals the column position. LocalId is the only property flagged as
		 * primary key, and it maps to the _id column.
		 */
		public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
		public final static Property Id = new Property(1, int.class, "Id", false, "ID");
		public final static Property Title = new Property(2, String.class, "Title", false, "TITLE");
		public final static Property PicUrl = new Property(3, String.class, "PicUrl", false, "PIC_URL");
		public final static Property PicRes = new Property(4, int.class, "PicRes", false, "PIC_RES");
		public final static Property SortNum = new Property(5, int.class, "SortNum", false, "SORT_NUM");
		public final static Property UpdateTime = new Property(6, long.class, "UpdateTime", false, "UPDATE_TIME");
		public final static Property CreateTime = new Property(7, long.class, "CreateTime", false, "CREATE_TIME");
		public final static Property IsDeleted = new Property(8, boolean.class, "IsDeleted", false, "IS_DELETED");
	}


	public GuidPicDao(org.greenrobot.greendao.internal.DaoConfig config) {
		super(config);
	}
	
	public GuidPicDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		// The same prefix is reused on the index statement, so with ifNotExists true both
		// statements do nothing when the table and index already exist.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"GUID_PIC\" (" + //
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
				"\"ID\" INTEGER NOT NULL ," + // 1: Id
				"\"TITLE\" TEXT," + // 2: Title
				"\"PIC_URL\" TEXT," + // 3: PicUrl
				"\"PIC_RES\" INTEGER NOT NULL ," + // 4: PicRes
				"\"SORT_NUM\" INTEGER NOT NULL ," + // 5: SortNum
				"\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: UpdateTime
				"\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: CreateTime
				"\"IS_DELETED\" INTEGER NOT NULL );"); // 8: IsDeleted
		        // The unique index makes ID distinct across rows, so inserting a second GuidPic
		        // whose Id is already stored fails with a constraint error even though its _id
		        // differs.
		        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GUID_PIC_ID ON \"GUID_PIC\"" +
                " (\"ID\" ASC);");

	}

	/** Drops the underlying database table. */
	public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUID_PIC\"";
		db.execSQL(sql);
	}

	@Override
    protected final void bindValues(DatabaseStatement stmt, GuidPic entity) {
		// A null LocalId, Title or PicUrl is skipped rather than bound, so clearing first leaves
		// those parameters NULL instead of holding values from a previously bound entity.
		stmt.clearBindings();
 
		Long LocalId = entity.getLocalId();
		if (LocalId != null) {
			// An unbound _id stays NULL, which lets the AUTOINCREMENT column assign the next row
			// id.
			stmt.bindLong(1, LocalId);
		}
		stmt.bindLong(2, entity.getId());
 
		String Title = entity.getTitle();
		if (Title != null) {
			stmt.bindString(3, Title);
		}
 
		String PicUrl = entity.getPicUrl();
		if (PicUrl != null) {
			stmt.bindString(4, PicUrl);
		}
		stmt.bindLong(5, entity.getPicRes());
		stmt.bindLong(6, entity.getSortNum());
		stmt.bindLong(7, entity.getUpdateTime());
		stmt.bindLong(8, entity.getCreateTime());
		// The boolean is stored as integer 1 or 0, which readEntity turns back into a boolean with
		// getShort(...) != 0.
		stmt.bindLong(9, entity.getIsDeleted() ? 1L: 0L);
	}

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuidPic entity) {
    	// Same parameter layout as the DatabaseStatement overload above; the two must stay
    	// identical or the two statement paths would write different rows.
    	stmt.clearBindings();
 
		Long LocalId = entity.getLocalId();
		if (LocalId != null) {
			stmt.bindLong(1, LocalId);
		}
		stmt.bindLong(2, entity.getId());
 
		String Title = entity.getTitle();
		if (Title != null) {
			stmt.bindString(3, Title);
		}
 
		String PicUrl = entity.getPicUrl();
		if (PicUrl != null) {
			stmt.bindString(4, PicUrl);
		}
		stmt.bindLong(5, entity.getPicRes());
		stmt.bindLong(6, entity.getSortNum());
		stmt.bindLong(7, entity.getUpdateTime());
		stmt.bindLong(8, entity.getCreateTime());
		stmt.bindLong(9, entity.getIsDeleted() ? 1L: 0L);
    }

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Returns null when the _id column is NULL, otherwise the key as a Long.
		return cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public GuidPic readEntity(Cursor cursor, int offset) {
		// Column i of the entity is read at offset + i; with offset 3, LocalId comes from cursor
		// column 3 and IsDeleted from column 11.
		GuidPic entity = new GuidPic( //
				cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0), // LocalId
				cursor.getInt(offset + 1), // Id
				cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2), // Title
				cursor.isNull(offset + 3) ? null: cursor.getString(offset + 3), // PicUrl
				cursor.getInt(offset + 4), // PicRes
				cursor.getInt(offset + 5), // SortNum
				cursor.getLong(offset + 6), // UpdateTime
				cursor.getLong(offset + 7), // CreateTime
				cursor.getShort(offset + 8) != 0 // IsDeleted
		);
		return entity;
	}
	 
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, GuidPic entity, int offset) {
		// Refills an existing entity with the same column mapping as the constructor form above,
		// overwriting every field, including LocalId.
		entity.setLocalId(cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0));
		entity.setId(cursor.getInt(offset + 1));
		entity.setTitle(cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2));
		entity.setPicUrl(cursor.isNull(offset + 3) ? null: cursor.getString(offset + 3));
		entity.setPicRes(cursor.getInt(offset + 4));
		entity.setSortNum(cursor.getInt(offset + 5));
		entity.setUpdateTime(cursor.getLong(offset + 6));
		entity.setCreateTime(cursor.getLong(offset + 7));
		entity.setIsDeleted(cursor.getShort(offset + 8) != 0);
	}
	
	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(GuidPic entity, long rowId) {
		// Stores the row id from the insert in LocalId, so hasKey becomes true, and returns the
		// same value boxed as the key.
		entity.setLocalId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(GuidPic entity) {
		// A null entity yields a null key instead of an exception.
		if(entity != null) {
			return entity.getLocalId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override    
	public boolean hasKey(GuidPic entity) {
		// Unlike getKey, this needs a non-null entity; true means the object already has a row id.
		return entity.getLocalId() != null;
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
