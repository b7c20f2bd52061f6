/*
 * Checks a first run with no saved settings. After the privacy policy is agreed and the splash
 * screen is stopped and destroyed, the application must still report itself as in the foreground.
 */
package com.normevik.elink;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.normevik.elink.activity.SplashActivity;
import com.normevik.modulebase.utils.SP;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import testsupport.TestServer;

/**
 * The application's count of started screens on a phone where the app never ran.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @BeforeClass
    public static void firstRunProcess() {
        TestServer.start();
        // the application made next reads its own empty settings, not an earlier test's agreement
        ReflectionHelpers.setStaticField(SP.class, "instance", null);
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    @Test
    public void appStaysInFrontWhenThePolicyScreenStopsAfterAgree() {
        AppTestSupport.firstRun();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The 2-second advance brings up the privacy dialog, whose confirm button is then clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // The next screen is started before the splash is paused, stopped and destroyed. A started
        // screen therefore remains when the splash goes, and isFrontDesk is expected to stay true.
        AppTestSupport.startNext(splash.get());
        splash.pause().stop().destroy();

        assertTrue(MyApplication.getInstance().isFrontDesk());
    }
}
