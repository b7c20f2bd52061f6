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
        ReflectionHelpers.setStaticField(SP.class, "instance", null);
        SP.init(app);
        SPHttp.init(app);
        // the module settings are singletons of the first application: each test starts them again on its own
        for (Class<?> c : new Class<?>[]{SPSphy.class, com.normevik.moduleWifiSphygmometer.db.SPSphy.class,
                com.normevik.module4GSphygmometer.db.SPSphy.class, com.normevik.modulehygrothermograph.Utils.SPHumiture.class, SPThird.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        SPThird.init(app);
        SPSphy.init(app);
        com.normevik.moduleWifiSphygmometer.db.SPSphy.init(app);
        com.normevik.module4GSphygmometer.db.SPSphy.init(app);
        SPBleBloodOxygen.INSTANCE.init(app);
        ReflectionHelpers.setStaticField(zalvotia.net.modulebletoothbrush.Utils.SPToothbrush.class, "instance", null);
        zalvotia.net.modulebletoothbrush.Utils.SPToothbrush.init(app);
        HttpCodeIm.init(app);
        DBHelper.init(app);
        // FileProvider keeps the folders of the first application that shared a file
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        // ARouter keeps its first application and routes for the JVM: it starts again on this one, with no routes
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        try {
            ReflectionHelpers.setStaticField(com.alibaba.android.arouter.launcher.ARouter.class, "hasInit", false);
            ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        com.alibaba.android.arouter.launcher.ARouter.init(app);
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
        long bpId = serverRecord(createTime, sys, dia, pul);
        SphyRecord record = new SphyRecord(createTime, bpId, appUserId, device.getDeviceId(), mainUser.getSubUserId(),
                pul, sys, dia, 0, 0, -1, -1, false);
        DBHelper.getInstance().getSphy().addSphyData(record);
        return record;
    }

    /** A reading of the member that only the server has (measured by a Wi-Fi/4G meter, or on another phone); its bpId. */
    public long serverRecord(long createTime, String sys, String dia, int pul) {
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
        return server.store.save("sphy", r, "bpId").get("bpId").getAsLong();
    }

    /** A thermo-hygrometer reading stored as the sync stores it (at its minute), humidity 50 %. */
    public void reading(long time, float tempC) {
        com.normevik.greendaolib.bean.TempHumidity r = new com.normevik.greendaolib.bean.TempHumidity(null, device.getDeviceId(), 0L,
                time / 60000 * 60000, tempC, tempC * 1.8f + 32, 50f, 1, com.normevik.modulebase.utils.TimeUtils.getTimeMinuteAll(time),
                com.normevik.modulebase.utils.TimeUtils.getTimeHourAll(time), com.normevik.modulebase.utils.TimeUtils.getTimeDayAll(time),
                com.normevik.modulebase.utils.TimeUtils.longtoYM(time));
        DBHelper.getDBTempHumidityHelper().addTempHumidityRecord(java.util.Collections.singletonList(r));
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

    /** Taps the bound device on its room's page of the device tab and opens the screen AppStart starts. */
    public <T extends android.app.Activity> T tap(Class<T> expected) {
        androidx.appcompat.app.AppCompatActivity tab = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, com.normevik.elink.activity.device.DevicesFragment.newInstance(-1L, device.getRoomId())).commitNow();
        androidx.recyclerview.widget.RecyclerView list = tab.findViewById(com.normevik.elink.R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestServer.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        android.content.Intent intent = shadowOf(tab).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        org.junit.Assert.assertEquals((long) device.getDeviceId(), intent.getLongExtra("device_id", -1));
        return Robolectric.buildActivity(expected, intent).setup().get();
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

    public static void layout(android.view.View view) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The text of a view in row i of a list, laid out. */
    public static String text(androidx.recyclerview.widget.RecyclerView list, int i, int id) {
        layout(list);
        return ((android.widget.TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    /** Opens the screen that the given one started last, checking its class. */
    public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> expected) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        FakeAilinkDevice.idle(0);
        return screen;
    }

    private static java.util.UUID raw(String id) {
        return java.util.UUID.fromString("0000" + id + "-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Plays the Wi-Fi/4G meter's own GATT service (fff0: write fff3, notify fff4) on the app's last
     * connection to the MAC: connected, services discovered.
     */
    public static android.bluetooth.BluetoothGatt rawMeter(String mac) {
        android.bluetooth.BluetoothDevice device = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        java.util.List<android.bluetooth.BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        android.bluetooth.BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        android.bluetooth.BluetoothGattService service = new android.bluetooth.BluetoothGattService(raw("fff0"), 0);
        service.addCharacteristic(new android.bluetooth.BluetoothGattCharacteristic(raw("fff3"), android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        android.bluetooth.BluetoothGattCharacteristic notify = new android.bluetooth.BluetoothGattCharacteristic(raw("fff4"),
                android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new android.bluetooth.BluetoothGattDescriptor(raw("2902"), android.bluetooth.BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(device).simulateGattConnectionChange(android.bluetooth.BluetoothGatt.GATT_SUCCESS, android.bluetooth.BluetoothProfile.STATE_CONNECTED);
        FakeAilinkDevice.idle(0);
        return gatt;
    }

    /** A frame of that meter on fff4: 02 40 cmd len payload, then the XOR of 40 to the payload's end. */
    @SuppressWarnings("deprecation")
    public static void rawFrame(android.bluetooth.BluetoothGatt gatt, int cmd, int... payload) {
        byte[] f = new byte[payload.length + 5];
        f[0] = 0x02;
        f[1] = 0x40;
        f[2] = (byte) cmd;
        f[3] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) f[4 + i] = (byte) payload[i];
        byte xor = 0x40;
        for (int i = 2; i < f.length - 1; i++) xor ^= f[i];
        f[f.length - 1] = xor;
        android.bluetooth.BluetoothGattCharacteristic c = gatt.getService(raw("fff0")).getCharacteristic(raw("fff4"));
        c.setValue(f);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
        FakeAilinkDevice.idle(0);
    }

    public static byte[] bytes(int... values) {
        byte[] p = new byte[values.length];
        for (int i = 0; i < p.length; i++) p[i] = (byte) values[i];
        return p;
    }
}
