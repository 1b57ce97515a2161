/*
 * Stores notices and system messages in the shared greenDAO session and matches incoming rows to
 * stored ones by the pair of server id and type. mergeAll reuses the stored local id for known
 * notices and keeps the read flag sent with them, while unknown notices always start unread. Other
 * methods give the newest update stamp, overall or for one type, and count unread notices.
 */
package com.renviza.mycz.repository;

import android.content.Context;

import com.renviza.greendao.SystemNotice;
import com.renviza.greendao.SystemNoticeDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 通知公告，系统消息数据仓库
 */
public class SystemNoticeRepository {

    private SystemNoticeDao systemNoticeDao;
    private Context context;


    public SystemNoticeRepository(Context context) {
        this.context = context;
        DaoManager daoManager = DaoManager.getInstance(context);
        systemNoticeDao = daoManager.getDaoSession().getSystemNoticeDao();
    }

    public void save(SystemNotice systemNotice) {
        systemNoticeDao.insertOrReplace(systemNotice);
    }

    public void mergeAll(final List<SystemNotice> systemNotices) {
        if (systemNotices == null || systemNotices.isEmpty())
            return;

        systemNoticeDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                int count = systemNotices.size();

                for (int i = 0; i < count; i++) {
                    SystemNotice systemNotice = systemNotices.get(i);
                    // The lookup runs inside the transaction, so a notice repeated earlier in this
                    // list counts as stored.
                    long localId = getLocalId(systemNotice.getId(), systemNotice.getType());

                    if (localId > 0) {
                        systemNotice.setLocalId(localId);
                    } else {
                        // A notice with no positive stored local id starts unread whatever read
                        // flag arrived with it.
                        systemNotice.setIsRead(false);
                    }

                    systemNoticeDao.insertOrReplace(systemNotice);
                }
            }
        });
    }

    // 根据 id 和 type 查找
    public long getLocalId(int id, int type) {
        try {

            QueryBuilder<SystemNotice> queryBuilder = systemNoticeDao.queryBuilder();

            queryBuilder.limit(1);
            queryBuilder.where(
                    SystemNoticeDao.Properties.Id.eq(id),
                    SystemNoticeDao.Properties.Type.eq(type));
            SystemNotice existRecord = queryBuilder.unique();
            // When no row matches, existRecord is null and this call throws; the catch turns that,
            // like any query error, into 0.
            return existRecord.getLocalId();
        } catch (Exception ex) {
            return 0;
        }

    }

    public long getLatestUpdateTime(int type) {
        try {
            QueryBuilder<SystemNotice> queryBuilder = systemNoticeDao.queryBuilder();

            // A type of 0 or below drops the type filter and gives the newest stamp across all
            // notices; type 3 looks only at rows of type 3.
            if (type > 0) {
                queryBuilder.where(SystemNoticeDao.Properties.Type.eq(type));
            }

            queryBuilder.orderDesc(SystemNoticeDao.Properties.UpdateTime)
                    .limit(1);

            SystemNotice existRecord = queryBuilder.unique();
            return existRecord != null ? existRecord.getUpdateTime() : 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    public int getUnreadCount() {
        int count = 0;
        try {
            QueryBuilder<SystemNotice> queryBuilder = systemNoticeDao.queryBuilder();
            // Counts rows that are unread, have any IsDeleted value other than 1, and are not of
            // type -1; an error gives 0.
            queryBuilder.where(
                    SystemNoticeDao.Properties.IsDeleted.notEq(1),
                    SystemNoticeDao.Properties.Type.notEq(-1),
                    SystemNoticeDao.Properties.IsRead.eq(0)
            );
            count = (int) queryBuilder.count();
        } catch (Exception ex) {
            count = 0;
        }
        return count;
    }

    public List<SystemNotice> findByQuery(String sql) {
        // The argument is appended as raw SQL after greenDAO's SELECT for this table, so it must
        // be a clause such as WHERE.
        return systemNoticeDao.queryRaw(sql);
    }
}
