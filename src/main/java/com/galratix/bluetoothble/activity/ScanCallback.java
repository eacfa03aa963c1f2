/*
 * Receives each LE scan result and reposts it to the UI thread through a ScanResultRunnable, so
 * MainActivity.onDeviceFound runs there; the signal strength is not passed on.
 */
package com.galratix.bluetoothble.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class ScanCallback implements BluetoothAdapter.LeScanCallback {
    final MainActivity activity;

    ScanCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.activity.runOnUiThread(new ScanResultRunnable(this, device, scanRecord));
    }
}
