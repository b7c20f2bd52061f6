package com.normevik.elink.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * A5: a forgotten password is replaced with a mailed code from the login screen (a wrong code is
 * refused); the account is
 * deleted from the Me tab's profile.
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
        TestServer.waitFor(() -> ShadowToast.showedToast(wrongCode));
        ((EditText) forget.findViewById(R.id.et_forget_pwd_code)).setText(code);
        forget.findViewById(R.id.tv_forget_pwd).performClick();
        TestServer.waitFor(forget::isFinishing);

        JsonObject account = server.store.find("appUser", r -> r.get("username").getAsString().equals("a5@example.com"));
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
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_me_data).performClick();
        MeDataActivity profile = (MeDataActivity) AppTestSupport.startNext(main);

        profile.findViewById(R.id.ll_me_data_stop_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment dialog : profile.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof HintDataDialogFragment) {
                dialog.requireView().findViewById(R.id.tv_ok).performClick();
            }
        }
        TestServer.waitFor(profile::isFinishing);

        assertNull(TestServer.start().store.find("appUser", r -> r.get("appUserId").getAsLong() == me));
        assertEquals(SelectLoginRegisteredActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SP.getInstance().getToken());
    }
}
