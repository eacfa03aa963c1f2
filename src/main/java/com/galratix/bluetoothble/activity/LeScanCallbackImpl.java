/*
 * Receives legacy BLE scan callbacks, which may arrive off the main thread, and posts each result
 * to the UI thread; the fragment must be attached when a result arrives.
 */
package com.galratix.bluetoothble.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LeScanCallbackImpl implements BluetoothAdapter.LeScanCallback {
    final DeviceScanFragment fragment;

    LeScanCallbackImpl(DeviceScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, final byte[] scanRecord) {
        fragment.getActivity().runOnUiThread(new DeviceScanResultRunnable(this, device, scanRecord));
    }
}
