/*
 * Runs the app's background work against a local BackendServer that is started before each test
 * and stopped after the app is closed. One test throws an uncaught exception and expects the crash
 * handler to post a report and kill the process. Another starts the upload service on three stored
 * operation logs, then checks they arrive in order and leave the local table. The third drives the
 * push connection's package-private tasks by reflection, covering enqueue, connect timeout and
 * resend. The work runs off the test thread, so waitFor polls until the server tables or the queue
 * reach the expected state.
 */
package com.renviza.mycz.setting;

import static com.renviza.mycz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.renviza.greendao.OPLog;
import com.renviza.greendao.OPLogDao;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.repository.DaoManager;
import com.renviza.mycz.service.UploadLogService;
import com.renviza.mycz.util.DateFormatter;
import com.taobao.accs.data.Message;
import com.taobao.accs.net.InAppConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/** Crash reports, operation logs and the push connection's tasks. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
    }

    /** The application installs the crash handler, which sends the report by SOAP to the server. */
    @Test
    public void aCrashIsReportedToTheServer() throws Exception {
        // An uncaught exception on a new thread reaches the application's installed handler rather
        // than failing the test thread.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        waitFor(() -> !server.table("crashes").isEmpty());
        crashing.join();   // the handler waits 3 s, clears the cache and ends the process
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The first crash row must carry the app's identifiers, the exception message and a soft
        // version of "1".
        Map<String, Object> report = server.table("crashes").get(0);
        assertEquals("mycz", report.get("appId"));
        assertEquals("mycz-secret", report.get("appSecret"));
        assertEquals("boom", report.get("logDes"));
        assertEquals("1", report.get("softVersion"));
    }

    /** Three recorded logs go up in one batch, and none is left to go up again. */
    @Test
    public void logsAreUploadedInABatchAndRemoved() throws Exception {
        OPLogDao logs = DaoManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getOPLogDao();
        for (int i = 1; i <= 3; i++) {
            // Each log is one second after the previous, with fileId 11 to 13 and opName 菜单1 to
            // 菜单3.
            logs.insert(new OPLog(null, i, 1, "菜单" + i, 10 + i, 1, "menu" + i, 1704067200000L + i * 1000));
        }
        // startCommand(0, 1) delivers the start with no flags and start id 1, as the system would.
        Robolectric.buildService(UploadLogService.class).create().startCommand(0, 1);
        // Both conditions must hold: local rows are deleted only after an upload, and three rows
        // reach the server.
        waitFor(() -> logs.count() == 0 && server.table("opLogs").size() >= 3);

        List<String> uploaded = new ArrayList<>(), recorded = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // Expected rows are built the way the server stores them (fileId, opName and formatted
            // opTime), in insertion order, so the list comparison also checks the upload order.
            recorded.add((10 + i) + " 菜单" + i + " " + DateFormatter.format(1704067200000L + i * 1000));
        }
        for (Map<String, Object> row : server.table("opLogs")) {
            uploaded.add(row.get("fileId") + " " + row.get("opName") + " " + row.get("opTime"));
        }
        assertEquals(recorded, uploaded);
    }

    /**
     * A connect that times out closes its session (a later session's timer does not); a send waiting on
     * it is reported failed, or queued again after 2 s when it is to be resent.
     */
    @Test
    public void aSendWhoseConnectionTimesOutIsReportedFailedAndResent() throws Exception {
        InAppConnection connection = new InAppConnection();
        // The state and session key are set directly, so no real connect happens; the timeout
        // tasks below compare against "s2".
        ReflectionHelpers.setField(connection, "connState", 2);
        ReflectionHelpers.setField(connection, "currentSessionKey", "s2");
        Message failed = new Message("7", 1, false), resent = new Message("8", 1, false);
        task("EnqueueTask", connection, failed, false).run();
        task("EnqueueTask", connection, resent, false).run();
        LinkedList<Message> queue = ReflectionHelpers.getField(connection, "messageQueue");
        // Each EnqueueTask appended its message to the queue in order.
        assertEquals(Arrays.asList(failed, resent), queue);

        // A timeout for the older session s1 leaves the state at 2.
        task("ConnTimeoutTask", connection, "s1").run();
        assertEquals(2, (int) ReflectionHelpers.getField(connection, "connState"));
        task("ConnTimeoutTask", connection, "s2").run();
        // A timeout for the current session resets the state to 0 and sets connTimeout.
        assertEquals(0, (int) ReflectionHelpers.getField(connection, "connState"));
        assertTrue(ReflectionHelpers.getField(connection, "connTimeout"));

        // Emptying the queue lets the later check count only what the resend puts back.
        queue.clear();
        task("ResendTask", connection, 7, false, -9).run();
        // Without resend, message 7 is reported failed and no unhandled entry remains.
        assertNull(connection.messageHandler.getUnhandledMessage("7"));
        task("ResendTask", connection, 8, true, -9).run();
        // With resend, the entry stays, and after 2 s message 8 is queued again; waitFor polls for
        // it, and the size check shows it was queued once.
        assertNotNull(connection.messageHandler.getUnhandledMessage("8"));
        waitFor(() -> queue.contains(resent));
        assertEquals(1, queue.size());
    }

    /** The push tasks are package-private classes of the SDK's package. */
    private static Runnable task(String name, Object... args) throws Exception {
        // Each task class is taken to have one constructor; args must follow its parameter order,
        // and setAccessible is needed because the classes are package-private.
        Constructor<?> c = Class.forName("com.taobao.accs.net." + name).getDeclaredConstructors()[0];
        c.setAccessible(true);
        return (Runnable) c.newInstance(args);
    }
}
