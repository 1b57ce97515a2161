/*
 * Checks the liveness result dialog against the test server. setUp logs in and loads two byte
 * arrays into the SDK singleton as its last pictures, and check() shows a LivenessResultDialog
 * with a name, a fixed number string and motion types 0 and 1, then waits until the dialog closes.
 * The tests then read the pictures the server stored, the AuthState column, the local auth prefs
 * and the verdicts passed to the listener. A separate test covers the motion prompt pager by
 * itself. tearDown empties the SDK's picture list.
 */
package com.renviza.mycz.lock;

import static com.renviza.mycz.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovan.TESOlivenesslibrary.view.MotionPagerAdapter;
import com.ralvovan.liveness.LivenessParam;
import com.ralvovan.liveness.LivenessResultDialog;
import com.renviza.base.AppConfig;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.api.LivenessApi;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.prefs.StatePrefs;
import com.renviza.mycz.util.AuthUtils;
import com.sensetime.library.finance.liveness.MotionLivenessApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The liveness check: the result dialog sends the SDK's pictures with the server's parameters and passes on its verdict. */
@RunWith(RobolectricTestRunner.class)
public class LivenessTest {
    /**
     * Two distinct byte arrays returned by the SDK as its pictures; the server must store each one
     * unchanged under its own name.
     */
    private static final byte[] BLINK = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3}, MOUTH = {(byte) 0xFF, (byte) 0xD8, 4, 5, 6, 7};
    private BackendServer server;
    private Application app;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        AppConfig.reset();
        assertEquals(2, new MemberService(app).login("13800000001", "123456", true));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog takes its pictures from this SDK singleton, as the empty-list case below
        // shows, so each test sets them here.
        MotionLivenessApi.getInstance().setLastDetectImages(Arrays.asList(BLINK, MOUTH));
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
        AppConfig.reset();
        MotionLivenessApi.getInstance().setLastDetectImages(new ArrayList<>());
    }

    private LivenessResultDialog check(String name, LivenessParam param, List<Object> verdicts) throws Exception {
        LivenessResultDialog d = new LivenessResultDialog(host, new LivenessApi(host), new MemberService(host), name,
                "320402199001011239", new int[]{0, 1}, param);
        // The listener is set only when the test collects verdicts; each finished check adds one
        // Boolean.
        if (verdicts != null) {
            d.setIGotDataListener(verdicts::add);
        }
        d.show();
        // The upload runs in the background and the dialog closes itself when it is done, so the
        // test waits for that.
        waitFor(() -> !d.isShowing());
        return d;
    }

    @Test
    public void theResultDialogSendsTheSdksPicturesAndShowsTheServersVerdict() throws Exception {
        LivenessParam param = new LivenessApi(app).fetchLivenessParam();
        assertEquals(0, param.getCryptType());
        check("张三", param, null);

        assertEquals("检查通过", ShadowToast.getTextOfLatestToast());
        // The first and second pictures are stored under names ending _1 and _2, in the order the
        // SDK returned them.
        assertArrayEquals(BLINK, server.pictures.get("upload/face/1_1.jpg"));
        assertArrayEquals(MOUTH, server.pictures.get("upload/face/1_2.jpg"));
        // A pass sets the third flag on the server and copies the same state into local prefs,
        // which AuthUtils reads for the level text.
        assertEquals("0,0,1,0,0,0", server.table("users").get(0).get("AuthState"));
        assertEquals("0,0,1,0,0,0", StatePrefs.getAuthState(app));
        assertEquals("高级认证", AuthUtils.getAuthLevelText(app));
    }

    @Test
    public void anEncryptedUploadIsReadByTheServerAndARefusalReachesTheCaller() throws Exception {
        LivenessParam param = new LivenessApi(app).fetchLivenessParam();
        // Crypt type 1 makes the dialog encrypt the upload; the server still ends up with the
        // original bytes.
        param.setCryptType(1);
        List<Object> verdicts = new ArrayList<>();

        // No name: the server refuses, nothing is kept.
        check("", param, verdicts);
        // The refusal reaches the listener as false, and neither a picture nor an auth flag is
        // kept.
        assertEquals(Arrays.asList((Object) false), verdicts);
        assertNull(server.pictures.get("upload/face/1_1.jpg"));
        assertEquals("0,0,0,0,0,0", server.table("users").get(0).get("AuthState"));

        check("张三", param, verdicts);
        assertEquals(Arrays.asList((Object) false, true), verdicts);
        assertArrayEquals(MOUTH, server.pictures.get("upload/face/1_2.jpg"));
        // checkAuth with 2 passes now that the pass has set that flag.
        assertTrue(AuthUtils.checkAuth(app, 2));

        // Without pictures from the SDK nothing is sent.
        MotionLivenessApi.getInstance().setLastDetectImages(new ArrayList<>());
        server.pictures.clear();
        // With an empty picture list the dialog sends nothing and reports false.
        check("张三", param, verdicts);
        assertEquals(Arrays.asList((Object) false, true, false), verdicts);
        assertTrue(server.pictures.isEmpty());
    }

    @Test
    public void eachMotionPageShowsItsPromptAndAnimation() {
        String[] prompts = {"请眨眨眼", "请张张嘴", "请左右摇头", "请上下点头"};
        // One page for each motion type 0-3, in the order given.
        MotionPagerAdapter adapter = new MotionPagerAdapter(new int[]{0, 1, 2, 3});
        FrameLayout pager = new FrameLayout(host);
        assertEquals(4, adapter.getCount());
        for (int i = 0; i < 4; i++) {
            // instantiateItem adds each page to the container, so page i is child i.
            adapter.instantiateItem(pager, i);
            assertEquals(prompts[i], ((TextView) pager.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
            AnimationDrawable motion = (AnimationDrawable) ((ImageView) pager.getChildAt(i).findViewById(R.id.img_image)).getDrawable();
            assertTrue(motion.isRunning());
            // Each page's prompt image runs a two-frame animation.
            assertEquals(2, motion.getNumberOfFrames());
        }
        assertEquals(4, pager.getChildCount());
    }
}
