/*
 * Checks how HttpCodeIm reacts to server codes. For 20998 it clears the token and user id in SP,
 * keeps the policy agreement, empties the user table and starts HintExitUserActivity with the
 * code. Another code shows its message as a toast. The code comes from a real blood-pressure page
 * request against the test server, whose token was replaced by a second sign-in.
 */
package com.normevik.modulebase.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.UserHttpUtilsTest;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.UserBPMBean;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.dialog.HintExitUserActivity;
import com.normevik.modulebase.utils.SP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;

/**
 * Token expiry: a reply of 20998 (signed in elsewhere) or 20999 (expired) ends the session on
 * this phone: SP and the database are wiped and the exit hint leads to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HttpCodeImTest {

    @BeforeClass
    public static void server() {
        // Both base URLs point at the test server.
        String url = TestServer.start().url();
        HttpConfig.initHttpConfig(url, url, "key", "alias", "push", 1);
    }

    /**
     * Fetches page 1 of 10 blood-pressure records. Either callback stores the reply, so the code
     * is returned whether the request succeeds or fails.
     */
    private static int bloodPressurePageCode(long appUserId, String token, long subUserId) {
        AtomicReference<UserBPMBean> reply = new AtomicReference<>();
        new UserDataHttpUtils().getBPMData(appUserId, token, subUserId, 1, 10, null, new UserDataHttpUtils.OnUserDataListener<UserBPMBean>() {
            @Override
            public void onSuccess(UserBPMBean bean) {
                reply.set(bean);
            }

            @Override
            public void onFailed(UserBPMBean bean) {
                reply.set(bean);
            }
        });
        TestServer.waitFor(() -> reply.get() != null);
        return reply.get().getCode();
    }

    @Test
    public void signInElsewhereWipesTheSessionAndLeadsToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // SP and the database are set up before HttpCodeIm, because ending the session clears
        // them.
        SP.init(app);
        DBHelper.init(app);
        HttpCodeIm.init(app);
        String account = "twice" + System.nanoTime() + "@example.com";
        LoginBean first = UserHttpUtilsTest.login(account, "pw-md5");
        long appUserId = first.getData().getAppUserId();
        long subUserId = first.getData().getSubUserList().get(0).getSubUserId();
        // The policy agreement is set so the test can check that the session wipe keeps it.
        SP.getInstance().setIsAgreePolicy(true);
        SP.getInstance().putAppUserId(appUserId);
        SP.getInstance().putToken(first.getToken());
        // A local user with flag 1 is stored; after the wipe findUserMain is expected to return
        // null.
        User user = new User(subUserId);
        user.setAppUserId(appUserId);
        user.setUserFlag(1);
        DBHelper.getInstance().addUser(user);
        // a second sign-in of the account makes this phone's token answer 20998
        UserHttpUtilsTest.login(account, "pw-md5");

        int code = bloodPressurePageCode(appUserId, first.getToken(), subUserId);
        // The code is passed to HttpCodeIm by hand.
        HttpCodeIm.getInstance().onCode(code);

        assertEquals(20998, code);
        assertEquals("", SP.getInstance().getToken());
        assertEquals(0, SP.getInstance().getAppUserId());
        assertTrue(SP.getInstance().isAgreePolicy());
        assertNull(DBHelper.getInstance().findUserMain());
        // The next started activity is the exit hint, carrying the code under EXTRA_CODE.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HintExitUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(20998, next.getIntExtra(HintExitUserActivity.EXTRA_CODE, 0));
    }

    @Test
    public void otherServerCodesShowTheirMessage() {
        HttpCodeIm.init(RuntimeEnvironment.getApplication());
        // 20104 is expected to show "Wrong password" as a toast.
        HttpCodeIm.getInstance().onCode(20104);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
    }
}
