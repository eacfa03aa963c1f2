package app.voice;

import com.baidu.speech.EventListener;

/**
 * This forwards wake-up events to the owner's listener.
 */
class WakeupEventRelay implements EventListener {
    final SpeechManager owner;

    WakeupEventRelay(SpeechManager speechManager) {
        owner = speechManager;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // The listener is read on every event, so it can be set or cleared later. While it is
        // null, events are dropped.
        if (owner.voiceEventListener != null) {
            owner.voiceEventListener.onEvent(name, params, data, offset, length);
        }
    }
}
