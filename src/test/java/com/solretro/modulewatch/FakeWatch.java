package com.solretro.modulewatch;

import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.mbluetoothlib.zalvotia.TLVDataOneBean;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.SP;
import com.normevik.httplib.utils.SPHttp;
import com.pinwang.ailinkble.AiLinkPwdUtil;
import com.solretro.keepalivelib.utils.SPKeepAlive;
import com.solretro.locationlib.MyLocationUtils;
import com.solretro.locationlib.SysLocationUtils;
import com.solretro.modulewatch.activity.home.WatchHomeActivity;
import com.solretro.modulewatch.service.AILinkWatchServer;
import com.solretro.modulewatch.utils.SPWatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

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
    private ActivityController<WatchHomeActivity> mHome;
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    public FakeWatch() {
        // The process-wide singletons of the last test hold its application: start afresh.
        ReflectionHelpers.setStaticField(SP.class, "instance", null);
        ReflectionHelpers.setStaticField(SPWatch.class, "mInstance", null);
        ReflectionHelpers.setStaticField(SPKeepAlive.class, "instance", null);
        ReflectionHelpers.setStaticField(HttpCodeIm.class, "instance", null);
        ReflectionHelpers.setStaticField(com.normevik.modulebase.userdata.UserDataHelper.class, "userDataHelper", null);
        ReflectionHelpers.setStaticField(com.solretro.modulewatch.service.WatchUploadHistoryUtils.class, "sInstance", null);
        ReflectionHelpers.setStaticField(com.solretro.modulewatch.utils.WatchContactsUtils.class, "sInstance", null);
        ReflectionHelpers.setStaticField(com.solretro.modulewatch.utils.PackNameUtils.class, "mInstance", null);
        ReflectionHelpers.setStaticField(com.solretro.modulewatch.utils.PlaySoundUtils.class, "mInstance", null);
        ReflectionHelpers.setStaticField(com.solretro.modulewatch.utils.FileUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(com.solretro.moduleleapwatch.utils.WatchWeatherUtils.class, "sInstance", null);
        ReflectionHelpers.setStaticField(com.solretro.libnotificationservice.utils.AudioManagerUtil.class, "sInstance", null);
        ReflectionHelpers.setStaticField(com.solretro.modulewatch.utils.MyTimerUtils.class, "sInstance", null);
        for (String table : new String[]{"device", "dial", "dialType", "dialAppUser", "otaPackage", "reportHr", "weatherCity", "weatherForecast", "weatherNow"}) {
            server.store.table(table).clear();
        }
        HttpConfig.initHttpConfig(server.url(), server.url(), "key", "alias", "push", 1);
        SP.init(app);
        SPHttp.init(app);
        HttpCodeIm.init(app);
        SPWatch.init(app);
        SPKeepAlive.init(app);
        // ARouter compares the app's version name to decide whether to rescan its routes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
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
        server.store.table("device").add(serverDevice);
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
        return mHome = Robolectric.buildActivity(WatchHomeActivity.class, intent).setup();
    }

    /**
     * Closes the home screen and the service, and lets the app's last requests finish, so that
     * nothing reaches the next test.
     */
    public void close() {
        for (int i = mScreens.size() - 1; i >= 0; i--) {
            mScreens.get(i).pause().stop().destroy();
        }
        if (mHome != null) {
            mHome.pause().stop().destroy();
        }
        service.onDestroy();
        TestServer.settle();
    }

    /**
     * Advertises, takes the app's connection and plays both handshake steps.
     */
    public void connect() {
        device.advertise(CID, VID, PID, new byte[0], false);
        handshake();
    }

    /**
     * Takes the app's connection and plays both handshake steps.
     */
    public void handshake() {
        device.acceptConnection();
        FakeAilinkDevice.idle(2000);
        byte[] challenge = value(device.written.get(device.written.size() - 1));
        notify(frame(tlv(0, 1, 0, Arrays.copyOf(AiLinkPwdUtil.encryptZalvotiaOrVid(CID, VID, challenge), 17))));
        FakeAilinkDevice.idle(200);
        notify(frame(tlv(0, 2, 0, new byte[]{5, 4, 3, 2, 1, 0, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0})));
        FakeAilinkDevice.idle(1000);
    }

    /**
     * Plays the watch's side of a file transfer (EE blocks, each one acknowledged) until done;
     * returns what the watch received.
     */
    public byte[] receiveFile(java.util.function.BooleanSupplier done) {
        java.io.ByteArrayOutputStream received = new java.io.ByteArrayOutputStream();
        // the file may still be on its way from the server
        TestServer.waitFor(() -> done.getAsBoolean() || (device.written.get(device.written.size() - 1)[0] & 0xFF) == 0xEE);
        int block = 0;
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            FakeAilinkDevice.idle(200);
            byte[] last = device.written.get(device.written.size() - 1);
            if ((last[0] & 0xFF) == 0xEE && last[3] > block) {
                block = last[3];
                received.write(last, 11, last.length - 11);
                notify(new byte[]{(byte) 0xEE, 0x10, 0, last[3], 0, last[5], last[6], 0, 0, 0, 1, 0});
            }
        }
        return received.toByteArray();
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

    /**
     * The watch answers the bind-info request: bound to the main user, BT address, and the
     * support bit of each function id given.
     */
    public void bindInfo(int... functions) {
        int max = 0;
        for (int f : functions) max = Math.max(max, f);
        int[] value = new int[11 + max / 8 + 1];
        value[4] = (int) SUB_USER_ID;
        value[3] = (int) (SUB_USER_ID >> 8);
        int[] bt = {0x62, 0x44, 0x33, 0x22, 0x11, 0xC0};
        System.arraycopy(bt, 0, value, 5, 6);
        for (int f : functions) value[11 + f / 8] |= 1 << (f % 8);
        send(2, 1, 0x10, value);
        FakeAilinkDevice.idle(700);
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
        shadowOf(lm).simulateLocation(location);
        Address address = new Address(Locale.US);
        address.setAdminArea("Berlin");
        address.setLocality("Berlin");
        shadowOf(MyLocationUtils.getInstance().getGeocoder()).setFromLocation(Arrays.asList(address));
        JsonObject city = new JsonObject();
        city.addProperty("name", "Berlin");
        city.addProperty("heLocationId", "101");
        server.store.table("weatherCity").add(city);
        for (int i = 0; i < 3; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("heLocationId", "101");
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
     * The dialog of the modulebase kind now shown by the activity whose text is this, or null.
     */
    public static HintDataDialogFragment dialog(FragmentActivity activity, String content) {
        FakeAilinkDevice.idle(100);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HintDataDialogFragment && f.getView() != null) {
                TextView text = f.getView().findViewById(com.normevik.modulebase.R.id.tv_content);
                if (text != null && content.contentEquals(text.getText())) {
                    return (HintDataDialogFragment) f;
                }
            }
        }
        return null;
    }

    /** Taps the dialog's OK button. */
    public static void ok(HintDataDialogFragment dialog) {
        dialog.getView().findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
        FakeAilinkDevice.idle(300);
    }

    /** Lays the list out on a phone-sized screen, so that its rows have views. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /** Taps the list row at this position, laying the list out first. */
    public static void tapRow(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        FakeAilinkDevice.idle(300);
    }

    /** Opens the screen the activity started last, of this class, as Android would. */
    public <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Opens a screen; close() ends it. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        mScreens.add(screen);
        FakeAilinkDevice.idle(500);
        return screen.get();
    }

    /** The screen the activity started last (and takes it off the list), or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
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
        List<byte[]> all = values(header);
        assertEquals("no " + header, false, all.isEmpty());
        return all.get(all.size() - 1);
    }

    /**
     * The values of every TLV with this header the app wrote, in order.
     */
    public List<byte[]> values(String header) {
        List<byte[]> found = new ArrayList<>();
        for (byte[] f : device.written) {
            int i = 8;
            while (f.length >= 13 && (f[0] & 0xFF) == 0xDD && i + 5 <= f.length) {
                int len = ((f[i + 3] & 0xFF) << 8) | (f[i + 4] & 0xFF);
                if (String.format("%02X %02X %02X", f[i], f[i + 1], f[i + 2]).equals(header)) {
                    found.add(Arrays.copyOfRange(f, i + 5, Math.min(f.length, i + 5 + len)));
                }
                i += 5 + len;
            }
        }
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
