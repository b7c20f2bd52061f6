/*
 * Robolectric tests for what MainActivity shows or does without being asked, each on a new account
 * on the local TestServer. Most tests seed stored preferences, device records or server store
 * entries first, then open the main screen. They then wait or idle until a dialog fragment appears
 * and press its buttons, or check which activity was started next. shown() is the common way to
 * find a dialog: it idles the main looper, then returns the first added fragment of the class
 * asked for. The push test reaches the callback the main screen registered with AliPushUtils and
 * calls it directly as the push service would.
 */
package com.normevik.elink.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.normevik.elink.activity.user.MeDataActivity;
import com.normevik.elink.activity.user.ProblemAndSuggestActivity;
import com.normevik.elink.bean.GoodReviewsBean;
import com.normevik.elink.dialog.GoodRatingDialogFragment;
import com.normevik.elink.utils.RoomNameUtils;
import com.normevik.elink.activity.user.http.LoginDataUtils;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.LoginHttpUtils;
import com.normevik.modulebase.dialog.FacebookTipDialog;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulethird.utils.SPThird;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;
import zalvotia.net.ailipushlibrary.AliNotificaltionCallback;
import zalvotia.net.ailipushlibrary.AliPushUtils;

/**
 * What the main screen asks of the user on its own: the rating prompt, the Facebook-binding
 * tip, the auto-start hint and notification permission, the daily-active report, the
 * update prompt; what the push service hands the callbacks that the main screen registers.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPromptsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    /**
     * Registers, logs in and agrees to the terms for the account, then opens the main screen
     * without idling.
     */
    private static MainActivity openMain(String account) {
        AppTestSupport.register(account);
        AppTestSupport.login(account);
        AppTestSupport.agreed();
        return AppTestSupport.open(MainActivity.class, null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(MainActivity main, Class<T> cls) {
        // Idling first commits any pending fragment transactions; null comes back when no added
        // fragment matches.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment) && fragment.isAdded()) {
                return (T) fragment;
            }
        }
        return null;
    }

    @Test
    public void ratingPromptAfterFiveDaysOffersFeedbackOnce() {
        AppTestSupport.register("d8@example.com");
        AppTestSupport.login("d8@example.com");
        AppTestSupport.agreed();
        GoodReviewsBean days = new GoodReviewsBean();
        // Stored as the good-review JSON before the screen opens, so the rating prompt sees a
        // count of 5.
        days.setNum(5); // module screens opened five days in a row (AppStart counts them)
        SP.getInstance().setGoodReview(new Gson().toJson(days));
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        // Installing a package named com.android.vending makes the Play store look present on the
        // shadow package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(play);
        MainActivity main = AppTestSupport.open(MainActivity.class, null);

        GoodRatingDialogFragment rating = shown(main, GoodRatingDialogFragment.class);
        // The rating dialog's feedback choice opens ProblemAndSuggestActivity.
        rating.requireView().findViewById(R.id.tv_hint_data_feedback).performClick();
        assertEquals(ProblemAndSuggestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After the feedback choice, the stored review record reports false for "2.34.02", which
        // is the "once" the test name refers to.
        assertFalse(new Gson().fromJson(SP.getInstance().getGoodReview(), GoodReviewsBean.class).getSatisfyDayNum("2.34.02"));
    }

    @Test
    public void facebookAccountGetsTheBindingTip() {
        AtomicReference<LoginBean> reply = new AtomicReference<>();
        // A third-party login of type 2 with the id "fb-d10"; a failed reply fails the test at
        // once.
        new LoginHttpUtils().postThirdLoginUser("fb-d10", 2, "test", RoomNameUtils.getRoomList(RuntimeEnvironment.getApplication()),
                "alias", 1, new LoginHttpUtils.OnLoginListener() {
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
        // The reply is saved as the app saves a login, and the listener marks the moment saving
        // ends.
        LoginDataUtils session = new LoginDataUtils();
        session.setListener(() -> saved.set(true));
        session.saveLoginData(reply.get());
        TestServer.waitFor(saved::get);
        AppTestSupport.agreed();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        // Two seconds of shadow time let the delayed tip be posted before polling for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.waitFor(() -> shown(main, FacebookTipDialog.class) != null);

        TextView content = shown(main, FacebookTipDialog.class).requireView().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The first clickable span in the tip's text opens MeDataActivity and turns the Facebook
        // tip off for this user.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        assertEquals(MeDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPThird.getInstance().isShowFacebookTip(SP.getInstance().getAppUserId()));
    }

    @Test
    public void autoStartHintOnceThenNotificationPermission() {
        // Marks the run as the app's first, which the auto-start hint needs in order to show.
        AppTestSupport.firstRun();
        MainActivity main = openMain("d11@example.com");
        DialogFragment hint = shown(main, HintDataDialogFragment.class);
        // Cancelling the hint leads straight to the POST_NOTIFICATIONS permission request.
        hint.requireView().findViewById(R.id.tv_cancel).performClick();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // After closing and opening the main screen again, the hint is not shown a second time.
        AppTestSupport.close();
        assertNull(shown(AppTestSupport.open(MainActivity.class, null), HintDataDialogFragment.class));
    }

    @Test
    public void activeDayIsReportedOncePerDay() {
        openMain("d12@example.com");
        long me = SP.getInstance().getAppUserId();
        // Waits until the server's "active" store holds an entry for this user.
        TestServer.waitFor(() -> TestServer.start().store.find("active", r -> r.get("appUserId").getAsLong() == me) != null);
        AppTestSupport.close();
        AppTestSupport.open(MainActivity.class, null);
        AppTestSupport.close();
        // A second opening on the same day adds no second "active" entry.
        assertEquals(1, TestServer.start().store.query("active", r -> r.get("appUserId").getAsLong() == me).size());
    }

    @Test
    public void newerVersionOnTheServerIsOffered() {
        String page = "app/download/app17/index.html"; // the app's APP_UPDATE_VERSION_URL
        // A version file naming 2.35.01 is served at that path; finally removes it so later tests
        // see no update.
        TestServer.start().store.files.put(page, "{\"versionName\":\"2.35.01\",\"content\":\"Faster sync\"}".getBytes(StandardCharsets.UTF_8));
        try {
            MainActivity main = openMain("d9@example.com");
            // The update dialog is found by its "version_update" tag once the version check
            // returns.
            TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("version_update") != null);
            AlertDialog prompt = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("version_update")).requireDialog();
            assertTrue(AppTestSupport.texts(prompt.getWindow().getDecorView()).contains(main.getString(R.string.frame_find_new_version)));
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent open;
            // Other activities may have started first, so started intents are skipped until one
            // with ACTION_VIEW comes up.
            do {
                open = shadowOf(main).getNextStartedActivity();
            } while (!Intent.ACTION_VIEW.equals(open.getAction()));
            // The positive button opens the server's download page in a viewer.
            assertEquals(TestServer.start().url() + page, open.getDataString());
        } finally {
            TestServer.start().store.files.remove(page);
        }
    }

    /** A device of the member's home, as the family list stores it. */
    private static long device(int cid) {
        Device device = new Device();
        // nanoTime modulo 1,000,000,000 gives each call a different id below one billion.
        device.setDeviceId(System.nanoTime() % 1_000_000_000L);
        device.setAppUserId(SP.getInstance().getAppUserId());
        device.setType(cid);
        // The last part of the address is the type number, for example type 54 gives
        // "C0:00:00:00:00:54".
        device.setMac("C0:00:00:00:00:" + cid);
        DBHelper.getInstance().addDevice(device);
        return device.getDeviceId();
    }

    @Test
    public void pushOpensTheDeviceWarnsAndRefreshes() {
        MainActivity main = openMain("e6@example.com");
        // The notification callback registered during the main screen's start is read by
        // reflection.
        AliNotificaltionCallback push = ReflectionHelpers.getField(AliPushUtils.getInstance(), "mNotificationCallback");
        long humiture = device(54);
        // Opening a notification that names the type 54 device starts HumitureMainActivityWiFi;
        // earlier started screens are skipped.
        push.onNotificationOpened("{\"deviceId\":\"" + humiture + "\"}");
        Intent module;
        do {
            module = shadowOf(main).getNextStartedActivity();
        } while (!module.getComponent().getClassName().endsWith("HumitureMainActivityWiFi"));

        // A notification with a title and text is shown as a toast whose content view holds that
        // text.
        push.onAliNotification("Alert", "Humidity 85%", Collections.singletonMap("deviceId", String.valueOf(humiture)));
        assertEquals("Humidity 85%", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString());
        // Empty notifications for devices of types 48 and 44 send broadcasts, and both refresh
        // actions must appear among the application's broadcasts.
        push.onAliNotification("", "", Collections.singletonMap("deviceId", String.valueOf(device(48))));
        push.onAliNotification("", "", Collections.singletonMap("deviceId", String.valueOf(device(44))));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "REFRESH_4G_BLOOD_PRESSURE".equals(i.getAction())));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "REFRESH_4G_BLOOD_SUGAR".equals(i.getAction())));

        // Pending server work is settled and the unread count zeroed, so the count can only reach
        // 2 from the messages below.
        TestServer.settle();
        SP.getInstance().putNoReadMessage(0);
        // Two unread friend messages of type 1 are stored on the server for this user.
        for (int i = 0; i < 2; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("userId", SP.getInstance().getAppUserId());
            message.addProperty("readNum", 0);
            message.addProperty("msgType", 1);
            TestServer.start().store.save("friendMessage", message, "id");
        }
        push.onAliNotification(); // a pass-through message: the unread count is fetched again
        // Fetching the unread count again finds the two stored messages.
        TestServer.waitFor(() -> SP.getInstance().getNoReadMessage() == 2);
    }
}
