/*
 * Maps HeadPic objects to the HEAD_PIC SQLite table through greenDAO's AbstractDao, using the same
 * structure as GuidPicDao with eight columns. The schema methods create or drop the table and a
 * unique index on ID. The bindValues pair writes an entity into statement parameters 1 to 8, and
 * the read methods rebuild it from cursor columns offset through offset + 7. Property ordinals,
 * DDL column order, bind indexes and cursor offsets must stay aligned.
 */
package com.renviza.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class HeadPicDao extends AbstractDao<HeadPic, Long> {

	public static final String TABLENAME = "HEAD_PIC";

	/**
	 * Properties of entity HeadPic.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals 0 to 7 give each column's position; LocalId alone is marked as primary key and
		 * maps to _id.
		 */
		public final static Property LocalId = new Property(0, Long.class, "LocalId", true, "_id");
		public final static Property Id = new Property(1, int.class, "Id", false, "ID");
		public final static Property Pic = new Property(2, String.class, "Pic", false, "PIC");
		public final static Property Remark = new Property(3, String.class, "Remark", false, "REMARK");
		public final static Property Point = new Property(4, int.class, "Point", false, "POINT");
		public final static Property CreateTime = new Property(5, long.class, "CreateTime", false, "CREATE_TIME");
		public final static Property UpdateTime = new Property(6, long.class, "UpdateTime", false, "UPDATE_TIME");
		public final static Property IsDeleted = new Property(7, boolean.class, "IsDeleted", false, "IS_DELETED");
	}


	public HeadPicDao(org.greenrobot.greendao.internal.DaoConfig config) {
		super(config);
	}
	
	public HeadPicDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		// Shared by both DDL statements, so the index creation is also skipped when it already
		// exists.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"HEAD_PIC\" (" + //
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LocalId
				"\"ID\" INTEGER NOT NULL ," + // 1: Id
				"\"PIC\" TEXT," + // 2: Pic
				"\"REMARK\" TEXT," + // 3: Remark
				"\"POINT\" INTEGER NOT NULL ," + // 4: Point
				"\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: CreateTime
				"\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: UpdateTime
				"\"IS_DELETED\" INTEGER NOT NULL );"); // 7: IsDeleted
		        // Inserting two HeadPic rows with the same Id violates this unique index, whatever
		        // their _id values.
		        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_HEAD_PIC_ID ON \"HEAD_PIC\"" +
                " (\"ID\" ASC);");

	}

	/** Drops the underlying database table. */
	public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEAD_PIC\"";
		db.execSQL(sql);
	}

	@Override
    protected final void bindValues(DatabaseStatement stmt, HeadPic entity) {
		// Null LocalId, Pic or Remark are left unbound, so clearing prevents a value from the
		// previous entity being written into those parameters.
		stmt.clearBindings();
 
		Long LocalId = entity.getLocalId();
		if (LocalId != null) {
			// Leaving _id unbound makes it NULL so that AUTOINCREMENT supplies the row id.
			stmt.bindLong(1, LocalId);
		}
		stmt.bindLong(2, entity.getId());
 
		String Pic = entity.getPic();
		if (Pic != null) {
			stmt.bindString(3, Pic);
		}
 
		String Remark = entity.getRemark();
		if (Remark != null) {
			stmt.bindString(4, Remark);
		}
		stmt.bindLong(5, entity.getPoint());
		stmt.bindLong(6, entity.getCreateTime());
		stmt.bindLong(7, entity.getUpdateTime());
		// Written as 1 or 0, matching the getShort(...) != 0 read below.
		stmt.bindLong(8, entity.getIsDeleted() ? 1L: 0L);
	}

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeadPic entity) {
    	// Must bind exactly like the DatabaseStatement version above, parameter for parameter.
    	stmt.clearBindings();
 
		Long LocalId = entity.getLocalId();
		if (LocalId != null) {
			stmt.bindLong(1, LocalId);
		}
		stmt.bindLong(2, entity.getId());
 
		String Pic = entity.getPic();
		if (Pic != null) {
			stmt.bindString(3, Pic);
		}
 
		String Remark = entity.getRemark();
		if (Remark != null) {
			stmt.bindString(4, Remark);
		}
		stmt.bindLong(5, entity.getPoint());
		stmt.bindLong(6, entity.getCreateTime());
		stmt.bindLong(7, entity.getUpdateTime());
		stmt.bindLong(8, entity.getIsDeleted() ? 1L: 0L);
    }

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Null when _id is NULL, for example before the row has been inserted.
		return cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public HeadPic readEntity(Cursor cursor, int offset) {
		// Reads column offset + i into field i; with offset 0, Point comes from column 4 and
		// IsDeleted from column 7.
		HeadPic entity = new HeadPic( //
				cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0), // LocalId
				cursor.getInt(offset + 1), // Id
				cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2), // Pic
				cursor.isNull(offset + 3) ? null: cursor.getString(offset + 3), // Remark
				cursor.getInt(offset + 4), // Point
				cursor.getLong(offset + 5), // CreateTime
				cursor.getLong(offset + 6), // UpdateTime
				cursor.getShort(offset + 7) != 0 // IsDeleted
		);
		return entity;
	}
	 
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, HeadPic entity, int offset) {
		// Overwrites all eight fields of an existing object using the same offsets as the
		// constructor form.
		entity.setLocalId(cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0));
		entity.setId(cursor.getInt(offset + 1));
		entity.setPic(cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2));
		entity.setRemark(cursor.isNull(offset + 3) ? null: cursor.getString(offset + 3));
		entity.setPoint(cursor.getInt(offset + 4));
		entity.setCreateTime(cursor.getLong(offset + 5));
		entity.setUpdateTime(cursor.getLong(offset + 6));
		entity.setIsDeleted(cursor.getShort(offset + 7) != 0);
	}
	
	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(HeadPic entity, long rowId) {
		// After this, LocalId equals the inserted row id, and the same value is returned as the
		// key.
		entity.setLocalId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(HeadPic entity) {
		// Returns null for a null entity rather than throwing.
		if(entity != null) {
			return entity.getLocalId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override    
	public boolean hasKey(HeadPic entity) {
		// Needs a non-null entity; reports whether LocalId has been set.
		return entity.getLocalId() != null;
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
