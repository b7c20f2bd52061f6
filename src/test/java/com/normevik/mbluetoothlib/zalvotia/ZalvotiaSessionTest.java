/*
 * Exercises a BaseZalvotiaOneData subclass against a fake device that the shared AILinkBleManager
 * singleton has connected. The handshake runs in a fixed order: the app writes a 16-byte
 * challenge, and the device answers it encrypted with the CID and VID. The app then writes an
 * empty TLV, the device sends its own challenge, and the app answers it encrypted. A command
 * queued before the handshake goes out only after that. The events list records connection
 * callbacks, and Session records the TLVs and the handshake result it receives.
 */
package com.normevik.mbluetoothlib.zalvotia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.pinwang.ailinkble.AiLinkPwdUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The AILink TLV session of watches, earphones, charging cases and rings, over a device connected
 * through AILinkBleManager: handshake, commands out, replies in, in the DD framing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZalvotiaSessionTest {
    private static final String MAC = "C0:11:22:33:44:77";
    /**
     * The CID and VID are passed to the session and also used here to encrypt the challenges, so
     * the two sides agree.
     */
    private static final int CID = 0x3E;
    private static final int VID = 0x12;
    private final FakeAilinkDevice device = new FakeAilinkDevice(MAC);
    private final List<String> events = new ArrayList<>();
    private final OnCallbackBle callback = new OnCallbackBle() {
        @Override
        public void onServicesDiscovered(String mac) {
            events.add("discovered " + mac);
        }

        @Override
        public void onDisConnected(String mac, int status) {
            events.add("lost " + mac + " " + status);
        }
    };
    /**
     * Set by connectAndHandshake; each test calls that first.
     */
    private Session session;

    static class Session extends BaseZalvotiaOneData {
        final List<TLVDataBean> received = new ArrayList<>();
        /**
         * Stays null until the base class reports a handshake result.
         */
        Boolean handshake;

        Session(BleDevice device) {
            super(CID, VID, device);
        }

        @Override
        public void onTLVData(TLVDataBean tlvData) {
            received.add(tlvData);
        }

        @Override
        public void onHandshake(boolean ok) {
            // Passes the result on to the base class before recording it.
            super.onHandshake(ok);
            handshake = ok;
        }
    }

    @After
    public void tearDown() {
        // The manager is one instance across tests, so this test's listener is taken off after
        // each test.
        AILinkBleManager.getInstance().removeOnCallbackBle(callback);
    }

    /** The device's framing: DD control packet packets sum(2) length(2) payload. */
    private static byte[] frame(int packet, int packets, byte[] payload) {
        // The sum adds the unsigned payload bytes; the sum and the length are stored big-endian in
        // two bytes each. For example, payload {1, 2, 3} gives DD 01 01 01 00 06 00 03 01 02 03.
        int sum = 0;
        for (byte b : payload) sum += b & 0xFF;
        byte[] f = new byte[payload.length + 8];
        byte[] head = {(byte) 0xDD, 1, (byte) packet, (byte) packets, (byte) (sum >> 8), (byte) sum,
                (byte) (payload.length >> 8), (byte) payload.length};
        System.arraycopy(head, 0, f, 0, 8);
        System.arraycopy(payload, 0, f, 8, payload.length);
        return f;
    }

    private static byte[] tlv(int t0, int t1, int t2, byte[] value) {
        return new TLVDataOneBean(new byte[]{(byte) t0, (byte) t1, (byte) t2}, value).getHex();
    }

    /** The TLV value of a DD frame the app wrote. */
    private static byte[] valueOf(byte[] frame) {
        // Offset 13 is the 8-byte frame header plus the 5-byte TLV head that the assertions below
        // show before any value.
        return Arrays.copyOfRange(frame, 13, frame.length);
    }

    private byte[] lastWrite() {
        // Every write from the session is expected on UUID_WRITE_AILINK.
        assertEquals(BleConfig.UUID_WRITE_AILINK, device.writtenTo.get(device.writtenTo.size() - 1));
        return device.written.get(device.written.size() - 1);
    }

    private void connectAndHandshake() {
        AILinkBleManager manager = AILinkBleManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), null);
        manager.setOnCallbackBle(callback);
        manager.connectDevice(MAC);
        device.acceptConnection();
        assertEquals(Arrays.asList("discovered " + MAC), events);
        session = new Session(manager.getBleDevice(MAC));
        // A command sent before the handshake is held back: the only write so far is the hello
        // carrying the challenge.
        session.sendDataToTLV(new TLVDataOneBean(new byte[]{1, 3, 0}, new byte[]{9}), false);
        FakeAilinkDevice.idle(1000);
        byte[] hello = lastWrite();
        assertEquals(1, device.written.size());
        assertArrayEquals(new byte[]{(byte) 0xDD, 1, 1, 1}, Arrays.copyOf(hello, 4));
        byte[] challenge = valueOf(hello);
        assertEquals(16, challenge.length);

        // Arrays.copyOf makes the encrypted answer exactly 17 bytes, cutting or zero-padding it as
        // needed.
        device.notify(BleConfig.UUID_NOTIFY_AILINK, frame(1, 1, tlv(0, 1, 0,
                Arrays.copyOf(AiLinkPwdUtil.encryptZalvotiaOrVid(CID, VID, challenge), 17))));
        FakeAilinkDevice.idle(200);
        // After accepting the answer, the app writes a TLV of type 0,1,0 with no value.
        assertArrayEquals(tlv(0, 1, 0, new byte[0]), Arrays.copyOfRange(lastWrite(), 8, 13));
        byte[] deviceChallenge = {5, 4, 3, 2, 1, 0, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0};
        // The device's challenge arrives on the other notify characteristic, so the session reads
        // both characteristics.
        device.notify(BleConfig.UUID_WRITE_NOTIFY_AILINK, frame(1, 1, tlv(0, 2, 0, deviceChallenge)));
        FakeAilinkDevice.idle(1000);
        assertEquals(Boolean.TRUE, session.handshake);
        // The encrypted answer is the second-to-last write, because the held-back command follows
        // it.
        assertArrayEquals(Arrays.copyOf(AiLinkPwdUtil.encryptZalvotiaOrVid(CID, VID, deviceChallenge), 17),
                valueOf(device.written.get(device.written.size() - 2)));
    }

    @Test
    public void afterTheHandshakeQueuedCommandsGoOutAndSplitRepliesComeInWhole() {
        connectAndHandshake();
        // The command queued before the handshake is the last write once the handshake ends.
        assertArrayEquals(tlv(1, 3, 0, new byte[]{9}), Arrays.copyOfRange(lastWrite(), 8, 14));

        byte[] reply = tlv(1, 3, 0, new byte[]{7, 8, 9, 10});
        // A 9-byte TLV is split as packet 1 of 2 (6 bytes) and packet 2 of 2 (3 bytes). It is
        // delivered once, whole.
        device.notify(BleConfig.UUID_NOTIFY_AILINK, frame(1, 2, Arrays.copyOfRange(reply, 0, 6)));
        device.notify(BleConfig.UUID_NOTIFY_AILINK, frame(2, 2, Arrays.copyOfRange(reply, 6, 9)));

        assertEquals(1, session.received.size());
        assertArrayEquals(new byte[]{1, 3, 0}, session.received.get(0).getTypeB());
        assertArrayEquals(new byte[]{7, 8, 9, 10}, session.received.get(0).getValue());
    }

    @Test
    public void aFrameWithAWrongSumIsDroppedAndTheNextOneRead() {
        connectAndHandshake();
        byte[] bad = frame(1, 1, tlv(2, 1, 0, new byte[]{1}));
        // Raising the low sum byte makes the first frame's checksum fail; both frames arrive in
        // one notification.
        bad[5]++;
        byte[] good = frame(1, 1, tlv(2, 2, 0, new byte[]{2}));
        byte[] both = Arrays.copyOf(bad, bad.length + good.length);
        System.arraycopy(good, 0, both, bad.length, good.length);
        device.notify(BleConfig.UUID_NOTIFY_AILINK, both);

        assertEquals(1, session.received.size());
        assertArrayEquals(new byte[]{2, 2, 0}, session.received.get(0).getTypeB());

        // Status 8 from the drop reaches onDisConnected unchanged.
        device.dropConnection(8);
        assertTrue(events.contains("lost " + MAC + " 8"));
    }

    @Test
    public void aSessionDisconnectsItsOwnDeviceWhenAnotherIsOpen() {
        connectAndHandshake();
        String otherMac = "C0:11:22:33:44:78";
        FakeAilinkDevice other = new FakeAilinkDevice(otherMac);
        AILinkBleManager.getInstance().connectDevice(otherMac);
        other.acceptConnection();
        // A second session on another device is open while the first one disconnects; only the
        // first device reports the loss.
        new Session(AILinkBleManager.getInstance().getBleDevice(otherMac));

        session.disconnect();
        FakeAilinkDevice.idle(200);
        assertTrue(events.contains("lost " + MAC + " 0"));
        assertFalse(events.contains("lost " + otherMac + " 0"));
    }
}
