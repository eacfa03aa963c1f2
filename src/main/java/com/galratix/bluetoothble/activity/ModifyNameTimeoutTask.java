/*
 * Timer task that, when run, sends empty message 1368 to its owner's handler.
 */
package com.galratix.bluetoothble.activity;

import java.util.TimerTask;

class ModifyNameTimeoutTask extends TimerTask {

	final ModifyNameHandler handler;

	ModifyNameTimeoutTask(ModifyNameHandler h) {
		handler = h;
	}

	@Override
	public void run() {
		// Goes through the stored ModifyNameHandler's owner to reach the handler receiving 1368.
		handler.owner.handler.sendEmptyMessage(1368);
	}
}
