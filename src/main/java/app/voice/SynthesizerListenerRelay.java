/*
 * Adapts the speech synthesizer's listener to the SpeechManager's ttsCallback. Only speech start,
 * finish and error are forwarded, with the error reduced to its description, and all synthesis and
 * progress events are ignored.
 */
package app.voice;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;

class SynthesizerListenerRelay implements SpeechSynthesizerListener {
    final SpeechManager owner;

    SynthesizerListenerRelay(SpeechManager speechManager) {
        owner = speechManager;
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        // The callback is read from the owner on each event, so it can be set or cleared after
        // this relay is registered. A null callback drops the event.
        if (owner.ttsCallback != null) {
            owner.ttsCallback.onSpeechStart(utteranceId);
        }
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        if (owner.ttsCallback != null) {
            owner.ttsCallback.onSpeechFinish(utteranceId);
        }
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        if (owner.ttsCallback != null) {
            owner.ttsCallback.onError(utteranceId, error.description);
        }
    }
}
