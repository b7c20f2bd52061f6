/*
 * Drives the eight-electrode scale's main screen under Robolectric with a ScaleFixture (signed-in
 * account, main member and a device bound to MAC) and a FakeAilinkDevice answering to the same
 * address. open() builds the screen from the fixture's intent, then makes the scale advertise and
 * accept the connection; weigh() plays one measurement as A7 frames. Tests then check the local
 * database, the stub server's eightBodyFat store, or the page the screen started, which
 * openStarted builds and keeps for teardown. setUp picks the scale's cid and stored unit from the
 * test method's name, so the names of the tests decide their setup.
 */
package zalvotia.net.eightscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;


import testsupport.ScaleFixture;
import testsupport.TestServer;
import zalvotia.net.eightscale.Activity.EightBodyFatScaleMainActivity;
import zalvotia.net.eightscale.Activity.OtherActivity;
import zalvotia.net.eightscale.Activity.ReportBodyFatActivity;
import zalvotia.net.eightscale.Activity.SetUnitAcitivy;
import zalvotia.net.eightscale.Activity.ShareActivity;

/**
 * The 8-electrode scale's main screen, reached as AppStart opens it for a device of cid 19, with
 * the scale played over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class EightBodyFatScaleTest {
    /**
     * The fixture stores the bound device under this address and the fake scale answers to it;
     * both use this one constant so the screen finds the scale it expects.
     */
    private static final String MAC = "C0:11:22:33:44:19";
    private ScaleFixture fixture;
    private FakeAilinkDevice scale;
    private ActivityController<EightBodyFatScaleMainActivity> controller;
    /**
     * Holds the last page openStarted opened, so close can destroy it before the main screen.
     */
    private ActivityController<?> page;

    /**
     * setUp reads the running test's method name from this rule.
     */
    @Rule
    public final TestName test = new TestName();

    /** A dual-frequency scale (cid 82) for the dual tests, a scale with no unit yet for the first-use test. */
    @Before
    public void setUp() {
        // Chosen by prefix: dualFrequencyScaleIsWorkedOutByTheServer and
        // dualFrequencyScaleUnderACommaLocale get cid 82 and unit 0,
        // firstUseAsksForTheUnitAndKeepsIt gets cid 19 and no unit, and every other test gets cid
        // 19 and unit 0.
        fixture = new ScaleFixture(test.getMethodName().startsWith("dual") ? 82 : 19, MAC,
                test.getMethodName().startsWith("firstUse") ? null : 0);
        // ScaleFixture.reset does not reinitialise this module's preferences, so they are pointed
        // at this test's Application here.
        SPEightbodyfat.init(fixture.app);
        scale = new FakeAilinkDevice(MAC);
    }

    @After
    public void close() {
        // no late reply may reach a screen after it is gone
        TestServer.settle();
        // The sub-page is destroyed first, then the main screen, then the fixture, whose close
        // stops the BLE service and clears the caches the screens used.
        if (page != null) {
            page.pause().stop().destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        fixture.close();
    }

    /** The scale's weighings the server holds. */
    private int uploaded() {
        // Device ids come from System.nanoTime and the server lives for the whole class loader, so
        // filtering by this test's device id keeps records of earlier tests out of the count.
        return fixture.server.store.query("eightBodyFat", r -> r.get("deviceId").getAsLong() == fixture.device.getDeviceId()).size();
    }

    /** Opens the page the last started intent names, as the system would. */
    private <T extends android.app.Activity> T openStarted(Class<T> type) {
        Intent next = shadowOf(fixture.app).getNextStartedActivity();
        // getNextStartedActivity removes the intent from the app's queue, so each call sees the
        // next page; the assertion fails if the screen started a different page.
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        page = c;
        FakeAilinkDevice.idle(100);
        return c.get();
    }

    private EightBodyFatScaleMainActivity open() {
        controller = Robolectric.buildActivity(EightBodyFatScaleMainActivity.class,
                fixture.intent(EightBodyFatScaleMainActivity.class)).setup();
        EightBodyFatScaleMainActivity activity = controller.get();
        FakeAilinkDevice.idle(300);
        scale.advertise(19, 1, 1, new byte[0], false);
        scale.acceptConnection();
        return activity;
    }

    /**
     * One weighing as the scale sends it: the stable weight 70.0 kg, the impedances of each
     * segment (algorithm 1), the end of the measurement.
     */
    private void weigh(int algorithm) {
        // 0x13 is 19, the cid of this scale, which ScaleFixture.a7 splits into the frame's second
        // and third bytes; the dual tests use 0x52, which is 82.
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(0x13, 0x01, 0x02, 0x00, 0x02, 0xBC, 0x10));
        // Each pair holds a segment index and an impedance; the impedance is sent as its high and
        // low bytes, so 520 goes out as 0x02 and 0x08.
        int[][] impedances = {{0x00, 520}, {0x01, 640}, {0x02, 320}, {0x03, 318}, {0x04, 260}, {0x05, 262}, {0x07, 560}};
        for (int[] z : impedances) {
            scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(0x13, 0x02, 0x03, z[0],
                    0, 0, z[1] >> 8, z[1] & 0xFF, algorithm, 0));
        }
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(0x13, 0x0F, 0x00));
    }

    @Test
    public void weighingShowsLimbCompositionAndIsUploaded() {
        EightBodyFatScaleMainActivity activity = open();
        weigh(1);
        // The upload is asynchronous, so the test waits until the server holds a record for this
        // device before reading the database; settle then delivers any reply still on its way.
        TestServer.waitFor(() -> uploaded() > 0);
        FakeAilinkDevice.idle(100);
        TestServer.settle();

        EightBodyFatRecord record = DBHelper.getInstance().getEightBodyFat().getNewData(fixture.user.getSubUserId(), fixture.device.getDeviceId());
        assertNotNull(record);
        assertEquals("70.0", record.getWeight());
        assertTrue(record.getBfr() > 5 && record.getBfr() < 40);
        assertNotNull(record.getFatMassLeftTop());
        assertNotNull(record.getMusleMassRightBottom());
        // A positive id is one the server gave back; the offline record in the next test starts at
        // -1 until it is sent.
        assertTrue(record.getBodyFatId() > 0);
        RecyclerView cards = activity.findViewById(R.id.main_rl);
        assertTrue(cards.getAdapter().getItemCount() > 10);
    }

    @Test
    public void serverHistoryIsLoadedAndOfflineWeighingsAreSent() {
        long now = System.currentTimeMillis();
        EightBodyFatRecord offline = new EightBodyFatRecord();
        offline.setCreateTime(now - 60_000);
        // -1 marks a weighing the server has not received yet; opening the screen has to send it
        // and replace the id.
        offline.setBodyFatId(-1L);
        offline.setAppUserId(fixture.user.getAppUserId());
        offline.setSubUserId(fixture.user.getSubUserId());
        offline.setDeviceId(fixture.device.getDeviceId());
        offline.setWeight("68.0");
        offline.setWeightUnit(0);
        offline.setWeightPoint(1);
        DBHelper.getInstance().getEightBodyFat().addEightBodyFat(offline);
        com.google.gson.JsonObject old = new com.google.gson.JsonObject();
        old.addProperty("appUserId", fixture.user.getAppUserId());
        old.addProperty("subUserId", fixture.user.getSubUserId());
        old.addProperty("deviceId", fixture.device.getDeviceId());
        old.addProperty("createTime", now - 86_400_000L);
        old.addProperty("weight", "66.0");
        old.addProperty("weightUnit", 0);
        old.addProperty("weightPoint", 1);
        // This record, a day old, exists only on the server, so finding it later in the database
        // shows that the history was pulled down.
        fixture.server.store.save("eightBodyFat", old, "bodyFatId");

        open();
        // Two server records for the device mean the offline weighing was added next to the old
        // one, and the lookup by the old record's time shows that the history reached the
        // database.
        TestServer.waitFor(() -> uploaded() == 2
                && DBHelper.getInstance().getEightBodyFat().getOneData(fixture.user.getSubUserId(), fixture.device.getDeviceId(), now - 86_400_000L) != null);
        TestServer.settle();
        // After the exchange, the offline weighing holds the id the server gave it.
        assertTrue(DBHelper.getInstance().getEightBodyFat().getOneData(fixture.user.getSubUserId(), fixture.device.getDeviceId(), now - 60_000).getBodyFatId() > 0);
    }

    @Test
    public void firstUseAsksForTheUnitAndKeepsIt() {
        controller = Robolectric.buildActivity(EightBodyFatScaleMainActivity.class,
                fixture.intent(EightBodyFatScaleMainActivity.class)).setup();
        // With no unit stored (null from setUp), building the main screen starts the unit page
        // straight away.
        SetUnitAcitivy unitPage = openStarted(SetUnitAcitivy.class);
        unitPage.findViewById(R.id.unit_lb).performClick();
        unitPage.findViewById(R.id.unit_ok).performClick();
        assertTrue(unitPage.isFinishing());
        // After tapping unit_lb and then OK, the device row in the database holds 6.
        assertEquals(Integer.valueOf(6), DBHelper.getInstance().findDevice(fixture.device.getDeviceId()).getUnit1());
    }

    /** A scale that weighs in pounds only: OK on the unit page keeps pounds. */
    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void firstUseOfAPoundsOnlyScaleKeepsPounds() {
        com.normevik.elink.AppTestSupport.agreed();
        // The device lists 6 as its only supported unit, so OK with no unit tapped must still
        // store 6.
        fixture.device.setSupportUnit("[{\"type\":\"0\",\"supportUnit\":[6]}]");
        DBHelper.getInstance().updateDevice(fixture.device);
        controller = Robolectric.buildActivity(EightBodyFatScaleMainActivity.class,
                fixture.intent(EightBodyFatScaleMainActivity.class)).setup();
        openStarted(SetUnitAcitivy.class).findViewById(R.id.unit_ok).performClick();
        assertEquals(Integer.valueOf(6), DBHelper.getInstance().findDevice(fixture.device.getDeviceId()).getUnit1());
    }

    /** With no main member on the phone (before the account's members are in), the screen closes. */
    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void openingWithoutAMainMemberClosesTheScreen() {
        com.normevik.elink.AppTestSupport.agreed();
        // The fixture's user is saved with userFlag 1 as the main member; setting 0 leaves the
        // phone with none before the screen opens.
        fixture.user.setUserFlag(0);
        DBHelper.getInstance().updateUser(fixture.user);
        controller = Robolectric.buildActivity(EightBodyFatScaleMainActivity.class,
                fixture.intent(EightBodyFatScaleMainActivity.class)).setup();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void shareShowsTheLatestWeighing() {
        EightBodyFatScaleMainActivity activity = open();
        weigh(1);
        TestServer.waitFor(() -> uploaded() > 0);
        // The right menu item opens the share page, which must show the 70.0 of the weighing just
        // made.
        shadowOf(activity).clickMenuItem(R.id.img_public_right);
        ShareActivity share = openStarted(ShareActivity.class);
        assertTrue(((android.widget.TextView) share.findViewById(R.id.weight_tv_value)).getText().toString().contains("70.0"));
        // the result card is drawn into an image, saved in Pictures (on the external storage,
        // as on a phone) and handed to the system's share sheet
        ShadowEnvironment.setExternalStorageDirectory(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // The chooser starts only after the image is saved, so the test polls until a started
        // activity appears and then checks that it is the system share sheet.
        TestServer.waitFor(() -> shadowOf(fixture.app).peekNextStartedActivity() != null);
        Intent sheet = shadowOf(fixture.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
    }

    @Test
    public void reportOpensWithItsPagesForTheLatestWeighing() {
        EightBodyFatScaleMainActivity activity = open();
        weigh(1);
        TestServer.waitFor(() -> uploaded() > 0);
        FakeAilinkDevice.idle(100);
        shadowOf(activity).clickMenuItem(R.id.img_public_right_other);
        ReportBodyFatActivity report = openStarted(ReportBodyFatActivity.class);
        // Only fragments whose class name starts with Report are counted, and the report must hold
        // 11 of them.
        assertEquals(11, report.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().startsWith("Report")).count());
    }

    @Test
    public void settingsTabChangesTheScaleUnit() {
        EightBodyFatScaleMainActivity activity = open();
        activity.findViewById(R.id.bottom_setting_tv).performClick();
        FakeAilinkDevice.idle(100);
        activity.findViewById(R.id.me_setting_ll).performClick();
        OtherActivity settings = openStarted(OtherActivity.class);
        LinearLayout units = settings.findViewById(R.id.ll_other_units);
        // The third entry of the unit row; choosing it stores unit 6 on the device and sends a
        // frame to the scale.
        units.getChildAt(2).performClick();
        assertEquals(Integer.valueOf(6), DBHelper.getInstance().findDevice(fixture.device.getDeviceId()).getUnit1());
        // The 500 ms of idling lets the command reach the fake scale, whose written list keeps
        // every frame the phone wrote; the last one is checked at bytes 4 and 6.
        FakeAilinkDevice.idle(500);
        byte[] sent = scale.written.get(scale.written.size() - 1);
        assertEquals(0x81, sent[4] & 0xFF);
        assertEquals(6, sent[6]);
    }

    @Test
    public void reminderSwitchSchedulesTheAlarm() {
        // Robolectric's alarm manager then allows exact alarms, so the switch can schedule one.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        EightBodyFatScaleMainActivity activity = open();
        activity.findViewById(R.id.bottom_setting_tv).performClick();
        FakeAilinkDevice.idle(100);
        activity.findViewById(R.id.me_mr_ll).performClick();
        OtherActivity reminders = openStarted(OtherActivity.class);
        ((CompoundButton) reminders.findViewById(R.id.switch1)).setChecked(true);
        // The 3100 ms of idling comes before both the stored alarm status and the scheduled alarm
        // are checked.
        FakeAilinkDevice.idle(3100);
        assertTrue(DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(fixture.device.getDeviceId()).get(0).getStatus());
        assertNotNull(shadowOf(fixture.app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }

    @Test
    public void historyTabListsTheWeighings() {
        EightBodyFatScaleMainActivity activity = open();
        weigh(1);
        TestServer.waitFor(() -> uploaded() > 0);
        FakeAilinkDevice.idle(100);
        activity.findViewById(R.id.bottom_history_tv).performClick();
        FakeAilinkDevice.idle(100);
        RecyclerView list = activity.findViewById(R.id.rv_history);
        // One weighing in this test gives one history row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * A scale with the BM40 module samples the pulse wave after the weighing; the server
     * works out the indicators from the samples and the record keeps them.
     */
    @Test
    public void healthIndicatorsAreMeasuredAfterTheWeighing() {
        open();
        a5(0x81, 1);
        weigh(1);
        FakeAilinkDevice.idle(200);
        // Counts the pulse-wave samples sent; each pass sends one frame of 120 samples, and the
        // loop stops once the count reaches 3072, which is after 26 frames (3120 samples).
        int sent = 0;
        while (sent < 3072) {
            // Four header values and 120 samples of two bytes each make 244 entries.
            int[] frame = new int[4 + 240];
            frame[0] = 0x82;
            frame[1] = 75;
            frame[2] = 98;
            frame[3] = 120;
            for (int i = 0; i < 120; i++, sent++) {
                // A sine with a period of 41 samples around 2000, between 1500 and 2500, so each
                // sample fits the high and low bytes stored below.
                int v = (int) (2000 + 500 * Math.sin(2 * Math.PI * sent / 41.0));
                frame[4 + i * 2] = v >> 8;
                frame[5 + i * 2] = v & 0xFF;
            }
            a5(frame);
        }
        a5(0x83);
        TestServer.waitFor(() -> uploaded() > 0);
        TestServer.settle();
        assertNotNull(fixture.server.store.find("bm40", r -> r.get("deviceId").getAsLong() == fixture.device.getDeviceId()));
        EightBodyFatRecord record = DBHelper.getInstance().getEightBodyFat().getNewData(fixture.user.getSubUserId(), fixture.device.getDeviceId());
        assertTrue(record.getBm40CacheData().endsWith("_3072"));
    }

    /** An A5 payload from the scale's BM40 module. */
    private void a5(int... payload) {
        // Each int is cut to its low byte; the bean then wraps the bytes with cid 19, this scale's
        // cid, before the scale notifies them on the AiLink characteristic.
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        com.normevik.mbluetoothlib.utils.SendA5Bean bean = new com.normevik.mbluetoothlib.utils.SendA5Bean();
        bean.setHex(19, bytes);
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, bean.getHex());
    }

    /**
     * The member's name opens the drawer; its last row creates a member on the server,
     * who is then the one shown.
     */
    @Test
    public void drawerCreatesAMemberWhoIsShown() {
        EightBodyFatScaleMainActivity activity = open();
        activity.findViewById(R.id.test_user_tv).performClick();
        FakeAilinkDevice.idle(100);
        RecyclerView menu = activity.findViewById(com.normevik.modulebase.R.id.rv_menu_user);
        // The list is measured and laid out by hand so that it has child views; getChildAt with
        // the item count minus one then picks the last row.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 2000);
        menu.getChildAt(menu.getAdapter().getItemCount() - 1).performClick();
        OtherActivity create = openStarted(OtherActivity.class);
        ((android.widget.EditText) create.findViewById(R.id.et_other_name)).setText("Cleo");
        ((android.widget.EditText) create.findViewById(R.id.et_other_birthday)).setText("1995-04-02");
        ((android.widget.EditText) create.findViewById(R.id.et_other_height)).setText("160");
        create.findViewById(R.id.rb_other_female).performClick();
        create.findViewById(R.id.tv_other_save).performClick();
        TestServer.waitFor(create::isFinishing);
        com.google.gson.JsonObject cleo = fixture.server.store.find("subUser", r -> r.get("appUserId").getAsLong() == fixture.user.getAppUserId()
                && "Cleo".equals(r.get("nickname").getAsString()));
        // The female button makes the member be saved with sex 0.
        assertEquals(0, cleo.get("sex").getAsInt());
        // The new member becomes the module's current member.
        assertEquals(cleo.get("subUserId").getAsLong(), SPEightbodyfat.getInstance().getCurrenSubUserId());
    }

    @Test
    public void profilePageSavesTheMembersHeight() {
        EightBodyFatScaleMainActivity activity = open();
        activity.findViewById(R.id.bottom_setting_tv).performClick();
        FakeAilinkDevice.idle(100);
        activity.findViewById(R.id.me_info_tv).performClick();
        OtherActivity profile = openStarted(OtherActivity.class);
        ((android.widget.EditText) profile.findViewById(R.id.et_other_height)).setText("180");
        profile.findViewById(R.id.tv_other_save).performClick();
        long id = fixture.user.getSubUserId();
        // The wait polls the server's subUser record until its height is 180, and only then is the
        // local user row read.
        TestServer.waitFor(() -> fixture.server.store.find("subUser", r -> r.get("subUserId").getAsLong() == id
                && r.has("height") && r.get("height").getAsString().equals("180")) != null);
        assertEquals("180", DBHelper.getInstance().findUserId(id).getHeight());
    }

    @Test
    public void dualFrequencyScaleIsWorkedOutByTheServer() {
        controller = Robolectric.buildActivity(EightBodyFatScaleMainActivity.class,
                fixture.intent(EightBodyFatScaleMainActivity.class)).setup();
        FakeAilinkDevice.idle(300);
        scale.advertise(82, 1, 1, new byte[0], false);
        scale.acceptConnection();
        // 0x52 is 82, the dual-frequency cid that setUp gives this test.
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(0x52, 0x01, 0x02, 0x00, 0x02, 0xBC, 0x10, 0x00, 0x00));
        // For each frequency, 20 and 100, one frame carries an impedance (500 at 20, 450 at 100)
        // twice as high and low bytes, and a second frame carries further values.
        for (int khz : new int[]{20, 100}) {
            int z = khz == 20 ? 500 : 450;
            scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(0x52, 0x03, 0x01, khz, 1, 0, 0, z >> 8, z & 0xFF, 0, 0, z >> 8, z & 0xFF));
            scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(0x52, 0x03, 0x02, 0, 0, 1, 0x2C, 0, 0, 1, 0x2C, 0, 0, 2, 0x58));
        }
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(0x52, 0x0F, 0x00));
        // The body fat of 46.5 checked below comes from the server, so settle and the idling let
        // its replies arrive before the record is read.
        TestServer.settle();
        FakeAilinkDevice.idle(1000);
        TestServer.waitFor(() -> uploaded() > 0);
        EightBodyFatRecord record = DBHelper.getInstance().getEightBodyFat().getNewData(fixture.user.getSubUserId(), fixture.device.getDeviceId());
        assertEquals(46.5f, record.getBfr(), 0.01f);
        assertNotNull(record.getFatMassLeftTop());
    }

    /** A dual-frequency scale's weight packet of seven bytes is shown. */
    @Test
    public void dualScaleShowsASevenByteWeightPacket() {
        controller = Robolectric.buildActivity(EightBodyFatScaleMainActivity.class,
                fixture.intent(EightBodyFatScaleMainActivity.class)).setup();
        FakeAilinkDevice.idle(300);
        // the history reply (no records) shows the placeholder weight, so it must come first
        TestServer.settle();
        scale.advertise(82, 1, 1, new byte[0], false);
        scale.acceptConnection();
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(0x52, 0x01, 0x02, 0x00, 0x02, 0xBC, 0x10, 0x00));
        android.widget.TextView weight = controller.get().findViewById(R.id.test_weight);
        // Each poll idles the fake device for 100 ms, so the screen keeps getting time while the
        // shown weight is compared with 70.0.
        TestServer.waitFor(() -> {
            FakeAilinkDevice.idle(100);
            return "70.0".contentEquals(weight.getText());
        });
    }

    /** The same on a phone set to German, which writes decimals with a comma. */
    @Test
    @Config(application = com.normevik.elink.MyApplication.class, qualifiers = "de-rDE")
    public void dualFrequencyScaleUnderACommaLocale() {
        com.normevik.elink.AppTestSupport.agreed();
        // Runs the same steps under the German locale; the asserted 46.5 must come out the same
        // when decimals are written with a comma.
        dualFrequencyScaleIsWorkedOutByTheServer();
    }
}
