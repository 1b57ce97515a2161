/*
 * Reads, trims and counts operation log rows in the shared greenDAO session. It offers raw
 * where-clause queries, a delete of rows created before a given time, and a total row count.
 */
package com.renviza.mycz.repository;

import android.content.Context;

import com.renviza.greendao.OPLog;
import com.renviza.greendao.OPLogDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 操作日志数据仓库
 */
public class OpLogRepository {
    private OPLogDao opLogDao;


    public OpLogRepository(Context context) {
        DaoManager daoManager = DaoManager.getInstance(context);
        opLogDao = daoManager.getDaoSession().getOPLogDao();
    }

    public List<OPLog> findByQuery(String sql) {

        return opLogDao.queryRaw(sql);
    }

    // 删除早于 dateTime 的日志
    public void deleteBefore(long dateTime ){

        QueryBuilder<OPLog> queryBuilder = opLogDao.queryBuilder();
        // Builds one SQL DELETE for rows whose CreateTime is below dateTime;
        // executeDeleteWithoutDetachingEntities leaves entity objects cached in the session
        // untouched.
        queryBuilder
                .where(OPLogDao.Properties.CreateTime.lt(dateTime))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public int count(int type) {
        int count = 0;
        try {
            // Counts every row in the table; a query error leaves count at 0.
            count = (int) opLogDao.queryBuilder()
                    .count();
        } catch (Exception ex) {
        }

        return count;
    }
}
