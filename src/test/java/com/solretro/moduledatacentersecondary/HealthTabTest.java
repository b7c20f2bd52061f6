/*
 * Drives the app's main screen under Robolectric against a local test server and checks the cards
 * on its health tab. Each test runs after signIn, which registers a fresh account, clears cached
 * singletons and saves one step record, and after the server started once for the class. A test
 * stores records through the app's own helpers or database, opens MainActivity and lets the main
 * looper run for 200 ms. It then finds a card by view type with card and either taps it through
 * tap or draws its chart onto a recording Canvas. The recorded colours and sizes are compared with
 * the theme's colour resources.
 */
package com.solretro.moduledatacentersecondary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.ThemeConfig;
import com.normevik.elink.UserDataConfig;
import com.normevik.elink.activity.data.UserBodyfatDataActivity;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.activity.main.bean.DataTypeBean;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.UserDataMenstrualCycle;
import com.normevik.greendaolib.bean.UserDataStress;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.moduledatacentersecondary.heartRate.HeartRateSecondaryActivity;
import com.solretro.moduledatacentersecondary.util.SpSecondary;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import testsupport.TestServer;

/** From the app's start: the health tab's cards (default, medical theme; its health tab shows once there are steps). */
@RunWith(RobolectricTestRunner.class)
public class HealthTabTest {
    private long appUserId;
    private long subUserId;

    @BeforeClass
    public static void server() {
        // Starting the server once per class means every test, and every account it registers,
        // shares one server process.
        TestServer.start();
    }

    @Before
    public void signIn() {
        AppTestSupport.firstRun();
        // System.nanoTime makes each run's account address new, so registering never collides with
        // an account left from an earlier test.
        String account = "health" + System.nanoTime() + "@example.com";
        AppTestSupport.register(account);
        LoginBean login = AppTestSupport.login(account);
        AppTestSupport.agreed();
        // The app user id comes from SP after login, and the sub user is the first one listed in
        // the login reply; every record saved below is keyed by both.
        appUserId = SP.getInstance().getAppUserId();
        subUserId = login.getData().getSubUserList().get(0).getSubUserId();
        ThemeConfig.sCurrentThemeBean = null; // the theme the app read last (process-wide)
        ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null); // DAOs of an earlier test's database
        // Clearing the cached instance makes the next getInstance call build the settings again
        // for this test's application.
        ReflectionHelpers.setStaticField(SpSecondary.class, "instance", null);
        WatchRecord steps = new WatchRecord();
        // The upload time is one minute back so the record already lies in the past when the
        // screen reads it.
        steps.setUploadTime(System.currentTimeMillis() - 60_000);
        steps.setAppUserId(appUserId);
        steps.setSubUserId(subUserId);
        steps.setDeviceId(0L);
        steps.setStepNumber(3000);
        steps.setRunType(0);
        // This runs after the singletons above are cleared, so the step record goes through DAOs
        // built for this test's database.
        UserDataHelper.getInstance().saveStepOrSport(steps, null);
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    /** A card opens its data screen for the member shown; a card without data opens none. */
    @Test
    public void cardOpensItsScreen() {
        // The heart-rate reading is stored before MainActivity opens, so the card finds data when
        // the screen first loads.
        UserDataHelper.getInstance().saveHeartRate(System.currentTimeMillis(), appUserId, subUserId,
                SP.getInstance().getToken(), 0L, 72);
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        // Idling the looper for 200 ms lets the screen's posted and delayed loading finish before
        // the cards are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        RecyclerView cards = main.findViewById(R.id.rv_data);
        // Card type 2 is shown by this test to open HeartRateSecondaryActivity, with the member's
        // subUserId as an extra; a 0 from getLongExtra would mean the extra is absent.
        Intent heartRate = tap(main, card(cards, 2));
        assertEquals(HeartRateSecondaryActivity.class.getName(), heartRate.getComponent().getClassName());
        assertEquals(subUserId, heartRate.getLongExtra("subUserId", 0));
        // No blood-pressure record exists, so the click starts no activity and tap returns null.
        assertNull(tap(main, card(cards, 1))); // blood pressure: no record
    }

    /** A saved card order that shows the body index card: the card opens the member's latest body index, a row per value. */
    @Test
    public void bodyIndexCardListsTheValues() {
        // The default order is loaded and one extra card of type 9 is appended; the saved JSON is
        // what MainActivity reads to decide which cards to show.
        List<DataTypeBean> order = UserDataConfig.getDataTypeOrder(RuntimeEnvironment.getApplication());
        order.add(new DataTypeBean(9, true, 10));
        SP.getInstance().setUserDataCardJson(new Gson().toJson(order));
        BodyFatRecord record = new BodyFatRecord();
        record.setCreateTime(System.currentTimeMillis() - 60_000);
        record.setAppUserId(appUserId);
        record.setSubUserId(subUserId);
        record.setDeviceId(0L);
        // The weight is a string and the BMI a float; the row later shows the BMI as "22.6".
        record.setWeight("61.5");
        record.setWeightUnit(0);
        record.setWeightPoint(1);
        record.setBmi(22.6f);
        // The record is saved with the main user found in the database.
        UserDataHelper.getInstance().saveUserBodyFat(record, DBHelper.getInstance().findUserMain());
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The intent the tap returns opens the body index screen directly, so its content can be
        // checked without going back through MainActivity.
        UserBodyfatDataActivity bodyIndex = AppTestSupport.open(UserBodyfatDataActivity.class,
                tap(main, card(main.findViewById(R.id.rv_data), 9)));
        RecyclerView rows = bodyIndex.findViewById(R.id.user_data_type_rv);
        // The list needs a measure and layout pass before findViewHolderForAdapterPosition returns
        // a holder; position 0 holds the BMI row.
        DataCenterTestBase.layOut(rows, 1080, 2000);
        View bmi = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("22.6", ((TextView) bmi.findViewById(R.id.tv_item_user_data_info_data)).getText().toString());
    }

    /** The stress card's bar chart (viewlib) draws the day's half hours, a reading's bar in colour and as high as its value. */
    @Test
    public void stressCardChartsTheDay() {
        long midnight = TimeUtils.getZeroStamp(System.currentTimeMillis());
        // Both readings fall on today: 75 minutes after midnight lies in the third half hour (60
        // to 90), and 135 minutes lies in the fifth (120 to 150).
        UserDataHelper.getInstance().uploadStressRecordAll(appUserId, subUserId, Arrays.asList(
                new UserDataStress(null, midnight + 75 * 60_000L, midnight, appUserId, subUserId, 0L, null, "40", 0),
                new UserDataStress(null, midnight + 135 * 60_000L, midnight, appUserId, subUserId, 0L, null, "80", 0)), null);
        // The upload finishes asynchronously, so the test waits until the local table holds a
        // latest record before it opens the screen.
        TestServer.waitFor(() -> DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataStressHelper()
                .getUserDataLatest(appUserId, subUserId) != null);
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        View chart = card(main.findViewById(R.id.rv_data), 14).findViewById(R.id.ebcv_data);
        // The chart gets bounds by hand because it is drawn straight onto a bitmap canvas and not
        // through a window.
        chart.layout(0, 0, 320, 100);
        List<Object[]> bars = new ArrayList<>();
        // The overridden drawRoundRect skips the real drawing and records each bar's paint colour
        // and height in the order the chart draws them.
        chart.draw(new Canvas(Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                bars.add(new Object[]{paint.getColor(), rect.height()});
            }
        });
        int stress = ContextCompat.getColor(main, R.color.secondary_theme_stress);
        // The chart draws 16 bars. Only index 2 (value 40) and index 4 (value 80) have the stress
        // colour, and bar 4 must be the taller one.
        assertEquals(16, bars.size());
        for (int i = 0; i < bars.size(); i++) {
            assertEquals("bar " + i, i == 2 || i == 4, (int) bars.get(i)[0] == stress);
        }
        assertTrue((float) bars.get(4)[1] > (float) bars.get(2)[1]);
    }

    /** The period card's dot line (moduleview) marks the days of the period logged this week. */
    @Test
    public void periodCardDotsThePeriod() {
        // Setting DAY_OF_WEEK moves the date to the Sunday of the current week, and which Sunday
        // that is depends on the default locale's first day of the week. The time fields are then
        // zeroed to give that day's midnight.
        Calendar sunday = Calendar.getInstance(); // the card's first dot
        sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        sunday.set(Calendar.HOUR_OF_DAY, 0);
        sunday.set(Calendar.MINUTE, 0);
        sunday.set(Calendar.SECOND, 0);
        sunday.set(Calendar.MILLISECOND, 0);
        SpSecondary settings = SpSecondary.Companion.getInstance(RuntimeEnvironment.getApplication());
        // Period length 5 and cycle length 28 are saved in the settings for the app user as well
        // as on the record itself.
        settings.setMenstrualCycleDays(appUserId, 5);
        settings.setMenstrualCyclePeriod(appUserId, 28);
        UserDataMenstrualCycle period = new UserDataMenstrualCycle();
        period.setAppUserId(appUserId);
        period.setSubUserId(subUserId);
        period.setStartTime(sunday.getTimeInMillis());
        // The end is one millisecond before the sixth midnight, so the period covers Sunday to
        // Thursday inclusive.
        period.setEndTime(sunday.getTimeInMillis() + 5 * 24 * 3600_000L - 1);
        period.setDays(5);
        period.setPeriod(28);
        DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataMenstrualCycleHelper().addData(period);
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        View dots = card(main.findViewById(R.id.rv_data), 17).findViewById(R.id.edlv_data);
        DataCenterTestBase.layOut(dots, 700, 300);
        List<Integer> colors = new ArrayList<>();
        dots.draw(new Canvas(Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                colors.add(paint.getColor());
            }
        });
        int fill = ContextCompat.getColor(main, R.color.secondary_f4b4b3);
        int today = ContextCompat.getColor(main, R.color.secondary_ef8985);
        // The dot line draws 21 circles. Only the first seven are checked: days 0 to 4 must use
        // the period fill or today's colour, and days 5 and 6 must use neither.
        assertEquals(21, colors.size());
        for (int day = 0; day < 7; day++) {
            assertEquals("day " + day, day < 5, colors.get(day) == fill || colors.get(day) == today);
        }
    }

    /** The screen a tap starts (the main screen may have started system prompts before). */
    private static Intent tap(MainActivity main, View view) {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The empty loop above drains activities started earlier, so the intent read after the
        // click is the one the click started, or null when it started none.
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The card of a type, scrolled into view. */
    private static View card(RecyclerView cards, int type) {
        // A card of the given type must be present in the adapter, since the search only stops at
        // a match.
        int position = 0;
        while (cards.getAdapter().getItemViewType(position) != type) position++;
        // The list is scrolled to the card and laid out again so that its view holder is bound and
        // its itemView can be returned.
        cards.scrollToPosition(position);
        DataCenterTestBase.layOut(cards, 1080, 2000);
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }
}
