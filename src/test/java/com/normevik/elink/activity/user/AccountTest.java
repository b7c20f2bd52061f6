/*
 * Checks account registration, password reset and account deletion against the stub server started
 * once for the class. Results are checked in three places: the server's stored records ("appUser",
 * "emailCode"), the user id and token kept in SP, and the toast or next activity the app shows.
 * Network steps finish asynchronously, so the tests poll with TestServer.waitFor. Refusals by the
 * register page's own checks are read from the toast at once.
 */
package com.normevik.elink.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.SP;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * An account is registered on the login screen's register page (a taken name and the page's
 * checks are refused); a forgotten password is replaced with a mailed code from the login screen
 * (a wrong code is refused); the account is deleted from the Me tab's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    /** Opens the login screen, switches to its register page and registers there. */
    private static SelectLoginRegisteredActivity registerOnThePage(String account, String password, boolean agree) {
        SelectLoginRegisteredActivity page = AppTestSupport.open(SelectLoginRegisteredActivity.class, null);
        // The switch swaps the fragment in R.id.frameLayout, and idling the main looper runs that
        // transaction so requireView finds the register form.
        page.findViewById(R.id.tv_select_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = page.getSupportFragmentManager().findFragmentById(R.id.frameLayout).requireView();
        ((EditText) form.findViewById(R.id.et_reg_name)).setText(account);
        ((EditText) form.findViewById(R.id.et_reg_pwd)).setText(password);
        // The clause box is left unticked when agree is false, so the clause check can be reached.
        if (agree) {
            form.findViewById(R.id.iv_clause_all).performClick();
        }
        // The helper runs several times in one test, so toasts are cleared first and the latest
        // toast then belongs to this attempt only.
        ShadowToast.reset();
        form.findViewById(R.id.tv_registered).performClick();
        return page;
    }

    @Test
    public void accountRegisteredOnThePageReachesTheMainScreen() {
        AppTestSupport.firstRun();
        AppTestSupport.agreed();
        SelectLoginRegisteredActivity page = registerOnThePage("A5-new@example.com", AppTestSupport.PASSWORD, true);
        // Registration ends asynchronously, and the test polls until the page has recorded its
        // next launch.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The name was typed with capitals but is looked up in lower case, so the stored username
        // must be lowercase.
        JsonObject account = TestServer.start().store.find("appUser", r -> r.get("username").getAsString().equals("a5-new@example.com"));
        // Only the MD5 of the password is stored, so it is compared with EncryptUtils.getMD5 of
        // the plain value.
        assertEquals(EncryptUtils.getMD5(AppTestSupport.PASSWORD), account.get("password").getAsString());
        assertEquals(account.get("appUserId").getAsLong(), SP.getInstance().getAppUserId());

        // The next screen is the first-login profile form. The name is set through a dialog, and
        // birthday and sex are confirmed in popups without changing their selection.
        Activity profile = AppTestSupport.startNext(page);
        profile.findViewById(R.id.ll_first_login_name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_content)).setText("Ada");
        name.findViewById(R.id.tv_ok).performClick();
        for (int row : new int[]{R.id.ll_user_info_birthday, R.id.ll_user_info_sex}) {
            profile.findViewById(row).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        }
        profile.findViewById(R.id.tv_first_login_next).performClick();
        TestServer.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takenNameAndThePagesChecksAreRefused() {
        AppTestSupport.firstRun();
        AppTestSupport.register("a5-taken@example.com");
        AppTestSupport.agreed();
        // Empty name, a five-character password and an unticked clause are each refused, and the
        // toast is read at once with no wait, so these checks act before any request.
        SelectLoginRegisteredActivity page = registerOnThePage("", AppTestSupport.PASSWORD, true);
        assertEquals(page.getString(R.string.http_error_code_ADDER_ERR), ShadowToast.getTextOfLatestToast());
        page = registerOnThePage("a5-new2@example.com", "12345", true);
        assertEquals(page.getString(R.string.password_composition), ShadowToast.getTextOfLatestToast());
        page = registerOnThePage("a5-new2@example.com", AppTestSupport.PASSWORD, false);
        assertEquals(page.getString(R.string.approved_clause_txt_tip), ShadowToast.getTextOfLatestToast());

        page = registerOnThePage("a5-taken@example.com", AppTestSupport.PASSWORD, true);
        // Only the server knows the name is taken, so the refusal toast arrives asynchronously and
        // must be waited for.
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.http_error_code_ERR_REPEAT_EMAIL), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        // None of the refused attempts may have created the new account.
        assertNull(TestServer.start().store.find("appUser", r -> r.get("username").getAsString().equals("a5-new2@example.com")));
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheMailedCode() {
        AppTestSupport.firstRun();
        AppTestSupport.register("a5@example.com");
        AppTestSupport.agreed();
        Activity login = AppTestSupport.open(SelectLoginRegisteredActivity.class, null);
        login.findViewById(R.id.tv_login_forget_pwd).performClick();
        ForgetPwdActivity forget = (ForgetPwdActivity) AppTestSupport.startNext(login);

        ((EditText) forget.findViewById(R.id.et_forget_pwd_name)).setText("a5@example.com");
        forget.findViewById(R.id.tv_forget_pwd_send_code).performClick();
        StubServer server = TestServer.start();
        TestServer.waitFor(() -> server.store.find("emailCode", r -> r.get("username").getAsString().equals("a5@example.com")) != null);
        JsonObject mail = server.store.find("emailCode", r -> r.get("username").getAsString().equals("a5@example.com"));
        String code = mail.get("code").getAsString();
        ((EditText) forget.findViewById(R.id.et_forget_pwd_new_pwd)).setText("newpass123");
        ((EditText) forget.findViewById(R.id.et_forget_pwd_code)).setText(code.equals("000000") ? "000001" : "000000");
        forget.findViewById(R.id.tv_forget_pwd).performClick();
        String wrongCode = forget.getString(R.string.http_error_code_ERR_CODE);
        // The wrong code must be refused with the server's code error before the right one is
        // tried.
        TestServer.waitFor(() -> ShadowToast.showedToast(wrongCode));
        ((EditText) forget.findViewById(R.id.et_forget_pwd_code)).setText(code);
        forget.findViewById(R.id.tv_forget_pwd).performClick();
        // A successful reset finishes the screen, which is the sign the request went through.
        TestServer.waitFor(forget::isFinishing);

        JsonObject account = server.store.find("appUser", r -> r.get("username").getAsString().equals("a5@example.com"));
        // The new password replaces the old one and is stored as its MD5.
        assertEquals(EncryptUtils.getMD5("newpass123"), account.get("password").getAsString());
    }

    @Test
    public void deletedAccountIsGoneAndLoggedOut() {
        AppTestSupport.register("a5-stop@example.com");
        AppTestSupport.login("a5-stop@example.com");
        AppTestSupport.agreed();
        long me = SP.getInstance().getAppUserId();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.me_menu);
        // Idling after the tab switch lets the Me fragment's views exist before the profile row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_me_data).performClick();
        MeDataActivity profile = (MeDataActivity) AppTestSupport.startNext(main);

        profile.findViewById(R.id.ll_me_data_stop_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is a HintDataDialogFragment among the activity's fragments, so the loop
        // finds it and presses its OK button.
        for (Fragment dialog : profile.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof HintDataDialogFragment) {
                dialog.requireView().findViewById(R.id.tv_ok).performClick();
            }
        }
        TestServer.waitFor(profile::isFinishing);

        // Deletion must remove the server record, start the login screen and leave the stored
        // token as an empty string.
        assertNull(TestServer.start().store.find("appUser", r -> r.get("appUserId").getAsLong() == me));
        assertEquals(SelectLoginRegisteredActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SP.getInstance().getToken());
    }
}
