/*
 * Drives the Wi-Fi and BLE body fat scale screen through three flows on top of the shared fixture:
 * a weighing that arrives over BLE, putting the scale on a Wi-Fi network from the Me tab, and
 * claiming a weighing the server already holds for no member. Each test plays the scale by feeding
 * payloads through mcu or module. It moves the fake clock with FakeAilinkDevice.idle, then checks
 * the database, the views, the payloads written back or the stub server's store. The private open
 * helper adds a scale only when none exists, so a test that needs the scale earlier calls addScale
 * first.
 */
package cn.net.zalvotia.modulebodyfatscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.network.NetworkOfflineRecordActivity;
import cn.net.zalvotia.wifibodyfatscale.Dialog.ClaimDataDialong;
import cn.net.zalvotia.modulebodyfatscale.Wifi.BodyFatMainWifiBleActivity;
import cn.net.zalvotia.modulebodyfatscale.Wifi.WiFiInfoListActivity;
import cn.net.zalvotia.modulebodyfatscale.Wifi.WifiConfigNewActivity;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import testsupport.TestServer;

/**
 * The Wi-Fi + BLE body fat scale (cid 17).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScaleTestApp.class)
public class WifiScaleTest extends ScaleTestBase {

    /**
     * Opens the scale's screen connected. The measuring ring then turns without end: its frames
     * run only as the test moves the clock (else Robolectric's frames move the clock on to the
     * screen's 5-minute idle disconnect).
     */
    private BodyFatMainWifiBleActivity open() {
        // A test that seeded the server first has already added the scale and put its device id in
        // that record, so a second addScale here would give the screen a different id.
        if (device == null) {
            addScale(17, "C0:11:22:33:44:17");
        }
        BodyFatMainWifiBleActivity screen = openAndConnect(BodyFatMainWifiBleActivity.class);
        ShadowChoreographer.setPaused(true);
        return screen;
    }

    /**
     * Weighed over BLE, the record is computed, saved, shown and uploaded.
     */
    @Test
    public void weighingOverBleIsSavedAndUploaded() {
        BodyFatMainWifiBleActivity screen = open();
        // The four MCU payloads are all fed before the clock moves, so the asserted record is the
        // one the app builds from the whole sequence.
        mcu(0x01, 0, 0x02, 0x80, 0x10);
        mcu(0x02, 0, 0x02, 0x8F, 0x10);
        mcu(0x07, 0x01, 0xF4, 0x01);
        mcu(0x0A);
        FakeAilinkDevice.idle(1000);

        // The newest record for this member and this scale's id; null would mean the weighing was
        // not saved under the member chosen in the fixture.
        BodyFatRecord record = DBHelper.getInstance().getBodyFat().getNewData(user.getSubUserId(), device.getDeviceId());
        assertNotNull(record);
        assertEquals("65.5", record.getWeight());
        assertEquals("65.5", ((TextView) screen.findViewById(R.id.test_weight)).getText().toString());
        // The upload runs in the background, so the stub store is polled until a bodyFat row for
        // the member appears instead of being checked at once.
        TestServer.waitFor(() -> !server.store.query("bodyFat", r -> r.get("subUserId").getAsLong() == user.getSubUserId()).isEmpty());
    }

    /**
     * The Me tab's Wi-Fi row lists the networks the scale sees; the chosen one and its
     * password go to the scale, which comes online (serial number); back on the home screen the
     * scale's network name is kept and shown.
     */
    @Test
    public void scaleIsPutOnWifi() {
        BodyFatMainWifiBleActivity screen = open();
        screen.findViewById(R.id.bottom_me_tv).performClick();
        FakeAilinkDevice.idle(100);
        screen.findViewById(R.id.me_wifi_ll).performClick();
        FakeAilinkDevice.idle(400);
        // Peeked, not taken: next() below consumes the same started intent, and this copy is kept
        // to hand the config screen's result back to the home screen at the end.
        Intent toList = shadowOf(screen).peekNextStartedActivity();
        WiFiInfoListActivity list = next(screen, WiFiInfoListActivity.class);
        FakeAilinkDevice.idle(100);
        // The scale reports a network whose name is Home; the list row is later found by that
        // text.
        module(0x82, 60, 1, 0, 0, 'H', 'o', 'm', 'e');
        module(0x80, 17);
        FakeAilinkDevice.idle(100);
        // The scale's MAC as text; the 0x83 write asserted below must carry the same address as
        // the six bytes A0 B1 C2 D3 E4 F5.
        module(0x8A, 0, 'a', '0', ':', 'b', '1', ':', 'c', '2', ':', 'd', '3', ':', 'e', '4', ':', 'f', '5');
        FakeAilinkDevice.idle(100);
        row(list.findViewById(R.id.rv_wifi), "Home").performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText in the dialog's view tree takes the password that the 0x85 write must
        // then carry.
        editText(ask.getWindow().getDecorView()).setText("pw");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FakeAilinkDevice.idle(100);

        WifiConfigNewActivity config = next(list, WifiConfigNewActivity.class);
        FakeAilinkDevice.idle(100);
        module(0x84, 0);
        module(0x86, 0);
        module(0x88, 0);
        FakeAilinkDevice.idle(2100);
        module(0x94, 0, 0, 0x30, 0x39);
        FakeAilinkDevice.idle(2100);
        assertTrue(config.isFinishing());
        assertEquals(212, shadowOf(config).getResultCode());
        List<byte[]> sent = moduleWrites();
        assertTrue(sent.stream().anyMatch(b -> Arrays.equals(b, bytes(0x83, 0xA0, 0xB1, 0xC2, 0xD3, 0xE4, 0xF5))));
        assertTrue(sent.stream().anyMatch(b -> Arrays.equals(b, bytes(0x85, 'p', 'w'))));

        // Delivers 212 to the home screen under the intent peeked earlier, as if the Wi-Fi list
        // had returned; the 0x8C payload then names the scale's network.
        shadowOf(screen).receiveResult(toList, 212, null);
        FakeAilinkDevice.idle(100);
        module(0x8C, 'H', 'o', 'm', 'e');
        FakeAilinkDevice.idle(100);
        assertEquals("Home", SPbodyfat.getInstance().getWifiName());
        assertEquals("Home", ((TextView) screen.findViewById(R.id.me_wifi_name)).getText().toString());
    }

    /**
     * Depth-first search for the first EditText in the tree; returns null when there is none, and
     * the caller's setText would then throw.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A weighing the scale uploaded over Wi-Fi for nobody is counted on the Measure tab;
     * its list claims it for the chosen member on the server.
     */
    @Test
    public void scaleUploadIsCountedAndClaimed() {
        addScale(17, "C0:11:22:33:44:17");
        JsonObject upload = new JsonObject();
        upload.addProperty("appUserId", appUserId);
        upload.addProperty("deviceId", device.getDeviceId());
        // Sub user 0 and the offline flag 1 make this a weighing uploaded for no member; the claim
        // later changes both on this same row.
        upload.addProperty("subUserId", 0);
        upload.addProperty("isofflineRecord", 1);
        upload.addProperty("weight", "655");
        upload.addProperty("weightPoint", 1);
        upload.addProperty("weightUnit", 0);
        upload.addProperty("adc", 500);
        upload.addProperty("createTime", System.currentTimeMillis());
        // The id the store assigned is kept so the claim is checked on this exact row, not on any
        // bodyFat row.
        long id = server.store.save("bodyFat", upload, "bodyFatId").get("bodyFatId").getAsLong();
        BodyFatMainWifiBleActivity screen = open();
        // The count arrives from the server after the screen opens, so the badge is polled until
        // it is visible.
        TestServer.waitFor(() -> screen.findViewById(R.id.test_offline_history_tv).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) screen.findViewById(R.id.test_offline_history_tv)).getText().toString());

        screen.findViewById(R.id.test_offline_history).performClick();
        NetworkOfflineRecordActivity list = next(screen, NetworkOfflineRecordActivity.class);
        FakeAilinkDevice.idle(500);
        list.findViewById(R.id.title_right).performClick();
        list.findViewById(R.id.tv_ok).performClick();
        ClaimDataDialong claim = shown(list, ClaimDataDialong.class);
        row(claim.getView().findViewById(R.id.dialog_userlist), "Ann").findViewById(R.id.adapter_select).performClick();
        claim.getView().findViewById(R.id.dialog_affirm).performClick();
        // Passes only once the original row holds the fixture member's sub user and an offline
        // flag of 0.
        TestServer.waitFor(() -> server.store.find("bodyFat", r -> r.get("bodyFatId").getAsLong() == id
                && r.get("subUserId").getAsLong() == user.getSubUserId() && r.get("isofflineRecord").getAsInt() == 0) != null);
    }
}
