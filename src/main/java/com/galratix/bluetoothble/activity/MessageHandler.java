/*
 * Turns handler messages into AlarmSettingActivity actions: 1 and 2 enable auto open and auto
 * close, 3 and 4 send setting 4 or 5 with the first or second timer's text, and any other code
 * does nothing.
 */
package com.galratix.bluetoothble.activity;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final AlarmSettingActivity fragment;

    MessageHandler(AlarmSettingActivity alarm) {
        this.fragment = alarm;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            default:
                return;
            case 1:
                this.fragment.setAutoOpen(true);
                return;
            case 2:
                this.fragment.setAutoClose(true);
                return;
            case 3:
                this.fragment.sendSetting((byte) 4, this.fragment.timer1TimeText.getText().toString(), true);
                return;
            // Case 4 leaves the switch and runs the call below; every other case returns before
            // reaching it.
            case 4:
        }
        this.fragment.sendSetting((byte) 5, this.fragment.timer2TimeText.getText().toString(), true);
    }
}
