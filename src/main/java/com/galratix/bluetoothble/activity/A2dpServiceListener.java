/*
 * Keeps the fragment's A2DP proxy field in step with the Bluetooth profile service. It stores the
 * proxy when the A2DP service connects and clears it when that service disconnects.
 */
package com.galratix.bluetoothble.activity;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;

class A2dpServiceListener implements BluetoothProfile.ServiceListener {
    final DeviceScanFragment fragment;

    A2dpServiceListener(DeviceScanFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        if (profile == BluetoothProfile.A2DP) {
            fragment.a2dpProfile = (BluetoothA2dp) proxy;
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
        if (profile == BluetoothProfile.A2DP) {
            // Set to null so that later code does not keep using a proxy whose service has gone.
            fragment.a2dpProfile = null;
        }
    }
}
