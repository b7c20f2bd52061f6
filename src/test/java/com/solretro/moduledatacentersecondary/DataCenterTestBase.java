/*
 * Abstract Robolectric base for the data-centre screen tests, set up against a stub server that is
 * started once per test class. Before each test it clears static singletons and ARouter's state,
 * initialises SP, SPHttp, DBHelper and the router for the new application, then logs a fresh
 * account in and stores its first sub-user as a User row. Subclasses add records through
 * UserDataHelper's save methods, and each helper calls idle so the work and any requests finish.
 * They open screens with the health card's extras and check views through text, shows and row, and
 * server rows through serverRecords. The steps in login depend on their order: resets, then the
 * inits, then the router, then the login.
 */
package com.solretro.moduledatacentersecondary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.elink.AppRoutes;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.UserHttpUtilsTest;
import com.normevik.httplib.utils.SPHttp;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.solretro.moduledatacentersecondary.util.SpSecondary;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * A logged-in account (the server replacement's login, stored as the app stores it: SP and the
 * User table) whose data-centre screens are opened as the health tab opens them: the extras
 * appUserId, subUserId, subUserName and subUserBirthday.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class DataCenterTestBase {
    protected static StubServer server;
    protected Application app;
    /**
     * Set by login from the server's reply; the save helpers, cardIntent and serverRecords all
     * scope their work to this account.
     */
    protected long appUserId;
    protected long subUserId;
    /**
     * The sub-user row added in login; saveWeight passes it on and cardIntent reads its nickname
     * and birthday.
     */
    protected User user;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
        // Both base URLs point at the stub server, so the app's HTTP calls reach it.
        HttpConfig.initHttpConfig(server.url(), server.url(), "key", "alias", "push", 1);
    }

    @Before
    public void login() {
        app = RuntimeEnvironment.getApplication();
        // A new application per test: the app's process-wide singletons start again with it.
        reset(SP.class, "instance");
        reset(UserDataHelper.class, "userDataHelper");
        reset(SpSecondary.class, "instance");
        // These inits come after the resets above, so the instances they build belong to this
        // test's application.
        SP.init(app);
        SPHttp.init(app);
        DBHelper.init(app);
        // Needs app, which is set at the top of this method.
        initRouter();
        LoginBean login = UserHttpUtilsTest.login(getClass().getSimpleName() + System.nanoTime() + "@example.com", "pw-md5");
        appUserId = login.getData().getAppUserId();
        subUserId = login.getData().getSubUserList().get(0).getSubUserId();
        // Stored where the app stores them, so screens and save paths that read SP see this
        // account.
        SP.getInstance().putAppUserId(appUserId);
        SP.getInstance().putToken(login.getToken());
        user = new User(subUserId);
        user.setAppUserId(appUserId);
        user.setUserFlag(1);
        user.setNickname("Ann");
        user.setSex(0);
        user.setBirthday("1990-01-01");
        // Height 165 in unit 0 is the value that saveWeight's BMI formula is based on.
        user.setHeight("165");
        user.setHeightUnit("0");
        user.setWeight("60");
        user.setWeightUnit("0");
        DBHelper.getInstance().addUser(user);
    }

    /** The app's requests still on their way are answered before the next test's database opens. */
    @After
    public void settle() {
        TestServer.settle();
    }

    // ---- records put in through the app's own save paths (UserDataHelper and its ring helpers) ----

    protected void saveHeartRate(long time, int bpm) {
        UserDataHelper.getInstance().saveHeartRate(time, appUserId, subUserId, SP.getInstance().getToken(), 0L, bpm);
        idle();
    }

    protected void saveTemperature(long time, String celsius) {
        UserDataTemp temp = new UserDataTemp();
        temp.setUploadTime(time);
        temp.setAppUserId(appUserId);
        temp.setSubUserId(subUserId);
        temp.setDeviceId(0L);
        temp.setDataSource(0);
        temp.setTemperatureValue(celsius);
        temp.setTemperatureUnit(0);
        temp.setTemperaturePoint(1);
        UserDataHelper.getInstance().uploadTemp(temp);
        idle();
    }

    /** A height in cm, or in feet and inches (5′7.0″). */
    protected void saveHeight(long time, String cm) {
        UserDataHeight height = new UserDataHeight();
        height.setUploadTime(time);
        height.setAppUserId(appUserId);
        height.setSubUserId(subUserId);
        height.setDeviceId(0L);
        height.setDataSource(0);
        height.setHeight(cm);
        // A prime sign marks feet and inches: "5′7.0″" gets unit 2, while "170.0" gets unit 0.
        height.setHeightUnit(cm.contains("′") ? 2 : 0);
        height.setHeightPoint(1);
        UserDataHelper.getInstance().uploadUserDataHeight(height, null);
        idle();
    }

    protected void saveGlucose(long time, float mmol) {
        BloodSugarRecord record = new BloodSugarRecord();
        record.setCreateTime(time);
        record.setUploadTime(time);
        record.setAppUserId(appUserId);
        record.setSubUserId(subUserId);
        record.setDeviceId(0L);
        record.setBsValue(mmol);
        record.setBsUnit(0);
        record.setBsPoint(1);
        record.setTimeType(0);
        record.setGluFastingResult(1);
        record.setDataFrom(0);
        UserDataHelper.getInstance().saveGlu(record, null);
        idle();
    }

    protected void saveBloodOxygen(long time, int spo2) {
        UserDataBloodOxygen record = new UserDataBloodOxygen();
        record.setAppUserId(appUserId);
        record.setSubUserId(subUserId);
        record.setDeviceId(0L);
        record.setStamp(time);
        record.setSpo2(spo2);
        record.setPr(72);
        record.setPi(2.5f);
        record.setRr(16);
        UserDataHelper.getInstance().saveBloodOxygen(record, null);
        idle();
    }

    protected void saveSteps(long time, int steps) {
        WatchRecord record = new WatchRecord();
        record.setUploadTime(time);
        record.setAppUserId(appUserId);
        record.setSubUserId(subUserId);
        record.setDeviceId(0L);
        record.setStepNumber(steps);
        // Integer division truncates: 1000 steps give length "700" and calories "40", and 99 steps
        // give "69" and "3".
        record.setRunLength(String.valueOf(steps * 7 / 10));
        record.setRunCalories(String.valueOf(steps / 25));
        record.setRunType(0);
        UserDataHelper.getInstance().saveStepOrSport(record, null);
        idle();
    }

    /** A night of sleep ending at time: durations in seconds. */
    protected void saveSleep(long time, long awake, long light, long deep, long rem) {
        SleepRecord record = new SleepRecord();
        record.setUploadTime(time);
        record.setAppUserId(appUserId);
        record.setSubUserId(subUserId);
        record.setDeviceId(0L);
        record.setSleepTimeUnit(0);
        record.setSleepUp(awake);
        record.setSleepLight(light);
        record.setSleepHeavy(deep);
        record.setSleepREM(rem);
        // Time asleep excludes awake time: light 3600, deep 1800 and rem 900 give 6300.
        record.setSleepIn(light + deep + rem);
        UserDataHelper.getInstance().saveSleep(record, null);
        idle();
    }

    protected void saveWeight(long time, String kg, Float bfr) {
        BodyFatRecord record = new BodyFatRecord();
        record.setCreateTime(time);
        record.setAppUserId(appUserId);
        record.setSubUserId(subUserId);
        record.setDeviceId(0L);
        record.setWeight(kg);
        record.setWeightUnit(0);
        record.setWeightPoint(1);
        record.setBfr(bfr);
        // the scale's BMI for the user's 165 cm
        record.setBmi(Math.round(Float.parseFloat(kg) / 1.65f / 1.65f * 10) / 10f);
        UserDataHelper.getInstance().saveUserBodyFat(record, user);
        idle();
    }

    /**
     * Sets a static field to null by reflection, since the target is null. A missing field or a
     * failed access becomes an AssertionError, so setup fails at once.
     */
    private static void reset(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** ARouter as the app initialises it; it needs the app's version name (the manifest gives it). */
    private void initRouter() {
        try {
            // Reads this package's info with its components and meta-data so the version name can
            // be checked.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES
                            | PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA);
            if (info.versionName == null) {
                info.versionName = "test";
                // Installs the info again with the version name filled in, so later lookups return
                // "test".
                shadowOf(app.getPackageManager()).installPackage(info);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        // ARouter keeps its first application, routes and providers for the JVM: it starts again
        // with each test's application, and the app's route table is added as MyApplication does.
        try {
            // Clearing hasInit on both launcher classes lets ARouter.init below run again for the
            // new application.
            for (String type : new String[]{"ARouter", "_ARouter"}) {
                Field f = Class.forName("com.alibaba.android.arouter.launcher." + type).getDeclaredField("hasInit");
                f.setAccessible(true);
                f.setBoolean(null, false);
            }
            // Warehouse.clear drops the routes and providers that the previous test registered.
            java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ARouter.init(app);
        // ARouter's own routes (its interceptor service), as its register plugin adds them where
        // no dex is scanned (Robolectric), then its after-init step again
        try {
            java.lang.reflect.Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter").getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // The root and provider tables are registered by class name, because nothing scans the
            // dex to find them here.
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
            java.lang.reflect.Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            // afterInit runs again now that its providers are registered.
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The app's own routes are added last, once ARouter is initialised for this application.
        AppRoutes.register();
    }

    /** The extras that the health tab's card puts in (NewDataFragment.selectData). */
    protected Intent cardIntent(Class<? extends Activity> screen) {
        return new Intent(app, screen)
                .putExtra("appUserId", appUserId)
                .putExtra("subUserId", subUserId)
                .putExtra("subUserName", user.getNickname())
                .putExtra("subUserBirthday", user.getBirthday());
    }

    protected <T extends Activity> T open(Class<T> screen) {
        // Uses the same extras as the health card, read from the current account when the call is
        // made.
        return open(screen, cardIntent(screen));
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume to a visible state; idle
        // then runs what those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller.get();
    }

    /** Runs the main looper until background work and server replies have been delivered. */
    protected static void idle() {
        // Twenty rounds of draining the main looper, each followed by a 10 ms sleep, take at least
        // 200 ms. This gives work posted from other threads time to arrive and be run before
        // TestServer.settle.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        TestServer.settle();
    }

    protected static void waitFor(java.util.function.BooleanSupplier condition) {
        TestServer.waitFor(condition);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Whether a TextView under root shows exactly this text. */
    protected static boolean shows(View root, String text) {
        // Depth-first search that stops at the first exact match of the whole text; a partial
        // match does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The history list's row at position, laid out (title rows and record rows). */
    protected static View row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rl_data);
        // A 1080 × 4000 layout makes the early positions get view holders. A position that is not
        // laid out at this height gets null from findViewHolderForAdapterPosition, and so a
        // NullPointerException.
        layOut(rv, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Measures and lays the view out at this size, as a screen would. */
    public static void layOut(View view, int width, int height) {
        // EXACTLY specs force this size whatever the view's layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Swipe-delete of a history row: its delete button, then the confirmation dialog's OK. */
    protected static void deleteRow(Activity list, int position) {
        row(list, position).findViewById(R.id.cl_item_delete).performClick();
        // Lets the confirmation dialog get shown before the fragments are searched for it.
        idle();
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            // Clicks OK on every DialogFragment found; requireView throws if one has no view.
            if (f instanceof DialogFragment) f.requireView().findViewById(R.id.tv_ok).performClick();
        }
        // Runs the deletion and its server request before the caller checks the result.
        idle();
    }

    protected int serverRecords(String table) {
        // Counts only rows whose appUserId is this test's account, so rows from other tests on the
        // same server are left out.
        return server.store.query(table, r -> r.get("appUserId").getAsLong() == appUserId).size();
    }
}
