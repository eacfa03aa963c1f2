/*
 * Sets the synthesizer's app id and keys, then starts it in online mode. It returns true only when
 * initTts returns 0.
 */
package app.voice;

import android.content.Context;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;

/**
 * 百度语音合成初始化
 */
class TtsInitializer {

    static boolean initTts(SpeechSynthesizer synthesizer, Context context) {
        synthesizer.setAppId("YOUR_APP_ID");
        synthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
        return synthesizer.initTts(TtsMode.ONLINE) == 0;
    }
}
