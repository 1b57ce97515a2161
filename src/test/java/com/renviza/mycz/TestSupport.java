package com.renviza.mycz;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManagerGlobal;

import com.renviza.mycz.repository.DaoManager;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** Shared by the tests: a fresh backend per test and a fresh database per application. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend replacement on the port the app's server_address names, with fresh state. */
    public static BackendServer startServer() throws Exception {
        // Cleared first, so that the first database use in this test opens the database of this
        // test's application.
        resetDatabase();
        // ButterKnife turns clicks back on through a posted runnable; a test that ends right after a
        // click would leave them off for the next test in this JVM.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static and not public, so it is set through reflection with a null target.
        enabled.setAccessible(true);
        enabled.set(null, true);
        // A device has an ANDROID_ID, which the app sends as its phone id; Robolectric starts without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "test-device");
        // 8866 has to be the port in the app's server_address string, or no call of the app
        // reaches this backend.
        return new BackendServer(8866).start();
    }

    /**
     * Ends what a test started, before its server stops: waits for its background tasks, then removes the windows
     * of its screens and dialogs, so that a countdown still ticking on its own thread reaches no shown view.
     */
    public static void closeApp() throws Exception {
        waitForTasks();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // Passing true removes the view at once rather than posting the removal, so no window
            // outlives this method.
            windows.removeView(windows.getRootView(name), true);
        }
    }

    /** Waits until no background task runs or waits to run. */
    public static void waitForTasks() throws Exception {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Both checks are needed, because a task that is queued but not yet picked up leaves the
        // active count at 0.
        waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
    }

    /** Each test gets a new application, so the database singleton must open the new one. */
    public static void resetDatabase() throws Exception {
        Field f = DaoManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        // The null target works because the field is static. The null value drops the instance the
        // previous application opened.
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds (work on background threads included), for at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling first runs what background tasks posted back to the main thread before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // This gives background threads time between idles. The 10 s budget is about 500
            // rounds of 20 ms.
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 10 s");
    }
}
