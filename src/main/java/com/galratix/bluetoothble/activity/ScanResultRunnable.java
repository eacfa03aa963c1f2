/*
 * Carries one scan result, the device plus its raw advertisement bytes, from ScanCallback onto the
 * UI thread, logs it, and hands it to MainActivity.onDeviceFound through the callback's activity
 * reference.
 */
package com.galratix.bluetoothble.activity;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

class ScanResultRunnable implements Runnable {
    final ScanCallback callback;
    final BluetoothDevice device;
    final byte[] scanRecord;

    ScanResultRunnable(ScanCallback scanCallback, BluetoothDevice bluetoothDevice, byte[] scanRecord) {
        this.callback = scanCallback;
        this.device = bluetoothDevice;
        this.scanRecord = scanRecord;
    }

    @Override
    public void run() {
        Log.e("TAG", "main search");
        this.callback.activity.onDeviceFound(this.device, this.scanRecord);
    }
}
