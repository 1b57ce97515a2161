/*
 * Gets the shared greenDAO session from DaoManager and keeps its APP table DAO; it offers no
 * queries yet.
 */
package com.renviza.mycz.repository;

import android.content.Context;

import com.renviza.greendao.APPDao;

/**
 * App数据仓库
 */
public class AppRepository {

    private APPDao appDao;


    public AppRepository(Context context) {
        DaoManager daoManager = DaoManager.getInstance(context);
        appDao = daoManager.getDaoSession().getAPPDao();
    }


}
