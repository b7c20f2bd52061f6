/*
 * Robolectric tests of the HMI scale's Me tab: editing the order of display cards and starting a
 * firmware upgrade. openMeTab registers the scale with a stored version and connects. It feeds the
 * scale's opening 0x11 report and switches to the Me tab. The tests then click rows and compare
 * the app's MCU frames, found newest first by lastMcu, with the scale's replies fed through mcu
 * and module.
 */
package cn.net.zalvotia.modulebodyfatscale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity;
import cn.net.zalvotia.modulebodyfatscale.hmi.EditCardActivity;
import cn.net.zalvotia.modulebodyfatscale.hmi.EditCardAdapter;
import cn.net.zalvotia.modulebodyfatscale.hmi.SyncLoadingDialogFragment;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.solretro.ota.ui.FirmwareUpgradeActivity;
import com.solretro.ota.bean.JumpBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The HMI scale (cid 118): the order of the cards its display shows, and the
 * firmware upgrade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScaleTestApp.class)
public class HmiScaleTest extends ScaleTestBase {

    private BodyFatMainActivity openMeTab() {
        addScale(118, "C0:11:22:33:44:41");
        // The stored version is what the upgrade page later receives as the current version.
        device.setVersion("V1.0_20230101");
        com.normevik.greendaolib.db.DBHelper.getInstance().updateDevice(device);
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        // This report from the scale is fed before the Me tab is opened, and both rows are then
        // expected to be visible.
        mcu(0x11, 1, 2, 3, 4, 5, 6);
        FakeAilinkDevice.idle(300);
        screen.findViewById(R.id.bottom_me_tv).performClick();
        FakeAilinkDevice.idle(300);
        return screen;
    }

    /**
     * Returns the most recent MCU frame whose first byte, read unsigned, equals the code. If none
     * was written it throws an AssertionError naming the code, so the test fails there.
     */
    private byte[] lastMcu(int code) {
        List<byte[]> writes = mcuWrites();
        for (int i = writes.size() - 1; i >= 0; i--) {
            if ((writes.get(i)[0] & 0xFF) == code) {
                return writes.get(i);
            }
        }
        throw new AssertionError("not written: " + code);
    }

    /**
     * The scale tells which cards it can show; the Me tab's card row opens their order,
     * read from the scale; a changed order is written back and the page closes once the scale
     * confirms it.
     */
    @Test
    public void cardOrderIsReadChangedAndWritten() {
        BodyFatMainActivity screen = openMeTab();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.me_card_edit_ll).getVisibility());
        screen.findViewById(R.id.me_card_edit_ll).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditCardActivity.class.getName(), started.getComponent().getClassName());
        EditCardActivity cards = open(EditCardActivity.class, started);
        FakeAilinkDevice.idle(300);
        // Opening the page must first ask the scale for its order with the frame {0x10, 0}.
        assertArrayEquals(new byte[]{0x10, 0}, lastMcu(0x10));
        mcu(0x10, 0, 1, 2, 3, 4);
        FakeAilinkDevice.idle(300);
        RecyclerView list = cards.findViewById(R.id.rv_card);
        assertEquals(7, list.getAdapter().getItemCount());

        ((EditCardAdapter) list.getAdapter()).swapItems(0, 1);
        cards.findViewById(R.id.title_right).performClick();
        FakeAilinkDevice.idle(300);
        // The read order 1,2,3,4 is written back as 2,1,3,4 after the first two items are swapped,
        // and a leading 1 replaces the read frame's 0.
        assertArrayEquals(new byte[]{0x10, 1, 2, 1, 3, 4}, lastMcu(0x10));
        // Echoing the written frame back acts as the scale's confirmation, after which the page
        // must finish.
        mcu(0x10, 1, 2, 1, 3, 4);
        FakeAilinkDevice.idle(500);
        assertTrue(cards.isFinishing());
    }

    /**
     * The sync dialog, told that the sync failed, says so instead of syncing.
     */
    @Test
    public void syncDialogShowsAFailure() {
        BodyFatMainActivity screen = openMeTab();
        screen.findViewById(R.id.me_card_edit_ll).performClick();
        EditCardActivity cards = open(EditCardActivity.class, shadowOf(screen).getNextStartedActivity());
        FakeAilinkDevice.idle(300);
        mcu(0x10, 0, 1, 2, 3, 4);
        FakeAilinkDevice.idle(300);
        cards.findViewById(R.id.title_right).performClick();
        FakeAilinkDevice.idle(300);
        // Saving shows the sync dialog, found by its tag; its status is then set to failure
        // directly.
        SyncLoadingDialogFragment dialog = (SyncLoadingDialogFragment) cards.getSupportFragmentManager()
                .findFragmentByTag(SyncLoadingDialogFragment.TAG);
        dialog.refreshStatus(SyncLoadingDialogFragment.STATUS_FAIL);
        assertEquals(cards.getString(R.string.body_fat_scale_sync_fail),
                ((TextView) dialog.requireView().findViewById(R.id.tv_sync)).getText().toString());
        // On failure the message replaces the sync text and the progress bar is hidden.
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.progress_bar).getVisibility());
    }

    /**
     * The firmware row asks the scale for its battery and opens the upgrade with the
     * scale, its version and the battery.
     */
    @Test
    public void firmwareUpgradeGetsScaleVersionAndBattery() {
        BodyFatMainActivity screen = openMeTab();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.me_firmware_upgrade_ll).getVisibility());
        screen.findViewById(R.id.me_firmware_upgrade_ll).performClick();
        FakeAilinkDevice.idle(100);
        // The scale's reply carries battery 80, which must arrive in the JumpBean.
        module(0x29, 0, 80);
        FakeAilinkDevice.idle(600);
        // The upgrade page starts only after the battery reply, so the idle call must come first.
        Intent ota = shadowOf(screen).getNextStartedActivity();
        assertEquals(FirmwareUpgradeActivity.class.getName(), ota.getComponent().getClassName());
        JumpBean jump = ota.getParcelableExtra("JUMP_BEAN");
        assertEquals("C0:11:22:33:44:41", jump.getMacAddress());
        assertEquals(Integer.valueOf(80), jump.getBattery());
        assertEquals("V1.0_20230101", jump.getCurVersion());
    }
}
