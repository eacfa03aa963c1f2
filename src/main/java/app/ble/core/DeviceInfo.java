/*
 * Pairs a scanned Bluetooth device with its scan record string; toString is its only behaviour.
 */
package app.ble.core;

import android.bluetooth.BluetoothDevice;

public class DeviceInfo {
	private BluetoothDevice device;
	private String          scanRecord;

	public DeviceInfo(BluetoothDevice device, String scanRecord) {
		this.device = device;
		this.scanRecord = scanRecord;
	}

	// 重写 toString 方法

	@Override
	public String toString() {
		return "DeviceInfo{" +
				"device=" + device +
				", scanRecord=" + scanRecord +
				'}';
	}
}
