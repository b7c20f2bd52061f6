package cn.net.zalvotia.modulebodyfatscale;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cn.net.zalvotia.modulebodyfatscale.Activity.HistoryCalendarShareActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.ShareVsActivity;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.UserHttpUtilsTest;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import testsupport.ScaleFixture;
import testsupport.TestServer;

/**
 * A logged-in account with one member (170 cm man, born 1990) and a body fat scale of the given
 * cid in the database, the BLE service bound, and the scale played by FakeAilinkDevice.
 */
public abstract class ScaleTestBase {
    protected static StubServer server;
    protected Application app;
    protected long appUserId;
    protected User user;
    protected Device device;
    protected FakeAilinkDevice scale;
    private ELinkBleServer service;
    private static final List<ActivityController<?>> sOpened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
        HttpConfig.initHttpConfig(server.url(), server.url(), "key", "alias", "push", 1);
    }

    @Before
    public void account() {
        app = RuntimeEnvironment.getApplication();
        // singletons outlive each test's Application: start from this test's
        ScaleFixture.reset(app);
        LoginBean login = UserHttpUtilsTest.login("bf" + System.nanoTime() + "@example.com", "pw-md5");
        appUserId = login.getData().getAppUserId();
        SP.getInstance().putAppUserId(appUserId);
        SP.getInstance().putToken(login.getToken());
        user = new User();
        user.setSubUserId(login.getData().getSubUserList().get(0).getSubUserId());
        user.setAppUserId(appUserId);
        user.setNickname("Ann");
        user.setSex(1);
        user.setBirthday("1990-05-01");
        user.setHeight("170");
        user.setHeightUnit("0");
        user.setWeightUnit("0");
        user.setModeType(0);
        DBHelper.getInstance().addUser(user);
        SPbodyfat.getInstance().setDataSubUserId(user.getSubUserId());
        SPbodyfat.getInstance().setShowUseHelpDialog(false);
        SPbodyfat.getInstance().setWeightUnit(0);
        SPbodyfat.getInstance().putDialogIsNotTips(false);
        SPbodyfat.getInstance().setSupportInfantMode(-1);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        service = Robolectric.setupService(ELinkBleServer.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ELinkBleServer.class), service.onBind(null));
    }

    /**
     * Closes the screens the test opened, lets the BLE service go and waits for the app's
     * requests, so that nothing of this test reaches the next one.
     */
    @After
    public void close() {
        // no late reply may reach a screen after it is gone
        TestServer.settle();
        for (int i = sOpened.size() - 1; i >= 0; i--) {
            ActivityController<?> c = sOpened.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        sOpened.clear();
        if (service != null) {
            service.onDestroy();
        }
        // a reply may send the next request (an upload, then the record's save)
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) com.normevik.httplib.RetrofitUtils.getRetrofit().callFactory()).dispatcher();
        do {
            TestServer.settle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
        ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null);
        // FileProvider keeps the folders of the first test that shared a file
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Builds and shows the screen of the intent.
     */
    protected static <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        sOpened.add(controller);
        return controller.get();
    }

    protected Device addScale(int cid, String mac) {
        device = new Device();
        device.setDeviceId(System.nanoTime() % 1_000_000);
        device.setAppUserId(appUserId);
        device.setType(cid);
        device.setVid(1);
        device.setPid(1);
        device.setMac(mac);
        device.setDeviceName("Scale");
        DBHelper.getInstance().addDevice(device);
        scale = new FakeAilinkDevice(mac);
        return device;
    }

    /**
     * Opens the scale's screen as the device tab does (AppStart's extras) and lets it find and
     * connect the scale.
     */
    protected <T extends AppCompatActivity> T openAndConnect(Class<T> screen) {
        Intent intent = new Intent(app, screen);
        intent.putExtra("device_id", device.getDeviceId());
        intent.putExtra("device_name", device.getDeviceName());
        intent.putExtra("EXTRA_CHANGE_TO_MAIN_USER", false);
        T opened = open(screen, intent);
        FakeAilinkDevice.idle(1000);
        scale.advertise(device.getType(), 1, 1, new byte[0], false);
        scale.acceptConnection();
        FakeAilinkDevice.idle(1000);
        return opened;
    }

    /**
     * The scale's MCU sends an A7 payload.
     */
    protected void mcu(int... payload) {
        SendMcuBean bean = new SendMcuBean();
        bean.setHex(device.getType(), bytes(payload));
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, bean.getHex());
    }

    /**
     * The scale's module sends an A6 payload.
     */
    protected void module(int... payload) {
        scale.notify(BleConfig.UUID_WRITE_NOTIFY_AILINK, new SendBleBean(bytes(payload)).getHex());
    }

    protected static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    /**
     * The A7 payloads the app wrote to the scale.
     */
    protected List<byte[]> mcuWrites() {
        List<byte[]> list = new ArrayList<>();
        for (byte[] frame : scale.written) {
            byte[] payload = SendMcuBean.unpack(frame);
            if (payload != null) {
                list.add(payload);
            }
        }
        return list;
    }

    /**
     * The A6 payloads the app wrote to the scale.
     */
    protected List<byte[]> moduleWrites() {
        List<byte[]> list = new ArrayList<>();
        for (byte[] frame : scale.written) {
            byte[] payload = SendBleBean.unpack(frame);
            if (payload != null) {
                list.add(payload);
            }
        }
        return list;
    }

    /**
     * Lays the list out on a tall screen and returns the row at the position.
     */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The row of the list that shows the text.
     */
    protected static View row(RecyclerView list, String text) {
        row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The fragment (e.g. a dialog) of the type the screen shows.
     */
    protected static <F extends Fragment> F shown(FragmentActivity screen, Class<F> type) {
        FakeAilinkDevice.idle(100);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    /**
     * The screen the activity started last, built and shown.
     */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || !started.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + " but " + started);
        }
        return open(type, started);
    }

    /**
     * On the compare picker that the screen has started: the day's two newest weighings are
     * picked and compared.
     */
    protected static ShareVsActivity compareTheTwoNewest(Activity screen) {
        HistoryCalendarShareActivity pick = next(screen, HistoryCalendarShareActivity.class);
        FakeAilinkDevice.idle(300);
        RecyclerView today = pick.findViewById(R.id.history_calendar_rl);
        row(today, 0).findViewById(R.id.history_del_iv).performClick();
        row(today, 1).findViewById(R.id.history_del_iv).performClick();
        pick.findViewById(R.id.title_right).performClick();
        return next(pick, ShareVsActivity.class);
    }
}
