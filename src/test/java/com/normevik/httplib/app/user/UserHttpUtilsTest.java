/*
 * Drives the httplib account utilities against the stub server whose URL is put into HttpConfig
 * before the class runs. Every callback arrives asynchronously, so each call puts its reply into
 * an AtomicReference and await() polls with TestServer.waitFor until it is set. Failure callbacks
 * also set a value, so a test gets past await and its assertion judges the result. login()
 * registers and logs in; it is public and static so other test classes can reuse it.
 */
package com.normevik.httplib.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.bean.HttpUser;
import com.normevik.httplib.app.bean.ListSubUserBean;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.bean.RegisteredBean;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.bean.TokenBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;

/** Account jobs through httplib against the server replacement: login, token expiry, sub-users. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserHttpUtilsTest {

    @BeforeClass
    public static void server() {
        String url = TestServer.start().url();
        // Both URL arguments point at the same stub server.
        HttpConfig.initHttpConfig(url, url, "key", "alias", "push", 1);
    }

    /**
     * Returns the first non-null reply put into ref.
     */
    static <T> T await(AtomicReference<T> ref) {
        TestServer.waitFor(() -> ref.get() != null);
        return ref.get();
    }

    /**
     * Puts the bean into ref on success and on failure alike, so await returns either way.
     */
    static <T> OnHttpListener<T> into(AtomicReference<T> ref) {
        return new OnHttpListener<T>() {
            @Override
            public void onSuccess(T t) {
                ref.set(t);
            }

            @Override
            public void onFailed(T t) {
                ref.set(t);
            }
        };
    }

    /** Registers the account (once) and logs in. */
    public static LoginBean login(String name, String password) {
        AtomicReference<RegisteredBean> registered = new AtomicReference<>();
        // Always registers with "pw-md5", whatever password is passed, so login(name, "wrong")
        // tests a wrong password. The result is only awaited: when the name already exists,
        // registration may fail and login still goes ahead.
        new RegisteredHttpUtils().postRegisteredUser(name, "pw-md5", "[\"Bedroom\"]", 1, new RegisteredHttpUtils.OnRegisteredListener() {
            @Override
            public void onSuccess(RegisteredBean bean) {
                registered.set(bean);
            }

            @Override
            public void onFailed(RegisteredBean bean) {
                registered.set(bean);
            }
        });
        await(registered);
        AtomicReference<LoginBean> login = new AtomicReference<>();
        new LoginHttpUtils().postLoginUser(name, password, "phone", "alias_1", 1, new LoginHttpUtils.OnLoginListener() {
            @Override
            public void onSuccess(LoginBean bean) {
                login.set(bean);
            }

            @Override
            public void onFailed(LoginBean bean) {
                // Puts a fresh LoginBean rather than the failure bean, so await always gets a
                // non-null value.
                login.set(new LoginBean());
            }
        });
        return await(login);
    }

    /**
     * Sends a token refresh and returns only the reply's code.
     */
    private static int refresh(long appUserId, String token) {
        AtomicReference<TokenBean> reply = new AtomicReference<>();
        new ToKenHttpUtils().getToKen(appUserId, token, new ToKenHttpUtils.OnTokenListener() {
            @Override
            public void onSuccess(TokenBean bean) {
                reply.set(bean);
            }

            @Override
            public void onFailed(TokenBean bean) {
                reply.set(bean);
            }
        });
        return await(reply).getCode();
    }

    @Test
    public void loginAndTokenExpiryCodes() {
        LoginBean first = login("ann@example.com", "pw-md5");
        assertEquals(200, first.getCode());
        // A first login has no lastLogin, and its first sub-user carries flag 1, the main member.
        assertNull(first.getData().getLastLogin());
        assertEquals(Integer.valueOf(1), first.getData().getSubUserList().get(0).getUserFlag());
        long appUserId = first.getData().getAppUserId();
        assertEquals(200, refresh(appUserId, first.getToken()));
        // A wrong password gives code 20104.
        assertEquals(20104, login("ann@example.com", "wrong").getCode());

        // A second login sets lastLogin and issues a new token.
        LoginBean second = login("ann@example.com", "pw-md5");
        assertNotNull(second.getData().getLastLogin());
        assertNotEquals(first.getToken(), second.getToken());
        // the first device's token is replaced; an unknown token has expired
        assertEquals(20998, refresh(appUserId, first.getToken()));
        assertEquals(20999, refresh(appUserId, "no-such-token"));
        // The newest token still refreshes with 200.
        assertEquals(200, refresh(appUserId, second.getToken()));
    }

    @Test
    public void addAndUpdateSubUser() {
        LoginBean login = login("bob@example.com", "pw-md5");
        long appUserId = login.getData().getAppUserId();
        String token = login.getToken();
        AtomicReference<SubUserDataBean> added = new AtomicReference<>();
        // The reply's data is the sub-user the server created.
        new SubUserHttpUtils().postAddSubUser(appUserId, token, "Kid", "", 2, "2015-06-01", "120", "25", "0", "0", "son", null, null, into(added));
        HttpUser kid = await(added).getData();
        assertEquals("Kid", kid.getNickname());

        AtomicReference<UpdateSubUserBean> updated = new AtomicReference<>();
        new SubUserHttpUtils().postUpdateSubUser(appUserId, token, kid.getSubUserId(), "Kiddo", null, 2, "2015-06-01", "125", null, null, null,
                new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean bean) {
                        updated.set(bean);
                    }

                    @Override
                    public void onFailed() {
                        // Puts an empty bean on failure so await returns; its code is then not
                        // expected to be 200.
                        updated.set(new UpdateSubUserBean());
                    }
                });
        assertEquals(200, await(updated).getCode());

        AtomicReference<ListSubUserBean> list = new AtomicReference<>();
        // The list call takes the account id as an int.
        new SubUserHttpUtils().getListSubUser((int) appUserId, token, new SubUserHttpUtils.OnListSubUserListener() {
            @Override
            public void onSuccess(ListSubUserBean bean) {
                list.set(bean);
            }

            @Override
            public void onFailed() {
                list.set(new ListSubUserBean());
            }
        });
        // Index 0 is the main member created with the account, so the added sub-user is second.
        HttpUser stored = await(list).getData().get(1);
        assertEquals("Kiddo", stored.getNickname());
        assertEquals("125", stored.getHeight());
    }

    @Test
    public void thirdLoginIsSentAgainAfterAFailedOne() {
        // One instance serves both third-party logins, so a failed request must not block the next
        // one.
        LoginHttpUtils utils = new LoginHttpUtils();
        List<LoginBean> replies = new ArrayList<>();
        LoginHttpUtils.OnLoginListener listener = new LoginHttpUtils.OnLoginListener() {
            @Override
            public void onSuccess(LoginBean bean) {
                replies.add(bean);
            }

            @Override
            public void onFailed(LoginBean bean) {
                replies.add(bean);
            }
        };
        // the sign-in gave no id, so this one fails; the user signs in again
        utils.postThirdLoginUser(null, 6, "phone", "[]", "alias_1", 1, listener);
        TestServer.waitFor(() -> replies.size() == 1);
        // Sent only after the first reply has arrived, by the same instance, with a real id this
        // time.
        utils.postThirdLoginUser("cat@example.com", 6, "phone", "[]", "alias_1", 1, listener);
        TestServer.waitFor(() -> replies.size() == 2);
        assertEquals(200, replies.get(1).getCode());
    }
}
