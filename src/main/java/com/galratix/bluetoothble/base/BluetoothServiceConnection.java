/*
 * Connects the Bluetooth communication service to the application-wide controller. On connect it
 * unwraps the service from the local binder, stores it in deviceManager, initializes it and gives
 * it the application context. On disconnect it clears the controller's reference.
 */
package com.galratix.bluetoothble.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galratix.bluetoothble.service.BluetoothCommService;

class BluetoothServiceConnection implements ServiceConnection {

    final baseAppContent appContext;

    BluetoothServiceConnection(baseAppContent appContext) {
        this.appContext = appContext;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast holds only for the binder returned by BluetoothCommService.onBind.
        baseAppContent.getInstance().deviceManager.setCommService(((BluetoothCommService.CommLocalBinder) iBinder).getService());
        // initialize must run before any connect or write call, because it fetches the adapter
        // that those methods check for null.
        baseAppContent.getInstance().deviceManager.getCommService().initialize();
        baseAppContent.getInstance().deviceManager.getCommService().setContext(appContext.getApplicationContext());
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        baseAppContent.getInstance().deviceManager.setCommService(null);
    }
}
