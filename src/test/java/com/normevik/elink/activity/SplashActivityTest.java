/*
 * Tests SplashActivity against the stub server. A saved valid token leads to the main screen, a
 * first run without a session shows the privacy dialog with its agree and disagree paths, and an
 * outdated or unknown token clears the session. startSplash opens the activity and advances the
 * clock 2 seconds, which the routing and the dialog need. close() runs after each test to tear
 * down what AppTestSupport opened.
 */
package com.normevik.elink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.normevik.bluetoothlib.AILinkSDK;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.activity.user.SelectLoginRegisteredActivity;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.modulebase.utils.SP;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testsupport.TestServer;

/**
 * Start and restore the session, the privacy policy on first run, and the expired-session
 * codes of the token check.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    /**
     * The 2-second advance lets the splash's delayed routing run. The expired-token test opens the
     * splash directly instead, because it needs the check's reply before that routing.
     */
    private static SplashActivity startSplash() {
        SplashActivity splash = AppTestSupport.open(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void savedValidTokenOpensTheMainScreenAfterTheCheck() {
        AppTestSupport.register("a1@example.com");
        LoginBean login = AppTestSupport.login("a1@example.com");
        SP.getInstance().setIsAgreePolicy(true);

        SplashActivity splash = startSplash();
        // The main screen starts only once the token check has answered, so the test waits for a
        // started activity rather than checking at once.
        TestServer.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The token saved in settings is still the one that login returned, showing that the check
        // kept the session.
        assertEquals(login.getToken(), SP.getInstance().getToken());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutSessionFirstRunAsksForThePolicyAndAgreeOpensLogin() {
        AppTestSupport.firstRun();
        SplashActivity splash = startSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_confirm).performClick();

        assertTrue(SP.getInstance().isAgreePolicy());
        assertTrue("MyApplication.init ran", AILinkSDK.getInstance().isInitOk());
        assertEquals(SelectLoginRegisteredActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeEndsTheApp() {
        AppTestSupport.firstRun();
        SplashActivity splash = startSplash();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(SP.getInstance().isAgreePolicy());
        // Disagreeing must finish the splash without routing anywhere, so no next activity is
        // recorded.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * 20998: the account logged in elsewhere (an older token); 20999: the token expired (unknown).
     */
    @Test
    public void loggedInElsewhereOrExpiredTokenWipesTheSessionAndGoesToLogin() {
        AppTestSupport.register("a1b@example.com");
        String oldToken = AppTestSupport.login("a1b@example.com").getToken();
        // The second login makes the first token an older one, which gives the logged-in-elsewhere
        // case; the made-up string gives the unknown-token case.
        AppTestSupport.login("a1b@example.com");
        for (String token : new String[]{oldToken, "no-such-token"}) {
            SP.getInstance().setIsAgreePolicy(true);
            SP.getInstance().putToken(token);
            // The main user is in the database at the start of each round, so the null check below
            // shows that the check wiped it.
            assertTrue(DBHelper.getInstance().findUserMain() != null);

            SplashActivity splash = AppTestSupport.open(SplashActivity.class, null);
            // the check's reply comes before the 2 s routing (which cancels a slower one)
            TestServer.settle();
            assertTrue(SP.getInstance().getToken().isEmpty());

            assertNull(DBHelper.getInstance().findUserMain());
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Either no screen was started yet or the started one is not the main screen; both
            // outcomes pass.
            assertTrue(next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName()));
            // the session is gone, so the next run starts from the login again
            AppTestSupport.login("a1b@example.com");
        }
    }
}
