package com.normevik.bluetoothlib;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;

import com.normevik.bluetoothlib.config.BleConfig;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Test helper: one AILink device played through Robolectric's Bluetooth shadows. It advertises to
 * the running scans, accepts the app's GATT connection with the AILink service (FFE0: FFE1 write,
 * FFE2 notify, FFE3 write + notify), records what the app writes and notifies bytes back.
 */
public class FakeAilinkDevice {
    public final String mac;
    /** The local name the advertisements carry (none when null, ASCII). */
    public String name;
    /** Every write of the app, in order: the characteristic's UUID and the bytes. */
    public final List<UUID> writtenTo = new ArrayList<>();
    public final List<byte[]> written = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    public FakeAilinkDevice(String mac) {
        this.mac = mac;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * Shows one advertisement to every running scan: the AILink UUID of a connectable device or
     * of a broadcast module, and manufacturer data company id 0x05AC, cid, vid, pid, data.
     */
    public void advertise(int cid, int vid, int pid, byte[] data, boolean broadcastModule) {
        advertise(broadcastModule ? BleConfig.UUID_SERVER_BROADCAST_AILINK : BleConfig.UUID_BROADCAST_AILINK, cid, vid, pid, data);
    }

    /**
     * The same advertisement with another service UUID (e.g. a device that shows its GATT service).
     */
    public void advertise(UUID uuid, int cid, int vid, int pid, byte[] data) {
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        r.write(17);
        r.write(0x07); // complete list of 128-bit service UUIDs, low byte first
        for (int i = 0; i < 16; i++) {
            long half = i < 8 ? uuid.getLeastSignificantBits() : uuid.getMostSignificantBits();
            r.write((int) (half >> (8 * (i % 8))));
        }
        if (name != null) {
            r.write(name.length() + 1);
            r.write(0x09); // complete local name
            r.write(name.getBytes(java.nio.charset.StandardCharsets.UTF_8), 0, name.length());
        }
        r.write(9 + data.length);
        r.write(0xFF);
        r.write(0xAC);
        r.write(0x05);
        r.write(cid >> 8);
        r.write(cid);
        r.write(vid >> 8);
        r.write(vid);
        r.write(pid >> 8);
        r.write(pid);
        r.write(data, 0, data.length);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ScanResult result = new ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(r.toByteArray()), -60, 0);
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        idle(0);
    }

    /**
     * Takes the connection the app has started: connected, services discovered, notifications on;
     * the device offers the AILink service and the given ones.
     */
    public void acceptConnection(BluetoothGattService... more) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(BleConfig.UUID_SERVER_AILINK, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        service.addCharacteristic(new BluetoothGattCharacteristic(BleConfig.UUID_WRITE_AILINK, write, 0));
        service.addCharacteristic(new BluetoothGattCharacteristic(BleConfig.UUID_NOTIFY_AILINK, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
        service.addCharacteristic(new BluetoothGattCharacteristic(BleConfig.UUID_WRITE_NOTIFY_AILINK, write | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
        shadow.addDiscoverableService(service);
        for (BluetoothGattService other : more) {
            shadow.addDiscoverableService(other);
        }
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Recorder());
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle(0);
    }

    /**
     * The device notifies bytes on one of its characteristics.
     */
    public void notify(UUID characteristic, byte[] value) {
        for (BluetoothGattService service : gatt.getServices()) {
            if (service.getCharacteristic(characteristic) != null) {
                app.onCharacteristicChanged(gatt, service.getCharacteristic(characteristic), value);
            }
        }
        idle(0);
    }

    /**
     * The device drops the link.
     */
    public void dropConnection(int status) {
        app.onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED);
        idle(0);
    }

    /**
     * Runs the main looper, with its clock moved on by the given time.
     */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private class Recorder extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            writtenTo.add(c.getUuid());
            written.add(c.getValue().clone());
            app.onCharacteristicWrite(g, c, status);
        }
    }
}
