package com.galratix.bluetoothble.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.ble.util.GattUuidNames;

import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.service.BluetoothCommService;

import java.time.Duration;
import java.util.UUID;

import org.robolectric.Robolectric;

/**
 * The lamp of the light/scene tests: a Robolectric Bluetooth device with the lamp's GATT service,
 * connected through the app's own service and MainActivity's receiver (a BUILDWI lamp needs no handshake).
 */
final class Lamp {
    static final String ADDRESS = "11:22:33:44:55:66";
    static BluetoothGatt gatt;

    static void connect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // host part: the bound service, as baseAppContent's connection receives it
        baseAppContent app = baseAppContent.getInstance();
        BluetoothCommService service = Robolectric.buildService(BluetoothCommService.class).create().get();
        app.deviceManager.setCommService(service);
        service.initialize();
        service.setContext(app);

        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("BUILDWI1");
        app.deviceManager.setDeviceName("BUILDWI1");
        service.connect(device);
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService lamp = new BluetoothGattService(UUID.fromString(GattUuidNames.SERVICE_UUID),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String uuid : new String[]{GattUuidNames.FIRST_UUID, GattUuidNames.THIRD_UUID, GattUuidNames.FOURTH_UUID,
                GattUuidNames.FIFTH_UUID, GattUuidNames.SEVENTH_UUID, GattUuidNames.NINTH_UUID,
                GattUuidNames.TENTH_UUID, GattUuidNames.ELEVENTH_UUID}) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            lamp.addCharacteristic(c);
            shadowOf(gatt).allowCharacteristicNotification(c);
        }
        shadowOf(gatt).addDiscoverableService(lamp);
        shadowOf(gatt).notifyConnection(ADDRESS);
        idle(0);
    }

    static void disconnect() {
        shadowOf(gatt).notifyDisconnection(ADDRESS);
        idle(0);
    }

    /** The last bytes the lamp received, and the characteristic they were written to. */
    static void assertSent(String uuid, int... expected) {
        byte[] bytes = new byte[expected.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) expected[i];
        }
        assertArrayEquals(bytes, shadowOf(gatt).getLatestWrittenBytes());
        assertArrayEquals(bytes, gatt.getService(UUID.fromString(GattUuidNames.SERVICE_UUID))
                .getCharacteristic(UUID.fromString(uuid)).getValue());
    }

    static byte[] latest() {
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    /** A finger put down and lifted at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(200);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
