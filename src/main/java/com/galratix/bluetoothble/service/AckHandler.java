/*
 * Sets the service's descriptorWritten flag when any message arrives, whatever its code;
 * GattCallback sets the same flag after a real descriptor write.
 */
package com.galratix.bluetoothble.service;

import android.os.Handler;
import android.os.Message;

class AckHandler extends Handler{
	final BluetoothCommService service;
	
	AckHandler(BluetoothCommService service)
	{
		this.service = service;
	}
	
    @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		service.descriptorWritten = true;
	}

}
