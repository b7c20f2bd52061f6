/*
 * Seeds sport records straight into the database and walks the screens reached from them: the
 * month list, the track screen, the details screen, the share screen and the share chooser.
 * Further tests cover the type filter, the minimum speed and the share speed. Each screen is
 * opened from the intent the previous one started, through open, which checks the target and keeps
 * the controller for tearDown. The first test sets up the server, preferences and database by
 * hand. The others run under the app's own Application class and call no DBHelper.init.
 */
package com.solretro.zalvotia.modulesport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.utils.AppStart;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.bean.MyLatLng;
import com.solretro.zalvotia.modulesport.activity.history.SportHistoryTrackActivity;
import com.solretro.zalvotia.modulesport.activity.history.UserSportDataDetailsActivity;
import com.solretro.zalvotia.modulesport.activity.history.viewmodel.SportHistoryViewModel;
import com.solretro.zalvotia.modulesport.activity.share.UserSportShareNewActivity;
import com.solretro.zalvotia.modulesport.dialog.SelectTypeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * A user's sport records by month as the health dashboard's sport card opens them, a
 * record's detail screen by its type, and sharing it as a picture; records that never reached the
 * server are uploaded when the list is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSportDataActivityTest {
    /**
     * Controllers of every screen opened through open, in opening order; index 0 is the list
     * screen in tests that open it first.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : mScreens) {
            // Screens already destroyed are skipped so none is destroyed twice; the list screen
            // that the first test only pauses and stops is destroyed here.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        TestServer.settle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if navigation started a different screen than expected, before Robolectric
        // builds it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        mScreens.add(screen);
        return screen.get();
    }

    /**
     * Every record shares app user 71, sub-user 81 and the month 2026-11, so all of them land in
     * one month group for the user the intents name. The upload time doubles as the record id the
     * screens are opened with, as the record_id check below shows.
     */
    private static WatchRecord record(int type, long time, String trace) {
        WatchRecord r = new WatchRecord();
        r.setAppUserId(71L);
        r.setSubUserId(81L);
        r.setDeviceId(61L);
        r.setWatchId(-1L);
        r.setRunType(type);
        r.setUploadTime(time);
        r.setTimeDate("2026-11");
        // Run time 600 and length 1500 are the figures behind the share card's speed: 1500 m over
        // 600 s is 2.5 m/s, or 9.00 km/h.
        r.setRunTime("600");
        r.setRunTimeUnit("0");
        r.setRunLength("1500");
        r.setRunCalories("90000");
        r.setRunCaloriesUnit("0");
        r.setRunLengthUnit("3");
        r.setStepNumber(1800);
        r.setHeartRate(120);
        r.setMapTraceUrl(trace);
        return r;
    }

    /** The row at this position, scrolled into view (rows fill the list's height). */
    private static View row(RecyclerView list, int position) {
        // Runs pending adapter updates first so the scroll targets the current item count.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        // A full measure and layout at 1080 by 2000 attaches the row at the scrolled position;
        // findViewByPosition finds only attached rows and returns null otherwise.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void recordsByMonthOpenTheirDetailsAndShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = TestServer.start();
        server.store.table("reportRun").clear();
        // Points the HTTP layer at the stub server so the uploads and the track download reach it.
        HttpConfig.initHttpConfig(server.url(), server.url(), "key", "alias", "push", 1);
        // The preference and user-data singletons are cleared, and the preferences are
        // re-initialised with this test's application so neither keeps an earlier context.
        ReflectionHelpers.setStaticField(SP.class, "instance", null);
        ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null);
        SP.init(app);
        com.normevik.httplib.utils.SPHttp.init(app);
        // FileProvider keeps the roots of the first app that shared a file; each test's app has its
        // own files folder
        ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        DBHelper.init(app);
        SP.getInstance().putAppUserId(71L);
        // The token is issued by the stub store for user 71, matching the user id stored just
        // above.
        SP.getInstance().putToken(server.store.login(71L));
        User user = new User(81L);
        user.setAppUserId(71L);
        user.setNickname("Rita");
        user.setBirthday("1992-03-04");
        user.setSex(0);
        DBHelper.getInstance().addUser(user);
        // GeoJSON orders each coordinate as longitude then latitude, so the second point's
        // latitude is 52.51, which the track check below expects.
        server.store.files.put("track/run.json", ("{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\","
                + "\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[13.4,52.5],[13.4,52.51]]}}]}").getBytes());
        DBHelper.getInstance().getSportHelper().addSportData(record(1, 1795000000000L, server.url() + "track/run.json"));
        DBHelper.getInstance().getSportHelper().addSportData(record(6, 1795100000000L, ""));
        // the health dashboard's sport card (NewDataFragment)
        Intent intent = AppStart.getSportDataIntent(app)
                .putExtra("appUserId", 71L).putExtra("subUserId", 81L).putExtra("subUserName", "Rita");
        UserSportDataActivity activity = open(UserSportDataActivity.class, intent);
        RecyclerView months = activity.findViewById(R.id.sport_data_rv);
        // Polls up to 500 times at 10 ms each, about five seconds, for the adapter; the sleep
        // gives background loading time and the idle runs what it posts to the main thread.
        for (int i = 0; i < 500 && months.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both records carry the same month, so there is a single month row.
        assertEquals(1, months.getAdapter().getItemCount());
        // the month opens with a tap on its title
        row(months, 0).findViewById(R.id.tv_time).performClick();
        RecyclerView records = row(months, 0).findViewById(R.id.rl_sport_type);
        assertEquals(2, records.getAdapter().getItemCount());
        // newest first: the run with a track opens the track screen, which downloads the track and
        // draws it (AMap's map stays blank here); the type-6 record opens the details
        row(records, 1).findViewById(R.id.ll_sport_type).performClick();
        SportHistoryTrackActivity track = open(SportHistoryTrackActivity.class, shadowOf(activity).getNextStartedActivity());
        MutableLiveData<List<MyLatLng>> path = new ViewModelProvider(track).get(SportHistoryViewModel.class).getSportPathData();
        // The track is fetched from the server asynchronously, so the path LiveData is polled
        // until it holds a value.
        TestServer.waitFor(() -> path.getValue() != null);
        assertEquals(52.51, path.getValue().get(1).getLatitude(), 1e-9);
        assertEquals(View.VISIBLE, track.findViewById(R.id.mapView_sport_history_data).getVisibility());
        row(records, 0).findViewById(R.id.ll_sport_type).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The type-6 record was stored with upload time 1795100000000, and the details screen
        // receives that as its record id.
        assertEquals(1795100000000L, next.getLongExtra("record_id", 0));
        UserSportDataDetailsActivity details = open(UserSportDataDetailsActivity.class, next);
        assertTrue(((TextView) details.findViewById(R.id.tv_sport_value)).getText().toString().startsWith("90"));

        // Share the record as a picture
        assertTrue(shadowOf(details).clickMenuItem(R.id.img_public_right));
        UserSportShareNewActivity share = open(UserSportShareNewActivity.class, shadowOf(details).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle(); // laid out: the picture is taken of what shows
        assertTrue(share.findViewById(R.id.cl_content).getHeight() > 0);
        share.findViewById(R.id.tv_share).performClick();
        // The chooser is started on the application rather than on the share screen, and not at
        // once after the click, so the test polls for it.
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        // Leaving the list uploads the records that never reached the server
        mScreens.get(0).pause().stop();
        // The table was cleared at the start, so two rows mean both seeded records were uploaded.
        TestServer.waitFor(() -> server.store.table("reportRun").size() == 2);
    }

    /** The title's type list shows one type's records, and the opened month stays open. */
    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void titleFiltersTheRecordsByType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User(81L);
        user.setAppUserId(71L);
        DBHelper.getInstance().addUser(user);
        // One type-1 and one type-6 record in the same month; the filter below keeps only type 6.
        DBHelper.getInstance().getSportHelper().addSportData(record(1, 1795000000000L, ""));
        DBHelper.getInstance().getSportHelper().addSportData(record(6, 1795100000000L, ""));
        UserSportDataActivity activity = open(UserSportDataActivity.class, AppStart.getSportDataIntent(app)
                .putExtra("appUserId", 71L).putExtra("subUserId", 81L).putExtra("subUserName", "Rita"));
        RecyclerView months = activity.findViewById(R.id.sport_data_rv);
        for (int i = 0; i < 500 && months.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The month is opened before the filter is applied, which lets the check below show that
        // it stays open afterwards.
        row(months, 0).findViewById(R.id.tv_time).performClick();
        activity.findViewById(R.id.tv_public_title).performClick();
        // Lets the type dialog attach before the fragment list is searched for it.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment types : activity.getSupportFragmentManager().getFragments()) {
            // findViewWithTag(6) boxes the argument to an Integer, so it matches a type row tagged
            // with the Integer 6, the same type as the type-6 record.
            if (types instanceof SelectTypeDialog) types.requireView().findViewWithTag(6).performClick();
        }
        // Type 6 shows in the title as basketball.
        assertEquals(app.getString(R.string.sport_type_basketball), ((TextView) activity.findViewById(R.id.tv_public_title)).getText().toString());
        RecyclerView records = row(months, 0).findViewById(R.id.rl_sport_type);
        assertEquals(View.VISIBLE, records.getVisibility());
        // Of the two records, only the type-6 one remains.
        assertEquals(1, records.getAdapter().getItemCount());
    }

    /** A record's track screen shows its minimum speed in km/h. */
    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void trackShowsTheMinimumSpeed() {
        WatchRecord run = record(1, 1795000000000L, "");
        // The stored minimum speed of 350 is expected on screen as 3.50 km/h, that is 350 divided
        // by 100 with two decimals.
        run.setSpeedMin("350");
        DBHelper.getInstance().getSportHelper().addSportData(run);
        SportHistoryTrackActivity track = open(SportHistoryTrackActivity.class, new Intent(RuntimeEnvironment.getApplication(), SportHistoryTrackActivity.class)
                .putExtra("subUserId", 81L).putExtra("appUserId", 71L).putExtra("record_id", 1795000000000L));
        // Lets the screen load the record and fill its text before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3.50km/h", ((TextView) track.findViewById(R.id.tv_sport_history_speed_min)).getText().toString());
    }

    /** A run's share card shows its speed in km/h; a run stored without its time opens too. */
    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void sharedRunShowsItsSpeed() {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User(81L);
        user.setAppUserId(71L);
        DBHelper.getInstance().addUser(user);
        WatchRecord untimed = record(1, 1795100000000L, "");
        // A null run time is the case that must still open; this record also has the later upload
        // time.
        untimed.setRunTime(null);
        DBHelper.getInstance().getSportHelper().addSportData(record(1, 1795000000000L, ""));
        DBHelper.getInstance().getSportHelper().addSportData(untimed);
        TextView speed = null;
        // Opens the untimed record first and the timed one last, so speed ends up holding the
        // timed run's field, the only speed checked.
        for (long time : new long[]{1795100000000L, 1795000000000L}) {
            UserSportDataDetailsActivity details = open(UserSportDataDetailsActivity.class, new Intent(app, UserSportDataDetailsActivity.class)
                    .putExtra("subUserId", 81L).putExtra("appUserId", 71L).putExtra("record_id", time));
            // Each details screen starts its own share screen from this menu item.
            assertTrue(shadowOf(details).clickMenuItem(R.id.img_public_right));
            speed = open(UserSportShareNewActivity.class, shadowOf(details).getNextStartedActivity()).findViewById(R.id.tv_sport_speed);
        }
        // 1500 m in 600 s
        assertTrue(speed.getText().toString(), speed.getText().toString().contains("9.00"));
    }
}
