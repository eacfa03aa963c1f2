/*
 * A timer task that GattUpdateReceiver schedules 5 s after sending an RZXCLED handshake. Unless a
 * matching reply cancels the timer, it runs on the Timer's own thread and clears the connecting
 * flag, disconnects and closes GATT.
 */
package com.galratix.bluetoothble.activity;

import com.galratix.bluetoothble.base.baseAppContent;

import java.util.TimerTask;

class ResetConnectionTask extends TimerTask {
    final GattUpdateReceiver receiver;

    ResetConnectionTask(GattUpdateReceiver stateReceiver) {
        this.receiver = stateReceiver;
    }

    @Override
    public void run() {
        baseAppContent.getInstance().deviceManager.setConnecting(false);
        baseAppContent.getInstance().deviceManager.getCommService().disconnect();
        baseAppContent.getInstance().deviceManager.getCommService().closeGatt();
    }
}
