package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.LocationManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.UserHttpUtilsTest;
import com.normevik.httplib.utils.SPHttp;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulethird.utils.SPThird;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.wifibodyfatscale.Util.WifiSPbodyfat;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The state a scale module starts from in the app: a signed-in account on the server
 * replacement, its main member (175 cm man born 1990) and a bound device of the given cid, and
 * the SDK's BLE service ready to bind. intent() is what AppStart hands the module's main screen.
 */
public final class ScaleFixture {
    public final StubServer server;
    public final Application app;
    public final User user;
    public final Device device;
    private final ELinkBleServer service;

    public ScaleFixture(int cid, String mac, Integer unit) {
        server = TestServer.start();
        HttpConfig.initHttpConfig(server.url(), server.url(), "key", "alias", "push", 1);
        app = RuntimeEnvironment.getApplication();
        reset(app);
        shadowOf(app).grantPermissions(CheckBluetoothPermissionUtils.getPermissions());
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        LoginBean login = UserHttpUtilsTest.login("scale" + System.nanoTime() + "@example.com", "pw-md5");
        SP.getInstance().putAppUserId(login.getData().getAppUserId());
        SP.getInstance().putToken(login.getToken());
        user = new User();
        user.setAppUserId(login.getData().getAppUserId());
        user.setSubUserId(login.getData().getSubUserList().get(0).getSubUserId());
        user.setNickname("Ann");
        user.setSex(1);
        user.setBirthday("1990-01-01");
        user.setHeight("175");
        user.setHeightUnit("0");
        user.setWeightUnit("0");
        user.setUserFlag(1);
        DBHelper.getInstance().addUser(user);
        device = new Device();
        device.setDeviceId(System.nanoTime() % 1_000_000_000L);
        device.setAppUserId(user.getAppUserId());
        device.setDeviceName("Scale " + cid);
        device.setMac(mac);
        device.setType(cid);
        device.setVid(1);
        device.setPid(1);
        device.setUnit1(unit);
        DBHelper.getInstance().addDevice(device);
        service = Robolectric.setupService(ELinkBleServer.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ELinkBleServer.class), service.onBind(null));
    }

    /**
     * Points the process-wide singletons a scale uses (preferences, the http login, the http
     * error handler, the router, the database) at this test's Application; earlier tests leave
     * theirs, made on another Application.
     */
    public static void reset(Application app) {
        for (Class<?> c : new Class<?>[]{SP.class, SPThird.class, SPbodyfat.class, WifiSPbodyfat.class, HttpCodeIm.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        SP.init(app);
        SPHttp.init(app);
        HttpCodeIm.init(app);
        SPThird.init(app);
        SPbodyfat.init(app);
        WifiSPbodyfat.init(app);
        // ARouter compares the app's version name to decide whether to rescan its routes
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        DBHelper.init(app);
        // UserDataHelper keeps the DAOs of the database it first saw: each test has its own database
        ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null);
        // the alarm library keeps the AlarmManager of the first Application that asked for it
        ReflectionHelpers.setStaticField(com.solretro.alarmlib.AlarmUtils.class, "sInstance", null);
    }

    /**
     * Lets the BLE service go, as the app does when it ends.
     */
    public void close() {
        service.onDestroy();
        TestServer.settle();
        ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null);
        // FileProvider keeps the folders of the first test that shared a file
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
    }

    /**
     * The intent AppStart starts a module's main screen with (device tab, tap on the device).
     */
    public Intent intent(Class<?> screen) {
        Intent intent = new Intent(app, screen);
        intent.putExtra("device_id", device.getDeviceId());
        intent.putExtra("device_name", device.getDeviceName());
        intent.putExtra("EXTRA_CHANGE_TO_MAIN_USER", true);
        return intent;
    }

    /**
     * An A7 frame (MCU data) from the device: A7 cidH cidL len payload sum 7A.
     */
    public static byte[] a7(int cid, int... payload) {
        byte[] frame = new byte[payload.length + 6];
        frame[0] = (byte) 0xA7;
        frame[1] = (byte) (cid >> 8);
        frame[2] = (byte) cid;
        frame[3] = (byte) payload.length;
        int sum = (cid >> 8) + (cid & 0xFF) + payload.length;
        for (int i = 0; i < payload.length; i++) {
            frame[4 + i] = (byte) payload[i];
            sum += payload[i] & 0xFF;
        }
        frame[frame.length - 2] = (byte) sum;
        frame[frame.length - 1] = 0x7A;
        return frame;
    }
}
