/*
 * Tracks whether sending is running for the current connection. start only takes effect while
 * connected is true and sending is not already running, so a repeated start is ignored.
 */
package app.ble.core.data;

import app.ble.core.BluetoothController;

/**
 * 连接期间的数据发送：连上时启动，断开时停止（一次连接会启动两次）
 */
public class DataSender {
	public  boolean             connected = false;
	private BluetoothController controller;
	private boolean             running   = false;

	public DataSender(BluetoothController controller) {
		this.controller = controller;
	}

	public void start() {
		if (!connected || running) return;
		running = true;
	}

	public void stop() {
		running = false;
	}
}
