/*
 * Copies the "address" string extra of one specific broadcast action into the service's shared
 * pendingAddress field; every other action is ignored.
 */
package com.galratix.bluetoothble.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class A2dpAddressReceiver extends BroadcastReceiver {
	final BluetoothCommService service;
	
	A2dpAddressReceiver(BluetoothCommService service)
	{
		super();
		this.service = service;
	}
	
	 @Override
     public void onReceive(Context context, Intent intent) {
		 String action = intent.getAction();
		 if("com.xiankexun.bluetoothplay.PARSEA2DPADDRESS".equals(action))
		 {
			 // If the extra is absent, getStringExtra returns null and overwrites any earlier
			 // address.
			 service.pendingAddress = intent.getStringExtra("address");
		 }
	 }
}
