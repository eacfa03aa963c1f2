/*
 * Callback that receives a named recognition event with params text and a byte range.
 */
package app.voice;

public interface RecognitionListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
