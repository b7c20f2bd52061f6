package com.solretro.modulewatch;

import static org.junit.Assert.assertEquals;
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
import com.normevik.modulebase.utils.SP;
import com.pinwang.ailinkble.AiLinkPwdUtil;
import com.solretro.keepalivelib.utils.SPKeepAlive;
import com.solretro.modulewatch.activity.home.WatchHomeActivity;
import com.solretro.modulewatch.service.AILinkWatchServer;
import com.solretro.modulewatch.utils.SPWatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * Test helper: a logged-in user with one bound watch (cid 62) in the database and on the server,
 * the watch service bound, and the watch itself played over the AILink TLV session.
 */
public class FakeWatch {
    public static final String MAC = "C0:11:22:33:44:62";
    public static final int CID = 0x3E;
    public static final int VID = 0x12;
    public static final int PID = 0x01;
    public static final long APP_USER_ID = 7001;
    public static final long SUB_USER_ID = 8001;
    public static final long DEVICE_ID = 9001;
    public final Application app = RuntimeEnvironment.getApplication();
    public final StubServer server = TestServer.start();
    public final FakeAilinkDevice device = new FakeAilinkDevice(MAC);
    public final AILinkWatchServer service;
    public final Device watch = new Device();

    public FakeWatch() {
        HttpConfig.initHttpConfig(server.url(), server.url(), "key", "alias", "push", 1);
        SP.init(app);
        SPWatch.init(app);
        SPKeepAlive.init(app);
        DBHelper.init(app);
        SP.getInstance().putAppUserId(APP_USER_ID);
        SP.getInstance().putToken(server.store.login(APP_USER_ID));
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        User user = new User(SUB_USER_ID);
        user.setAppUserId(APP_USER_ID);
        user.setNickname("Anna");
        user.setSex(1);
        user.setBirthday("1990-01-01");
        user.setHeight("175");
        user.setHeightUnit("0");
        user.setWeight("70");
        user.setWeightUnit("0");
        user.setUserFlag(1);
        DBHelper.getInstance().addUser(user);
        watch.setDeviceId(DEVICE_ID);
        watch.setAppUserId(APP_USER_ID);
        watch.setType(CID);
        watch.setVid(VID);
        watch.setPid(PID);
        watch.setMac(MAC);
        watch.setDeviceName("Watch");
        DBHelper.getInstance().addDevice(watch);
        JsonObject serverDevice = new JsonObject();
        serverDevice.addProperty("deviceId", DEVICE_ID);
        serverDevice.addProperty("appUserId", APP_USER_ID);
        server.store.save("device", serverDevice, "deviceId");
        service = Robolectric.setupService(AILinkWatchServer.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AILinkWatchServer.class), service.onBind(null));
    }

    /**
     * The watch home screen opened from the device list (AppStart's extras).
     */
    public ActivityController<WatchHomeActivity> openHome() {
        Intent intent = new Intent(app, WatchHomeActivity.class)
                .putExtra("device_id", DEVICE_ID)
                .putExtra("device_name", watch.getDeviceName())
                .putExtra("EXTRA_CHANGE_TO_MAIN_USER", true);
        return Robolectric.buildActivity(WatchHomeActivity.class, intent).setup();
    }

    /**
     * Advertises, takes the app's connection and plays both handshake steps.
     */
    public void connect() {
        device.advertise(CID, VID, PID, new byte[0], false);
        device.acceptConnection();
        FakeAilinkDevice.idle(2000);
        byte[] challenge = value(device.written.get(device.written.size() - 1));
        notify(frame(tlv(0, 1, 0, Arrays.copyOf(AiLinkPwdUtil.encryptZalvotiaOrVid(CID, VID, challenge), 17))));
        FakeAilinkDevice.idle(200);
        notify(frame(tlv(0, 2, 0, new byte[]{5, 4, 3, 2, 1, 0, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0})));
        FakeAilinkDevice.idle(1000);
    }

    /**
     * The watch sends one TLV (type, command, status) with its value.
     */
    public void send(int type, int cmd, int status, int... value) {
        byte[] bytes = new byte[value.length];
        for (int i = 0; i < value.length; i++) {
            bytes[i] = (byte) value[i];
        }
        notify(frame(tlv(type, cmd, status, bytes)));
        FakeAilinkDevice.idle(500);
    }

    private void notify(byte[] frame) {
        device.notify(BleConfig.UUID_NOTIFY_AILINK, frame);
    }

    /**
     * The TLV headers (type, command, status) of everything the app has written, in order.
     */
    public List<String> commands() {
        List<String> list = new ArrayList<>();
        for (byte[] f : device.written) {
            if (f.length < 13 || (f[0] & 0xFF) != 0xDD) {
                continue;
            }
            int i = 8;
            while (i + 5 <= f.length) {
                list.add(String.format("%02X %02X %02X", f[i], f[i + 1], f[i + 2]));
                i += 5 + (((f[i + 3] & 0xFF) << 8) | (f[i + 4] & 0xFF));
            }
        }
        return list;
    }

    /**
     * The value of the last TLV with this header the app wrote.
     */
    public byte[] lastValue(String header) {
        byte[] found = null;
        for (byte[] f : device.written) {
            int i = 8;
            while (f.length >= 13 && (f[0] & 0xFF) == 0xDD && i + 5 <= f.length) {
                int len = ((f[i + 3] & 0xFF) << 8) | (f[i + 4] & 0xFF);
                if (String.format("%02X %02X %02X", f[i], f[i + 1], f[i + 2]).equals(header)) {
                    found = Arrays.copyOfRange(f, i + 5, Math.min(f.length, i + 5 + len));
                }
                i += 5 + len;
            }
        }
        assertEquals("no " + header, true, found != null);
        return found;
    }

    private static byte[] tlv(int t0, int t1, int t2, byte[] value) {
        return new TLVDataOneBean(new byte[]{(byte) t0, (byte) t1, (byte) t2}, value).getHex();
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

    private static byte[] value(byte[] frame) {
        return Arrays.copyOfRange(frame, 13, frame.length);
    }
}
