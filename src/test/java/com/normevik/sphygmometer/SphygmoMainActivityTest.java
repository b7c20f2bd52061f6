/*
 * Robolectric tests drive the themed blood-pressure module for a fresh account with a cid-1
 * monitor bound, playing the monitor with FakeAilinkDevice. connected() makes the monitor
 * advertise and accept a connection, mcu() sends it A7 frames on the notify characteristic, and
 * wrote() searches what the app wrote back. Pager pages are found by their f-plus-position tags,
 * and private bindings and dialogs are read through reflection with field() and home(). Each test
 * follows one path through the home, record, trend, report, claim and settings screens and checks
 * both the stub server's rows and the local database; the @After methods let server work settle
 * and close the session.
 */
package com.normevik.sphygmometer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.sphygmometer.databinding.AilinkSphygmoFragmentHomeBinding;
import com.normevik.sphygmometer.db.SPSphy;
import com.normevik.sphygmometer.fragment.home.SphygmoHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import testsupport.TestServer;

/** The BLE blood-pressure monitor module (cid 1, theme 02), its monitor played over BLE. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SphygmoMainActivityTest {
    /**
     * The address bound in setUp and given to the played monitor, so the connection reaches the
     * bound device.
     */
    private static final String MAC = "C0:11:22:33:44:01";
    private MedicalTestSupport t;
    private FakeAilinkDevice dev;

    @After
    public void settle() {
        // Runs TestServer.settle() after each test; open() uses the same wait after setup.
        TestServer.settle();
    }

    @Before
    public void setUp() {
        // The nanoTime-suffixed address gives each test its own account.
        t = MedicalTestSupport.login("bp-" + System.nanoTime() + "@example.com");
        t.bindDevice(1, MAC);
        MedicalTestSupport.bleService();
        // A new played monitor for each test; it stays silent until connected() makes it
        // advertise.
        dev = new FakeAilinkDevice(MAC);
    }

    @After
    public void tearDown() {
        t.close();
    }

    private SphygmoMainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SphygmoMainActivity.class)
                .putExtra("device_id", t.device.getDeviceId());
        SphygmoMainActivity activity = Robolectric.buildActivity(SphygmoMainActivity.class, intent).setup().get();
        // Both idle(0) and settle() run before the activity is returned, so tests start after the
        // module's opening work.
        FakeAilinkDevice.idle(0);
        TestServer.settle();
        return activity;
    }

    private static Fragment page(SphygmoMainActivity activity, int position) {
        // Pager pages carry the tags f0, f1 and f2 by position; findFragmentByTag returns null for
        // a page not yet created, so pages 1 and 2 are read only after their tab is selected.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static AilinkSphygmoFragmentHomeBinding home(SphygmoMainActivity activity) {
        try {
            // mBinding is private to BaseSphygmoFragment, so it is looked up on that class by
            // name; getDeclaredField does not search superclasses.
            Field f = Class.forName("com.normevik.sphygmometer.fragment.BaseSphygmoFragment").getDeclaredField("mBinding");
            f.setAccessible(true);
            // Page 0 is the home page; any reflection failure becomes an AssertionError, so the
            // test fails at this call.
            return (AilinkSphygmoFragmentHomeBinding) f.get(page(activity, 0));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the module and lets the played monitor be found and connected. */
    private SphygmoMainActivity connected() {
        SphygmoMainActivity activity = open();
        // The monitor advertises the Ailink service UUID with cid 1 and accepts the app's
        // connection; idle(200) gives discovery, connection and the first writes time to run.
        dev.advertise(BleConfig.UUID_SERVER_AILINK, 1, 0, 0, new byte[0]);
        dev.acceptConnection();
        FakeAilinkDevice.idle(200);
        return activity;
    }

    /** An A7 frame of the monitor (cid 1) on the notify characteristic. */
    private void mcu(int... payload) {
        // Each int is cut to its low byte, so 0xFF becomes the byte -1, which b & 0xff turns back
        // into 255 when summing.
        byte[] p = new byte[payload.length];
        for (int i = 0; i < p.length; i++) p[i] = (byte) payload[i];
        // The checksum starts from 1 (frame[2]) plus the payload length (frame[3]), adds every
        // payload byte, and only its low byte is kept.
        int sum = 1 + p.length;
        for (byte b : p) sum += b & 0xff;
        // Frame layout: 0xA7, an unset byte, 1, length, payload, checksum, 0x7A. For example,
        // mcu(0xFF, 0x02) sums 1+2+255+2 = 260, whose low byte is 4, giving the frame A7 00 01 02
        // FF 02 04 7A.
        byte[] frame = new byte[p.length + 6];
        frame[0] = (byte) 0xA7;
        frame[2] = 1;
        frame[3] = (byte) p.length;
        System.arraycopy(p, 0, frame, 4, p.length);
        frame[frame.length - 2] = (byte) sum;
        frame[frame.length - 1] = 0x7A;
        dev.notify(BleConfig.UUID_NOTIFY_AILINK, frame);
    }

    /** The A7 payloads the app wrote to the monitor (cid 1). */
    private boolean wrote(int... payload) {
        // Scans every write the monitor received; one matching frame anywhere is enough, so
        // repeated or interleaved writes don't matter.
        for (byte[] w : dev.written) {
            // Skips frames that don't start with 0xA7 or whose length byte differs from the
            // payload length, before comparing any payload.
            if ((w[0] & 0xff) != 0xA7 || w[3] != payload.length) continue;
            boolean same = true;
            // Compares from offset 4, after the header, masking each written byte back to 0-255 to
            // match the int arguments.
            for (int i = 0; i < payload.length; i++) same &= (w[4 + i] & 0xff) == payload[i];
            if (same) return true;
        }
        return false;
    }

    /** An unbound device is bound to the main member, whose id the module keeps. */
    @Test
    public void openPicksTheMainUser() {
        // Opening with a device not yet tied to a member is expected to store the main member on
        // the device row and to put both ids into SPSphy.
        open();
        assertEquals(t.mainUser.getSubUserId(), (long) DBHelper.getInstance().findDevice(t.device.getDeviceId()).getSubUserId());
        assertEquals(t.mainUser.getSubUserId(), SPSphy.getInstance().getSphyId());
        assertEquals(t.device.getDeviceId(), SPSphy.getInstance().getSphyDeviceId());
    }

    /** The monitor is found by its service, connected, and told the stored unit and voice. */
    @Test
    public void findsConnectsAndSyncsTheMonitor() throws Exception {
        SphygmoMainActivity activity = connected();
        AilinkSphygmoFragmentHomeBinding home = home(activity);
        // After connecting, the title's progress bar is hidden and its icon is the success
        // drawable, checked through the resource id it was created from.
        assertEquals(View.GONE, home.layoutSphygmoTitle.pbSphygmoRight.getVisibility());
        assertEquals(R.drawable.ailink_cid_0x0001_success_ic,
                shadowOf(home.layoutSphygmoTitle.ivSphygmoRight.getDrawable()).getCreatedFromResId());
        assertTrue(wrote(0x81, 0));      // unit mmHg
        assertTrue(wrote(0x85, 0));      // voice on
        // The battery reading shown as 75% comes in an A6 frame on the write-notify
        // characteristic, not in an A7 frame on the notify one.
        dev.notify(BleConfig.UUID_WRITE_NOTIFY_AILINK, new byte[]{(byte) 0xA6, 0x03, 0x29, 0x00, 0x4B, 0x77, 0x6A});
        assertEquals("75%", home.tvSphygmoBattery.getText().toString());
    }

    /**
     * The measure card starts the monitor (0x83 0); live pressure shows, the result (diastolic
     * bytes 1-2, systolic 3-4, pulse, unit, decimals) is stored for the member, sent to the server
     * as a BP and a heart-rate record, and the report opens.
     */
    @Test
    public void measuresAndStoresTheReading() throws Exception {
        SphygmoMainActivity activity = connected();
        AilinkSphygmoFragmentHomeBinding home = home(activity);
        // The card tap must write 0x83 0 before the monitor's frames are sent.
        home.cardSphygmoMeasure.performClick();
        assertTrue(wrote(0x83, 0));
        // Live pressure frame 0x02: bytes 1-2 (0, 95) are shown as "95" in the high-pressure
        // field.
        mcu(0x02, 0, 95, 0, 0, 0, 0, 0);
        assertEquals("95", home.layoutSphygmoHigh.tvSphygmoMeasureData.getText().toString());
        // Result frame 0x01, read by the layout above: diastolic 0,80 → "80", systolic 0,122 →
        // "122", pulse 70, unit 0, decimals 0.
        mcu(0x01, 0, 80, 0, 122, 70, 0, 0);
        // Storing is asynchronous; the query returns up to 10 rows from offset 0 for the main
        // member, and row 0 is the only reading here.
        TestServer.waitFor(() -> !DBHelper.getInstance().getSphy().getSphyDataBySubUserId(t.mainUser.getSubUserId(), 10, 0).isEmpty());
        SphyRecord record = DBHelper.getInstance().getSphy().getSphyDataBySubUserId(t.mainUser.getSubUserId(), 10, 0).get(0);
        assertEquals("122", record.getSys());
        assertEquals("80", record.getDia());
        assertEquals(70, (int) record.getPul());
        // getNextStartedActivity returns the intent the activity started, which must name
        // SphygmoReportActivity.
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(SphygmoReportActivity.class.getName(), report.getComponent().getClassName());
        // Both the BP record and the heart-rate record must reach the server, one row each.
        TestServer.waitFor(() -> t.rows("reportBp").size() == 1 && t.rows("reportHr").size() == 1);
    }

    /** An error frame of the monitor stops the measurement and explains the code. */
    @Test
    public void showsMeasurementErrors() throws Exception {
        SphygmoMainActivity activity = connected();
        home(activity).cardSphygmoMeasure.performClick();
        // Error frame 0xFF with code 0x02, which the dialog is expected to explain with the
        // low-battery text.
        mcu(0xFF, 0x02);
        TextView content = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(
                com.normevik.modulebase.R.id.tv_content);
        assertEquals(activity.getString(R.string.error_tips_low_battery), content.getText().toString());
        // After the error the measure label returns to the click-to-measure text, showing that the
        // measurement stopped.
        assertEquals(activity.getString(R.string.click_to_measure_bt), home(activity).tvSphygmoMeasure.getText().toString());
    }

    /**
     * 3 s after connecting the app asks for unsynced offline readings (0x10 2); each record
     * (0x12) is kept to be claimed and the next is asked (0x10 4); the end (0x11 2) is answered
     * (0x10 3) and the banner counts the readings to claim.
     */
    @Test
    public void pullsOfflineReadingsToClaim() throws Exception {
        SphygmoMainActivity activity = connected();
        // 3000 ms of idle time covers the delay after connecting before the app asks for offline
        // readings.
        FakeAilinkDevice.idle(3000);
        assertTrue(wrote(0x10, 0x02));
        // Offline record 0x12 uses the result's layout: bytes 1-2 (0,130) fill diastolic and bytes
        // 3-4 (0,85) systolic, which is why the stored claim's systolic is 85.
        mcu(0x12, 0, 130, 0, 85, 66, 0, 0, 24, 3, 7, 8, 30, 0);
        assertTrue(wrote(0x10, 0x04));
        // End-of-records frame 0x11 0x02, which the app must answer with 0x10 0x03.
        mcu(0x11, 0x02, 0, 1);
        assertTrue(wrote(0x10, 0x03));
        // The banner becomes visible once the claim is stored; its text then formats the count 1.
        TestServer.waitFor(() -> home(activity).tvClaim.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.ailink_0001_data_waiting_claim, 1), home(activity).tvClaim.getText().toString());
        List<SphyRecord> claims = DBHelper.getInstance().getSphy().getClaimSphyData(t.device.getDeviceId());
        assertEquals("85", claims.get(0).getSys());
    }

    private static <T> T field(Object owner, Class<?> declaring, String name) {
        // Reads a private field declared on exactly the given class, so the caller must name the
        // declaring class, because getDeclaredField ignores inherited fields. The unchecked cast
        // means a wrong T fails only where the value is used.
        try {
            Field f = declaring.getDeclaredField(name);
            f.setAccessible(true);
            @SuppressWarnings("unchecked") T value = (T) f.get(owner);
            return value;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void layout(View view) {
        // Measures and lays out the view as a 1080×1920 screen at the origin, so a RecyclerView
        // creates the rows that getChildAt returns.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * The banner opens the claim list; one reading is ignored (it stays local only), the other
     * is claimed for the member picked in the dialog, uploaded and reported.
     */
    @Test
    public void claimsOrIgnoresOfflineReadings() {
        SphygmoMainActivity activity = open();
        com.normevik.sphygmometer.claim.ClaimViewModel claims = new com.normevik.sphygmometer.claim.ClaimViewModel();
        // Two offline readings, given as dia then sys; the list shows the newer one, 150/90, in
        // row 0.
        claims.addClaimData(t.device.getDeviceId(), 80, 120, 0, 70, 0, 1_700_000_000_000L);
        claims.addClaimData(t.device.getDeviceId(), 90, 150, 0, 75, 0, 1_700_000_100_000L);
        home(activity).tvClaim.performClick();
        // The banner click only records an intent; the test builds ClaimThemeTwoActivity from that
        // intent itself, since Robolectric does not start it.
        com.normevik.sphygmometer.claim.ClaimThemeTwoActivity claim = Robolectric.buildActivity(
                com.normevik.sphygmometer.claim.ClaimThemeTwoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        FakeAilinkDevice.idle(0);
        androidx.recyclerview.widget.RecyclerView list = claim.findViewById(R.id.recycler_view);
        layout(list);
        list.getChildAt(0).findViewById(R.id.iv_choose).performClick();   // the newest: 150/90
        claim.findViewById(R.id.tv_ignore).performClick();
        // Waits 1000 ms after the ignore; the list is laid out again because its rows changed.
        FakeAilinkDevice.idle(1000);
        layout(list);
        list.getChildAt(0).findViewById(R.id.iv_choose).performClick();   // now 120/80
        claim.findViewById(R.id.tv_claim).performClick();
        FakeAilinkDevice.idle(0);
        // Expects the member dialog to be the claim screen's first fragment.
        com.normevik.sphygmometer.claim.SelectMemberDialog dialog = (com.normevik.sphygmometer.claim.SelectMemberDialog)
                claim.getSupportFragmentManager().getFragments().get(0);
        androidx.recyclerview.widget.RecyclerView members = dialog.requireView().findViewById(R.id.rv_member);
        layout(members);
        members.getChildAt(0).performClick();
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        // Only the claimed 120/80 reading reaches the server, as one sphy row and one reportBp,
        // and the local claim list ends empty.
        TestServer.waitFor(() -> t.rows("reportBp").size() == 1);
        assertEquals(1, t.rows("sphy").size());
        assertEquals("120", t.rows("sphy").get(0).get("sys").getAsString());
        assertTrue(DBHelper.getInstance().getSphy().getClaimSphyData(t.device.getDeviceId()).isEmpty());
    }

    /** A second member of the account, Bob, stored on the phone. */
    private com.normevik.greendaolib.bean.User secondMember() {
        // An id one above the main member's and the same app user id put Bob under this account;
        // he is stored through DBHelper only.
        com.normevik.greendaolib.bean.User second = new com.normevik.greendaolib.bean.User(t.mainUser.getSubUserId() + 1);
        second.setAppUserId(t.appUserId);
        second.setNickname("Bob");
        second.setBirthday("1992-02-02");
        DBHelper.getInstance().addUser(second);
        return second;
    }

    /** A member picked in the drawer becomes the device's member and the pages'. */
    @Test
    public void switchesTheMember() {
        com.normevik.greendaolib.bean.User second = secondMember();
        SphygmoMainActivity activity = open();
        com.normevik.sphygmometer.databinding.AilinkSphygmoActivityMainBinding main =
                field(activity, SphygmoMainActivity.class, "mBinding");
        layout(main.rvSphygmoMainUser);
        // Row 1 of the drawer is expected to be Bob, after the main member in row 0; the pick must
        // update SPSphy, the device row and the home page's name.
        main.rvSphygmoMainUser.getChildAt(1).performClick();
        assertEquals(second.getSubUserId(), SPSphy.getInstance().getSphyId());
        assertEquals(second.getSubUserId(), (long) DBHelper.getInstance().findDevice(t.device.getDeviceId()).getSubUserId());
        assertEquals("Bob", home(activity).tvSphygmoUsername.getText().toString());
    }

    /**
     * Opening the module fetches the account's newer server records into the database and
     * uploads the readings that were kept only locally.
     */
    @Test
    public void syncsWithTheServerOnOpen() {
        // A server-side sphy record for the main member, stored under the bpId key, that the phone
        // does not yet hold.
        com.google.gson.JsonObject r = new com.google.gson.JsonObject();
        r.addProperty("appUserId", t.appUserId);
        r.addProperty("deviceId", t.device.getDeviceId());
        r.addProperty("subUserId", t.mainUser.getSubUserId());
        r.addProperty("sys", "131");
        r.addProperty("dia", "86");
        r.addProperty("claimStatus", 1);
        r.addProperty("createTime", 1_700_000_000_000L);
        t.server.store.save("sphy", r, "bpId");
        // A local reading 500 s later, held only on the phone; the wait below needs
        // getLocalAllData to come back empty, meaning this reading was uploaded.
        DBHelper.getInstance().getSphy().addSphyData(new SphyRecord(1_700_000_500_000L, -1L, t.appUserId, t.device.getDeviceId(),
                t.mainUser.getSubUserId(), 70, "118", "76", 0, 0, -1, -1, false));
        open();
        // Two server rows mean the local reading was added beside the server's own record.
        TestServer.waitFor(() -> t.rows("sphy").size() == 2
                && DBHelper.getInstance().getSphy().getLocalAllData(t.appUserId).isEmpty());
        // The fetched server record is now local, found by member and its create time.
        assertEquals("131", DBHelper.getInstance().getSphy().getSphyData(t.mainUser.getSubUserId(), 1_700_000_000_000L).getSys());
    }

    /** Opens the record tab, on its list or trend page. */
    private Fragment recordPage(SphygmoMainActivity activity, int id) {
        com.normevik.sphygmometer.databinding.AilinkSphygmoActivityMainBinding main = field(activity, SphygmoMainActivity.class, "mBinding");
        // Selecting the bottom tab creates page 1, the record container, whose radio group picks
        // the list or the trend child.
        main.bnvSphygmoMain.setSelectedItemId(R.id.tab_sphygmo_record);
        FakeAilinkDevice.idle(0);
        Fragment container = page(activity, 1);
        ((android.widget.RadioGroup) container.requireView().findViewById(R.id.rg_sphygmo_record_container)).check(id);
        FakeAilinkDevice.idle(0);
        // Inside the container, the chart radio selects the child tagged f1 and any other id
        // selects f0.
        Fragment inner = container.getChildFragmentManager().findFragmentByTag(id == R.id.rb_sphygmo_chart ? "f1" : "f0");
        // Waits until the child page is resumed, so its view exists and its loading has begun.
        TestServer.waitFor(() -> inner != null && inner.isResumed());
        return inner;
    }

    /** The record list shows the member's readings; deleting one removes it on the server and locally. */
    @Test
    public void listsAndDeletesRecords() {
        t.record(1_700_000_000_000L, "120", "80", 70);
        t.record(1_700_000_100_000L, "135", "88", 72);
        Fragment list = recordPage(open(), R.id.rb_sphygmo_record);
        androidx.recyclerview.widget.RecyclerView rv = list.requireView().findViewById(R.id.rv_sphygmo_record);
        // Readings are listed newest first, so row 0 is 135/88, the later of the two.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        layout(rv);
        assertEquals("135/88", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_sphygmo_record_sys)).getText().toString());
        // The delete must remove the reading on the server and locally; both counts are checked
        // once the adapter drops to one.
        rv.getChildAt(0).findViewById(R.id.iv_sphygmo_record_delete).performClick();
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, t.rows("sphy").size());
        assertEquals(1, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(t.mainUser.getSubUserId(), 10, 0).size());
    }

    /** Readings added to the empty record list take the place of its placeholder row. */
    @Test
    public void readingsAddedToTheEmptyListReplaceThePlaceholder() {
        Fragment list = recordPage(open(), R.id.rb_sphygmo_record);
        // Lets the empty list finish loading so it shows its placeholder before data is added.
        TestServer.settle();
        androidx.recyclerview.widget.RecyclerView rv = list.requireView().findViewById(R.id.rv_sphygmo_record);
        layout(rv);
        ((com.normevik.sphygmometer.fragment.record.SphygmoRecordAdapter) rv.getAdapter()).addData(new java.util.ArrayList<>(java.util.Arrays.asList(
                new SphyRecord(1_700_000_100_000L, -1L, t.appUserId, t.device.getDeviceId(), t.mainUser.getSubUserId(), 72, "135", "88", 0, 0, -1, -1, false),
                new SphyRecord(1_700_000_000_000L, -1L, t.appUserId, t.device.getDeviceId(), t.mainUser.getSubUserId(), 70, "120", "80", 0, 0, -1, -1, false))));
        // After addData the list lays out exactly two rows, so the placeholder row is gone; row 1
        // holds the older reading, 120/80.
        layout(rv);
        assertEquals(2, rv.getChildCount());
        assertEquals("120/80", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_sphygmo_record_sys)).getText().toString());
    }

    /** A delete the server fails ends the wait and keeps the reading. */
    @Test
    public void keepsARecordWhoseDeleteFails() {
        t.record(1_700_000_000_000L, "120", "80", 70);
        // The stub server's route table is private and is read with ReflectionHelpers; put returns
        // the real delete endpoint so it can be restored.
        java.util.Map<String, stubserver.StubServer.Endpoint> routes = org.robolectric.util.ReflectionHelpers.getField(t.server, "mRoutes");
        // The replacement refuses every delete with status 500.
        stubserver.StubServer.Endpoint delete = routes.put("/api/sphy/delete", c -> {
            throw new stubserver.StubServer.Refused(500, 500, "unavailable");
        });
        try {
            Fragment list = recordPage(open(), R.id.rb_sphygmo_record);
            androidx.recyclerview.widget.RecyclerView rv = list.requireView().findViewById(R.id.rv_sphygmo_record);
            TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 1);
            layout(rv);
            rv.getChildAt(0).findViewById(R.id.iv_sphygmo_record_delete).performClick();
            // The loading dialog is shown while the delete runs; once the failure comes back it
            // must no longer be added.
            Fragment loading = field(list, com.normevik.sphygmometer.fragment.BaseSphygmoFragment.class, "mDialogFragment");
            TestServer.settle();
            assertTrue(!loading.isAdded());
            // The failed delete leaves the reading in the list.
            assertEquals(1, rv.getAdapter().getItemCount());
        } finally {
            // Puts the real delete route back in finally, even when an assertion above fails.
            routes.put("/api/sphy/delete", delete);
        }
    }

    /** A member picked before the record tab is first opened finds their own readings there. */
    @Test
    public void recordListFollowsTheMemberPickedFirst() {
        com.normevik.greendaolib.bean.User second = secondMember();
        t.record(1_700_000_000_000L, "120", "80", 70);
        // Bob's reading is added straight to the local database, while the main member's comes
        // through t.record.
        DBHelper.getInstance().getSphy().addSphyData(new SphyRecord(1_700_000_100_000L, -1L, t.appUserId, t.device.getDeviceId(),
                second.getSubUserId(), 72, "135", "88", 0, 0, -1, -1, false));
        SphygmoMainActivity activity = open();
        com.normevik.sphygmometer.databinding.AilinkSphygmoActivityMainBinding main =
                field(activity, SphygmoMainActivity.class, "mBinding");
        layout(main.rvSphygmoMainUser);
        // Bob is picked in the drawer before the record tab has ever been opened, so the list must
        // be built for him from the start.
        main.rvSphygmoMainUser.getChildAt(1).performClick();
        Fragment list = recordPage(activity, R.id.rb_sphygmo_record);
        androidx.recyclerview.widget.RecyclerView rv = list.requireView().findViewById(R.id.rv_sphygmo_record);
        // Only Bob's reading, 135/88, may be listed.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        layout(rv);
        assertEquals("135/88", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_sphygmo_record_sys)).getText().toString());
    }

    /** The trend page counts normal and high readings and shows the maxima and the average. */
    @Test
    public void chartsTheStatistics() {
        t.record(1_700_000_000_000L, "115", "75", 70);
        t.record(1_700_000_100_000L, "150", "95", 72);
        Fragment chart = recordPage(open(), R.id.rb_sphygmo_chart);
        com.normevik.sphygmometer.databinding.AilinkSphygmoFragmentChartBinding b =
                field(chart, com.normevik.sphygmometer.fragment.BaseSphygmoFragment.class, "mBinding");
        // Waits until the high count shows 1; the normal count of 1 is checked after it.
        TestServer.waitFor(() -> "1".contentEquals(b.layoutSphygmoChartHigh.tvSphygmoChartStatisValue.getText()));
        assertEquals("1", b.layoutSphygmoChartNormal.tvSphygmoChartStatisValue.getText().toString());
        assertEquals("150", b.layoutSphygmoChartHighMax.tvSphygmoChartStatisValue.getText().toString());
        // 133/85 is the rounded mean of 115/75 and 150/95: (115+150)/2 = 132.5, shown as 133, and
        // (75+95)/2 = 85.
        assertEquals("133/85", b.layoutSphygmoChartAverage.tvSphygmoChartStatisValue.getText().toString());
        // 48 equals 133 − 85 and is also the rounded mean (47.5) of the two differences 40 and 55;
        // it is not a mean of the pulses 70 and 72.
        assertEquals("48", b.layoutSphygmoChartPulse.tvSphygmoChartStatisValue.getText().toString());
    }

    /** The report of a saved reading takes a mood; leaving it updates the server copy. */
    @Test
    public void reportTakesTheMood() {
        SphyRecord record = t.record(1_700_000_000_000L, "120", "80", 70);
        // Stores the device id in SPSphy, which open() would otherwise do, as openPicksTheMainUser
        // shows.
        SPSphy.getInstance().putSphyDeviceId(t.device.getDeviceId());
        // userId and recordCreateTime select which stored reading the report shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SphygmoReportActivity.class)
                .putExtra("userId", t.mainUser.getSubUserId()).putExtra("recordCreateTime", record.getCreateTime());
        SphygmoReportActivity report = Robolectric.buildActivity(SphygmoReportActivity.class, intent).setup().get();
        ((android.widget.RadioButton) report.findViewById(R.id.rb_sphygmo_report_bad_mood)).performClick();
        // Leaving the report sends the mood; bad mood is stored as feel 2 both on the server and
        // locally.
        report.onBackPressed();
        TestServer.waitFor(() -> t.rows("sphy").get(0).has("feel"));
        assertEquals(2, t.rows("sphy").get(0).get("feel").getAsInt());
        assertEquals(2, (int) DBHelper.getInstance().getSphy().getSphyData(t.mainUser.getSubUserId(), record.getCreateTime()).getFeel());
    }

    /** The settings rename the device on the server and locally; a unit picked offline is kept for the next connection. */
    @Test
    public void settingsRenameAndUnit() {
        SphygmoMainActivity activity = open();
        com.normevik.sphygmometer.databinding.AilinkSphygmoActivityMainBinding main = field(activity, SphygmoMainActivity.class, "mBinding");
        main.bnvSphygmoMain.setSelectedItemId(R.id.tab_sphygmo_settings);
        FakeAilinkDevice.idle(0);
        // Page 2, the settings page, exists only after its tab was selected above.
        View settings = page(activity, 2).requireView();
        settings.findViewById(R.id.ll_sphygmo_settings_device).performClick();
        // The device row opens a rename dialog, taken as the latest dialog; its text field and OK
        // button come from the base module's resources.
        android.app.Dialog rename = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rename.findViewById(com.normevik.modulebase.R.id.et_content)).setText("Bedroom monitor");
        rename.findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
        TestServer.waitFor(() -> "Bedroom monitor".equals(DBHelper.getInstance().findDevice(t.device.getDeviceId()).getDeviceName()));
        assertEquals("Bedroom monitor", t.rows("device").get(0).get("deviceName").getAsString());
        android.view.ViewGroup units = settings.findViewById(R.id.usv_sphygmo_settings_unit);
        // No monitor was connected, so picking child 1 of the unit selector only stores unit1 = 1
        // on the device row for the next connection.
        units.getChildAt(1).performClick();
        assertEquals(1, (int) DBHelper.getInstance().findDevice(t.device.getDeviceId()).getUnit1());
    }

    /** The tips icon opens the usage help. */
    @Test
    public void opensTheUsageHelp() {
        SphygmoMainActivity activity = open();
        // The tips icon starts SphyUsingHelpActivity; only the started intent's class is checked.
        home(activity).ivSphygmoHomeTips.performClick();
        assertEquals(com.normevik.sphygmometer.device.SphyUsingHelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
