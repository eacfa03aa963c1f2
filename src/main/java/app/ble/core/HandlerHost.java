/*
 * Holds the controller that its BluetoothMessageHandler reads on each message.
 */
package app.ble.core;

import android.annotation.SuppressLint;
import android.os.Handler;

public class HandlerHost {

    BluetoothController controller;

    public HandlerHost(BluetoothController controller) {
        this.controller = controller;
    }

    /**
     * Field initialisers run before the constructor body, so the handler is built before
     * controller is set. This works only because the handler reads owner.controller when a message
     * arrives.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new BluetoothMessageHandler(this);

}
