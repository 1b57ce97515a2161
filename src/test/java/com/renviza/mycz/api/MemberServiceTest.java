/*
 * Checks the failure codes MemberService returns for a phone that is already registered, a wrong
 * SMS code and a password reset with no verified code. Each test runs against a freshly started
 * BackendServer; setUp clears AppConfig before it builds the service, and tearDown closes the app
 * before it stops the server.
 */
package com.renviza.mycz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renviza.base.AppConfig;
import com.renviza.mycz.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The member web service's answers that no screen test reaches, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MemberServiceTest {
    private BackendServer server;
    private MemberService member;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Reset before the service is built, so the final login check in errorSentinels starts
        // from AppConfig's reset state.
        AppConfig.reset();
        member = new MemberService(app);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
    }

    /** A phone already registered (-1), a wrong SMS code (ResultCode 0), a reset with no verified code (0). */
    @Test
    public void errorSentinels() {
        // The first phone is one the server already holds, so register answers -1 instead of a new
        // id.
        assertEquals(-1, member.register("13800000001", "abc123", 1));

        assertEquals(1, member.pingUrl("13800000002"));
        String code = server.smsCodes.get("13800000002");
        // Sends a six-digit code that is sure to differ from the stored one: if the server stored
        // 000000 the test sends 111111, and otherwise it sends 000000.
        assertEquals(-1, member.loginByCode("13800000002", "000000".equals(code) ? "111111" : "000000"));
        // The toast is posted through the main looper, so the looper must be idled before the
        // latest toast can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.isLoggedIn());

        // No code was verified for user 1 in this test, so the reset is refused with 0.
        assertEquals(0, member.changePassword(1, "", "888888"));
    }
}
