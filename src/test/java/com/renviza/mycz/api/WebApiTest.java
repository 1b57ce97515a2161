/*
 * Runs the splash ad task, the weather loader, the liveness calls and HTTPService against a
 * BackendServer started for each test, then reads back the result, the stored preferences or the
 * server's tables. The ad and weather paths are asynchronous, so each test waits on a flag, or on
 * the AsyncTask pool's completed count, before it asserts. tearDown also clears the test location,
 * which is set through a static method and would otherwise carry into later tests.
 */
package com.renviza.mycz.api;

import static com.renviza.mycz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import com.ralvovan.liveness.LivenessParam;
import com.renviza.base.AppConfig;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.model.ADLoading;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.prefs.StatePrefs;
import com.renviza.mycz.task.AdLoadingTask;
import com.renviza.mycz.web.HTTPService;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import server.BackendServer;

/** The web-API calls (ad, liveness), the weather and the JS bridge's HTTP service against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class WebApiTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        AppConfig.reset();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
        TencentLocationManager.setTestLocation(null);
    }

    /**
     * Runs AdLoadingTask and blocks until onSuccess fires, then returns its result, which is null
     * when no ad is offered.
     */
    private ADLoading loadAd() throws Exception {
        AtomicReference<ADLoading> ad = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        new AdLoadingTask(app) {
            @Override
            public void onSuccess(ADLoading result) {
                ad.set(result);
                done.set(true);
            }
        }.execute();
        // The done flag is polled rather than the result, because a null ad is a valid outcome.
        waitFor(done::get);
        return ad.get();
    }

    @Test
    public void splashAdIsLoadedUntilWithdrawn() throws Exception {
        ADLoading ad = loadAd();
        assertEquals("upload/ad/loading.png", ad.getPicUrl());
        // The open URL is built from the server's port, so the expected value changes from run to
        // run.
        assertEquals("http://localhost:" + server.port() + "/mycz/billboard.html", ad.getOpenUrl());
        // Marking the first ad row deleted makes the next load report no ad.
        server.table("ads").get(0).put("IsDeleted", true);
        assertNull(loadAd());
    }

    @Test
    public void locationBringsTheWeatherOfTheNearestDistrict() throws Exception {
        // The fixed coordinates and district make the loader fetch and store that district's
        // weather.
        TencentLocationManager.setTestLocation(new TencentLocation(31.71, 119.95, "江苏省", "常州市", "武进区", "", "", ""));
        AtomicBoolean notified = new AtomicBoolean();
        new WeatherLoader(app).loadLocation(data -> notified.set(true));
        waitFor(notified::get);
        assertEquals("武进区", AppPrefs.getCurrentLocation(app));
        String[] weather = AppPrefs.getWeather(app);
        // Weather is stored as a pair: a code first, then the temperature text.
        assertEquals("01", weather[0]);
        assertEquals("17℃", weather[1]);
    }

    @Test
    public void noWeatherInTheReplyKeepsTheStoredWeather() throws Exception {
        AppPrefs.saveWeather(app, "01", "17℃");
        // With the weather table emptied, the reply carries no weather.
        server.table("weather").clear();
        TencentLocationManager.setTestLocation(new TencentLocation(31.71, 119.95, "江苏省", "常州市", "武进区", "", "", ""));
        AtomicBoolean notified = new AtomicBoolean();
        // The listener never fires in this case, so the test waits for the AsyncTask pool's
        // completed-task count to rise past the value it took just before the load.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = tasks.getCompletedTaskCount();
        new WeatherLoader(app).loadLocation(data -> notified.set(true));
        waitFor(() -> tasks.getCompletedTaskCount() > done);
        // Then anything the task posted to the main thread is drained before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("武进区", AppPrefs.getCurrentLocation(app));
        // The location is still saved, but the listener is not called and the stored pair stays as
        // it was.
        assertFalse(notified.get());
        String[] weather = AppPrefs.getWeather(app);
        assertEquals("01", weather[0]);
        assertEquals("17℃", weather[1]);
    }

    @Test
    public void livenessParametersAndFaceCheck() throws Exception {
        // The liveness calls below act for this login, and the auth state checked later sits on
        // the second row of the users table.
        new MemberService(app).login("13800000002", "123456", false);
        LivenessApi liveness = new LivenessApi(app);
        LivenessParam param = liveness.fetchLivenessParam();
        assertEquals("T0001", param.getTokenNum());
        assertEquals("M0001", param.getTermialNum());
        assertEquals(0, param.getCryptType());

        // A photo the server rejects makes verifyFace return false.
        assertFalse(liveness.verifyFace("李四", "320402199001011234", "bm95TKChxHsnvC3="));
        byte[] photo = {(byte) 0x9F, (byte) 0xB8, 0x32, (byte) 0xDF, 0, 0, 0, 1, 0x11, 0, 0, 0, 2, 1, 2};
        // This byte array is accepted, and the server records the pass in the user's AuthState.
        assertTrue(liveness.verifyFace("李四", "320402199001011234", Base64.getEncoder().encodeToString(photo)));
        assertEquals("0,0,1,0,0,0", server.table("users").get(1).get("AuthState"));
        // syncResult copies the server's auth state into StatePrefs, so the local value matches
        // only after it runs.
        new MemberService(app).syncResult();
        assertEquals("0,0,1,0,0,0", StatePrefs.getAuthState(app));
    }

    @Test
    public void httpServiceGetsAndPostsForThePages() {
        // Each HTTPService call takes a JSON string holding url and data, where data is itself a
        // JSON string, which is why the quotes are escaped twice.
        HTTPService http = new HTTPService(app);
        String base = "http://localhost:" + server.port() + "/mycz/";
        // A GET to the ad API returns the raw ResultInfo body unchanged.
        assertEquals("{\"ResultCode\":1,\"Msg\":\"\",\"Result\":\"\"}",
                http.doGET("{\"url\":\"" + base + "api/Ad/GetAD\",\"data\":\"{\\\"platform\\\":2}\"}"));
        String weather = http.doPOST("{\"url\":\"" + base + "Interface.asmx/methodGetWeather\",\"data\":\"{\\\"lon\\\":\\\"119.97\\\",\\\"lat\\\":\\\"31.78\\\"}\"}");
        // The POST reply is the raw body; only its start is checked, so the other fields may vary.
        assertTrue(weather, weather.startsWith("{\"d\":{\"District\":\"天宁区\""));
        assertTrue(http.doGETByUrl(base + "notice.html?Id=3").contains("系统维护公告"));
        // A missing page yields an error string that carries the status code, not an exception.
        assertEquals("error : response.code()=404", http.doGETByUrl(base + "notice.html?Id=99"));
        // A GET value reaches the server as it was given.
        http.doGET("{\"url\":\"" + base + "api/Member/SendCode\",\"data\":\"{\\\"phone\\\":\\\"+8613900000009\\\"}\"}");
        // A leading + is the case that form decoding would turn into a space, so finding the key
        // unchanged shows the value was sent intact.
        assertTrue(server.smsCodes.containsKey("+8613900000009"));
        // Input that is not JSON yields the plain string error.
        assertEquals("error", http.doGET("not json"));
    }
}
