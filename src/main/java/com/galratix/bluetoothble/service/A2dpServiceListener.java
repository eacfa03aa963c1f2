/*
 * Reacts to the A2DP profile proxy becoming available. It looks up the device at the service's
 * pending address, stores the proxy on the shared BluetoothCommService, and hands the proxy, its
 * runtime class and the device to BluetoothConnector.connect. On disconnect it clears the stored
 * proxy.
 */
package com.galratix.bluetoothble.service;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import app.ble.core.util.BluetoothConnector;

class A2dpServiceListener implements BluetoothProfile.ServiceListener {
	final BluetoothCommService service;
	
	A2dpServiceListener(BluetoothCommService service)
	{
		this.service = service;
	}
	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		BluetoothDevice device = service.bluetoothAdapter
				.getRemoteDevice(service.pendingAddress);
		switch (profile) {
		case BluetoothProfile.A2DP:
			service.a2dpProfile = (BluetoothA2dp) proxy;
			try {
				BluetoothConnector.connect(
						service.a2dpProfile.getClass(), service.a2dpProfile,
						device);
			} catch (Exception e) {
				// A failed connect is only printed; a2dpProfile stays set.
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onServiceDisconnected(int profile) {
		switch (profile) {
		case BluetoothProfile.A2DP:
			service.a2dpProfile = null;
			break;
		}
	}
}
