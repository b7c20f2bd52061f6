/*
 * Robolectric tests of the body-fat scale's baby mode, report, metric dialogs, history calendar,
 * Me tab, profile editing and Fitbit and Health Connect links. Each test adds a scale with its own
 * MAC and opens BodyFatMainActivity connected to the fake device. Where a weighing is needed, the
 * test feeds frames through mcu, then checks the screens, the local database and the test server's
 * store. FakeAilinkDevice.idle lets queued work run after each step, and TestServer.waitFor polls
 * for uploads that finish later.
 */
package cn.net.zalvotia.modulebodyfatscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.HistoryCalendarActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.MeActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.ReportBodyFatActivity;
import cn.net.zalvotia.modulebodyfatscale.Dialog.MetricNormalDialogFragment;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulethird.activity.FitbitActivity;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.modulethird.utils.SPThird;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.TestServer;

/**
 * Baby weighing, the report, the metric explanations, the
 * history calendar, the Me tab, the profile and the links to Fitbit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScaleTestApp.class)
public class BodyFatMeTest extends ScaleTestBase {

    /**
     * Sends one weighing with weight10 split into a high and a low byte: 700 becomes 0x02, 0xBC.
     * The tests read 655 back as 65.5.
     */
    private void weigh(int weight10, int adc) {
        mcu(0x02, 0, weight10 >> 8, weight10 & 0xFF, 0x10);
        // With adc 0 the 0x07 frame is left out entirely; otherwise adc is split the same way, so
        // 500 becomes 0x01, 0xF4.
        if (adc > 0) {
            mcu(0x07, adc >> 8, adc & 0xFF, 0x01);
        }
        mcu(0x0A);
        // Lets the app finish handling the weighing before the next frame or assertion.
        FakeAilinkDevice.idle(1000);
    }

    private void tab(BodyFatMainActivity screen, int id) {
        screen.findViewById(id).performClick();
        // The pause lets the new tab's page be shown before it is searched.
        FakeAilinkDevice.idle(300);
    }

    private PopupWindow popup() {
        FakeAilinkDevice.idle(100);
        // Pickers open as popup windows. The newest one is taken, and it must already be showing.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static void ok(PopupWindow popup, int wheel, int item) {
        ((WheelView) popup.getContentView().findViewById(wheel)).setCurrentItem(item);
        popup.getContentView().findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
        FakeAilinkDevice.idle(300);
    }

    /**
     * In baby mode the adult weighs alone, then with the baby; the difference is kept
     * and uploaded as the baby's weighing.
     */
    @Test
    public void babyIsWeighedAsTheDifference() {
        addScale(14, "C0:11:22:33:44:31");
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        // The title's right button opens the list dialog that holds the baby mode row.
        screen.findViewById(R.id.title_right).performClick();
        row(shown(screen, com.normevik.modulebase.dialog.SetListDialogFragment.class).getView()
                .findViewById(com.normevik.modulebase.R.id.rv_list), screen.getString(R.string.body_fat_scale_baby_mode)).performClick();
        FakeAilinkDevice.idle(300);
        // The adult alone weighs 700 (70.0), then with the baby 735 (73.5). The difference of 35
        // must be saved as 3.5. No impedance frame is sent.
        weigh(700, 0);
        weigh(735, 0);
        BodyFatRecord baby = DBHelper.getInstance().getBodyFat().getNewData(user.getSubUserId(), device.getDeviceId());
        assertEquals("3.5", baby.getWeight());
        // The upload happens later, so the server's store is polled for a record of 3.5.
        TestServer.waitFor(() -> !server.store.query("bodyFat", r -> r.get("weight").getAsString().equals("3.5")).isEmpty());
    }

    /**
     * After a weighing the report lists every metric; a metric's card explains
     * it.
     */
    @Test
    public void reportAndMetricExplanations() {
        addScale(14, "C0:11:22:33:44:32");
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        // 655 with impedance 500, so the body-composition cards have data.
        weigh(655, 500);

        RecyclerView cards = screen.findViewById(R.id.main_rl);
        // The BMI card is found by its text in the card list.
        row(cards, "BMI").performClick();
        MetricNormalDialogFragment metric = shown(screen, MetricNormalDialogFragment.class);
        assertTrue(metric.getDialog().isShowing());
        // the card's dialog explains the metric in words the user reads
        assertTrue(((TextView) metric.getView().findViewById(R.id.tv_dialog_tips)).getText().toString()
                .contains("divided by the square of your height"));

        screen.findViewById(R.id.tv_home_report).performClick();
        ReportBodyFatActivity report = next(screen, ReportBodyFatActivity.class);
        // The report shows the weighed 65.5, and its list must hold at least ten metric rows.
        assertTrue(((TextView) report.findViewById(R.id.tv_record_weight)).getText().toString().startsWith("65.5"));
        assertTrue(((RecyclerView) report.findViewById(R.id.rv_record)).getAdapter().getItemCount() >= 10);
    }

    /**
     * The history tab's calendar lists the day's weighings; chosen ones are deleted here
     * and on the server.
     */
    @Test
    public void historyCalendarDeletesWeighings() {
        addScale(14, "C0:11:22:33:44:33");
        long now = System.currentTimeMillis();
        // Two records exist on the server only: i 0 gives 60.0 a minute ago, and i 1 gives 61.0
        // two minutes ago.
        for (int i = 0; i < 2; i++) {
            JsonObject saved = new JsonObject();
            saved.addProperty("subUserId", user.getSubUserId());
            saved.addProperty("appUserId", appUserId);
            saved.addProperty("deviceId", device.getDeviceId());
            saved.addProperty("weight", "6" + i + ".0");
            saved.addProperty("weightUnit", 0);
            saved.addProperty("weightPoint", 1);
            saved.addProperty("createTime", now - 60_000 * (i + 1));
            server.store.save("bodyFat", saved, "bodyFatId");
        }
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        // Waits until the home screen's history download has stored both records locally.
        TestServer.waitFor(() -> DBHelper.getInstance().getBodyFat().getBodyDataSelfAndLimit(device.getDeviceId(), user.getSubUserId(), 10).size() == 2);
        tab(screen, R.id.bottom_history_tv);
        screen.findViewById(R.id.iv_history_calendar).performClick();
        HistoryCalendarActivity calendar = next(screen, HistoryCalendarActivity.class);
        FakeAilinkDevice.idle(300);
        RecyclerView day = calendar.findViewById(R.id.history_calendar_rl);
        assertEquals(2, day.getAdapter().getItemCount());
        // The title's right button lets rows be chosen; the 61.0 row is marked, and the bar's
        // delete button removes it.
        calendar.findViewById(R.id.title_right).performClick();
        row(day, "61.0").findViewById(R.id.history_del_iv).performClick();
        calendar.findViewById(R.id.history_del_ll).findViewById(R.id.history_del_iv).performClick();
        // One record must be left, both in the database and on the server for this member.
        assertEquals(1, DBHelper.getInstance().getBodyFat().getBodyDataSelfAndLimit(device.getDeviceId(), user.getSubUserId(), 10).size());
        TestServer.waitFor(() -> server.store.query("bodyFat", r -> r.get("subUserId").getAsLong() == user.getSubUserId()).size() == 1);
    }

    /**
     * The Me tab's rows open their pages; a theme chosen there is kept.
     */
    @Test
    public void meTabChoosesTheme() {
        addScale(14, "C0:11:22:33:44:34");
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        tab(screen, R.id.bottom_me_tv);
        screen.findViewById(R.id.me_themes_ll).performClick();
        MeActivity themes = next(screen, MeActivity.class);
        android.view.ViewGroup swatches = themes.findViewById(R.id.ll_me_themes);
        // The third swatch is index 2; that must become the stored theme, and choosing it closes
        // the page.
        swatches.getChildAt(2).performClick();
        assertEquals(2, SPbodyfat.getInstance().getThemeColor());
        assertTrue(themes.isFinishing());

        screen.findViewById(R.id.me_mr_ll).performClick();
        MeActivity reminders = next(screen, MeActivity.class);
        // The reminders row must open a MeActivity that hosts the Wi-Fi scale module's
        // AlarmClockFragment.
        assertTrue(reminders.getSupportFragmentManager().findFragmentById(R.id.fl_me)
                instanceof cn.net.zalvotia.wifibodyfatscale.Fragment.AlarmClockFragment);
    }

    /**
     * The member's profile is edited (kept, sent to the server and to the scale); a new
     * member is created once name, birthday and height are given.
     */
    @Test
    public void profileIsEditedAndMemberCreated() {
        addScale(14, "C0:11:22:33:44:35");
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        tab(screen, R.id.bottom_me_tv);
        screen.findViewById(R.id.me_info_tv).performClick();
        MeActivity profile = next(screen, MeActivity.class);
        // Earlier writes are cleared, so the check below only sees frames sent after the edit.
        scale.written.clear();
        profile.findViewById(R.id.fragment_gender_tv).performClick();
        // Wheel item 0 must store sex 0 locally and "0" on the server.
        ok(popup(), com.normevik.modulebase.R.id.wv_one, 0);
        assertEquals(Integer.valueOf(0), DBHelper.getInstance().findUserId(user.getSubUserId()).getSex());
        TestServer.waitFor(() -> server.store.query("subUser", r -> r.get("subUserId").getAsLong() == user.getSubUserId()
                && r.get("sex").getAsString().equals("0")).size() == 1);
        // the profile's reply (which sends the member to the scale) lands before the next page opens
        TestServer.settle();
        FakeAilinkDevice.idle(500);
        // A frame starting 0x08 with 0 in its fourth byte must be among the writes to the scale.
        assertTrue(mcuWrites().stream().anyMatch(w -> (w[0] & 0xFF) == 0x08 && w[3] == 0));

        // AcToSFg 404 opens the page for a new member. Its OK button stays disabled until name,
        // birthday and height are set.
        Intent add = new Intent(app, MeActivity.class).putExtra("AcToSFg", 404);
        MeActivity create = open(MeActivity.class, add);
        assertFalse(create.findViewById(R.id.tv_user_ok).isEnabled());
        create.findViewById(R.id.fragment_nickname_tv).performClick();
        MoveDataDialogFragment name = shown(create, MoveDataDialogFragment.class);
        ((EditText) name.getView().findViewById(com.normevik.modulebase.R.id.et_content)).setText("Cleo");
        name.getView().findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
        create.findViewById(R.id.fragment_birthday_tv).performClick();
        // The birthday picker is confirmed at its preset value.
        popup().getContentView().findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
        create.findViewById(R.id.fragment_height_tv).performClick();
        // The height wheel starts at 90, so item 70 gives 160, the height asserted below.
        ok(popup(), com.normevik.modulebase.R.id.wv_one, 160 - 90);
        assertTrue(create.findViewById(R.id.tv_user_ok).isEnabled());
        create.findViewById(R.id.tv_user_ok).performClick();
        // The page closes once the member is saved.
        TestServer.waitFor(create::isFinishing);
        User cleo = null;
        // The new member is found by nickname among all users.
        for (User u : DBHelper.getInstance().findUser()) {
            if ("Cleo".equals(u.getNickname())) {
                cleo = u;
            }
        }
        assertEquals("160", cleo.getHeight());
        assertEquals(1, server.store.query("subUser", r -> r.get("nickname").getAsString().equals("Cleo")).size());
    }

    /**
     * The profile's Fitbit and Health Connect rows open their link screens for this
     * member and scale; the Health Connect screen shows whether the link is on.
     */
    @Test
    public void fitbitAndHealthConnectRowsOpenTheLinks() {
        // Both settings are made before the screens are built.
        SPThird.getInstance().setShowGoogleFit(true);
        addScale(14, "C0:11:22:33:44:36");
        SPThird.getInstance().saveIsOpenHealthkit(user.getSubUserId(), device.getDeviceId(), true);
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        tab(screen, R.id.bottom_me_tv);
        screen.findViewById(R.id.me_info_tv).performClick();
        MeActivity profile = next(screen, MeActivity.class);
        profile.findViewById(R.id.fragment_fitbit_tv).performClick();
        // Fitbit's screen is checked only as an intent: its class and the member and device
        // extras.
        Intent link = shadowOf(profile).getNextStartedActivity();
        assertEquals(FitbitActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(user.getSubUserId(), link.getLongExtra("subiD", 0));
        assertEquals(device.getDeviceId(), link.getLongExtra("deviceid", 0));

        profile.findViewById(R.id.fragment_hkit_tv).performClick();
        HealthKitActivity healthConnect = next(profile, HealthKitActivity.class);
        assertEquals(user.getSubUserId(), healthConnect.getIntent().getLongExtra("subiD", 0));
        // The switch is on because the link was saved as on for this member and device before the
        // test opened the screen.
        assertTrue(((CompoundButton) healthConnect.findViewById(R.id.sw_third_sync)).isChecked());
    }
}
