/*
 * Checks the profile form shown on the first login: name through a dialog, birthday and sex
 * through popups. The Next button's tag holds whether the form is complete. Saving starts the main
 * screen, writes the member to the local database and keeps it on the server, which a second login
 * proves. The form can also be fed a new intent for another member. Each test registers and logs
 * in its own account first.
 */
package com.normevik.elink.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;

import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.ServerConfig;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestServer;

/**
 * The profile asked for on the first login is stored on the server and in the database.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    private static PopupWindow latestPopup() {
        // The birthday and sex pickers are popup windows, so the latest one is taken from the
        // application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void profileIsSavedAndTheMainScreenOpens() {
        AppTestSupport.agreed();
        AppTestSupport.register("a6@example.com");
        AppTestSupport.login("a6@example.com");
        long subUserId = DBHelper.getInstance().findUserMain().getSubUserId();
        // The main member's subUserId is passed so the form edits that member.
        FirstLoginActivity activity = AppTestSupport.open(FirstLoginActivity.class,
                new Intent().putExtra("subUserId", subUserId));

        activity.findViewById(R.id.ll_first_login_name).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_content)).setText("Ada");
        nameDialog.findViewById(R.id.tv_ok).performClick();
        activity.findViewById(R.id.ll_user_info_birthday).performClick();
        // Both pickers are confirmed without changing their selection, so the values saved are
        // their initial ones: the birthday and sex asserted below.
        latestPopup().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        activity.findViewById(R.id.ll_user_info_sex).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        assertEquals(true, activity.findViewById(R.id.tv_first_login_next).getTag());

        activity.findViewById(R.id.tv_first_login_next).performClick();
        // The save is asynchronous, so the test waits for the main screen launch before reading
        // the database.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User user = DBHelper.getInstance().findUserId(subUserId);
        assertEquals("Ada", user.getNickname());
        assertEquals("1992-06-15", user.getBirthday());
        assertEquals(ServerConfig.SEX_MALE, (int) user.getSex());
        assertTrue(activity.isFinishing());
        // the server keeps the profile: a new login brings it back
        AppTestSupport.login("a6@example.com");
        // The login replaces local data from the server, so the name read here comes back from the
        // server.
        assertEquals("Ada", DBHelper.getInstance().findUserId(subUserId).getNickname());
    }

    /** A birthday picker closed without a choice leaves the birthday unset, so Next stays off. */
    @Test
    public void closedBirthdayPickerKeepsNextDisabled() {
        AppTestSupport.agreed();
        AppTestSupport.register("a6-birth@example.com");
        AppTestSupport.login("a6-birth@example.com");
        FirstLoginActivity activity = AppTestSupport.open(FirstLoginActivity.class,
                new Intent().putExtra("subUserId", DBHelper.getInstance().findUserMain().getSubUserId()));

        activity.findViewById(R.id.ll_user_info_birthday).performClick();
        // The birthday popup is dismissed first, then name and sex are filled, so the birthday is
        // the only missing field.
        latestPopup().dismiss();
        activity.findViewById(R.id.ll_first_login_name).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_content)).setText("Ada");
        nameDialog.findViewById(R.id.tv_ok).performClick();
        activity.findViewById(R.id.ll_user_info_sex).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_pop_ok).performClick();

        assertEquals(false, activity.findViewById(R.id.tv_first_login_next).getTag());
    }

    /** Opened again on top for another member, the screen shows that member. */
    @Test
    public void newIntentsMemberIsShown() {
        AppTestSupport.agreed();
        AppTestSupport.register("a6-new@example.com");
        AppTestSupport.login("a6-new@example.com");
        // This second member has id 900100 and exists only in the local database. The form first
        // opens for the main member.
        User other = new User(900_100L);
        other.setAppUserId(DBHelper.getInstance().findUserMain().getAppUserId());
        other.setNickname("Bo");
        other.setUserFlag(0);
        other.setSex(1);
        other.setBirthday("2000-01-01");
        DBHelper.getInstance().addUser(other);
        FirstLoginActivity activity = AppTestSupport.open(FirstLoginActivity.class,
                new Intent().putExtra("subUserId", DBHelper.getInstance().findUserMain().getSubUserId()));

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, new Intent().putExtra("subUserId", 900_100L));
        // The new intent's subUserId must switch the form to Bo, whose name then appears among the
        // name row's texts.
        assertTrue(AppTestSupport.texts(activity.findViewById(R.id.ll_first_login_name)).contains("Bo"));
    }
}
