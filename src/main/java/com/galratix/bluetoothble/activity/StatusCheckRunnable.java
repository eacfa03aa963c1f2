/*
 * Reads the shared Bluetooth controller from the app singleton and, only when it is not ready,
 * logs and asks MainActivity to initialise the current device.
 */
package com.galratix.bluetoothble.activity;

import android.util.Log;

import app.ble.core.BluetoothController;

import com.galratix.bluetoothble.base.baseAppContent;

class StatusCheckRunnable implements Runnable {
    final MainActivity activity;

    StatusCheckRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        BluetoothController ctrl = baseAppContent.getInstance().deviceManager;
        // A ready controller returns early, so initialisation is never repeated on an existing
        // connection.
        if (ctrl.isReady()) return;
        Log.e("TAG", "\u05fc\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
        Log.e("TAG", "runnable");
        activity.initCurrentDevice();
    }
}
