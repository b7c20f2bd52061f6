/*
 * Runs the Wi-Fi blood-pressure meter screens in Robolectric against a test server. Readings the
 * meter uploaded without a member wait on the server until they are claimed. The main screen shows
 * a card per member and a banner counting waiting readings. Claiming goes through a claim list and
 * a member dialog, and then updates both the server row and the local table. History, report and
 * device pages work as in the 4G module, and a Bluetooth scan finds the meter and stores a live
 * reading.
 */
package com.normevik.moduleWifiSphygmometer;

import static com.normevik.sphygmometer.MedicalTestSupport.layout;
import static com.normevik.sphygmometer.MedicalTestSupport.next;
import static com.normevik.sphygmometer.MedicalTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.moduleWifiSphygmometer.claim.SphyClaimActivity;
import com.normevik.moduleWifiSphygmometer.device.SphyDeviceInfoActivity;
import com.normevik.moduleWifiSphygmometer.device.SphyUsingHelpActivity;
import com.normevik.moduleWifiSphygmometer.record.view.SphyReportActivity;
import com.normevik.moduleWifiSphygmometer.record.view.WhoseSphyListActivity;
import com.normevik.sphygmometer.MedicalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestServer;

/** The Wi-Fi blood-pressure meter (cid 56): readings it sent to the server, claimed and kept per member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WifiSphyMainActivityTest {
    /**
     * Holds the signed-in account, the bound device and the server rows for one test; it is closed
     * after each test.
     */
    private MedicalTestSupport t;

    @Before
    public void setUp() {
        t = MedicalTestSupport.login("bpw-" + System.nanoTime() + "@example.com");
        t.bindDevice(56, "C0:11:22:33:44:56");
        MedicalTestSupport.bleService();
    }

    @After
    public void tearDown() {
        t.close();
    }

    private SphyMainNewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SphyMainNewActivity.class)
                .putExtra("device_id", t.device.getDeviceId());
        SphyMainNewActivity screen = Robolectric.buildActivity(SphyMainNewActivity.class, intent).setup().get();
        FakeAilinkDevice.idle(0);
        return screen;
    }

    /** A reading the meter uploaded that waits for a member. */
    private JsonObject waiting(long createTime) {
        // The row is changed in place: claimStatus 0 and no subUserId make it a waiting reading.
        // The claim test later reads this same object to see the server's update.
        long bpId = t.serverRecord(createTime, "128", "84", 68);
        JsonObject r = t.rows("sphy").stream().filter(o -> o.get("bpId").getAsLong() == bpId).findFirst().get();
        r.addProperty("claimStatus", 0);
        r.remove("subUserId");
        return r;
    }

    /** The member cards, once the server's readings are synced. */
    private RecyclerView cards(SphyMainNewActivity screen) {
        RecyclerView cards = screen.findViewById(R.id.recycler_view);
        // Waits until the adapter exists and shows at least one card, which happens after the
        // sync.
        TestServer.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        return cards;
    }

    /** Each member has a card of their readings; the banner counts the readings waiting for a member. */
    @Test
    public void cardsAndClaimBanner() {
        t.serverRecord(1_700_000_000_000L, "121", "79", 66);
        // One claimed reading gives Ada's card, and one waiting reading makes the banner count 1.
        waiting(1_700_000_100_000L);
        SphyMainNewActivity screen = open();
        assertEquals("Ada", text(cards(screen), 0, R.id.whose));
        claimBanner(screen);
    }

    /** The banner, once it tells of readings to claim. */
    private View claimBanner(SphyMainNewActivity screen) {
        TextView tip = screen.findViewById(R.id.tv_claim);
        // contentEquals compares with the CharSequence of the TextView, so spans do not matter.
        TestServer.waitFor(() -> "Readings to claim: 1".contentEquals(tip.getText()));
        View banner = screen.findViewById(R.id.cons_claim);
        assertEquals(View.VISIBLE, banner.getVisibility());
        return banner;
    }

    /** A waiting reading is claimed for the member picked in the dialog, on the server and locally. */
    @Test
    public void claimsAWaitingReading() {
        JsonObject r = waiting(1_700_000_100_000L);
        SphyMainNewActivity screen = open();
        claimBanner(screen).performClick();
        SphyClaimActivity claim = next(screen, SphyClaimActivity.class);
        RecyclerView list = claim.findViewById(R.id.recycler_view);
        // Only the one waiting reading is listed for claiming.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        list.getChildAt(0).findViewById(R.id.iv_choose).performClick();
        // Claiming the chosen reading opens a dialog listing the members.
        claim.findViewById(R.id.tv_claim).performClick();
        Dialog members = ShadowDialog.getLatestDialog();
        RecyclerView rv = members.findViewById(R.id.rv_member);
        layout(rv);
        // The first member in the dialog is the main member, as the assertions below expect.
        rv.getChildAt(0).performClick();
        members.findViewById(R.id.tv_confirm).performClick();
        // The local row is found by member and by the reading's createTime.
        TestServer.waitFor(() -> DBHelper.getInstance().getSphy().getSphyData(t.mainUser.getSubUserId(), 1_700_000_100_000L) != null);
        assertEquals("128", DBHelper.getInstance().getSphy().getSphyData(t.mainUser.getSubUserId(), 1_700_000_100_000L).getSys());
        // The server row now has claimStatus 1 and the main member's id.
        assertEquals(1, r.get("claimStatus").getAsInt());
        assertEquals(t.mainUser.getSubUserId(), r.get("subUserId").getAsLong());
    }

    /** A member's history, from their card. */
    private WhoseSphyListActivity history(SphyMainNewActivity screen) {
        RecyclerView cards = cards(screen);
        layout(cards);
        // view_more on a card opens that member's history.
        cards.getChildAt(0).findViewById(R.id.view_more).performClick();
        WhoseSphyListActivity history = next(screen, WhoseSphyListActivity.class);
        RecyclerView rv = history.findViewById(R.id.recycler_view);
        // Both seeded readings have to be listed before rows are clicked.
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        layout(rv);
        return history;
    }

    /** The history lists the member's readings; deleting one removes it on the server and locally. */
    @Test
    public void historyDeletesAReading() {
        t.serverRecord(1_700_000_000_000L, "121", "79", 66);
        t.serverRecord(1_700_000_100_000L, "131", "85", 70);
        RecyclerView rv = history(open()).findViewById(R.id.recycler_view);
        // Deleting the first row leaves one reading on the server and one locally.
        rv.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, t.rows("sphy").size());
        assertEquals(1, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(t.mainUser.getSubUserId(), 10, 0).size());
    }

    /** The report of a reading sends the medication answer to the server on leaving. */
    @Test
    public void reportUploadsTheAnswers() {
        t.serverRecord(1_700_000_000_000L, "121", "79", 66);
        t.serverRecord(1_700_000_100_000L, "131", "85", 70);
        WhoseSphyListActivity history = history(open());
        ((RecyclerView) history.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        SphyReportActivity report = next(history, SphyReportActivity.class);
        // Choosing the medication answer is expected to reach the server as medicine 1 once the
        // report is left.
        report.findViewById(R.id.had).performClick();
        report.onBackPressed();
        TestServer.waitFor(() -> t.rows("sphy").stream().anyMatch(o -> o.has("medicine") && o.get("medicine").getAsInt() == 1));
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

    /**
     * With Bluetooth allowed the screen scans for the meter's service, connects to its own
     * GATT service; the result is stored for the main member and its report opens.
     */
    @Test
    public void findsAndMeasuresOverItsOwnService() {
        // Scan and connect permissions are granted up front so the screen can search for the
        // meter.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        FakeAilinkDevice meter = new FakeAilinkDevice("C0:11:22:33:44:56");
        SphyMainNewActivity screen = open();
        // The meter advertises its service UUID with 56, which matches the bound cid.
        meter.advertise(java.util.UUID.fromString("6e40fff0-b5a3-f393-e0a9-e50e24dcca9e"), 56, 0, 0, new byte[0]);
        android.bluetooth.BluetoothGatt gatt = MedicalTestSupport.rawMeter("C0:11:22:33:44:56");
        // A 0xD1 finished-reading frame; the assertion below reads 82 back as the diastolic value.
        MedicalTestSupport.rawFrame(gatt, 0xD1, 0, 0, 125, 0, 82, 0, 0, 0, 71);
        TestServer.waitFor(() -> !DBHelper.getInstance().getSphy().getSphyDataBySubUserId(t.mainUser.getSubUserId(), 10, 0).isEmpty());
        assertEquals("82", DBHelper.getInstance().getSphy().getSphyDataBySubUserId(t.mainUser.getSubUserId(), 10, 0).get(0).getDia());
        next(screen, SphyReportActivity.class);
    }
}
