package com.solretro.moduledatacentersecondary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.AppTestSupport;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.solretro.moduledatacentersecondary.bloodPressure.BloodPressureSecondaryActivity;
import com.solretro.moduledatacentersecondary.heartRate.HeartRateSecondaryActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.TestServer;

/** From the app's start: a health-tab card opens its data screen for the member shown; a card without data opens none. */
@RunWith(RobolectricTestRunner.class)
public class HealthTabTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void settle() {
        TestServer.settle();
    }

    @Test
    public void cardOpensItsScreen() {
        String account = "health" + System.nanoTime() + "@example.com";
        AppTestSupport.register(account);
        LoginBean login = AppTestSupport.login(account);
        AppTestSupport.agreed();
        long subUserId = login.getData().getSubUserList().get(0).getSubUserId();
        UserDataHelper.getInstance().saveHeartRate(System.currentTimeMillis(), SP.getInstance().getAppUserId(), subUserId,
                SP.getInstance().getToken(), 0L, 72);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        RecyclerView cards = main.findViewById(R.id.rv_data);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 6000);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(i);
            if (card == null) continue;
            card.itemView.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next == null) continue;
            opened.add(next.getComponent().getClassName());
            if (next.getComponent().getClassName().equals(HeartRateSecondaryActivity.class.getName())) {
                assertEquals(subUserId, next.getLongExtra("subUserId", 0));
            }
        }
        assertTrue(opened.toString(), opened.contains(HeartRateSecondaryActivity.class.getName()));
        assertFalse(opened.contains(BloodPressureSecondaryActivity.class.getName()));
    }
}
