package com.solretro.moduledatacentersecondary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.UserHttpUtilsTest;
import com.normevik.modulebase.utils.SP;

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
    protected long appUserId;
    protected long subUserId;
    protected User user;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
        HttpConfig.initHttpConfig(server.url(), server.url(), "key", "alias", "push", 1);
    }

    @Before
    public void login() {
        app = RuntimeEnvironment.getApplication();
        SP.init(app);
        DBHelper.init(app);
        LoginBean login = UserHttpUtilsTest.login(getClass().getSimpleName() + "@example.com", "pw-md5");
        appUserId = login.getData().getAppUserId();
        subUserId = login.getData().getSubUserList().get(0).getSubUserId();
        SP.getInstance().putAppUserId(appUserId);
        SP.getInstance().putToken(login.getToken());
        user = new User(subUserId);
        user.setAppUserId(appUserId);
        user.setUserFlag(1);
        user.setNickname("Ann");
        user.setSex(0);
        user.setBirthday("1990-01-01");
        user.setHeight("165");
        user.setHeightUnit("0");
        user.setWeight("60");
        user.setWeightUnit("0");
        DBHelper.getInstance().addUser(user);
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
        return open(screen, cardIntent(screen));
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller.get();
    }

    /** Runs the main looper until background work and server replies have been delivered. */
    protected static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(java.util.function.BooleanSupplier condition) {
        TestServer.waitFor(condition);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
