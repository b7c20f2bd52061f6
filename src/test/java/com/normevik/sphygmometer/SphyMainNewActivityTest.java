/*
 * Robolectric tests drive the default blood-pressure main screen for a fresh account with a cid-1
 * monitor bound. Each test opens the screen through open(), which passes the bound device's id and
 * returns after FakeAilinkDevice.idle(0), and then finds its pages with fragment(). The overview
 * tests read the record fragment's statistics list and chart. history() follows the overview's
 * more link into the paged list, which the delete and mood tests share. The measure and Bluetooth
 * tests switch to the app's own application class, grant the scan and connect permissions and play
 * the monitor with FakeAilinkDevice and MedicalTestSupport frames. Results are checked both in the
 * stub server's rows (t.rows) and in the local database (DBHelper).
 */
package com.normevik.sphygmometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.normevik.sphygmometer.MedicalTestSupport.layout;
import static com.normevik.sphygmometer.MedicalTestSupport.next;
import static com.normevik.sphygmometer.MedicalTestSupport.text;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.sphygmometer.claim.ClaimThemeOneActivity;
import com.normevik.sphygmometer.claim.ClaimViewModel;
import com.normevik.sphygmometer.claim.SelectMemberDialog;
import com.normevik.sphygmometer.device.SphyDeviceInfoActivity;
import com.normevik.sphygmometer.device.SphyDeviceSetActivity;
import com.normevik.sphygmometer.record.view.SphyRecordSingleUserFragment;
import com.normevik.sphygmometer.record.view.SphyReportActivity;
import com.normevik.sphygmometer.record.view.WhoseSphyListActivity;
import com.normevik.sphygmometer.test.view.TestContainerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.TestServer;

/** The BLE blood-pressure monitor's default main screen (cid 1 without a maker's theme). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SphyMainNewActivityTest {
    /**
     * Bound in setUp as a cid-1 device; the measure test gives the same address to its
     * FakeAilinkDevice, which ties the played monitor to the bound device.
     */
    private static final String MAC = "C0:11:22:33:44:02";
    private MedicalTestSupport t;

    @Before
    public void setUp() {
        // The nanoTime suffix gives each test its own account, so readings, members and claims
        // left by one test are not under the next test's account.
        t = MedicalTestSupport.login("bpn-" + System.nanoTime() + "@example.com");
        // Binds a cid-1 monitor at MAC; open() reads t.device's id from this binding, so this must
        // run before any screen is opened.
        t.bindDevice(1, MAC);
        MedicalTestSupport.bleService();
    }

    @After
    public void tearDown() {
        // Closes what login and bindDevice set up; as an @After method it also runs after a failed
        // test.
        t.close();
    }

    private SphyMainNewActivity open() {
        // The bound device's id, passed as the device_id extra, is the only input the screen is
        // given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SphyMainNewActivity.class)
                .putExtra("device_id", t.device.getDeviceId());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its fragments exist once get() returns.
        SphyMainNewActivity screen = Robolectric.buildActivity(SphyMainNewActivity.class, intent).setup().get();
        FakeAilinkDevice.idle(0);
        return screen;
    }

    private static <T extends Fragment> T fragment(SphyMainNewActivity screen, Class<T> type) {
        // Looks only at the activity's own fragments, not at their children, and returns the first
        // instance of the class; if none is found, the test fails with the class's simple name as
        // the message.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The overview counts the member's normal and high readings and shows the highest pressure. */
    @Test
    public void overviewShowsTheStatistics() {
        // Two readings, 115/75 and 150/95: the assertions expect 1 in each of the first two
        // statistics and the higher systolic, 150, in the third.
        t.record(1_700_000_000_000L, "115", "75", 70);
        t.record(1_700_000_100_000L, "150", "95", 72);
        View overview = fragment(open(), SphyRecordSingleUserFragment.class).requireView();
        RecyclerView stats = overview.findViewById(R.id.rv_statistics);
        // Waits for at least three statistics, because item 2 is read below.
        TestServer.waitFor(() -> stats.getAdapter().getItemCount() > 2);
        assertEquals(View.VISIBLE, overview.findViewById(R.id.view_data).getVisibility());
        assertEquals("1", text(stats, 0, R.id.tv_value));
        assertEquals("1", text(stats, 1, R.id.tv_value));
        assertEquals("150", text(stats, 2, R.id.tv_value));
    }

    /** A tap on the chart beside its points opens no report, also when a drag then brings a point under it. */
    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void chartTapBesideThePointsOpensNoReport() {
        // Six readings of 120/80, spaced one day (86,400,000 ms) apart from the same base time,
        // put several points on one level line.
        for (int i = 0; i < 6; i++) t.record(1_700_000_000_000L + i * 86_400_000L, "120", "80", 70);
        SphyMainNewActivity screen = open();
        View overview = fragment(screen, SphyRecordSingleUserFragment.class).requireView();
        RecyclerView stats = overview.findViewById(R.id.rv_statistics);
        TestServer.waitFor(() -> stats.getAdapter().getItemCount() > 2);
        View chart = overview.findViewById(R.id.line_chart_view);
        // An off-screen bitmap the size of the chart receives each draw; the chart is drawn before
        // the first touch and again after each later step, so its drawn state keeps up with the
        // input.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                chart.getWidth(), chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        chart.draw(frame);
        // the newest reading sits on the centre line; the right edge holds no point
        float x = chart.getWidth() - 2, y = chart.getHeight() / 2f;
        // Down and up at the same spot with zero event times make a tap, not a drag.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        chart.draw(frame);
        // a drag to the right moves the readings under the spot tapped before
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int dx = 2; dx < chart.getWidth() / 2; dx += 2) {
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10 + dx, y, 0));
            chart.draw(frame);
        }
        // getNextStartedActivity returns null when the screen asked for no activity, so neither
        // the tap nor the drag opened a report.
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }

    /** The member's history, opened from the overview's "more". */
    private WhoseSphyListActivity history(SphyMainNewActivity screen) {
        // Uses the overview page's more view, so the overview fragment must already be present,
        // which open() ensures.
        fragment(screen, SphyRecordSingleUserFragment.class).requireView().findViewById(R.id.view_more).performClick();
        WhoseSphyListActivity list = next(screen, WhoseSphyListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Waits for an adapter holding exactly two items, so history() fits only tests that
        // recorded exactly two readings.
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        return list;
    }

    /** The paged history lists the readings; deleting one removes it on the server and locally. */
    @Test
    public void historyDeletesAReading() {
        t.record(1_700_000_000_000L, "120", "80", 70);
        t.record(1_700_000_100_000L, "135", "88", 72);
        RecyclerView rv = history(open()).findViewById(R.id.recycler_view);
        // Lays the list out so that getChildAt(0) returns a row.
        layout(rv);
        rv.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // The delete is checked three ways: the adapter drops to one item, the server keeps one
        // sphy row and the local query (10 rows from offset 0) returns one.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, t.rows("sphy").size());
        assertEquals(1, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(t.mainUser.getSubUserId(), 10, 0).size());
    }

    /** A reading of the history opens the older report, whose mood is sent to the server on leaving. */
    @Test
    public void olderReportTakesTheMood() {
        t.record(1_700_000_000_000L, "120", "80", 70);
        t.record(1_700_000_100_000L, "135", "88", 72);
        WhoseSphyListActivity list = history(open());
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        layout(rv);
        // Tapping row 0 is expected to open SphyReportActivity for that reading; its create_time
        // extra later identifies the row to check.
        rv.getChildAt(0).performClick();
        SphyReportActivity report = next(list, SphyReportActivity.class);
        report.findViewById(R.id.bad_mood).performClick();
        // Leaving the report is what sends the mood, so onBackPressed must come after the mood is
        // picked.
        report.onBackPressed();
        // Waits until any server sphy row carries a feel field, because the upload happens after
        // leaving.
        TestServer.waitFor(() -> t.rows("sphy").stream().anyMatch(r -> r.has("feel")));
        long time = report.getIntent().getLongExtra("create_time", 0);
        // The bad-mood button is expected to store feel 2 for the reading, looked up by member and
        // create time.
        assertEquals(2, (int) DBHelper.getInstance().getSphy().getSphyData(t.mainUser.getSubUserId(), time).getFeel());
    }

    /**
     * The measure page finds and connects the monitor; a tap on its circle starts a
     * measurement, which the page takes over: it shows the cuff's pressure, stores and uploads the
     * result and opens its report (the app's own application follows the screen in front).
     */
    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void measurePageStoresAndReportsAMeasurement() {
        // Marks the app as agreed to and grants the scan and connect permissions, so the measure
        // page can use Bluetooth without asking.
        com.normevik.elink.AppTestSupport.agreed();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        // The played monitor uses MAC, the address bound in setUp.
        FakeAilinkDevice dev = new FakeAilinkDevice(MAC);
        SphyMainNewActivity screen = open();
        ((android.widget.RadioGroup) screen.findViewById(R.id.rg_sphy_main_tab)).check(R.id.rb_sphy_main_test);
        // The 600 ms and 200 ms idles separate four steps: switching to the measure tab,
        // advertising the Ailink service with cid 1, accepting the connection, and using the page.
        FakeAilinkDevice.idle(600);
        dev.advertise(BleConfig.UUID_SERVER_AILINK, 1, 0, 0, new byte[0]);
        dev.acceptConnection();
        FakeAilinkDevice.idle(200);
        View page = fragment(screen, TestContainerFragment.class).requireView();
        page.findViewById(R.id.sphy_conn_circle).performClick();
        // Tapping the circle must write the A7 start command (0x83 0) to the monitor; the frames
        // below answer it as cid 1.
        assertTrue(MedicalTestSupport.wrote(dev, 0xA7, 0x83, 0));
        MedicalTestSupport.mcu(dev, 1, 0x83, 0);                          // measuring
        // Live pressure: bytes 1-2 (0, 95) give 95, which the page shows with the mmHg unit.
        MedicalTestSupport.mcu(dev, 1, 0x02, 0, 95, 0, 0, 0, 0, 0);       // the cuff's pressure
        assertTrue(com.normevik.elink.AppTestSupport.texts(page).contains("95 mmHg"));
        // The result frame gives diastolic 0,80 → 80, systolic 0,122 → 122, pulse 70, unit 0 and
        // decimals 0; storing it opens the report.
        MedicalTestSupport.mcu(dev, 1, 0x01, 0, 80, 0, 122, 70, 0, 0);    // the result
        SphyReportActivity report = next(screen, SphyReportActivity.class);
        long time = report.getIntent().getLongExtra("create_time", 0);
        // The report's create_time is the key under which the reading was stored, so the stored
        // systolic must be 122.
        assertEquals("122", DBHelper.getInstance().getSphy().getSphyData(t.mainUser.getSubUserId(), time).getSys());
        // The upload is asynchronous; the test ends once the server holds one reportBp row.
        TestServer.waitFor(() -> t.rows("reportBp").size() == 1);
    }

    /**
     * Once the screen is gone, the shared Bluetooth service no longer calls its measure page:
     * Bluetooth turned off again later (its dialog built by an earlier off) does not crash the app.
     */
    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void leftScreenNoLongerHearsTheBluetoothService() {
        com.normevik.elink.AppTestSupport.agreed();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SphyMainNewActivity.class)
                .putExtra("device_id", t.device.getDeviceId());
        // The controller is kept, rather than only the activity, so the test can later drive
        // pause, stop and destroy itself.
        org.robolectric.android.controller.ActivityController<SphyMainNewActivity> screen =
                Robolectric.buildActivity(SphyMainNewActivity.class, intent).setup();
        // Lets the screen's startup and Bluetooth service work run before the first broadcast.
        FakeAilinkDevice.idle(600);
        Intent off = new Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, android.bluetooth.BluetoothAdapter.STATE_OFF);
        // The first STATE_OFF broadcast arrives while the screen is alive and builds the dialog
        // that the later off meets.
        RuntimeEnvironment.getApplication().sendBroadcast(off);
        FakeAilinkDevice.idle(0);
        // After destroy the same broadcast is sent again; the test has no assertion and passes
        // only if this second delivery throws nothing.
        screen.pause().stop().destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(off);
        FakeAilinkDevice.idle(0);
    }

    /** The device info page leads to the device settings. */
    @Test
    public void deviceInfoOpensTheSettings() {
        SphyMainNewActivity screen = open();
        // Device info is reached from the main screen's icon, and the settings from the info
        // page's text view; each next() picks up the started activity.
        screen.findViewById(R.id.iv_device_info).performClick();
        SphyDeviceInfoActivity info = next(screen, SphyDeviceInfoActivity.class);
        info.findViewById(R.id.device_info_tv).performClick();
        SphyDeviceSetActivity settings = next(info, SphyDeviceSetActivity.class);
        // isShown also requires every ancestor to be visible, so this confirms the device row is
        // on screen and not just present.
        assertTrue(settings.findViewById(R.id.ll_sphygmo_settings_device).isShown());
    }

    /** The banner counts the offline readings; the theme-1 claim screen gives one to the picked member. */
    @Test
    public void claimsAnOfflineReading() {
        // Stores one offline reading for the device as dia 80, sys 120, pulse 70; the other claim
        // test shows this argument order, where 90, 150 is listed as 150/90.
        new ClaimViewModel().addClaimData(t.device.getDeviceId(), 80, 120, 0, 70, 0, 1_700_000_000_000L);
        SphyMainNewActivity screen = open();
        TextView banner = screen.findViewById(R.id.tv_claim);
        // The banner text is the waiting-claim string formatted with the count 1.
        assertEquals(screen.getString(R.string.ailink_0001_data_waiting_claim, 1), banner.getText().toString());
        banner.performClick();
        ClaimThemeOneActivity claim = next(screen, ClaimThemeOneActivity.class);
        RecyclerView list = claim.findViewById(R.id.recycler_view);
        layout(list);
        // Selects row 0, the only reading, before tapping claim, which opens SelectMemberDialog.
        list.getChildAt(0).findViewById(R.id.iv_choose).performClick();
        claim.findViewById(R.id.tv_claim).performClick();
        FakeAilinkDevice.idle(0);
        // Expects the dialog to be the claim screen's first fragment.
        SelectMemberDialog dialog = (SelectMemberDialog) claim.getSupportFragmentManager().getFragments().get(0);
        RecyclerView members = dialog.requireView().findViewById(R.id.rv_member);
        layout(members);
        // Row 0 of the member list is picked and confirmed; the claimed reading then reaches the
        // server as one sphy row with sys 120, and the local claim list is left empty.
        members.getChildAt(0).performClick();
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        TestServer.waitFor(() -> t.rows("sphy").size() == 1);
        assertEquals("120", t.rows("sphy").get(0).get("sys").getAsString());
        assertTrue(DBHelper.getInstance().getSphy().getClaimSphyData(t.device.getDeviceId()).isEmpty());
    }
}
