/*
 * Stores and lists guide-page picture rows in the shared greenDAO session. loadAll returns the
 * rows not flagged deleted in SortNum order. getLastUpdateTime reports the newest update stamp, or
 * 0 when there is none, and saveAll upserts a batch inside one transaction.
 */
package com.renviza.mycz.repository;

import android.content.Context;

import com.renviza.greendao.GuidPic;
import com.renviza.greendao.GuidPicDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 引导页图片数据仓库
 */
public class GuidPicRepository {

    private GuidPicDao guidPicDao;

    public GuidPicRepository(Context context) {
        DaoManager daoManager = DaoManager.getInstance(context);
        guidPicDao = daoManager.getDaoSession().getGuidPicDao();
    }

    public List<GuidPic> loadAll() {
        QueryBuilder<GuidPic> builder = guidPicDao.queryBuilder();

        // Rows whose IsDeleted is anything but 0 are left out; an empty table gives an empty list,
        // not null.
        builder.where(
                GuidPicDao.Properties.IsDeleted.eq(0));

        builder.orderAsc(GuidPicDao.Properties.SortNum);

        List<GuidPic> picList = builder.list();

        return picList;
    }

    public long getLastUpdateTime() {
        try {
            QueryBuilder<GuidPic> builder = guidPicDao.queryBuilder();
            // Descending order with limit 1 leaves only the newest row for unique() to return; an
            // exception also returns 0.
            builder.orderDesc(GuidPicDao.Properties.UpdateTime);
            builder.limit(1);
            GuidPic pic = builder.unique();
            return pic != null ? pic.getUpdateTime() : 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    public void saveAll(final List<GuidPic> guidPics) {
        if (guidPics == null || guidPics.isEmpty())
            return;
        // A null or empty list returns before any transaction opens; otherwise every picture is
        // written, or none if an insert throws.
        guidPicDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (GuidPic guidPic : guidPics) {
                    guidPicDao.insertOrReplace(guidPic);
                }
            }
        });
    }

}
