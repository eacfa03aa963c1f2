/*
 * A timer task that, when it runs on the Timer's own thread, clears the shared manager's
 * connecting flag and then tells the comm service to disconnect.
 */
package com.galratix.bluetoothble.activity;

import com.galratix.bluetoothble.base.baseAppContent;

import java.util.TimerTask;

class DisconnectTask extends TimerTask {
    final GattUpdateReceiver owner;

    DisconnectTask(GattUpdateReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        baseAppContent.getInstance().deviceManager.setConnecting(false);

        baseAppContent.getInstance().deviceManager.getCommService().disconnect();
        baseAppContent.getInstance().deviceManager.getCommService().disconnect();

    }
}
