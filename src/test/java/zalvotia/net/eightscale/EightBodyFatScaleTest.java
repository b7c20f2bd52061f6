package zalvotia.net.eightscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsupport.ScaleFixture;
import testsupport.TestServer;
import zalvotia.net.eightscale.Activity.EightBodyFatScaleMainActivity;

/**
 * The 8-electrode scale's main screen, reached as AppStart opens it for a device of cid 19, with
 * the scale played over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class EightBodyFatScaleTest {
    private static final String MAC = "C0:11:22:33:44:19";
    private ScaleFixture fixture;
    private FakeAilinkDevice scale;
    private ActivityController<EightBodyFatScaleMainActivity> controller;

    @Before
    public void setUp() {
        fixture = new ScaleFixture(19, MAC, 0);
        SPEightbodyfat.init(fixture.app);
        scale = new FakeAilinkDevice(MAC);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        fixture.close();
    }

    private EightBodyFatScaleMainActivity open() {
        controller = Robolectric.buildActivity(EightBodyFatScaleMainActivity.class,
                fixture.intent(EightBodyFatScaleMainActivity.class)).setup();
        EightBodyFatScaleMainActivity activity = controller.get();
        FakeAilinkDevice.idle(300);
        scale.advertise(19, 1, 1, new byte[0], false);
        scale.acceptConnection();
        return activity;
    }

    /**
     * One weighing as the scale sends it: the stable weight 70.0 kg, the impedances of each
     * segment (algorithm 1), the end of the measurement.
     */
    private void weigh(int algorithm) {
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(0x13, 0x01, 0x02, 0x00, 0x02, 0xBC, 0x10));
        int[][] impedances = {{0x00, 520}, {0x01, 640}, {0x02, 320}, {0x03, 318}, {0x04, 260}, {0x05, 262}, {0x07, 560}};
        for (int[] z : impedances) {
            scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(0x13, 0x02, 0x03, z[0],
                    0, 0, z[1] >> 8, z[1] & 0xFF, algorithm, 0));
        }
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(0x13, 0x0F, 0x00));
    }

    @Test
    public void weighingShowsLimbCompositionAndIsUploaded() {
        EightBodyFatScaleMainActivity activity = open();
        weigh(1);
        TestServer.waitFor(() -> !fixture.server.store.table("eightBodyFat").isEmpty());
        FakeAilinkDevice.idle(100);

        EightBodyFatRecord record = DBHelper.getInstance().getEightBodyFat().getNewData(fixture.user.getSubUserId(), fixture.device.getDeviceId());
        assertNotNull(record);
        assertEquals("70.0", record.getWeight());
        assertTrue(record.getBfr() > 5 && record.getBfr() < 40);
        assertNotNull(record.getFatMassLeftTop());
        assertNotNull(record.getMusleMassRightBottom());
        assertTrue(record.getBodyFatId() > 0);
        RecyclerView cards = activity.findViewById(R.id.main_rl);
        assertTrue(cards.getAdapter().getItemCount() > 10);
    }
}
