package com.renviza.mycz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renviza.base.BaseApplication;
import com.renviza.kdmsp.AppManager;
import com.renviza.mycz.ui.user.ChangePswdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationGivesItsContext() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, BaseApplication.getAppContext());
    }

    @Test
    public void screenIsTrackedWhileAliveAndExitFinishesIt() {
        ActivityController<ChangePswdActivity> first = Robolectric.buildActivity(ChangePswdActivity.class).setup();
        ActivityController<ChangePswdActivity> second = Robolectric.buildActivity(ChangePswdActivity.class).setup();
        first.pause().stop().destroy();

        // Exit finishes what is still registered; the destroyed screen has left the collector.
        AppManager.getInstance().exitApp(second.get());
        assertTrue(second.get().isFinishing());
        assertFalse(first.get().isFinishing());
    }
}
