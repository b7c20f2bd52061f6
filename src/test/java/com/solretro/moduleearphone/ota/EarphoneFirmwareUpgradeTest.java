/*
 * Robolectric tests of the firmware upgrade flow against the test server and a FakeEarphone.
 * openUpgrade puts the firmware bytes and an otaPackage record offering version 1.2.4 on the
 * server, opens and connects the home screen, injects the earphone's version reports, and starts
 * FirmwareUpgradeActivity from the settings tab's queued intent. Each test then waits for the
 * version check, taps update, polls until the downloaded file is announced to the earphone,
 * answers, and injects a notify frame, before checking which result dialog appears.
 */
package com.solretro.moduleearphone.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.solretro.moduleearphone.FakeEarphone;
import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.activity.MainActivity;
import com.solretro.moduleearphone.dialog.EarphoneOTAFailDialogFragment;
import com.solretro.moduleearphone.dialog.EarphoneOTASuccessDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EarphoneFirmwareUpgradeTest {
    private final FakeEarphone mEarphone = new FakeEarphone();

    @After
    public void tearDown() {
        mEarphone.close();
    }

    /** The settings tab finds a newer firmware on the server, downloads it and sends it to the earphone. */
    @Test
    public void upgradesToTheServersFirmware() {
        // Only the length is checked later: 100 bytes, filled with 7 so the block is not all
        // zeros.
        byte[] firmware = new byte[100];
        Arrays.fill(firmware, (byte) 7);
        FirmwareUpgradeActivity upgrade = openUpgrade(firmware);
        assertEquals("BUDS57AAAH1.0V1.2.3", text(upgrade, R.id.tv_current_version_code));
        FakeAilinkDevice.idle(3100);
        // The new-version label is polled until it ends with 1.2.4, the version openUpgrade put on
        // the server.
        TestServer.waitFor(() -> text(upgrade, R.id.tv_new_version_code).endsWith("1.2.4"));
        assertEquals(upgrade.getString(R.string.ailink_0057_prepare_upgrade), text(upgrade, R.id.btn_update));

        upgrade.findViewById(R.id.btn_update).performClick();
        // the saved file is handed on half a second after the download
        TestServer.waitFor(() -> {
            FakeAilinkDevice.idle(100);
            return mEarphone.last(6) != null;
        });
        // Index 5 of the announced file command equals the firmware length, 100.
        assertEquals(100, mEarphone.last(6)[5]);
        mEarphone.send(6, 0x10, 17, 0, 0, 0, 0, 0);
        // The first written frame starting with 0xEE is the data block; orElse gives an empty
        // array so a missing block fails the length check (0 − 11 = −11) instead of throwing.
        byte[] block = mEarphone.device.written.stream().filter(f -> f[0] == (byte) 0xEE).findFirst().orElse(new byte[0]);
        // 100 firmware bytes plus 11 more make a 111-byte frame.
        assertEquals(100, block.length - 11);
        // The frame goes in through the notify characteristic directly, not through send, and 1500
        // ms pass before the success dialog is looked up.
        mEarphone.device.notify(BleConfig.UUID_NOTIFY_AILINK, new byte[]{(byte) 0xEE, 0x10, 0, 1, 0, 1, 17, 0, 0, 0, 1, 0});
        FakeAilinkDevice.idle(1500);
        assertNotNull(upgrade.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EarphoneOTASuccessDialogFragment).findFirst().orElse(null));
    }

    /** An upgrade that succeeds within the wait the earphone asked for stays a success. */
    @Test
    public void successWithinTheEarphonesWaitStaysSuccess() {
        FirmwareUpgradeActivity upgrade = openUpgrade(new byte[100]);
        FakeAilinkDevice.idle(3100);
        TestServer.waitFor(() -> text(upgrade, R.id.tv_new_version_code).endsWith("1.2.4"));
        upgrade.findViewById(R.id.btn_update).performClick();
        TestServer.waitFor(() -> {
            FakeAilinkDevice.idle(100);
            return mEarphone.last(6) != null;
        });
        mEarphone.send(6, 0x10, 17, 0, 0, 0, 0, 0);
        // the earphone asks the app to wait up to 3 s for its answer; the flash succeeds before that
        mEarphone.send(8, 0x00, 17, 3);
        mEarphone.device.notify(BleConfig.UUID_NOTIFY_AILINK, new byte[]{(byte) 0xEE, 0x10, 0, 1, 0, 1, 17, 0, 0, 0, 1, 0});
        // 4000 ms runs past the 3 s wait the earphone asked for, so a fail dialog would have
        // appeared by now if the late success were ignored.
        FakeAilinkDevice.idle(4000);
        assertNull(upgrade.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EarphoneOTAFailDialogFragment).findFirst().orElse(null));
    }

    /** Offers the firmware as 1.2.4 on the server and opens the upgrade screen from the settings tab of a connected earphone. */
    private FirmwareUpgradeActivity openUpgrade(byte[] firmware) {
        // The file path and downloadUrl use the same "fw/buds.bin", so the app downloads exactly
        // these bytes from the test server.
        mEarphone.server.store.files.put("fw/buds.bin", firmware);
        JsonObject pack = new JsonObject();
        pack.addProperty("cid", FakeEarphone.CID);
        pack.addProperty("vid", FakeEarphone.VID);
        pack.addProperty("pid", FakeEarphone.PID);
        pack.addProperty("versionHead", "BUDS57AAAH1.0V");
        pack.addProperty("version", "1.2.4");
        pack.addProperty("downloadUrl", mEarphone.server.url() + "fw/buds.bin");
        mEarphone.server.store.save("otaPackage", pack, "id");

        // Opening and connecting the home happens here, so each test calls openUpgrade once and
        // only after the package is saved.
        MainActivity home = mEarphone.openHome().get();
        mEarphone.connect();
        mEarphone.send(5, 0x10, 1, 0x12, 0x34, 'A', 'B');
        mEarphone.sendBytes(260, new byte[]{0x10, 'B', 'U', 'D', 'S', '5', '7', 'A', 'A', 'A', 1, 0, 1, 2, 3});
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView_earphone_main)).setSelectedItemId(R.id.earphone_menu_setting);
        FakeAilinkDevice.idle(100);
        home.findViewById(R.id.ll_earphone_setting_firmware_version).performClick();
        // getNextStartedActivity takes the intent the firmware-version row queued; Robolectric
        // does not start it, so mEarphone.start does.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return mEarphone.start(FirmwareUpgradeActivity.class, intent).get();
    }

    /**
     * Reads a view's text on the upgrade screen; the polling lambdas call it repeatedly.
     */
    private static String text(FirmwareUpgradeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
