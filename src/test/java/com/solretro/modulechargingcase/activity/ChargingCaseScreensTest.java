/*
 * Drives the charging case's screens end to end under Robolectric. setUp builds a
 * FakeChargingCase, stores one market dial for the case's CID, and opens the connected home screen
 * with a set of supported function ids. Each test taps a tile or a row, reads what the app wrote
 * with last or commands, answers with send as the case would, and checks the screen, the
 * SPCharging preferences, the local database or the stub server's store. The dial and upgrade
 * tests also play the 0xEE block transfer by hand, acknowledging each block, and tearDown closes
 * screens and the service after the server settles.
 */
package com.solretro.modulechargingcase.activity;

import static com.solretro.modulechargingcase.FakeChargingCase.item;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.elink.AppConfig;
import com.normevik.elink.OemApplicationInit;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.upload.UploadFilesUtils;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.solretro.modulechargingcase.activity.dial.ChargingCaseCustomizeDialInfoActivity;
import com.solretro.modulechargingcase.activity.dial.ChargingCaseDialAllActivity;
import com.solretro.modulechargingcase.activity.dial.ChargingCaseJLCustomizeDialInfoActivity;
import com.solretro.modulepermission.permission.CheckCameraAndStoragePermissionUtils;
import cn.net.zalvotia.modulecustomize.CustomizeModuleUtil;
import com.solretro.modulechargingcase.FakeChargingCase;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.activity.equalizer.EQSettingActivity;
import com.solretro.modulechargingcase.activity.home.ChargingCaseHomeActivity;
import com.solretro.modulechargingcase.activity.notification.ChargingCaseNotificationActivity;
import com.solretro.modulechargingcase.activity.ota.ChargingCaseFirmwareUpgradeZalvotiaActivity;
import com.solretro.modulechargingcase.activity.set.ChargingCaseSettingActivity;
import com.solretro.modulechargingcase.utils.SPCharging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import testsupport.TestServer;
import testsupport.UserText;

/**
 * The charging case's screens, reached from its home screen's function grid as a user taps them.
 * The case supports every function, so the grid holds: alarm, find, upgrade, notifications,
 * equalizer, mode, camera, settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChargingCaseScreensTest {
    /**
     * Adapter positions in the home function grid, in the tile order listed above; tap clicks the
     * row at that position.
     */
    private static final int ALARM = 0, FIND = 1, UPGRADE = 2, NOTIFICATION = 3, EQUALIZER = 4, MODE = 5, CAMERA = 6, SETTINGS = 7;
    private FakeChargingCase mCase;
    private ChargingCaseHomeActivity mHome;

    @Before
    public void setUp() {
        mCase = new FakeChargingCase();
        // The customize module's click-count state is cleared so it doesn't carry over from
        // another test.
        ReflectionHelpers.setStaticField(CustomizeModuleUtil.class, "mClickCountBean", null);
        JsonObject dial = new JsonObject();
        dial.addProperty("dialId", 31);
        dial.addProperty("cid", FakeChargingCase.CID);
        dial.addProperty("vid", FakeChargingCase.VID);
        dial.addProperty("pid", FakeChargingCase.PID);
        // Dials of this CID left by other tests are removed, so the dial list holds exactly one
        // entry.
        mCase.server.store.table("dial").removeIf(r -> r.get("cid").getAsInt() == FakeChargingCase.CID);
        mCase.server.store.save("dial", dial, "id");
        // The function ids reported as supported; with these the grid holds the eight tiles named
        // above.
        mHome = mCase.openConnected(1, 6, 8, 10, 17, 32, 34, 45, 69, 70, 71);
    }

    @After
    public void tearDown() {
        mCase.close();
    }

    /** The case's alarms are listed, added in the editor, switched and deleted; a sixth one is refused. */
    @Test
    public void alarms() {
        tap(ALARM);
        ChargingCaseAlarmActivity alarms = mCase.next(ChargingCaseAlarmActivity.class);
        // Opening the alarm screen asks the case for its alarms with the value FF.
        assertArrayEquals(new int[]{0xFF}, mCase.last("01 10 10"));
        // id, days + on bit, hour, minute, remark length, remark
        mCase.send(1, 0x10, 0x10, 0, 0x81, 7, 30, 0, 1, 0x02, 8, 0, 0, 2, 0x04, 9, 0, 0, 3, 0x08, 10, 0, 2, 'G', 'o');
        // The reply above holds four records, ids 0 to 3, the last with the two-byte remark Go, so
        // four rows are listed.
        RecyclerView rows = alarms.findViewById(R.id.rv_watch_alarm);
        assertEquals(4, rows.getAdapter().getItemCount());

        alarms.findViewById(R.id.fab_watch_alarm_add).performClick();
        EditChargingCaseAlarmActivity edit = mCase.next(EditChargingCaseAlarmActivity.class);
        ((TimePicker) edit.findViewById(R.id.tp_alarm_time)).setHour(6);
        ((TimePicker) edit.findViewById(R.id.tp_alarm_time)).setMinute(45);
        ((CheckBox) edit.findViewById(R.id.cb_alarm_day_1)).setChecked(true);
        ((EditText) edit.findViewById(R.id.et_alarm_remark)).setText("Run");
        edit.findViewById(R.id.tv_alarm_save).performClick();
        // The new alarm takes id 4, after ids 0 to 3. Its days byte 0x81 is day 1 plus the on bit,
        // then 6:45 and the remark; unlike the list the case sends, this write has no
        // remark-length byte.
        assertArrayEquals(new int[]{4, 0x81, 6, 45, 'R', 'u', 'n'}, mCase.last("01 10 20"));
        // The editor's RESULT_OK is delivered by hand so the list screen handles the return; the
        // case's updated list then shows five rows.
        shadowOf(alarms).receiveResult(new Intent(alarms, EditChargingCaseAlarmActivity.class), Activity.RESULT_OK, null);
        mCase.send(1, 0x10, 0x10, 0, 0x81, 7, 30, 0, 1, 0x02, 8, 0, 0, 2, 0x04, 9, 0, 0, 3, 0x08, 10, 0, 2, 'G', 'o', 4, 0x81, 6, 45, 3, 'R', 'u', 'n');
        assertEquals(5, rows.getAdapter().getItemCount());

        SwitchCompat open = item(rows, 1).findViewById(R.id.sw_item_watch_alarm);
        // The switch is pressed before the click, as a touch would leave it.
        open.setPressed(true);
        open.performClick();
        // Row 1 was id 1 with days 0x02 and off; switching it on sets the 0x80 bit, giving 0x82
        // with the unchanged 8:00.
        assertArrayEquals(new int[]{1, 0x82, 8, 0}, mCase.last("01 10 00"));

        alarms.findViewById(R.id.fab_watch_alarm_add).performClick();
        // With five alarms the add button only shows the upper-limit toast and opens no editor.
        assertEquals(alarms.getString(R.string.zalvotia_0063_alarm_clock_upper_limit), ShadowToast.getTextOfLatestToast());

        item(rows, 4).findViewById(R.id.img_item_watch_alarm_delete).performClick();
        // Deleting row 4 sends its id; the list shrinks only after the case's 0x30 reply for id 4.
        assertArrayEquals(new int[]{4}, mCase.last("01 10 30"));
        mCase.send(1, 0x10, 0x30, 4, 0);
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    /** Find device makes the case ring until the user stops it. */
    @Test
    public void findDevice() {
        tap(FIND);
        // The find tile writes 1 to 01 19 00, and the dialog's stop button writes 0 to the same
        // header.
        assertArrayEquals(new int[]{1}, mCase.last("01 19 00"));
        dialog(mHome).getView().findViewById(R.id.tv_stop).performClick();
        assertArrayEquals(new int[]{0}, mCase.last("01 19 00"));
    }

    /** Weather push is switched on and the case is set to Celsius; off, the units stay. */
    @Test
    public void weatherPushAndUnit() {
        // The stored unit starts as true, so picking Celsius has to change it.
        SPCharging.getInstance().setWeatherUnit(true);
        UserText.click(mHome.findViewById(android.R.id.content), "Weather push");
        ChargingCaseWeatherActivity weather = mCase.next(ChargingCaseWeatherActivity.class);
        UserText.click(weather.findViewById(android.R.id.content), "Celsius (℃)");
        // With the weather switch still off, picking a unit writes nothing to the case.
        assertNull(mCase.last("01 12 00"));

        ((SwitchCompat) weather.findViewById(R.id.sw_weather)).setChecked(true);
        UserText.click(weather.findViewById(android.R.id.content), "Celsius (℃)");
        // Once the switch is on, the same pick saves the switch, writes 0 to the case and stores
        // false as the unit.
        assertTrue(SPCharging.getInstance().getWeatherSwitch());
        assertArrayEquals(new int[]{0}, mCase.last("01 12 00"));
        assertFalse(SPCharging.getInstance().getWeatherUnit());
    }

    /** Notifications of the calls row are forwarded once the master switch is on; help opens. */
    @Test
    public void notificationForwarding() {
        // OemApplicationInit and the call-log, call and contacts permissions are set up before the
        // notification screen opens.
        OemApplicationInit.init(mCase.app);
        shadowOf(mCase.app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_CONTACTS);
        // Listing the app's listener service in enabled_notification_listeners makes notification
        // access read as granted.
        Settings.Secure.putString(mCase.app.getContentResolver(), "enabled_notification_listeners",
                mCase.app.getPackageName() + "/com.solretro.libnotificationservice.MyNotificationListenerService");
        tap(NOTIFICATION);
        ChargingCaseNotificationActivity screen = mCase.next(ChargingCaseNotificationActivity.class);
        RecyclerView rows = screen.findViewById(R.id.rv_notification_app_list);
        // the installed apps are read off the main thread; the list is saved once it is complete
        TestServer.waitFor(() -> !SPCharging.getInstance().getWatchNotificationData().isEmpty());
        // The master switch is turned on before the calls row, so the row's change is forwarded to
        // the case.
        SwitchCompat all = screen.findViewById(R.id.sw_notification_all);
        all.setPressed(true);
        all.performClick();
        SwitchCompat calls = item(rows, 0).findViewById(R.id.sw_notification);
        calls.setPressed(true);
        calls.performClick();
        // master switch, then one bit per app id: calls are id 1
        assertArrayEquals(new int[]{1, 0, 0, 0, 2}, mCase.last("01 14 00"));
        // The master switch is also stored as 0x01 in the preferences.
        assertEquals(0x01, SPCharging.getInstance().getWatchNotificationAll());

        UserText.click(screen.findViewById(android.R.id.content), "Help");
        // Help starts a screen whose url extra begins with the help URL and carries lang=en.
        String help = mCase.lastStarted().getStringExtra("url");
        assertTrue(help.startsWith(AppConfig.INSTANCE.getWATCH_HELP_URL()));
        assertEquals("en", Uri.parse(help).getQueryParameter("lang"));
    }

    /** An equalizer preset is sent to the case and kept once the case confirms it. */
    @Test
    public void equalizer() {
        tap(EQUALIZER);
        EQSettingActivity eq = mCase.next(EQSettingActivity.class);
        item(eq.findViewById(R.id.rv_earphone_eq), 3).performClick();
        assertArrayEquals(new int[]{3}, mCase.last("01 3A 00"));
        // The case confirms preset 3 with the status byte 0; only then is it stored as the
        // selected EQ.
        mCase.send(1, 0x3A, 0, 3, 0);
        assertEquals(3, SPCharging.getInstance().getEqSelectedSetting().getEqType());
    }

    /** The user switches the case to mode 1 (game). */
    @Test
    public void mode() {
        tap(MODE);
        // The mode dialog is the newest fragment on the home screen.
        Fragment choose = dialog(mHome);
        UserText.click(choose.getView(), "Game mode");
        UserText.click(choose.getView(), "Confirm");
        // Game mode is sent as 1, and the case's 01 39 00 reply with 1 sets the stored current
        // mode.
        assertArrayEquals(new int[]{1}, mCase.last("01 39 00"));
        mCase.send(1, 0x39, 0, 1, 0);
        assertEquals(1, SPCharging.getInstance().getModelData().getCurrentModel());
    }

    /** Bluetooth is turned off while the mode dialog is open: confirming a mode sends nothing. */
    @Test
    public void modeAfterBluetoothIsTurnedOff() {
        tap(MODE);
        Fragment choose = dialog(mHome);
        // The broadcast tells the app that Bluetooth is off, and the idle lets its receivers run
        // before the confirm.
        mCase.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        FakeAilinkDevice.idle(500);
        UserText.click(choose.getView(), "Game mode");
        UserText.click(choose.getView(), "Confirm");
        assertNull(mCase.last("01 39 00"));
    }

    /** The camera tile tells the case and opens the phone's camera. */
    @Test
    public void camera() {
        tap(CAMERA);
        // The camera tile writes 1 to 05 01 00 and starts the still-image camera intent.
        assertArrayEquals(new int[]{1}, mCase.last("05 01 00"));
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, mCase.lastStarted().getAction());
    }

    /** Settings rename the case (server + database), set 24 h and remove it after the case unbinds. */
    @Test
    public void settings() {
        tap(SETTINGS);
        ChargingCaseSettingActivity settings = mCase.next(ChargingCaseSettingActivity.class);
        settings.findViewById(R.id.cl_device).performClick();
        // The rename dialog is the newest fragment on the settings screen.
        Fragment rename = dialog(settings);
        ((EditText) rename.getView().findViewById(R.id.et_content)).setText("Travel Case");
        rename.getView().findViewById(R.id.tv_ok).performClick();
        // The new name reaches the database after the server call returns, so the test waits for
        // it and then checks the server row and the label.
        TestServer.waitFor(() -> "Travel Case".equals(DBHelper.getInstance().findDevice(FakeChargingCase.DEVICE_ID).getDeviceName()));
        assertEquals("Travel Case", mCase.server.store.find("device", FakeChargingCase::isOurs).get("deviceName").getAsString());
        assertEquals("Travel Case", ((TextView) settings.findViewById(R.id.tv_device_name)).getText().toString());

        UserText.click(settings.findViewById(android.R.id.content), "Time format");
        UserText.click(dialog(settings).getView(), "24-hour");
        // 24-hour is sent to the case as 0 and stored as true.
        assertArrayEquals(new int[]{0}, mCase.last("01 0E 00"));
        assertTrue(SPCharging.getInstance().getHourSystem());

        UserText.click(settings.findViewById(android.R.id.content), "Remove device");
        // this dialog carries its confirm label on the cancel button
        dialog(settings).getView().findViewById(R.id.tv_cancel).performClick();
        // The unbind request carries a four-byte value; the device leaves the database and the
        // server only after the case's 02 01 30 reply.
        assertEquals(4, mCase.last("02 01 30").length);
        mCase.send(2, 1, 0x30, 0);
        TestServer.waitFor(() -> DBHelper.getInstance().findDevice(FakeChargingCase.DEVICE_ID) == null);
        assertNull(mCase.server.store.find("device", FakeChargingCase::isOurs));
    }

    /** The screen-on time and the brightness the user picks reach the case; module info shows its ids. */
    @Test
    public void screenOnTimeBrightnessAndModuleInfo() {
        // Before settings opens, the case reports its screen-on time (current 10, then choices 5,
        // 10, 15, 30), its brightness range and level (0, 100, 60), and its version text padded
        // with zeros.
        mCase.send(1, 8, 0x10, 10, 5, 10, 15, 30);
        mCase.send(1, 0x38, 0x10, 0, 100, 60);
        mCase.send(1, 4, 0x10, 'C', '6', '3', 'V', '1', '.', '0', '.', '1', 0, 0, 0, 0, 0);
        tap(SETTINGS);
        ChargingCaseSettingActivity settings = mCase.next(ChargingCaseSettingActivity.class);
        MyTextHintImage time = settings.findViewById(R.id.tvWatchBrightScreenTime);
        assertEquals("10S", time.getText());
        assertEquals("60", ((TextView) settings.findViewById(R.id.tvBrightness)).getText().toString());
        UserText.click(settings.findViewById(android.R.id.content), "Screen-on time");
        View wheel = dialog(settings).getView();
        ((WheelView) wheel.findViewById(R.id.wv_watch_select_goal)).setCurrentItem(2);
        // Wheel item 2 is the third choice, 15, which Confirm writes to 01 08 00.
        UserText.click(wheel, "Confirm");
        assertArrayEquals(new int[]{15}, mCase.last("01 08 00"));

        SeekBar brightness = settings.findViewById(R.id.sbBrightness);
        brightness.setProgress(25);
        // The screen's listener is called as at the end of a drag, and it writes min, max and the
        // new level 25.
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        // min, max, current
        assertArrayEquals(new int[]{0, 100, 25}, mCase.last("01 38 00"));

        MyTextHintImage version = settings.findViewById(R.id.tv_firmware_version);
        // The version shows the text bytes without the trailing zero bytes.
        assertEquals("C63V1.0.1", version.getText());
        // Five taps on the firmware version row open the module info dialog, which gives CID, VID
        // and PID in hex and decimal.
        for (int i = 0; i < 5; i++) UserText.click(settings.findViewById(android.R.id.content), "Firmware version");
        assertEquals("CID：0x63(99)\r\nVID：0x00(0)\r\nPID：0x01(1)\r\nM：1.2",
                ((TextView) dialog(settings).getView().findViewById(R.id.tv_content)).getText().toString());
    }

    /** A case whose brightness runs from 10 to 110 shows its own brightness in the settings. */
    @Test
    public void brightnessOfAnotherRange() {
        // With a range of 10 to 110, the level 60 is shown as sent, not shifted by the minimum.
        mCase.send(1, 0x38, 0x10, 10, 110, 60);
        tap(SETTINGS);
        ChargingCaseSettingActivity settings = mCase.next(ChargingCaseSettingActivity.class);
        assertEquals("60", ((TextView) settings.findViewById(R.id.tvBrightness)).getText().toString());
    }

    /**
     * A dial of the market becomes a photo dial: the user's picture, cropped to the case's
     * dial size, is uploaded, sent to the case in RGB565 blocks and saved as the user's dial.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoDial() {
        OemApplicationInit.init(mCase.app);
        shadowOf(mCase.app).grantPermissions(CheckCameraAndStoragePermissionUtils.getPermissions());
        // The 00 05 10 report here has 2 as its first byte; photoDialOfAnotherChipFails sends 0 in
        // that place, and there the install fails.
        mCase.send(0, 5, 0x10, 2, 0, 8);
        item(mHome.findViewById(R.id.rv_home_dial), 0).performClick();
        ChargingCaseDialAllActivity all = mCase.next(ChargingCaseDialAllActivity.class);
        RecyclerView dials = all.findViewById(R.id.rv_watch_dial_sort);
        TestServer.waitFor(() -> dials.getAdapter().getItemCount() == 1);
        item(dials, 0).performClick();
        ChargingCaseCustomizeDialInfoActivity dial = mCase.next(ChargingCaseCustomizeDialInfoActivity.class);
        // Opening the dial screen asks the case for its dial layout with an empty value.
        assertArrayEquals(new int[0], mCase.last("01 2B 10"));
        // an 8 x 8 dial; element 1 may stand at places 1 and 2
        mCase.send(1, 0x2B, 0x10, 0, 8, 0, 8, 1, 0, 6);

        // An 8 x 8 all-red PNG, matching the dial size the case reported.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // the picture is cropped to the dial
        assertEquals(8, choosePicture(dial, png).getIntExtra("aspectX", 0));
        TextView install = dial.findViewById(R.id.tv_watch_dial_info_install);
        // The install label turns to the sync text once the cropped picture is ready.
        TestServer.waitFor(() -> install.getText().toString().equals(dial.getString(R.string.zalvotia_0063_theme_sync)));

        install.performClick();
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // Only frames written after the install tap are examined; seen moves past each one as it
        // is handled.
        int seen = mCase.device.written.size();
        boolean ready = false;
        // Up to 500 rounds of a 20 ms idle and a 10 ms sleep, ending once the label shows the dial
        // as installed.
        for (int i = 0; i < 500 && !install.getText().toString().equals(dial.getString(R.string.zalvotia_0063_dial_installed)); i++) {
            FakeAilinkDevice.idle(20);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            while (seen < mCase.device.written.size()) {
                byte[] f = mCase.device.written.get(seen++);
                // 0xEE frames are dial data blocks: the bytes from 11 on are the data, and the
                // 12-byte acknowledgement echoes bytes 2 to 6 with a 1 so the app sends the next
                // block.
                if ((f[0] & 0xFF) == 0xEE) {
                    sent.write(f, 11, f.length - 11);
                    mCase.device.notify(BleConfig.UUID_NOTIFY_AILINK, new byte[]{(byte) 0xEE, 0x10, f[2], f[3], f[4], f[5], f[6], 0, 0, 0, 1, 0});
                } else if (!ready && mCase.commands().contains("00 06 10")) {
                    // the case is ready for the dial
                    ready = true;
                    // Answered only once, with 00 06 00 and the value 3, 0.
                    mCase.send(0, 6, 0, 3, 0);
                }
            }
        }
        byte[] rgb565 = new byte[8 * 8 * 2];
        // Pure red in RGB565 is 0xF800; written low byte first, each pixel is 00 F8, so 8 x 8
        // pixels give 128 bytes with 0xF8 at every odd index.
        for (int i = 1; i < rgb565.length; i += 2) rgb565[i] = (byte) 0xF8;
        assertArrayEquals(rgb565, sent.toByteArray());
        // The dial settings written after the transfer are six bytes long.
        assertEquals(6, mCase.last("01 2B 00").length);
        // The user's dial row appears with a private logo url, and the file it names is in the
        // store from the upload.
        TestServer.waitFor(() -> mCase.server.store.find("dialAppUser", r -> r.has("dialLogoUrlPrivate")) != null);
        String url = mCase.server.store.find("dialAppUser", r -> r.has("dialLogoUrlPrivate")).get("dialLogoUrlPrivate").getAsString();
        assertTrue(mCase.server.store.files.keySet().stream().anyMatch(url::endsWith));
    }

    /**
     * A new picture whose upload fails is told, and the dial's last uploaded picture stays, which
     * an install then sends to the case.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoDialUploadFails() {
        OemApplicationInit.init(mCase.app);
        shadowOf(mCase.app).grantPermissions(CheckCameraAndStoragePermissionUtils.getPermissions());
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The dial's last picture is the red PNG already on the server, so an install still has a
        // picture to send after the upload fails.
        mCase.server.store.files.put("dial/photo.png", png.toByteArray());
        mCase.server.store.find("dial", r -> r.get("cid").getAsInt() == FakeChargingCase.CID)
                .addProperty("dialLogoUrlPrivate", mCase.server.url() + "dial/photo.png");
        String upload = "/upload/" + HttpConfig.BucketName + "/" + new UploadFilesUtils().watchCustomizeDialPath(
                FakeChargingCase.APP_USER_ID, FakeChargingCase.CID, FakeChargingCase.VID, FakeChargingCase.PID);
        // The upload route for this user's dial path is replaced by one that refuses with 500;
        // finally removes it so the route does not outlive the test when an assertion fails.
        Map<String, StubServer.Endpoint> routes = ReflectionHelpers.getField(mCase.server, "mRoutes");
        routes.put(upload, c -> {
            throw new StubServer.Refused(500, 500, "unavailable");
        });
        try {
            mCase.send(0, 5, 0x10, 2, 0, 8);
            item(mHome.findViewById(R.id.rv_home_dial), 0).performClick();
            RecyclerView dials = mCase.next(ChargingCaseDialAllActivity.class).findViewById(R.id.rv_watch_dial_sort);
            TestServer.waitFor(() -> dials.getAdapter().getItemCount() == 1);
            item(dials, 0).performClick();
            ChargingCaseCustomizeDialInfoActivity dial = mCase.next(ChargingCaseCustomizeDialInfoActivity.class);
            mCase.send(1, 0x2B, 0x10, 0, 8, 0, 8, 1, 0, 6);

            choosePicture(dial, png);
            TestServer.waitFor(() -> dial.getString(R.string.upload_failed_tips).equals(ShadowToast.getTextOfLatestToast()));

            dial.findViewById(R.id.tv_watch_dial_info_install).performClick();
            // the case is asked to take a dial of the last picture's size
            TestServer.waitFor(() -> mCase.commands().contains("00 06 10"));
        } finally {
            routes.remove(upload);
        }
    }

    /**
     * A photo dial whose picture can't be downloaded shows the failure, and the screen can be
     * left; so does the JL chip's photo-dial screen.
     */
    @Test
    public void photoDialDownloadFails() {
        // dial/gone.png is never put in the store, so its download fails; nothing extra runs after
        // each screen opens.
        installFailsOnBothPhotoDialScreens("dial/gone.png", () -> { });
    }

    /**
     * A photo dial for a case whose chip (type 8) has no dial transfer shows the failure once the
     * picture is downloaded, and the screen can be left; so does the JL chip's photo-dial screen.
     */
    @Test
    public void photoDialOfAnotherChipFails() {
        // Three bytes stand as the downloaded picture. After each screen opens, a 00 05 10 report
        // with 0 as its first byte is sent, and with that chip the install has no dial transfer.
        mCase.server.store.files.put("dial/photo.png", new byte[]{1, 2, 3});
        installFailsOnBothPhotoDialScreens("dial/photo.png", () -> mCase.send(0, 5, 0x10, 0, 0, 8));
    }

    /**
     * Opens the photo dial with the given picture on the plain and the JL screen in turn, runs
     * opened, taps install, and expects the failure shown and the screen left on back.
     */
    /**
     * Chooses the picture png from the gallery on a photo-dial screen and crops it, as the user
     * does; returns the crop request.
     */
    private Intent choosePicture(Activity dial, ByteArrayOutputStream png) {
        // The gallery pick and the crop output are both served the same PNG from registered
        // content URIs.
        ShadowContentResolver resolver = shadowOf(mCase.app.getContentResolver());
        Uri picture = Uri.parse("content://media/external/images/media/8");
        resolver.registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        UserText.click(dial.findViewById(android.R.id.content), "Choose a picture");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        // The first request for a result is the gallery pick; a one-element array holds the intent
        // so the wait lambda can replace it.
        ShadowActivity.IntentForResult[] asked = {shadowOf(dial).getNextStartedActivityForResult()};
        shadowOf(dial).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent().setData(picture));
        // Waits until a request with the crop action has been started, skipping any earlier ones.
        TestServer.waitFor(() -> (asked[0] = shadowOf(dial).getNextStartedActivityForResult()) != null
                && "com.android.camera.action.CROP".equals(asked[0].intent.getAction()));
        // The crop's EXTRA_OUTPUT URI is made to read the PNG, then RESULT_OK is delivered as if
        // cropping had finished.
        resolver.registerInputStreamSupplier(asked[0].intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(dial).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent());
        return asked[0].intent;
    }

    private void installFailsOnBothPhotoDialScreens(String picture, Runnable opened) {
        // The dial row gets the private logo url to download; the same dial list row opens the
        // plain screen, then the JL one.
        mCase.server.store.find("dial", r -> r.get("cid").getAsInt() == FakeChargingCase.CID)
                .addProperty("dialLogoUrlPrivate", mCase.server.url() + picture);
        item(mHome.findViewById(R.id.rv_home_dial), 0).performClick();
        RecyclerView dials = mCase.next(ChargingCaseDialAllActivity.class).findViewById(R.id.rv_watch_dial_sort);
        TestServer.waitFor(() -> dials.getAdapter().getItemCount() == 1);
        for (Class<? extends Activity> screen : Arrays.asList(ChargingCaseCustomizeDialInfoActivity.class, ChargingCaseJLCustomizeDialInfoActivity.class)) {
            item(dials, 0).performClick();
            Activity dial = mCase.next(screen);
            opened.run();
            TextView install = dial.findViewById(R.id.tv_watch_dial_info_install);
            install.performClick();
            TestServer.waitFor(() -> install.getText().toString().equals(dial.getString(R.string.zalvotia_0063_dial_sync_failed)));
            // Back while the install has failed must finish the screen.
            dial.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(dial.isFinishing());
            // Before the next screen opens, the stored update type is replaced by a single IC_TYPE
            // entry.
            SPCharging.getInstance().setUpdateType(java.util.Collections.singletonMap("IC_TYPE", "19020"));
        }
    }

    /**
     * The upgrade needs 40 % case battery; then (OTA flag 1) the case's own upgrade finds the
     * server's newer package, downloads it and sends it block by block.
     */
    @Test
    public void firmwareUpgrade() {
        // The first byte, 35, is the case battery, below 40, so the tile shows the low-battery
        // dialog and starts no screen.
        mCase.send(1, 3, 0x10, 35, 60, 70);
        tap(UPGRADE);
        TextView content = dialog(mHome).getView().findViewById(R.id.tv_content);
        assertEquals(mHome.getString(R.string.zalvotia_0063_ota_low_battery_tips), content.getText().toString());
        assertNull(mCase.lastStarted());

        byte[] firmware = new byte[20];
        Arrays.fill(firmware, (byte) 7);
        mCase.server.store.files.put("ota/case.bin", firmware);
        JsonObject pack = new JsonObject();
        pack.addProperty("cid", FakeChargingCase.CID);
        pack.addProperty("vid", FakeChargingCase.VID);
        pack.addProperty("pid", FakeChargingCase.PID);
        pack.addProperty("versionHead", "C63V");
        pack.addProperty("version", "1.0.2");
        pack.addProperty("downloadUrl", mCase.server.url() + "ota/case.bin");
        mCase.server.store.save("otaPackage", pack, "id");
        // Battery 80 passes. The 00 05 10 report with 1 as its first byte and the version
        // C63V1.0.1 let the upgrade screen find the server's 1.0.2 package for the same CID, VID
        // and PID.
        mCase.send(1, 3, 0x10, 80, 60, 70);
        mCase.send(0, 5, 0x10, 1, 0, 8);
        mCase.send(1, 4, 0x10, 'C', '6', '3', 'V', '1', '.', '0', '.', '1', 0, 0, 0, 0, 0);
        tap(UPGRADE);
        ChargingCaseFirmwareUpgradeZalvotiaActivity upgrade = mCase.next(ChargingCaseFirmwareUpgradeZalvotiaActivity.class);
        TextView status = upgrade.findViewById(R.id.tv_ota_status);
        TestServer.waitFor(() -> upgrade.findViewById(R.id.tv_ota_upgrade).isEnabled());
        assertEquals("C63V1.0.2", ((TextView) upgrade.findViewById(R.id.tv_ota_new_version)).getText().toString());
        upgrade.findViewById(R.id.tv_ota_upgrade).performClick();
        byte[] sent = new byte[0];
        for (int i = 0; i < 500 && !status.getText().toString().equals(upgrade.getString(R.string.zalvotia_0063_ota_success)); i++) {
            FakeAilinkDevice.idle(50);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            byte[] last = mCase.device.written.get(mCase.device.written.size() - 1);
            // The 20-byte firmware fits in one 0xEE block, so its data is captured and
            // acknowledged once; after that the loop waits for the success text.
            if ((last[0] & 0xFF) == 0xEE && sent.length == 0) {
                sent = Arrays.copyOfRange(last, 11, last.length);
                mCase.device.notify(BleConfig.UUID_NOTIFY_AILINK, new byte[]{(byte) 0xEE, 0x10, 0, last[3], 0, last[5], last[6], 0, 0, 0, 1, 0});
            }
        }
        assertEquals(upgrade.getString(R.string.zalvotia_0063_ota_success), status.getText().toString());
        assertArrayEquals(firmware, sent);
        // After success the stored version is the new one.
        assertEquals("C63V1.0.2", SPCharging.getInstance().getVersion().get(0));
    }

    private void tap(int position) {
        // The idle lets the tap's writes and any started screens land before the test reads them.
        item(mHome.findViewById(R.id.rv_watch_home_function), position).performClick();
        FakeAilinkDevice.idle(300);
    }

    private static Fragment dialog(FragmentActivity activity) {
        // A brief idle lets a dialog that was just shown attach, and the newest fragment is taken
        // as that dialog.
        FakeAilinkDevice.idle(100);
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }
}
