package com.solretro.moduledatacentersecondary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.AppTestSupport;
import com.normevik.elink.ThemeConfig;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.solretro.moduledatacentersecondary.heartRate.HeartRateSecondaryActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import testsupport.TestServer;

/** From the app's start: a health-tab card opens its data screen for the member shown; a card without data opens none. */
@RunWith(RobolectricTestRunner.class)
public class HealthTabTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    @Test
    public void cardOpensItsScreen() {
        AppTestSupport.firstRun();
        String account = "health" + System.nanoTime() + "@example.com";
        AppTestSupport.register(account);
        LoginBean login = AppTestSupport.login(account);
        AppTestSupport.agreed();
        long subUserId = login.getData().getSubUserList().get(0).getSubUserId();
        ThemeConfig.sCurrentThemeBean = null; // the theme the app read last (process-wide): the default, medical
        ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null); // DAOs of an earlier test's database
        long now = System.currentTimeMillis();
        UserDataHelper.getInstance().saveHeartRate(now, SP.getInstance().getAppUserId(), subUserId,
                SP.getInstance().getToken(), 0L, 72);
        WatchRecord steps = new WatchRecord(); // the medical theme shows its health tab once there are steps
        steps.setUploadTime(now - 60_000);
        steps.setAppUserId(SP.getInstance().getAppUserId());
        steps.setSubUserId(subUserId);
        steps.setDeviceId(0L);
        steps.setStepNumber(3000);
        steps.setRunType(0);
        UserDataHelper.getInstance().saveStepOrSport(steps, null);
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        RecyclerView cards = main.findViewById(R.id.rv_data);
        Intent heartRate = tap(main, cards, 2);
        assertEquals(HeartRateSecondaryActivity.class.getName(), heartRate.getComponent().getClassName());
        assertEquals(subUserId, heartRate.getLongExtra("subUserId", 0));
        assertNull(tap(main, cards, 1)); // blood pressure: no record
    }

    /** Taps the card of a type (scrolled into view) and returns the screen it started, if any. */
    private static Intent tap(MainActivity main, RecyclerView cards, int type) {
        int position = 0;
        while (cards.getAdapter().getItemViewType(position) != type) position++;
        cards.scrollToPosition(position);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 2000);
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
