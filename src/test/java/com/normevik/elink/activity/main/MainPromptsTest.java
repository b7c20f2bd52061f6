package com.normevik.elink.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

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
import com.normevik.modulebase.utils.SP;
import com.normevik.modulethird.utils.SPThird;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;

/**
 * What the main screen asks of the user on its own: D8 the rating prompt, D10 the Facebook-binding
 * tip, D11 the auto-start hint and notification permission, D12 the daily-active report.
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

    private static MainActivity openMain(String account) {
        AppTestSupport.register(account);
        AppTestSupport.login(account);
        AppTestSupport.agreed();
        return AppTestSupport.open(MainActivity.class, null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(MainActivity main, Class<T> cls) {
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
        days.setNum(5); // module screens opened five days in a row (AppStart counts them)
        SP.getInstance().setGoodReview(new Gson().toJson(days));
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(play);
        MainActivity main = AppTestSupport.open(MainActivity.class, null);

        GoodRatingDialogFragment rating = shown(main, GoodRatingDialogFragment.class);
        rating.requireView().findViewById(R.id.tv_hint_data_feedback).performClick();
        assertEquals(ProblemAndSuggestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new Gson().fromJson(SP.getInstance().getGoodReview(), GoodReviewsBean.class).getSatisfyDayNum("2.34.02"));
    }

    @Test
    public void facebookAccountGetsTheBindingTip() {
        AtomicReference<LoginBean> reply = new AtomicReference<>();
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
        LoginDataUtils session = new LoginDataUtils();
        session.setListener(() -> saved.set(true));
        session.saveLoginData(reply.get());
        TestServer.waitFor(saved::get);
        AppTestSupport.agreed();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.waitFor(() -> shown(main, FacebookTipDialog.class) != null);

        TextView content = shown(main, FacebookTipDialog.class).requireView().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        assertEquals(MeDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPThird.getInstance().isShowFacebookTip(SP.getInstance().getAppUserId()));
    }

    @Test
    public void autoStartHintOnceThenNotificationPermission() {
        AppTestSupport.firstRun();
        MainActivity main = openMain("d11@example.com");
        DialogFragment hint = shown(main, HintDataDialogFragment.class);
        hint.requireView().findViewById(R.id.tv_cancel).performClick();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        AppTestSupport.close();
        assertNull(shown(AppTestSupport.open(MainActivity.class, null), HintDataDialogFragment.class));
    }

    @Test
    public void activeDayIsReportedOncePerDay() {
        openMain("d12@example.com");
        long me = SP.getInstance().getAppUserId();
        TestServer.waitFor(() -> TestServer.start().store.find("active", r -> r.get("appUserId").getAsLong() == me) != null);
        AppTestSupport.close();
        AppTestSupport.open(MainActivity.class, null);
        AppTestSupport.close();
        assertEquals(1, TestServer.start().store.query("active", r -> r.get("appUserId").getAsLong() == me).size());
    }
}
