/*
 * Drives the message screen and the feedback form under Robolectric against a local BackendServer
 * whose tables the tests edit, adding notices, feedback rows and replies. MessageActivity shows a
 * notices page and a feedback page. Their lists are MyListView instances, which wrap the data
 * adapter in a HeaderViewListAdapter for the refresh header and a paging footer, so the helpers
 * read rows through the wrapped adapter. pullDown sends touch events to start a refresh, and
 * scrollTo lays out the list and fires the idle scroll callback to trigger paging. New server rows
 * are stamped just after the newest time the app holds, so an incremental sync picks them up.
 */
package com.renviza.mycz.setting;

import static com.renviza.mycz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renviza.base.AppConfig;
import com.renviza.greendao.Suggestions;
import com.renviza.greendao.SystemNotice;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.api.NoticeService;
import com.renviza.mycz.api.SuggestionService;
import com.renviza.mycz.model.BrowserOption;
import com.renviza.mycz.repository.SystemNoticeRepository;
import com.renviza.mycz.ui.BrowserActivity;
import com.renviza.mycz.ui.fragment.MessageFragment1;
import com.renviza.mycz.ui.fragment.MessageFragment2;
import com.renviza.mycz.ui.setting.FeedBackActivity;
import com.renviza.mycz.ui.setting.FeedBackDetailActivity;
import com.renviza.mycz.ui.setting.MessageActivity;
import com.renviza.mycz.view.MyListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/** The message screen: notices from the server and feedback with its replies. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
        // Clears the login set by logIn so it cannot carry into the next test.
        AppConfig.reset();
    }

    @Test
    public void noticesFromTheServerAreListedNewestFirst() throws Exception {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The tab strip's first child is the row holding one view per tab.
        LinearLayout tabs = (LinearLayout) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("通知公告", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("系统消息", ((TextView) tabs.getChildAt(1)).getText().toString());

        MyListView list = list(activity, MessageFragment1.class);
        // The list fills asynchronously from the four notices the server table starts with.
        waitFor(() -> rows(list).size() == 4);
        // Newest first by UpdateTime.
        assertEquals(Arrays.asList(4, 3, 2, 1), ids(list));
        assertEquals("系统维护公告", title(list, 1));
    }

    @Test
    public void pullToRefreshShowsANewNotice() throws Exception {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        MyListView list = list(activity, MessageFragment1.class);
        waitFor(() -> rows(list).size() == 4);

        addNotice(5, "新的公告");   // stamped in the first second after the newest notice held
        // Index 4 is the row just added after the four seed rows; its time is moved to one second
        // past the app's newest type-0 time, so an incremental sync must fetch it.
        server.table("notices").get(4).put("UpdateTime", new NoticeService(activity).getLastUpdateTimeByType(0) + 1000);
        pullDown(list);
        // DONE shows the header has finished its refresh, not only that the row arrived.
        waitFor(() -> rows(list).size() == 5 && list.pullState == MyListView.DONE);
        assertEquals(Arrays.asList(5, 4, 3, 2, 1), ids(list));
    }

    /**
     * 25 notices: a page of 20, then the rest when the list rests at its bottom, also on a second visit
     * (nothing new to sync); a refresh after paging keeps the pages shown with the new notice on top.
     */
    @Test
    public void pagingLoadsTheNextPage() throws Exception {
        // Ids 10 to 30 add 21 rows to the 4 seed rows, 25 in all; addNotice makes a larger id
        // newer.
        for (int id = 10; id < 31; id++) {
            addNotice(id, "公告" + id);
        }
        ActivityController<MessageActivity> first = Robolectric.buildActivity(MessageActivity.class).setup();
        waitFor(() -> rows(list(first.get(), MessageFragment1.class)).size() == 20);
        // The first visit syncs and stores the notices; the second finds nothing new and must page
        // from what it holds.
        first.pause().stop().destroy();

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        MyListView list = list(activity, MessageFragment1.class);
        // The header shows "最后更新" once the refresh has finished, so paging below cannot race it.
        waitFor(() -> rows(list).size() == 20 && headerTime(list).startsWith("最后更新"));
        assertEquals(30, (int) ids(list).get(0));

        scrollTo(list, list.getCount() - 1);
        waitFor(() -> rows(list).size() == 25);
        // The second page holds the remaining five: id 10, then the four seed rows.
        assertEquals(Arrays.asList(10, 4, 3, 2, 1), ids(list).subList(20, 25));

        addNotice(40, "最新公告");
        scrollTo(list, 0);
        pullDown(list);
        // 25 shown plus the new notice gives 26: both pages are kept, with id 40 on top.
        waitFor(() -> rows(list).size() == 26);
        assertEquals(Arrays.asList(40, 30), ids(list).subList(0, 2));
    }

    @Test
    public void openingANoticeShowsItsPageAndMarksItRead() throws Exception {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        MyListView list = list(activity, MessageFragment1.class);
        waitFor(() -> rows(list).size() == 4);
        SystemNoticeRepository store = new SystemNoticeRepository(activity);
        // Three of the four seed notices start unread.
        assertEquals(3, store.getUnreadCount());

        // Position 2 is data row 1, id 3 in the order 4, 3, 2, 1.
        list.performItemClick(null, 2, 2);   // position 0 is the refresh header

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        BrowserOption option = (BrowserOption) next.getSerializableExtra("option");
        assertEquals("http://localhost:8866/mycz/notice.html?Id=3", option.getUrl());
        // Opening notice 3 marks it read in the store and on the shown row.
        assertEquals(2, store.getUnreadCount());
        assertTrue(((SystemNotice) rows(list).get(1)).getIsRead());
    }

    @Test
    public void feedbackSentIsListedWithTheServersReply() throws Exception {
        // Feedback needs a logged-in user; MemberId 1 below comes from setUserId(1).
        logIn();
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedBack.findViewById(R.id.feed_back_edt_content)).setText("希望增加夜间模式");
        ((EditText) feedBack.findViewById(R.id.feed_back_edt_contact)).setText("13800000001");
        feedBack.findViewById(R.id.feed_back_btn_commit).performClick();
        waitFor(feedBack::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Index 1 because the server's suggestions table already holds a seed row at 0.
        Map<String, Object> sent = server.table("suggestions").get(1);
        assertEquals("希望增加夜间模式", sent.get("Content"));
        assertEquals(1L, sent.get("MemberId"));

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        LinearLayout tabs = (LinearLayout) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        MyListView list = list(activity, MessageFragment2.class);
        // The feedback page builds its adapter only after its tab is shown, so the adapter is
        // checked before rows are read.
        waitFor(() -> list.getAdapter() != null && rows(list).size() == 2);
        assertEquals("(未回复)希望增加夜间模式", title(list, 0));

        // the reply is stamped in the first second after the newest time the app holds
        server.replySuggestion(((Long) sent.get("Id")).intValue(), "已在计划中");
        // The reply is stamped one second past the app's last sync time, so the pull-down sync
        // fetches the changed row.
        long replied = new SuggestionService(activity).getLastSyncTime() + 1000;
        sent.put("ReplyTime", replied);
        sent.put("UpdateTime", replied);
        scrollTo(list, 0);
        pullDown(list);
        waitFor(() -> title(list, 0).equals("(已回复)希望增加夜间模式"));

        // Position 1 is data row 0, past the header.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class, next).setup().get();
        assertEquals("希望增加夜间模式", text(detail, R.id.feed_back_detail_edt_content));
        assertEquals("已在计划中", text(detail, R.id.feed_back_detail_edt_reply_content));
        assertFalse(text(detail, R.id.feed_back_detail_txt_reply_time).isEmpty());
    }

    /** 25 feedback rows of the user: a page of 20, then the rest at the list's bottom; a refresh keeps both pages. */
    @Test
    public void feedbackPagingLoadsTheNextPage() throws Exception {
        logIn();
        // Ids 10 to 33 add 24 rows to the seed row, 25 in all.
        for (int id = 10; id < 34; id++) {
            addFeedback(id);
        }
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        LinearLayout tabs = (LinearLayout) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        MyListView list = list(activity, MessageFragment2.class);
        waitFor(() -> list.getAdapter() != null && rows(list).size() == 20);
        assertEquals(1, list.getFooterViewsCount());   // more to come
        scrollTo(list, 0);   // lays the new tab's list out once, so the selection below takes effect

        scrollTo(list, list.getCount() - 2);   // the last row, with the footer (no row to select) below it
        waitFor(() -> rows(list).size() == 25);
        // The last three rows are ids 11 and 10, then the older seed row, id 1.
        assertEquals(Arrays.asList(11, 10, 1), feedbackIds(list).subList(22, 25));

        addFeedback(40);
        scrollTo(list, 0);
        pullDown(list);
        waitFor(() -> rows(list).size() == 26);
        // The refresh keeps all 25 and puts id 40 above 33.
        assertEquals(Arrays.asList(40, 33), feedbackIds(list).subList(0, 2));
    }

    /** A page whose view is made anew (as a pager does with a page it let go) lists and refreshes again. */
    @Test
    public void recreatedPagesListAgain() throws Exception {
        logIn();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> rows(list(activity, MessageFragment1.class)).size() == 4);
        LinearLayout tabs = (LinearLayout) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        waitFor(() -> list(activity, MessageFragment2.class).getAdapter() != null
                && rows(list(activity, MessageFragment2.class)).size() == 1);

        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Detaching and attaching each fragment destroys and recreates its view, as a pager
            // does.
            activity.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        MyListView feedback = list(activity, MessageFragment2.class);
        // Waiting for DONE ensures the recreated page's first refresh is over before pulling down
        // again.
        waitFor(() -> feedback.getAdapter() != null && rows(feedback).size() == 1 && feedback.pullState == MyListView.DONE);
        addFeedback(40);
        scrollTo(feedback, 0);
        pullDown(feedback);
        waitFor(() -> rows(feedback).size() == 2);
        // The notice page, not shown when it was made anew, lists once it is shown.
        tabs.getChildAt(0).performClick();
        MyListView notices = list(activity, MessageFragment1.class);
        waitFor(() -> notices.getAdapter() != null && rows(notices).size() == 4);
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedBack.findViewById(R.id.feed_back_edt_content)).setText("   ");
        feedBack.findViewById(R.id.feed_back_btn_commit).performClick();

        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedBack.isFinishing());
        // The table still holds only its seed row, so nothing was sent.
        assertEquals(1, server.table("suggestions").size());
    }

    // ---- helpers

    private static void logIn() {
        // User id, token and logged-in flag together make the app treat the user as signed in.
        AppConfig.setUserId(1);
        AppConfig.setTokenId("13800000001");
        AppConfig.setLoggedIn(true);
    }

    private void addNotice(int id, String title) {
        // Copying the seed row keeps every other column valid; only Id, Title and UpdateTime
        // change.
        Map<String, Object> row = new LinkedHashMap<>(server.table("notices").get(0));
        row.put("Id", id);
        row.put("Title", title);
        // The time is now truncated to a whole second, less 100 s, plus id seconds: id 30 gives
        // now minus 70 s. It stays in the past for ids below 100 and rises with the id.
        row.put("UpdateTime", System.currentTimeMillis() / 1000 * 1000 - 100000 + id * 1000L);
        server.table("notices").add(row);
    }

    private void addFeedback(int id) {
        Map<String, Object> row = new LinkedHashMap<>(server.table("suggestions").get(0));
        row.put("Id", id);
        row.put("Content", "建议" + id);
        // UpdateTime equals SubmitTime, so a sync by update time orders the rows by id as well.
        row.put("SubmitTime", System.currentTimeMillis() / 1000 * 1000 - 100000 + id * 1000L);
        row.put("UpdateTime", row.get("SubmitTime"));
        server.table("suggestions").add(row);
    }

    private static MyListView list(MessageActivity activity, Class<?> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A detached fragment has no view, so only the page currently built is searched.
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.fg_general_layout_list);
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(MyListView list) {
        // Unwrapping leaves the header and footer out, so indexes and counts cover data rows only.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<T> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add((T) adapter.getItem(i));
        }
        return out;
    }

    private static List<Integer> ids(MyListView list) {
        List<Integer> ids = new ArrayList<>();
        for (Object n : rows(list)) {
            ids.add(((SystemNotice) n).getId());
        }
        return ids;
    }

    private static List<Integer> feedbackIds(MyListView list) {
        List<Integer> ids = new ArrayList<>();
        for (Object s : rows(list)) {
            ids.add(((Suggestions) s).getId());
        }
        return ids;
    }

    private static String title(MyListView list, int row) {
        // A fresh view (null convertView) shows the title the adapter gives that row now.
        View view = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.down_title)).getText().toString();
    }

    /** The refresh header's second line, "最后更新：…" once a refresh has completed. */
    private static String headerTime(MyListView list) {
        // The header is position 0 of the wrapping adapter, not of the data rows.
        LinearLayout header = (LinearLayout) list.getAdapter().getView(0, null, list);
        return ((TextView) header.getChildAt(1)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags the list down from its top far enough to release into a refresh. */
    private static void pullDown(MyListView list) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The 990 px drag from y 10 to 1000 is far enough to pass the release threshold.
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 1000, 0));
    }

    /** Brings the row at position into view and lets the list come to rest there. */
    private static void scrollTo(MyListView list, int position) {
        // A selection takes effect on the next layout; measuring and laying out at 480 by 800
        // applies it without a real window.
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The list's own scroll listener is read by reflection and told the scroll is idle, which
        // is when paging checks the position.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
