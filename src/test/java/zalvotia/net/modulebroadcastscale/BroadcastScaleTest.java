package zalvotia.net.modulebroadcastscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.net.zalvotia.modulebodyfatscale.ScaleTestApp;
import cn.net.zalvotia.modulebodyfatscale.ScaleTestBase;
import testsupport.TestServer;
import zalvotia.net.modulebroadcastscale.Activity.BroadCastBodyFatMainActivity;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;

/**
 * The broadcast body-fat scale's home screen, reached as AppStart opens it for a device of cid
 * 65536; the scale is never connected, it advertises its readings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScaleTestApp.class)
public class BroadcastScaleTest extends ScaleTestBase {
    private static final String MAC = "C0:11:22:33:65:36";

    /** Device data of one advertisement: stage, weight 70.0 kg, sign, people type, impedance, algorithm. */
    private void advert(int stage, int peopleType, int adc) {
        scale.advertise(65536, 1, 1, bytes(stage, 0x02, 0xBC, 0x10, 0, peopleType, adc >> 8, adc & 0xFF, 1), true);
        FakeAilinkDevice.idle(100);
    }

    @Test
    public void weighingFromAdvertisementsIsSavedWithBodyFatAndUploaded() {
        SPBroadCastBodyFat.init(app);
        SPBroadCastBodyFat.getInstance().setShowUseHelpDialog(false);
        SPBroadCastBodyFat.getInstance().setDataSubUserId(user.getSubUserId());
        addScale(65536, MAC);
        Intent intent = new Intent(app, BroadCastBodyFatMainActivity.class);
        intent.putExtra("device_id", device.getDeviceId());
        intent.putExtra("device_name", device.getDeviceName());
        intent.putExtra("EXTRA_CHANGE_TO_MAIN_USER", false);
        BroadCastBodyFatMainActivity screen = open(BroadCastBodyFatMainActivity.class, intent);
        FakeAilinkDevice.idle(1000);

        advert(0, 0, 0);
        advert(2, 0, 500);
        advert(0xFF, 1, 500);
        TestServer.waitFor(() -> server.store.find("bodyFat", r -> r.get("deviceId").getAsLong() == device.getDeviceId()) != null);
        TestServer.settle();

        BodyFatRecord record = DBHelper.getInstance().getBodyFat().getLastData(user.getSubUserId(), device.getDeviceId(), appUserId);
        assertNotNull(record);
        assertEquals("70.0", record.getWeight());
        assertTrue(record.getBfr() > 5 && record.getBfr() < 40);
        assertTrue(record.getBodyFatId() > 0);
        assertTrue(((RecyclerView) screen.findViewById(R.id.main_rl)).getAdapter().getItemCount() > 5);
    }
}
