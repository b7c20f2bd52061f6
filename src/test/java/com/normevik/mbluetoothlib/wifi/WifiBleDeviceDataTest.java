/*
 * Drives the Wi-Fi setup of a scale over a fake connected device. Each write and each reply use
 * the A6 framing that a6 builds. setConnectWifiMac starts a chain of writes: MAC, then password,
 * then connect. The chain moves forward only when the device answers the previous step with state
 * 0. The device's serial is read with a separate request afterwards.
 */
package com.normevik.mbluetoothlib.wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiBleDeviceDataTest {
    private static final String MAC = "C0:11:22:33:44:88";

    /** The module's framing: A6 len payload sum 6A. */
    private static byte[] a6(int... payload) {
        // Four extra bytes hold the A6 head, the length, the sum and the 6A tail.
        byte[] f = new byte[payload.length + 4];
        f[0] = (byte) 0xA6;
        f[1] = (byte) payload.length;
        // The sum starts from the length byte and keeps only its low byte. For example, a6(0x84,
        // 0) gives 2 + 0x84 + 0 = 0x86, so the frame is A6 02 84 00 86 6A.
        int sum = payload.length;
        for (int i = 0; i < payload.length; i++) {
            f[i + 2] = (byte) payload[i];
            sum += payload[i];
        }
        f[f.length - 2] = (byte) sum;
        f[f.length - 1] = 0x6A;
        return f;
    }

    @Test
    public void setupSendsMacThenPasswordThenConnectAndReadsTheSerial() {
        FakeAilinkDevice scale = new FakeAilinkDevice(MAC);
        AILinkBleManager manager = AILinkBleManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), null);
        manager.connectDevice(MAC);
        scale.acceptConnection();
        List<String> events = new ArrayList<>();
        WifiBleDeviceData wifi = WifiBleDeviceData.getInstance(manager.getBleDevice(MAC));
        wifi.addOnWiFiBleCallback(new WifiBleDeviceData.OnWiFiBleCallback() {
            @Override
            public void onSetWifiNameOrPwdOrConnectCallback(int tag, int state) {
                events.add(tag + " " + state);
            }

            @Override
            public void onDeviceSn(long sn) {
                events.add("sn " + sn);
            }
        });

        // The idle lets the queued MAC write reach the device before any reply is fed in.
        wifi.setConnectWifiMac("a0:b1:c2:d3:e4:f5", "pw");
        FakeAilinkDevice.idle(100);
        // Each reply command is one above the command it answers: 0x84 answers 0x83, 0x86 answers
        // 0x85, and 0x88 answers 0x87. Each one carries state 0 so the next step is sent.
        scale.notify(BleConfig.UUID_WRITE_NOTIFY_AILINK, a6(0x84, 0));
        scale.notify(BleConfig.UUID_WRITE_NOTIFY_AILINK, a6(0x86, 0));
        scale.notify(BleConfig.UUID_WRITE_NOTIFY_AILINK, a6(0x88, 0));
        wifi.getDeviceSn();
        FakeAilinkDevice.idle(100);
        // The serial comes as four bytes 00 00 30 39, read big-endian: 0x3039 is 12345.
        scale.notify(BleConfig.UUID_WRITE_NOTIFY_AILINK, a6(0x94, 0, 0, 0x30, 0x39));

        assertEquals(Arrays.asList(BleConfig.UUID_WRITE_NOTIFY_AILINK, BleConfig.UUID_WRITE_NOTIFY_AILINK,
                BleConfig.UUID_WRITE_NOTIFY_AILINK, BleConfig.UUID_WRITE_NOTIFY_AILINK), scale.writtenTo);
        // The MAC text is written as six raw bytes, one per hex pair, with no separators.
        assertArrayEquals(a6(0x83, 0xA0, 0xB1, 0xC2, 0xD3, 0xE4, 0xF5), scale.written.get(0));
        assertArrayEquals(a6(0x85, 'p', 'w'), scale.written.get(1));
        assertArrayEquals(a6(0x87), scale.written.get(2));
        assertArrayEquals(a6(0x93), scale.written.get(3));
        // The callback tag is the reply command in decimal: 0x84 is 132, 0x86 is 134 and 0x88 is
        // 136.
        assertEquals(Arrays.asList("132 0", "134 0", "136 0", "sn 12345"), events);
    }

    @Test
    public void aRefusedStepStopsTheSetup() {
        FakeAilinkDevice scale = new FakeAilinkDevice(MAC);
        AILinkBleManager manager = AILinkBleManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), null);
        manager.connectDevice(MAC);
        scale.acceptConnection();
        WifiBleDeviceData wifi = WifiBleDeviceData.getInstance(manager.getBleDevice(MAC));

        wifi.setConnectWifiMac("a0:b1:c2:d3:e4:f5", "pw");
        FakeAilinkDevice.idle(100);
        // State 1 on the MAC step means no password write follows, so only the first write exists.
        scale.notify(BleConfig.UUID_WRITE_NOTIFY_AILINK, a6(0x84, 1));

        assertEquals(1, scale.written.size());
    }
}
