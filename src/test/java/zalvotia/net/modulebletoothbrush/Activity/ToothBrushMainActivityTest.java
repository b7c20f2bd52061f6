/*
 * Drives the toothbrush screen under Robolectric against a fake BLE brush and a local test server.
 * It checks pairing, the values the brush reports, brushing records going up and coming down,
 * settings kept on the server, and the Wi-Fi setup. Each test logs in a fresh account, binds the
 * brush of cid 45 and clears the cached brush configuration in setUp. It then opens the screen
 * with open(), or with paired() when a connected brush is needed. Brush frames go in through
 * mcu(), and wrote(dev, ...) is asserted for frames the screen must have sent;
 * FakeAilinkDevice.idle advances fake time so posted work and timers run between steps.
 */
package zalvotia.net.modulebletoothbrush.Activity;

import static com.normevik.sphygmometer.MedicalTestSupport.a6;
import static com.normevik.sphygmometer.MedicalTestSupport.wrote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.ToothBrushDialogFragment;
import com.normevik.sphygmometer.MedicalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import testsupport.TestServer;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;
import zalvotia.net.modulebletoothbrush.Utils.ToothConfig;

/** The BLE toothbrush (cid 45), the brush played over BLE, its records and settings on the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToothBrushMainActivityTest {
    /**
     * Fake brush address: it is bound to the account in setUp and given to the FakeAilinkDevice,
     * so the two must stay equal.
     */
    private static final String MAC = "C0:11:22:33:44:45";
    /**
     * Device type used for binding, advertising and every frame sent through mcu();
     * ToothBrushRulesTest shows a frame with another cid calls nothing, so this value has to
     * match.
     */
    private static final int CID = 45;
    /**
     * Login session, made anew in setUp for each test and closed in tearDown; its device, ids,
     * server store and rows are used throughout.
     */
    private MedicalTestSupport t;
    private FakeAilinkDevice dev;
    /**
     * Kept so tests can recreate the screen or take it through pause, stop and destroy after
     * open().
     */
    private ActivityController<ToothBrushMainActivity> controller;

    @Before
    public void setUp() {
        // The nanoTime suffix gives each test its own account, so records and settings one test
        // leaves on the test server do not show up in another.
        t = MedicalTestSupport.login("tb-" + System.nanoTime() + "@example.com");
        t.bindDevice(CID, MAC);
        MedicalTestSupport.bleService();
        // ToothConfig holds the configuration in a static field (read by reflection in
        // keepsTheSettingsOnTheServer), so without this a value from an earlier test would carry
        // over.
        ToothConfig.clearToothConfig();
        dev = new FakeAilinkDevice(MAC);
    }

    @After
    public void tearDown() {
        t.close();
    }

    private ToothBrushMainActivity open() {
        // The screen is given the bound device through the device_id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToothBrushMainActivity.class)
                .putExtra("device_id", t.device.getDeviceId());
        // setup() runs the activity through create, start and resume before any fake time passes.
        controller = Robolectric.buildActivity(ToothBrushMainActivity.class, intent).setup();
        // 600 ms of fake time lets the work posted during start-up run before the test goes on.
        FakeAilinkDevice.idle(600);
        return controller.get();
    }

    private void mcu(int... payload) {
        // Delivers the payload to the screen as a frame from the brush, tagged with this test's
        // cid.
        MedicalTestSupport.mcu(dev, CID, payload);
    }

    /** Opens the brush screen, lets the brush be found, connected and paired (already paired: status 1). */
    private ToothBrushMainActivity paired() {
        ToothBrushMainActivity activity = open();
        // Makes the fake brush visible to the screen's scan, with no extra advertisement data.
        dev.advertise(CID, 0, 0, new byte[0], false);
        // Lets the screen's connection attempt succeed; the 100 ms idle gives it time to send the
        // pairing request with the token.
        dev.acceptConnection();
        FakeAilinkDevice.idle(100);
        // Status 1, already paired, skips the button press that status 0 asks for in
        // pairsWithTheToken; the 1100 ms idle lets the first queries go out before the caller's
        // frames.
        mcu(0x02, 0x01);
        FakeAilinkDevice.idle(1100);
        return activity;
    }

    private TextView text(ToothBrushMainActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** The brush is paired with the phone's token; a new pairing waits (15 s) for the button on the brush. */
    @Test
    public void pairsWithTheToken() {
        ToothBrushMainActivity activity = open();
        dev.advertise(CID, 0, 0, new byte[0], false);
        dev.acceptConnection();
        FakeAilinkDevice.idle(100);
        // The token stored for this phone, which the screen must send right after connecting.
        long token = SPToothbrush.getInstance().getTokenId();
        // The token follows 0xA7 0x01 as four bytes, most significant first: a token of 0x01020304
        // gives 0x01, 0x02, 0x03, 0x04, and the shifts and masks keep only its low 32 bits.
        assertTrue(wrote(dev, 0xA7, 0x01, (int) (token >> 24) & 0xff, (int) (token >> 16) & 0xff, (int) (token >> 8) & 0xff, (int) token & 0xff));
        // Status 0 asks for a new pairing, so the dialog opens and waits; 2000 ms lets it come up.
        mcu(0x02, 0x00);
        FakeAilinkDevice.idle(2000);
        ToothBrushDialogFragment dialog = pairingDialog(activity);
        assertNotNull(dialog);
        // 0xA7 0x05 must not go out while the dialog waits, so the follow-up queries are held
        // until the pairing is confirmed.
        assertFalse(wrote(dev, 0xA7, 0x05));
        // Status 3 confirms the pairing; 1100 ms later all six queries checked below must have
        // been sent.
        mcu(0x02, 0x03);
        FakeAilinkDevice.idle(1100);
        assertTrue(wrote(dev, 0xA7, 0x03));
        assertTrue(wrote(dev, 0xA7, 0x05));
        assertTrue(wrote(dev, 0xA7, 0x07));
        assertTrue(wrote(dev, 0xA7, 0x09));
        assertTrue(wrote(dev, 0xA7, 0x14));
        assertTrue(wrote(dev, 0xA7, 0x15));
    }

    /** When the brush asks for the pairing again, the 15 s countdown starts again, still a second a step. */
    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void countsDownOnceWhenTheBrushAsksAgain() {
        com.normevik.elink.AppTestSupport.agreed();
        ToothBrushMainActivity activity = open();
        dev.advertise(CID, 0, 0, new byte[0], false);
        dev.acceptConnection();
        FakeAilinkDevice.idle(100);
        mcu(0x02, 0x00);
        FakeAilinkDevice.idle(5000);
        // The second request comes 5 s after the first and restarts the 15 s countdown; 8.5 s
        // later eight whole seconds have passed, leaving 7 s. Two countdowns at once would take
        // off more than a second per second and show a lower number.
        mcu(0x02, 0x00);
        FakeAilinkDevice.idle(8500);
        ToothBrushDialogFragment dialog = pairingDialog(activity);
        assertNotNull(dialog);
        assertEquals("Press the button on the brush to confirm the pairing (7 s)",
                ((TextView) dialog.requireView().findViewById(com.normevik.modulebase.R.id.tv_tips)).getText().toString());
    }

    /** The screen is recreated (e.g. night mode changes) while the pairing dialog is open: it comes back with its tip, and Back closes it. */
    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void recreatesWithThePairingDialogOpen() {
        com.normevik.elink.AppTestSupport.agreed();
        open();
        dev.advertise(CID, 0, 0, new byte[0], false);
        dev.acceptConnection();
        FakeAilinkDevice.idle(100);
        mcu(0x02, 0x00);
        // 2 s into the 15 s countdown, so the tip must read 13 s after recreation rather than 15 s
        // again.
        FakeAilinkDevice.idle(2000);
        // recreate() destroys this activity and builds a new one, so the dialog is looked up on
        // controller.get(), the new instance.
        controller.recreate();
        FakeAilinkDevice.idle(100);
        ToothBrushDialogFragment dialog = pairingDialog(controller.get());
        assertNotNull(dialog);
        assertEquals("Press the button on the brush to confirm the pairing (13 s)",
                ((TextView) dialog.requireView().findViewById(com.normevik.modulebase.R.id.tv_tips)).getText().toString());
        // Both the down and the up event are sent, because a Dialog tracks Back on key down and
        // acts on it on key up.
        dialog.requireDialog().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        dialog.requireDialog().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        FakeAilinkDevice.idle(100);
        // isAdded is false once the fragment manager has removed the dialog.
        assertFalse(dialog.isAdded());
    }

    /** The pairing dialog the screen shows, or null. */
    private static ToothBrushDialogFragment pairingDialog(ToothBrushMainActivity activity) {
        // With several such dialogs, the first in the manager's list is returned.
        return (ToothBrushDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToothBrushDialogFragment).findFirst().orElse(null);
    }

    /** The answers to the first queries: gears, default gear and duration, battery. */
    @Test
    public void showsWhatTheBrushReports() {
        ToothBrushMainActivity activity = paired();
        // 0x08 reports the supported gears after a count byte, then further values; the last
        // assertion checks the list ToothConfig keeps from it.
        mcu(0x08, 3, 1, 2, 3, 2, 7, 255);
        // The two bytes after 0x0A read as one big-endian number, 0x00 0x78 = 120, shown as 120 s;
        // the bytes after it set the default gear.
        mcu(0x0A, 0, 120, 2, 1);
        // The last byte is the battery level: 80 becomes Battery 80%.
        mcu(0x06, 0, 80);
        FakeAilinkDevice.idle(100);
        assertEquals("Battery 80%", text(activity, R.id.tv_battery).getText().toString());
        assertEquals("White", text(activity, R.id.tv_mode).getText().toString());
        assertEquals("120 s", text(activity, R.id.tv_duration).getText().toString());
        assertEquals(List.of(1, 2, 3, -1), ToothConfig.modeBean.getOneMode());
    }

    private List<ToothBrushRecord> local() {
        // Records on the phone for this account's main member and the bound device; used to check
        // what the screen saved and the server id it kept.
        return DBHelper.getDbToothBrushHelper().getTootBrushRecordList(t.appUserId, t.mainUser.getSubUserId(), t.device.getDeviceId());
    }

    /** A finished brushing is kept, uploaded for the member (the server id replaces -1) and acknowledged. */
    @Test
    public void storesAndUploadsABrushing() {
        ToothBrushMainActivity activity = paired();
        // Sets the target time to 120 s, the second number in the text checked at the end.
        mcu(0x0A, 0, 120, 1, 1);
        // 0x1E carries a finished brushing: 0, 110 gives 110 s brushed, followed by two more
        // two-byte values and two single bytes.
        mcu(0x1E, 0, 110, 0, 60, 0, 50, 1, 79);
        // The local record starts with id -1, so waiting for a positive id shows the upload
        // answered and the server id was written back.
        TestServer.waitFor(() -> !local().isEmpty() && local().get(0).getToothbrushId() > 0);
        JsonObject row = t.rows("toothbrush").get(0);
        assertEquals(110, row.get("brushTime").getAsInt());
        assertEquals(t.mainUser.getSubUserId(), row.get("subUserId").getAsLong());
        assertEquals(row.get("id").getAsLong(), (long) local().get(0).getToothbrushId());
        assertTrue(wrote(dev, 0xA7, 0x1F, 0));
        // 400 ms lets the screen refresh its last-brushing text.
        FakeAilinkDevice.idle(400);
        assertEquals("Brushed 110 s of 120 s", text(activity, R.id.tv_last_duration).getText().toString());
    }

    /** A brushing the server does not take (the login has run out) is kept on the phone, to go up later. */
    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void keepsABrushingTheServerRefuses() {
        com.normevik.elink.AppTestSupport.agreed();
        ToothBrushMainActivity activity = paired();
        mcu(0x0A, 0, 120, 1, 1);
        // Ending the server session before the brushing arrives makes the upload fail.
        t.server.store.logout(t.token);
        mcu(0x1E, 0, 110, 0, 60, 0, 50, 1, 79);
        TestServer.settle();
        assertEquals(1, local().size());
        // Still -1: the record is kept on the phone without a server id.
        assertEquals(-1L, (long) local().get(0).getToothbrushId());
        FakeAilinkDevice.idle(400);
        assertEquals("Brushed 110 s of 120 s", text(activity, R.id.tv_last_duration).getText().toString());
    }

    /** The brush's offline brushings are asked for when it has some, then each one is uploaded. */
    @Test
    public void uploadsTheBrushOfflineHistory() {
        paired();
        assertTrue(wrote(dev, 0xA7, 0x15));
        // After pairing, 0xA7 0x15 has gone out but 0xA7 0x17 has not; the history is only asked
        // for once the brush reports some.
        assertFalse(wrote(dev, 0xA7, 0x17));
        // 0x16 with 0, 0, 2 reports stored brushings, and the screen must answer with 0xA7 0x17.
        mcu(0x16, 0, 0, 2);
        FakeAilinkDevice.idle(100);
        assertTrue(wrote(dev, 0xA7, 0x17));
        mcu(0x18, 0, 0, 2);
        // Each 0x19 frame is one stored brushing: four bytes of time, big-endian seconds, then 100
        // s (or 90 s next line) and further values; the two times differ by 0x10000 s.
        mcu(0x19, 0x65, 0x5F, 0x00, 0x00, 0, 100, 0, 50, 0, 50, 2, 70);
        mcu(0x19, 0x65, 0x60, 0x00, 0x00, 0, 90, 0, 40, 0, 50, 2, 69);
        TestServer.waitFor(() -> t.rows("toothbrush").size() == 2);
        TestServer.waitFor(() -> local().size() == 2);
        // each brushing keeps the time the brush gives it (s since 1970), not the time it arrives
        assertEquals(0x65600000L * 1000, local().get(0).getCreateTime());
        // 0x65600000 is the later time and comes first, so the local list is newest first.
        assertEquals(0x655F0000L * 1000, local().get(1).getCreateTime());
    }

    /**
     * Puts a record straight into the test server's store, as if uploaded before; left and right
     * are each half the brushing time.
     */
    private void serverRecord(long subUserId, long time, int brushTime) {
        JsonObject r = new JsonObject();
        r.addProperty("appUserId", t.appUserId);
        r.addProperty("deviceId", t.device.getDeviceId());
        r.addProperty("subUserId", subUserId);
        r.addProperty("uploadTime", time);
        r.addProperty("brushTimeDefault", 120);
        r.addProperty("brushTime", brushTime);
        r.addProperty("brushTimeLeft", brushTime / 2);
        r.addProperty("brushTimeRight", brushTime / 2);
        r.addProperty("brushModel", 1);
        r.addProperty("lastBattery", 60);
        r.addProperty("dataFrom", 1);
        t.server.store.save("toothbrush", r, "id");
    }

    /**
     * The member's brushings on the server and the brush's Wi-Fi uploads without a member
     * come down; the latter are given to the member; the Records tab lists them newest first,
     * each row with its time and score.
     */
    @Test
    public void downloadsTheHistory() {
        serverRecord(t.mainUser.getSubUserId(), 1_700_000_000_000L, 120);
        // 100 s after the member's record comes one with member -1, standing for a Wi-Fi upload
        // from the brush that has no member.
        serverRecord(-1, 1_700_000_100_000L, 100);
        ToothBrushMainActivity activity = open();
        TestServer.waitFor(() -> local().size() == 2);
        // Every server row must end with the main member's id, so the unassigned record is
        // reassigned on the server too, not only on the phone.
        TestServer.waitFor(() -> t.rows("toothbrush").stream().allMatch(r -> r.get("subUserId").getAsLong() == t.mainUser.getSubUserId()));
        FakeAilinkDevice.idle(400);
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Three tabs: index 1 is the records tab and index 2 the settings tab used in
        // keepsTheSettingsOnTheServer.
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        FakeAilinkDevice.idle(0);
        assertEquals("Brushing records", text(activity, R.id.tv_public_title).getText().toString());
        // The header shows the newest record, the 100 s one, which is 100 s later than the
        // member's 120 s record.
        assertEquals("Brushed 100 s of 120 s", text(activity, R.id.tv_record_duration).getText().toString());
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.rv_history);
        assertEquals(2, list.getAdapter().getItemCount());
        // The first row is the newest record, so its time and score must match the header.
        android.view.View row = list.getChildAt(0);
        assertEquals(text(activity, R.id.tv_record_time).getText().toString(), ((TextView) row.findViewById(R.id.tv_history_time)).getText().toString());
        assertEquals(text(activity, R.id.tv_record_score).getText().toString(), ((TextView) row.findViewById(R.id.tv_history_score)).getText().toString());
    }

    /** The brush's settings come from the server and go back, changed, when the screen closes. */
    @Test
    public void keepsTheSettingsOnTheServer() {
        JsonObject config = new JsonObject();
        config.addProperty("appUserId", t.appUserId);
        config.addProperty("subUserId", t.mainUser.getSubUserId());
        config.addProperty("deviceId", t.device.getDeviceId());
        config.addProperty("mac", MAC);
        config.addProperty("currentDuration", 150);
        config.addProperty("currentMode", 4);
        config.addProperty("modeLevel", 1);
        config.addProperty("wifiName", "Home");
        // The tab must show currentDuration 150 and wifiName Home; userNumber 7 is what the head
        // reset later sets to 0.
        config.addProperty("userNumber", 7);
        t.server.store.save("toothbrushConfig", config, "id");
        ToothBrushMainActivity activity = open();
        // A positive id shows the server's configuration has replaced the one cleared in setUp.
        TestServer.waitFor(() -> ToothConfig.getToothBrushConfigBean().getId() > 0);
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        FakeAilinkDevice.idle(0);
        assertEquals("150 s", text(activity, R.id.tv_duration).getText().toString());
        assertEquals("Home", text(activity, R.id.tv_wifi_name).getText().toString());
        // The reset changes userNumber on the phone; the wait below shows it reaching the server
        // only after the screen is destroyed.
        activity.findViewById(R.id.tv_reset_head).performClick();
        controller.pause().stop().destroy();
        TestServer.waitFor(() -> t.rows("toothbrushConfig").get(0).get("userNumber").getAsInt() == 0);
        // On destroy the static configuration is dropped, so a later screen starts without it.
        TestServer.waitFor(() -> org.robolectric.util.ReflectionHelpers.getStaticField(ToothConfig.class, "mToothBrushConfigBean") == null);
        // Still one row: the changed settings updated the stored configuration rather than adding
        // a second one.
        assertEquals(1, t.rows("toothbrushConfig").size());
    }

    /**
     * From the brush page the Wi-Fi setup opens; the brush scans, tells the router's MAC, and
     * joins with the password; the brush then reports its network, which the page shows.
     */
    @Test
    public void putsTheBrushOnWifi() {
        ToothBrushMainActivity activity = paired();
        // The Wi-Fi entry starts the Wi-Fi list screen; Robolectric only records the intent, so
        // the test builds that activity from it.
        activity.findViewById(R.id.tv_wifi).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(zalvotia.net.modulebletoothbrush.Activity.Wifi.WifiInfoListActivity.class.getName(), next.getComponent().getClassName());
        zalvotia.net.modulebletoothbrush.Activity.Wifi.WifiInfoListActivity wifi =
                Robolectric.buildActivity(zalvotia.net.modulebletoothbrush.Activity.Wifi.WifiInfoListActivity.class, next).setup().get();
        FakeAilinkDevice.idle(200);
        // Opening the list must start the brush's scan with 0xA6 0x80.
        assertTrue(wrote(dev, 0xA6, 0x80));
        a6(dev, 0x82, -50, 1, 0, 0, 'H', 'o', 'm', 'e');
        a6(dev, 0x80, 0);
        FakeAilinkDevice.idle(200);
        // Once the scan has ended, the screen asks with 0xA6 0x89 0 for the MAC of the network
        // found.
        assertTrue(wrote(dev, 0xA6, 0x89, 0));
        byte[] mac = "A1:B2:C3:D4:E5:F6".getBytes();
        // The reply is 0x8A, a zero byte at index 1, then the MAC as ASCII text: 17 characters
        // here, 19 values in all.
        int[] reply = new int[mac.length + 2];
        reply[0] = 0x8A;
        for (int i = 0; i < mac.length; i++) reply[i + 2] = mac[i];
        a6(dev, reply);
        androidx.recyclerview.widget.RecyclerView list = wifi.findViewById(R.id.rv_wifi);
        // Measuring and laying out the list gives it a size so rows are created; without this
        // getChildAt(0) would find no row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.tv_name).performClick();
        // The latest dialog is the password prompt opened by clicking the row.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("pw");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        FakeAilinkDevice.idle(200);
        // The MAC text comes back as six raw bytes: A1:B2:C3:D4:E5:F6 becomes 0xA1 through 0xF6.
        assertTrue(wrote(dev, 0xA6, 0x83, 0xA1, 0xB2, 0xC3, 0xD4, 0xE5, 0xF6));
        a6(dev, 0x84, 0);
        FakeAilinkDevice.idle(200);
        // The password goes out as its characters, 'p' and 'w', after 0xA6 0x85.
        assertTrue(wrote(dev, 0xA6, 0x85, 'p', 'w'));
        a6(dev, 0x86, 0);
        FakeAilinkDevice.idle(200);
        assertTrue(wrote(dev, 0xA6, 0x87));
        a6(dev, 0x88, 0);
        FakeAilinkDevice.idle(200);
        // The 0x88 answer ends the setup: the list screen finishes and the network name is kept in
        // the configuration.
        assertTrue(wifi.isFinishing());
        assertEquals("Home", ToothConfig.getToothBrushConfigBean().getWifiName());
        // Pausing and resuming the brush screen makes it ask for the Wi-Fi state (0xA6 0x8F) and,
        // after the 0x90 reply, for the network name (0xA6 0x8B).
        controller.pause().stop().resume();
        FakeAilinkDevice.idle(600);
        assertTrue(wrote(dev, 0xA6, 0x8F));
        a6(dev, 0x90, 1, 3, 1);
        FakeAilinkDevice.idle(600);
        assertTrue(wrote(dev, 0xA6, 0x8B));
        a6(dev, 0x8C, 'H', 'o', 'm', 'e');
        FakeAilinkDevice.idle(100);
        // The name from the 0x8C reply, Home, ends up in the connection status text.
        assertEquals("On Wi-Fi:Home", text(activity, R.id.tv_connect_status).getText().toString());
    }

    /**
     * Depth-first search of the view tree for the first EditText, or null if there is none; it
     * reaches the password field without knowing its id.
     */
    private static android.widget.EditText editText(android.view.View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.EditText found = editText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
