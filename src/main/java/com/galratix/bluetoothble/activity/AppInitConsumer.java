/*
 * Rx callback that ignores the string it receives and initializes the speech manager's event
 * managers with the application context.
 */
package com.galratix.bluetoothble.activity;

import app.voice.SpeechManager;
import io.reactivex.functions.Consumer;

class AppInitConsumer implements Consumer<String> {
    final LoginActitvity activity;

    AppInitConsumer(LoginActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String s) {
        /**
         * 初始化EventManager对象
         */
        SpeechManager.getInstance().initEventManagers(activity.getApplicationContext());
    }
}
