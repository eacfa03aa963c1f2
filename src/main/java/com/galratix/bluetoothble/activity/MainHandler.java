/*
 * A Handler holding a MainActivity reference; handleMessage only defers to the base class, so
 * messages sent to it have no effect.
 */
package com.galratix.bluetoothble.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

    }
}
