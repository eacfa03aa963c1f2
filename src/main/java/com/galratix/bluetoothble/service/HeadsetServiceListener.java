/*
 * Handles the headset profile the same way. Once the proxy connects, the device at the service's
 * pending address is resolved, and the proxy is stored on BluetoothCommService. The proxy is then
 * passed, with its runtime class and the device, to BluetoothConnector.connect. Disconnect clears
 * the stored proxy.
 */
package com.galratix.bluetoothble.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import app.ble.core.util.BluetoothConnector;

class HeadsetServiceListener implements BluetoothProfile.ServiceListener {
	final BluetoothCommService service;
	
	HeadsetServiceListener(BluetoothCommService service)
	{
		this.service = service;
		
	}
	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		BluetoothDevice device = service.bluetoothAdapter
				.getRemoteDevice(service.pendingAddress);
		switch (profile) {
		case BluetoothProfile.HEADSET:
			service.headsetProfile = (BluetoothHeadset) proxy;
			try {
				BluetoothConnector.connect(
						service.headsetProfile.getClass(),
						service.headsetProfile, device);
			} catch (Exception e) {
				// Connection errors are printed and swallowed, leaving headsetProfile set.
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onServiceDisconnected(int profile) {
		switch (profile) {
		case BluetoothProfile.HEADSET:
			service.headsetProfile = null;
			break;
		}
	}
}
