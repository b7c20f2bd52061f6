/*
 * Robolectric tests that drive the weight scale module's home screen and the pages it opens
 * against a fake BLE device and a test server. open() starts the home screen, waits for its
 * history request to finish and then lets the scale advertise and connect, so readings sent
 * through notify() reach a connected screen. Weighing tests check the record stored in the local
 * database and the one uploaded to the server; other tests follow the history charts, adding a
 * member, the goal, the unit, infant mode and removing the scale. Each started page is built from
 * the intent the app started through openStarted(), and close() destroys that page and then the
 * home screen before closing the fixture.
 */
package com.solretro.modulebleweightscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseApplication;
import com.solretro.modulebleweightscale.activity.AddUserActivity;
import com.solretro.modulebleweightscale.activity.HistoryActivity;
import com.solretro.modulebleweightscale.activity.MainActivity;
import com.solretro.modulebleweightscale.activity.SetUnitActivity;
import com.solretro.modulebleweightscale.activity.SettingActivity;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.solretro.modulebleweightscale.infantmode.InfantModeActivity;
import com.solretro.modulebleweightscale.util.SPWeightScale;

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
import org.robolectric.util.ReflectionHelpers;

import testsupport.ScaleFixture;
import testsupport.TestServer;

/**
 * The weight scale's home screen, reached as AppStart opens it for a device of cid 86, with the
 * scale played over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WeightScaleTest {
    private static final String MAC = "C0:11:22:33:44:86";
    private ScaleFixture fixture;
    /**
     * The home screen's controller; tests that build the home screen themselves store it here too,
     * so close() destroys it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The last page opened through openStarted(), destroyed before the home screen in close().
     */
    private ActivityController<?> page;

    @Rule
    public final TestName test = new TestName();

    /** A scale with no unit chosen yet for the first-use test. */
    @Before
    public void setUp() {
        // Tests whose names begin with firstUse get null as the fixture's third argument, and
        // every other test gets 0; so the test method's name decides how the fixture is built.
        fixture = new ScaleFixture(86, MAC, test.getMethodName().startsWith("firstUse") ? null : 0);
        SPWeightScale.init(fixture.app);
    }

    /** The home screen as AppStart opens it, the scale found and connected. */
    private MainActivity open(FakeAilinkDevice scale) {
        controller = Robolectric.buildActivity(MainActivity.class, fixture.intent(MainActivity.class)).setup();
        // the app's lifecycle callbacks (MyApplication) keep the activity in front
        ReflectionHelpers.setField(fixture.app, "curActivity", controller.get());
        FakeAilinkDevice.idle(600);
        // the history the screen asks for on opening is in before the scale is used
        TestServer.settle();
        // The scale advertises only after settle(), so the history loaded on opening cannot arrive
        // in the middle of a weighing.
        scale.advertise(86, 1, 1, new byte[0], false);
        scale.acceptConnection();
        return controller.get();
    }

    /** A stable reading of the scale: weight with one decimal place, in kg. */
    private static byte[] stable(int tenths) {
        // Splits the tenths into three bytes, high first, before the 0x10 flag; 700 gives 0, 0x02,
        // 0xBC, read back as 70.0 kg.
        return ScaleFixture.a7(86, 0x01, 0x02, tenths >> 16, (tenths >> 8) & 0xFF, tenths & 0xFF, 0x10);
    }

    /** Opens the page the last started intent names, as the system would. */
    private <T extends android.app.Activity> ActivityController<T> openStarted(Class<T> type) {
        // Started intents are read from the application's shadow, and the first one must name the
        // expected page; its controller is kept in page for close().
        Intent next = shadowOf(fixture.app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        page = Robolectric.buildActivity(type, next).setup();
        return (ActivityController<T>) page;
    }

    /** The view that shows exactly this text, as the user reads it; null if none does. */
    private static View labelled(View view, String text) {
        // Only a shown TextView whose whole text matches counts; the search goes depth-first and
        // returns the first match.
        if (view instanceof TextView && view.isShown()
                && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = labelled(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void close() {
        // no late reply may reach a screen after it is gone
        TestServer.settle();
        // The page goes before the home screen that opened it; each is skipped if the test never
        // built it.
        if (page != null) {
            page.pause().stop().destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        fixture.close();
    }

    @Test
    public void stableWeighingIsSavedWithBmiAndUploaded() {
        FakeAilinkDevice scale = new FakeAilinkDevice(MAC);
        open(scale);
        // 70.0 kg, stable; then the end of the measurement
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, stable(700));
        // The second frame ends the measurement; the test then waits for the upload to reach the
        // server before reading the local record.
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(86, 0x02));
        TestServer.waitFor(() -> fixture.server.store.find("bodyFat", r -> r.get("deviceId").getAsLong() == fixture.device.getDeviceId()) != null);
        TestServer.settle();

        BodyFatRecord record = DBHelper.getInstance().getBodyFat().getLastData(fixture.user.getSubUserId(), fixture.device.getDeviceId(), fixture.user.getAppUserId());
        assertNotNull(record);
        assertEquals("70.0", record.getWeight());
        // The BMI comes from the 70.0 kg reading and the member's height in the fixture, rounded
        // to one decimal place, 22.9.
        assertEquals(22.9f, record.getBmi(), 0.01f);
        // A positive id shows the local record was given the id the server assigned.
        assertTrue(record.getBodyFatId() > 0);
    }

    /**
     * A member whose height unit is kept by its name rather than its code still gets the BMI.
     */
    @Test
    public void weighingOfAMemberWithTheHeightUnitByNameHasBmi() {
        // The height unit is stored as the name CM instead of a code; the same reading must still
        // give BMI 22.9.
        fixture.user.setHeightUnit("CM");
        DBHelper.getInstance().updateUser(fixture.user);
        FakeAilinkDevice scale = new FakeAilinkDevice(MAC);
        open(scale);
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, stable(700));
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(86, 0x02));
        TestServer.waitFor(() -> fixture.server.store.find("bodyFat", r -> r.get("deviceId").getAsLong() == fixture.device.getDeviceId()) != null);
        TestServer.settle();

        BodyFatRecord record = DBHelper.getInstance().getBodyFat().getLastData(fixture.user.getSubUserId(), fixture.device.getDeviceId(), fixture.user.getAppUserId());
        assertEquals(22.9f, record.getBmi(), 0.01f);
    }

    @Test
    public void serverHistoryIsLoadedAndFailedUploadsAreSent() {
        long now = System.currentTimeMillis();
        BodyFatRecord failed = new BodyFatRecord();
        failed.setCreateTime(now - 60_000);
        // Id -1 marks a weighing kept locally that never reached the server; it must be uploaded
        // when the screen opens.
        failed.setBodyFatId(-1L);
        failed.setAppUserId(fixture.user.getAppUserId());
        failed.setSubUserId(fixture.user.getSubUserId());
        failed.setDeviceId(fixture.device.getDeviceId());
        failed.setWeight("71.0");
        failed.setWeightUnit(0);
        failed.setWeightPoint(1);
        failed.setIsofflineRecord(0);
        DBHelper.getInstance().getBodyFat().addBabyData(failed);
        com.google.gson.JsonObject old = new com.google.gson.JsonObject();
        old.addProperty("appUserId", fixture.user.getAppUserId());
        old.addProperty("subUserId", fixture.user.getSubUserId());
        old.addProperty("deviceId", fixture.device.getDeviceId());
        old.addProperty("createTime", now - 86_400_000L);
        old.addProperty("weight", "69.0");
        old.addProperty("weightUnit", 0);
        old.addProperty("weightPoint", 1);
        old.addProperty("isofflineRecord", 0);
        // A record of the day before exists only on the server, so opening the screen must bring
        // it into the local database.
        fixture.server.store.save("bodyFat", old, "bodyFatId");

        controller = Robolectric.buildActivity(MainActivity.class, fixture.intent(MainActivity.class)).setup();
        // Both sides must hold two records: the server gains the local weighing, and the local
        // store gains the server's.
        TestServer.waitFor(() -> fixture.server.store.query("bodyFat", r -> r.get("deviceId").getAsLong() == fixture.device.getDeviceId()).size() == 2
                && DBHelper.getInstance().getBodyFat().getBodyDataSelfAndLimit(fixture.device.getDeviceId(), fixture.user.getSubUserId(), 7).size() == 2);
        TestServer.settle();
        for (BodyFatRecord r : DBHelper.getInstance().getBodyFat().getBodyDataSelfAndLimit(fixture.device.getDeviceId(), fixture.user.getSubUserId(), 7)) {
            // Every local record, including the one that held -1, must end with a server id.
            assertTrue(r.getBodyFatId() > 0);
        }
    }

    /**
     * The history card opens the charts of the member's weighings, day by day and by week.
     */
    @Test
    public void historyChartsTheWeighings() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 2; i++) {
            BodyFatRecord record = new BodyFatRecord();
            // Record 0 is from now and record 1 from a day earlier, so the day chart has two
            // points with today's 70.0 last.
            record.setCreateTime(now - i * 86_400_000L);
            record.setBodyFatId(100L + i);
            record.setAppUserId(fixture.user.getAppUserId());
            record.setSubUserId(fixture.user.getSubUserId());
            record.setDeviceId(fixture.device.getDeviceId());
            record.setWeight(i == 0 ? "70.0" : "71.0");
            record.setWeightUnit(0);
            record.setWeightPoint(1);
            record.setIsofflineRecord(0);
            DBHelper.getInstance().getBodyFat().addBabyData(record);
        }
        controller = Robolectric.buildActivity(MainActivity.class, fixture.intent(MainActivity.class)).setup();
        controller.get().findViewById(R.id.cv_history).performClick();
        HistoryActivity history = this.<HistoryActivity>openStarted(HistoryActivity.class).get();
        FakeAilinkDevice.idle(100);
        // dayDataList is read through reflection; its last entry is the most recent day.
        java.util.List<com.solretro.modulebleweightscale.bean.LineDataBean> days = ReflectionHelpers.getField(history, "dayDataList");
        assertEquals(2, days.size());
        assertEquals("70.0", days.get(days.size() - 1).getValue());
        ((android.widget.RadioButton) history.findViewById(R.id.rb_week)).setChecked(true);
        FakeAilinkDevice.idle(100);
        assertEquals(android.view.View.VISIBLE, history.findViewById(R.id.week_view).getVisibility());
    }

    /**
     * The drawer's last row adds a member: once name, sex, height and birthday are chosen
     * the member is created on the server and the page closes.
     */
    @Test
    public void drawerAddsAMember() {
        FakeAilinkDevice scale = new FakeAilinkDevice(MAC);
        MainActivity home = open(scale);
        home.findViewById(R.id.tv_nick_name).performClick();
        FakeAilinkDevice.idle(100);
        androidx.recyclerview.widget.RecyclerView menu = home.findViewById(com.normevik.modulebase.R.id.rv_menu_user);
        // The menu is measured and laid out so its rows exist as children; the last child is the
        // row that adds a member.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 2000);
        menu.getChildAt(menu.getAdapter().getItemCount() - 1).performClick();
        AddUserActivity add = this.<AddUserActivity>openStarted(AddUserActivity.class).get();
        org.junit.Assert.assertFalse(add.findViewById(R.id.tv_add).isEnabled());
        add.findViewById(R.id.tv_nickname).performClick();
        FakeAilinkDevice.idle(100);
        // The nickname is typed into the MoveDataDialogFragment shown by the tap, then confirmed
        // with its OK button.
        for (androidx.fragment.app.Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.normevik.modulebase.dialog.MoveDataDialogFragment) {
                ((android.widget.EditText) f.getView().findViewById(com.normevik.modulebase.R.id.et_content)).setText("Cleo");
                f.getView().findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
            }
        }
        // Gender, height and birthday each open a popup whose OK accepts the value it shows, which
        // is enough to enable the add button.
        for (int field : new int[]{R.id.tv_gender, R.id.tv_height, R.id.tv_birthday}) {
            add.findViewById(field).performClick();
            FakeAilinkDevice.idle(100);
            shadowOf(fixture.app).getLatestPopupWindow().getContentView().findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
            FakeAilinkDevice.idle(100);
        }
        assertTrue(add.findViewById(R.id.tv_add).isEnabled());
        add.findViewById(R.id.tv_add).performClick();
        TestServer.waitFor(add::isFinishing);
        // Exactly one member named Cleo must exist on the server under the app user, and the page
        // finishes with EVENT_CODE 2.
        assertEquals(1, fixture.server.store.query("subUser", r -> r.get("appUserId").getAsLong() == fixture.user.getAppUserId()
                && "Cleo".equals(r.get("nickname").getAsString())).size());
        assertEquals(2, shadowOf(add).getResultIntent().getIntExtra("EVENT_CODE", 0));
    }

    /**
     * Tapping the weight ring sets the member's goal, kept locally and on the server.
     */
    @Test
    public void ringSetsTheGoal() {
        FakeAilinkDevice scale = new FakeAilinkDevice(MAC);
        MainActivity home = open(scale);
        home.findViewById(R.id.view_weight).performClick();
        FakeAilinkDevice.idle(100);
        // The goal popup is confirmed with the value it offers; the test then waits until the
        // server holds a goal above zero for the member.
        shadowOf(fixture.app).getLatestPopupWindow().getContentView().findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
        long id = fixture.user.getSubUserId();
        TestServer.waitFor(() -> fixture.server.store.find("subUser", r -> r.get("subUserId").getAsLong() == id
                && r.has("weightGoal") && Float.parseFloat(r.get("weightGoal").getAsString()) > 0) != null);
        TestServer.settle();
        assertTrue(Float.parseFloat(DBHelper.getInstance().findUserId(id).getWieghtGoal()) > 0);
    }

    @Test
    public void firstUseAsksForTheUnitAndTellsTheScale() {
        FakeAilinkDevice scale = new FakeAilinkDevice(MAC);
        open(scale);
        SetUnitActivity unitPage = this.<SetUnitActivity>openStarted(SetUnitActivity.class).get();
        // the scale reported no units yet, so all four choices are offered by their names
        for (String unit : new String[]{"kg", "jin", "st:lb"}) {
            assertNotNull(unit, labelled(unitPage.getWindow().getDecorView(), unit));
        }
        labelled(unitPage.getWindow().getDecorView(), "lb").performClick();
        labelled(unitPage.getWindow().getDecorView(), "OK").performClick();
        FakeAilinkDevice.idle(500);
        byte[] sent = scale.written.get(scale.written.size() - 1);
        // The unit reaches the scale in the last frame written, with 0x81 at index 4 and 6, the
        // code for the lb choice, at index 5; the device row keeps 6 as its first unit.
        assertEquals(0x81, sent[4] & 0xFF);
        assertEquals(6, sent[5]);
        assertEquals(Integer.valueOf(6), DBHelper.getInstance().findDevice(fixture.device.getDeviceId()).getUnit1());
    }

    @Test
    public void babyHoldingModeWeighsTheBabyAsTheDifference() {
        FakeAilinkDevice scale = new FakeAilinkDevice(MAC);
        MainActivity home = open(scale);
        home.findViewById(R.id.tv_infant_mode).performClick();
        ActivityController<InfantModeActivity> baby = openStarted(InfantModeActivity.class);
        // 70.0 kg and then 73.5 kg; infant mode returns the difference, 73.5 − 70.0 = 3.5, as
        // EVENT_CODE 5 with MEASURE_WEIGHT and stores 3.5 as the weighing.
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, stable(700));
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, stable(735));
        TestServer.waitFor(() -> fixture.server.store.find("bodyFat", r -> r.get("deviceId").getAsLong() == fixture.device.getDeviceId()) != null);
        TestServer.settle();
        Intent result = shadowOf(baby.get()).getResultIntent();
        assertEquals(5, result.getIntExtra("EVENT_CODE", 0));
        assertEquals(3.5, result.getDoubleExtra("MEASURE_WEIGHT", 0), 0.001);
        assertEquals("3.5", DBHelper.getInstance().getBodyFat().getLastData(fixture.user.getSubUserId(), fixture.device.getDeviceId(), fixture.user.getAppUserId()).getWeight());
    }

    @Test
    public void settingsRemoveTheScale() {
        com.google.gson.JsonObject bound = new com.google.gson.JsonObject();
        bound.addProperty("deviceId", fixture.device.getDeviceId());
        bound.addProperty("appUserId", fixture.user.getAppUserId());
        // The server is given a binding row for this device and app user, so the removal has a row
        // to delete there.
        fixture.server.store.table("device").add(bound);
        // the app starts the router (MyApplication); it reads the version the app's manifest names
        shadowOf(fixture.app.getPackageManager()).getInternalMutablePackageInfo(fixture.app.getPackageName()).versionName = "1";
        // The router is started by hand before the home screen opens, once the package has a
        // version name.
        com.alibaba.android.arouter.launcher.ARouter.init(fixture.app);
        controller = Robolectric.buildActivity(MainActivity.class, fixture.intent(MainActivity.class)).setup();
        controller.get().findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = this.<SettingActivity>openStarted(SettingActivity.class).get();
        settings.findViewById(R.id.tv_remove_device).performClick();
        FakeAilinkDevice.idle(100);
        // the dialog's left button confirms the removal
        for (androidx.fragment.app.Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof HintDataDialogFragment) {
                ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(R.id.tv_cancel).performClick();
            }
        }
        // The device must leave the local database and the server's device table, and the settings
        // page finishes with EVENT_CODE 1.
        TestServer.waitFor(() -> DBHelper.getInstance().findDevice(fixture.device.getDeviceId()) == null);
        assertEquals(1, shadowOf(settings).getResultIntent().getIntExtra("EVENT_CODE", 0));
        assertTrue(fixture.server.store.query("device", r -> r.get("deviceId").getAsLong() == fixture.device.getDeviceId()).isEmpty());
    }
}
