package com.normevik.elink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.elink.activity.user.http.LoginDataUtils;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.elink.utils.RoomNameUtils;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.bean.RegisteredBean;
import com.normevik.httplib.app.user.LoginHttpUtils;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.httplib.utils.SPHttp;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;

/**
 * What the tests of the app shell share: an account on the server replacement, made and logged in
 * through the app's own http utils, and reading screens.
 */
public final class AppTestSupport {
    public static final String PASSWORD = "secret123";
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private AppTestSupport() {
    }

    public static void register(String account) {
        thisApp();
        AtomicReference<RegisteredBean> reply = new AtomicReference<>();
        new RegisteredHttpUtils().postRegisteredUser(account, EncryptUtils.getMD5(PASSWORD),
                RoomNameUtils.getRoomList(RuntimeEnvironment.getApplication()), 1,
                new RegisteredHttpUtils.OnRegisteredListener() {
                    @Override
                    public void onSuccess(RegisteredBean bean) {
                        reply.set(bean);
                    }

                    @Override
                    public void onFailed(RegisteredBean bean) {
                        throw new AssertionError("register failed");
                    }
                });
        TestServer.waitFor(() -> reply.get() != null);
    }

    /**
     * Points the process-wide settings singletons at this test's Application: each test has its
     * own, and SP would otherwise keep an earlier one's while SPHttp (the requests' session) reads
     * this one's.
     */
    private static void thisApp() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(SP.class, "instance", null);
        SP.init(app);
        SPHttp.init(app);
        HttpCodeIm.init(app);
    }

    /**
     * Logs in and stores the session (SP, users, families, rooms) the way the login screen does.
     */
    public static LoginBean login(String account) {
        AtomicReference<LoginBean> reply = new AtomicReference<>();
        new LoginHttpUtils().postLoginUser(account, EncryptUtils.getMD5(PASSWORD), "test", "alias", 1,
                new LoginHttpUtils.OnLoginListener() {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        reply.set(bean);
                    }

                    @Override
                    public void onFailed(LoginBean bean) {
                        throw new AssertionError("login failed");
                    }
                });
        TestServer.waitFor(() -> reply.get() != null);
        AtomicBoolean saved = new AtomicBoolean();
        LoginDataUtils loginDataUtils = new LoginDataUtils();
        loginDataUtils.setListener(() -> saved.set(true));
        loginDataUtils.saveLoginData(reply.get());
        TestServer.waitFor(saved::get);
        return reply.get();
    }

    /**
     * A phone on which the app never ran: no agreement, no session, no local data (SP and DBHelper
     * are process-wide singletons, so earlier tests would otherwise leave theirs).
     */
    public static void firstRun() {
        thisApp();
        SP.getInstance().clear();
        SP.getInstance().setIsAgreePolicy(false);
        DBHelper.getInstance().clean();
    }

    /**
     * The state after the privacy policy was agreed on the splash: MyApplication.init has run
     * (in the application's onCreate when the agreement was already stored).
     */
    public static void agreed() {
        if (!SP.getInstance().isAgreePolicy()) {
            SP.getInstance().setIsAgreePolicy(true);
            MyApplication.getInstance().init();
        }
    }

    /**
     * Starts the activity that {@code from} started last, as Android would.
     */
    public static Activity startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return open(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts a screen (created, started, resumed); close() ends it after the test.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        if (SCREENS.isEmpty()) {
            // UserDataHelper keeps the DAOs of the database it first saw; each test has its own
            ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null);
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        SCREENS.add(controller);
        return controller.get();
    }

    /**
     * Brings a screen back to the front as Android does when the screens started from it close.
     */
    public static void back(Activity screen) {
        for (ActivityController<?> controller : SCREENS) {
            if (controller.get() == screen) {
                controller.pause().resume();
            }
        }
    }

    /**
     * Shows a tab of the main screen, after the main screen's own first selection (100 ms after
     * its start).
     */
    public static void showTab(Activity main, int menuId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(menuId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ends what a test started: the app's requests still on their way, then its screens, destroyed
     * as Android does (their observers and receivers go with them).
     */
    public static void close() {
        okhttp3.Dispatcher requests = ((okhttp3.OkHttpClient) RetrofitUtils.getRetrofit().callFactory()).dispatcher();
        do {
            TestServer.settle(); // a delivered reply may send the next request
        } while (requests.runningCallsCount() + requests.queuedCallsCount() > 0);
        for (ActivityController<?> controller : SCREENS) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        SCREENS.clear();
        ReflectionHelpers.setStaticField(UserDataHelper.class, "userDataHelper", null);
    }

    /**
     * The texts shown on a screen, in view order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * The shown view whose text is {@code text}, as a user finds it on the screen.
     */
    public static TextView withText(View root, String text) {
        TextView found = find(root, text);
        if (found == null) {
            throw new AssertionError("\"" + text + "\" is not shown; the screen shows " + texts(root));
        }
        return found;
    }

    /**
     * Taps the text {@code text}: the tap reaches the text's view, or the first of its parents
     * that takes clicks, as a touch does.
     */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
