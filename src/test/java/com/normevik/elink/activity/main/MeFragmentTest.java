/*
 * Drives the Me tab under Robolectric against a test server that is started once for the class. A
 * user is registered, logged in and marked as agreed before the main screen opens on the Me tab.
 * The test taps rows by their visible text and checks which screen each tap launches. It then
 * checks the about screen's texts and where its privacy row leads. App state is closed after each
 * test.
 */
package com.normevik.elink.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.normevik.elink.AboutActivity;
import com.normevik.elink.AppConfig;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.normevik.elink.activity.WebViewActivity;
import com.normevik.elink.activity.user.ProblemAndSuggestActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestServer;

/**
 * The Me tab's rows open their screens; the about screen shows the version and the privacy
 * policy.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    @Test
    public void rowsOpenTheirScreensAndAboutShowsTheVersion() {
        AppTestSupport.register("me@example.com");
        AppTestSupport.login("me@example.com");
        AppTestSupport.agreed();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        AppTestSupport.showTab(main, R.id.me_menu);

        View me = main.findViewById(android.R.id.content);
        AppTestSupport.tap(me, "Feedback");
        // Robolectric's getNextStartedActivity removes the launch it returns, so the About launch
        // read afterwards is not mixed up with this Feedback launch.
        assertEquals(ProblemAndSuggestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.tap(me, "About us");
        // startNext turns the recorded About launch into a live activity, so its views can be
        // searched.
        AboutActivity about = (AboutActivity) AppTestSupport.startNext(main);

        View screen = about.findViewById(android.R.id.content);
        AppTestSupport.withText(screen, "eLink Health");
        AppTestSupport.withText(screen, "Version:V2.34.02");
        AppTestSupport.withText(screen, "Service Agreement");
        AppTestSupport.tap(screen, "Privacy Policy");
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The privacy row must pass the configured privacy address in the "url" extra, not merely
        // open the web view.
        assertEquals(AppConfig.INSTANCE.getPRIVACY_URL(), web.getStringExtra("url"));
    }
}
