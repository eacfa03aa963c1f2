package com.galratix.bluetoothble.activity;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import app.ble.util.GattUuidNames;

import java.util.UUID;

/** The lamp-speaker for the tests: Robolectric's Bluetooth shadows with the app's GATT UUIDs. */
class FakeLamp {
    /**
     * Every FakeLamp is the same remote device, so each constructor renames that one device.
     */
    static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    final BluetoothDevice device;
    final BluetoothGattService service = new BluetoothGattService(
            UUID.fromString(GattUuidNames.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    BluetoothGatt gatt;

    FakeLamp(String name) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName(name);
        // Each characteristic can be written and can notify, so the app can both write to and
        // subscribe to any of them.
        for (String uuid : new String[]{GattUuidNames.FIRST_UUID, GattUuidNames.SECOND_UUID, GattUuidNames.THIRD_UUID,
                GattUuidNames.FOURTH_UUID, GattUuidNames.FIFTH_UUID, GattUuidNames.SEVENTH_UUID, GattUuidNames.EIGHTH_UUID,
                GattUuidNames.NINTH_UUID, GattUuidNames.TENTH_UUID, GattUuidNames.ELEVENTH_UUID}) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            // 0x2902 is the standard Client Characteristic Configuration descriptor, which a
            // central writes to in order to enable notifications.
            c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(c);
        }
    }

    /** Advertised record: version at 5-9, model name at 9-15, audio MAC at 16-21. */
    static byte[] record(String model, int length) {
        byte[] record = new byte[length];
        // Copies exactly 7 model bytes, so a shorter model throws and a longer one is cut. The
        // length must be at least 16.
        System.arraycopy(model.getBytes(), 0, record, 9, 7);
        // Copies length - 16 MAC bytes: 6 for 22, 5 for 21. A length over 22 throws.
        System.arraycopy(new byte[]{0x11, 0x22, 0x33, 0x44, 0x55, 0x66}, 0, record, 16, length - 16);
        return record;
    }

    /** Accepts the app's GATT connection. */
    void accept() {
        // The app's first GATT connection to this device.
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(service);
        for (BluetoothGattCharacteristic c : service.getCharacteristics())
            shadowOf(gatt).allowCharacteristicNotification(c);
        shadowOf(gatt).notifyConnection(ADDRESS);
        // Runs the connection and service-discovery callbacks the app queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    BluetoothGattCharacteristic characteristic(String uuid) {
        return service.getCharacteristic(UUID.fromString(uuid));
    }

    void notify(String uuid, byte[] value) {
        BluetoothGattCharacteristic c = characteristic(uuid);
        c.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
        shadowOf(Looper.getMainLooper()).idle();
    }

    byte[] written() {
        // The latest write to any characteristic, not to a particular one.
        return shadowOf(gatt).getLatestWrittenBytes();
    }
}
