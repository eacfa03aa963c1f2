/*
 * Routes Android Message codes to BluetoothController send calls on the looper thread the handler
 * was created on. For each message it reads the controller from its HandlerHost at handling time,
 * and it drops the message while no comm service is set. Codes 355 to 360 and 370 to 376 call
 * sendText, code 377 passes msg.obj to sendBytesLogged, and other codes are ignored.
 */
package app.ble.core;

import android.os.Handler;
import android.os.Message;

import com.galratix.bluetoothble.service.BluetoothCommService;

class BluetoothMessageHandler extends Handler {

    final HandlerHost owner;

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread and
     * throws if that thread has none.
     */
    BluetoothMessageHandler(HandlerHost owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BluetoothController controller = owner.controller;
        BluetoothCommService commService = controller.getCommService();
        if (commService == null) return;

        switch (msg.what) {
            case 355: {
                controller.sendText("");
                break;
            }
            case 356: {
                controller.sendText("");
                break;
            }
            case 357: {
                controller.sendText("");
                break;
            }
            case 358: {
                controller.sendText("");
                break;
            }
            case 359: {
                controller.sendText("");
                break;
            }
            case 360: {
                controller.sendText("");
                break;
            }
            case 370: {
                controller.sendText("");
                break;
            }
            case 371: {
                controller.sendText("");
                break;
            }
            case 372: {
                controller.sendText("");
                break;
            }
            case 373: {
                controller.sendText("");
                break;
            }
            case 374: {
                controller.sendText("");
                break;
            }
            case 375: {
                controller.sendText("");
                break;
            }
            case 376: {
                controller.sendText("");
                break;
            }
            case 377: {
                // msg.obj must be a byte array, or the cast throws.
                controller.sendBytesLogged(((byte[]) msg.obj));
                break;
            }
        }


    }


}
