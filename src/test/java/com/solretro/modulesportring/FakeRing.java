/*
 * Sets up a whole sport-ring test world and then plays the ring's side of its Bluetooth link. The
 * constructor resets app singletons and points HTTP at a stub server. It logs a user in and stores
 * the user and the ring locally and on the server. It also grants Bluetooth and location and binds
 * the ring service, so it must run before any screen opens. openHome opens the ring home, connect
 * performs the ring's handshake, and send pushes TLVs to the app. commands and lastValue read back
 * the frames the app wrote, and close tears down the home and the service.
 */
package com.solretro.modulesportring;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.mbluetoothlib.zalvotia.TLVDataOneBean;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.pinwang.ailinkble.AiLinkPwdUtil;
import com.solretro.keepalivelib.utils.SPKeepAlive;
import com.solretro.modulesportring.activity.home.SportRingHomeActivity;
import com.solretro.modulesportring.ble.SportRingCmdConfig;
import com.solretro.modulesportring.service.SportRingServer;
import com.solretro.modulesportring.utils.SPSportRing;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * Test helper: a logged-in user with one bound sport ring (cid 97) in the database and on the
 * server, the ring service bound, and the ring itself played over the AILink TLV session.
 */
public class FakeRing {
    public static final String MAC = "C0:11:22:33:44:97";
    public static final int CID = 0x61;
    public static final int VID = 0x12;
    public static final int PID = 0x01;
    public static final long APP_USER_ID = 7101;
    public static final long SUB_USER_ID = 8101;
    public static final long DEVICE_ID = 9101;
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Field initialisers run before the constructor body, so server and device already exist when
     * it calls server.url().
     */
    public final StubServer server = TestServer.start();
    public final FakeAilinkDevice device = new FakeAilinkDevice(MAC);
    /**
     * Created and bound at the end of the constructor.
     */
    public final SportRingServer service;
    public final Device ring = new Device();

    /**
     * @param functions the ring's supported function ids (as its bind reply lists them)
     */
    public FakeRing(int... functions) {
        HttpConfig.initHttpConfig(server.url(), server.url(), "key", "alias", "push", 1);
        // Cached instances are nulled so SP, SPKeepAlive and HttpCodeIm are created again against
        // this test's Application rather than an earlier one.
        ReflectionHelpers.setStaticField(SP.class, "instance", null);
        ReflectionHelpers.setStaticField(SPKeepAlive.class, "instance", null);
        SP.init(app);
        com.normevik.httplib.utils.SPHttp.init(app);
        ReflectionHelpers.setStaticField(com.normevik.modulebase.listener.HttpCodeIm.class, "instance", null);
        com.normevik.modulebase.listener.HttpCodeIm.init(app);
        // ARouter compares the app's version name to decide whether to rescan its routes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        com.alibaba.android.arouter.launcher.ARouter.init(app);
        SPKeepAlive.init(app);
        DBHelper.init(app);
        // singletons outlive each test's Application: start from this test's database and files
        ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null);
        // The instance is cleared before init so the MAC given here takes effect, and it must
        // exist before the support list is written.
        ReflectionHelpers.setStaticField(SPSportRing.class, "mInstance", null);
        SPSportRing.init(app, MAC);
        // Each listed function id maps to true and unlisted ids are absent; new FakeRing(53)
        // stores {53=true}, and no arguments leave the map empty.
        java.util.Map<Integer, Boolean> support = new java.util.HashMap<>();
        for (int function : functions) {
            support.put(function, true);
        }
        SPSportRing.getInstance().setWatchSupportList(support);
        // A static flag, set again on every construction.
        SportRingCmdConfig.REFRESH_SUPPORT_FUNCTION = true;
        SP.getInstance().putAppUserId(APP_USER_ID);
        // Requests then carry a token the stub server issued for this same app user.
        SP.getInstance().putToken(server.store.login(APP_USER_ID));
        // The grants and the enabled location service are in place before any screen checks them.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // Local user row for the app user, keyed by SUB_USER_ID.
        User user = new User(SUB_USER_ID);
        user.setAppUserId(APP_USER_ID);
        user.setNickname("Rita");
        user.setSex(0);
        user.setBirthday("1992-03-04");
        user.setHeight("165");
        user.setHeightUnit("0");
        user.setWeight("55");
        user.setWeightUnit("0");
        user.setUserFlag(1);
        DBHelper.getInstance().addUser(user);
        // Local device row; its type, vid and pid are the same values the ring advertises in
        // connect.
        ring.setDeviceId(DEVICE_ID);
        ring.setAppUserId(APP_USER_ID);
        ring.setType(CID);
        ring.setVid(VID);
        ring.setPid(PID);
        ring.setMac(MAC);
        ring.setDeviceName("Ring");
        DBHelper.getInstance().addDevice(ring);
        JsonObject serverDevice = new JsonObject();
        serverDevice.addProperty("deviceId", DEVICE_ID);
        serverDevice.addProperty("appUserId", APP_USER_ID);
        // Any earlier row with this deviceId is removed first, so the server table ends up with
        // exactly one row for it.
        server.store.delete("device", r -> r.get("deviceId").getAsLong() == DEVICE_ID);
        server.store.table("device").add(serverDevice);
        // setupService runs onCreate; registering its binder makes bindService for SportRingServer
        // hand the app this same instance.
        service = Robolectric.setupService(SportRingServer.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SportRingServer.class), service.onBind(null));
    }

    /**
     * Leaves nothing running: the app's requests on their way are answered and the service stops.
     */
    public void close() {
        // Only a home opened through openHome is torn down here.
        if (mHome != null) {
            mHome.pause().stop().destroy();
        }
        // Waits until OkHttp has no call running, so no response is still on its way; then the
        // service is destroyed and the looper runs 100 ms for its last callbacks.
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) com.normevik.httplib.RetrofitUtils.getRetrofit().callFactory();
        TestServer.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        service.onDestroy();
        FakeAilinkDevice.idle(100);
    }

    /**
     * The ring home screen opened from the device list (AppStart's extras).
     */
    public ActivityController<SportRingHomeActivity> openHome() {
        // Remembered so close can tear it down; a second call replaces the earlier controller,
        // which close then leaves alone.
        return mHome = openHomeScreen();
    }

    private ActivityController<SportRingHomeActivity> mHome;

    /**
     * device_id selects the seeded ring; the controller comes back already set up.
     */
    private ActivityController<SportRingHomeActivity> openHomeScreen() {
        Intent intent = new Intent(app, SportRingHomeActivity.class)
                .putExtra("device_id", DEVICE_ID)
                .putExtra("device_name", ring.getDeviceName())
                .putExtra("EXTRA_CHANGE_TO_MAIN_USER", true);
        return Robolectric.buildActivity(SportRingHomeActivity.class, intent).setup();
    }

    /**
     * The screen that `from` started last, created with its intent.
     */
    public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        // Fails unless the last started activity is of the given type; the new screen then gets
        // 500 ms of looper time to load.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        FakeAilinkDevice.idle(500);
        return activity;
    }

    /**
     * Advertises, takes the app's connection, plays both handshake steps and accepts the login.
     */
    public void connect() {
        // Advertises the ring's CID, VID and PID with empty extra data and waits for the app to
        // scan and connect.
        device.advertise(CID, VID, PID, new byte[0], false);
        FakeAilinkDevice.idle(1000);
        device.acceptConnection();
        FakeAilinkDevice.idle(2000);
        // The app's last write is taken as the challenge frame: its value starts after the 8-byte
        // frame header and the 5-byte TLV header, hence offset 13.
        byte[] frame = device.written.get(device.written.size() - 1);
        byte[] challenge = Arrays.copyOfRange(frame, 13, frame.length);
        // Answers with the challenge encrypted under CID and VID, cut or zero-padded to 17 bytes
        // by Arrays.copyOf, sent as TLV 00 01 00.
        notify(frame(tlv(0, 1, 0, Arrays.copyOf(AiLinkPwdUtil.encryptZalvotiaOrVid(CID, VID, challenge), 17))));
        FakeAilinkDevice.idle(200);
        // Second handshake step: TLV 00 02 00 with a fixed 16-byte value.
        notify(frame(tlv(0, 2, 0, new byte[]{5, 4, 3, 2, 1, 0, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0})));
        FakeAilinkDevice.idle(1000);
        // TLV 02 02 00 with no value completes the login.
        send(2, 2, 0, 0);
    }

    /**
     * The ring sends one TLV (type, command, status) with its value.
     */
    public void send(int type, int cmd, int status, int... value) {
        // Each int is cast to a byte, keeping its low 8 bits: 0x1F4 becomes 0xF4.
        byte[] bytes = new byte[value.length];
        for (int i = 0; i < value.length; i++) {
            bytes[i] = (byte) value[i];
        }
        notify(frame(tlv(type, cmd, status, bytes)));
        // The wait gives the app time to handle the TLV before the caller checks anything.
        FakeAilinkDevice.idle(500);
    }

    private void notify(byte[] frame) {
        // Delivered as a notification on the AILink notify characteristic.
        device.notify(BleConfig.UUID_NOTIFY_AILINK, frame);
    }

    /**
     * The TLV headers (type, command, status) of everything the app has written, in order.
     */
    public List<String> commands() {
        List<String> list = new ArrayList<>();
        for (byte[] f : device.written) {
            // Only frames at least 13 bytes long and starting with 0xDD are read. TLVs start at
            // offset 8, and each step advances past a 5-byte header plus the value length. For
            // example, 8 frame bytes, then 01 07 00 00 04 and four value bytes, give one entry 01
            // 07 00 and end the loop at offset 17.
            for (int i = 8; f.length >= 13 && (f[0] & 0xFF) == 0xDD && i + 5 <= f.length; i += 5 + len(f, i)) {
                list.add(String.format("%02X %02X %02X", f[i], f[i + 1], f[i + 2]));
            }
        }
        return list;
    }

    /**
     * The value of the last TLV with this header the app wrote, or null.
     */
    public byte[] lastValue(String header) {
        byte[] found = null;
        for (byte[] f : device.written) {
            for (int i = 8; f.length >= 13 && (f[0] & 0xFF) == 0xDD && i + 5 <= f.length; i += 5 + len(f, i)) {
                if (String.format("%02X %02X %02X", f[i], f[i + 1], f[i + 2]).equals(header)) {
                    // A later match overwrites an earlier one, so the last write wins; Math.min
                    // stops the copy at the frame's end if the length runs past it.
                    found = Arrays.copyOfRange(f, i + 5, Math.min(f.length, i + 5 + len(f, i)));
                }
            }
        }
        return found;
    }

    private static int len(byte[] f, int i) {
        // Big-endian 16-bit length from offsets 3 and 4 of the TLV: bytes 01 2C give 300.
        return ((f[i + 3] & 0xFF) << 8) | (f[i + 4] & 0xFF);
    }

    private static byte[] tlv(int t0, int t1, int t2, byte[] value) {
        return new TLVDataOneBean(new byte[]{(byte) t0, (byte) t1, (byte) t2}, value).getHex();
    }

    /** The device's framing: DD control packet packets sum(2) length(2) payload. */
    private static byte[] frame(byte[] payload) {
        // Unsigned byte sum of the payload, of which only the low 16 bits are stored; a payload FF
        // 02 sums to 0x101, giving sum bytes 01 01 and length bytes 00 02.
        int sum = 0;
        for (byte b : payload) sum += b & 0xFF;
        byte[] f = new byte[payload.length + 8];
        byte[] head = {(byte) 0xDD, 1, 1, 1, (byte) (sum >> 8), (byte) sum, (byte) (payload.length >> 8), (byte) payload.length};
        System.arraycopy(head, 0, f, 0, 8);
        System.arraycopy(payload, 0, f, 8, payload.length);
        return f;
    }
}
