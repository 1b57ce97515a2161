/*
 * Keeps header picture rows in the shared greenDAO session and matches server ids to stored local
 * ids. Before insertOrReplace, saveAll gets each incoming picture's stored local id through
 * getLocalId and findById and copies it onto the picture. Other methods read the newest update
 * stamp, count rows not flagged deleted, or run raw where clauses.
 */
package com.renviza.mycz.repository;

import android.content.Context;

import com.renviza.greendao.HeadPic;
import com.renviza.greendao.HeadPicDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 头部图片数据仓库
 */
public class HeadPicRepository {
    private HeadPicDao headPicDao;

    public HeadPicRepository(Context context) {
        DaoManager daoManager = DaoManager.getInstance(context);
        headPicDao = daoManager.getDaoSession().getHeadPicDao();
    }

    /**
     * Returns the stored row's local id for this server id, or 0 when no row matches or the lookup
     * fails.
     */
    public long getLocalId(int id) {
        try {
            HeadPic headPic = findById(id);
            return headPic != null ? headPic.getLocalId() : 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    public HeadPic findById(int headId) {
        try {
            QueryBuilder<HeadPic> queryBuilder = headPicDao.queryBuilder();
            // With limit 1, unique() sees at most one row, so duplicate ids give one of them
            // rather than an error; query errors return null.
            queryBuilder.limit(1);
            queryBuilder.where(HeadPicDao.Properties.Id.eq(headId));
            HeadPic headPic = queryBuilder.unique();
            return headPic;
        } catch (Exception ex) {
            return null;
        }
    }

    public long getLatestUpdateTime() {
        try {
            QueryBuilder<HeadPic> builder = headPicDao.queryBuilder();
            builder.limit(1);
            builder.orderDesc(HeadPicDao.Properties.UpdateTime);
            HeadPic headPic = builder.unique();
            return headPic != null ? headPic.getUpdateTime() : 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    public void saveAll(final List<HeadPic> headPics) {
        if (headPics == null || headPics.isEmpty()) return;
        headPicDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                int count = headPics.size();
                for (int i = 0; i < count; i++) {
                    HeadPic headPic = headPics.get(i);
                    // This lookup runs inside the transaction on the same session, so it also sees
                    // pictures written earlier in this batch. A positive value means the picture
                    // is already stored.
                    long localId = getLocalId(headPic.getId());
                    if (localId > 0) {
                        headPic.setLocalId(localId);
                    }
                    headPicDao.insertOrReplace(headPic);
                }
            }
        });
    }


    public List<HeadPic> findByQuery(String sql) {
        // The argument is appended as raw SQL after greenDAO's SELECT for this table, so it must
        // be a clause such as WHERE; no arguments are bound.
        return headPicDao.queryRaw(sql);
    }


    public int countNotDeleted() {
        int count = 0;
        try {
            // Any query error leaves count at 0.
            count = (int) headPicDao.queryBuilder().where(HeadPicDao.Properties.IsDeleted.eq(0)).count();
        } catch (Exception ex) {
        }
        return count;
    }
}
