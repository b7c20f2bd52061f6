package com.solretro.modulechargingcase;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.mbluetoothlib.zalvotia.TLVDataOneBean;
import com.normevik.modulebase.utils.SP;
import com.pinwang.ailinkble.AiLinkPwdUtil;
import com.solretro.modulechargingcase.service.AILinkChargingCaseServer;
import com.solretro.modulechargingcase.utils.SPCharging;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * Test helper: a logged-in user with one bound charging case (cid 99) in the database, the case
 * service bound, and the case itself played over the AILink TLV session (three-byte types).
 */
public class FakeChargingCase {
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
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    public FakeChargingCase() {
        HttpConfig.initHttpConfig(server.url(), server.url(), "key", "alias", "push", 1);
        SP.init(app);
        SPCharging.init(app);
        DBHelper.init(app);
        SP.getInstance().putAppUserId(APP_USER_ID);
        SP.getInstance().putToken(server.store.login(APP_USER_ID));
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
        box.setType(CID);
        box.setVid(VID);
        box.setPid(PID);
        box.setMac(MAC);
        box.setDeviceName("Case");
        DBHelper.getInstance().addDevice(box);
        service = Robolectric.buildService(AILinkChargingCaseServer.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AILinkChargingCaseServer.class),
                service.get().onBind(null));
    }

    /**
     * Starts a screen of the case as the app opens it (extra device_id); close() ends it.
     */
    public <T extends Activity> ActivityController<T> start(Class<T> screen) {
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
        device.advertise(CID, VID, PID, new byte[0], false);
        device.acceptConnection();
        FakeAilinkDevice.idle(2000);
        byte[] last = device.written.get(device.written.size() - 1);
        byte[] challenge = Arrays.copyOfRange(last, 13, last.length);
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
        return new TLVDataOneBean(new byte[]{(byte) t0, (byte) t1, (byte) t2}, value).getHex();
    }
}
