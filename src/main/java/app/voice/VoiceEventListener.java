/*
 * Callback with the same event signature as RecognitionListener: a name, params, and a data slice.
 */
package app.voice;

public interface VoiceEventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
