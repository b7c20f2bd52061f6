/*
 * Checks the measure entry points of the medical theme and the weight screen against devices bound
 * in the selected home. Each test starts from a freshly registered and logged-in account, binds
 * devices straight into the local database, clicks measure, then reads the started intents from
 * Robolectric's queue. With one matching device the device's own screen is started, with several
 * the picker opens, and with none a connect dialog is offered. Device screens of other modules are
 * matched by class-name string, since only the intent is inspected.
 */
package com.solretro.datacenter.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.ThemeConfig;
import com.normevik.elink.activity.device.AddDeviceStyleTwoActivity;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.solretro.datacenter.medical.select.MedicalSelectDeviceActivity;
import com.solretro.moduleview.dialog.ContentBottomAlignmentDialog;
import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.weight.WeightSecondaryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.TestServer;

/**
 * Measure: from the app's start (the medical theme, the app's default), "measure"
 * goes through the app's medical-device service to the one device of the group in the selected
 * home, or to the device picker when there are several.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalMeasureTest {
    /**
     * The first sub-user of the login reply, used as the member whose records are uploaded.
     */
    private long subUserId;

    @BeforeClass
    public static void server() {
        // Starts the shared test server once for all tests in the class, before any sign-in.
        TestServer.start();
    }

    @Before
    public void signIn() {
        ThemeConfig.sCurrentThemeBean = null; // the theme the app read last (process-wide)
        ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null); // DAOs of an earlier test's database
        AppTestSupport.firstRun();
        // nanoTime keeps each test's account new, so no records or devices carry over between
        // tests.
        String account = "measure" + System.nanoTime() + "@example.com";
        AppTestSupport.register(account);
        subUserId = AppTestSupport.login(account).getData().getSubUserList().get(0).getSubUserId();
        AppTestSupport.agreed();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    /** A device bound in a room of the selected home, as the family list stores it. */
    private static void bind(int cid, String name) {
        Device device = new Device();
        // nanoTime modulo 1e9 gives each bound device a distinct id, even for two binds in one
        // test.
        device.setDeviceId(System.nanoTime() % 1_000_000_000L);
        device.setAppUserId(SP.getInstance().getAppUserId());
        device.setDeviceName(name);
        // The MAC differs by cid: 56 gives "C0:00:00:00:56:10", 48 gives "...:48:10", and 65536
        // gives "...:36:10".
        device.setMac("C0:00:00:00:" + cid % 100 + ":10");
        device.setType(cid);
        // Puts the device in the first room of the selected home, which requires the home to have
        // at least one room.
        device.setRoomId(DBHelper.getInstance().findRoomListAndDevice(SP.getInstance().getSelectedHomeId()).get(0).getRoomId());
        DBHelper.getInstance().addDevice(device);
    }

    /** The next screen of that class started since the last look (the main screen may also start system prompts). */
    private static Intent started(String className) {
        // Pops started activities until one of the given class or the queue is empty (null);
        // skipped intents are consumed, so a later call only sees newer starts.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !className.equals(intent.getComponent().getClassName())));
        return intent;
    }

    private static void idle() {
        // Runs the main looper 200 ms ahead so posted and short-delayed work completes before
        // asserting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The theme shows a tab for each kind the member has a record of or the home has a device for, and no other. */
    @Test
    public void tabsFollowRecordsAndDevices() {
        // A cid-56 device and a temperature record should give exactly the blood-pressure and
        // temperature tabs, in that order.
        bind(56, "Wi-Fi BP");
        UserDataTemp temp = new UserDataTemp();
        temp.setUploadTime(System.currentTimeMillis());
        temp.setAppUserId(SP.getInstance().getAppUserId());
        temp.setSubUserId(subUserId);
        temp.setTemperatureValue("36.6");
        temp.setTemperatureUnit(0);
        temp.setTemperaturePoint(1);
        UserDataHelper.getInstance().uploadTemp(temp);
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        idle();
        TabLayout tabs = main.findViewById(R.id.tab_medical);
        List<Object> shown = new ArrayList<>();
        // Tabs are identified by their tag strings, not by visible text.
        for (int i = 0; i < tabs.getTabCount(); i++) shown.add(tabs.getTabAt(i).getTag());
        assertEquals(Arrays.asList("MEDICAL_BLOOD_PRESSURE", "MEDICAL_BODY_TEMPERATURE"), shown);
    }

    @Test
    public void measureOpensTheDeviceOrThePicker() {
        bind(56, "Wi-Fi BP");
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        idle();
        TabLayout tabs = main.findViewById(R.id.tab_medical);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("MEDICAL_BLOOD_PRESSURE".equals(tabs.getTabAt(i).getTag())) {
                tabs.selectTab(tabs.getTabAt(i));
            }
        }
        idle();
        View measure = main.findViewById(R.id.cl_measure);
        measure.performClick();
        idle();
        // With a single matching device, measure opens that device's screen directly.
        assertNotNull(started("com.normevik.moduleWifiSphygmometer.SphyMainNewActivity"));

        // A second blood-pressure device (cid 48) makes the same click open the picker instead.
        bind(48, "4G BP");
        measure.performClick();
        idle();
        Intent picker = started(MedicalSelectDeviceActivity.class.getName());
        Activity select = AppTestSupport.open(MedicalSelectDeviceActivity.class, picker);
        RecyclerView rows = select.findViewById(R.id.rv_devices);
        // Measuring and laying out by hand creates the row views that getChildAt and
        // findViewHolderForAdapterPosition need.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row order is not fixed, so the 4G row's position is found by its text.
        int fourG = AppTestSupport.texts(rows.getChildAt(0)).contains("4G BP") ? 0 : 1;
        rows.findViewHolderForAdapterPosition(fourG).itemView.performClick();
        assertNotNull(started("com.normevik.module4GSphygmometer.SphyMainNewActivity"));
        // Picking a device starts its screen and closes the picker.
        assertTrue(select.isFinishing());
    }

    /** The weight screen's "measure" offers to connect a scale while the home has none, then opens the home's scale. */
    @Test
    public void weightMenuMeasureConnectsOrOpensTheScale() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeightSecondaryActivity.class)
                .putExtra("appUserId", SP.getInstance().getAppUserId())
                .putExtra("subUserId", DBHelper.getInstance().findUserMain().getSubUserId());
        WeightSecondaryActivity weight = AppTestSupport.open(WeightSecondaryActivity.class, intent);
        idle();
        measure(weight);
        // findFirst().get() throws if no connect dialog was shown, failing the test.
        Fragment connect = weight.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContentBottomAlignmentDialog).findFirst().get();
        connect.requireView().findViewById(R.id.tv_confirm).performClick();
        assertNotNull(started(AddDeviceStyleTwoActivity.class.getName()));

        // Once a cid-14 scale is bound, the same menu item opens the scale screen instead of the
        // dialog.
        bind(14, "Scale");
        measure(weight);
        assertNotNull(started("cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity"));
    }

    /** The scale entrance (14) stands for its extra cids too: a broadcast scale (65536) is the home's scale. */
    @Test
    public void weightMeasureOpensAScaleOfTheEntrancesExtraCids() {
        // Only a cid-65536 device is bound, yet measure must treat it as the home's scale.
        bind(65536, "Broadcast scale");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeightSecondaryActivity.class)
                .putExtra("appUserId", SP.getInstance().getAppUserId())
                .putExtra("subUserId", DBHelper.getInstance().findUserMain().getSubUserId());
        measure(AppTestSupport.open(WeightSecondaryActivity.class, intent));
        assertNotNull(started("zalvotia.net.modulebroadcastscale.Activity.BroadCastBodyFatMainActivity"));
    }

    /**
     * Opens the weight screen's popup menu and clicks its item at position 2, the measure entry,
     * then idles so the resulting start or dialog happens.
     */
    private static void measure(Activity weight) {
        weight.findViewById(R.id.iv_right).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_secondary_menu);
        menu.performItemClick(null, 2, 2);
        idle();
    }
}
