/*
 * Feeds advertisements from FakeAilinkDevice through the AILinkBleManager singleton while a scan
 * started by BleScanUtil runs. During the scan the OnCallbackBle gets one BleValueBean per
 * advertisement, carrying the MAC and the cid, vid and pid the device sent. An advertisement
 * flagged as broadcast module also passes its payload to the broadcast data listener. Once
 * stopScan is called, advertisements are no longer reported, and the callback is removed at the
 * end because the manager is shared.
 */
package com.normevik.mbluetoothlib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleScanUtilTest {

    @Test
    public void advertisementsBecomeDevicesWithTheirIdsAndBroadcastData() {
        FakeAilinkDevice watch = new FakeAilinkDevice("C0:11:22:33:44:55");
        FakeAilinkDevice scale = new FakeAilinkDevice("C0:11:22:33:44:66");
        AILinkBleManager manager = AILinkBleManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), null);
        List<BleValueBean> found = new ArrayList<>();
        List<byte[]> broadcast = new ArrayList<>();
        OnCallbackBle callback = new OnCallbackBle() {
            @Override
            public void onScanning(BleValueBean bean) {
                found.add(bean);
            }
        };
        manager.setOnCallbackBle(callback);
        manager.setOnBleBroadcastDataListener((bean, data) -> broadcast.add(data));

        BleScanUtil.scanLeDevice(manager, 0);
        // The watch sends a seven-byte payload and is not a broadcast module.
        watch.advertise(0x003E, 0x0102, 0x0304, new byte[]{1, 2, 3, 4, 5, 6, 1}, false);
        // The scale is flagged as broadcast module, so its payload also reaches the broadcast
        // listener.
        scale.advertise(0x0001, 0x0005, 0x0006, new byte[]{0x10, 0x20}, true);
        manager.stopScan();
        // Sent after stopScan, so it must not add a third entry.
        watch.advertise(0x003E, 0x0102, 0x0304, new byte[0], false);
        // Detaches this test's callback from the shared manager.
        manager.removeOnCallbackBle(callback);

        assertEquals(2, found.size());
        BleValueBean first = found.get(0);
        assertEquals("C0:11:22:33:44:55", first.getMac());
        assertEquals(0x3E, first.getCid());
        assertEquals(0x0102, first.getVid());
        assertEquals(0x0304, first.getPid());
        assertFalse(first.isBroadcastModule());
        // The seven payload bytes end the 15-byte manufacturer data, so index 14 holds the
        // payload's final 1.
        assertEquals(15, first.getManufacturerData().length);
        assertEquals(1, first.getManufacturerData()[14]);
        assertTrue(found.get(1).isBroadcastModule());
        // Only the scale's advertisement reaches the broadcast listener.
        assertEquals(1, broadcast.size());
        assertArrayEquals(new byte[]{0x10, 0x20}, broadcast.get(0));
    }
}
