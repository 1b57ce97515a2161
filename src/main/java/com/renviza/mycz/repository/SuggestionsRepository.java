/*
 * Stores suggestion rows in the shared greenDAO session and answers questions about them. saveAll
 * marks each incoming row unread and then upserts the batch in one transaction. The two
 * latest-time methods pick the newest row by submit time or by reply time. getUnreadCount counts
 * unread rows in state 2 that were submitted after the start of today.
 */
package com.renviza.mycz.repository;

import android.content.Context;

import com.renviza.greendao.Suggestions;
import com.renviza.greendao.SuggestionsDao;
import com.renviza.mycz.util.DateFormatter;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 意见建议数据仓库
 */
public class SuggestionsRepository {

    private SuggestionsDao suggestionsDao;

    public SuggestionsRepository(Context context) {
        DaoManager daoManager = DaoManager.getInstance(context);
        suggestionsDao = daoManager.getDaoSession().getSuggestionsDao();
    }

    public void save(Suggestions suggestions) {
        suggestionsDao.insertOrReplace(suggestions);
    }

    public void saveAll(final List<Suggestions> suggestionsList) {
        if (suggestionsList == null || suggestionsList.isEmpty())
            return;

        suggestionsDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Suggestions newSuggestion : suggestionsList) {

                    // Every row in the batch is written back as unread, including rows that were
                    // already stored and read.
                    newSuggestion.setIsRead(false);

                    suggestionsDao.insertOrReplace(newSuggestion);
                }
            }
        });
    }

    public long getLatestSubmitTime() {
        try {
            QueryBuilder<Suggestions> builder = suggestionsDao.queryBuilder();
            // Descending order with limit 1 leaves a single row for unique(); no row or an error
            // gives 0.
            builder.orderDesc(SuggestionsDao.Properties.SubmitTime);
            builder.limit(1);
            Suggestions suggestions = builder.unique();
            return suggestions != null ? suggestions.getUpdateTime() : 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    public long getLatestReplyTime() {
        try {
            QueryBuilder<Suggestions> builder = suggestionsDao.queryBuilder();
            builder.orderDesc(SuggestionsDao.Properties.ReplyTime);
            builder.limit(1);
            Suggestions suggestions = builder.unique();
            return suggestions != null ? suggestions.getUpdateTime() : 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    public int getUnreadCount() {
        // Only rows whose SubmitTime is after the value DateFormatter.toStartOfDay gives for now
        // are counted, so older unread rows drop out of the total.
        long today = DateFormatter.toStartOfDay(System.currentTimeMillis());

        QueryBuilder<Suggestions> builder = suggestionsDao.queryBuilder();
        builder
                .where(SuggestionsDao.Properties.IsRead.eq(0)
                        , SuggestionsDao.Properties.State.eq(2)
                        , SuggestionsDao.Properties.SubmitTime.gt(today));

        // count() runs a SELECT COUNT and narrows the long result to int; errors here are not
        // caught.
        return (int) builder.count();
    }

    public List<Suggestions> findByQuery(String sql) {
        // The text is appended as raw SQL after greenDAO's SELECT for this table, such as a WHERE
        // clause.
        return suggestionsDao.queryRaw(sql);
    }

}
