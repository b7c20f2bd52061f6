package com.solretro.modulewatch.activity.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.solretro.keepalivelib.activity.KeepAliveTipsActivity;
import com.solretro.keepalivelib.utils.SPKeepAlive;
import com.solretro.moduleleapwatch.activity.WatchFirmwareUpgradeActivity;
import com.solretro.moduleleapwatch.activity.WatchPhoneBookSosActivity;
import com.solretro.moduleleapwatch.activity.WatchWeatherActivity;
import com.solretro.moduleleapwatch.activity.dial.WatchDialAllActivity;
import com.solretro.moduleleapwatch.dialog.WatchAddPhoneNumberDialogFragment;
import com.solretro.modulewatch.FakeWatch;
import com.solretro.modulewatch.R;
import com.solretro.modulewatch.activity.WatchAlarmActivity;
import com.solretro.modulewatch.activity.cardbag.WatchCardBagActivity;
import com.solretro.modulewatch.activity.WatchNotificationActivity;
import com.solretro.modulewatch.activity.WatchResetPasswordActivity;
import com.solretro.modulewatch.activity.WatchSettingActivity;
import com.solretro.modulewatch.activity.WatchTestWeightActivity;
import com.solretro.modulewatch.activity.WatchWebViewActivity;
import com.solretro.modulewatch.activity.healthy.WatchHealthMonitoringActivity;
import com.solretro.modulewatch.activity.healthy.WatchWaterSetActivity;
import com.solretro.modulewatch.activity.ota.WatchFirmwareUpgradeNewActivity;
import com.solretro.modulewatch.activity.set.WatchNotDisturbSetActivity;
import com.solretro.modulewatch.activity.set.WatchPeopleInfoActivity;
import com.solretro.modulewatch.utils.SPWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import testsupport.UserText;

/**
 * The watch home screen as the device list opens it, with the watch played over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchHomeActivityTest {
    private FakeWatch mWatch;
    private WatchHomeActivity mHome;

    @After
    public void tearDown() {
        mWatch.close();
    }

    @Before
    public void setUp() {
        mWatch = new FakeWatch();
    }

    private void open() {
        mHome = mWatch.openHome().get();
        FakeAilinkDevice.idle(1500);
    }

    private void openConnected(int... functions) {
        open();
        mWatch.connect();
        mWatch.bindInfo(functions);
        while (FakeWatch.next(mHome) != null) ;
    }

    private String text(int id) {
        return ((TextView) mHome.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        mHome.findViewById(id).performClick();
        FakeAilinkDevice.idle(500);
    }

    /** Taps the home's row that shows this text. */
    private void tap(String text) {
        UserText.click(mHome.findViewById(android.R.id.content), text);
        FakeAilinkDevice.idle(500);
    }

    /** Taps the function grid's entry with this title. */
    private void tapFunction(int title) {
        RecyclerView grid = mHome.findViewById(R.id.rv_watch_home_function);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // the grid may be redrawn by what the tap starts: read the entry's title first
            FakeWatch.layOut(grid);
            TextView name = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_watch_home_function);
            boolean found = mHome.getString(title).contentEquals(name.getText());
            FakeWatch.tapRow(grid, i);
            if (found) {
                return;
            }
            while (FakeWatch.next(mHome) != null) ;
        }
        throw new AssertionError("no grid entry " + mHome.getString(title));
    }

    private String nextScreen() {
        Intent next = FakeWatch.next(mHome);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The home screen connects to the watch and shows today's steps, calories and distance. */
    @Test
    public void dashboardConnectsAndShowsTodaysData() {
        open();
        mWatch.connect();
        assertEquals(mHome.getString(R.string.watch_connected), text(R.id.tv_watch_home_connect_status));
        // current data: status, steps 4321, distance 2549 m, calories 123456
        mWatch.send(4, 0x0B, 0x10, 0, 0, 0, 0x10, 0xE1, 0, 0, 0x09, 0xF5, 0, 0x01, 0xE2, 0x40);
        FakeAilinkDevice.idle(1500);
        assertEquals("4321", text(R.id.tv_watch_home_step));
        assertEquals("123", text(R.id.tv_watch_home_kcal));
        assertEquals("2.54", text(R.id.tv_watch_home_distance));
    }

    /** The fifth tap on the watch picture shows its MAC and module info, not the fourth. */
    @Test
    public void logoTappedFiveTimesShowsTheWatchInfo() {
        open();
        String info = "MAC:" + FakeWatch.MAC + "\n" + cn.net.zalvotia.modulecustomize.CustomizeModuleUtil.getModuleInfo(FakeWatch.CID, FakeWatch.VID, FakeWatch.PID, "1.3");
        for (int i = 0; i < 4; i++) tap(R.id.img_watch_home_logo);
        assertNull(FakeWatch.dialog(mHome, info));
        tap(R.id.img_watch_home_logo);
        assertNotNull(FakeWatch.dialog(mHome, info));
    }

    /** A profile without height opens the profile screen first. */
    @Test
    public void profileWithoutHeightOpensPeopleInfo() {
        com.normevik.greendaolib.bean.User user = DBHelper.getInstance().findUserMain();
        user.setHeight("0");
        DBHelper.getInstance().updateUser(user);
        open();
        assertEquals(WatchPeopleInfoActivity.class.getName(), nextScreen());
    }

    /** After the link drops, the screen scans and connects again. */
    @Test
    public void reconnectAfterTheLinkDrops() {
        openConnected();
        mWatch.device.dropConnection(8);
        FakeAilinkDevice.idle(1500);
        assertTrue(text(R.id.tv_watch_home_connect_status).startsWith(mHome.getString(R.string.watch_not_connecting)));
        mWatch.connect();
        assertEquals(mHome.getString(R.string.watch_connected), text(R.id.tv_watch_home_connect_status));
    }

    /** The first dials of the market show on the home card; a tap opens all dials. */
    @Test
    public void dialPreviewOpensTheDialMarket() {
        for (int i = 1; i <= 4; i++) {
            JsonObject dial = new JsonObject();
            dial.addProperty("cid", FakeWatch.CID);
            dial.addProperty("vid", FakeWatch.VID);
            dial.addProperty("pid", FakeWatch.PID);
            dial.addProperty("dialName", "Dial " + i);
            mWatch.server.store.save("dial", dial, "dialId");
        }
        open();
        RecyclerView dials = mHome.findViewById(R.id.rv_home_dial);
        testsupport.TestServer.waitFor(() -> dials.getAdapter().getItemCount() > 0);
        assertEquals(3, dials.getAdapter().getItemCount());
        tap(R.id.cl_watch_home_dial);
        Intent next = FakeWatch.next(mHome);
        assertEquals(WatchDialAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FakeWatch.CID, next.getIntExtra("deviceCid", 0));
    }

    /** Without dials the card says so and a tap opens nothing. */
    @Test
    public void noDialsNoMarket() {
        open();
        assertEquals(View.VISIBLE, mHome.findViewById(R.id.tv_watch_home_dial_not_data).getVisibility());
        tap(R.id.cl_watch_home_dial);
        assertNull(nextScreen());
    }

    /** The notification row needs the connection, then opens the forwarding screen. */
    @Test
    public void notificationRowNeedsConnection() {
        // a watch bound before, which forwards notifications (12)
        SPWatch.getInstance().setWatchSupportList(Collections.singletonMap(12, true));
        open();
        tap("Notifications");
        assertNull(nextScreen());
        mWatch.connect();
        tap("Notifications");
        assertEquals(WatchNotificationActivity.class.getName(), nextScreen());
    }

    /** Forwarding on, then one app (calls, bit 1): both go to the watch and are kept. */
    @Test
    public void notificationForwardingPerApp() {
        openConnected(12);
        tap("Notifications");
        WatchNotificationActivity screen = mWatch.follow(mHome, WatchNotificationActivity.class);
        RecyclerView apps = screen.findViewById(R.id.rv_notification_app_list);
        // the list is built on a thread that saves it last
        testsupport.TestServer.waitFor(() -> apps.getAdapter().getItemCount() > 0
                && SPWatch.getInstance().getWatchNotificationData().size() == apps.getAdapter().getItemCount());
        press(screen.findViewById(R.id.sw_notification_all));
        FakeWatch.tapRow(apps, 0);
        press(apps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sw_notification));
        FakeAilinkDevice.idle(500);
        assertArrayEquals(new byte[]{1, 0, 0, 0, 2}, mWatch.lastValue("01 14 00"));
        assertEquals(1, SPWatch.getInstance().getWatchNotificationAll());
        assertTrue(SPWatch.getInstance().getWatchNotificationData().get(0).isStatus());
    }

    /** Find watch sends the find command. */
    @Test
    public void findWatch() {
        openConnected(17);
        tapFunction(R.string.watch_find_watch);
        assertEquals(1, mWatch.lastValue("01 19 00")[0]);
    }

    /** Each grid entry the watch supports opens its screen; settings and its long press too. */
    @Test
    public void gridEntriesOpenTheirScreens() {
        openConnected(14, 8, 34, 24, 25, 42, 49);
        Map<Integer, String> entries = new HashMap<>();
        entries.put(R.string.watch_health_monitoring, WatchHealthMonitoringActivity.class.getName());
        entries.put(R.string.watch_help, WatchWebViewActivity.class.getName());
        entries.put(R.string.watch_alarm_clock, WatchAlarmActivity.class.getName());
        entries.put(R.string.watch_weather_push, WatchWeatherActivity.class.getName());
        entries.put(R.string.watch_sos, WatchPhoneBookSosActivity.class.getName());
        entries.put(R.string.watch_reset_password, WatchResetPasswordActivity.class.getName());
        entries.put(R.string.watch_phone_book, WatchPhoneBookSosActivity.class.getName());
        entries.put(R.string.watch_card_bag, WatchCardBagActivity.class.getName());
        for (Map.Entry<Integer, String> e : entries.entrySet()) {
            tapFunction(e.getKey());
            Intent next = FakeWatch.next(mHome);
            assertEquals(e.getValue(), next.getComponent().getClassName());
            assertEquals(FakeWatch.DEVICE_ID, next.getLongExtra("device_id", 0));
        }
        tap("Settings");
        assertEquals(WatchSettingActivity.class.getName(), nextScreen());
        mHome.findViewById(R.id.ll_watch_set).performLongClick();
        assertEquals(WatchTestWeightActivity.class.getName(), nextScreen());
    }

    /** Health monitoring, then the drink-water reminder: switched on, sent to the watch and kept. */
    @Test
    public void waterReminderFromHealthMonitoring() {
        openConnected(16);
        tapFunction(R.string.watch_health_monitoring);
        WatchHealthMonitoringActivity health = mWatch.follow(mHome, WatchHealthMonitoringActivity.class);
        health.findViewById(R.id.ll_watch_health_water).performClick();
        WatchWaterSetActivity water = mWatch.follow(health, WatchWaterSetActivity.class);
        press(water.findViewById(R.id.sw_water_water));
        UserText.click(water.findViewById(android.R.id.content), "Confirm");
        FakeAilinkDevice.idle(500);
        assertArrayEquals(new byte[]{1, 9, 0, 18, 0, 45}, mWatch.lastValue("01 18 00"));
        assertTrue(SPWatch.getInstance().getWatchRemindData().stream().anyMatch(b -> b.getType() == 2 && b.isSwitchStatus()));
    }

    /** Settings, then do-not-disturb: the timed period turns all-day off; both go to the watch and are kept. */
    @Test
    public void doNotDisturbFromSettings() {
        openConnected(3);
        tap("Settings");
        WatchSettingActivity set = mWatch.follow(mHome, WatchSettingActivity.class);
        set.findViewById(R.id.ll_watch_set_disturb).performClick();
        WatchNotDisturbSetActivity dnd = mWatch.follow(set, WatchNotDisturbSetActivity.class);
        press(dnd.findViewById(R.id.sw_watch_not_disturb));
        press(dnd.findViewById(R.id.sw_watch_not_disturb_time));
        assertEquals(View.VISIBLE, dnd.findViewById(R.id.ll_watch_time).getVisibility());
        UserText.click(dnd.findViewById(android.R.id.content), "Confirm");
        FakeAilinkDevice.idle(500);
        assertArrayEquals(new byte[]{0, 1, 22, 0, 9, 0}, mWatch.lastValue("01 0A 00"));
        assertTrue(SPWatch.getInstance().getWatchNoDisturbData().getList().get(0).isOpen());
        assertFalse(SPWatch.getInstance().getWatchNoDisturbData().isAllDay());
    }

    /** A user's tap on a switch (the screens act only on pressed switches). */
    private static void press(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    /** Adds the contact Mum, 5550100, by hand through the screen's add dialog. */
    private static void addMumByHand(WatchPhoneBookSosActivity screen) {
        UserText.click(screen.findViewById(android.R.id.content), "Add a contact");
        FakeAilinkDevice.idle(300);
        View dialog = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof WatchAddPhoneNumberDialogFragment) dialog = f.getView();
        }
        ((EditText) dialog.findViewById(R.id.et_watch_add_phone_name)).setText("Mum");
        ((EditText) dialog.findViewById(R.id.et_watch_add_phone_number)).setText("5550100");
        dialog.findViewById(R.id.tv_watch_add_phone_ok).performClick();
        FakeAilinkDevice.idle(300);
    }

    /** An SOS contact entered by hand from the grid's SOS entry goes to the watch and is listed. */
    @Test
    public void sosContactGoesToTheWatch() {
        openConnected(24);
        tapFunction(R.string.watch_sos);
        WatchPhoneBookSosActivity sos = mWatch.follow(mHome, WatchPhoneBookSosActivity.class);
        addMumByHand(sos);
        byte[] value = mWatch.lastValue("01 20 00");
        assertEquals("Mum", new String(value, 0, 20).trim());
        assertEquals("5550100", new String(value, 20, 30).trim());
        assertEquals(View.GONE, sos.findViewById(R.id.tv_watch_no_data).getVisibility());
    }

    /** A contact entered by hand in the phone book goes to the watch's phone book; the SOS stays. */
    @Test
    public void phoneBookContactByHandLeavesTheSos() {
        openConnected(42);
        tapFunction(R.string.watch_phone_book);
        WatchPhoneBookSosActivity book = mWatch.follow(mHome, WatchPhoneBookSosActivity.class);
        addMumByHand(book);
        assertFalse(mWatch.commands().contains("01 20 00"));
        assertEquals("5550100", new String(mWatch.lastValue("04 08 20"), 0, 20).trim());
        assertEquals(1, DBHelper.getInstance().getWatch().getWatchPhoneBook(2).size());
    }

    /** The weather screen shows the weather where the phone is; Celsius goes to the watch and is kept. */
    @Test
    public void weatherScreenAndUnit() {
        mWatch.inBerlin();
        openConnected(34);
        tapFunction(R.string.watch_weather_push);
        WatchWeatherActivity weather = mWatch.follow(mHome, WatchWeatherActivity.class);
        TextView address = weather.findViewById(R.id.tv_watch_weather_address);
        // the screen syncs the weather 1 s after it reaches the watch service
        testsupport.TestServer.waitFor(() -> {
            FakeAilinkDevice.idle(100);
            return address.getText().toString().startsWith("Berlin");
        });
        UserText.click(weather.findViewById(android.R.id.content), "Celsius (℃)");
        FakeAilinkDevice.idle(300);
        assertEquals(0, mWatch.lastValue("01 12 00")[0]);
        assertFalse(SPWatch.getInstance().getWeatherUnit());
    }

    /** The grid shows only what the watch supports (help always). */
    @Test
    public void gridFollowsTheSupportList() {
        openConnected(17);
        RecyclerView grid = mHome.findViewById(R.id.rv_watch_home_function);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, mHome.findViewById(R.id.ll_watch_reset).getVisibility());
    }

    /** The licence replacement refuses, so navigation shows "not supported". */
    @Test
    public void navigationRefusedByTheLicence() {
        openConnected(55);
        tapFunction(R.string.watch_location_navigation);
        testsupport.TestServer.waitFor(() -> FakeWatch.dialog(mHome, mHome.getString(R.string.watch_navigation_device_nonsupport)) != null);
        assertNull(nextScreen());
    }

    /** An upgrade below 40 % battery is refused and asks the watch for its battery. */
    @Test
    public void firmwareUpgradeNeedsBattery() {
        openConnected();
        mWatch.send(1, 0x03, 0x10, 30);
        tap("Firmware upgrade");
        assertNotNull(FakeWatch.dialog(mHome, mHome.getString(R.string.watch_ota_low_battery_tips)));
        assertTrue(mWatch.commands().contains("01 03 10"));
        assertNull(nextScreen());
    }

    /** The upgrade screen follows the IC type the watch reports (asked when not stored). */
    @Test
    public void firmwareUpgradeScreenByIcType() {
        openConnected();
        mWatch.send(1, 0x03, 0x10, 80);
        tap("Firmware upgrade");
        assertTrue(mWatch.commands().contains("00 05 10"));
        Map<String, String> type = new HashMap<>();
        type.put("IC_TYPE", "19020");
        type.put("OTA", "0");
        SPWatch.getInstance().setWatchUpdateType(type);
        tap("Firmware upgrade");
        assertEquals(WatchFirmwareUpgradeActivity.class.getName(), nextScreen());
    }

    /**
     * The server offers 1.0.2 of this watch, the watch runs 1.0.1 with this IC type and OTA flag:
     * taps the upgrade row. Returns the package.
     */
    private byte[] upgradeWith(String icType, String ota) {
        byte[] firmware = new byte[300];
        java.util.Arrays.fill(firmware, (byte) 9);
        mWatch.server.store.files.put("ota/watch.ufw", firmware);
        JsonObject pack = new JsonObject();
        pack.addProperty("cid", FakeWatch.CID);
        pack.addProperty("vid", FakeWatch.VID);
        pack.addProperty("pid", FakeWatch.PID);
        pack.addProperty("versionHead", "V1S");
        pack.addProperty("version", "1.0.2");
        pack.addProperty("downloadUrl", mWatch.server.url() + "ota/watch.ufw");
        mWatch.server.store.save("otaPackage", pack, "id");
        openConnected();
        int[] version = new int[14];
        for (int i = 0; i < 8; i++) version[i] = "V1S1.0.1".charAt(i);
        mWatch.send(1, 0x04, 0x10, version);
        mWatch.send(1, 0x03, 0x10, 80);
        Map<String, String> type = new HashMap<>();
        type.put("IC_TYPE", icType);
        type.put("OTA", ota);
        SPWatch.getInstance().setWatchUpdateType(type);
        tap("Firmware upgrade");
        return firmware;
    }

    /** An OTA-flag-1 watch gets the server's newer package, downloaded and sent block by block. */
    @Test
    public void firmwareUpgradeSendsTheNewPackage() {
        byte[] firmware = upgradeWith("8", "1");
        WatchFirmwareUpgradeActivity upgrade = mWatch.follow(mHome, WatchFirmwareUpgradeActivity.class);
        TextView newVersion = upgrade.findViewById(R.id.tv_watch_ota_not_new_version);
        testsupport.TestServer.waitFor(() -> "V1S1.0.2".contentEquals(newVersion.getText()));
        TextView status = upgrade.findViewById(R.id.tv_watch_ota_check_ok);
        status.performClick();
        String done = upgrade.getString(R.string.watch_dial_sync_success);
        assertArrayEquals(firmware, mWatch.receiveFile(() -> done.contentEquals(status.getText())));
        assertEquals(done, status.getText().toString());
    }

    /**
     * An FRK-chip watch (IC type 8) gets the server's newer package downloaded and handed to
     * the chip's OTA library, which sends it over the link: the watch takes it all, the screen
     * shows success and the new version.
     */
    @Test
    public void chipUpgradeSendsTheNewPackage() throws Exception {
        byte[] firmware = upgradeWith("8", "0");
        WatchFirmwareUpgradeNewActivity upgrade = mWatch.follow(mHome, WatchFirmwareUpgradeNewActivity.class);
        TextView newVersion = upgrade.findViewById(R.id.tv_watch_ota_not_new_version);
        testsupport.TestServer.waitFor(() -> "V1S1.0.2".contentEquals(newVersion.getText()));
        TextView status = upgrade.findViewById(R.id.tv_watch_ota_check_ok);
        int from = mWatch.device.written.size();
        status.performClick();
        String done = upgrade.getString(R.string.watch_dial_sync_success);
        testsupport.TestServer.waitFor(() -> {
            FakeAilinkDevice.idle(100);
            return done.contentEquals(status.getText());
        });
        java.io.ByteArrayOutputStream taken = new java.io.ByteArrayOutputStream();
        for (int i = from; i < mWatch.device.written.size(); i++) {
            byte[] w = mWatch.device.written.get(i);
            if (BleConfig.UUID_WRITE_AILINK.equals(mWatch.device.writtenTo.get(i)) && (w[0] & 0xFF) != 0xDD) taken.write(w);
        }
        assertArrayEquals(firmware, taken.toByteArray());
        assertEquals("V1S1.0.2", ((TextView) upgrade.findViewById(R.id.tv_watch_ota_version)).getText().toString());
    }

    /** A package the server cannot deliver ends the chip upgrade with the failure shown. */
    @Test
    public void chipUpgradeDownloadFails() {
        upgradeWith("8", "0");
        mWatch.server.store.files.clear();
        WatchFirmwareUpgradeNewActivity upgrade = mWatch.follow(mHome, WatchFirmwareUpgradeNewActivity.class);
        TextView newVersion = upgrade.findViewById(R.id.tv_watch_ota_not_new_version);
        testsupport.TestServer.waitFor(() -> "V1S1.0.2".contentEquals(newVersion.getText()));
        TextView status = upgrade.findViewById(R.id.tv_watch_ota_check_ok);
        status.performClick();
        String failed = upgrade.getString(R.string.watch_dial_sync_failed);
        testsupport.TestServer.waitFor(() -> {
            FakeAilinkDevice.idle(100);
            return failed.contentEquals(status.getText());
        });
    }

    /** On the OTA-flag-1 upgrade too: the failure is shown, and a tap downloads again. */
    @Test
    public void firmwareUpgradeDownloadFails() {
        upgradeWith("8", "1");
        mWatch.server.store.files.clear();
        WatchFirmwareUpgradeActivity upgrade = mWatch.follow(mHome, WatchFirmwareUpgradeActivity.class);
        TextView newVersion = upgrade.findViewById(R.id.tv_watch_ota_not_new_version);
        testsupport.TestServer.waitFor(() -> "V1S1.0.2".contentEquals(newVersion.getText()));
        TextView status = upgrade.findViewById(R.id.tv_watch_ota_check_ok);
        status.performClick();
        String failed = upgrade.getString(R.string.watch_dial_sync_failed);
        testsupport.TestServer.waitFor(() -> failed.contentEquals(status.getText()));
        assertEquals(View.GONE, upgrade.findViewById(R.id.tv_watch_update_tips).getVisibility());
        status.performClick();
        assertEquals(upgrade.getString(R.string.watch_dial_ready_file), status.getText().toString());
        testsupport.TestServer.waitFor(() -> failed.contentEquals(status.getText()));
    }

    /** Factory reset; only the watch's status 0 deletes the device on the server. */
    @Test
    public void factoryResetDeletesOnTheServer() {
        openConnected(19);
        tap("Factory reset");
        FakeWatch.ok(FakeWatch.dialog(mHome, mHome.getString(R.string.watch_reset_content)));
        assertTrue(mWatch.commands().contains("01 1B 00"));
        mWatch.send(1, 0x1B, 0x00, 1);
        testsupport.TestServer.settle();
        assertFalse(mWatch.server.store.table("device").isEmpty());
        mWatch.send(1, 0x1B, 0x00, 0);
        testsupport.TestServer.waitFor(() -> mWatch.server.store.table("device").isEmpty());
    }

    /** Remove watch: unbind on the watch, then server, database and preferences. */
    @Test
    public void removeWatch() {
        openConnected();
        tap("Remove device");
        FakeWatch.ok(FakeWatch.dialog(mHome, mHome.getString(R.string.watch_remove_content)));
        assertTrue(mWatch.commands().contains("02 01 30"));
        mWatch.send(2, 0x01, 0x30, 0);
        testsupport.TestServer.waitFor(() -> DBHelper.getInstance().findDevice(FakeWatch.DEVICE_ID) == null);
        assertTrue(mWatch.server.store.table("device").isEmpty());
        assertEquals("", SPWatch.getInstance().getDeviceMac());
    }

    /** Without a connection the device is removed on the server straight away. */
    @Test
    public void removeWatchOffline() {
        open();
        tap("Remove device");
        FakeWatch.ok(FakeWatch.dialog(mHome, mHome.getString(R.string.watch_remove_content_connect_status)));
        testsupport.TestServer.waitFor(() -> DBHelper.getInstance().findDevice(FakeWatch.DEVICE_ID) == null);
    }

    /** A delete the server refuses (the watch is not the user's there) leaves the watch in the app. */
    @Test
    public void removeRefusedByTheServerKeepsTheWatch() {
        mWatch.server.store.table("device").clear();
        open();
        tap("Remove device");
        FakeWatch.ok(FakeWatch.dialog(mHome, mHome.getString(R.string.watch_remove_content_connect_status)));
        testsupport.TestServer.settle();
        assertNotNull(DBHelper.getInstance().findDevice(FakeWatch.DEVICE_ID));
        assertEquals(FakeWatch.MAC, SPWatch.getInstance().getDeviceMac());
    }

    /** Keep-alive help, from its row and from the background tip. */
    @Test
    public void keepAliveHelp() {
        SPKeepAlive.getInstance().setKeepAliveStatusKey(0);
        open();
        HintDataDialogFragment tip = FakeWatch.dialog(mHome, mHome.getString(R.string.watch_background_tips));
        FakeWatch.ok(tip);
        assertEquals(KeepAliveTipsActivity.class.getName(), nextScreen());
        tap("Keep devices connected");
        assertEquals(KeepAliveTipsActivity.class.getName(), nextScreen());
        assertFalse(mHome.isFinishing());
    }
}
