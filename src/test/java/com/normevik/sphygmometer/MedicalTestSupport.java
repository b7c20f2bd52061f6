package com.normevik.sphygmometer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.userdata.UserDataHelper;
import org.robolectric.util.ReflectionHelpers;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.UserHttpUtilsTest;
import com.normevik.httplib.utils.SPHttp;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulethird.utils.SPThird;
import com.callatro.moduleblebloodoxygen.util.SPBleBloodOxygen;
import com.normevik.sphygmometer.db.SPSphy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * What the medical tests share: the server replacement, the app's settings and database, a
 * logged-in account whose main member and one device of a cid are known to the server and the
 * database (as after binding the device).
 */
public final class MedicalTestSupport {
    private static ELinkBleServer sService;
    public final StubServer server;
    public final long appUserId;
    public final String token;
    public final User mainUser;
    public Device device;

    private MedicalTestSupport(StubServer server, LoginBean login) {
        this.server = server;
        appUserId = login.getData().getAppUserId();
        token = login.getToken();
        mainUser = new User(login.getData().getSubUserList().get(0).getSubUserId());
        mainUser.setAppUserId(appUserId);
        mainUser.setNickname("Ada");
        mainUser.setUserFlag(1);
        mainUser.setSex(1);
        mainUser.setBirthday("1990-01-01");
    }

    /**
     * Starts (once) the server, sets up the app's settings and database and logs in a new account.
     */
    public static MedicalTestSupport login(String account) {
        StubServer server = TestServer.start();
        HttpConfig.initHttpConfig(server.url(), server.url(), "key", "alias", "push", 1);
        Application app = RuntimeEnvironment.getApplication();
        SP.init(app);
        SPHttp.init(app);
        SPThird.init(app);
        SPSphy.init(app);
        com.normevik.moduleWifiSphygmometer.db.SPSphy.init(app);
        com.normevik.module4GSphygmometer.db.SPSphy.init(app);
        SPBleBloodOxygen.INSTANCE.init(app);
        ReflectionHelpers.setStaticField(zalvotia.net.modulebletoothbrush.Utils.SPToothbrush.class, "instance", null);
        zalvotia.net.modulebletoothbrush.Utils.SPToothbrush.init(app);
        HttpCodeIm.init(app);
        DBHelper.init(app);
        // UserDataHelper keeps the DAOs of the database it first saw: each test has its own database
        ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null);

        MedicalTestSupport t = new MedicalTestSupport(server, UserHttpUtilsTest.login(account, "pw-md5"));
        SP.getInstance().putAppUserId(t.appUserId);
        SP.getInstance().putToken(t.token);
        DBHelper.getInstance().addUser(t.mainUser);
        return t;
    }

    /**
     * The server's records of this account in a table (the server is shared by the tests).
     */
    public java.util.List<JsonObject> rows(String table) {
        return server.store.query(table, r -> r.has("appUserId") && r.get("appUserId").getAsLong() == appUserId);
    }

    /**
     * A reading of the member (server copy and local copy, as after a sync).
     */
    public SphyRecord record(long createTime, String sys, String dia, int pul) {
        JsonObject r = new JsonObject();
        r.addProperty("appUserId", appUserId);
        r.addProperty("deviceId", device.getDeviceId());
        r.addProperty("subUserId", mainUser.getSubUserId());
        r.addProperty("sys", sys);
        r.addProperty("dia", dia);
        r.addProperty("pul", pul);
        r.addProperty("unit", 0);
        r.addProperty("point", 0);
        r.addProperty("claimStatus", 1);
        r.addProperty("createTime", createTime);
        long bpId = server.store.save("sphy", r, "bpId").get("bpId").getAsLong();
        SphyRecord record = new SphyRecord(createTime, bpId, appUserId, device.getDeviceId(), mainUser.getSubUserId(),
                pul, sys, dia, 0, 0, -1, -1, false);
        DBHelper.getInstance().getSphy().addSphyData(record);
        return record;
    }

    /**
     * Lets bindService hand the SDK's BLE service to the screens (Robolectric binds null otherwise).
     */
    public static void bleService() {
        Application app = RuntimeEnvironment.getApplication();
        sService = Robolectric.setupService(ELinkBleServer.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ELinkBleServer.class), sService.onBind(null));
    }

    /**
     * A device of the account on the server and in the database; subUserId -1: nobody bound yet.
     */
    public Device bindDevice(int cid, String mac) {
        JsonObject r = new JsonObject();
        r.addProperty("appUserId", appUserId);
        r.addProperty("type", cid);
        r.addProperty("mac", mac);
        r.addProperty("deviceName", "Device " + cid);
        long deviceId = server.store.save("device", r, "deviceId").get("deviceId").getAsLong();
        device = new Device(deviceId);
        device.setAppUserId(appUserId);
        device.setType(cid);
        device.setVid(0);
        device.setPid(0);
        device.setMac(mac);
        device.setSubUserId(-1L);
        device.setRoomId(1L);
        device.setDeviceName("Device " + cid);
        DBHelper.getInstance().addDevice(device);
        return device;
    }

    /**
     * Stops what the test started: the BLE service, and the app's requests still on their way
     * (their replies would land in the next test's database).
     */
    public void close() {
        if (sService != null) sService.onDestroy();
        sService = null;
        // a reply may start the next request (a reading's upload, then its heart rate's)
        okhttp3.Dispatcher requests = ((okhttp3.OkHttpClient) com.normevik.httplib.RetrofitUtils.getRetrofit().callFactory()).dispatcher();
        do TestServer.settle(); while (requests.runningCallsCount() + requests.queuedCallsCount() > 0);
    }

    /** An A7 frame of the device (its cid) on the notify characteristic. */
    public static void mcu(FakeAilinkDevice dev, int cid, int... payload) {
        byte[] p = bytes(payload);
        int sum = (cid >> 8) + (cid & 0xff) + p.length;
        for (byte b : p) sum += b & 0xff;
        byte[] frame = new byte[p.length + 6];
        frame[0] = (byte) 0xA7;
        frame[1] = (byte) (cid >> 8);
        frame[2] = (byte) cid;
        frame[3] = (byte) p.length;
        System.arraycopy(p, 0, frame, 4, p.length);
        frame[frame.length - 2] = (byte) sum;
        frame[frame.length - 1] = 0x7A;
        dev.notify(BleConfig.UUID_NOTIFY_AILINK, frame);
    }

    /** An A6 frame of the device's Bluetooth module. */
    public static void a6(FakeAilinkDevice dev, int... payload) {
        byte[] p = bytes(payload);
        int sum = p.length;
        for (byte b : p) sum += b & 0xff;
        byte[] frame = new byte[p.length + 4];
        frame[0] = (byte) 0xA6;
        frame[1] = (byte) p.length;
        System.arraycopy(p, 0, frame, 2, p.length);
        frame[frame.length - 2] = (byte) sum;
        frame[frame.length - 1] = 0x6A;
        dev.notify(BleConfig.UUID_WRITE_NOTIFY_AILINK, frame);
    }

    /** Whether the app wrote an A7 (0xA7) or A6 (0xA6) frame that starts with the payload. */
    public static boolean wrote(FakeAilinkDevice dev, int head, int... payload) {
        int at = head == 0xA7 ? 4 : 2;
        for (byte[] w : dev.written) {
            if ((w[0] & 0xff) != head || w.length < at + payload.length + 2) continue;
            boolean same = true;
            for (int i = 0; i < payload.length; i++) same &= (w[at + i] & 0xff) == payload[i];
            if (same) return true;
        }
        return false;
    }

    public static byte[] bytes(int... values) {
        byte[] p = new byte[values.length];
        for (int i = 0; i < p.length; i++) p[i] = (byte) values[i];
        return p;
    }
}
