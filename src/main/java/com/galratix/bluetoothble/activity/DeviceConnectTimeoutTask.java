/*
 * Runs once on a Timer thread and only posts message 1378 to the handler of the listener's
 * fragment.
 */
package com.galratix.bluetoothble.activity;

import java.util.TimerTask;

class DeviceConnectTimeoutTask extends TimerTask {
    final DeviceListClickListener clickListener;

    DeviceConnectTimeoutTask(DeviceListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.fragment.handler.sendEmptyMessage(1378);
    }
}
