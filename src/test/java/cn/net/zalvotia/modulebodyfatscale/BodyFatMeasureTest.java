/*
 * Robolectric tests of weighing on the body-fat scale's home screen. They cover a plain weighing
 * that is computed, saved, shown and uploaded; the Health Connect permission request; the BM41
 * pulse-wave measurement; and the dialogs for far weights and missing impedance. Frames go in
 * through mcu for the scale and a5 for the module. FakeAilinkDevice.idle lets the app react before
 * the database, the views and the test server are checked.
 */
package cn.net.zalvotia.modulebodyfatscale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.IndexHelpActivity;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.bean.BM40Data;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.mbluetoothlib.utils.SendA5Bean;
import com.normevik.modulethird.utils.SPThird;
import com.normevik.greendaolib.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.TestServer;

/**
 * Weighing on the BLE body fat scale (cid 14) from its home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScaleTestApp.class)
public class BodyFatMeasureTest extends ScaleTestBase {

    /**
     * The scale sends the weight and the impedance only (algorithm 1): the app works out the body
     * composition, saves the record, shows it and uploads it.
     */
    @Test
    public void weighingIsComputedSavedShownAndUploaded() {
        addScale(14, "C0:11:22:33:44:01");
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        // 0x0280 is 640. The next frame's 0x028F is 655, the weight the record keeps as 65.5.
        mcu(0x01, 0, 0x02, 0x80, 0x10);
        mcu(0x02, 0, 0x02, 0x8F, 0x10);
        // 0x01F4 is 500, which is read back as the record's adc.
        mcu(0x07, 0x01, 0xF4, 0x01);
        mcu(0x0A);
        FakeAilinkDevice.idle(1000);

        BodyFatRecord record = DBHelper.getInstance().getBodyFat().getNewData(user.getSubUserId(), device.getDeviceId());
        assertNotNull(record);
        assertEquals("65.5", record.getWeight());
        assertEquals(500f, record.getAdc(), 0);
        // BMI, standard weight and fat level come from the app's computation for this member. Body
        // fat is only checked against a range.
        assertEquals(22.7f, record.getBmi(), 0.01);
        assertEquals("63.0", record.getStandardWeight());
        assertEquals(Integer.valueOf(1), record.getFatLevel());
        assertTrue(record.getBfr() > 5 && record.getBfr() < 40);
        assertEquals("65.5", ((TextView) screen.findViewById(R.id.test_weight)).getText().toString());
        assertTrue(((RecyclerView) screen.findViewById(R.id.main_rl)).getAdapter().getItemCount() > 5);
        // The upload happens later, so the server's store is polled for any record of this member.
        TestServer.waitFor(() -> !server.store.query("bodyFat", r -> r.get("subUserId").getAsLong() == user.getSubUserId()).isEmpty());
    }

    /**
     * With the member's Health Connect switch on, the weighing goes to Health Connect, which is
     * first asked for leave to write the weight.
     */
    @Test
    public void weighingIsSentToHealthConnect() {
        addScale(14, "C0:11:22:33:44:03");
        SPThird.getInstance().saveIsOpenHealthkit(user.getSubUserId(), device.getDeviceId(), true);
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        mcu(0x02, 0, 0x02, 0x8F, 0x10);
        mcu(0x07, 0x01, 0xF4, 0x01);
        mcu(0x0A);
        FakeAilinkDevice.idle(1000);

        Intent ask;
        // Other activities may start first, so started intents are drained until the permission
        // request appears.
        do {
            ask = shadowOf(screen).getNextStartedActivity();
        } while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(ask.getAction()));
        assertArrayEquals(new String[]{"android.permission.health.WRITE_WEIGHT"},
                ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
    }

    /**
     * The module's A5 frame to the app.
     */
    private void a5(int... payload) {
        SendA5Bean bean = new SendA5Bean();
        // The payload is wrapped for this device's type and sent on the AILink notify
        // characteristic.
        bean.setHex(device.getType(), bytes(payload));
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, bean.getHex());
    }

    /**
     * A scale with the BM41 module samples the pulse wave for a minute after the weight;
     * the server works out heart rate, blood oxygen and blood pressure, which are kept with the
     * record and shown.
     */
    @Test
    public void healthIndicatorsAreMeasuredAfterTheWeight() {
        addScale(14, "C0:11:22:33:44:02");
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);
        a5(0x81, 1);
        mcu(0x02, 0, 0x02, 0x8F, 0x10);
        mcu(0x07, 0x01, 0xF4, 0x01);
        mcu(0x0A);
        FakeAilinkDevice.idle(200);
        int sent = 0;
        // Samples go 120 per frame until at least 3072 have been sent. That takes 26 frames, 3120
        // samples in all.
        while (sent < 3072) {
            int[] frame = new int[4 + 240];
            frame[0] = 0x82;
            // 75 and 98 in each frame's header are the same numbers the record must end up with
            // below.
            frame[1] = 75;
            frame[2] = 98;
            frame[3] = 120;
            for (int i = 0; i < 120; i++, sent++) {
                // A sine between 1500 and 2500 with a period of 41 samples; each sample is split
                // into two bytes, high byte first.
                int v = (int) (2000 + 500 * Math.sin(2 * Math.PI * sent / 41.0));
                frame[4 + i * 2] = v >> 8;
                frame[5 + i * 2] = v & 0xFF;
            }
            a5(frame);
        }
        a5(0x83);
        FakeAilinkDevice.idle(6000);
        // The server works on the wave, so waitFor polls until the newest record points to a BM40
        // row.
        TestServer.waitFor(() -> {
            BodyFatRecord r = DBHelper.getInstance().getBodyFat().getNewData(user.getSubUserId(), device.getDeviceId());
            return r != null && r.getBm40Id() != null;
        });
        BodyFatRecord record = DBHelper.getInstance().getBodyFat().getNewData(user.getSubUserId(), device.getDeviceId());
        BM40Data bm40 = DBHelper.getInstance().getDbBm40Helper().getData(record.getBm40Id());
        assertEquals("98", bm40.getSpo());
        assertEquals("75", bm40.getHtrate());
        assertTrue(Integer.parseInt(bm40.getSbp()) > Integer.parseInt(bm40.getDbp()));
        FakeAilinkDevice.idle(500);
        assertEquals("75", ((TextView) screen.findViewById(R.id.tv_hr)).getText().toString());

        // The chart's title opens its help.
        RecyclerView cards = screen.findViewById(R.id.main_rl);
        View title = null;
        // The first card that has a tv_sub_title is the chart whose title opens the help.
        for (int i = 0; title == null && i < cards.getAdapter().getItemCount(); i++) {
            title = row(cards, i).findViewById(R.id.tv_sub_title);
        }
        title.performClick();
        IndexHelpActivity help = next(screen, IndexHelpActivity.class);
        assertTrue(((RecyclerView) help.findViewById(R.id.rv_data)).getAdapter().getItemCount() > 0);
    }

    private void weigh(int weight10, int adc) {
        mcu(0x02, 0, weight10 >> 8, weight10 & 0xFF, 0x10);
        // Unlike the other test class's weigh, this one sends the 0x07 frame even when adc is 0.
        mcu(0x07, adc >> 8, adc & 0xFF, 0x01);
        mcu(0x0A);
        FakeAilinkDevice.idle(1000);
    }

    private int records() {
        return DBHelper.getInstance().getBodyFat().getBodyDataSelfAndLimit(device.getDeviceId(), user.getSubUserId(), 100).size();
    }

    /**
     * Finds the dialog by its tag, fails with the tag as the message if it is absent, then presses
     * the button and waits.
     */
    private void answer(BodyFatMainActivity screen, String dialog, int button) {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag(dialog);
        assertNotNull(dialog, fragment);
        fragment.getView().findViewById(button).performClick();
        FakeAilinkDevice.idle(1000);
    }

    /**
     * A weight 3 kg or more from the last one asks first: delete drops it, save keeps it; 2.9 kg
     * passes. A weighing without impedance asks whether to keep the weight alone.
     */
    @Test
    public void farWeightsAndMissingImpedanceAsk() {
        addScale(14, "C0:11:22:33:44:03");
        // A stored 60.0 kg weighing from a day earlier is the reference for the far-weight check.
        BodyFatRecord last = new BodyFatRecord();
        last.setCreateTime(System.currentTimeMillis() - 86_400_000L);
        last.setSubUserId(user.getSubUserId());
        last.setAppUserId(appUserId);
        last.setDeviceId(device.getDeviceId());
        last.setWeight("60.0");
        last.setWeightUnit(0);
        last.setWeightPoint(1);
        last.setIsofflineRecord(0);
        DBHelper.getInstance().getBodyFat().addBabyData(last);
        BodyFatMainActivity screen = openAndConnect(BodyFatMainActivity.class);

        // 63.0 is 3.0 kg over 60.0, so the far-weight dialog asks. Its cancel drops the weighing,
        // leaving one record.
        weigh(630, 500);
        answer(screen, "ErrorDialogFragment", R.id.tv_dialog_cancel);
        assertEquals(1, records());
        // The same weight again, confirmed this time, is saved as a second record.
        weigh(630, 500);
        answer(screen, "ErrorDialogFragment", R.id.tv_dialog_ok);
        assertEquals(2, records());

        // 65.9 is 2.9 kg from the 63.0 just kept, so no far-weight dialog shows. With impedance 0
        // the NoDataDialog asks, and its cancel keeps the weight with no body fat.
        weigh(659, 0);
        answer(screen, "NoDataDialog", R.id.tv_dialog_cancel);
        BodyFatRecord weightOnly = DBHelper.getInstance().getBodyFat().getNewData(user.getSubUserId(), device.getDeviceId());
        assertEquals("65.9", weightOnly.getWeight());
        assertEquals(null, weightOnly.getBfr());
    }
}
