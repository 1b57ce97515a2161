/*
 * Lazily builds one process-wide greenDAO database named MyCZ and one session that every
 * repository here shares. getInstance stores the latest Context in a static field and creates the
 * singleton on its first call. getDaoSession creates the master, which opens the writable
 * database, only on first use, and then keeps returning the same session.
 */
package com.renviza.mycz.repository;

import android.content.Context;

import com.renviza.greendao.DaoMaster;
import com.renviza.greendao.DaoSession;

/**
 * GreenDao 数据库管理工具
 */
public class DaoManager {
    private static DaoManager instance;

    private DaoMaster daoMaster;

    private DaoSession daoSession;

    private static Context context;

    public static DaoManager getInstance(Context context) {
        DaoManager.context = context;
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    private DaoManager() {

    }

    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // The database opens with whichever Context the most recent getInstance call stored;
            // DevOpenHelper drops and recreates all tables on a schema upgrade.
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "MyCZ", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }
}
