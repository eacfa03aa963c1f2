package com.galratix.bluetoothble.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class ScanCallback implements BluetoothAdapter.LeScanCallback {
    final MainActivity activity;

    ScanCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bArr) {
        this.activity.runOnUiThread(new ScanResultRunnable(this, bluetoothDevice, bArr));
    }
}
