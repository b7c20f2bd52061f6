/*
 * Checks the family drawer that opens from the Me tab's family row, together with the add-member
 * screen it launches. openDrawer and tapRow drive the drawer. Launches recorded by Robolectric are
 * replayed by hand: a started-for-result intent opens the add screen, and its result is fed back
 * to the main screen. Members are made in three ways: through the screen, through the HTTP helper,
 * or written straight into the local database. The checks read the database, SP's chosen member
 * and the drawer's row count.
 */
package com.normevik.elink.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.modulebase.utils.SP;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;

/**
 * Adding a family member and switching the measured member, both from the family drawer that the
 * Me tab's "family" row opens; at most eight members.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    private static MainActivity openDrawer() {
        // Agreement is set before the main screen opens, and each looper idle lets the tab's
        // fragment and then the drawer appear before the next click.
        AppTestSupport.agreed();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.me_menu);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_me_family_people).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void tapRow(MainActivity main, int position) {
        RecyclerView rows = main.findViewById(R.id.rv_menu_user);
        // The list is measured and laid out by hand over a 1000 by 2000 area, so rows get view
        // holders. findViewHolderForAdapterPosition returns null for a row that has not been laid
        // out.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memberAddedFromTheDrawerIsSavedAndListed() {
        AppTestSupport.register("a7@example.com");
        AppTestSupport.login("a7@example.com");
        MainActivity main = openDrawer();
        tapRow(main, 1); // the main user, then the "add" row
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        // Robolectric only records the launch, so the recorded intent is used to open the add
        // screen itself.
        AddFamilyPeopleActivity add = AppTestSupport.open(AddFamilyPeopleActivity.class, next.intent);

        add.findViewById(R.id.ll_add_people_name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_content)).setText("Bea");
        name.findViewById(R.id.tv_ok).performClick();
        add.findViewById(R.id.ll_user_info_birthday).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        add.findViewById(R.id.ll_user_info_sex).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        add.findViewById(R.id.tv_add_people_ok).performClick();
        TestServer.waitFor(add::isFinishing);

        // The add screen must finish with RESULT_OK and return the new member's id in the
        // "subUserId" extra. The member's name is already in the local database at that point.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        long subUserId = shadowOf(add).getResultIntent().getLongExtra("subUserId", 0);
        assertEquals("Bea", DBHelper.getInstance().findUserId(subUserId).getNickname());
        shadowOf(main).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // After the result is fed back, the drawer lists three rows: the main user, the new member
        // and the add row.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_menu_user)).getAdapter().getItemCount());
    }

    /** A birthday picker closed without a choice leaves the birthday unset, so the member cannot be added yet. */
    @Test
    public void closedBirthdayPickerKeepsAddDisabled() {
        AppTestSupport.agreed();
        // Opened directly with a deviceCid extra, so no drawer or login is needed for this check.
        AddFamilyPeopleActivity add = AppTestSupport.open(AddFamilyPeopleActivity.class, new Intent().putExtra("deviceCid", -1));
        add.findViewById(R.id.ll_user_info_birthday).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        add.findViewById(R.id.ll_add_people_name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_content)).setText("Bea");
        name.findViewById(R.id.tv_ok).performClick();
        add.findViewById(R.id.ll_user_info_sex).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_ok).performClick();

        // The OK button's tag holds whether adding is allowed, and the missing birthday keeps it
        // false even though name and sex are set.
        assertEquals(false, add.findViewById(R.id.tv_add_people_ok).getTag());
    }

    /** Opened again on top for a baby scale, the screen offers the baby relations. */
    @Test
    public void newIntentsDeviceIsUsed() {
        AppTestSupport.agreed();
        AddFamilyPeopleActivity add = AppTestSupport.open(AddFamilyPeopleActivity.class, new Intent().putExtra("deviceCid", -1));
        // callActivityOnNewIntent gives the running screen a second intent, and its deviceCid must
        // replace the first one. The relation list then has as many items as the
        // user_relation_bady array.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(add, new Intent().putExtra("deviceCid", 4));

        RecyclerView relations = add.findViewById(R.id.rv_relation_data);
        assertEquals(add.getResources().getStringArray(R.array.user_relation_bady).length, relations.getAdapter().getItemCount());
    }

    @Test
    public void choosingAMemberShowsAndKeepsThem() {
        AppTestSupport.agreed();
        AppTestSupport.register("a8@example.com");
        AppTestSupport.login("a8@example.com");
        AtomicReference<SubUserDataBean> added = new AtomicReference<>();
        // The member is added through the HTTP helper rather than the screen. onSuccess stores the
        // returned bean for the wait below, and onFailed throws an AssertionError.
        new SubUserHttpUtils().postAddSubUser(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), "Cid",
                "", 1, "2000-01-01", "170", "60", "cm", "kg", "son", null, null, new OnHttpListener<SubUserDataBean>() {
                    @Override
                    public void onSuccess(SubUserDataBean bean) {
                        added.set(bean);
                    }

                    @Override
                    public void onFailed(SubUserDataBean bean) {
                        throw new AssertionError("add failed");
                    }
                });
        TestServer.waitFor(() -> added.get() != null);
        AppTestSupport.login("a8@example.com"); // the next login brings both members
        MainActivity main = openDrawer();

        tapRow(main, 1);
        // Tapping the second row makes the added member the chosen one: SP holds its id and the
        // home header shows its name.
        assertEquals(added.get().getData().getSubUserId(), SP.getInstance().getDataSubUserId());
        assertEquals("Cid", ((TextView) main.findViewById(R.id.tv_home_top_name)).getText().toString());
    }

    @Test
    public void aNinthMemberIsRefused() {
        AppTestSupport.register("a7-full@example.com");
        AppTestSupport.login("a7-full@example.com");
        // Seven members with ids 900001 to 900007 are written only to the local database, which
        // with the main user makes eight.
        for (long id = 1; id <= 7; id++) {
            User member = new User(900_000 + id);
            member.setAppUserId(SP.getInstance().getAppUserId());
            member.setNickname("M" + id);
            member.setUserFlag(0);
            member.setSex(1);
            member.setBirthday("2000-01-01");
            DBHelper.getInstance().addUser(member);
        }
        MainActivity main = openDrawer();
        // Toasts are cleared so showedToast can only match a toast from the tap below.
        ShadowToast.reset();
        tapRow(main, 8); // after the eight members
        assertTrue(ShadowToast.showedToast(main.getString(R.string.user_data_add_eight_user)));
        // The limit toast is shown instead of a launch, so no add screen is started for result.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
