/*
 * Receives BLE GATT events for the communication service and turns them into app broadcasts. A
 * connect starts service discovery and the shared data sender, and a disconnect stops the sender.
 * Discovery, read and write results are broadcast only on success, while notifications are both
 * broadcast and forwarded to the BLE helper. A finished descriptor write cancels the pending
 * handler message and sets the same flag that AckHandler would otherwise set.
 */
package com.galratix.bluetoothble.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.galratix.bluetoothble.base.baseAppContent;

class GattCallback extends BluetoothGattCallback {
	final BluetoothCommService service;
	
	GattCallback(BluetoothCommService service)
	{
		super();
		this.service = service;
	}
	
	 @Override
     public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
         String intentAction;
         if (newState == BluetoothProfile.STATE_CONNECTED) {
        	 
        	// 初始化固定
        	try {
				// Blocks this callback thread for 500 ms before discovery; if interrupted, the
				// stack trace is printed and discovery still runs.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            // Discovery is asynchronous, and its result arrives later in onServicesDiscovered.
            service.gatt.discoverServices();
            
            // The connected flag is set before start() here and is cleared only after stop() on
            // disconnect.
            baseAppContent.getInstance().dataSender.connected = true;
            baseAppContent.getInstance().dataSender.start();
 		   	
            intentAction = "com.xiankexun.bluetooth.ble.ACTION_GATT_CONNECTED";
            service.broadcastAction(intentAction);
       } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            intentAction = "com.xiankexun.bluetooth.ble.ACTION_GATT_DISCONNECTED";
            service.broadcastAction(intentAction);
            
            baseAppContent.getInstance().dataSender.stop();
            baseAppContent.getInstance().dataSender.connected = false;
        }
	 }

	
	 @Override
     public void onServicesDiscovered(BluetoothGatt gatt, int status) {
         // A failed discovery broadcasts nothing.
         if (status == BluetoothGatt.GATT_SUCCESS) {
        	 service.broadcastAction("com.xiankexun.bluetooth.ble.ACTION_GATT_SERVICES_DISCOVERED");
         } 
     }

 
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic,
                int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
            	service.broadcastCharacteristic("com.xiankexun.bluetooth.ble.ACTION_DATA_AVAILABLE", characteristic);
            }
        }

  
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
            	service.broadcastCharacteristic("com.xiankexun.bluetooth.ble.ACTION_WRITE_COMPLETE", characteristic);
            }
        }
        
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic) {
        	// Uses the same action as a successful read, so receivers cannot tell notifications
        	// from reads.
        	service.broadcastCharacteristic("com.xiankexun.bluetooth.ble.ACTION_DATA_AVAILABLE", characteristic);  		
        	service.bleHelper.onCharacteristicChanged(characteristic, characteristic.getValue());
        }
        
        @Override
		public void onDescriptorWrite(BluetoothGatt gatt,
				BluetoothGattDescriptor descriptor, int status) {
			super.onDescriptorWrite(gatt, descriptor, status);

			// Removes queued what=0 messages so AckHandler does not also fire for this write.
			service.handler.removeMessages(0);// 取消待处理的消息
			service.descriptorWritten = true;
		}

}
