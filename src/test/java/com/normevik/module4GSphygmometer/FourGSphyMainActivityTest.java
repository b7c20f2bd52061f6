/*
 * Runs the 4G blood-pressure meter screens in Robolectric against a test server. Each test signs
 * in a fresh account and binds the meter. Readings seeded on the server come down into the local
 * sphy table before the member list and history are used. Deleting and report edits go back to the
 * server. A live measurement is fed as raw GATT frames from the meter.
 */
package com.normevik.module4GSphygmometer;

import static com.normevik.sphygmometer.MedicalTestSupport.layout;
import static com.normevik.sphygmometer.MedicalTestSupport.next;
import static com.normevik.sphygmometer.MedicalTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.module4GSphygmometer.device.SphyDeviceInfoActivity;
import com.normevik.module4GSphygmometer.device.SphyUsingHelpActivity;
import com.normevik.module4GSphygmometer.record.view.SphyReportActivity;
import com.normevik.module4GSphygmometer.record.view.WhoseSphyListActivity;
import com.normevik.sphygmometer.MedicalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.TestServer;

/** The 4G blood-pressure meter (cid 48): its members, their readings from the server, reports and device pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FourGSphyMainActivityTest {
    /**
     * Holds the signed-in account, the bound device and the server rows for one test; it is closed
     * after each test.
     */
    private MedicalTestSupport t;

    @Before
    public void setUp() {
        // nanoTime makes the account unique, so rows from other tests never match.
        t = MedicalTestSupport.login("bp4-" + System.nanoTime() + "@example.com");
        t.bindDevice(48, "C0:11:22:33:44:48");
        MedicalTestSupport.bleService();
    }

    @After
    public void tearDown() {
        t.close();
    }

    private SphyMainNewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SphyMainNewActivity.class)
                .putExtra("device_id", t.device.getDeviceId());
        // setup() takes the activity through create, start and resume; idle(0) then runs the tasks
        // already posted.
        SphyMainNewActivity screen = Robolectric.buildActivity(SphyMainNewActivity.class, intent).setup().get();
        FakeAilinkDevice.idle(0);
        return screen;
    }

    /** The members are listed; a member opens their history, once it is synced from the server. */
    private WhoseSphyListActivity history() {
        // Two readings 100 seconds apart, so the history is expected to list two items.
        t.serverRecord(1_700_000_000_000L, "121", "79", 66);
        t.serverRecord(1_700_000_100_000L, "131", "85", 70);
        SphyMainNewActivity screen = open();
        RecyclerView users = screen.findViewById(R.id.rv_sphy_4g_user);
        // The wait covers both the one-member list and both readings stored locally, so the click
        // below opens a history that can be loaded.
        TestServer.waitFor(() -> users.getAdapter().getItemCount() == 1
                && DBHelper.getInstance().getSphy().getSphyDataBySubUserId(t.mainUser.getSubUserId(), 10, 0).size() == 2);
        assertEquals("Ada", text(users, 0, R.id.tv_sphy_4g_user_name));
        users.getChildAt(0).performClick();
        WhoseSphyListActivity history = next(screen, WhoseSphyListActivity.class);
        RecyclerView rv = history.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // The RecyclerView needs a layout pass before getChildAt returns rows.
        layout(rv);
        return history;
    }

    /** A member's history deletes a reading on the server and locally. */
    @Test
    public void historyDeletesAReading() {
        RecyclerView rv = history().findViewById(R.id.recycler_view);
        // The delete is expected to remove the row both on the server and in the local table,
        // leaving one.
        rv.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, t.rows("sphy").size());
        assertEquals(1, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(t.mainUser.getSubUserId(), 10, 0).size());
    }

    /** The report sends a changed mood to the server on leaving. */
    @Test
    public void reportUpdatesTheMood() {
        WhoseSphyListActivity history = history();
        ((RecyclerView) history.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        SphyReportActivity report = next(history, SphyReportActivity.class);
        // Choosing the general mood is expected to reach the server as feel 1 once the report is
        // left.
        report.findViewById(R.id.general_mood).performClick();
        report.onBackPressed();
        TestServer.waitFor(() -> t.rows("sphy").stream().anyMatch(o -> o.has("feel") && o.get("feel").getAsInt() == 1));
    }

    /** The device info page opens the usage help. */
    @Test
    public void deviceInfoOpensTheHelp() {
        SphyMainNewActivity screen = open();
        screen.findViewById(R.id.iv_device_info).performClick();
        SphyDeviceInfoActivity info = next(screen, SphyDeviceInfoActivity.class);
        info.findViewById(R.id.usingHelp_tv).performClick();
        next(info, SphyUsingHelpActivity.class);
    }

    /** The measure button connects to the meter's own service; the live pressure shows, the result is stored for the main member and its report opens. */
    @Test
    public void measuresOverItsOwnService() {
        new FakeAilinkDevice("C0:11:22:33:44:48");   // Bluetooth on
        SphyMainNewActivity screen = open();
        screen.findViewById(R.id.tv_sphy_4g_measure).performClick();
        android.bluetooth.BluetoothGatt gatt = MedicalTestSupport.rawMeter("C0:11:22:33:44:48");
        // A 0xD0 frame carries the running cuff value, here 90, which is shown with the measuring
        // text.
        MedicalTestSupport.rawFrame(gatt, 0xD0, 0, 90);
        assertEquals(screen.getString(R.string.sphy_wifi_measuring, 90),
                ((android.widget.TextView) screen.findViewById(R.id.tv_sphy_4g_status)).getText().toString());
        // A 0xD1 frame carries the finished reading; the assertion below reads 125 back as the
        // systolic value of the main member.
        MedicalTestSupport.rawFrame(gatt, 0xD1, 0, 0, 125, 0, 82, 0, 0, 0, 71);
        TestServer.waitFor(() -> !DBHelper.getInstance().getSphy().getSphyDataBySubUserId(t.mainUser.getSubUserId(), 10, 0).isEmpty());
        assertEquals("125", DBHelper.getInstance().getSphy().getSphyDataBySubUserId(t.mainUser.getSubUserId(), 10, 0).get(0).getSys());
        next(screen, SphyReportActivity.class);
    }
}
