package com.solretro.moduleearphone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.mbluetoothlib.zalvotia.TLVDataOneBean;
import com.normevik.mbluetoothlib.zalvotia.TLVDataTwoBean;
import com.normevik.elink.AppRoutes;
import com.normevik.httplib.utils.SPHttp;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.pinwang.ailinkble.AiLinkPwdUtil;
import com.solretro.moduleearphone.activity.MainActivity;
import com.solretro.moduleearphone.ble.EarphoneBTDevice;
import com.solretro.moduleearphone.ble.EarphoneDevice;
import com.solretro.moduleearphone.utils.SPEarphone;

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
 * Test helper: a logged-in user with one bound TWS earphone (cid 0x57) in the database and on the
 * server, and the earphone itself played over the AILink TLV session (two-byte types).
 */
public class FakeEarphone {
    public static final String MAC = "C0:11:22:33:44:57";
    public static final int CID = 0x57;
    public static final int VID = 0x21;
    public static final int PID = 0x02;
    public static final long APP_USER_ID = 7002;
    public static final long DEVICE_ID = 9002;
    public final Application app = RuntimeEnvironment.getApplication();
    public final StubServer server = TestServer.start();
    public final FakeAilinkDevice device = new FakeAilinkDevice(MAC);
    public final Device earphone = new Device();
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    public FakeEarphone() {
        HttpConfig.initHttpConfig(server.url(), server.url(), "key", "alias", "push", 1);
        resetApp(app);
        ReflectionHelpers.setStaticField(SPEarphone.class, "mInstance", null);
        ReflectionHelpers.setStaticField(EarphoneDevice.class, "mEarphoneDevice", null);
        ReflectionHelpers.setStaticField(EarphoneBTDevice.class, "mInstance", null);
        SPEarphone.init(app);
        SP.getInstance().putAppUserId(APP_USER_ID);
        SP.getInstance().putToken(server.store.login(APP_USER_ID));
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        User user = new User(8002L);
        user.setAppUserId(APP_USER_ID);
        user.setNickname("Ben");
        user.setUserFlag(1);
        DBHelper.getInstance().addUser(user);
        earphone.setDeviceId(DEVICE_ID);
        earphone.setAppUserId(APP_USER_ID);
        earphone.setType(CID);
        earphone.setVid(VID);
        earphone.setPid(PID);
        earphone.setMac(MAC);
        earphone.setDeviceName("Buds");
        DBHelper.getInstance().addDevice(earphone);
        JsonObject serverDevice = new JsonObject();
        serverDevice.addProperty("deviceId", DEVICE_ID);
        serverDevice.addProperty("appUserId", APP_USER_ID);
        serverDevice.addProperty("deviceName", "Buds");
        server.store.delete("device", FakeEarphone::isOurs);
        server.store.save("device", serverDevice, "deviceId").addProperty("deviceId", DEVICE_ID);
    }

    /**
     * Starts the process-wide singletons that the screens use (they outlive each test's
     * Application) again from this test's application: settings, login state, database, and
     * ARouter with the app's routes, as MyApplication starts them.
     */
    public static void resetApp(Application app) {
        ReflectionHelpers.setStaticField(SP.class, "instance", null);
        SP.init(app);
        SPHttp.init(app);
        ReflectionHelpers.setStaticField(HttpCodeIm.class, "instance", null);
        HttpCodeIm.init(app);
        DBHelper.init(app);
        ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null);
        // ARouter reads the version name (the app's manifest gives one) and keeps its first
        // application and routes for the JVM
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        try {
            ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
            ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ARouter.init(app);
        AppRoutes.register();
    }

    /** The earphone's row on the server (other tests' devices share the server). */
    public static boolean isOurs(JsonObject row) {
        return row.get("deviceId").getAsLong() == DEVICE_ID;
    }

    /**
     * The earphone screen as the device list opens it (AppStart's extras).
     */
    public ActivityController<MainActivity> openHome() {
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("device_id", DEVICE_ID)
                .putExtra("device_name", earphone.getDeviceName())
                .putExtra("EXTRA_CHANGE_TO_MAIN_USER", true);
        return start(MainActivity.class, intent);
    }

    /**
     * Starts a screen of the earphone; close() ends it.
     */
    public <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        mScreens.add(controller);
        FakeAilinkDevice.idle(500);
        return controller;
    }

    /**
     * Delivers the replies still on their way and closes the screens, newest first: they let go of
     * the app-wide BLE manager and the earphone (both outlive a test).
     */
    public void close() {
        TestServer.settle();
        for (int i = mScreens.size() - 1; i >= 0; i--) {
            if (!mScreens.get(i).get().isDestroyed()) {
                mScreens.get(i).pause().stop().destroy();
            }
        }
        FakeAilinkDevice.idle(100);
        TestServer.settle();
    }

    /**
     * Advertises, takes the app's connection, plays both handshake steps and answers the start-up
     * queries with: both buds and the case connected, left 80 %, right 70 %, every function.
     */
    public void connect() {
        device.advertise(CID, VID, PID, new byte[0], false);
        device.acceptConnection();
        FakeAilinkDevice.idle(2000);
        byte[] last = device.written.get(device.written.size() - 1);
        byte[] challenge = Arrays.copyOfRange(last, 13, last.length);
        notify(frame(new TLVDataOneBean(new byte[]{0, 1, 0},
                Arrays.copyOf(AiLinkPwdUtil.encryptZalvotiaOrVid(CID, VID, challenge), 17)).getHex()));
        FakeAilinkDevice.idle(200);
        notify(frame(new TLVDataOneBean(new byte[]{0, 2, 0}, new byte[]{5, 4, 3, 2, 1, 0, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0}).getHex()));
        FakeAilinkDevice.idle(3000);
        send(257, 0x10, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF);
        send(302, 0x10, 1, 1, 1);
        send(264, 0x10, 80);
        send(265, 0x10, 70);
    }

    /**
     * The earphone sends one TLV (two-byte type) with its value.
     */
    public void send(int type, int... value) {
        byte[] bytes = new byte[value.length];
        for (int i = 0; i < value.length; i++) {
            bytes[i] = (byte) value[i];
        }
        sendBytes(type, bytes);
    }

    public void sendBytes(int type, byte[] value) {
        notify(frame(new TLVDataTwoBean(new byte[]{(byte) (type >> 8), (byte) type}, value).getHex()));
        FakeAilinkDevice.idle(500);
    }

    private void notify(byte[] frame) {
        device.notify(BleConfig.UUID_NOTIFY_AILINK, frame);
    }

    /**
     * Every TLV (type, value) the app has written since the handshake, in order.
     */
    public List<int[]> commands() {
        List<int[]> list = new ArrayList<>();
        for (byte[] f : device.written) {
            if (f.length < 12 || (f[0] & 0xFF) != 0xDD || (f[8] == 0 && (f[9] == 1 || f[9] == 2) && f[10] == 0)) {
                continue;
            }
            int i = 8;
            while (i + 4 <= f.length) {
                int len = ((f[i + 2] & 0xFF) << 8) | (f[i + 3] & 0xFF);
                int[] tlv = new int[1 + len];
                tlv[0] = ((f[i] & 0xFF) << 8) | (f[i + 1] & 0xFF);
                for (int k = 0; k < len && i + 4 + k < f.length; k++) {
                    tlv[1 + k] = f[i + 4 + k] & 0xFF;
                }
                list.add(tlv);
                i += 4 + len;
            }
        }
        return list;
    }

    /**
     * The value of the last TLV of this type the app wrote, or null.
     */
    public int[] last(int type) {
        int[] found = null;
        for (int[] tlv : commands()) {
            if (tlv[0] == type) {
                found = Arrays.copyOfRange(tlv, 1, tlv.length);
            }
        }
        return found;
    }

    /** The device's framing: DD control packet packets sum(2) length(2) payload. */
    private static byte[] frame(byte[] payload) {
        int sum = 0;
        for (byte b : payload) sum += b & 0xFF;
        byte[] f = new byte[payload.length + 8];
        byte[] head = {(byte) 0xDD, 1, 1, 1, (byte) (sum >> 8), (byte) sum, (byte) (payload.length >> 8), (byte) payload.length};
        System.arraycopy(head, 0, f, 0, 8);
        System.arraycopy(payload, 0, f, 8, payload.length);
        return f;
    }
}
