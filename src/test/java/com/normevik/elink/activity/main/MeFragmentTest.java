package com.normevik.elink.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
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
 * The Me tab's rows open their screens; D6 the about screen shows the version and the privacy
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
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.me_menu);
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.ll_me_setting_suggest).performClick();
        assertEquals(ProblemAndSuggestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_me_setting_about).performClick();
        AboutActivity about = (AboutActivity) AppTestSupport.startNext(main);

        assertEquals(about.getString(R.string.version) + ":V2.34.02", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        about.findViewById(R.id.tv_privacy).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppConfig.INSTANCE.getPRIVACY_URL(), web.getStringExtra("url"));
    }
}
