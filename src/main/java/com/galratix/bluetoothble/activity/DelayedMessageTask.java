/*
 * Timer task that, when it fires, sends empty message 1378 to the scan fragment's handler, which
 * it reaches through the disconnect dialog listener's owner.
 */
package com.galratix.bluetoothble.activity;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {
    final DisconnectDialogListener owner;

    DelayedMessageTask(DisconnectDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        //发送延时消息
        owner.owner.fragment.handler.sendEmptyMessage(1378);
    }
}
