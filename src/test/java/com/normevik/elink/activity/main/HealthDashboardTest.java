/*
 * Robolectric tests for the health tab of MainActivity, run against a local TestServer. Before
 * each test, a fresh account is registered and logged in, and the static theme, card-order and
 * singleton state is cleared; it is cleared again after the test. Each test seeds the member's
 * records through UserDataHelper or DBHelper, or on the server, then opens the main screen and
 * idles the paused main looper. It then lays out the card list very tall so every card binds, and
 * reads the cards' texts. appUserId and subUserId are filled at login and stamped on every seeded
 * record so the records belong to the member whose cards are shown.
 */
package com.normevik.elink.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.normevik.elink.UserDataConfig;
import com.normevik.elink.ThemeConfig;
import com.normevik.elink.activity.data.NewEditCardActivity;
import com.normevik.elink.activity.main.bean.DataTypeBean;
import com.normevik.elink.activity.device.AddDeviceStyleTwoActivity;
import com.normevik.elink.activity.theme.ThemeSetActivity;
import com.normevik.elink.activity.theme.adapter.Theme2UserDataAdapter;
import com.normevik.elink.activity.user.UserDataActivity;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.UserDataMenstrualCycle;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.AddUserHeartRateBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.alarmlib.AlarmUtils;
import com.solretro.keepalivelib.activity.KeepAliveTipsActivity;
import com.solretro.keepalivelib.utils.SPKeepAlive;
import com.solretro.moduledatacentersecondary.util.SpSecondary;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import testsupport.TestServer;

/**
 * The health tab of the main screen (a card opening its data screen is tested by
 * the data centre's HealthTabTest).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDashboardTest {
    /**
     * One day in milliseconds: 24 * 3600 = 86400, times 1000L gives 86,400,000 as a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * Ids of the logged-in account and its first sub-user, set in account() before each test.
     */
    private long appUserId, subUserId;

    @BeforeClass
    public static void server() {
        // The server is started once for the class, before any account is registered against it.
        TestServer.start();
    }

    @Before
    public void account() {
        // Cleared before the first test too, so state left by another test class does not leak in.
        reset();
        // nanoTime makes each test's account new, so registering never meets an address already on
        // the shared server.
        String account = "health" + System.nanoTime() + "@example.com";
        AppTestSupport.register(account);
        LoginBean login = AppTestSupport.login(account);
        AppTestSupport.agreed();
        appUserId = login.getData().getAppUserId();
        // The first sub-user in the login reply is the member whose records the tests save and
        // whose cards they read.
        subUserId = login.getData().getSubUserList().get(0).getSubUserId();
    }

    @After
    public void close() {
        // The screens are closed first, then the static state is cleared for the next test.
        AppTestSupport.close();
        reset();
    }

    /** The theme, card order, hints and the singletons that keep the application they first saw. */
    private static void reset() {
        // Dropping the cached theme bean makes the next read fall back to the theme stored in SP.
        ThemeConfig.sCurrentThemeBean = null;
        // Both singletons are set to null so they are built again around the current test's
        // application.
        ReflectionHelpers.setStaticField(AlarmUtils.class, "sInstance", null);
        ReflectionHelpers.setStaticField(SpSecondary.class, "instance", null);
        // Storing -1 keeps a theme chosen in one test from carrying into the next.
        SP.getInstance().setTheme(-1);
        // An empty card JSON drops any saved card order, such as the one
        // olderSavedOrderKeepsItsHiddenCards stores.
        SP.getInstance().setUserDataCardJson("");
        // The keep-alive status goes back to 0 so the keep-alive card starts the same way in every
        // test.
        SPKeepAlive.getInstance().setKeepAliveStatusKey(0);
    }

    private static void idle() {
        // With the main looper paused, this runs posted tasks and delayed ones due within the next
        // 200 ms of shadow time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static List<String> cards(Activity main) {
        RecyclerView cards = main.findViewById(R.id.rv_data);
        // An exact 1080 x 20000 size makes the RecyclerView lay out every card, not just a
        // screen's worth, so the texts cover the whole list.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 20000);
        // The texts of all laid-out cards are gathered by AppTestSupport.texts and returned for
        // the assertions.
        return AppTestSupport.texts(cards);
    }

    /** Today's steps: in the default (medical) theme the health cards show once the member has steps. */
    private void saveSteps(int steps) {
        WatchRecord record = new WatchRecord();
        // Stamped one minute in the past so the record counts as already taken today.
        record.setUploadTime(System.currentTimeMillis() - 60000);
        record.setAppUserId(appUserId);
        record.setSubUserId(subUserId);
        record.setDeviceId(0L);
        record.setStepNumber(steps);
        // Run length is steps * 7 / 10 in integer maths, for example 4321 * 7 = 30247, then / 10 =
        // 3024, which the card shows as 3.02.
        record.setRunLength(String.valueOf(steps * 7 / 10));
        // Calories are steps / 25, for example 4321 / 25 = 172.
        record.setRunCalories(String.valueOf(steps / 25));
        record.setRunType(0);
        // The day key is derived from the same upload time, so the record files under today.
        record.setTimeAllDate(TimeUtils.getTimeDayAll(record.getUploadTime()));
        // Saved through the app's own helper, with null as the second argument, as the app stores
        // a step record.
        UserDataHelper.getInstance().saveStepOrSport(record, null);
    }

    private MainActivity openMain() {
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        // Idling lets the screen's posted start-up work run before the caller looks at any view.
        idle();
        return main;
    }

    @Test
    public void cardsShowTheMembersRecords() {
        // Steps are needed first; without them the health cards would not show.
        saveSteps(4321);
        // A heart rate of 72 is saved a minute ago for this member, with the session token and
        // device id 0.
        UserDataHelper.getInstance().saveHeartRate(System.currentTimeMillis() - 60000, appUserId, subUserId,
                SP.getInstance().getToken(), 0L, 72);
        MainActivity main = openMain();

        List<String> cards = cards(main);
        // The heart-rate card starts with the saved value 72.
        assertTrue(cards.toString(), cards.stream().anyMatch(text -> text.startsWith("72")));
        // 4321 steps of 0.7 m
        assertTrue(cards.toString(), cards.stream().anyMatch(text -> text.startsWith("3.02")));
    }

    /** A record the member saved on another phone comes down when the main screen starts, and shows on its card. */
    @Test
    public void recordsOnTheServerComeDownWhenTheMainScreenStarts() {
        // Steps are saved locally so the health cards show; the heart rate goes only to the
        // server.
        saveSteps(4321);
        AtomicBoolean saved = new AtomicBoolean();
        // Uploaded straight to the server and never written to the local database, so a card
        // showing 72 can only come from the download at start.
        new UserDataHttpUtils().uploadHeartRate(appUserId, SP.getInstance().getToken(), subUserId, 0L,
                System.currentTimeMillis() - 60000, 1, 72, 1, 1, new UserDataHttpUtils.OnUserDataListener<AddUserHeartRateBean>() {
                    @Override
                    public void onSuccess(AddUserHeartRateBean bean) {
                        saved.set(true);
                    }

                    @Override
                    public void onFailed(AddUserHeartRateBean bean) {
                    }
                });
        // The main screen is not opened until the upload has been acknowledged.
        TestServer.waitFor(saved::get);
        MainActivity main = openMain();

        // Each poll idles 200 ms more of shadow time, then looks for the downloaded 72 on a card.
        TestServer.waitFor(() -> {
            idle(); // the cards are redrawn 2 s after the records came
            return cards(main).stream().anyMatch(text -> text.startsWith("72"));
        });
    }

    @Test
    public void everyThemeDrawsTheCards() {
        // One timestamp is shared by every seeded record so they all fall on the same moment of
        // today.
        long time = System.currentTimeMillis() - 60000;
        saveSteps(4321);
        UserDataHelper.getInstance().saveHeartRate(time, appUserId, subUserId, SP.getInstance().getToken(), 0L, 72);
        // A weight record of 61.5 with BMI 22.6, saved against the main user that DBHelper finds.
        BodyFatRecord weight = new BodyFatRecord();
        weight.setCreateTime(time);
        weight.setAppUserId(appUserId);
        weight.setSubUserId(subUserId);
        weight.setDeviceId(0L);
        weight.setWeight("61.5");
        weight.setWeightUnit(0);
        weight.setWeightPoint(1);
        weight.setBmi(22.6f);
        UserDataHelper.getInstance().saveUserBodyFat(weight, DBHelper.getInstance().findUserMain());
        // A temperature of 36.6, which every theme must show on its card.
        UserDataTemp temp = new UserDataTemp();
        temp.setUploadTime(time);
        temp.setAppUserId(appUserId);
        temp.setSubUserId(subUserId);
        temp.setDeviceId(0L);
        temp.setTemperatureValue("36.6");
        temp.setTemperatureUnit(0);
        temp.setTemperaturePoint(1);
        UserDataHelper.getInstance().uploadTemp(temp);
        // A sleep record with its phase durations, saved the same way as steps.
        SleepRecord sleep = new SleepRecord();
        sleep.setUploadTime(time);
        sleep.setAppUserId(appUserId);
        sleep.setSubUserId(subUserId);
        sleep.setDeviceId(0L);
        sleep.setSleepTimeUnit(0);
        sleep.setSleepUp(600L);
        sleep.setSleepLight(14400L);
        sleep.setSleepHeavy(7200L);
        sleep.setSleepREM(3600L);
        sleep.setSleepIn(25200L);
        UserDataHelper.getInstance().saveSleep(sleep, null);
        // The loop includes both ends, from THEME_1 to THEME_10, and opens a fresh main screen for
        // each theme.
        for (int theme = ThemeConfig.THEME_1; theme <= ThemeConfig.THEME_10; theme++) {
            // The cached bean is dropped each round so the theme just stored is the one applied.
            ThemeConfig.sCurrentThemeBean = null;
            SP.getInstance().setTheme(theme);
            MainActivity main = openMain();
            List<String> cards = cards(main);
            RecyclerView list = main.findViewById(R.id.rv_data);
            assertTrue(cards.contains(main.getString(R.string.heart_rate_result)));
            assertTrue(theme + " " + cards, cards.stream().anyMatch(text -> text.startsWith("36.6")));
            // The adapter name is the theme value plus one: THEME_2 holds 1 (as
            // chosenThemeRedrawsTheHealthTab shows), so it expects Theme2UserDataAdapter.
            assertEquals("Theme" + (theme + 1) + "UserDataAdapter", list.getAdapter().getClass().getSimpleName());
        }
    }

    @Test
    public void editedCardsAreHidden() {
        saveSteps(4321);
        MainActivity main = openMain();
        String heartRate = main.getString(R.string.heart_rate_result);
        // The heart-rate card shows before editing, so its absence afterwards comes from the edit.
        assertTrue(cards(main).contains(heartRate));

        // The edit button starts NewEditCardActivity, which AppTestSupport.startNext brings up.
        main.findViewById(R.id.tv_edit).performClick();
        NewEditCardActivity edit = (NewEditCardActivity) AppTestSupport.startNext(main);
        RecyclerView shown = edit.findViewById(R.id.rv_data);
        // The edit list is laid out the same tall way so every row exists to search.
        shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 1080, 20000);
        // Only the first row whose texts include the heart-rate title has its delete icon clicked.
        for (int i = 0; i < shown.getChildCount(); i++) {
            View row = shown.getChildAt(i);
            if (AppTestSupport.texts(row).contains(heartRate)) {
                row.findViewById(R.id.iv_delete).performClick();
                break;
            }
        }
        // Leaving the edit screen with the back key is what makes the main screen drop the card,
        // as the assertion after idling shows.
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();

        assertFalse(cards(main).contains(heartRate));
    }

    /** An order saved before the newest card type existed keeps its hidden cards on every refresh. */
    @Test
    public void olderSavedOrderKeepsItsHiddenCards() {
        saveSteps(4321);
        // Starts from the app's default card order.
        List<DataTypeBean> saved = UserDataConfig.getDataTypeOrder(RuntimeEnvironment.getApplication());
        // Removing the last entry mimics an order saved before the newest card type was added.
        saved.remove(saved.size() - 1);
        // Entry 1 is the one hidden; the assertion expects the heart-rate card to be gone, so that
        // entry is the heart-rate card.
        saved.get(1).setShow(false);
        SP.getInstance().setUserDataCardJson(new Gson().toJson(saved));
        MainActivity main = openMain();
        String heartRate = main.getString(R.string.heart_rate_result);

        // A device-data refresh rebuilds the cards, and the hidden card must stay hidden through
        // that rebuild.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
        idle();

        assertFalse(cards(main).contains(heartRate));
    }

    @Test
    public void chosenThemeRedrawsTheHealthTab() {
        MainActivity main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.me_menu);
        idle();
        main.findViewById(R.id.ll_me_setting_theme).performClick();
        ThemeSetActivity themes = (ThemeSetActivity) AppTestSupport.startNext(main);
        RecyclerView list = themes.findViewById(R.id.rv_theme);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The item at adapter position 2 is clicked; the assertions below show it stores THEME_2.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Choosing a theme starts a new MainActivity, and its card list must already use the theme
        // 2 adapter.
        MainActivity again = (MainActivity) AppTestSupport.startNext(themes);
        idle();
        assertEquals(ThemeConfig.THEME_2, SP.getInstance().getTheme());
        RecyclerView cards = again.findViewById(R.id.rv_data);
        assertTrue(cards.getAdapter() instanceof Theme2UserDataAdapter);
    }

    /** Theme 4 sets a card's height after layout; the list may have shrunk by then. */
    @Test
    public void theme4CardsTakeAShorterListBeforeTheirHeightIsSet() {
        saveSteps(4321);
        SP.getInstance().setTheme(ThemeConfig.THEME_4);
        MainActivity main = openMain();
        RecyclerView list = main.findViewById(R.id.rv_data);
        // Rebinding makes each theme 4 card post a task that sets its height.
        list.getAdapter().notifyDataSetChanged();
        cards(main); // binds the cards again, each posts its height
        // The adapter's own list is reached by reflection and cut down to its first card while
        // those height tasks are still pending.
        List<UserMeasuringDataBean> beans = ReflectionHelpers.getField(list.getAdapter(), "mList");
        beans.subList(1, beans.size()).clear();
        list.getAdapter().notifyDataSetChanged();
        // Idling runs the pending height tasks against the list that now holds one card.
        idle();

        cards(main);
        // After the pending tasks run and the list is laid out again, exactly one card remains.
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void statusHeaderFollowsWatchAndRing() {
        MainActivity main = openMain();
        View watch = main.findViewById(R.id.img_home_watch_status);
        View ring = main.findViewById(R.id.img_home_health_ring_status);
        // With no watch status broadcast yet, the watch icon shows and opens
        // AddDeviceStyleTwoActivity when clicked.
        assertTrue(watch.isShown());
        watch.performClick();
        assertEquals(AddDeviceStyleTwoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(main);
        // A watch status of 3 and a ring status of 1 are broadcast locally; both icons stay
        // visible afterwards.
        broadcasts.sendBroadcast(new Intent(BroadcastConfig.REFRESH_WATCH_DATE).putExtra(BroadcastConfig.REFRESH_WATCH_DATE, 3));
        broadcasts.sendBroadcast(new Intent(BroadcastConfig.REFRESH_HEALTH_RING_STATUS).putExtra(BroadcastConfig.EXTRA_HEALTH_RING_DATA, 1));
        idle();
        assertTrue(watch.isShown());
        assertTrue(ring.isShown());
        watch.performClick();
        // Once a watch status has arrived, clicking the watch icon starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The top icon opens UserDataActivity for the current member, passing subUserId as an
        // extra.
        main.findViewById(R.id.img_home_top_ic).performClick();
        Intent member = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDataActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(subUserId, member.getLongExtra("subUserId", 0));
    }

    @Test
    public void pullToRefreshAsksTheWatchAtMostEvery5s() {
        saveSteps(4321);
        MainActivity main = openMain();
        List<Integer> asked = new ArrayList<>();
        // Records the value of every local REFRESH_WATCH_DATE request that the main screen sends.
        BroadcastReceiver watch = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                asked.add(intent.getIntExtra(BroadcastConfig.REFRESH_WATCH_DATE, 0));
            }
        };
        LocalBroadcastManager.getInstance(main).registerReceiver(watch, new IntentFilter(BroadcastConfig.REFRESH_WATCH_DATE));
        // The swipe layout's listener is read by reflection so the pull can be triggered directly.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(main.findViewById(R.id.swipe_refresh), "mListener");
        // Two pulls in a row with no shadow time passing between them.
        pull.onRefresh();
        pull.onRefresh();
        idle();
        LocalBroadcastManager.getInstance(main).unregisterReceiver(watch);
        // Only the first pull asks the watch, with value 1; the second falls inside 5 s, and
        // idling 200 ms does not reach that limit.
        assertEquals(List.of(1), asked);
    }

    @Test
    public void periodAlarmAndKeepAliveCard() {
        saveSteps(4321);
        // a period is logged after its length and cycle were set, as the data centre's settings do
        SpSecondary.Companion.getInstance(RuntimeEnvironment.getApplication()).setMenstrualCycleDays(appUserId, 5);
        SpSecondary.Companion.getInstance(RuntimeEnvironment.getApplication()).setMenstrualCyclePeriod(appUserId, 28);
        UserDataMenstrualCycle period = new UserDataMenstrualCycle();
        period.setAppUserId(appUserId);
        period.setSubUserId(subUserId);
        // A 5-day period that started 10 days ago and ended 5 days ago; with a 28-day cycle, the
        // next one starts 28 - 10 = 18 days from now.
        period.setStartTime(System.currentTimeMillis() - 10 * DAY);
        period.setEndTime(System.currentTimeMillis() - 5 * DAY);
        period.setDays(5);
        period.setPeriod(28);
        // Written straight into the menstrual-cycle table for the member.
        DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataMenstrualCycleHelper().addData(period);
        MainActivity main = openMain();

        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        // Opening the main screen schedules an alarm whose pending intent carries
        // AlarmUtils.ACTION_MENSTRUAL.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmUtils.ACTION_MENSTRUAL, shadowOf(alarm.operation).getSavedIntent().getAction());

        View keepAlive = main.findViewById(R.id.cv_home_keep_alive);
        assertTrue(keepAlive.isShown());
        // The card's set button opens KeepAliveTipsActivity and also hides the card.
        main.findViewById(R.id.tv_layout_keep_alive_tips_set).performClick();
        assertEquals(KeepAliveTipsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(keepAlive.isShown());
    }

    @Test
    public void closedKeepAliveCardStaysClosed() {
        saveSteps(4321);
        MainActivity main = openMain();
        // Closing the card hides it at once.
        main.findViewById(R.id.tv_layout_keep_alive_tips_close).performClick();
        assertFalse(main.findViewById(R.id.cv_home_keep_alive).isShown());

        // A second main screen opened afterwards keeps the card hidden, so the close is remembered
        // beyond the first screen.
        MainActivity again = openMain();
        assertFalse(again.findViewById(R.id.cv_home_keep_alive).isShown());
    }
}
