/*
 * Runs the broadcast body-fat scale's home screen under Robolectric, feeding it fake
 * advertisements and checking what it saves on the phone and uploads to the test server. It builds
 * on ScaleTestBase, using its scale, app, user, device and server fields and its open, next and
 * addScale helpers. openScreen prepares the preferences, adds the scale and waits for the measure
 * tab; weigh sends one weighing and waits for its upload. overflow picks a menu entry; the tests
 * use entry 0 for a weighing by hand, 1 for sharing, 2 for comparing and 3 for baby weighing.
 */
package zalvotia.net.modulebroadcastscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.SetListDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.net.zalvotia.modulebodyfatscale.Activity.AddRecordActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.ShareActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.ShareVsActivity;
import cn.net.zalvotia.modulebodyfatscale.ScaleTestApp;
import cn.net.zalvotia.modulebodyfatscale.ScaleTestBase;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import testsupport.TestServer;
import zalvotia.net.modulebroadcastscale.Activity.BroadCastBodyFatMainActivity;
import zalvotia.net.modulebroadcastscale.Fragment.MeFragment;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;

/**
 * The broadcast body-fat scale's home screen, reached as AppStart opens it for a device of cid
 * 65536; the scale is never connected, it advertises its readings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScaleTestApp.class)
public class BroadcastScaleTest extends ScaleTestBase {
    /**
     * Scale address registered through addScale in openScreen.
     */
    private static final String MAC = "C0:11:22:33:65:36";

    /** Device data of one advertisement: stage, weight 70.0 kg, sign, people type, impedance, algorithm. */
    private void advert(int stage, int peopleType, int adc) {
        // 700 tenths is 70.0 kg, the weight of every weighing here except in the baby test.
        advert(stage, 700, peopleType, adc);
    }

    private void advert(int stage, int tenths, int peopleType, int adc) {
        // Weight and impedance go in as two bytes each, high first: 700 = 0x02BC gives 0x02, 0xBC,
        // and 500 gives 0x01, 0xF4. The 100 ms idle lets the screen handle the advertisement.
        scale.advertise(65536, 1, 1, bytes(stage, tenths >> 8, tenths & 0xFF, 0x10, 0, peopleType, adc >> 8, adc & 0xFF, 1), true);
        FakeAilinkDevice.idle(100);
    }

    /** Picks an entry of the overflow menu (top right of the measure tab). */
    private void overflow(BroadCastBodyFatMainActivity screen, int entry) {
        // The title's right button opens a SetListDialogFragment, whose list is then found among
        // the screen's fragments.
        screen.findViewById(R.id.title_right).performClick();
        FakeAilinkDevice.idle(100);
        RecyclerView items = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SetListDialogFragment) {
                items = f.getView().findViewById(R.id.rv_list);
            }
        }
        // Measure and layout give the list a size so its rows exist; entry is the index of the row
        // clicked.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        items.getChildAt(entry).performClick();
        FakeAilinkDevice.idle(100);
    }

    /** The home screen as the device tab opens it for the member, the scan running. */
    private BroadCastBodyFatMainActivity openScreen() {
        SPBroadCastBodyFat.init(app);
        // Turned off so the usage help dialog is not shown over the screen.
        SPBroadCastBodyFat.getInstance().setShowUseHelpDialog(false);
        // The member the screen measures for; all record lookups below use the same member.
        SPBroadCastBodyFat.getInstance().setDataSubUserId(user.getSubUserId());
        addScale(65536, MAC);
        Intent intent = new Intent(app, BroadCastBodyFatMainActivity.class);
        intent.putExtra("device_id", device.getDeviceId());
        intent.putExtra("device_name", device.getDeviceName());
        intent.putExtra("EXTRA_CHANGE_TO_MAIN_USER", false);
        BroadCastBodyFatMainActivity screen = open(BroadCastBodyFatMainActivity.class, intent);
        // 1000 ms of fake time before waiting on the server.
        FakeAilinkDevice.idle(1000);
        // the measure tab comes once the member's history is down from the server
        TestServer.waitFor(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof zalvotia.net.modulebroadcastscale.Fragment.TestFragment));
        return screen;
    }

    /** One weighing as the scale advertises it, until its record is uploaded. */
    private void weigh() {
        // Stage 0, then stage 2 with impedance 500, then the final 0xFF stage with people type 1;
        // the record is expected only after the last one.
        advert(0, 0, 0);
        advert(2, 0, 500);
        advert(0xFF, 1, 500);
        // Waits until the server holds a body-fat row for this device.
        TestServer.waitFor(() -> server.store.find("bodyFat", r -> r.get("deviceId").getAsLong() == device.getDeviceId()) != null);
        TestServer.settle();
    }

    @Test
    public void weighingFromAdvertisementsIsSavedWithBodyFatAndUploaded() {
        BroadCastBodyFatMainActivity screen = openScreen();
        weigh();

        BodyFatRecord record = DBHelper.getInstance().getBodyFat().getLastData(user.getSubUserId(), device.getDeviceId(), appUserId);
        assertNotNull(record);
        // The weight is stored as text; 700 tenths reads 70.0.
        assertEquals("70.0", record.getWeight());
        // Only a plausible range is checked, because the body-fat value comes from the scale's
        // algorithm applied to the impedance.
        assertTrue(record.getBfr() > 5 && record.getBfr() < 40);
        // A positive id shows the server's id was written back to the local record.
        assertTrue(record.getBodyFatId() > 0);
        assertTrue(((RecyclerView) screen.findViewById(R.id.main_rl)).getAdapter().getItemCount() > 5);
    }

    @Test
    public void overflowSharesTheLatestWeighing() {
        BroadCastBodyFatMainActivity screen = openScreen();
        weigh();
        overflow(screen, 1);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        BodyFatRecord record = DBHelper.getInstance().getBodyFat().getLastData(user.getSubUserId(), device.getDeviceId(), appUserId);
        // The share screen is given the record by its creation time, passed as share_data_id.
        assertEquals(record.getCreateTime(), share.getLongExtra("share_data_id", 0));
    }

    /**
     * A weighing entered by hand is the measured member's on this scale (also when the
     * body-fat scale never chose a member), and it is compared with the scale's weighing.
     */
    @Test
    public void overflowEntersAWeighingByHandAndComparesIt() {
        // only the broadcast scale was used: the body-fat scale module chose no member
        SPbodyfat.getInstance().setDataSubUserId(-1);
        BroadCastBodyFatMainActivity screen = openScreen();
        weigh();
        overflow(screen, 0);
        AddRecordActivity add = next(screen, AddRecordActivity.class);
        ((EditText) add.findViewById(R.id.et_add_weight)).setText("68.4");
        add.findViewById(R.id.tv_add_save).performClick();
        assertTrue(add.isFinishing());
        // Stored for the screen's member, even though the body-fat module's member is -1.
        BodyFatRecord manual = DBHelper.getInstance().getBodyFat().getLastData(user.getSubUserId(), device.getDeviceId(), appUserId);
        assertEquals("68.4", manual.getWeight());
        TestServer.waitFor(() -> !server.store.query("bodyFat", r -> r.get("weight").getAsString().equals("68.4")).isEmpty());
        // Robolectric does not hand back the add screen's result on its own, so the home screen is
        // given RESULT_OK here, as when the add screen closes.
        shadowOf(screen).receiveResult(new Intent(screen, AddRecordActivity.class), android.app.Activity.RESULT_OK, null);
        FakeAilinkDevice.idle(300);

        overflow(screen, 2);
        ShareVsActivity vs = compareTheTwoNewest(screen);
        // 70.0 kg from the scale against 68.4 kg by hand: the comparison shows the difference,
        // 1.6.
        assertTrue(((TextView) vs.findViewById(R.id.tv_vs_weight)).getText().toString().contains("1.6"));
    }

    @Test
    public void historyAndMeTabs() {
        BroadCastBodyFatMainActivity screen = openScreen();
        weigh();
        screen.findViewById(R.id.bottom_history_tv).performClick();
        FakeAilinkDevice.idle(100);
        RecyclerView history = screen.findViewById(R.id.rv_history);
        // One weighing gives one history row.
        assertEquals(1, history.getAdapter().getItemCount());
        screen.findViewById(R.id.bottom_me_tv).performClick();
        FakeAilinkDevice.idle(100);
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MeFragment && f.isVisible()));
    }

    @Test
    public void babyWeighingIsTheDifferenceOfTwoWeighings() {
        BroadCastBodyFatMainActivity screen = openScreen();
        // Entry 3 switches to baby weighing before any advertisement.
        overflow(screen, 3);
        // First a stable 70.0 kg, then 73.5 kg (735 tenths), each closed by a 0xFF stage; the
        // saved weight is their difference, 73.5 - 70.0 = 3.5.
        advert(0, 700, 1, 0);
        advert(0xFF, 700, 1, 0);
        advert(0, 735, 1, 0);
        advert(0xFF, 735, 1, 0);
        TestServer.waitFor(() -> server.store.find("bodyFat", r -> r.get("deviceId").getAsLong() == device.getDeviceId()) != null);
        TestServer.settle();
        BodyFatRecord record = DBHelper.getInstance().getBodyFat().getLastData(user.getSubUserId(), device.getDeviceId(), appUserId);
        assertEquals("3.5", record.getWeight());
        assertTrue(record.getBodyFatId() > 0);
    }
}
