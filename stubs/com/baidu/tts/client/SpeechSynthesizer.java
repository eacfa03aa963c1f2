// Stand-in for Baidu TTS SDK's com.baidu.tts.client.SpeechSynthesizer. There is no speaker or
// Baidu server here: speak(..) keeps the text (getLastText(), for runs and tests to read) and
// calls its listener back as Baidu does (synthesize start/finish, speech start/finish).
package com.baidu.tts.client;

import android.content.Context;

public class SpeechSynthesizer {
    private static SpeechSynthesizer instance;
    private static String lastText;
    private SpeechSynthesizerListener listener;

    public static SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public static String getLastText() {
        return lastText;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public int speak(String text, String utteranceId) {
        lastText = text;
        listener.onSynthesizeStart(utteranceId);
        listener.onSynthesizeFinish(utteranceId);
        listener.onSpeechStart(utteranceId);
        listener.onSpeechFinish(utteranceId);
        return 0;
    }

    public int stop() {
        return 0;
    }

    public void release() {
        instance = null;
    }
}
