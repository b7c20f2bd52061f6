/*
 * Robolectric tests that walk from the earphone home screen into the EQ, custom EQ, gesture and
 * settings screens the way a user taps. setUp opens MainActivity through a new FakeEarphone and
 * connects it before each test. Robolectric only records started activities, so next reads the
 * intent the previous screen queued and starts it through mEarphone.start. item lays a list out so
 * its row views exist, and dialog takes the newest fragment after a short idle. Results are
 * checked in captured commands, SPEarphone, DBHelper and the test server's store.
 */
package com.solretro.moduleearphone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.bean.EarphoneEqData;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.moduleearphone.FakeEarphone;
import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.utils.SPEarphone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import testsupport.TestServer;

/**
 * The earphone's other screens, opened from its home screen as a user taps through them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EarphoneScreensTest {
    private FakeEarphone mEarphone;
    private MainActivity mHome;

    @Before
    public void setUp() {
        mEarphone = new FakeEarphone();
        mHome = mEarphone.openHome().get();
        // Connecting here means every test starts on a connected home screen and only injects the
        // replies it needs.
        mEarphone.connect();
    }

    @After
    public void tearDown() {
        mEarphone.close();
    }

    /** A preset is chosen on the EQ screen; the earphone's answer becomes the home screen's EQ. */
    @Test
    public void eqPreset() {
        EQSettingActivity eq = open(R.id.cl_earphone_home_eq, EQSettingActivity.class).get();
        // Position 1 of the EQ list is clicked, and the command must carry 1 at index 1 and be 13
        // values long.
        item(eq.findViewById(R.id.rv_earphone_eq), 1).performClick();
        FakeAilinkDevice.idle(500);
        int[] sent = mEarphone.last(278);
        assertEquals(1, sent[1]);
        assertEquals(13, sent.length);
        // The reply uses status 0x00 followed by type 1 and the band values; only the type and the
        // value at list index 10 are checked.
        mEarphone.send(278, 0x00, 1, 6, 5, 4, 2, 0, 0, 0, 0, 0x82, 0x84, 0x86);
        assertEquals(1, SPEarphone.getInstance().getEqSelectedSetting().getEqType());
        assertEquals(-6, (int) SPEarphone.getInstance().getEqSelectedSetting().getList().get(10));
        // The home screen's hint must change too, so the reply reaches the already open home
        // activity, not only the EQ screen.
        assertEquals(eq.getString(R.string.ailink_0057_eq_type_strong_bass), text(mHome, R.id.tv_earphone_home_eq_hint));
    }

    /** A custom EQ is saved, renamed and deleted in the database. */
    @Test
    public void customEq() {
        EQSettingActivity eq = open(R.id.cl_earphone_home_eq, EQSettingActivity.class).get();
        RecyclerView list = eq.findViewById(R.id.rv_earphone_eq);
        // Row 12's logo, not the row itself, opens the customize screen, which next then starts
        // from the queued intent.
        item(list, 12).findViewById(R.id.img_earphone_item_eq_logo).performClick();
        ActivityController<EQCustomizeSettingActivity> custom = next(eq, EQCustomizeSettingActivity.class);
        custom.get().findViewById(R.id.tv_earphone_eq_ok).performClick();
        List<EarphoneEqData> saved = DBHelper.getInstance().getEarphoneHelper().getEarphoneEqData(FakeEarphone.APP_USER_ID, FakeEarphone.DEVICE_ID);
        // Exactly one saved entry for this app user and device, holding eleven zeros as a
        // comma-separated string.
        assertEquals(1, saved.size());
        assertEquals("0,0,0,0,0,0,0,0,0,0,0", saved.get(0).getEqData());
        long id = saved.get(0).getId();

        // The customize screen is started again with the saved row's id, so the rename and delete
        // act on that stored entry.
        custom = mEarphone.start(EQCustomizeSettingActivity.class, custom.getIntent().putExtra("getEqCustomizeTypeId", id));
        custom.get().findViewById(R.id.img_earphone_eq_customize_edit).performClick();
        Fragment rename = dialog(custom.get().getSupportFragmentManager());
        ((EditText) rename.getView().findViewById(R.id.et_content)).setText("Podcast");
        rename.getView().findViewById(R.id.tv_ok).performClick();
        assertEquals("Podcast", DBHelper.getInstance().getEarphoneHelper().getEarphoneEqData(id).getEqName());
        // The rename must show in both the database and the screen's title.
        assertEquals("Podcast", text(custom.get(), R.id.tv_title));

        custom.get().findViewById(R.id.img_earphone_eq_customize_delete).performClick();
        dialog(custom.get().getSupportFragmentManager()).getView().findViewById(R.id.tv_ok).performClick();
        assertNull(DBHelper.getInstance().getEarphoneHelper().getEarphoneEqData(id));
        // Deleting confirms through a dialog and then closes the screen.
        assertTrue(custom.get().isFinishing());
    }

    /** Resetting a custom EQ takes the earphone back to the default preset. */
    @Test
    public void customEqResetSelectsDefault() {
        EQSettingActivity eq = open(R.id.cl_earphone_home_eq, EQSettingActivity.class).get();
        // Preset 2 is chosen first so the reset has to move the earphone off a non-default preset
        // to preset 0.
        item(eq.findViewById(R.id.rv_earphone_eq), 2).performClick();
        item(eq.findViewById(R.id.rv_earphone_eq), 12).findViewById(R.id.img_earphone_item_eq_logo).performClick();
        ActivityController<EQCustomizeSettingActivity> custom = next(eq, EQCustomizeSettingActivity.class);
        custom.get().findViewById(R.id.img_earphone_eq_customize_reset).performClick();
        dialog(custom.get().getSupportFragmentManager()).getView().findViewById(R.id.tv_ok).performClick();
        // Robolectric does not return results between activities, so the queued intent is taken
        // and the customize screen's result intent is handed back by hand.
        Intent started = shadowOf(eq).getNextStartedActivityForResult().intent;
        shadowOf(eq).receiveResult(started, Activity.RESULT_OK, shadowOf(custom.get()).getResultIntent());
        FakeAilinkDevice.idle(500);
        assertEquals(0, mEarphone.last(278)[1]);
    }

    /** A touch control is read from the earphone, changed in the dialog and kept for the next visit. */
    @Test
    public void gestures() {
        ActivityController<GestureSettingActivity> screen = open(R.id.ll_earphone_home_gesture_setting, GestureSettingActivity.class);
        GestureSettingActivity gestures = screen.get();
        // The earphone reports its current setting first, so the screen has its values before the
        // row is opened.
        mEarphone.send(296, 0x10, 3);
        RecyclerView rows = gestures.findViewById(R.id.rv_earphone_gesture_setting);
        item(rows, 1).performClick();
        Fragment choose = dialog(gestures.getSupportFragmentManager());
        item(choose.getView().findViewById(R.id.rv_dialog_list_select), 1).performClick();
        choose.getView().findViewById(R.id.tv_dialog_list_select_ok).performClick();
        FakeAilinkDevice.idle(500);
        assertArrayEquals(new int[]{0, 2}, mEarphone.last(296));
        mEarphone.send(296, 0x00, 2);
        // The stored setting is read only after the screen is paused and stopped, as leaving it
        // would do.
        screen.pause().stop();
        assertEquals(2, SPEarphone.getInstance().getGestureSetting().get(0).getTypeClick());
    }

    /** Renaming and removing the earphone on the settings tab, through the server. */
    @Test
    public void renameAndRemove() {
        ((BottomNavigationView) mHome.findViewById(R.id.bottomNavigationView_earphone_main)).setSelectedItemId(R.id.earphone_menu_setting);
        FakeAilinkDevice.idle(100);
        // Index 2 is taken as the settings tab's fragment, so this depends on the order the tabs'
        // fragments are added.
        Fragment settings = mHome.getSupportFragmentManager().getFragments().get(2);
        settings.getView().findViewById(R.id.ll_setting_device_info).performClick();
        Fragment rename = dialog(settings.getChildFragmentManager());
        ((EditText) rename.getView().findViewById(R.id.et_content)).setText("Studio Buds");
        rename.getView().findViewById(R.id.tv_ok).performClick();
        // The rename goes through the server off the test thread, so the test polls until the
        // local database shows the new name.
        TestServer.waitFor(() -> "Studio Buds".equals(DBHelper.getInstance().findDevice(FakeEarphone.DEVICE_ID).getDeviceName()));
        // The server's own record must carry the name too, found with FakeEarphone::isOurs.
        assertEquals("Studio Buds", mEarphone.server.store.find("device", FakeEarphone::isOurs).get("deviceName").getAsString());
        assertEquals("Studio Buds", text(mHome, R.id.tv_setting_device_name));

        settings.getView().findViewById(R.id.tv_earphone_setting_delete_device).performClick();
        dialog(settings.getChildFragmentManager()).getView().findViewById(R.id.tv_ok).performClick();
        // Removal is likewise asynchronous; after the local row is gone, no matching device may
        // remain on the server.
        TestServer.waitFor(() -> DBHelper.getInstance().findDevice(FakeEarphone.DEVICE_ID) == null);
        assertNull(mEarphone.server.store.find("device", FakeEarphone::isOurs));
    }

    /**
     * Clicks a home row and starts the screen it queued; an unexpected screen fails in next.
     */
    private <T extends AppCompatActivity> ActivityController<T> open(int row, Class<T> screen) {
        mHome.findViewById(row).performClick();
        return next(mHome, screen);
    }

    private <T extends AppCompatActivity> ActivityController<T> next(Activity from, Class<T> screen) {
        // peek leaves the intent queued, which customEqResetSelectsDefault relies on to take it
        // again for the result.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        // Checks the queued class before starting it, so a tap that opens the wrong screen fails
        // here with a clear message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return mEarphone.start(screen, intent);
    }

    /**
     * Scrolling, measuring with zero specs (unspecified) and laying out at 1000×4000 makes the
     * RecyclerView bind the holder; without the layout findViewHolderForAdapterPosition returns
     * null and itemView throws.
     */
    static android.view.View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idles 100 ms so a dialog's pending commit runs, then returns the manager's last fragment,
     * taken to be the newest dialog; an empty list throws IndexOutOfBoundsException.
     */
    private static Fragment dialog(FragmentManager manager) {
        FakeAilinkDevice.idle(100);
        List<Fragment> fragments = manager.getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /**
     * Like the home helper, but for any activity, so it also reads the customize screen and
     * settings tab.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
