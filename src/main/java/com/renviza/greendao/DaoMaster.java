/*
 * Builds and opens the SQLite schema for sixteen entity DAOs and hands out sessions over it. The
 * static createAllTables and dropAllTables call each DAO's own createTable or dropTable in a fixed
 * order. The constructor registers one config per DAO class in daoConfigMap, and newSession passes
 * that map to DaoSession. OpenHelper creates every table when a new database file is made, and
 * DevOpenHelper also handles a version increase by dropping and recreating every table.
 * newDevSession chains these steps: open the helper, wrap the writable database in a DaoMaster,
 * then start a session.
 */
package com.renviza.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 10): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The helpers pass this value as the database version. Raising it makes an existing database
     * file run onUpgrade; under DevOpenHelper that erases all stored rows.
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, an already present table makes the CREATE statement fail, so
        // callers pass true when the schema may partly exist. FileOperationsDao also creates its
        // unique index here.
        APPDao.createTable(db, ifNotExists);
        BannerDao.createTable(db, ifNotExists);
        FileOperationsDao.createTable(db, ifNotExists);
        GuidPicDao.createTable(db, ifNotExists);
        HeadPicDao.createTable(db, ifNotExists);
        MenuItemDao.createTable(db, ifNotExists);
        MenuTypeDao.createTable(db, ifNotExists);
        MetaDataDao.createTable(db, ifNotExists);
        OPLogDao.createTable(db, ifNotExists);
        PointDetailDao.createTable(db, ifNotExists);
        RunRecordDao.createTable(db, ifNotExists);
        ShareDetailDao.createTable(db, ifNotExists);
        SignDao.createTable(db, ifNotExists);
        SuggestionsDao.createTable(db, ifNotExists);
        SystemNoticeDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error and leaves any
        // later tables in place.
        APPDao.dropTable(db, ifExists);
        BannerDao.dropTable(db, ifExists);
        FileOperationsDao.dropTable(db, ifExists);
        GuidPicDao.dropTable(db, ifExists);
        HeadPicDao.dropTable(db, ifExists);
        MenuItemDao.dropTable(db, ifExists);
        MenuTypeDao.dropTable(db, ifExists);
        MetaDataDao.dropTable(db, ifExists);
        OPLogDao.dropTable(db, ifExists);
        PointDetailDao.dropTable(db, ifExists);
        RunRecordDao.dropTable(db, ifExists);
        ShareDetailDao.dropTable(db, ifExists);
        SignDao.dropTable(db, ifExists);
        SuggestionsDao.dropTable(db, ifExists);
        SystemNoticeDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new helper and asks it for a writable database, which creates the
        // file and runs onCreate or onUpgrade as needed.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android database in greenDAO's StandardDatabase so the same registration path
     * below is used.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Every DAO class used by DaoSession must be registered here, because DaoSession looks up each
     * config by class and calls clone() on the result, which fails on a missing entry.
     */
    public DaoMaster(Database db) {
        // The superclass keeps db and the schema version; each registerDaoClass call then adds one
        // entry to daoConfigMap, keyed by DAO class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(APPDao.class);
        registerDaoClass(BannerDao.class);
        registerDaoClass(FileOperationsDao.class);
        registerDaoClass(GuidPicDao.class);
        registerDaoClass(HeadPicDao.class);
        registerDaoClass(MenuItemDao.class);
        registerDaoClass(MenuTypeDao.class);
        registerDaoClass(MetaDataDao.class);
        registerDaoClass(OPLogDao.class);
        registerDaoClass(PointDetailDao.class);
        registerDaoClass(RunRecordDao.class);
        registerDaoClass(ShareDetailDao.class);
        registerDaoClass(SignDao.class);
        registerDaoClass(SuggestionsDao.class);
        registerDaoClass(SystemNoticeDao.class);
        registerDaoClass(UserInfoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to a Session identity scope, so loaded entities are cached per key within the
        // returned session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None to turn off entity
        // caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Creates all tables through {@link #createAllTables} when the database is created.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            // Ties the stored database version to SCHEMA_VERSION, which drives the choice between
            // onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // This runs only for a brand-new database, so passing false is safe here: no table
            // exists yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Example: a file stored at version 9 opened by this code calls onUpgrade(db, 9, 10),
            // drops all sixteen tables, then recreates them empty.
            dropAllTables(db, true);
            // Recreating right after the drop leaves the database matching the current schema
            // instead of having no tables.
            onCreate(db);
        }
    }

}
