/*
 * Handler that turns slider-release messages into calls on the color fragment. The message code
 * picks the call, and any other code does nothing.
 */
package com.galratix.bluetoothble.activity;

import android.os.Handler;
import android.os.Message;

class ColorHandler extends Handler {
    final ColorLightFragment owner;

    ColorHandler(ColorLightFragment colorLightFragment) {
        owner = colorLightFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // 1: temperature slider released, 2: brightness slider released
        if (message.what == 1) {
            owner.sendWhite();
        } else if (message.what == 2) {
            owner.applyCurrentMode();
        }
    }
}
