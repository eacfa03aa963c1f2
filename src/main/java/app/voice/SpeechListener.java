/*
 * Callbacks for synthesized speech starting, finishing and failing, each keyed by utterance id.
 */
package app.voice;

/**
 * 语音合成进度回调
 */
public interface SpeechListener {
    void onSpeechStart(String utteranceId);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, String description);
}
