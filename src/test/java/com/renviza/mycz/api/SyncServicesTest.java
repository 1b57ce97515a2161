package com.renviza.mycz.api;

import static com.renviza.mycz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.renviza.greendao.HeadPic;
import com.renviza.greendao.MenuItem;
import com.renviza.greendao.Suggestions;
import com.renviza.greendao.SystemNotice;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.model.LoadCountInfo;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.DateFormatter;
import com.renviza.mycz.util.MenuRecordHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/** The sync of menus, pictures, notices and feedback, and the operation logs, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SyncServicesTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadCountsAndMenuSyncFillTheDatabase() {
        SyncApi sync = new SyncApi(app);
        String never = DateFormatter.format(0);
        String json = JSON.toJSONString(Arrays.asList(new LoadCountInfo(1, never, 0), new LoadCountInfo(3, never, 0),
                new LoadCountInfo(4, DateFormatter.format(System.currentTimeMillis()), 0)));
        List<LoadCountInfo> counts = sync.fetchLoadCounts(json);
        assertEquals(3, counts.size());
        assertEquals(2, counts.get(0).getUpdateCount());
        assertEquals(9, counts.get(1).getUpdateCount());
        assertEquals(never, counts.get(1).getUpdateTime());
        assertEquals(0, counts.get(2).getUpdateCount());

        assertEquals(9, sync.syncMenuItems(counts.get(1).getUpdateTime()));
        assertEquals(3, sync.syncMenuTypes(never));
        assertEquals(1, sync.syncBanners(never));
        assertEquals(2, sync.syncGuidPics(never));
        MenuItem scan = sync.getMenuItemStore().findById(2);
        assertEquals("com.renviza.mycz.ui.main.ScanCodeActivity", scan.getOpenUrl());
        assertEquals(3, sync.getMenuTypeStore().getAll().size());
        assertEquals("欢迎使用", sync.getGuidPicStore().loadAll().get(0).getTitle());

        // a later change on the server reaches the app, the local favourite flag stays
        scan.setIsMyFav(true);
        sync.getMenuItemStore().update(scan);
        Map<String, Object> row = server.table("menuItems").get(1);
        row.put("Name", "扫码");
        row.put("UpdateTime", System.currentTimeMillis());
        assertEquals(1, sync.syncMenuItems(DateFormatter.format(sync.getMenuItemStore().getLastUpdateTime())));
        assertEquals("扫码", sync.getMenuItemStore().findById(2).getName());
        assertTrue(sync.getMenuItemStore().findById(2).getIsMyFav());
    }

    @Test
    public void noticesSyncOnceAndListNewestFirst() {
        NoticeService notices = new NoticeService(app);
        assertEquals(4, notices.getNoticeCount(0));
        notices.syncNotices(null);
        List<SystemNotice> recent = notices.listRecentNotices();
        assertEquals(2, recent.size());
        assertEquals("周末惠民活动", recent.get(0).getTitle());
        assertEquals(4, notices.listNotices(0, 10).size());
        assertEquals(0, notices.getNoticeCount(notices.getLastUpdateTimeByType(0)));
    }

    @Test
    public void submittedFeedbackComesBackWithItsReply() {
        SuggestionService feedback = new SuggestionService(app);
        String phoneId = AppUtils.getDeviceId(app).toString();
        int id = feedback.submitSuggestion(phoneId, 1, 2, "希望增加夜间模式", "13800000001", 1, "1.0");
        Map<String, Object> row = server.table("suggestions").get(1);
        assertEquals((long) id, row.get("Id"));
        assertEquals("希望增加夜间模式", row.get("Content"));
        assertEquals("我的常州", row.get("AppName"));
        assertEquals(phoneId, row.get("PhoneId"));

        assertEquals(2, feedback.syncSuggestions(phoneId, 1));
        server.replySuggestion(id, "已安排");
        row.put("UpdateTime", (Long) row.get("UpdateTime") + 2000); // replied in a later second than the sync
        assertEquals(1, feedback.syncSuggestions(phoneId, 1));
        List<Suggestions> mine = feedback.listSuggestions(0, 10);
        assertEquals(2, mine.size());
        assertEquals("已安排", mine.get(0).getReplyContent());
        assertEquals(2, (int) mine.get(0).getState());
        assertEquals(0, feedback.syncSuggestions(phoneId, 1));
    }

    @Test
    public void headPicturesSyncInPointOrder() {
        HeadPicApi heads = new HeadPicApi(app);
        assertEquals(3, heads.syncAllHeadPics());
        List<HeadPic> pics = heads.queryHeadPics(0, 10);
        assertEquals("小熊", pics.get(0).getRemark());
        assertEquals("upload/head/sys3.png", pics.get(2).getPic());
        assertEquals(0, heads.fetchHeadPicCount(heads.countHeadPics()));
    }

    @Test
    public void operationLogsReachTheServer() throws Exception {
        OpLogApi logs = new OpLogApi(app);
        int id = logs.sendOperationLog(1, 2, "使用", 14, "住房公积金");
        assertTrue(id > 0);
        Map<String, Object> row = server.table("opLogs").get(0);
        assertEquals("住房公积金", row.get("fileName"));
        assertEquals(AppUtils.getDeviceId(app).toString(), row.get("phoneId"));

        logs.sendBatchedOperationLog(0, "2,3", "使用,分享", "10,12", "医疗保险,养老保险", "2024-01-01 08:00:00,2024-01-02 09:00:00");
        assertEquals(3, server.table("opLogs").size());
        assertEquals("养老保险", server.table("opLogs").get(2).get("fileName"));
        assertEquals("2024-01-02 09:00:00", server.table("opLogs").get(2).get("opTime"));

        MenuRecordHelper.record(app, 5, 20);
        waitFor(() -> server.table("opLogs").size() == 4);
        assertEquals("20", server.table("opLogs").get(3).get("opId"));
    }
}
