/*
 * Robolectric tests that drive the scale's home screen and the screens it opens, then check the
 * results in the local database, in SPbodyfat preferences, in started intents and in the records
 * that reach the test server. Each test first registers a scale with addScale under its own
 * address and seeds the database. It then opens the screen with openAndConnect and clicks views,
 * calling FakeAilinkDevice.idle between a click and the checks that depend on it. The weighing
 * helper seeds stored weighings, and popup fetches the wheel pickers. The overflow helper picks an
 * entry from the title menu by its text.
 */
package cn.net.zalvotia.modulebodyfatscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Activity.AddRecordActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.MeActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.ShareActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.ShareVsActivity;
import cn.net.zalvotia.modulebodyfatscale.Dialog.UseHelpDialog;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.SetListDialogFragment;
import com.normevik.modulebase.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestServer;

/**
 * On the scale's home screen: the member drawer, goal and missing height,
 * the overflow menu (manual entry, share, compare) and the first-use help.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScaleTestApp.class)
public class BodyFatScreensTest extends ScaleTestBase {

    /**
     * Builds and stores a weighing for the base member on the registered scale: unit 0, one
     * decimal place, BMI 22, not offline. It is returned so a test can change it and store it
     * again, as the unit comparison does.
     */
    private BodyFatRecord weighing(long time, String weight, Float bfr) {
        BodyFatRecord r = new BodyFatRecord();
        r.setCreateTime(time);
        r.setSubUserId(user.getSubUserId());
        r.setAppUserId(appUserId);
        r.setDeviceId(device.getDeviceId());
        r.setWeight(weight);
        r.setWeightUnit(0);
        r.setWeightPoint(1);
        r.setBfr(bfr);
        r.setBmi(22f);
        r.setIsofflineRecord(0);
        DBHelper.getInstance().getBodyFat().addBabyData(r);
        return r;
    }

    /**
     * Waits briefly, then takes the newest popup window the app showed and fails unless it exists
     * and is still showing; both the height and the goal pickers are read this way.
     */
    private PopupWindow popup() {
        FakeAilinkDevice.idle(100);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * Tapping the name opens the drawer of members; choosing one makes it the weighed
     * member, the last row adds a member (MeActivity, 404).
     */
    @Test
    public void drawerSwitchesAndAddsMembers() {
        addScale(14, "C0:11:22:33:44:21");
        // Bob's sub-user id is the base member's plus 1000, so the two members never share an id.
        User bob = new User();
        bob.setSubUserId(user.getSubUserId() + 1000);
        bob.setAppUserId(appUserId);
        bob.setNickname("Bob");
        bob.setSex(1);
        bob.setBirthday("1980-01-01");
        bob.setHeight("182");
        bob.setHeightUnit("0");
        bob.setModeType(0);
        DBHelper.getInstance().addUser(bob);
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);

        screen.findViewById(R.id.test_user_ll).performClick();
        RecyclerView members = screen.findViewById(R.id.rv_menu_user);
        // Three rows: the base member, Bob and, last at index 2, the row that adds a member.
        assertEquals(3, members.getAdapter().getItemCount());
        row(members, "Bob").performClick();
        FakeAilinkDevice.idle(500);
        // Choosing a row must store that member as the weighed one in SPbodyfat and put the name
        // in the header.
        assertEquals(bob.getSubUserId(), SPbodyfat.getInstance().getDataSubUserId());
        assertEquals("Bob", ((TextView) screen.findViewById(R.id.test_user_tv)).getText().toString());

        // The drawer is opened again; the RecyclerView found above is reused, so index 2 is still
        // the add row.
        screen.findViewById(R.id.test_user_ll).performClick();
        row(members, 2).performClick();
        // The add row starts MeActivity for a result, so it is read from the for-result queue
        // rather than the plain started-activity queue.
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MeActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(404, add.getIntExtra("AcToSFg", 0));
    }

    /**
     * A member without a height is asked for it when the screen opens; the goal is set
     * from the goal field. Both are kept and sent to the server.
     */
    @Test
    public void missingHeightIsAskedAndGoalIsSet() {
        addScale(14, "C0:11:22:33:44:22");
        // An empty height is what makes the screen ask for it as soon as it opens.
        user.setHeight("");
        DBHelper.getInstance().updateUser(user);
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);

        PopupWindow height = popup();
        ((WheelView) height.getContentView().findViewById(com.normevik.modulebase.R.id.wv_one)).setCurrentItem(175 - 90);
        height.getContentView().findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
        FakeAilinkDevice.idle(200);
        assertEquals("175", DBHelper.getInstance().findUserId(user.getSubUserId()).getHeight());

        screen.findViewById(R.id.test_goal).performClick();
        // Index 62 on the first wheel and 5 on the second are expected to yield the goal "62.5".
        PopupWindow goal = popup();
        ((WheelView) goal.getContentView().findViewById(com.normevik.modulebase.R.id.wv_one)).setCurrentItem(62);
        ((WheelView) goal.getContentView().findViewById(com.normevik.modulebase.R.id.wv_two)).setCurrentItem(5);
        goal.getContentView().findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
        FakeAilinkDevice.idle(200);
        assertEquals("62.5", DBHelper.getInstance().findUserId(user.getSubUserId()).getWieghtGoal());
        // Only the start is compared, because the label may carry more text after the number.
        assertTrue(((TextView) screen.findViewById(R.id.test_goal)).getText().toString().startsWith("62.5"));
        // Exactly one server subUser record for this member must hold both the goal and the new
        // height, so both picker values must have been uploaded.
        TestServer.waitFor(() -> server.store.query("subUser", r -> r.get("subUserId").getAsLong() == user.getSubUserId()
                && r.has("weightGoal") && r.get("weightGoal").getAsString().equals("62.5")
                && r.get("height").getAsString().equals("175")).size() == 1);
    }

    /**
     * Opens the title's overflow menu, finds the list dialog and clicks the row whose text matches
     * the given string resource.
     */
    private void overflow(BodyFatMainActivity screen, int item) {
        screen.findViewById(R.id.title_right).performClick();
        SetListDialogFragment menu = shown(screen, SetListDialogFragment.class);
        row(menu.getView().findViewById(com.normevik.modulebase.R.id.rv_list), screen.getString(item)).performClick();
        FakeAilinkDevice.idle(100);
    }

    /**
     * The overflow menu enters a weighing by hand (kept and uploaded), shares the latest
     * weighing and compares two weighings.
     */
    @Test
    public void overflowEntersSharesAndCompares() {
        addScale(14, "C0:11:22:33:44:23");
        // The reference weighing is 70.0 kg with 20% body fat, stored one minute before the test
        // runs, so the manual entry below becomes the newest record.
        weighing(System.currentTimeMillis() - 60_000, "70.0", 20f);
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);

        overflow(screen, R.string.body_fat_scale_wifi_manual_input);
        AddRecordActivity add = next(screen, AddRecordActivity.class);
        ((EditText) add.findViewById(R.id.et_add_weight)).setText("68.4");
        ((EditText) add.findViewById(R.id.et_add_bfr)).setText("19");
        add.findViewById(R.id.tv_add_save).performClick();
        // Saving must close the entry page.
        assertTrue(add.isFinishing());
        BodyFatRecord manual = DBHelper.getInstance().getBodyFat().getNewData(user.getSubUserId(), device.getDeviceId());
        assertEquals("68.4", manual.getWeight());
        // The hand-entered record is expected to carry dataFrom 2.
        assertEquals(Integer.valueOf(2), manual.getDataFrom());
        TestServer.waitFor(() -> !server.store.query("bodyFat", r -> r.get("weight").getAsString().equals("68.4")).isEmpty());
        // The OK result is handed to the main screen directly, so it reacts as if the entry page
        // had returned.
        shadowOf(screen).receiveResult(new Intent(screen, AddRecordActivity.class), android.app.Activity.RESULT_OK, null);
        FakeAilinkDevice.idle(300);

        overflow(screen, R.string.body_fat_scale_data_share);
        ShareActivity share = next(screen, ShareActivity.class);
        // The share page shows the newest weighing, the 68.4 just entered.
        assertEquals("68.4 kg", ((TextView) share.findViewById(R.id.tv_share_weight)).getText().toString());
        share.findViewById(R.id.title_right).performClick();
        // The share button must launch a system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());

        overflow(screen, R.string.body_fat_scale_data_vs);
        ShareVsActivity vs = compareTheTwoNewest(screen);
        // The differences are 70.0 − 68.4 = 1.6 kg in weight and 20 − 19 = 1.0 in body fat.
        assertTrue(((TextView) vs.findViewById(R.id.tv_vs_weight)).getText().toString().contains("1.6"));
        assertTrue(((TextView) vs.findViewById(R.id.tv_vs_bfr)).getText().toString().contains("1.0"));
    }

    /**
     * Two weighings kept in different units are compared in kg, not as raw numbers.
     */
    @Test
    public void compareConvertsWeighingsOfOtherUnits() {
        addScale(14, "C0:11:22:33:44:25");
        weighing(System.currentTimeMillis() - 120_000, "70.0", 20f);
        BodyFatRecord inLb = weighing(System.currentTimeMillis() - 60_000, "150.0", 19f);
        // The stored record is changed to weight unit 6 and stored again.
        inLb.setWeightUnit(6);
        DBHelper.getInstance().getBodyFat().addBabyData(inLb);
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        overflow(screen, R.string.body_fat_scale_data_vs);
        ShareVsActivity vs = compareTheTwoNewest(screen);
        // Read as pounds, 150.0 is about 68.0 kg, so 70.0 − 68.0 gives the expected 2.0. Compared
        // as raw numbers, the two weighings would differ by 80.0.
        assertEquals("2.0\nWeight lost(kg)", ((TextView) vs.findViewById(R.id.tv_vs_weight)).getText().toString());
    }

    /**
     * The help shows the first time the screen opens and is marked seen when closed; the
     * help icon shows it again.
     */
    @Test
    public void firstUseHelpShowsAndCanBeReopened() {
        addScale(14, "C0:11:22:33:44:24");
        // Setting the flag makes the help dialog appear when the screen opens.
        SPbodyfat.getInstance().setShowUseHelpDialog(true);
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(help), help instanceof UseHelpDialog);
        help.findViewById(R.id.tv_use_help_ok).performClick();
        FakeAilinkDevice.idle(100);
        // Closing the help must clear the flag so it does not show again.
        assertFalse(SPbodyfat.getInstance().getShowUseHelpDialog());
        // Clearing the shadow's record ensures the next latest dialog can only come from the help
        // icon click.
        ShadowDialog.reset();
        screen.findViewById(R.id.iv_help).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UseHelpDialog);
    }
}
