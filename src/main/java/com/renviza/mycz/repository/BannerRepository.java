/*
 * Reads and writes banner rows through the greenDAO session that DaoManager shares.
 * getLastUpdateTime reports the newest stored update stamp, and saveAll writes a batch of banners
 * in one transaction, replacing rows whose key already exists.
 */
package com.renviza.mycz.repository;

import android.content.Context;

import com.renviza.greendao.Banner;
import com.renviza.greendao.BannerDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 广告横幅数据仓库
 */
public class BannerRepository {

    private BannerDao bannerDao;

    public BannerRepository(Context context) {
        DaoManager daoManager = DaoManager.getInstance(context);
        bannerDao = daoManager.getDaoSession().getBannerDao();
    }

    public long getLastUpdateTime() {
        try {
            QueryBuilder<Banner> builder = bannerDao.queryBuilder();
            builder.orderDesc(BannerDao.Properties.UpdateTime);
            builder.limit(1);
            Banner banner = builder.unique();
            // An empty table makes unique() return null, so 0 comes back; a query error also
            // yields 0.
            return banner != null ? banner.getUpdateTime() : 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    public void saveAll(final List<Banner> banners) {
        if (banners == null || banners.isEmpty())
            return;
        // runInTx commits all inserts together; an exception in the loop rolls back the whole
        // batch.
        bannerDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Banner banner : banners) {
                    bannerDao.insertOrReplace(banner);
                }
            }
        });
    }

}
