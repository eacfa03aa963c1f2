/*
 * Forwards every recognizer event, unchanged, to the SpeechManager's recognition listener as it is
 * at that moment, and drops the event when none is set.
 */
package app.voice;

import com.baidu.speech.EventListener;

class RecognizerEventRelay implements EventListener {
    final SpeechManager owner;

    RecognizerEventRelay(SpeechManager speechManager) {
        owner = speechManager;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if (owner.recognitionListener != null) {
            owner.recognitionListener.onEvent(name, params, data, offset, length);
        }
    }
}
