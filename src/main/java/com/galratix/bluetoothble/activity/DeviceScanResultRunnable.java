/*
 * Carries one LE scan hit, the device and its raw advertisement bytes, onto the UI thread and
 * hands it to the fragment's handleScanResult; the RSSI is not passed on.
 */
package com.galratix.bluetoothble.activity;

import android.bluetooth.BluetoothDevice;

class DeviceScanResultRunnable implements Runnable {
    final LeScanCallbackImpl outer;
    final BluetoothDevice device;
    final byte[] scanRecord;

    DeviceScanResultRunnable(LeScanCallbackImpl outer, BluetoothDevice device, byte[] scanRecord) {
        this.outer = outer;
        this.device = device;
        this.scanRecord = scanRecord;
    }

    @Override
    public void run() {
        outer.fragment.handleScanResult(device, scanRecord);
    }
}
