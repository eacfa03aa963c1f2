/*
 * Android service that owns at most one GATT connection to a BLE device and lends itself to
 * same-process clients through a local binder. A client binds, calls initialize to obtain the
 * adapter and protocol parser, and then calls connect. After that, writeCharacteristic and
 * enableNotification act on the stored gatt, while GATT events arrive through GattCallback, which
 * holds this service. The gatt field is the shared state: connect sets it, and disconnect,
 * closeGatt and unbinding clear it. While it is null, the GATT operations return early or return
 * null. Broadcast helpers pass actions and characteristic values to listeners as intents.
 */
package com.galratix.bluetoothble.service;

import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import app.ble.core.BluetoothProtocolParser;
import app.ble.core.data.GattUuids;

import java.util.List;
import java.util.UUID;

public class BluetoothCommService extends Service {

    private BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    BluetoothGatt gatt;
    private String deviceAddress;
    private BluetoothDevice device;
    private CommLocalBinder binder = new CommLocalBinder();
    private Context context;
    /**
     * Receives the delayed message that enableNotification posts after each descriptor write.
     */
    Handler handler = new AckHandler(this);

    BluetoothA2dp a2dpProfile;
    BluetoothHeadset headsetProfile;
    String pendingAddress;

    /**
     * Matches only the one custom action that addressReceiver handles.
     */
    private static IntentFilter createAddressFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.xiankexun.bluetoothplay.PARSEA2DPADDRESS");
        return filter;
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * service.
     */
    private BroadcastReceiver addressReceiver = new A2dpAddressReceiver(this);

    @Override
    public boolean onUnbind(Intent intent) {
        // Releasing the GATT client when the last client unbinds stops a connection from outliving
        // its users.
        closeGatt();
        return super.onUnbind(intent);
    }

    public void closeGatt() {
        // Repeated calls do nothing once gatt is null.
        if (gatt == null) return;
        gatt.close();
        gatt = null;
    }

    private BluetoothGattCallback gattCallback = new GattCallback(this);
    BluetoothProtocolParser bleHelper;
    /**
     * Volatile so that the busy-wait in enableNotification sees a true value written from another
     * thread.
     */
    volatile boolean descriptorWritten = false;

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || gatt == null) {
            return;
        }

        gatt.writeCharacteristic(characteristic);
    }

    /**
     * Synchronized so that only one caller at a time waits on and resets the shared
     * descriptorWritten flag.
     */
    public synchronized void enableNotification(BluetoothGattCharacteristic cc, boolean enabled) {
        if (bluetoothAdapter == null || gatt == null) return;

        if (gatt.setCharacteristicNotification(cc, enabled)) {
            // 0x2902 is the standard Client Characteristic Configuration Descriptor. Writing it
            // tells the remote device to start or stop sending notifications.
            BluetoothGattDescriptor clientConfig = cc.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (clientConfig != null) {
                clientConfig.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(clientConfig);

                // Posts message 0 to handler after 1000 ms. The loop below blocks the calling
                // thread until some other code sets descriptorWritten to true.
                handler.sendEmptyMessageDelayed(0, 1000);

                // wait until the descriptor write is acknowledged
                while (!descriptorWritten) ;
                // Resetting the flag makes the next call wait for its own acknowledgement rather
                // than a stale one.
                descriptorWritten = false;
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    protected void broadcastAction(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * Data UUIDs produce an intent with the given action and no extras. The handshake UUID
     * produces action HANDSHAKE with the raw value bytes under data. Any other UUID still sends an
     * intent with no action.
     */
    protected void broadcastCharacteristic(final String action, final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent();
        if (GattUuids.DATA_UUID.equals(characteristic.getUuid()) ||
                GattUuids.ALT_DATA_UUID.equals(characteristic.getUuid())) {
            intent.setAction(action);
        } else if (GattUuids.HANDSHAKE_UUID.equals(characteristic.getUuid())) {
            intent.setAction("HANDSHAKE");
            intent.putExtra("data", characteristic.getValue());
        }
        sendBroadcast(intent);
    }

    private BluetoothProfile.ServiceListener a2dpServiceListener = new A2dpServiceListener(this);
    private BluetoothProfile.ServiceListener headsetServiceListener = new HeadsetServiceListener(this);

    public boolean connect(BluetoothDevice device) {
        Log.e("TAG", "connect:  " + device);
        String address = device.getAddress();
        if (bluetoothAdapter == null || address == null)
            return false;

        // When the same address is requested and a client still exists, it reconnects the existing
        // client instead of opening a new one, and returns the result of gatt.connect.
        if (deviceAddress != null && address.equals(deviceAddress) && gatt != null) {
            if (gatt.connect())
                return true;
            else
                return false;
        }

        final BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(address);
        if (remoteDevice == null)
            return false;

        // autoConnect is false, so this makes a direct connection attempt. The device stored is
        // the argument, not remoteDevice.
        gatt = remoteDevice.connectGatt(this, false, gattCallback);
        this.deviceAddress = address;
        this.device = device;
        return true;
    }

    /**
     * Disconnects, then closes and drops the client. Clearing the address and gatt makes the next
     * connect open a new GATT client.
     */
    public void disconnect() {
        if (bluetoothAdapter == null || gatt == null)
            return;
        gatt.disconnect();
        device = null;
        deviceAddress = "";
        gatt.close();
        gatt = null;
    }

    /**
     * Returns null when there is no client, otherwise the services the client currently holds.
     */
    public List<BluetoothGattService> getGattServices() {
        if (gatt == null) return null;

        return gatt.getServices();
    }

    /**
     * @return Return false means failed
     */
    public boolean initialize() {
        // The manager is cached across calls. The adapter is read again and a new parser is built
        // on every successful call.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }

        bleHelper = new BluetoothProtocolParser(this);

        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //监听蓝牙地址写入A2DP广播
        registerReceiver(addressReceiver, createAddressFilter());
    }

    @Override
    public void onDestroy() {
        //反注册广播
        unregisterReceiver(addressReceiver);
        super.onDestroy();
    }

    /**
     * Returns the outer service instance, so clients in the same process call its methods
     * directly.
     */
    public class CommLocalBinder extends Binder {
        public BluetoothCommService getService() {
            return BluetoothCommService.this;
        }
    }

}
