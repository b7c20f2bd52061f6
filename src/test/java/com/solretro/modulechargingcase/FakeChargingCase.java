/*
 * Sets up a Robolectric world with one charging case in it. The constructor points HTTP at a stub
 * server and clears singletons left by earlier tests. It then stores a logged-in user and the
 * bound device, both locally and on the server, and binds the case service. The device side is a
 * FakeAilinkDevice: connect plays the two handshake steps, send wraps a TLV in a 0xDD frame and
 * notifies it, and last and commands parse the frames the app wrote. Screens opened through start
 * and next are kept in one list, which close ends newest first after settling the server.
 */
package com.solretro.modulechargingcase;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.elink.AppConfig;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.mbluetoothlib.zalvotia.TLVDataOneBean;
import com.normevik.modulebase.utils.SP;
import com.pinwang.ailinkble.AiLinkPwdUtil;
import com.solretro.locationlib.MyLocationUtils;
import com.solretro.locationlib.SysLocationUtils;
import com.solretro.moduleearphone.FakeEarphone;
import com.solretro.modulechargingcase.activity.home.ChargingCaseHomeActivity;
import com.solretro.modulechargingcase.ble.ZalvoTiaChargingCaseData;
import com.solretro.modulechargingcase.service.AILinkChargingCaseServer;
import com.solretro.modulechargingcase.utils.ChargingCaseWeatherUtils;
import com.solretro.modulechargingcase.utils.MyTimerUtils;
import com.solretro.modulechargingcase.utils.SPCharging;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * Test helper: a logged-in user with one bound charging case (cid 99) in the database, the case
 * service bound, and the case itself played over the AILink TLV session (three-byte types).
 */
public class FakeChargingCase {
    /**
     * The MAC in text order; openConnected reports these six bytes in reverse order, low byte
     * first.
     */
    public static final String MAC = "C0:11:22:33:44:63";
    public static final int CID = 99;
    public static final int VID = 0;
    public static final int PID = 0x01;
    public static final long APP_USER_ID = 7003;
    public static final long DEVICE_ID = 9003;
    public final Application app = RuntimeEnvironment.getApplication();
    public final StubServer server = TestServer.start();
    public final FakeAilinkDevice device = new FakeAilinkDevice(MAC);
    public final ServiceController<AILinkChargingCaseServer> service;
    /**
     * Every screen opened by start or next, in opening order, so close can end them newest first.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    public FakeChargingCase() {
        // Both HTTP base urls point at the stub server, so every request the app makes in the test
        // is answered by it.
        HttpConfig.initHttpConfig(server.url(), server.url(), "key", "alias", "push", 1);
        AppConfig c = AppConfig.INSTANCE;
        HttpConfig.initUploadConfig(c.getUPLOAD_ACCESSKEY(), c.getUPLOAD_SECRETKEY(), c.getUPLOAD_ENDPOINT(),
                c.getUPLOAD_BUCKETNAME(), c.getUPLOAD_FILEROOT(), c.getUPLOAD_PLATFORM());
        FakeEarphone.resetApp(app);
        // The singletons are nulled before SPCharging.init so each test starts with fresh
        // preferences, case data, weather and timers instead of those an earlier test in the same
        // process left behind.
        ReflectionHelpers.setStaticField(SPCharging.class, "mInstance", null);
        ReflectionHelpers.setStaticField(ZalvoTiaChargingCaseData.class, "sZalvoTiaWatchData", null);
        ReflectionHelpers.setStaticField(ChargingCaseWeatherUtils.class, "sInstance", null);
        ReflectionHelpers.setStaticField(MyTimerUtils.class, "sInstance", null);
        SPCharging.init(app);
        SP.getInstance().putAppUserId(APP_USER_ID);
        // The token comes from the stub store's login for this user id, so the server accepts the
        // app's authenticated calls.
        SP.getInstance().putToken(server.store.login(APP_USER_ID));
        // Bluetooth scan and connect and both location permissions are granted up front, and
        // location is switched on, before any screen asks for them.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        User user = new User(8003L);
        user.setAppUserId(APP_USER_ID);
        user.setNickname("Cleo");
        user.setSex(0);
        user.setBirthday("1992-03-04");
        user.setHeight("165");
        user.setHeightUnit("0");
        user.setWeight("55");
        user.setWeightUnit("0");
        user.setUserFlag(1);
        DBHelper.getInstance().addUser(user);
        Device box = new Device();
        box.setDeviceId(DEVICE_ID);
        box.setAppUserId(APP_USER_ID);
        // The device type is set to CID, the same 99 that connect advertises.
        box.setType(CID);
        box.setVid(VID);
        box.setPid(PID);
        box.setMac(MAC);
        box.setDeviceName("Case");
        DBHelper.getInstance().addDevice(box);
        JsonObject serverDevice = new JsonObject();
        serverDevice.addProperty("appUserId", APP_USER_ID);
        serverDevice.addProperty("deviceName", "Case");
        // Any earlier row with our device id is deleted first, so the store holds one case row and
        // find with isOurs returns it.
        server.store.delete("device", FakeChargingCase::isOurs);
        // save returns the stored row; its deviceId is then set to DEVICE_ID so it matches the
        // local database row.
        server.store.save("device", serverDevice, "deviceId").addProperty("deviceId", DEVICE_ID);
        service = Robolectric.buildService(AILinkChargingCaseServer.class).create();
        // Registering the created service's binder makes the app's bindService calls reach this
        // instance; close destroys it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AILinkChargingCaseServer.class),
                service.get().onBind(null));
    }

    /** The case's row on the server (other tests' devices share the server). */
    public static boolean isOurs(JsonObject row) {
        return row.get("deviceId").getAsLong() == DEVICE_ID;
    }

    /**
     * The case's home screen opened from the device list, connected, logged in (the service then
     * syncs it) and reporting the support bit of each function id given.
     */
    public ChargingCaseHomeActivity openConnected(int... functions) {
        // The home screen is opened first, then the handshake and the case's reports are played to
        // it.
        ChargingCaseHomeActivity home = start(ChargingCaseHomeActivity.class).get();
        connect();
        send(2, 2, 0, 0);
        int max = 0;
        for (int f : functions) max = Math.max(max, f);
        // One bit per function id after eleven leading bytes: with max 71 the array has 11 + 71 /
        // 8 + 1 = 20 bytes, and id 10 sets bit 2 of byte 11 + 10 / 8 = 12.
        int[] value = new int[11 + max / 8 + 1];
        value[4] = 1;
        // The MAC's bytes in reverse order, copied into bytes 5 to 10 of the value.
        int[] bt = {0x63, 0x44, 0x33, 0x22, 0x11, 0xC0};
        System.arraycopy(bt, 0, value, 5, 6);
        for (int f : functions) value[11 + f / 8] |= 1 << (f % 8);
        send(2, 1, 0x10, value);
        // the app's writes are paced (150 ms): the login sync takes a few seconds
        FakeAilinkDevice.idle(3000);
        // Drains the activities started so far, so later next and lastStarted calls see only what
        // the test itself triggers.
        lastStarted();
        return home;
    }

    /**
     * Taps the item at this position of a list on screen.
     */
    public static View item(RecyclerView list, int position) {
        // Scrolling, then measuring and laying out the list at a fixed 1000 x 4000 size, binds the
        // holder for the position; without a layout pass findViewHolderForAdapterPosition can
        // return null.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the screen that the given one has just started, with its intent.
     */
    public <T extends Activity> T next(Class<T> screen) {
        // The started class is checked before building, so a different screen fails with both
        // names instead of opening the wrong one.
        Intent intent = lastStarted();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the started intent, so
        // its extras arrive as the app sent them.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        mScreens.add(controller);
        FakeAilinkDevice.idle(500);
        return controller.get();
    }

    /**
     * The phone is in Berlin (last location and its address) and the server knows Berlin's
     * weather: three forecast days from today and the weather now.
     */
    public void inBerlin() {
        SysLocationUtils.init(app);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(52.52);
        location.setLongitude(13.40);
        location.setTime(System.currentTimeMillis());
        // The simulated fix carries the current time so it reads as a fresh last location.
        shadowOf(lm).simulateLocation(location);
        Address address = new Address(Locale.US);
        address.setAdminArea("Berlin");
        address.setLocality("Berlin");
        // The geocoder used by MyLocationUtils returns this Berlin address, so the app resolves
        // the city name that matches the weatherCity row.
        shadowOf(MyLocationUtils.getInstance().getGeocoder()).setFromLocation(Arrays.asList(address));
        for (String table : new String[]{"weatherCity", "weatherForecast", "weatherNow"}) {
            // The three weather tables are emptied so only the rows below answer, whatever another
            // test left.
            server.store.table(table).clear();
        }
        JsonObject city = new JsonObject();
        city.addProperty("name", "Berlin");
        city.addProperty("heLocationId", "101");
        server.store.table("weatherCity").add(city);
        for (int i = 0; i < 3; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("heLocationId", "101");
            // Dates run from today: i = 0, 1, 2 give today and the next two days, with minimum 10,
            // 11, 12 and maximum 20, 21, 22.
            day.addProperty("fxDate", new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .format(new java.util.Date(System.currentTimeMillis() + i * 86400000L)));
            day.addProperty("tempMin", "" + (10 + i));
            day.addProperty("tempMax", "" + (20 + i));
            day.addProperty("iconDay", "100");
            day.addProperty("textDay", "Sunny");
            day.addProperty("windSpeedDay", "12");
            day.addProperty("humidity", "40");
            day.addProperty("vis", "25");
            day.addProperty("uvIndex", "5");
            day.addProperty("precip", "0.0");
            server.store.table("weatherForecast").add(day);
        }
        JsonObject now = new JsonObject();
        now.addProperty("heLocationId", "101");
        now.addProperty("temp", "17");
        now.addProperty("text", "Sunny");
        now.addProperty("icon", "100");
        server.store.table("weatherNow").add(now);
    }

    /**
     * The last screen that the app has started (from a screen or the service).
     */
    public Intent lastStarted() {
        Intent last = null;
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue and
        // keeps the newest; a second call right after returns null.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }

    /**
     * The value of the last TLV with this header ("01 19 00") that the app wrote, or null.
     */
    public int[] last(String header) {
        // Idles first so writes still paced in the app reach device.written.
        FakeAilinkDevice.idle(500);
        int[] found = null;
        for (byte[] f : device.written) {
            int i = 8;
            // Only 0xDD frames of at least 13 bytes (the 8-byte frame head plus one 5-byte TLV
            // head) are parsed; 0xEE blocks and other frames are skipped. TLVs start at byte 8,
            // each a 3-byte header, a big-endian 2-byte length and the value.
            while (f.length >= 13 && (f[0] & 0xFF) == 0xDD && i + 5 <= f.length) {
                int len = ((f[i + 3] & 0xFF) << 8) | (f[i + 4] & 0xFF);
                if (header.equals(String.format("%02X %02X %02X", f[i], f[i + 1], f[i + 2]))) {
                    // The value is cut to the bytes left in the frame, and later matches overwrite
                    // earlier ones so the newest wins. Example: a 14-byte frame holding 01 19 00,
                    // length 1, value 01 gives [1].
                    found = new int[Math.max(0, Math.min(len, f.length - i - 5))];
                    for (int k = 0; k < found.length; k++) found[k] = f[i + 5 + k] & 0xFF;
                }
                i += 5 + len;
            }
        }
        return found;
    }

    /**
     * Starts a screen of the case as the app opens it (extra device_id); close() ends it.
     */
    public <T extends Activity> ActivityController<T> start(Class<T> screen) {
        // device_id carries DEVICE_ID so the screen finds the row the constructor stored.
        Intent intent = new Intent(app, screen).putExtra("device_id", DEVICE_ID);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        mScreens.add(controller);
        FakeAilinkDevice.idle(500);
        return controller;
    }

    /**
     * Delivers the replies still on their way, closes the screens and stops the service.
     */
    public void close() {
        // Pending replies are delivered while the screens still exist. Screens are then destroyed
        // newest first, skipping those the app already finished. The final idle and settle let the
        // service's teardown work complete.
        TestServer.settle();
        for (int i = mScreens.size() - 1; i >= 0; i--) {
            if (!mScreens.get(i).get().isDestroyed()) {
                mScreens.get(i).pause().stop().destroy();
            }
        }
        service.destroy();
        FakeAilinkDevice.idle(100);
        TestServer.settle();
    }

    /**
     * Advertises, takes the app's connection and plays both handshake steps.
     */
    public void connect() {
        // Advertises the case's CID, VID and PID with no extra data, then accepts the app's
        // connection; the 2 s idle lets the app write its first handshake request.
        device.advertise(CID, VID, PID, new byte[0], false);
        device.acceptConnection();
        FakeAilinkDevice.idle(2000);
        byte[] last = device.written.get(device.written.size() - 1);
        // The challenge is the value of the app's last TLV, the bytes after the 8-byte frame head
        // and the 5-byte TLV head.
        byte[] challenge = Arrays.copyOfRange(last, 13, last.length);
        // The reply is the challenge encrypted with CID and VID, cut or zero-padded to 17 bytes by
        // copyOf and sent as TLV 00 01 00; the second step, 00 02 00, carries a fixed 16-byte
        // value.
        notify(tlv(0, 1, 0, Arrays.copyOf(AiLinkPwdUtil.encryptZalvotiaOrVid(CID, VID, challenge), 17)));
        FakeAilinkDevice.idle(200);
        notify(tlv(0, 2, 0, new byte[]{5, 4, 3, 2, 1, 0, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0}));
        FakeAilinkDevice.idle(1000);
    }

    /**
     * The case sends one TLV (type, command, status) with its value.
     */
    public void send(int type, int cmd, int status, int... value) {
        byte[] bytes = new byte[value.length];
        for (int i = 0; i < value.length; i++) {
            // Each int is cut to its low byte, so chars such as 'G' and values up to 255 pass as
            // one byte.
            bytes[i] = (byte) value[i];
        }
        notify(tlv(type, cmd, status, bytes));
        FakeAilinkDevice.idle(500);
    }

    /**
     * The TLV headers (type, command, status) of everything the app has written, in order.
     */
    public List<String> commands() {
        List<String> list = new ArrayList<>();
        for (byte[] f : device.written) {
            int i = 8;
            while (f.length >= 13 && (f[0] & 0xFF) == 0xDD && i + 5 <= f.length) {
                list.add(String.format("%02X %02X %02X", f[i], f[i + 1], f[i + 2]));
                i += 5 + (((f[i + 3] & 0xFF) << 8) | (f[i + 4] & 0xFF));
            }
        }
        return list;
    }

    /**
     * The frame head is 0xDD, three 1 bytes, a 16-bit checksum that is the sum of the payload's
     * unsigned bytes, and the 16-bit payload length, both high byte first. Example: payload 01 FF
     * sums to 256, giving checksum bytes 01 00.
     */
    private void notify(byte[] payload) {
        int sum = 0;
        for (byte b : payload) sum += b & 0xFF;
        byte[] f = new byte[payload.length + 8];
        byte[] head = {(byte) 0xDD, 1, 1, 1, (byte) (sum >> 8), (byte) sum, (byte) (payload.length >> 8), (byte) payload.length};
        System.arraycopy(head, 0, f, 0, 8);
        System.arraycopy(payload, 0, f, 8, payload.length);
        device.notify(BleConfig.UUID_NOTIFY_AILINK, f);
    }

    private static byte[] tlv(int t0, int t1, int t2, byte[] value) {
        // TLVDataOneBean builds the TLV bytes from the three type bytes and the value; notify then
        // frames them.
        return new TLVDataOneBean(new byte[]{(byte) t0, (byte) t1, (byte) t2}, value).getHex();
    }
}
