/*
 * Reads and saves user rows in the shared greenDAO session. save gets the stored local id for the
 * same server ID through getLocalId and copies it onto the incoming object before insertOrReplace.
 * query runs a raw where clause with bound arguments.
 */
package com.renviza.mycz.repository;

import android.content.Context;

import com.renviza.greendao.UserInfo;
import com.renviza.greendao.UserInfoDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 用户信息数据仓库
 */
public class UserInfoRepository {

    private UserInfoDao userInfoDao;


    public UserInfoRepository(Context context) {
        DaoManager daoManager = DaoManager.getInstance(context);
        userInfoDao = daoManager.getDaoSession().getUserInfoDao();
    }


    public List<UserInfo> query(String sql, String... args) {
        return userInfoDao.queryRaw(sql, args);
    }

    public UserInfo getById(int id) {
        QueryBuilder<UserInfo> queryBuilder = userInfoDao.queryBuilder();
        queryBuilder.limit(1);
        queryBuilder.where(UserInfoDao.Properties.ID.eq(id));
        // No match returns null; unlike getLocalId, a query error here propagates to the caller.
        return queryBuilder.unique();
    }
    public long getLocalId(int id) {

        try{
            QueryBuilder<UserInfo> queryBuilder = userInfoDao.queryBuilder();
            queryBuilder.limit(1);
            queryBuilder.where(UserInfoDao.Properties.ID.eq(id));
            UserInfo existUser = queryBuilder.unique();
            // With no match existUser is null and this call throws, which the catch turns into 0.
            return existUser.getLocalId();

        }catch (Exception ex){
            return 0;
        }


    }
    public void save(UserInfo userInfo) {

        long localId = getLocalId(userInfo.getID());

        // Only a positive stored local id is copied; otherwise the object is written with whatever
        // local id it already has.
        if(localId>0){
            userInfo.setLocalId(localId);
        }

        userInfoDao.insertOrReplace(userInfo);
    }


}
