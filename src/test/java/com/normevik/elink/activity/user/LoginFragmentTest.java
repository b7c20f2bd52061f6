/*
 * Drives the login screen of SelectLoginRegisteredActivity under Robolectric against a stub
 * server, and checks where each login leads and what it stores. Each test starts from
 * AppTestSupport.firstRun() and ends with AppTestSupport.close(). enter() fills the account and
 * password, optionally ticks the clause box, clears earlier toasts and taps login, so any toast
 * read afterwards comes from that tap. Server replies arrive asynchronously, so tests poll with
 * TestServer.waitFor for a started activity or a toast before they assert on the next activity,
 * the SP preferences or the server's stored records.
 */
package com.normevik.elink.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.credentials.GetCredentialResponse;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.gson.JsonObject;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulethird.GoogleLogin;
import com.normevik.modulethird.ThirdLoginShare;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * Logging in on the login screen, and the checks of its input; signing in with Google.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @BeforeClass
    public static void server() {
        // Runs once for the class; tests later call TestServer.start() again to reach the server's
        // store.
        TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    /**
     * Set by enter() or directly in the Google test, and read inside the waitFor lambdas, which
     * poll this activity's shadow.
     */
    private SelectLoginRegisteredActivity mActivity;

    @Before
    public void noSession() {
        AppTestSupport.firstRun();
    }

    private void enter(String account, String password, boolean agree) {
        AppTestSupport.agreed();
        mActivity = AppTestSupport.open(SelectLoginRegisteredActivity.class, null);
        ((EditText) mActivity.findViewById(R.id.et_login_name)).setText(account);
        ((EditText) mActivity.findViewById(R.id.et_login_pwd)).setText(password);
        if (agree) {
            // Ticking the clause box is required; without it the tap only shows the
            // approved_clause_txt_tip toast, as the third case of the input test expects.
            mActivity.findViewById(R.id.iv_clause_all).performClick();
        }
        // Clearing here makes getLatestToast() null unless the login tap itself raises a toast.
        ShadowToast.reset();
        mActivity.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void firstLoginOpensTheProfileOfTheMainMember() {
        // The account is registered in lower case but typed below with an upper-case letter; the
        // test expects the login to succeed and SP to hold the lower-case address.
        AppTestSupport.register("a3@example.com");
        enter("A3@example.com", AppTestSupport.PASSWORD, true);
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity on the
        // next line still returns it.
        TestServer.waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);

        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(FirstLoginActivity.class.getName(), next.getComponent().getClassName());
        // The subUserId extra must be the local main member's id, the user findUserMain returns.
        long mainId = DBHelper.getInstance().findUserMain().getSubUserId();
        assertEquals(mainId, next.getLongExtra("subUserId", -1));
        assertEquals("a3@example.com", SP.getInstance().getEmail());
        assertTrue(SP.getInstance().getToken().length() > 0);
    }

    @Test
    public void inputChecksAndWrongPasswordShowTheirMessages() {
        AppTestSupport.register("a3b@example.com");

        // A two-letter account with a five-character password: the login button's tag is expected
        // to be false and no toast appears, so nothing is sent.
        enter("a3", "12345", true);
        assertEquals(false, mActivity.findViewById(R.id.tv_login).getTag());
        assertNull(ShadowToast.getLatestToast());

        // Not an email address; the ADDER_ERR toast is read with no wait, so this check happens
        // before any request.
        enter("abcd", AppTestSupport.PASSWORD, true);
        assertEquals(mActivity.getString(R.string.http_error_code_ADDER_ERR), ShadowToast.getTextOfLatestToast());

        enter("a3b@example.com", AppTestSupport.PASSWORD, false);
        assertEquals(mActivity.getString(R.string.approved_clause_txt_tip), ShadowToast.getTextOfLatestToast());

        // A wrong password does reach the server, so this case waits for the ERR_PWD toast before
        // asserting.
        enter("a3b@example.com", "wrong123", true);
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(mActivity.getString(R.string.http_error_code_ERR_PWD), ShadowToast.getTextOfLatestToast());
        // A failed login starts no activity and leaves the stored token empty.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertEquals("", SP.getInstance().getToken());
    }

    @Test
    public void loginKeepsTheRingOfAnEarlierRoom() {
        AppTestSupport.register("a3c@example.com");
        StubServer server = TestServer.start();
        // Looks up the account's appUserId in the stub store by username, so devices can be
        // attached to it.
        long appUserId = server.store.find("appUser", r -> r.get("username").getAsString().equals("a3c@example.com")).get("appUserId").getAsLong();
        // Registration gives the account its rooms; the test needs at least two of them.
        List<JsonObject> rooms = server.store.query("room", r -> r.get("appUserId").getAsLong() == appUserId);
        // A type-93 device in the first room; its id is expected to end up as the bound health
        // ring.
        long ringId = device(server, appUserId, rooms.get(0), 93);
        // A type-2 device in another room, which must not replace the ring in SP.
        device(server, appUserId, rooms.get(1), 2);

        enter("a3c@example.com", AppTestSupport.PASSWORD, true);
        TestServer.waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);

        assertEquals(String.valueOf(ringId), SP.getInstance().getBindHealthRingId());
    }

    /**
     * Saves a device record straight into the stub store and returns the deviceId the store
     * assigned under that key name.
     */
    private static long device(StubServer server, long appUserId, JsonObject room, int cid) {
        JsonObject r = new JsonObject();
        r.addProperty("appUserId", appUserId);
        r.addProperty("roomId", room.get("roomId").getAsLong());
        r.addProperty("type", cid);
        // The last MAC byte is the type in hex, e.g. cid 93 gives "A3:C0:00:00:00:5D", so every
        // type yields a distinct MAC.
        r.addProperty("mac", String.format("A3:C0:00:00:00:%02X", cid));
        r.addProperty("deviceName", "Device " + cid);
        return server.store.save("device", r, "deviceId").get("deviceId").getAsLong();
    }

    @Test
    public void googleSignInLogsInThroughTheServer() {
        AppTestSupport.agreed();
        mActivity = AppTestSupport.open(SelectLoginRegisteredActivity.class, null);
        // Facebook and WeChat entries are expected to be hidden; only Google is tapped.
        assertFalse(mActivity.findViewById(R.id.img_login_other_facebook).isShown()); // off in this build
        assertFalse(mActivity.findViewById(R.id.img_login_other_wechat).isShown());
        mActivity.findViewById(R.id.iv_clause_all).performClick();
        ShadowToast.reset();
        // On this host the tap ends in the not_install_google_tips toast, so the credential is fed
        // in by hand below.
        mActivity.findViewById(R.id.img_login_other_google).performClick();
        // no Google Play services on this host
        assertEquals(mActivity.getString(R.string.not_install_google_tips), ShadowToast.getTextOfLatestToast());

        // Where they exist, Credential Manager answers the sign-in with a Google ID token
        LoginFragment login = (LoginFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Registers the fragment as listener so the result of handleSignIn reaches the login
        // screen.
        ThirdLoginShare.getInstance().setListener(login);
        GoogleLogin.getInstance().handleSignIn(new GetCredentialResponse(
                new GoogleIdTokenCredential.Builder().setId("g4@example.com").setIdToken("id-token").build()));
        TestServer.waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);

        assertEquals(FirstLoginActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        // The stub server keeps one third-party record per sign-in id; the test expects type 6 on
        // it and its appUserId saved in SP.
        JsonObject third = TestServer.start().store.find("third", r -> r.get("thirdId").getAsString().equals("g4@example.com"));
        assertEquals(6, third.get("type").getAsInt());
        assertEquals(third.get("appUserId").getAsLong(), SP.getInstance().getAppUserId());
    }
}
