/*
 * Robolectric tests of the protocol between the app and the scale, checked through the frames the
 * app wrote to the scale. The base class keeps these in two lists, mcuWrites and moduleWrites, and
 * the tests feed the scale's replies with module and mcu. The tests also cover stored weighings
 * and their upload, history downloaded from the server, and the first choice of unit. Each test
 * registers a scale under its own address before openAndConnect, and waits with
 * FakeAilinkDevice.idle or TestServer.waitFor before asserting.
 */
package cn.net.zalvotia.modulebodyfatscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.OfflineRecordActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.SetUnitActivity;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import testsupport.TestServer;

/**
 * What the app and the scale exchange on connecting, the scale's stored
 * weighings, the server's history, and the first choice of the unit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScaleTestApp.class)
public class BodyFatSyncTest extends ScaleTestBase {

    /**
     * True when any written frame starts with the given bytes. Bytes are compared unsigned (0xFF
     * stays 255, not −1), and frames shorter than the head are skipped. Because the whole list is
     * scanned, the order of writes is not checked. An empty head matches any frame; an empty list
     * gives false.
     */
    private static boolean wrote(List<byte[]> writes, int... head) {
        for (byte[] w : writes) {
            boolean match = w.length >= head.length;
            for (int i = 0; match && i < head.length; i++) {
                match = (w[i] & 0xFF) == head[i];
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a weighing for the base member with the given ADC value but does not store it; the
     * caller decides whether to.
     */
    private BodyFatRecord record(long time, String weight, float adc) {
        BodyFatRecord r = new BodyFatRecord();
        r.setCreateTime(time);
        r.setSubUserId(user.getSubUserId());
        r.setAppUserId(appUserId);
        r.setDeviceId(device.getDeviceId());
        r.setWeight(weight);
        r.setWeightUnit(0);
        r.setWeightPoint(1);
        r.setAdc(adc);
        r.setIsofflineRecord(0);
        return r;
    }

    /**
     * On connecting the app gives the scale the user, the user list, the unit, the clock
     * and asks for its stored weighings; a changed profile is sent again.
     */
    @Test
    public void connectingSyncsUserUnitClockAndHistory() {
        addScale(14, "C0:11:22:33:44:11");
        openAndConnect(BodyFatMainActivity.class);
        List<byte[]> mcu = mcuWrites();
        List<byte[]> module = moduleWrites();
        // The profile frame ends in the member's age, derived from the birthday, and height 170.
        assertTrue(wrote(mcu, 0x08, 0x02, 0, 1, TimeUtils.getAge("1990-05-01"), 170));
        assertTrue(wrote(module, 0x2B, 0x03, 1));
        assertTrue(wrote(module, 0x2B, 0x03, 0));
        // The unit frame carries the unit code, here 0. After the first-run choice the same frame
        // carries 6.
        assertTrue(wrote(mcu, 0x81, 0));
        assertTrue(wrote(module, 0x37));
        assertTrue(wrote(module, 0x2B, 0x05));
        // The height becomes 180 and the broadcast asks for the profile to be resent. The 180
        // frame checked below can only come from that resend, since the first profile said 170.
        user.setHeight("180");
        DBHelper.getInstance().updateUser(user);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("SEND_USER_DATA_TO_MCU"));
        FakeAilinkDevice.idle(500);
        assertTrue(wrote(mcuWrites(), 0x08, 0x02, 0, 1, TimeUtils.getAge("1990-05-01"), 180));
    }

    /**
     * Weighings the scale stored are given to the user they fit (height, sex, age and a
     * weight within 2 kg), counted on the badge, listed, and uploaded when the list closes.
     */
    @Test
    public void storedWeighingsAreAssignedListedAndUploaded() {
        addScale(14, "C0:11:22:33:44:12");
        // A weighing of 65.0 kg from a day earlier serves as the base member's reference for
        // matching stored weighings.
        DBHelper.getInstance().getBodyFat().addBabyData(record(System.currentTimeMillis() - 86_400_000L, "65.0", 500));
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        // One hour ago in Unix seconds. The shifts below pass it high byte first, and the second
        // record uses one second later.
        long seconds = System.currentTimeMillis() / 1000 - 3600;
        int age = TimeUtils.getAge("1990-05-01");
        module(0x2B, 0x05, 1);
        // Weight bytes 0x02 0x92 are 658, the 65.8 asserted below, which is within 2 kg of 65.0.
        module(0x2B, 0x07, 1, (int) (seconds >> 24), (int) (seconds >> 16), (int) (seconds >> 8), (int) seconds, 1, age, 170, 0x02, 0x92, 0x10, 0x01, 0xF4, 0);
        module(0x2B, 0x07, 2, 1);
        // Weight bytes 0x03 0x20 are 800, that is 80.0, too far from 65.0, so only one weighing is
        // counted on the badge.
        module(0x2B, 0x07, 1, (int) (seconds >> 24), (int) (seconds >> 16), (int) (seconds >> 8), (int) seconds + 1, 1, age, 170, 0x03, 0x20, 0x10, 0, 0, 0);
        module(0x2B, 0x07, 2, 1);
        module(0x2B, 0x05, 2);
        TextView badge = screen.findViewById(R.id.test_offline_history_tv);
        TestServer.waitFor(() -> badge.getText().length() > 0);
        assertEquals("1", badge.getText().toString());
        BodyFatRecord stored = DBHelper.getInstance().getBodyFat().getAllofflineRecord(315, device.getDeviceId()).get(0);
        assertEquals("65.8", stored.getWeight());
        assertNotNull(stored.getBfr());

        screen.findViewById(R.id.test_offline_history).performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(OfflineRecordActivity.class.getName(), started.getComponent().getClassName());
        OfflineRecordActivity list = open(OfflineRecordActivity.class, started);
        // The list shows both stored weighings, the one assigned and the one left unassigned.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_offline)).getAdapter().getItemCount());
        // Closing the list triggers the upload. Afterwards the member has no offline records left,
        // and the server copy is marked as not offline.
        list.finish();
        TestServer.waitFor(() -> !server.store.query("bodyFat", r -> r.get("weight").getAsString().equals("65.8")).isEmpty());
        TestServer.waitFor(() -> DBHelper.getInstance().getBodyFat().getAllofflineRecord(315, device.getDeviceId()).isEmpty());
        assertEquals(0, server.store.query("bodyFat", r -> r.get("weight").getAsString().equals("65.8")).get(0).get("isofflineRecord").getAsInt());

        // A later sync assigns only its own new weighing, not the uploaded ones again.
        module(0x2B, 0x05, 1);
        // Weight bytes 0x02 0x93 give 65.9, again within 2 kg. Exactly one offline record
        // afterwards shows that the already uploaded weighings were not assigned again.
        module(0x2B, 0x07, 1, (int) (seconds >> 24), (int) (seconds >> 16), (int) (seconds >> 8), (int) seconds + 2, 1, age, 170, 0x02, 0x93, 0x10, 0x01, 0xF4, 0);
        module(0x2B, 0x07, 2, 1);
        module(0x2B, 0x05, 2);
        TestServer.waitFor(() -> DBHelper.getInstance().getBodyFat().getAllofflineRecord(315, device.getDeviceId())
                .stream().anyMatch(r -> r.getWeight().equals("65.9")));
        assertEquals(1, DBHelper.getInstance().getBodyFat().getAllofflineRecord(315, device.getDeviceId()).size());
    }

    /**
     * The member's weighings on the server come down when the screen opens.
     */
    @Test
    public void historyComesDownFromTheServer() {
        addScale(14, "C0:11:22:33:44:13");
        for (int i = 0; i < 2; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("appUserId", appUserId);
            r.addProperty("subUserId", user.getSubUserId());
            r.addProperty("deviceId", device.getDeviceId());
            // The loop makes 70.0 from one day ago (i = 0) and 71.0 from two days ago (i = 1), so
            // the newest by time is 70.0.
            r.addProperty("weight", "7" + i + ".0");
            r.addProperty("weightUnit", 0);
            r.addProperty("weightPoint", 1);
            r.addProperty("isofflineRecord", 0);
            r.addProperty("createTime", System.currentTimeMillis() - (i + 1) * 86_400_000L);
            server.store.save("bodyFat", r, "bodyFatId");
        }
        openAndConnect(BodyFatMainActivity.class);
        // Waits until both server records have been saved locally for this member and scale.
        TestServer.waitFor(() -> DBHelper.getInstance().getBodyFat().getBodyDataSelfAndLimit(device.getDeviceId(), user.getSubUserId(), 10).size() == 2);
        BodyFatRecord newest = DBHelper.getInstance().getBodyFat().getNewData(user.getSubUserId(), device.getDeviceId());
        assertEquals("70.0", newest.getWeight());
    }

    /**
     * Before any unit is chosen the unit screen opens; the choice is kept and sent to the
     * scale.
     */
    @Test
    public void firstRunUnitIsChosenAndSent() {
        addScale(14, "C0:11:22:33:44:14");
        // A unit of −1 means none has been chosen, which makes the screen start the unit page for
        // a result.
        SPbodyfat.getInstance().setWeightUnit(-1);
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SetUnitActivity.class.getName(), started.getComponent().getClassName());
        SetUnitActivity unitScreen = open(SetUnitActivity.class, started);
        RadioGroup units = unitScreen.findViewById(R.id.rg_unit);
        // The third radio button is expected to give unit code 6.
        units.getChildAt(2).performClick();
        unitScreen.findViewById(R.id.tv_unit_ok).performClick();
        // The unit page's result is delivered to the main screen directly.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null);
        FakeAilinkDevice.idle(500);
        // The choice must reach the preferences, the device row's unit1 and the scale's unit
        // frame.
        assertEquals(6, SPbodyfat.getInstance().getWeightUnit());
        assertEquals(Integer.valueOf(6), DBHelper.getInstance().findDevice(device.getDeviceId()).getUnit1());
        assertTrue(wrote(mcuWrites(), 0x81, 6));
    }
}
