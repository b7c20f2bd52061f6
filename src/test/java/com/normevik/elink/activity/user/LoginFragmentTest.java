package com.normevik.elink.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/**
 * A3: logging in on the login screen, and the checks of its input.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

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
            mActivity.findViewById(R.id.iv_clause_all).performClick();
        }
        ShadowToast.reset();
        mActivity.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void firstLoginOpensTheProfileOfTheMainMember() {
        AppTestSupport.register("a3@example.com");
        enter("A3@example.com", AppTestSupport.PASSWORD, true);
        TestServer.waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);

        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(FirstLoginActivity.class.getName(), next.getComponent().getClassName());
        long mainId = DBHelper.getInstance().findUserMain().getSubUserId();
        assertEquals(mainId, next.getLongExtra("subUserId", -1));
        assertEquals("a3@example.com", SP.getInstance().getEmail());
        assertTrue(SP.getInstance().getToken().length() > 0);
    }

    @Test
    public void inputChecksAndWrongPasswordShowTheirMessages() {
        AppTestSupport.register("a3b@example.com");

        enter("a3", "12345", true);
        assertEquals(false, mActivity.findViewById(R.id.tv_login).getTag());
        assertNull(ShadowToast.getLatestToast());

        enter("abcd", AppTestSupport.PASSWORD, true);
        assertEquals(mActivity.getString(R.string.http_error_code_ADDER_ERR), ShadowToast.getTextOfLatestToast());

        enter("a3b@example.com", AppTestSupport.PASSWORD, false);
        assertEquals(mActivity.getString(R.string.approved_clause_txt_tip), ShadowToast.getTextOfLatestToast());

        enter("a3b@example.com", "wrong123", true);
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(mActivity.getString(R.string.http_error_code_ERR_PWD), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertEquals("", SP.getInstance().getToken());
    }
}
